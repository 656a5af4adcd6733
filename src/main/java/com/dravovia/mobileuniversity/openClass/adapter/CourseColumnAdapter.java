/*
 * Lists open-class categories, with an icon and a name in each row. The icon comes from
 * Course.iconId, which must be a drawable resource id written as a decimal string.
 * Integer.parseInt throws NumberFormatException on non-numeric text, and fetching the drawable
 * fails if the number is not a valid resource id. The adapter keeps the caller's list itself, so
 * changes to that list appear on the next refresh.
 */
package com.dravovia.mobileuniversity.openClass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.openClass.model.Course;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.util.ArrayList;

/**
 * 公开课分类列表的适配器: 分类图标 (iconId 为 drawable id) 和名称
 */
public class CourseColumnAdapter extends BaseORAdapter {

	private Context context;
	private ArrayList<Course> courses;

	public CourseColumnAdapter(Context context, ArrayList<Course> courses) {
		super(context);
		this.context = context;
		this.courses = courses;
	}

	@Override
	public int getCount() {
		return courses.size();
	}

	@Override
	public Object getItem(int position) {
		return courses.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_openclass_item, null);
			// The list01 background is set only when a row is first inflated, since recycled rows
			// keep it.
			convertView.setBackgroundDrawable(getResources(context).getDrawable(R.drawable.list01));
		}
		((ImageView) convertView.findViewById(R.id.imageView1)).setImageDrawable(
				getResources(context).getDrawable(Integer.parseInt(courses.get(position).getIconId())));
		((TextView) convertView.findViewById(R.id.textView1)).setText(courses.get(position).getName());
		return convertView;
	}
}
