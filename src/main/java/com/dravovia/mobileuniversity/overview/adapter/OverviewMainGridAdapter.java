/*
 * Builds a grid of bare ImageViews, one per ColumnEntity, each showing the entity's icon. A tap
 * maps the entity's column code to a Content-type and target screen: GK1 and GK2 open
 * SchoolInfoActivity, GK3 and GK4 open TeamListActivity. Every launch also carries mCodeList under
 * "Sliding-List", the same key the sliding menu adapter passes along with each of its own
 * launches.
 */
package com.dravovia.mobileuniversity.overview.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dravovia.mobileuniversity.common.ColumnEntity;
import com.dravovia.mobileuniversity.overview.SchoolInfoActivity;
import com.dravovia.mobileuniversity.overview.TeamListActivity;
import com.dravovia.orframework.android.BaseORAdapter;

import java.util.ArrayList;
import java.util.List;

public class OverviewMainGridAdapter extends BaseORAdapter {
	private List<ColumnEntity> mEntityList;
	private Context mContext;
	private ArrayList<String> mCodeList;

	public OverviewMainGridAdapter(Context context, List<ColumnEntity> list, ArrayList<String> codeList) {
		super(context);
		mContext = context;
		mEntityList = list;
		mCodeList = codeList;
	}

	@Override
	public int getCount() {
		return mEntityList.size();
	}

	@Override
	public Object getItem(int position) {
		return mEntityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageView img;
		if (convertView == null) {
			// No layout is inflated; the ImageView is made in code without layout params, so the
			// grid decides its size.
			img = new ImageView(mContext);
		} else {
			img = (ImageView) convertView;
		}
		// getIconId must return a drawable resource id, resolved through BaseORAdapter's
		// getResources.
		img.setImageDrawable(getResources(mContext).getDrawable(mEntityList.get(position).getIconId()));
		img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final Intent intent = new Intent();
				intent.putStringArrayListExtra("Sliding-List", mCodeList);
				
				// Codes are matched exactly and case-sensitively; e.g. "GK3" gives Content-type 3
				// and TeamListActivity, while a code outside GK1 to GK4 matches no branch and the
				// tap does nothing.
				if( mEntityList.get(position).getColumnCode().equals("GK1")){
					intent.putExtra("Content-type", 1);
					intent.setClass(mContext, SchoolInfoActivity.class);
					mContext.startActivity(intent);
				} else if( mEntityList.get(position).getColumnCode().equals("GK2")){
					intent.putExtra("Content-type", 2);
					intent.setClass(mContext, SchoolInfoActivity.class);
					mContext.startActivity(intent);
				} else if( mEntityList.get(position).getColumnCode().equals("GK3")){
					intent.putExtra("Content-type", 3);
					intent.setClass(mContext, TeamListActivity.class);
					mContext.startActivity(intent);
				} else if( mEntityList.get(position).getColumnCode().equals("GK4")){
					intent.putExtra("Content-type", 4);
					intent.setClass(mContext, TeamListActivity.class);
					mContext.startActivity(intent);
				}
			}
		});
		
		return img;
	}

}
