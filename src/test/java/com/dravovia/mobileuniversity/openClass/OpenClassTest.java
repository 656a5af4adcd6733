/*
 * Exercises the open-class screens under Robolectric against SOAP replies. soap wraps a course XML
 * fragment in an envelope and escapes it, so the course XML arrives as escaped text inside the out
 * element. course builds one course element whose introduction is the name plus a fixed suffix and
 * whose linkpath ends in the id. open starts the activity from its entry and checks a radio button
 * to pick a tab, tab finds that tab's fragment view, and sent searches the request bodies the
 * server recorded. The favourites test writes straight to the local database through
 * DatabaseAccess before the screen opens.
 */
package com.dravovia.mobileuniversity.openClass;

import static com.dravovia.mobileuniversity.card.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.dravovia.mobileuniversity.AppTest;
import com.dravovia.mobileuniversity.common.DatabaseAccess;
import com.dravovia.mobileuniversity.openClass.model.Course;
import com.solrifen.xjtu.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class OpenClassTest extends AppTest {

	/**
	 * Each SOAP method is registered at this prefix plus the method name and .xml.
	 */
	static final String WS = "openclass.campus.example/QueryCourseService.ws/";

	/** Serves the SOAP reply of method, whose out holds xml. */
	static void soap(String method, String xml) throws Exception {
		// Only & and < are escaped, and & goes first so the entities added for < are not escaped
		// again. For example, a<b&c becomes a&lt;b&amp;c.
		serve(WS + method + ".xml", "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><ns1:" + method
				+ "Response xmlns:ns1=\"http://service.mobile.openclass.com\"><ns1:out>" + xml.replace("&", "&amp;").replace("<", "&lt;")
				+ "</ns1:out></ns1:" + method + "Response></soap:Body></soap:Envelope>");
	}

	static String course(String id, String name, String teacher) {
		return "<course><id>" + id + "</id><name>" + name + "</name><introduction>" + name
				+ "简介</introduction><teacher>" + teacher + "</teacher><linkpath>http://openclass.campus.example/v/" + id + ".mp4</linkpath></course>";
	}

	static OpenClassActivity open(int radio) {
		OpenClassActivity a = start(OpenClassActivity.class, entry("GKK0"));
		((RadioGroup) a.findViewById(R.id.oc_radioGroup1)).check(radio);
		// The radio id picks the tab; idle runs the resulting fragment change before the caller
		// looks it up.
		idle();
		return a;
	}

	static View tab(OpenClassActivity a, Class<?> cls) {
		// Unlike OATest.page, these tabs are direct fragments of the activity's own manager.
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (cls.isInstance(f)) return f.getView();
		}
		throw new AssertionError(cls.getName());
	}

	static boolean sent(String part) {
		// Matches a substring anywhere in any recorded body, so it shows that a parameter was
		// sent, but not in which request.
		return server.requests().stream().anyMatch(r -> r.body.contains(part));
	}

	@Test
	public void recommendGalleryShowsChosenCourseAndEnters() throws Exception {
		soap("pushCourse", "<root>" + course("1", "线性代数", "张") + course("2", "大学物理", "李") + course("3", "电路", "王") + "</root>");
		OpenClassActivity a = open(R.id.radio0);
		View v = tab(a, OCRecommendClassFragment.class);
		RadioGroup dots = v.findViewById(R.id.radioGroup1);
		// One dot per served course: three courses give three radio children.
		waitFor(() -> dots.getChildCount() == 3);
		// The request asks for four courses although only three come back, so the dot count
		// follows the reply.
		assertTrue(sent("<coursescount>4</coursescount>"));
		Gallery g = v.findViewById(R.id.gallery1);
		// Selecting gallery item 1 switches the title and introduction texts to the second course.
		g.setSelection(1);
		idle();
		assertEquals("大学物理", text(v, R.id.textView1));
		assertEquals("大学物理简介", text(v, R.id.textView2));
		tap(v.findViewById(R.id.enter));
		Intent i = next(a);
		assertEquals(OpenClassCourseDetailActivity.class.getName(), i.getComponent().getClassName());
		// Enter carries the id of the selected course, not the first one.
		assertEquals("2", i.getStringExtra("courseid"));
	}

	@Test
	public void allCoursesListSearchAndOpen() throws Exception {
		soap("queryAllCourseContent", "<root>" + course("1", "线性代数", "张") + course("2", "大学物理", "李") + "</root>");
		soap("selectAllLikeCourse", "<root>" + course("5", "高等数学", "赵") + "</root>");
		OpenClassActivity a = open(R.id.radio1);
		View v = tab(a, OCAllFragment.class);
		ListView lv = list(v.findViewById(R.id.listView));
		// Two courses give three rows. row(lv, 1) is the second course, and tapping shownRow(lv,
		// 2) opens course 2.
		waitFor(() -> lv.getAdapter().getCount() == 3);
		View r = row(lv, 1);
		assertEquals("大学物理", text(r, R.id.textView1));
		// The teacher line is the teacher's name behind a fixed prefix.
		assertEquals("主讲：李", text(r, R.id.textView2));
		tap(shownRow(lv, 2));
		assertEquals("2", next(a).getStringExtra("courseid"));
		EditText search = v.findViewById(R.id.editTextSearch);
		// A query that is blank after trimming starts nothing. A padded one is trimmed and passed
		// as coursename with queryType 1.
		search.setText("  ");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertNull(next(a));
		search.setText(" 高数 ");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Intent i = next(a);
		assertEquals(1, i.getIntExtra("queryType", 0));
		assertEquals("高数", i.getStringExtra("coursename"));
		OpenClassCourseListActivity found = start(OpenClassCourseListActivity.class, i);
		ListView flv = list(found.findViewById(R.id.listView));
		// One found course gives two rows, the same one-extra pattern as the all-courses list.
		waitFor(() -> flv.getAdapter().getCount() == 2);
		// The search list sends the trimmed name in a coursename element.
		assertTrue(sent("<coursename>高数</coursename>"));
		tap(shownRow(flv, 1));
		assertEquals("5", next(found).getStringExtra("courseid"));
	}

	@Test
	public void categoriesOpenTheirCourses() throws Exception {
		// Columns carry only id and name. Column 95 is shown with icon05.
		soap("queryAllCourseColumn", "<root><course><id>91</id><name>工学</name></course><course><id>95</id><name>医学</name></course></root>");
		soap("listCourseContent", "<root>" + course("8", "解剖学", "钱") + course("9", "药理学", "孙") + "</root>");
		OpenClassActivity a = open(R.id.radio2);
		View v = tab(a, OCClassificationFragment.class);
		ListView lv = list(v.findViewById(R.id.listView));
		waitFor(() -> lv.getAdapter().getCount() == 3);
		assertEquals("医学", text(row(lv, 1), R.id.textView1));
		assertEquals(R.drawable.icon05, shadowOf(((ImageView) row(lv, 1).findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());
		// a column the app has no icon for still shows, with the 其他学科 icon
		soap("queryAllCourseColumn", "<root><course><id>91</id><name>工学</name></course><course><id>200</id><name>交叉学科</name></course></root>");
		// A fresh activity fetches the new column reply. Column 200 has no icon of its own and
		// falls back to icon09.
		OpenClassActivity b = open(R.id.radio2);
		ListView blv = list(tab(b, OCClassificationFragment.class).findViewById(R.id.listView));
		waitFor(() -> blv.getAdapter().getCount() == 3);
		frame();
		assertEquals("交叉学科", text(row(blv, 1), R.id.textView1));
		assertEquals(R.drawable.icon09, shadowOf(((ImageView) row(blv, 1).findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());
		// The tap goes to the first activity's list, so the intent is read from a. The column id
		// travels as columnid with queryType 2.
		tap(shownRow(lv, 2));
		Intent i = next(a);
		assertEquals(2, i.getIntExtra("queryType", 0));
		assertEquals("95", i.getStringExtra("columnid"));
		OpenClassCourseListActivity l = start(OpenClassCourseListActivity.class, i);
		ListView llv = list(l.findViewById(R.id.listView));
		waitFor(() -> llv.getAdapter().getCount() == 3);
		// The course list request sends the column id as the first SOAP argument, in0.
		assertTrue(sent("<in0>95</in0>"));
		assertEquals("主讲：孙", text(row(llv, 1), R.id.textView2));
	}

	@Test
	public void favouritesEditDeletesTickedCourses() throws Exception {
		// Two courses are stored before the screen opens. The favourites tab reads them from the
		// database, so its list is full without waitFor.
		DatabaseAccess access = new DatabaseAccess(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = access.getWritableDatabase();
		access.insertClass(db, new Course("1", "线性代数", "0"));
		access.insertClass(db, new Course("2", "大学物理", "0"));
		db.close();
		OpenClassActivity a = open(R.id.radio3);
		// The favourites tab shows the layoutCancel bar holding the edit button.
		assertEquals(View.VISIBLE, a.findViewById(R.id.layoutCancel).getVisibility());
		View v = tab(a, OCFavoriteFragment.class);
		ListView lv = v.findViewById(R.id.listView);
		assertEquals(2, lv.getAdapter().getCount());
		// Rows keep the stored order: row 1 is the second course stored.
		assertEquals("大学物理", text(lv.getAdapter().getView(1, null, lv), R.id.textView1));
		tap(shownRow(lv, 1));
		assertEquals("2", next(a).getStringExtra("courseid"));
		// The cancel button enters edit mode and makes each row's checkbox visible. Ticking the
		// first row and pressing done removes it and leaves the second.
		tap(a.findViewById(R.id.oc_buttonCancel));
		idle();
		CheckBox box = lv.getAdapter().getView(0, null, lv).findViewById(R.id.checkBox1);
		assertEquals(View.VISIBLE, box.getVisibility());
		box.setChecked(true);
		tap(a.findViewById(R.id.buttonCancelDone));
		idle();
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("大学物理", text(lv.getAdapter().getView(0, null, lv), R.id.textView1));
	}

	@Test
	public void detailShowsCourseLessonsAndFavourite() throws Exception {
		// queryCoursePlay answers with one course directly under root, not inside a course
		// element. queryCoursePlayList answers with the lessons.
		soap("queryCoursePlay", "<root><id>7</id><name>数据结构</name><introduction>树与图</introduction><teacher>周</teacher></root>");
		soap("queryCoursePlayList", "<root>" + course("71", "第一讲", "周") + course("72", "第二讲", "周") + "</root>");
		OpenClassCourseDetailActivity d = start(OpenClassCourseDetailActivity.class, new Intent().putExtra("courseid", "7"));
		GridView grid = d.findViewById(R.id.gridView1);
		// The two requests finish independently, so the wait covers the title and the lesson count
		// together.
		waitFor(() -> "数据结构".equals(text(d, R.id.textView1)) && grid.getAdapter().getCount() == 2);
		assertEquals("主讲师：周", text(d, R.id.textView2));
		assertEquals("树与图", text(d, R.id.textView3));
		Button lesson = (Button) shownRow(grid, 1);
		// Lesson buttons are numbered from 1, so grid position 1 reads 第2节.
		assertEquals("第2节", lesson.getText().toString());
		tap(lesson);
		Intent play = next(d);
		// The play intent views the lesson's linkpath with type video/mp4.
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("http://openclass.campus.example/v/72.mp4", play.getDataString());
		assertEquals("video/mp4", play.getType());
		// checkActivities(true) makes unresolvable intents fail, so the same tap now finds no
		// player and shows the toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		tap(shownRow(grid, 1));
		assertEquals("未找到视频播放器", ShadowToast.getTextOfLatestToast());

		CheckBox fav = d.findViewById(R.id.checkBox1);
		// Ticking the favourite box stores the course under its id at once. Unticking deletes it,
		// so the lookup then returns null.
		fav.setChecked(true);
		DatabaseAccess access = new DatabaseAccess(d);
		Course kept = (Course) access.selectObject(Course.class, "id=?", new String[]{"7"});
		assertEquals("数据结构", kept.getName());
		fav.setChecked(false);
		assertNull(access.selectObject(Course.class, "id=?", new String[]{"7"}));
	}

	@Test
	public void failedLoadShowsNoData() throws Exception {
		// A reply without the SOAP envelope makes the all-courses tab show nodate, while its list
		// keeps one row.
		serve(WS + "queryAllCourseContent.xml", "<oops/>");
		OpenClassActivity a = open(R.id.radio1);
		View v = tab(a, OCAllFragment.class);
		waitFor(() -> v.findViewById(R.id.nodate).getVisibility() == View.VISIBLE);
		assertEquals(1, list(v.findViewById(R.id.listView)).getAdapter().getCount());
	}
}
