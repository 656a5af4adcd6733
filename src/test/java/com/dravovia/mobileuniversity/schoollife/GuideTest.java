/*
 * Covers the service guide column and its detail screen with canned MO replies. It checks list
 * paging by pull gestures, opening a guide, the HTML body in a WebView, dialing the phone and
 * recreation. The second test covers replies with no phone and no reply at all. Each started
 * intent is taken with next() and passed to Robolectric.buildActivity.
 */
package com.dravovia.mobileuniversity.schoollife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.solrifen.xjtu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class GuideTest extends SLTest {

	@Test
	public void guideListsAndDetailDials() throws Exception {
		// The list is fetched as page 0 of 20; only guide 7 has a detail reply.
		serve(MO + "getTheirGuideList/0/20.json", "{\"theirGuideList\":[{\"theirGuideId\":\"7\",\"theirGuideTitle\":\"Card\"},"
				+ "{\"theirGuideId\":\"8\",\"theirGuideTitle\":\"Dorm\"}]}");
		serve(MO + "getTheirGuide/7.json", "{\"theirGuideId\":\"7\",\"theirGuideContent\":\"<b>Go</b>\",\"theirGuideTel\":\"029-1\"}");
		SLFragmentActivity a = column("XY2");
		waitFor(() -> texts(a).contains("Dorm"));
		assertTrue(texts(a).contains("办事指南"));
		// pages: pulling up appends the next, pulling down reloads the first
		serve(MO + "getTheirGuideList/1/20.json", "{\"theirGuideList\":[{\"theirGuideId\":\"9\",\"theirGuideTitle\":\"Bank\"}]}");
		View list = a.findViewById(R.id.employ_info_list);
		// A negative pull drags up, which asks for page 1 and appends Bank after the two rows.
		pull(list, -400);
		waitFor(() -> texts(a).containsAll(java.util.Arrays.asList("Card", "Dorm", "Bank")));
		// Pulling down reloads page 0, which drops Bank.
		pull(list, 400);
		waitFor(() -> !texts(a).contains("Bank"));
		tap(a, "Card");
		Intent i = next(a);
		assertEquals("7", i.getStringExtra("DETAIL_ID"));
		SLDetailFragmentActivity d = Robolectric.buildActivity(SLDetailFragmentActivity.class, i).setup().get();
		waitFor(() -> texts(d).contains("029-1"));
		assertTrue(texts(d).contains("Card"));
		WebView web = d.findViewById(R.id.detail_web);
		// The guide content reaches the WebView as data, unchanged.
		assertEquals("<b>Go</b>", shadowOf(web).getLastLoadDataWithBaseURL().data);
		tap(d, "029-1");
		Intent dial = next(d);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:029-1", dial.getDataString());
		// re-created, the detail screen holds one page
		ActivityController<SLDetailFragmentActivity> c = Robolectric.buildActivity(SLDetailFragmentActivity.class, i).setup();
		// After recreate, info_fragment must hold one child, not a restored fragment plus a new
		// one.
		c.recreate();
		frame();
		assertEquals(1, ((FrameLayout) c.get().findViewById(R.id.info_fragment)).getChildCount());
	}

	@Test
	public void guideWithoutPhoneSaysSoAndFailedLoadShowsNoData() throws Exception {
		serve(MO + "getTheirGuide/9.json", "{\"theirGuideId\":\"9\",\"theirGuideContent\":\"x\"}");
		Intent i = new Intent().putExtra("ENTRY", "XY2").putExtra("DETAIL_ID", "9");
		SLDetailFragmentActivity d = Robolectric.buildActivity(SLDetailFragmentActivity.class, i).setup().get();
		// A guide without a tel field shows the no_phone text, and tapping it starts nothing.
		waitFor(() -> texts(d).contains(d.getString(R.string.no_phone)));
		tap(d.findViewById(R.id.phone_text));
		assertEquals(null, next(d));
		// Guide 404 has no served reply, so its detail shows the no-data view.
		i.putExtra("DETAIL_ID", "404");
		SLDetailFragmentActivity e = Robolectric.buildActivity(SLDetailFragmentActivity.class, i).setup().get();
		waitFor(() -> e.findViewById(R.id.nodata).isShown());
	}
}
