/*
 * Adapter for undergraduate teaching records. Each adapter_edu_shouke_item row shows the course
 * name, semester, course code, class and teaching unit. Tapping a row starts EduKvDetailActivity
 * with the record's classId under "ID" and the source tag "ShouKeBks" under "from".
 */
package com.dravovia.mobileuniversity.edu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravovia.mobileuniversity.edu.EduKvDetailActivity;
import com.dravovia.mobileuniversity.edu.model.ShouKeBksBean;
import com.dravovia.mobileuniversity.utils.StringUtils;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.util.List;

/**
 * Undergraduate teaching rows. Each row opens EduKvDetailActivity with the row's classId, which the detail request puts
 * in its class number slot.
 */
public class ShouKeAdapter extends BaseORAdapter {
	private LayoutInflater mInflater;
	/**
	 * Kept so the click listener can start the detail activity.
	 */
	private Context mContext;
	private List<ShouKeBksBean> mData;

	public ShouKeAdapter(Context context, List<ShouKeBksBean> data) {
		super(context);
		this.mContext = context;
		this.mData = data;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Every bind resets all five texts and the click listener, so a recycled row never
			// opens the record of its earlier position.
			convertView = mInflater.inflate(R.layout.adapter_edu_shouke_item, null);
		}
		ShouKeBksBean b = mData.get(position);
		((TextView) convertView.findViewById(R.id.name_tv)).setText(StringUtils.isNull_1(b.getCourseName()));
		((TextView) convertView.findViewById(R.id.date_tv)).setText(StringUtils.isNull_1(b.getSemester()));
		((TextView) convertView.findViewById(R.id.code_tv)).setText("课程编码: " + StringUtils.isNull_1(b.getCourseCode()));
		((TextView) convertView.findViewById(R.id.banji_tv)).setText("上课班级: " + StringUtils.isNull_1(b.getCombineClass()));
		((TextView) convertView.findViewById(R.id.danwei_tv)).setText("开课单位: " + StringUtils.isNull_1(b.getTeacherCompany()));
		// Each bind replaces the previous listener; the final position parameter is captured for
		// it.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, EduKvDetailActivity.class);
				// The record is looked up in the list again at click time, by the position
				// captured when the row was bound.
				intent.putExtra("ID", mData.get(position).getClassId());
				// ShouKeYjsAdapter starts the same activity with "ShouKeYjs", so this extra is
				// what separates the two sources.
				intent.putExtra("from", "ShouKeBks");
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
}
