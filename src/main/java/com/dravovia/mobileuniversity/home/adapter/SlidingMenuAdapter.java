/*
 * Supplies rows for a sliding menu built from a list of column codes. The special code home gets a
 * fixed icon and label; other codes take their icon and name from their sub-column entity. A tap
 * first offers the code to the fragment listener. Only if the listener does not handle it is an
 * activity started, carrying the code as ENTRY, the whole code list as Sliding-List and, for GK1
 * to GK4, a content type. When the context is an Activity, that Activity is finished first.
 */
package com.dravovia.mobileuniversity.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.common.ColumnUtil;
import com.dravovia.mobileuniversity.common.IFragmentChangedListener;
import com.dravovia.mobileuniversity.home.HomeActivity;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.util.ArrayList;

public class SlidingMenuAdapter extends BaseORAdapter {
	private Context mContext;
	private ArrayList<String> mCodeList;
	private IFragmentChangedListener mListener;
	/**
	 * Read only in the click handler's ZX condition.
	 */
	private String mCurrentCode;

	public SlidingMenuAdapter(Context cont, String currentCode,
			ArrayList<String> list, IFragmentChangedListener l) {
		super(cont);
		this.mContext = cont;
		mCodeList = list;
		mListener = l;
		this.mCurrentCode = currentCode;
	}

	@Override
	public int getCount() {
		return this.mCodeList.size();
	}

	@Override
	public Object getItem(int position) {
		return mCodeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so each bind builds
		// fresh views and a fresh listener.
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.sliding_menu_item, null);
		ImageView img = (ImageView) v.findViewById(R.id.imageview);
		TextView text = (TextView) v.findViewById(R.id.textview);

		String code = mCodeList.get(position);

		if (code.equals("home")) {
			img.setImageDrawable(getResources(mContext).getDrawable(
					R.drawable.right_home));
			text.setText("首页");
		} else if (ColumnUtil.getInstance(mContext).getSubColumnEnity(code)
				.getListIconId() != 0) {
			img.setImageDrawable(getResources(mContext).getDrawable(
					ColumnUtil.getInstance(mContext).getSubColumnEnity(code)
							.getListIconId()));
			text.setText(ColumnUtil.getInstance(mContext)
					.getSubColumnEnity(code).getColumnName());
		}

		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The code is read again at click time, using the position captured when the row
				// was bound.
				String code = mCodeList.get(position);
				Class<? extends Object> clz = ColumnUtil.getEntry(code);
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putStringArrayListExtra("Sliding-List", mCodeList);
				if (code.equals("home")) {
					// home replaces whatever ColumnUtil.getEntry returned with HomeActivity from
					// the home package.
					clz = HomeActivity.class;
				} else if (code.equals("GK1")) {
					intent.putExtra("Content-type", 1);
				} else if (code.equals("GK2")) {
					intent.putExtra("Content-type", 2);
				} else if (code.equals("GK3")) {
					intent.putExtra("Content-type", 3);
				} else if (code.equals("GK4")) {
					intent.putExtra("Content-type", 4);
				} else if (!mCurrentCode.startsWith("ZX")
						&& (code.equals("ZX1") || code.equals("ZX2")
								|| code.equals("ZX3") || code.equals("ZX4")
								|| code.equals("ZX5") || code.equals("ZX6"))) {
					intent.putExtra("ENTRY", code);
				} else if (code.startsWith("XY")) {
					intent.putExtra("ENTRY", code);
				}
				intent.putExtra("ENTRY", code);
				// A listener returning true means it switched fragments itself, so no activity
				// starts. Otherwise a resolved class is launched after finishing a hosting
				// Activity. A null class that no listener handles does nothing.
				if (mListener != null && mListener.onFragmentChanged(code)) {
					// 不再启动Activity
				} else if (clz != null) {
					
					if (mContext instanceof Activity) {
						((Activity)mContext).finish();
					}
					
					intent.setClass(mContext, clz);
					mContext.startActivity(intent);

				}

			}
		});
		return v;
	}

}
