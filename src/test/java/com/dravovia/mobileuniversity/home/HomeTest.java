/*
 * Tests for the home screen, each driving a real HomeActivity built from an intent whose
 * "Module-List" holds the modules a test passes in. A test gets responses ready first, builds the
 * activity, waits for asynchronous work with waitFor, then taps views and checks the next started
 * intent. The static helpers page, tap and started are shared by the tests: page brings a pager
 * item on screen, tap reaches a grid cell through page, and started drains the main looper before
 * it reads the activity the tap launched. Login state and subscription preferences are set before
 * the activity is built, because the grid and menus are filled when it is created.
 */
package com.dravovia.mobileuniversity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.CoreTest;
import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.mobileuniversity.card.CardActivity;
import com.dravovia.mobileuniversity.edu.EduHomeActivity;
import com.dravovia.mobileuniversity.finance.FinanceActivity;
import com.dravovia.mobileuniversity.home.adapter.PageGridAdapter;
import com.dravovia.mobileuniversity.hr.HRHomeActivity;
import com.dravovia.mobileuniversity.info.InfoDetailFragmentActivity;
import com.dravovia.mobileuniversity.info.InfoHomeActivity;
import com.dravovia.mobileuniversity.job.JobActivity;
import com.dravovia.mobileuniversity.login.LoginWebActivity;
import com.dravovia.mobileuniversity.login.LogoutWebActivity;
import com.dravovia.mobileuniversity.mobileenroll.MobileEnrollActivity;
import com.dravovia.mobileuniversity.newcomers.NewcomersActivity;
import com.dravovia.mobileuniversity.openClass.OpenClassActivity;
import com.dravovia.mobileuniversity.overview.SchoolInfoActivity;
import com.dravovia.mobileuniversity.rank.RankFragmentActivity;
import com.dravovia.mobileuniversity.schoollife.EmptyClassRoomActivity;
import com.dravovia.mobileuniversity.schoollife.SLFragmentActivity;
import com.dravovia.mobileuniversity.schoollife.SchoolLifeActivity;
import com.dravovia.mobileuniversity.setting.EditPersonalInfoActivity;
import com.dravovia.mobileuniversity.setting.PersonalizationActivity;
import com.dravovia.mobileuniversity.student.StudentHomeActivity;
import com.dravovia.mobileuniversity.teacher.TeacherMainActivity;
import com.solrifen.xjtu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class HomeTest extends CoreTest {

	/**
	 * Builds and resumes a HomeActivity through setup(), so any test can read views and tap
	 * straight after it returns.
	 */
	static HomeActivity home(String... modules) throws Exception {
		Intent intent = new Intent().putParcelableArrayListExtra("Module-List", modules(modules));
		return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
	}

	/** Page p of a pager as it shows once the user has moved to it. */
	static View page(ViewPager pager, int p) {
		// Jumping with smoothScroll off moves the pager at once, and frame() then lays it out so
		// child positions match the new scroll.
		pager.setCurrentItem(p, false);
		frame();
		// Pager children are not kept in item order, so the shown page is found as the child whose
		// left edge equals the current scroll offset.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
		}
		// No child lines up with the scroll offset, so the pager never showed page p.
		throw new AssertionError("page " + p);
	}

	/** Taps the icon of cell i on grid page p, once Picasso has put it in place. */
	static void tap(HomeActivity home, int p, int i) throws Exception {
		View icon = shownRow((GridView) page(home.findViewById(R.id.homePager), p), i).findViewById(R.id.imageView1);
		// A width of zero means the icon has not been laid out, so frames keep being drawn until
		// it has a size that a tap can land on.
		waitFor(() -> { frame(); return icon.getWidth() > 0; });
		tap(icon);
	}

	static Intent started(Activity a) {
		// Posted work runs first, so a startActivity call made from a handler is recorded before
		// the next started intent is read, which is null when nothing was started.
		idle();
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void inAppUpdateDownloadsThroughOkHttpFinal() throws Exception {
		// The version reply has msg "v12", which the dialog must show, and a url whose host and
		// path match the second response, so the download goes through the same test server.
		serve("mo.campus.example/UniversityWS/rest/mobileVersion/queryVersion/1",
				"{\"code\":\"12\",\"style\":\"2\",\"url\":\"http://mo.campus.example:8099/app.apk\",\"msg\":\"v12\"}");
		serve("mo.campus.example/app.apk", "not this app");
		home(module("GK0", 0, true));
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("v12", shadowOf(dialog).getMessage().toString());
		// The positive button starts the download, and the body "not this app" cannot be accepted
		// as this app's package, so the failure toast is expected.
		tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
		// the file is not this app's package: refused
		waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
		// Proves the apk request reached the server and the failure did not come from skipping the
		// download.
		assertTrue(server.requests().toString().contains("/app.apk"));
	}

	@Test
	public void headNewsFillTheHeadPagerAndOpenTheDetail() throws Exception {
		// The activity is built before the slides are served, so the head pager is filled by the
		// news service run below and not at creation.
		HomeActivity home = home(module("GK0", 0, true));
		serve("mo.campus.example/UniversityWS/rest/news/getNewsSlide/1043/4.json",
				"[{\"wbnewsid\":\"11\",\"wbtreeid\":\"5\",\"wbtitle\":\"First\",\"wbpicurl\":\"http://mo.campus.example/1.jpg\"},"
						+ "{\"wbnewsid\":\"12\",\"wbtreeid\":\"5\",\"wbtitle\":\"Second\",\"wbpicurl\":\"http://mo.campus.example/2.jpg\"}]");
		// Running the service once is what fetches the slides: the head text turns to the first
		// title, and the adapter holds one page per slide, two here.
		Robolectric.buildService(NewsService.class).create().startCommand(0, 1);
		TextView head = home.findViewById(R.id.textHomeHead);
		waitFor(() -> "First".equals(head.getText().toString()));
		ViewPager pager = home.findViewById(R.id.headPager);
		assertEquals(2, pager.getAdapter().getCount());
		// Page 1 is the second slide, so the detail must carry its wbnewsid "12".
		tap(page(pager, 1));
		Intent detail = started(home);
		assertEquals(InfoDetailFragmentActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("12", detail.getStringExtra("DETAIL_ID"));
	}

	@Test
	public void gridShowsGuestAndUserModules() throws Exception {
		// guest: the default modules, MORE last; a login-only module asks for login
		HomeActivity guest = home(module("GK0", 0, true), module("ZX0", 1, true), module("CW0", 0, false), module("AB0", 0, true));
		assertEquals("GK0 ZX0 MORE", gridCodes(guest));
		tap(guest, 0, 1);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginWebActivity.class.getName(), started(guest).getComponent().getClassName());
		// Cell 2 is MORE, and for a guest it also opens the login screen.
		tap(guest, 0, 2);
		assertEquals(LoginWebActivity.class.getName(), started(guest).getComponent().getClassName());
		// user: the default ones (subscribed once) and the subscribed ones, six a page
		login(1);
		// YKT0 is built with false, yet this stored subscription for user "zs" makes it show,
		// while CW0, false and unsubscribed, stays hidden.
		MJTUApp.getInstance().getSharedPreferences("RSS_MAIN_zs", Context.MODE_PRIVATE).edit().putBoolean("YKT0", true).commit();
		HomeActivity user = home(module("GK0", 0, true), module("ZX0", 1, true), module("JW0", 0, true), module("XY0", 0, true),
				module("JY0", 0, true), module("PB0", 0, true), module("YKT0", 0, false), module("CW0", 0, false));
		// Six cells fit a page, so seven modules plus MORE give pages of six and two, and the
		// pager adapter counts two pages.
		assertEquals("GK0 ZX0 JW0 XY0 JY0 PB0 | YKT0 MORE", gridCodes(user));
		assertEquals(2, ((ViewPager) user.findViewById(R.id.homePager)).getAdapter().getCount());
		tap(user, 0, 1);
		assertEquals(InfoHomeActivity.class.getName(), started(user).getComponent().getClassName());
		// Cell 1 of page 1 is MORE, and it hands all eight passed modules to the personalization
		// screen, the hidden ones included.
		tap(user, 1, 1);
		Intent more = started(user);
		assertEquals(PersonalizationActivity.class.getName(), more.getComponent().getClassName());
		assertEquals(8, more.getParcelableArrayListExtra("Module-List").size());
	}

	@Test
	public void eachGridCodeOpensItsScreen() throws Exception {
		// Each route pairs a grid code with either the activity it must start or a string that the
		// data of an ACTION_VIEW intent must contain.
		Object[][] routes = { { "ZY0", TeacherMainActivity.class }, { "GK0", com.dravovia.mobileuniversity.overview.HomeActivity.class },
				{ "JW0", EduHomeActivity.class }, { "CW0", FinanceActivity.class }, { "GKK0", OpenClassActivity.class },
				{ "YKT0", CardActivity.class }, { "XY0", SchoolLifeActivity.class }, { "ZX0", InfoHomeActivity.class },
				{ "JY0", JobActivity.class }, { "PB0", RankFragmentActivity.class }, { "YDZS0", MobileEnrollActivity.class },
				{ "XSRX0", NewcomersActivity.class }, { "RS0", HRHomeActivity.class }, { "XS0", StudentHomeActivity.class },
				{ "XY17", EmptyClassRoomActivity.class }, { "XY2", SLFragmentActivity.class }, { "XY3", SLFragmentActivity.class },
				{ "XY7", SLFragmentActivity.class }, { "XY8", SLFragmentActivity.class }, { "XY10", SLFragmentActivity.class },
				{ "XY13", SLFragmentActivity.class }, { "XY14", SLFragmentActivity.class }, { "XY15", SLFragmentActivity.class },
				{ "XY16", SLFragmentActivity.class }, { "KY0", "com.jiaoda.research" }, { "OA0", "com.koosoft.jdoa" },
				{ "MRJD0", "App626156" }, { "QZLX0", "com.dravovia.universitynews.newprj" } };
		String[] modules = new String[routes.length];
		for (int i = 0; i < routes.length; i++) {
			modules[i] = module((String) routes[i][0], 0, true);
		}
		HomeActivity home = home(modules);
		// n walks the routes in grid order across all pages, so the cell order must match the
		// route order; the bound on n keeps the trailing MORE cell from being tapped.
		int n = 0;
		List<PageGridAdapter> pages = gridPages(home);
		for (int p = 0; p < pages.size(); p++) {
			for (int i = 0; i < pages.get(p).getCount() && n < routes.length; i++, n++) {
				tap(home, p, i);
				Intent next = started(home);
				if (routes[n][1] instanceof Class) {
					assertEquals((String) routes[n][0], ((Class<?>) routes[n][1]).getName(), next.getComponent().getClassName());
					assertEquals((String) routes[n][0], next.getStringExtra("ENTRY"));
					// A non-null resolve shows the activity is declared in the manifest and not
					// only named in the intent.
					assertNotNull((String) routes[n][0] + " declared", home.getPackageManager().resolveActivity(next, 0));
				} else {
					assertEquals(Intent.ACTION_VIEW, next.getAction());
					assertTrue(next.getDataString(), next.getDataString().contains((String) routes[n][1]));
				}
			}
		}
		// Reaching every route proves all 28 codes were laid out as cells and none was dropped.
		assertEquals(routes.length, n);
	}

	/**
	 * Value of the img field in the served user info; the test only checks that the photo view
	 * ends up with a drawable.
	 */
	static final String PHOTO = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";

	@Test
	public void personalCentreShowsUserEditsProfileAndLogsOut() throws Exception {
		login(2);
		// The user id in this path is the one login(2) is expected to set, and the same id comes
		// back as the "uid" extra of the edit screen.
		serve("mo.university.example/UniversityWS/rest/systemSet/getUserInfo/2014001.json", "{\"userId\":\"7\",\"name\":\"Zhang\","
				+ "\"department\":\"EE\",\"birthday\":\"2000-01-02\",\"tel\":\"123\",\"email\":\"null\",\"img\":\"" + PHOTO + "\"}");
		HomeActivity home = home(module("GK0", 0, true));
		tap(home.findViewById(R.id.buttonMenu));
		assertTrue(home.getSlidingMenu().isSecondaryMenuShowing());
		TextView birthday = home.findViewById(R.id.textView8);
		waitFor(() -> "2000-01-02".equals(birthday.getText().toString()));
		assertEquals("Zhang", ((TextView) home.findViewById(R.id.textView6)).getText().toString());
		// The served email is the text "null", and the centre must show it as an empty string.
		assertEquals("", ((TextView) home.findViewById(R.id.textView10)).getText().toString());
		assertNotNull(((ImageView) home.findViewById(R.id.imageView2)).getDrawable());
		assertEquals("EE", home.getSharedPreferences("USER_INFO", 0).getString("userDepartment", ""));
		// edit profile
		tap(home.findViewById(R.id.home_edit_img));
		Intent edit = started(home);
		assertEquals(EditPersonalInfoActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("2014001", edit.getStringExtra("uid"));
		EditPersonalInfoActivity editor = Robolectric.buildActivity(EditPersonalInfoActivity.class, edit).setup().get();
		((EditText) editor.findViewById(R.id.editText1)).setText("CS");
		// The flag is cleared first so the assertions after each save show whether that save set
		// it.
		MJTUApp.mShouldUpdate = false;
		// No update response is served yet, so this first save fails: the error toast shows, the
		// editor stays open and the flag stays false.
		tap(editor.findViewById(R.id.buttonSave));
		waitFor(() -> editor.getString(R.string.load_error).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(editor.isFinishing());
		assertFalse(MJTUApp.mShouldUpdate);
		serve("campus-mobile.example/UniversityWS/rest/systemSet/updateUserInfo", "{\"status\":true}");
		tap(editor.findViewById(R.id.buttonSave));
		waitFor(editor::isFinishing);
		assertTrue(MJTUApp.mShouldUpdate);
		// The saved body must carry the edited department, "CS" in place of the served "EE".
		assertTrue(server.requests().stream().anyMatch(r -> r.body.contains("\"department\":\"CS\"")));
		// logout asks first
		tap(home.findViewById(R.id.layoutLogout));
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		// The dialog has no button ids to use, so its buttons are reached by a fixed child path
		// from the content view, and child 1 of that row is the confirming button.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) ((ViewGroup) ask.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2);
		tap(buttons.getChildAt(1));
		Intent logout = started(home);
		assertEquals(LogoutWebActivity.class.getName(), logout.getComponent().getClassName());
		assertEquals("logout", logout.getStringExtra("category"));
	}

	@Test
	public void leftMenuListsSubscribedSubColumns() throws Exception {
		login(2);
		// initRssSubModule seeds the sub-column subscriptions, and GK3 is then switched off.
		MJTUApp.getInstance().initRssSubModule("zs");
		MJTUApp.getInstance().getSharedPreferences("RSS_SUB_zs", 0).edit().putBoolean("GK3", false).commit();
		// The path joins the module codes as "GK0-ZX0"; of the three codes returned, GK3 is
		// unsubscribed, so the list holds GK1 and ZX1, two rows.
		serve("mo.campus.example/UniversityWS/rest/systemSet/getFunctionSubScribe/7/GK0-ZX0.json",
				"[{\"subscribeCode\":\"GK1\"},{\"subscribeCode\":\"GK3\"},{\"subscribeCode\":\"ZX1\"}]");
		HomeActivity home = home(module("GK0", 0, true), module("ZX0", 0, true));
		tap(home.findViewById(R.id.order_button));
		ListView list = home.findViewById(R.id.left_menu_list);
		waitFor(() -> list.getAdapter().getCount() == 2);
		View row = shownRow(list, 0);
		assertEquals("学校简介", ((TextView) row.findViewById(R.id.tv_item_name)).getText().toString());
		tap(row);
		Intent open = started(home);
		assertEquals(SchoolInfoActivity.class.getName(), open.getComponent().getClassName());
		// The opened screen gets content type 1 and only the subscribed codes, GK1 and ZX1, as its
		// sliding list.
		assertEquals(1, open.getIntExtra("Content-type", 0));
		assertEquals("[GK1, ZX1]", open.getStringArrayListExtra("Sliding-List").toString());
	}

	@Test
	public void guestMenusAskForLoginAndALoginOpensPersonalCentre() throws Exception {
		serve("mo.campus.example/UniversityWS/rest/systemSet/getFunctionSubScribe/7/GK0.json", "[{\"subscribeCode\":\"GK1\"}]");
		HomeActivity home = home(module("GK0", 0, true));
		tap(home.findViewById(R.id.order_button));
		TextView empty = home.findViewById(R.id.left_menu_no_login);
		// With no login the left menu shows the no-login text and keeps its list empty, even
		// though a sub-column list is served.
		waitFor(() -> home.getString(R.string.menu_no_login).equals(empty.getText().toString()));
		assertEquals(0, ((ListView) home.findViewById(R.id.left_menu_list)).getAdapter().getCount());
		tap(home.findViewById(R.id.buttonMenu));
		Intent login = started(home);
		assertEquals(LoginWebActivity.class.getName(), login.getComponent().getClassName());
		login(1);
		// Feeding LOGIN_SUCCESS back to the activity while a user is logged in opens the personal
		// centre menu at once.
		shadowOf(home).receiveResult(login, com.dravovia.mobileuniversity.login.Login.LOGIN_SUCCESS, null);
		assertTrue(home.getSlidingMenu().isSecondaryMenuShowing());
		// two backs within 2 s leave the app
		home.onBackPressed();
		assertTrue(!home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}
}
