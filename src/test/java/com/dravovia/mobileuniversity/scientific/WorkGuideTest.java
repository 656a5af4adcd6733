package com.dravovia.mobileuniversity.scientific;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WorkGuideTest extends KyTest {

	/** The list of the pager's page i (pages are made as the pager needs them). */
	static ListView page(FragmentActivity a, int i) throws Exception {
		waitFor(() -> a.getSupportFragmentManager().getFragments().size() > i);
		PullToRefreshListView list = a.getSupportFragmentManager().getFragments().get(i).getView().findViewById(R.id.listView);
		return list.getRefreshableView();
	}

	static TextView tab(FragmentActivity a, int i) {
		return (TextView) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.indicator)).getChildAt(0)).getChildAt(i);
	}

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
		ListView lv = page(a, 0);
		waitFor(() -> lv.getCount() == 3);
		shadowOf(lv).populateItems();
		assertEquals("Report", ((TextView) lv.getChildAt(2).findViewById(R.id.title_textView)).getText().toString());
		ListView lv2 = page(a, 1);
		waitFor(() -> lv2.getCount() == 2);
		shadowOf(lv).performItemClick(1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(WorkDetailActivity.class.getName(), next.getComponent().getClassName());
		WorkDetailActivity d = Robolectric.buildActivity(WorkDetailActivity.class, next).setup().get();
		assertEquals("Apply", ((TextView) d.findViewById(R.id.title_textView)).getText().toString());
		assertEquals("<body><img src=\"http://x/a.png\"/></body>",
				shadowOf((WebView) d.findViewById(R.id.scientific_work_webview)).getLastLoadDataWithBaseURL().data);
	}
}
