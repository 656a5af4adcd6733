/*
 * Shows faculty departments (FacultyBean.Faculty2Bean) as rows with a fixed icon and the
 * department name, and opens SchoolInfoActivity for the tapped one. getView keeps the image and
 * text views in a private ViewHolder on the row tag; the click sends Content-type 5 plus the
 * department's name and code under "Department-Title" and "Department-ID".
 */
package com.dravovia.mobileuniversity.overview.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.overview.SchoolInfoActivity;
import com.dravovia.mobileuniversity.overview.model.Department;
import com.dravovia.mobileuniversity.overview.model.FacultyBean;
import com.dravovia.orframework.android.BaseORAdapter;
import com.squareup.picasso.Picasso;
import com.solrifen.xjtu.R;

import java.util.List;

public class OverviewDepartmentAdapter extends BaseORAdapter {
	private Context mContext;
	private List<Department> mDepartmentList;
    private List<FacultyBean.Faculty2Bean> list;//院系列表
	
    public OverviewDepartmentAdapter(Context context, List<FacultyBean.Faculty2Bean> list) {
        super(context);
        this.mContext = context;
        this.list = list;
    }

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.overview_teachingstaff_list_item, null);
			vh = new ViewHolder();
			vh.img = (ImageView) convertView
					.findViewById(R.id.universityoverview_img_listitem_teachingstaff);
			vh.tv = (TextView) convertView
					.findViewById(R.id.universityoverview_tv_listitem_teachingstaff);
			convertView.setTag(vh);

		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// The icon is a bundled drawable pushed through Picasso on each bind, so every row,
		// recycled or new, ends up with the same image.
		Picasso.with(mContext).load(R.drawable.yxjs_list_icon).into(vh.img);
        vh.tv.setText(list.get(position).getDepartName());
		Drawable drawable = getResources(mContext).getDrawable(
				R.drawable.list03);
		// The background is reapplied per bind so recycled rows keep the list03 look.
		convertView.setBackgroundDrawable(drawable);

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, SchoolInfoActivity.class);
				// 5 is the Content-type sent for department entries; the main grid adapter sends 1
				// and 2 to the same activity.
				intent.putExtra("Content-type", 5);
				intent.putExtra("Department-Title", list.get(position).getDepartName());
				intent.putExtra("Department-ID", list.get(position).getDepartCode());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Caches the two child views found once per inflated row, so rebinding skips findViewById.
	 */
	private class ViewHolder {
		ImageView img;
		TextView tv;
	}
}
