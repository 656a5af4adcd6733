package com.dravovia.mobileuniversity.edu;

import static com.dravovia.mobileuniversity.edu.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dravovia.mobileuniversity.AppTest;
import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.mobileuniversity.login.LoginWebActivity;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

public class EduTest extends AppTest {

	static final String JW = "campus.example/UniversityJYWebServices/rest/rest/univJwJsWs/";

	static EduFragmentActivity open(String code) {
		Intent i = new Intent().putExtra("ENTRY", code).putStringArrayListExtra("Sliding-List",
				new ArrayList<>(Arrays.asList("JWC1", "JWC2", "JWC3", "JWC4", "JWC5")));
		return Robolectric.buildActivity(EduFragmentActivity.class, i).setup().get();
	}

	static PullToRefreshListView ptr(Activity a) {
		return a.findViewById(R.id.content_listView);
	}

	static ListView list(Activity a) {
		return ptr(a).getRefreshableView();
	}

	static void search(Activity a, String text) {
		EditText e = a.findViewById(R.id.search_edit);
		e.setText(text);
		e.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	static void pickFilter(Activity a, String label) {
		a.findViewById(R.id.title_img_sliding).performClick();
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView lv = p.getContentView().findViewById(R.id.job_listview_filter);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			if (label.equals(lv.getAdapter().getItem(i))) {
				lv.performItemClick(null, i, i);
			}
		}
	}

	static void sheet(Activity a, String label) {
		a.findViewById(R.id.search_filter_layout).performClick();
		shadowOf(a.getMainLooper()).idle();
		withText(a.getWindow().getDecorView(), label).performClick();
		shadowOf(a.getMainLooper()).idle();
	}

	static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void gridOpensEachColumn() {
		login(2);
		EduHomeActivity a = Robolectric.buildActivity(EduHomeActivity.class,
				new Intent().putExtra("ENTRY", "JW0")).setup().get();
		GridView g = a.findViewById(R.id.gridview_main);
		assertEquals(5, g.getAdapter().getCount());
		g.getAdapter().getView(2, null, g).performClick();
		Intent i = next(a);
		assertEquals(EduFragmentActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("JWC3", i.getStringExtra("ENTRY"));
		assertEquals(5, i.getStringArrayListExtra("Sliding-List").size());
	}

	@Test
	public void gridNeedsStaffLogin() {
		MJTUApp.getInstance().loginInfo = null;
		EduHomeActivity a = Robolectric.buildActivity(EduHomeActivity.class,
				new Intent().putExtra("ENTRY", "JW0")).setup().get();
		assertEquals(a.getString(R.string.rank_toast), ShadowToast.getTextOfLatestToast());
		Intent i = next(a);
		assertEquals(LoginWebActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("JW0", i.getStringExtra("DIRECT_MODULE"));
		assertTrue(a.isFinishing());
		login(1);
		a = Robolectric.buildActivity(EduHomeActivity.class, new Intent().putExtra("ENTRY", "JW0")).setup().get();
		assertEquals(a.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
	}

	@Test
	public void teachingInfoSearchesFiltersPagesAndOpensDetail() throws Exception {
		login(2);
		String bks = "{\"bksjxList\":[{\"courseName\":\"Math\",\"classId\":\"c1\"},{\"courseName\":\"Physics\",\"classId\":\"c2\"}]}";
		String one = "{\"bksjxList\":[{\"courseName\":\"Art\",\"classId\":\"c3\"}]}";
		serve(JW + "getBksjxList/u1/100/-1/-1/-1/0/20.json", bks);
		serve(JW + "getBksjxList/u1/100/-1/-1/-1/1/20.json", one);
		serve(JW + "getBksjxList/u1/1/-1/-1/-1/0/20.json", one);
		serve(JW + "getBksjxList/u1/1/-1/-1/k1/0/20.json", bks);
		serve(JW + "getYjsjxList/u1/100/-1/-1/k1/0/20.json", "{\"yjsjxList\":[{\"courseName\":\"Logic\",\"classId\":\"y1\"},{\"courseName\":\"Sets\",\"classId\":\"y2\"}]}");
		EduFragmentActivity a = open("JWC1");
		assertEquals("授课信息", ((android.widget.TextView) a.findViewById(R.id.title_tv)).getText().toString());
		ListView lv = list(a);
		waitFor(() -> rows(lv) == 2);
		assertEquals("Physics", text(row(lv, 1), R.id.name_tv));
		pull(ptr(a), true);
		waitFor(() -> rows(lv) == 3);
		assertEquals("Art", text(row(lv, 2), R.id.name_tv));
		pickFilter(a, "近一年");
		waitFor(() -> rows(lv) == 1);
		sheet(a, "班级");
		search(a, "k1");
		waitFor(() -> rows(lv) == 2);
		a.findViewById(R.id.yanjiusheng_rb).performClick();
		waitFor(() -> rows(lv) == 2 && "Sets".equals(text(row(lv, 1), R.id.name_tv)));
		row(lv, 1).performClick();
		Intent i = next(a);
		assertEquals(EduKvDetailActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("y2", i.getStringExtra("ID"));
		assertEquals("ShouKeYjs", i.getStringExtra("from"));
	}
}
