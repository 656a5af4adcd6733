/*
 * Drives a two-level list: groups are the strings in mGroupData, and each group's children are the
 * YuanshiDetailBean list stored in mChildrenData under that same string. Every child lookup goes
 * group position to key to list to child position, so each key in mGroupData needs a non-null list
 * in the map or counts and views throw. Child rows reuse overview_person_list_item through a
 * private ViewHolder, and a tap is handed to OpenResumeClickListener with the row's bean.
 */
package com.dravovia.mobileuniversity.overview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.overview.model.YuanshiDetailBean;
import com.dravovia.mobileuniversity.overview.util.OpenResumeClickListener;
import com.dravovia.orframework.android.BaseORExpandableListAdapter;
import com.squareup.picasso.Picasso;
import com.solrifen.xjtu.R;

import java.util.HashMap;
import java.util.List;

public class OverviewNameExpandListAdapter extends BaseORExpandableListAdapter {
	private Context mContext;
	private List<String> mGroupData;
	private HashMap<String, List<YuanshiDetailBean>> mChildrenData;
	private boolean mLoadImage = true;

	public OverviewNameExpandListAdapter(Context context, List<String> groupData,
			HashMap<String, List<YuanshiDetailBean>> chData) {
		super(context);
		mContext = context;
		mGroupData = groupData;
		mChildrenData = chData;
	}

	@Override
	public int getGroupCount() {
		return mGroupData.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		String key = mGroupData.get(groupPosition);
		List<YuanshiDetailBean> list = mChildrenData.get(key);
		// A key absent from the map gives null here and a NullPointerException; an empty list
		// gives a group with no children.
		return list.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns the group's child list, not the key string shown as the group label.
		return mChildrenData.get(mGroupData.get(groupPosition));
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mChildrenData.get(mGroupData.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The product is computed in int and then widened to long; e.g. group 2, child 3 gives 2 *
		// 65535 + 3 = 131073.
		return groupPosition * 0xffff + childPosition; // 因为不会有超过65534个Child，所以可以这样唯一标识Group-Child了
	}

	@Override
	public boolean hasStableIds() {
		// Returning false tells the list view not to treat these ids as tied to the same item
		// across data changes.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.overview_layout_name_expand_group_item, null);
		}

		TextView name = (TextView) convertView.findViewById(R.id.overview_tv_sort_group_item);
		name.setText(mGroupData.get(groupPosition).toString());
		
		// The bar02 background is set on each bind, so recycled group rows keep the same look.
		name.setBackgroundDrawable(getResources(mContext).getDrawable(R.drawable.bar02));
		return convertView;
	}

	private static class ViewHolder {
		ImageView image;
		TextView name;
		TextView college;
		TextView subject;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ViewHolder vh = null;
		
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.overview_person_list_item, null);
			vh = new ViewHolder();
			vh.image = (ImageView) convertView.findViewById(R.id.head_img);
			vh.name = (TextView) convertView.findViewById(R.id.name_text);
			vh.college = (TextView) convertView.findViewById(R.id.overview_tv01_person_list);
			vh.subject = (TextView) convertView.findViewById(R.id.overview_tv02_person_list);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		// Same key lookup as getChild; the bean is final so the click listener attached below can
		// hold it.
		final YuanshiDetailBean bean = mChildrenData.get(mGroupData.get(groupPosition)).get(
				childPosition);
		
		// When the image is null or "", any pending load is cancelled and the layout's list04_picture
		// is shown again.
		if(bean.getImage()!=null && !bean.getImage().equals("") ){
			Picasso.with(mContext).load(bean.getImage()).into(vh.image);
		} else {
			Picasso.with(mContext).cancelRequest(vh.image);
			vh.image.setImageResource(R.drawable.list04_picture);
		}
		
		vh.name.setText(bean.getName());
		// These labels are literal strings, whereas the other person-list adapters read their
		// labels from string resources.
		vh.subject.setText("学科:  " + bean.getSubject());
		vh.college.setText("学院:  " + bean.getDepartName());
		// A new listener is attached on each bind, replacing the one a recycled row carried for
		// its previous bean.
		convertView.setOnClickListener(new OpenResumeClickListener(mContext, bean));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children report as not selectable; taps are handled by each row's own click listener
		// instead.
		return false;
	}

	public void setLoadImage(boolean b) {
		mLoadImage = b;
	}

}
