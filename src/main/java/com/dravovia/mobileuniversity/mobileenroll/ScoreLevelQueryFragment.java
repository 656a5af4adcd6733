/*
 * Lets the user pick a year and a province from list dialogs and passes both to the host activity
 * to start a score-level search. Tapping a field calls showPicker, which loads that field's values
 * into one reused list view inside dialog 0 and writes the chosen entry back into the field. The
 * value arrays are only loaded in onActivityCreated, and the host must implement OnSearchListener
 * for the search button to report a query.
 */
package com.dravovia.mobileuniversity.mobileenroll;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.mobileenroll.adapter.OptionsAdapter;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Utils;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

public class ScoreLevelQueryFragment extends BaseFragment {

	private TextView mYear, mProvince;
	private ImageView mSearchBtn;
	private ListView mInfoListView;
	private View dialogView;
	/**
	 * Tells showPicker's click handler which text field receives the picked value.
	 */
	private static final int YEAR = 0;
	private static final int PROVINCE = 1;
	private ProgressTools progressTools; // 进度条

	/**
	 * Both arrays come from DataUtil in onActivityCreated, so they stay null until then.
	 */
	private String[] yearValues;
	private String[] provinceValues;
	
	/**
	 * Set in onAttach only when the host activity implements the interface.
	 */
	private OnSearchListener mListener;
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onEvent(getActivity(), "YDZS3");
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	public static ScoreLevelQueryFragment newInstance(Bundle args) {
		ScoreLevelQueryFragment f = new ScoreLevelQueryFragment();
		f.setArguments(args);
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.enroll_score_level_query_layout,
				container, false);
		mYear = (TextView) v.findViewById(R.id.year_choose);
		mProvince = (TextView) v.findViewById(R.id.province_choose);
		mSearchBtn = (ImageView) v.findViewById(R.id.query_btn);
		mYear.setOnClickListener(this);
		mProvince.setOnClickListener(this);
		mSearchBtn.setOnClickListener(this);

		// Inflated once and shared by the year and province pickers; each showPicker call swaps in
		// a new adapter and click listener.
		dialogView = inflater.inflate(R.layout.options_layout, null);
		mInfoListView = (ListView) dialogView.findViewById(R.id.option_listview);
		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	
		yearValues = DataUtil.loadYears();
		provinceValues = DataUtil.loadProvinces();
	}
	
	public void showPicker(final String[] value, final int kind)
	{
		// A null or empty value array shows no dialog at all.
		if(value != null && value.length > 0)
		{
			Utils.showDialog(getActivity(), 0,
					dialogView);
			OptionsAdapter adapter = new OptionsAdapter(getActivity(),
					value);
			mInfoListView.setAdapter(adapter);
			mInfoListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							if(kind == YEAR)
								mYear.setText(value[position]);
							else if(kind == PROVINCE)
								mProvince.setText(value[position]);
							// Closes the dialog by the same id 0 used to show it.
							Utils.removeDialog(0);
						}
					});
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try
		{
			// A host that does not implement the interface throws here; the exception is only
			// printed and mListener stays null.
			mListener = (OnSearchListener)activity;
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void loadSkin(Resources res) {

	}

	@Override
	public void onClick(View v) {
		if (v == mYear) {
			showPicker(yearValues, YEAR);
		} else if (v == mProvince) {
			showPicker(provinceValues, PROVINCE);
		} else if (v == mSearchBtn) {
			String year = mYear.getText().toString();
			String province = mProvince.getText().toString();
			// Year is checked before province, so with both empty only the year prompt appears.
			if (TextUtils.isEmpty(year)) {
				Toast.makeText(getActivity(), "请选择年度", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(province)) {
				Toast.makeText(getActivity(), "请选择省份", Toast.LENGTH_SHORT).show();
			} else {
				// Arguments go province first, then year, matching the interface order.
				mListener.onSearch(province, year);
			}
		}

	}

	/**
	 * Package-private callback the hosting activity implements to receive the validated choices.
	 */
	interface OnSearchListener
	{
		public void onSearch(String province, String year);
	}
}
