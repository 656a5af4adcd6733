/*
 * List adapter that shows each DeatailKVBean as one adapter_edu_kv_item row, with the key in
 * key_tv and the value in value_tv.
 */
package com.dravovia.mobileuniversity.edu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravovia.mobileuniversity.edu.model.DeatailKVBean;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.util.List;

/**
 * Label/value rows of the detail screens. The list is kept by reference.
 */
public class EduKVAdapter extends BaseORAdapter {
	private LayoutInflater mInflater;
	private List<DeatailKVBean> mData;

	public EduKVAdapter(Context context, List<DeatailKVBean> data) {
		super(context);
		this.mData = data;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Read from the caller's list on every call, so entries added to that list change the
		// count.
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its layout and only has its two texts replaced.
		if (convertView == null) {
			// Inflated without a parent view, so no parent applies its layout params at inflate
			// time.
			convertView = mInflater.inflate(R.layout.adapter_edu_kv_item, null);
		}
		((TextView) convertView.findViewById(R.id.key_tv)).setText(mData.get(position).getKey());
		((TextView) convertView.findViewById(R.id.value_tv)).setText(mData.get(position).getValue());
		return convertView;
	}
}
