/*
 * Binds favourite courses to rows laid out like the course list, adding a checkbox per row for an
 * edit mode that collects the ids of checked courses. setEdit switches the mode, and the next
 * redraw makes getView show or hide the checkboxes. getCheckeds hands the caller the live list of
 * checked ids to act on. Checked state lives in checkeds rather than in the views, so a recycled
 * row finds its tick by looking up its own course id. Leaving edit mode empties checkeds as soon
 * as any row is bound.
 */
package com.dravovia.mobileuniversity.openClass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravovia.mobileuniversity.openClass.model.Course;
import com.dravovia.orframework.android.BaseORAdapter;
import com.squareup.picasso.Picasso;
import com.solrifen.xjtu.R;

import java.util.ArrayList;

/**
 * 公开课课程列表的适配器
 * 
 */
public class CourseFavAdapter extends BaseORAdapter {

	private Context context;
	private LayoutInflater layoutInflater;
	private ArrayList<Course> courses;
	/**
	 * Read only inside getView, so a change made through setEdit takes effect on the next redraw.
	 */
	private boolean isEdit = false;
	/**
	 * Ids of checked courses, stored as strings. getCheckeds returns this same list object, so the
	 * caller sees every later change.
	 */
	private ArrayList<String> checkeds = new ArrayList<String>();

	@Override
	public int getCount() {
		return courses.size();
	}

	@Override
	public Object getItem(int position) {
		return courses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public CourseFavAdapter(Context context, ArrayList<Course> courses) {
		super(context);
		this.courses = courses;
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.fragment_openclass_favorite_item, null);
			holder.layoutRoot = (LinearLayout) convertView
					.findViewById(R.id.layoutRoot);
			holder.image = (ImageView) convertView
					.findViewById(R.id.imageView1);
			holder.textTitle = (TextView) convertView
					.findViewById(R.id.textView1);
			holder.textContext = (TextView) convertView
					.findViewById(R.id.textView2);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.checkBox1);

			// 设置样式
			convertView.setBackgroundDrawable(getResources(context).getDrawable(
					R.drawable.list01));
			holder.image.setBackgroundDrawable(getResources(context).getDrawable(
					R.drawable.list01_book));
			holder.checkBox.setButtonDrawable(getResources(context).getDrawable(
					R.drawable.choose_checkbox));
			
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// CENTER_INSIDE, unlike CENTER_CROP in the course list, keeps the whole picture visible
		// inside the view.
		holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		try {
			Picasso.with(context)
					.load(courses.get(position).getPicture())
					.error(R.drawable.list_view_pic_02).into(holder.image);
		} catch (Exception e) {
			Picasso.with(context).load(R.drawable.list_view_pic_02)
					.into(holder.image);
		}

		holder.textTitle.setText(courses.get(position).getName());
		holder.textContext
				.setText("主讲：" + courses.get(position).getTeacher());

		holder.checkBox.setTag(courses.get(position).getId());
		// Sets the tick from checkeds by course id, so a recycled row does not keep the tick of
		// the course it showed before.
		holder.checkBox.setChecked(checkeds.contains(holder.checkBox.getTag().toString()));
		
		if (isEdit) {
			holder.checkBox.setVisibility(CheckBox.VISIBLE);
			// The listener adds or removes the id held in the box's tag and then redraws. Because
			// it reads the id from the tag, it follows whichever course the row currently shows.
			holder.checkBox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked) {
								checkeds.add(buttonView.getTag().toString());
							} else {
								checkeds.remove(buttonView.getTag().toString());
							}
							notifyDataSetChanged();
						}
					});

		} else {
			// Outside edit mode the boxes are hidden and all selections are dropped, so
			// re-entering edit mode starts with nothing checked.
			holder.checkBox.setVisibility(CheckBox.GONE);
			checkeds.clear();
		}
		
		return convertView;
	}

	public class ViewHolder {
		private LinearLayout layoutRoot;
		private ImageView image;
		private TextView textTitle;
		private TextView textContext;
		private CheckBox checkBox;
	}

	/**
	 * Only stores the flag. The caller must call notifyDataSetChanged for rows to show or hide
	 * their checkboxes.
	 */
	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	public ArrayList<String> getCheckeds() {
		return this.checkeds;
	}
}
