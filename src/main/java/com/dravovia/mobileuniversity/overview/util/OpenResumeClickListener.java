/*
 * Click listener that opens TeacherDetailActivity and passes it the detail bean the listener was
 * built with, as an Intent extra under the YUANSHI_DETAIL key.
 */
package com.dravovia.mobileuniversity.overview.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dravovia.mobileuniversity.overview.TeacherDetailActivity;
import com.dravovia.mobileuniversity.overview.model.YuanshiDetailBean;

/**
 * 打开老师简历链接的监听
 */
public class OpenResumeClickListener implements View.OnClickListener {

	private Context mContext;
	private YuanshiDetailBean mPerson;
	private String mDepartmentName;

	public OpenResumeClickListener(Context context, YuanshiDetailBean person) {
		mContext = context;
		mPerson = person;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(mContext, TeacherDetailActivity.class);
		// The opened activity must read the bean back with this same key.
		intent.putExtra(OverviewConstants.YUANSHI_DETAIL, mPerson);
		mContext.startActivity(intent);
	}
}
