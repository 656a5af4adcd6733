package com.dravovia.mobileuniversity.schoollife;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dravovia.orframework.android.BaseFragment;
import com.solrifen.xjtu.R;

/**
 * 校园微信 (XY12). Nothing in the app names a source or fields for this column, so it only shows
 * the no-data picture.
 */
public class SchoolLifeWeChatFragment extends BaseFragment {

	private ImageView mNoData;

	public static Fragment newInstance(Bundle args) {
		SchoolLifeWeChatFragment fragment = new SchoolLifeWeChatFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mNoData = new ImageView(getActivity());
		return mNoData;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void loadSkin(Resources res) {
		mNoData.setImageDrawable(res.getDrawable(R.drawable.no_data));
	}
}
