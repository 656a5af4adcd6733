/*
 * Binds menu codes to rows of an icon plus a name. The code "home" maps to a fixed home icon and
 * label. Any other code is looked up through ColumnUtil as a sub-column entity, whose icon
 * resource id and column name fill the row. getItem returns the code string, and getItemId returns
 * the position.
 */
package com.dravovia.mobileuniversity.scientific.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.common.ColumnEntity;
import com.dravovia.mobileuniversity.common.ColumnUtil;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.util.ArrayList;

public class ScientificMenuAdapter extends BaseORAdapter {

	private ArrayList<String> menuCodes;
	private Context mContext;

	// 封装控件
	class ViewHolder {
		ImageView image;
		TextView name;
	}

	public ScientificMenuAdapter(ArrayList<String> menuCodes, Context mContext) {
		super(mContext);
		this.menuCodes = menuCodes;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return  menuCodes.size();
	}

	@Override
	public Object getItem(int position) {
		return  menuCodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder mViewHolder;
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.scientfic_menu_adapter_item, null);

			mViewHolder.image = (ImageView) convertView
					.findViewById(R.id.menu_image);
			mViewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
			
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		
		System.out.println(menuCodes.size()+"+++");
		
		String code = menuCodes.get(position);
		// The match is exact and case-sensitive, so "Home" goes to the column lookup instead.
		if (code.equals("home")){
			mViewHolder.image.setImageDrawable(getResources(mContext).getDrawable(
					R.drawable.right_home));
			mViewHolder.name.setText("首页");
		}else {
			// The lookup runs on every bind of a non-home row, recycled ones included. The
			// entity's icon id is resolved to a drawable through getResources.
			ColumnEntity entity = ColumnUtil.getInstance(mContext).getSubColumnEnity(code);
			mViewHolder.image.setImageDrawable(getResources(mContext).getDrawable(
					entity.getListIconId()));
			mViewHolder.name.setText(entity.getColumnName());
		}

		
		return convertView;
	}

	
}
