/*
 * Shows, in a WebView built in code, the score-line page for the province and year taken from the
 * fragment's arguments.
 */
package com.dravovia.mobileuniversity.mobileenroll;

import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravovia.orframework.android.BaseFragment;

/**
 * 历年录取分数线: 所选省份和年度的分数线网页
 */
public class ScoreLineFragment extends BaseFragment {
	/**
	 * The first %s is the province and the second is the year.
	 */
	private static final String URL = "http://mo.campus.example:8099/UniversityWS/rest/researchInformation/getScoreLine/%s/%s";

	public static ScoreLineFragment newInstance(Bundle args) {
		ScoreLineFragment fragment = new ScoreLineFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WebView web = new WebView(getActivity());
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser.
		web.setWebViewClient(new WebViewClient());
		// Only the province is URL-encoded, since it can hold non-ASCII text; the year is inserted
		// as given. A missing argument is formatted as "null".
		web.loadUrl(String.format(URL, Uri.encode(getArguments().getString("province")), getArguments().getString("year")));
		return web;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void loadSkin(Resources res) {
	}
}
