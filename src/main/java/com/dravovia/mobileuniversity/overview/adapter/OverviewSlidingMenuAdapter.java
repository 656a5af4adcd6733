/*
 * Renders the sliding menu: one row per module code in mModuleList, with a fixed icon and label
 * for home and GK1 to GK4, while any other code takes its icon from ColumnUtil's sub-column entity
 * and keeps the layout's default text. A tap builds an Intent that carries the whole code list
 * back under "Sliding-List", so the next screen can show the same menu, and resolves the target
 * class through ColumnUtil.getEntry.
 */
package com.dravovia.mobileuniversity.overview.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.common.ColumnUtil;
import com.dravovia.mobileuniversity.home.HomeActivity;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.util.ArrayList;

public class OverviewSlidingMenuAdapter extends BaseORAdapter {
	private ArrayList<String> mModuleList;
	private Context mContext;

	public OverviewSlidingMenuAdapter(Context context, ArrayList<String> list) {
		super(context);
		mContext = context;
		mModuleList = list;
	}

	@Override
	public int getCount() {
		return mModuleList.size();
	}

	@Override
	public Object getItem(int position) {
		return mModuleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A row is inflated fresh on every call and convertView is ignored, so no recycled state
		// reaches a row, at the cost of one inflate per bind.
		View v = LayoutInflater.from(mContext).inflate(R.layout.jiaodagaikuang_sliding_item, null);
		ImageView img = (ImageView) v.findViewById(R.id.imageview);

		TextView text = (TextView) v.findViewById(R.id.textview);
		
		String code = mModuleList.get(position);
		if(code.equals("home")){ //首页
			img.setImageDrawable(getResources(mContext).getDrawable(R.drawable.right_home));
			text.setText("首页");
		} else if(code.equals("GK1")){ //学校简介
			img.setImageDrawable(getResources(mContext).getDrawable(R.drawable.right_xuexiaojianjie));
			text.setText("学校简介");
		} else if(code.equals("GK2")){  // 校史沿革
			img.setImageDrawable(getResources(mContext).getDrawable(R.drawable.right_xiaoshiyange));
			text.setText("校史沿革");
		} else if(code.equals("GK3")){ // 院系介绍
			img.setImageDrawable(getResources(mContext).getDrawable(R.drawable.right_yuanxijieshao));
			text.setText("院系介绍");
		} else if(code.equals("GK4")){ // 师资队伍
			img.setImageDrawable(getResources(mContext).getDrawable(R.drawable.right_shiziduiwu));
			text.setText("师资队伍");
		} else {
			// For codes outside home and GK1 to GK4, getSubColumnEnity must return an entity, or
			// getListIconId throws.
			img.setImageDrawable(getResources(mContext).getDrawable(ColumnUtil.getInstance(mContext).getSubColumnEnity(code).getListIconId()));
		}

		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// With FLAG_ACTIVITY_CLEAR_TOP, if the target is already in the task the
				// activities above it are closed and it comes forward, rather than another copy
				// being stacked.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				
				intent.putStringArrayListExtra("Sliding-List", mModuleList);
				String code = mModuleList.get(position);
				if (code.equals("home")) {
					// The class set here is replaced at the end by ColumnUtil.getEntry("home"),
					// and if that returns null the tap starts nothing.
					intent.setClass(mContext, HomeActivity.class);
				}
				else if (code.equals("GK1")) {
					intent.putExtra("Content-type", 1);
				} else if (code.equals("GK2")) {
					intent.putExtra("Content-type", 2);
				}else if (code.equals("GK3")) {
					intent.putExtra("Content-type", 3);
				}else if (code.equals("GK4")) {
					intent.putExtra("Content-type", 4);
				}else if (code.equals("ZX1") || code.equals("ZX2") || code.equals("ZX3")
						|| code.equals("ZX4") || code.equals("ZX5") || code.equals("ZX6")) {
					intent.putExtra("ENTRY", code);
				}

				else if (code.startsWith("XY")) {
					intent.putExtra("ENTRY", code);
				}
				// Every code, the GK ones included, leaves with ENTRY set; e.g. a tap on "GK2"
				// sends Content-type 2, ENTRY "GK2" and the code list.
				intent.putExtra("ENTRY", code);
				// The target class comes from ColumnUtil.getEntry; a code with no screen starts nothing.
				if (ColumnUtil.getEntry(code) == null) {
					return;
				}
				intent.setClass(mContext, ColumnUtil.getEntry(code));
				mContext.startActivity(intent);
			}
		});
		
		return v;
	}

}
