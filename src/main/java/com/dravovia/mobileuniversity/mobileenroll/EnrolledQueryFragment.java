/*
 * Collects the terms for an admission status lookup: year and province are picked from a list in a
 * dialog, while name, exam number and ID number are typed. Pressing the query button checks that
 * all five are filled and hands them to the host activity through OnEnrollQueryListener, in the
 * order province, year, name, number, ID. The year and province options are loaded from DataUtil
 * once the activity exists, and the province names lose their suffix there.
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
import android.widget.EditText;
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

/**
 * 招生录取状态查询的查询界面，即一些筛选条件输入的地方
 * 
 */
public class EnrolledQueryFragment extends BaseFragment {

	/**
	 * Tags passed to showPicker so the item listener knows which TextView to fill.
	 */
	private static final int YEAR = 0;
	private static final int PROVINCE = 1;

	private ImageView mQueryBtn;// 查询按钮
	private ListView mInfoListView;// 年份，省份等列表

	private TextView mYear;// 年份选择
	private TextView mProvince;// 省份选择

	private EditText mName;// 姓名
	private EditText mNo;// 考号
	private EditText mID;// 身份证号

	/**
	 * Inflated once and reused by every picker dialog; its list view gets a fresh adapter and
	 * click listener on each showing.
	 */
	private View dialogView;// 弹出dialog的view
	@SuppressWarnings("unused")
	private ProgressTools progressTools;

	private String[] yearValue;// 年份值
	private String[] provinceValue;// 省份值

	private OnEnrollQueryListener mListener;

	@Override
	public void onResume() {
		super.onResume();
		// Records an analytics event each time the fragment resumes.
		MobclickAgent.onEvent(getActivity(), "YDZS4");
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public EnrolledQueryFragment() {
	}

	/**
	 * 创建Fragment的实例
	 * 
	 * @param args
	 * 
	 * @return EnrolledQueryFragment
	 */
	public static EnrolledQueryFragment newInstance(Bundle args) {
		EnrolledQueryFragment fragment = new EnrolledQueryFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.enrolled_query_layout, container,
				false);

		mYear = (TextView) v.findViewById(R.id.year_choose);
		mYear.requestFocus();

		mProvince = (TextView) v.findViewById(R.id.province_choose);

		mName = (EditText) v.findViewById(R.id.name_edit);
		mNo = (EditText) v.findViewById(R.id.stu_no_edit);
		mID = (EditText) v.findViewById(R.id.stu_id_edit);

		mQueryBtn = (ImageView) v.findViewById(R.id.query_btn);

		// 设置监听
		mYear.setOnClickListener(this);
		mProvince.setOnClickListener(this);
		mQueryBtn.setOnClickListener(this);

		// dialog布局文件
		dialogView = inflater.inflate(R.layout.options_layout, null);
		mInfoListView = (ListView) dialogView
				.findViewById(R.id.option_listview);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 加载当前年份
		yearValue = DataUtil.loadYears();

		// 加载省份
		provinceValue = DataUtil.loadProvinces();

		String[] provinces = new String[provinceValue.length];

		for (int i = 0; i < provinceValue.length; i++) {

			String pro = provinceValue[i];

			// Strips the first suffix found among 省, 市, 区, checked in that order, e.g. 黑龙江省
			// becomes 黑龙江 and 内蒙古区 becomes 内蒙古; names with none of them, such as 香港, are kept as
			// they are.
			if (pro.contains("省")) {

				provinces[i] = provinceValue[i].replace("省", "");

			} else if (pro.contains("市")) {

				provinces[i] = provinceValue[i].replace("市", "");

			} else if (pro.contains("区")) {

				provinces[i] = provinceValue[i].replace("区", "");
			} else {
				provinces[i] = pro;
			}
		}

		provinceValue = provinces;

	}

	/**
	 * Does nothing for a null or empty array. Otherwise shows dialogView through Utils.showDialog
	 * under id 0 and, on a tap, copies the chosen string into the year or province field and
	 * removes dialog 0.
	 */
	public void showPicker(final String[] value, final int kind) {

		if (value != null && value.length > 0) {

			Utils.showDialog(getActivity(), 0,
					dialogView);

			OptionsAdapter adapter = new OptionsAdapter(getActivity(), value);
			mInfoListView.setAdapter(adapter);

			mInfoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					if (kind == YEAR) {
						mYear.setText(value[position]);

					} else if (kind == PROVINCE) {
						mProvince.setText(value[position]);
					}
					// 移除dialog
					Utils.removeDialog(0);
				}
			});

		}
	}

	@Override
	public void loadSkin(Resources res) {

	}

	@Override
	public void onClick(View v) {

		if (v == mYear) {
			showPicker(yearValue, YEAR);

		} else if (v == mProvince) {
			showPicker(provinceValue, PROVINCE);

		} else if (v == mQueryBtn) {
			String year = mYear.getText().toString();
			String province = mProvince.getText().toString();

			String name = mName.getText().toString();
			String no = mNo.getText().toString();
			String id = mID.getText().toString();

			// 条件赋初值
			if (TextUtils.isEmpty(year)) {
				year = "-1";
			}
			if (TextUtils.isEmpty(province)) {
				province = "-1";
			}
			if (TextUtils.isEmpty(name)) {
				name = "-1";
			}
			if (TextUtils.isEmpty(no)) {
				no = "-1";
			}
			if (TextUtils.isEmpty(id)) {
				id = "-1";
			}

			// Blank fields were set to -1 above, so a field typed as -1 is rejected just like an
			// empty one; e.g. a year chosen but province left empty makes province -1 and shows
			// the toast.
			if (year.equalsIgnoreCase("-1") || province.equalsIgnoreCase("-1")
					|| name.equalsIgnoreCase("-1") || no.equalsIgnoreCase("-1")
					|| id.equalsIgnoreCase("-1")) {

				Toast.makeText(getActivity(), "请输入完整查询条件", Toast.LENGTH_SHORT)
						.show();
			} else {
				// Arguments go in province, year, name, no, id order, matching the interface.
				mListener.onEnroll(province, year, name, no, id);
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that does not implement the interface only gets the ClassCastException logged
		// here, leaving mListener null.
		try {
			mListener = (OnEnrollQueryListener) activity;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Implemented by the host activity to receive a completed query.
	 */
	interface OnEnrollQueryListener {
		void onEnroll(String province, String year, String name, String no,
				String id);
	}
}
