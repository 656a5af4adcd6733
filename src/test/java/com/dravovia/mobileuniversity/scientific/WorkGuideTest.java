/*
 * Checks the work-guide screen. Guide types become tabs, and each tab fetches its own guide list.
 * A guide row opens a detail screen that shows the title and wraps the guide's image URL in a
 * small HTML body for its WebView.
 */
package com.dravovia.mobileuniversity.scientific;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrifen.xjtu.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WorkGuideTest extends KyTest {

	@Test
	public void guideTypesAsTabsListGuidesAndOpenDetail() throws Exception {
		login(2);
		serve(A + "getAllGuideType.json", "[{\"guideTypeCode\":\"g1\",\"guideTypeName\":\"Funds\"},{\"guideTypeCode\":\"g2\",\"guideTypeName\":\"Patents\"}]");
		serve(A + "getGuideList/g1/0/20.json", "{\"guides\":[{\"guideId\":\"1\",\"guideTitle\":\"Apply\",\"guideImageurl\":\"http://x/a.png\"},"
				+ "{\"guideId\":\"2\",\"guideTitle\":\"Report\"}]}");
		serve(A + "getGuideList/g2/0/20.json", "{\"guides\":[{\"guideId\":\"3\",\"guideTitle\":\"File\"}]}");
		WorkFingerpostActivity a = start(WorkFingerpostActivity.class);
		waitFor(() -> tab(a, 1) != null);
		assertEquals("Patents", tab(a, 1).getText().toString());
		ListView lv = rows(page(a, 0), R.id.listView);
		// Tab g1 has two guides plus the header, and tab g2 has one guide plus the header, hence 3
		// and 2.
		waitFor(() -> lv.getCount() == 3);
		assertEquals("Report", text(lv, 2, R.id.title_textView));
		ListView lv2 = rows(page(a, 1), R.id.listView);
		waitFor(() -> lv2.getCount() == 2);
		// Row 1 is Apply, the guide with guideImageurl, so the detail WebView gets an img tag for
		// that URL.
		tap(shownRow(lv, 1));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(WorkDetailActivity.class.getName(), next.getComponent().getClassName());
		WorkDetailActivity d = Robolectric.buildActivity(WorkDetailActivity.class, next).setup().get();
		assertEquals("Apply", ((TextView) d.findViewById(R.id.title_textView)).getText().toString());
		assertEquals("<body><img src=\"http://x/a.png\"/></body>",
				shadowOf((WebView) d.findViewById(R.id.scientific_work_webview)).getLastLoadDataWithBaseURL().data);
	}
}
