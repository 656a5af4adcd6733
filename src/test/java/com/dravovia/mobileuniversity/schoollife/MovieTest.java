/*
 * Tests the film column and the film detail screen. Canned replies give one film type, a list for
 * type -1 with one gallery image, and a detail with two sources. The first test follows gallery
 * and row taps into the detail and plays the sources, then plays again with no player available.
 * The second serves HTML where JSON is expected and checks that no thread throws.
 */
package com.dravovia.mobileuniversity.schoollife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.solrifen.xjtu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MovieTest extends SLTest {

	/**
	 * Film lists are requested by type id, then page 0 of 20; -1 is the list the "all" tab loads.
	 */
	static final String FILMS = "campus.example/UniversityWS/rest/schoolLife/getFilmList/";

	@Test
	public void filmTypesFilmsAndDetailWithSources() throws Exception {
		serve(MO + "getFilmTypeList.json", "[{\"filmTypeId\":\"2\",\"filmTypeName\":\"Docs\"}]");
		serve(FILMS + "-1/0/20.json", "{\"filmCount\":2,\"filmImgList\":[{\"filmId\":\"f1\",\"filmImgUrl\":\"http://v.example/a.jpg\"}],"
				+ "\"filmList\":[{\"filmId\":\"f1\",\"filmTitle\":\"Alpha\",\"filmPublishTime\":\"1500000000000\",\"filmClicknum\":\"5\"},"
				+ "{\"filmId\":\"f2\",\"filmTitle\":\"Beta\",\"filmPublishTime\":\"1500000000000\",\"filmClicknum\":\"7\"}]}");
		serve(MO + "getFilm/f2.json", "{\"filmTitle\":\"Beta\",\"filmEditor\":\"Zhao\",\"filmDiscribe\":\"&lt;p&gt;Hi&lt;/p&gt;\",\"filmSourceList\":["
				+ "{\"filmSourceUrl\":\"http://v.example/1.mp4\"},{\"filmSourceUrl\":\"http://v.example/2.mp4\"}]}");
		SLFragmentActivity a = column("XY5");
		waitFor(() -> texts(a).contains("Beta"));
		assertTrue(texts(a).containsAll(java.util.Arrays.asList(a.getString(R.string.all), "Docs", "Alpha")));
		android.widget.Gallery g = a.findViewById(R.id.gallery1);
		// A down and an up at one point within 10 ms make a tap on the gallery's first image,
		// which opens film f1.
		g.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		g.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
		assertEquals("f1", next(a).getStringExtra("filmId"));
		tap(a, "Beta");
		Intent i = next(a);
		assertEquals("f2", i.getStringExtra("filmId"));
		SchoolMovieDetailActivity d = Robolectric.buildActivity(SchoolMovieDetailActivity.class, i).setup().get();
		waitFor(() -> texts(d).contains("第2节"));
		assertTrue(texts(d).contains("Zhao"));
		// The escaped description is unescaped once before it reaches the WebView.
		assertEquals("<p>Hi</p>", shadowOf((WebView) d.findViewById(R.id.wv)).getLastLoadDataWithBaseURL().data);
		// The play image opens the first source, and the 第2节 row opens the second.
		tap(d.findViewById(R.id.imageView2));
		assertEquals("http://v.example/1.mp4", next(d).getDataString());
		tap(d, "第2节");
		assertEquals("http://v.example/2.mp4", next(d).getDataString());
		// checkActivities(true) makes startActivity throw when nothing handles the intent, so the
		// screen must catch that and show a toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		tap(d, "第1节");
		assertEquals("未找到视频播放器", ShadowToast.getTextOfLatestToast());
		// the film types fail: the "all" tab still shows
		new java.io.File(data, MO + "getFilmTypeList.json").delete();
		SLFragmentActivity b = column("XY5");
		waitFor(() -> texts(b).contains("Beta"));
	}

	/** Unreadable replies end the list's progress and show no film, without a crash on the network thread. */
	@Test
	public void unreadableRepliesShowNoFilm() throws Exception {
		List<Throwable> crashes = new CopyOnWriteArrayList<>();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// Exceptions on any thread are collected here instead of ending the run; the finally block
		// restores the old handler.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
		try {
			serve(MO + "getFilmTypeList.json", "[]");
			serve(FILMS + "-1/0/20.json", "<html>busy</html>");
			column("XY5");
			// After two requests, types and list, the progress dialog must be closed despite the
			// unreadable list.
			waitFor(() -> server.requests().size() == 2 && !ShadowDialog.getLatestDialog().isShowing());
			serve(MO + "getFilm/bad.json", "<html>busy</html>");
			SchoolMovieDetailActivity d = start(SchoolMovieDetailActivity.class, new Intent().putExtra("filmId", "bad"));
			waitFor(() -> server.requests().size() == 3);
			// The pause lets the third reply fail before idle() and the no-data check.
			Thread.sleep(300);
			idle();
			assertTrue(d.findViewById(R.id.nodata).isShown());
			assertTrue(crashes.toString(), crashes.isEmpty());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}
}
