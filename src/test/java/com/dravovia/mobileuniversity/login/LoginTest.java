/*
 * Tests of the login web flow, the logout flow and the permission checks. A login or logout page
 * loads a CAS URL in login_webview, and the page's script hands the page HTML to a Java object
 * registered as "HtmlContent"; pageLoaded stands in for that call. On success the user's fields
 * are stored in the LOGIN_INFO preferences and in MJTUApp's loginInfo, a toast is shown, a result
 * code is set, the activity finishes and, when DIRECT_MODULE is given, the module's activity is
 * started. Logout unregisters the device by user number and clears both stores. The permission
 * test uses login(n) to switch user types between checks.
 */
package com.dravovia.mobileuniversity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;

import com.dravovia.mobileuniversity.CoreTest;
import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.mobileuniversity.common.Permission;
import com.dravovia.mobileuniversity.finance.FinanceActivity;
import com.dravovia.mobileuniversity.setting.AboutActivity;
import com.solrifen.xjtu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

public class LoginTest extends CoreTest {

	/**
	 * The user JSON sits inside the body, as the login page returns it; usertype 2 is the staff
	 * type in permissionGate, and userno 2014001 is the number the logout request uses.
	 */
	static final String PAGE = "<head></head><body>{\"userid\":\"7\",\"username\":\"zs\",\"usertype\":2,\"userno\":\"2014001\","
			+ "\"departmentid\":\"10\",\"department\":\"EE\"}</body>";

	/**
	 * Creates, starts and resumes the activity with the given Intent and returns it.
	 */
	static Activity open(Class<? extends Activity> c, Intent intent) {
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	/** What the page's script does once loaded: hands its HTML to the HtmlContent interface. */
	static void pageLoaded(Activity a, String html) throws Exception {
		WebView web = a.findViewById(R.id.login_webview);
		Object js = shadowOf(web).getJavascriptInterface("HtmlContent");
		// The interface object is looked up by name and called by reflection, so renaming
		// getContent or changing its String parameter makes this throw NoSuchMethodException.
		js.getClass().getMethod("getContent", String.class).invoke(js, html);
		idle();
	}

	@Test
	public void loginStoresTheUserAndGoesOnToItsModule() throws Exception {
		Intent intent = new Intent().putExtra("category", "login").putExtra("DIRECT_MODULE", "CW")
				.putStringArrayListExtra("Sliding-List", new ArrayList<>(Arrays.asList("CW1", "CW2")));
		Activity login = open(LoginWebActivity.class, intent);
		assertEquals("http://mo.university.example:8099/UniversityManger/cas/caslogin.jsp",
				shadowOf((WebView) login.findViewById(R.id.login_webview)).getLastLoadedUrl());
		pageLoaded(login, PAGE);
		SharedPreferences sp = login.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
		// Joining the stored fields in a fixed order makes one assertion cover all six: name zs,
		// type 2, number 2014001, department id 10, department EE, user id 7.
		assertEquals("zs/2/2014001/10/EE/7", sp.getString("user_name", "") + "/" + sp.getInt("user_type", 0) + "/"
				+ sp.getString("user_no", "") + "/" + sp.getString("user_department_id", "") + "/"
				+ sp.getString("user_department_name", "") + "/" + sp.getString("user_id", ""));
		assertEquals("2014001", MJTUApp.getInstance().loginInfo.getUserNo());
		assertEquals(login.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
		assertEquals(Login.LOGIN_SUCCESS, shadowOf(login).getResultCode());
		assertTrue(login.isFinishing());
		Intent next = shadowOf(login).getNextStartedActivity();
		// DIRECT_MODULE "CW" becomes the ENTRY of the next activity, and the Sliding-List is
		// passed through unchanged.
		assertEquals(FinanceActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("CW", next.getStringExtra("ENTRY"));
		assertEquals("[CW1, CW2]", next.getStringArrayListExtra("Sliding-List").toString());
		// the left menu's sub columns are subscribed for the new user
		assertTrue(login.getSharedPreferences("RSS_SUB_zs", 0).getBoolean("GK1", false));
	}

	@Test
	public void unreadableLoginPageFails() throws Exception {
		Activity login = open(LoginWebActivity.class, new Intent().putExtra("category", "login"));
		// The JSON breaks off after "username":, so parsing fails; nothing may be stored and no
		// module may start.
		pageLoaded(login, "<body>{\"userid\":\"7\",\"username\":}</body>");
		assertEquals(login.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
		assertEquals(Login.LOGIN_FAIL, shadowOf(login).getResultCode());
		assertNull(MJTUApp.getInstance().loginInfo);
		assertTrue(login.getSharedPreferences("LOGIN_INFO", 0).getAll().isEmpty());
		assertTrue(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void logoutUnregistersTheDeviceAndClearsTheLogin() throws Exception {
		login(2);
		// The device is unregistered through a path built from 1 and the stored user number
		// 2014001 of the staff user set by login(2).
		serve("portal.campus.example/UniversityWS/rest/systemSet/unRegDevice/1/2014001.json", "{\"status\":true}");
		Activity logout = open(LogoutWebActivity.class, new Intent().putExtra("category", "logout"));
		waitFor(() -> server.requests().toString().contains("unRegDevice/1/2014001"));
		assertEquals("http://portal.campus.example:8099/UniversityManger/cas/caslogout.jsp",
				shadowOf((WebView) logout.findViewById(R.id.login_webview)).getLastLoadedUrl());
		// A logout page wraps its JSON in a pre element with jsonp status 0, which must count as
		// success.
		pageLoaded(logout, "<head></head><body><pre>{\"jsonp\":{\"status\":0}}</pre></body>");
		assertEquals(logout.getString(R.string.logout_success), ShadowToast.getTextOfLatestToast());
		assertTrue(logout.isFinishing());
		assertNull(MJTUApp.getInstance().loginInfo);
		assertTrue(logout.getSharedPreferences("LOGIN_INFO", 0).getAll().isEmpty());
	}

	@Test
	public void permissionGate() throws Exception {
		// a guest is sent to login, which goes on to the module afterwards
		Activity a = open(AboutActivity.class, new Intent());
		// With no one logged in, the check toasts rank_toast, starts LoginWebActivity with
		// DIRECT_MODULE set to the requested code and finishes the calling screen.
		Permission.checkPermission(a, "CW", null);
		assertEquals(a.getString(R.string.rank_toast), ShadowToast.getTextOfLatestToast());
		Intent login = shadowOf(a).getNextStartedActivity();
		assertEquals(LoginWebActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("CW", login.getStringExtra("DIRECT_MODULE"));
		assertTrue(a.isFinishing());
		// a student may not open a staff part
		login(1);
		a = open(AboutActivity.class, new Intent());
		Permission.checkPermission(a, "CW", null);
		assertEquals(a.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		assertNull(shadowOf(a).getNextStartedActivity());
		// staff may, but not a student part
		login(2);
		a = open(AboutActivity.class, new Intent());
		Permission.checkPermission(a, "CW", null);
		// No toast is checked here; staff passing the CW check is shown only by the screen not
		// finishing.
		assertTrue(!a.isFinishing());
		Permission.checkStudentId(a);
		assertEquals(a.getString(R.string.permission_denied_student), ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
	}
}
