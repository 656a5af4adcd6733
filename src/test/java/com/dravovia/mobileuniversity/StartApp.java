/*
 * Walks the app from its launcher screen to the home screen and prints what it meets. First, every
 * file under stubs/sample-data is served under its relative path. Each screen is then built from
 * the intent that opened it, and the services it started are created and started. The loop waits
 * for the next started activity until a HomeActivity appears. Finally the method waits for the
 * home header text and prints each grid page's column codes, with names where they are known.
 */
package com.dravovia.mobileuniversity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.dravovia.mobileuniversity.common.ColumnEntity;
import com.dravovia.mobileuniversity.common.ColumnUtil;
import com.dravovia.mobileuniversity.home.HomeActivity;
import com.dravovia.mobileuniversity.home.adapter.PageGridAdapter;
import com.dravovia.mobileuniversity.home.model.HomeItem;
import com.solrifen.xjtu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

/**
 * The start command (README, "Start"); surefire's default run leaves it out: {@code mvn test -Dtest=StartApp}.
 * Launches the manifest's launcher activity with the stand-in server serving stubs/sample-data, follows
 * the screens it opens, runs the services it starts, and prints the screens and the home grid.
 */
public class StartApp extends CoreTest {

	@Test
	public void start() throws Exception {
		Path sample = Paths.get("stubs/sample-data");
		try (Stream<Path> files = Files.walk(sample)) {
			// The relative path becomes the served location, so the sample folder's layout must
			// mirror host and path.
			for (Path p : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
				serve(sample.relativize(p).toString(), new String(Files.readAllBytes(p), StandardCharsets.UTF_8));
			}
		}
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Asks the package manager which activity answers the launcher intent, as a device
		// launcher would.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
		Activity screen;
		while (true) {
			System.out.println("screen: " + intent.getComponent().getClassName());
			screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			// Services are taken one at a time until none are left, so every service a screen
			// started runs before the next screen.
			for (Intent s; (s = shadowOf(screen).getNextStartedService()) != null; ) {
				System.out.println("service: " + s.getComponent().getClassName());
				Robolectric.buildService(Class.forName(s.getComponent().getClassName()).asSubclass(Service.class), s).create().startCommand(0, 1);
			}
			if (screen instanceof HomeActivity) {
				break;
			}
			Activity current = screen;
			Intent[] next = new Intent[1];
			// A one-element array carries the intent out of the lambda, which can only capture
			// effectively final variables; waitFor keeps running the looper until the screen
			// starts another activity.
			waitFor(() -> (next[0] = shadowOf(current).getNextStartedActivity()) != null);
			intent = next[0];
		}
		HomeActivity home = (HomeActivity) screen;
		TextView head = home.findViewById(R.id.textHomeHead);
		waitFor(() -> head.getText().length() > 0);
		System.out.println("head news: " + head.getText());
		int n = 0;
		for (PageGridAdapter page : gridPages(home)) {
			StringBuilder sb = new StringBuilder("grid page " + ++n + ":");
			for (int i = 0; i < page.getCount(); i++) {
				String code = ((HomeItem) page.getItem(i)).getColumnCode();
				ColumnEntity e = ColumnUtil.getInstance(home).getMainColumnEnity(code);
				// The column name is appended only when ColumnUtil knows the code.
				sb.append("  ").append(code).append(e == null ? "" : " " + e.getColumnName());
			}
			System.out.println(sb);
		}
	}
}
