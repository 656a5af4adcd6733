/*
 * Binds a list of Course objects to rows of the open-class course list, each row showing a cover
 * picture, the course name and the teacher. Rows are recycled through a ViewHolder kept in the
 * row's tag. Inflation, view lookups and styling therefore run only for new rows, while the
 * picture and texts are rebound on every getView call.
 */
package com.dravovia.mobileuniversity.openClass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
public class CourseAdapter extends BaseORAdapter {

	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Kept by reference, not copied. getCount, getItem and getView index straight into it, so
	 * changes made by the caller show only after notifyDataSetChanged.
	 */
	private ArrayList<Course> courses;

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
		// Every row reports the same id 0, so ids cannot tell rows apart.
		return 0;
	}

	public CourseAdapter(Context context, ArrayList<Course> courses) {
		super(context);
		this.courses = courses;
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled row already carries its holder and styling in its tag, so only a null
		// convertView is inflated and styled.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.fragment_openclass_item, null);
			holder.layoutRoot = (LinearLayout) convertView
					.findViewById(R.id.layoutRoot);
			holder.image = (ImageView) convertView
					.findViewById(R.id.imageView1);
			holder.textTitle = (TextView) convertView
					.findViewById(R.id.textView1);
			holder.textContext = (TextView) convertView
					.findViewById(R.id.textView2);
			// 设置样式
			convertView.setBackgroundDrawable(getResources(context).getDrawable(
					R.drawable.list01));
			holder.image.setBackgroundDrawable(getResources(context).getDrawable(
					R.drawable.list01_book));
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Picasso puts list_view_pic_02 in place when loading fails later. The catch handles
		// exceptions thrown while the request is being built, and loads the same drawable.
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

		return convertView;
	}

	/**
	 * Holds the row's child views, filled once at inflation and read on every rebind.
	 */
	public class ViewHolder {
		private LinearLayout layoutRoot;
		private ImageView image;
		private TextView textTitle;
		private TextView textContext;
	}
}
