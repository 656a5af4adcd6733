package com.dravovia.mobileuniversity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dravovia.mobileuniversity.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

public class StartTest extends AppTest {

	static final String MODULES = "mo.university.example/UniversityWS/rest/systemSet/getAllFunctions/7.json";

	@Test
	public void welcomeFetchesModulesAndOpensHome() throws Exception {
		serve(MODULES, "[{\"functionCode\":\"GK0\",\"isLogin\":0,\"defaultDisplay\":true},"
				+ "{\"functionCode\":\"ZX0\",\"isLogin\":0,\"defaultDisplay\":true}]");
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(welcome).getNextStartedActivity()) != null);
		assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
		ArrayList<Module> modules = next[0].getParcelableArrayListExtra("Module-List");
		assertEquals(2, modules.size());
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next[0]).setup().get();
	}
}
