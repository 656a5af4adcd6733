/*
 * Tests the start-up path: the welcome screen fetching modules and opening home, the reload
 * offered by home after a failed fetch, and the stored-image slideshow. They also cover the
 * welcome-image download service and the version check service. Each test first serves the replies
 * it needs as files. It then drives activities or services and runs the main looper until the
 * expected activity, dialog, file or preference appears. marquee and version each build one JSON
 * record for these replies.
 */
package com.dravovia.mobileuniversity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.support.v4.view.ViewPager;

import com.dravovia.mobileuniversity.home.HomeActivity;
import com.dravovia.mobileuniversity.home.NewsService;
import com.dravovia.mobileuniversity.home.WelcomeImagesActivity;
import com.dravovia.mobileuniversity.home.WelcomeResService;
import com.solrifen.xjtu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

public class StartTest extends CoreTest {

	/**
	 * Path of the first module fetch; the reload from home asks RELOAD, which differs only in
	 * host.
	 */
	static final String MODULES = "mo.university.example/UniversityWS/rest/systemSet/getAllFunctions/7.json";
	static final String RELOAD = "mo.campus.example/UniversityWS/rest/systemSet/getAllFunctions/7.json";
	static final String VERSIONS = "mo.campus.example/UniversityStudentGuide/rest/rest/version/getVersionList.json";

	static Intent waitForNext(Activity a) throws Exception {
		final Intent[] next = new Intent[1];
		// Reading an intent takes it off the started queue, so a later call waits for a further
		// start.
		waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		return next[0];
	}

	@Test
	public void welcomeFetchesModulesAndOpensHome() throws Exception {
		// GK0 and ZX0 are shown by default; CW0 is not and needs login.
		serve(MODULES, "[" + module("GK0", 0, true) + "," + module("CW0", 1, false) + "," + module("ZX0", 0, true) + "]");
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Intent next = waitForNext(welcome);
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		ArrayList<Module> modules = next.getParcelableArrayListExtra("Module-List");
		assertEquals(3, modules.size());
		assertTrue(welcome.isFinishing());
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		// Only the two default modules reach the grid, followed by MORE.
		assertEquals("GK0 ZX0 MORE", gridCodes(home));
	}

	@Test
	public void failedFetchStillOpensHomeWhichOffersReload() throws Exception {
		// Removing the served file makes the fetch fail, yet home still opens and shows the
		// load_error alert.
		new File(data, MODULES).delete();
		Intent next = waitForNext(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(home.getString(R.string.load_error), shadowOf(alert).getMessage().toString());
		serve(RELOAD, "[" + module("GK0", 0, true) + "," + module("XY17", 0, true) + "]");
		// Clearing the list lets the assertion below see only the service started by the reload.
		shadowOf(home).clearStartedServices();
		// On this alert the negative button starts the reload.
		tap(alert.getButton(AlertDialog.BUTTON_NEGATIVE));
		waitFor(() -> gridCodes(home).equals("GK0 XY17 MORE"));
		assertEquals(NewsService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void storedImagesShowSlideshowWhoseSkipOpensHome() throws Exception {
		serve(MODULES, "[" + module("GK0", 0, true) + "]");
		File dir = new File(Environment.getExternalStorageDirectory(), "MobileUniversity/welcomeImages");
		dir.mkdirs();
		new File(dir, "a.jpg").createNewFile();
		new File(dir, "b.jpg").createNewFile();
		// The names, joined by "#", match files present in the folder, and the slideshow gets one
		// page per image.
		RuntimeEnvironment.getApplication().getSharedPreferences("WelcomeImagesNames", Context.MODE_PRIVATE).edit()
				.putString("fileName", "a.jpg#b.jpg").commit();
		Intent next = waitForNext(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
		assertEquals(WelcomeImagesActivity.class.getName(), next.getComponent().getClassName());
		WelcomeImagesActivity images = Robolectric.buildActivity(WelcomeImagesActivity.class, next).setup().get();
		assertEquals(2, ((ViewPager) images.findViewById(R.id.viewPager)).getAdapter().getCount());
		tap(images.findViewById(R.id.btn_skip));
		Intent home = shadowOf(images).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		// The skip button passes the module list fetched by the welcome screen on to home.
		assertEquals("GK0", ((Module) home.getParcelableArrayListExtra("Module-List").get(0)).getCode());
		assertTrue(images.isFinishing());
	}

	/**
	 * Builds one marquee record; resolution is written as width*900, and the test below sets the
	 * width relative to the screen's.
	 */
	static String marquee(String type, String name, int order, int width) {
		return "{\"deviceType\":\"" + type + "\",\"marqueeAddr\":\"http://mo.campus.example:8098/img/" + name
				+ "\",\"marqueeId\":\"" + order + "\",\"order\":" + order + ",\"resolution\":\"" + width + "*900\"}";
	}

	@Test
	public void welcomeResServiceDownloadsTheImagesThatFitTheScreen() throws Exception {
		int w = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
		// Four entries: two android images at screen width with order 2 and 1, one android image
		// twice as wide, and one ios image.
		serve("mo.campus.example/UniversityStudentGuide/rest/rest/marquee/getMarqueeList.json", "{\"marList\":["
				+ marquee("android", "a2.jpg", 2, w) + "," + marquee("android", "a1.jpg", 1, w) + ","
				+ marquee("android", "big.jpg", 0, 2 * w) + "," + marquee("ios", "i.jpg", 0, w) + "]}");
		serve("mo.campus.example/img/a1.jpg", "1");
		serve("mo.campus.example/img/a2.jpg", "2");
		File dir = new File(Environment.getExternalStorageDirectory(), "MobileUniversity/welcomeImages");
		dir.mkdirs();
		File old = new File(dir, "old.jpg");
		old.createNewFile();
		Robolectric.buildService(WelcomeResService.class).create().startCommand(0, 1);
		SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("WelcomeImagesNames", Context.MODE_PRIVATE);
		// The removal of the old file is taken as the sign that the service has rewritten the
		// folder.
		waitFor(() -> !old.exists());
		// Only the two android images of screen width are kept, listed by their order field, so a1
		// comes before a2.
		assertEquals("a1.jpg#a2.jpg", sp.getString("fileName", ""));
		assertTrue(new File(dir, "a1.jpg").exists() && new File(dir, "a2.jpg").exists());
	}

	static String version(String offRun, String no, String url) {
		// context carries HTML; the dialog shows only its text, "news".
		return "{\"verList\":[{\"versionId\":\"3\",\"offRun\":\"" + offRun + "\",\"context\":\"<b>news</b>\",\"versionNo\":\""
				+ no + "\",\"updateUrl\":\"" + url + "\",\"forceUpdate\":\"0\"}]}";
	}

	@Test
	public void versionCheckOffersNewerVersion() throws Exception {
		serve(VERSIONS, version("0", "1.2.0", "http://mo.campus.example/x.apk"));
		Robolectric.buildService(VersionCheckService.class).create();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("news", shadowOf(dialog).getMessage().toString());
		// The positive button starts an activity whose data is the update address.
		tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
		idle();
		Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("http://mo.campus.example/x.apk", view.getDataString());
	}

	@Test
	public void versionCheckRules() throws Exception {
		// same version: nothing to say
		serve(VERSIONS, version("0", "1.0.0", "http://mo.campus.example/x.apk"));
		// With 1.0.0 served, the service stops itself and shows no dialog.
		VersionCheckService same = Robolectric.buildService(VersionCheckService.class).create().get();
		waitFor(() -> shadowOf(same).isStoppedBySelf());
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		// a bad update address is refused
		serve(VERSIONS, version("0", "2", "ftp://x"));
		// Version "2" is offered, but accepting it with an ftp address only shows the
		// update_url_error toast.
		Robolectric.buildService(VersionCheckService.class).create();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		idle();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.update_url_error), ShadowToast.getTextOfLatestToast());
		// kill switch: a dialog that cannot be dismissed
		serve(VERSIONS, version("1", "1.0.0", ""));
		// The previous dialog is kept so the wait below looks for a new one.
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		Robolectric.buildService(VersionCheckService.class).create();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != update);
		AlertDialog kill = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.uhint), shadowOf(kill).getTitle().toString());
		// offRun "1" gives a dialog titled uhint that cannot be cancelled.
		assertFalse(shadowOf(kill).isCancelable());
	}
}
