/*
 * Backs a list of menu rows built from HomeItem entries. Each row shows the item's column name
 * and, when its icon id is non-zero, a drawable from the context's resources. Rows are inflated
 * once and then reused through a ViewHolder kept in the view's tag. A tap resolves the item's
 * column code to an activity class via ColumnUtil.getEntry. If a class is found, that activity
 * starts with the code, the shared code list and, for GK1 to GK4, a numeric content type.
 */
package com.dravovia.mobileuniversity.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.common.ColumnUtil;
import com.dravovia.mobileuniversity.home.model.HomeItem;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.util.ArrayList;

public class LeftMenuAdapter extends BaseORAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<HomeItem> mMenuList;
	private Resources res;
	/**
	 * Passed unchanged to each launched activity as the Sliding-List extra.
	 */
	private ArrayList<String> mCodeList;

	public LeftMenuAdapter(Context cont, ArrayList<HomeItem> list,
			ArrayList<String> codeList) {
		super(cont);
		this.mContext = cont;
		this.mMenuList = list;
		this.mInflater = LayoutInflater.from(cont);
		res = getResources(cont);
		mCodeList = codeList;
	}

	@Override
	public int getCount() {
		return this.mMenuList.size();
	}

	@Override
	public Object getItem(int position) {
		return mMenuList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Final so that the click listener created below reads the item bound in this call, even
		// after the row view is later rebound to another position.
		final HomeItem item = mMenuList.get(position);
		ViewHolder holder = null;
		// Only a freshly inflated row looks up its child views; a recycled row brings its holder
		// back through the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.activity_home_left_menu_item, null);
			holder = new ViewHolder();
			holder.mItem = (TextView) convertView.findViewById(R.id.tv_item_name);
			holder.img = (ImageView) convertView.findViewById(R.id.left_menu_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Drawable draw = null;
		holder.mItem.setText(mMenuList.get(position).getColumnName());
		// An icon id of 0 skips the drawable lookup and clears the ImageView.
		if (mMenuList.get(position).getIconId() != 0) {
			draw = res.getDrawable(mMenuList.get(position).getIconId());
		}
		if (draw != null) {
			holder.img.setImageDrawable(draw);
		} else {
			holder.img.setImageDrawable(null);
		}

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String code = item.getColumnCode();
				// A null class means the code has no mapped screen, and the tap then does nothing.
				Class<? extends Object> clz = ColumnUtil.getEntry(code);
				if (clz != null) {
					Intent intent = new Intent(mContext, clz);
					// With CLEAR_TOP, any activities above an existing instance of the target on
					// the back stack are finished when it is launched.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intent.putStringArrayListExtra("Sliding-List", mCodeList);
					// GK1 to GK4 map to Content-type 1 to 4; for example, GK3 sends Content-type
					// 3. Any other code sends no content type.
					if (code.equals("GK1")) {
						intent.putExtra("Content-type", 1);
					} else if (code.equals("GK2")) {
						intent.putExtra("Content-type", 2);
					} else if (code.equals("GK3")) {
						intent.putExtra("Content-type", 3);
					} else if (code.equals("GK4")) {
						intent.putExtra("Content-type", 4);
					} else if (code.equals("ZX1") || code.equals("ZX2")
							|| code.equals("ZX3") || code.equals("ZX4")
							|| code.equals("ZX5") || code.equals("ZX6")) {
						intent.putExtra("ENTRY", code);
					} else if (code.startsWith("XY")) {
						intent.putExtra("ENTRY", code);
					}
					// ENTRY ends up as the code for every code, whichever branch above ran.
					intent.putExtra("ENTRY", code);
					mContext.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	/**
	 * Caches the row's name and icon views so reused rows skip findViewById.
	 */
	class ViewHolder {
		TextView mItem;
		ImageView img;
	}

}
