/*
 * Adapter that fills the shared key/value row layout from a list of QiKanAuthorBean, building the
 * label from each author's sequence and showing the name as the value.
 */
package com.dravovia.mobileuniversity.edu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravovia.mobileuniversity.edu.model.QiKanAuthorBean;
import com.dravovia.mobileuniversity.utils.StringUtils;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.util.List;

/**
 * Authors of a journal paper, one "第{seq}作者" / name row each, in the key/value row layout.
 */
public class QiKanAuthorAdapter extends BaseORAdapter {
	private LayoutInflater mInflater;
	private List<QiKanAuthorBean> mData;

	public QiKanAuthorAdapter(Context context, List<QiKanAuthorBean> data) {
		super(context);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row keeps its layout and gets fresh label and value texts.
			convertView = mInflater.inflate(R.layout.adapter_edu_kv_item, null);
		}
		// The sequence and the name go through two different StringUtils helpers, isNull_1 and
		// isNull; keep that pairing when changing the row.
		QiKanAuthorBean b = mData.get(position);
		((TextView) convertView.findViewById(R.id.key_tv)).setText("第" + StringUtils.isNull_1(b.getSeq()) + "作者");
		((TextView) convertView.findViewById(R.id.value_tv)).setText(StringUtils.isNull(b.getName()));
		return convertView;
	}
}
