/*
 * Tests the settings screens. The settings list opens the skin, subscription, personalization and
 * about screens. The skin screens list the installed and the downloadable skins. The subscription
 * and personalization lists write their checkbox states into the SharedPreferences files
 * RSS_SUB_zs and RSS_MAIN_zs, and modules reach the screens through the Module-List extra.
 */
package com.dravovia.mobileuniversity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dravovia.mobileuniversity.CoreTest;
import com.dravovia.mobileuniversity.MJTUApp;
import com.solrifen.xjtu.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingTest extends CoreTest {

	/**
	 * Builds, creates and resumes the activity with the given Intent and returns it.
	 */
	static Activity open(Class<? extends Activity> c, Intent intent) {
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	/**
	 * Puts the list from CoreTest's modules helper into the Module-List parcelable extra.
	 */
	static Intent withModules(String... modules) throws Exception {
		return new Intent().putParcelableArrayListExtra("Module-List", modules(modules));
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void settingsOpenSkinsSubscriptionsPersonalizationAndAbout() throws Exception {
		Activity setting = open(SettingActivity.class, withModules(module("GK0", 0, true)));
		int[] rows = { R.id.layoutsetting1, R.id.layoutsetting2, R.id.layoutsetting3, R.id.layoutsetting4 };
		Class<?>[] screens = { SettingSkinActivity.class, RSSMainActivity.class, PersonalizationActivity.class, AboutActivity.class };
		// Rows map by index to screens. Only the subscription and personalization screens (i = 1
		// and 2) receive Module-List.
		for (int i = 0; i < rows.length; i++) {
			tap(setting.findViewById(rows[i]));
			Intent next = shadowOf(setting).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			assertEquals(i == 1 || i == 2, next.hasExtra("Module-List"));
		}
		assertEquals("V1.0.0", text(open(AboutActivity.class, new Intent()).getWindow().getDecorView(), R.id.textView2));
	}

	@Test
	public void skinsAreListedChosenAndDownloadable() throws Exception {
		// a skin package of another uid is not one of ours
		MJTUApp app = MJTUApp.getInstance();
		PackageInfo skin = new PackageInfo();
		skin.packageName = "com.solrifen.xjtu.skin.blue";
		skin.applicationInfo = new ApplicationInfo();
		skin.applicationInfo.packageName = skin.packageName;
		skin.applicationInfo.uid = app.getApplicationInfo().uid + 1;
		shadowOf(app.getPackageManager()).installPackage(skin);
		// Although that package is made the current skin, the list holds only the default entry.
		// Tapping that entry sets skin_current back to the app's own package.
		app.getSharedPreferences("MOBILE_SKIN", 0).edit().putString("skin_current", skin.packageName).commit();
		Activity skins = open(SettingSkinActivity.class, new Intent());
		GridView grid = skins.findViewById(R.id.skin_list);
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals(app.getString(R.string.default_skin), text(grid.getAdapter().getView(0, null, grid), R.id.left_skin_rank));
		tap(shownRow(grid, 0));
		assertEquals(app.getPackageName(), app.getSharedPreferences("MOBILE_SKIN", 0).getString("skin_current", ""));
		// The download icon's Intent is passed on, so the download screen is built as real
		// navigation would start it.
		tap(skins.findViewById(R.id.title_download_img));
		Intent next = shadowOf(skins).getNextStartedActivity();
		assertEquals(SettingSkinDownloadActivity.class.getName(), next.getComponent().getClassName());
		// the downloadable skins, less the installed ones
		serve("campus-mobile.example/UniversityWS/rest/systemSet/getSkinList.json", "[{\"skinName\":\"Own\",\"skinAndroidPackagename\":\"com.solrifen.xjtu\"},"
				+ "{\"skinName\":\"Red\",\"skinImage\":\"http://mo.campus.example/r.png\",\"skinAndroidPackagename\":\"com.solrifen.xjtu.skin.red\",\"skinAddr\":\"http://mo.campus.example/red.apk\"},"
				+ "{\"skinName\":\"Green\",\"skinImage\":\"http://mo.campus.example/g.png\",\"skinAndroidPackagename\":\"com.solrifen.xjtu.skin.green\"}]");
		// Of three served skins, Own carries the app's package and is dropped. That leaves Red and
		// Green as two pages and two radio buttons.
		Activity download = open(SettingSkinDownloadActivity.class, next);
		ViewPager pager = download.findViewById(R.id.skin_pager);
		waitFor(() -> pager.getAdapter().getCount() == 2);
		assertEquals(2, ((RadioGroup) download.findViewById(R.id.skin_download_radiogroup)).getChildCount());
		// Downloading from the first page opens Red's skinAddr as the Intent data.
		tap(download.findViewById(R.id.skin_img_download));
		assertEquals("http://mo.campus.example/red.apk", shadowOf(download).getNextStartedActivity().getDataString());
	}

	@Test
	public void subscriptionsToggleSubColumns() throws Exception {
		login(2);
		// Prepares the zs subscription store, then sets GK0, ZX0 and XY16 true in RSS_MAIN_zs.
		MJTUApp.getInstance().initRssSubModule("zs");
		MJTUApp.getInstance().getSharedPreferences("RSS_MAIN_zs", 0).edit().putBoolean("GK0", true).putBoolean("ZX0", true)
				.putBoolean("XY16", true).commit();
		// Four modules give two rows. Row 0 leads to GK0's sub-columns, as the GK0 URL served next
		// shows.
		Activity main = open(RSSMainActivity.class, withModules(module("GK0", 0, true), module("JW0", 0, true),
				module("ZX0", 0, true), module("XY16", 0, true)));
		ListView list = main.findViewById(R.id.listView);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("交大资讯", text(list.getAdapter().getView(1, null, list), R.id.textView1));
		tap(shownRow(list, 0));
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(RSSSubActivity.class.getName(), next.getComponent().getClassName());
		// Of three sub-columns, only GK1 and GK2 are subscribable, and only they are listed.
		serve("mo.campus.example/UniversityWS/rest/systemSet/getFunctionSubScribe/7/GK0.json",
				"[{\"subscribeCode\":\"GK1\",\"subscribeName\":\"Intro\",\"subscribable\":true},"
						+ "{\"subscribeCode\":\"GK2\",\"subscribable\":true},{\"subscribeCode\":\"GK3\",\"subscribable\":false}]");
		Activity sub = open(RSSSubActivity.class, next);
		ListView subs = sub.findViewById(R.id.listView);
		waitFor(() -> subs.getAdapter().getCount() == 2);
		// Row 1 is GK2, checked with nothing stored. Tapping its box stores false under GK2 in
		// RSS_SUB_zs.
		View row = shownRow(subs, 1);
		assertEquals("校史沿革", text(row, R.id.textView1));
		CheckBox box = row.findViewById(R.id.checkBox1);
		assertTrue(box.isChecked());
		tap(box);
		assertFalse(sub.getSharedPreferences("RSS_SUB_zs", 0).getBoolean("GK2", true));
	}

	@Test
	public void personalizationTogglesHomeModules() throws Exception {
		login(2);
		MJTUApp.getInstance().getSharedPreferences("RSS_MAIN_zs", 0).edit().putBoolean("GK0", true).commit();
		// GK0 starts checked from its stored true, and ZX0 starts unchecked with nothing stored.
		Activity personal = open(PersonalizationActivity.class, withModules(module("GK0", 0, true), module("AB0", 0, true),
				module("ZX0", 0, false)));
		ListView list = personal.findViewById(R.id.listView);
		assertEquals(2, list.getAdapter().getCount()); // AB0 has no column here
		View gk = shownRow(list, 0);
		View zx = shownRow(list, 1);
		assertEquals("交大概况", text(gk, R.id.textView1));
		assertTrue(((CheckBox) gk.findViewById(R.id.checkBox1)).isChecked());
		assertFalse(((CheckBox) zx.findViewById(R.id.checkBox1)).isChecked());
		// Both boxes are flipped, and after idle the stored values read GK0 false and ZX0 true.
		tap(gk.findViewById(R.id.checkBox1));
		tap(zx.findViewById(R.id.checkBox1));
		idle();
		assertFalse(personal.getSharedPreferences("RSS_MAIN_zs", 0).getBoolean("GK0", true));
		assertTrue(personal.getSharedPreferences("RSS_MAIN_zs", 0).getBoolean("ZX0", false));
	}
}
