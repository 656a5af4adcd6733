/*
 * Feeds course pictures to a Gallery as fixed-size framed ImageViews and keeps a RadioGroup of
 * indicator dots matched to the number of courses. The dots are rebuilt only in
 * notifyDataSetChanged, so the caller must call it after filling the list to get one dot per
 * course. The group's first child at construction serves as the layout template for every dot.
 */
package com.dravovia.mobileuniversity.openClass.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dravovia.mobileuniversity.openClass.model.Course;
import com.dravovia.orframework.android.BaseORAdapter;
import com.squareup.picasso.Picasso;
import com.solrifen.xjtu.R;

import java.util.ArrayList;

/**
 * 公开课侧滑画廊的适配器
 * 
 */
public class GallryAdapter extends BaseORAdapter {

	private Context context;
	private RadioGroup radioGroup;
	/**
	 * The group's first child when the adapter is built. Its layout params are copied onto every
	 * new dot, so the group needs at least one child at that moment.
	 */
	private RadioButton tem;

	public GallryAdapter(Context context,ArrayList<Course> courses, RadioGroup radioGroup) {
		super(context);
		this.context = context;
		this.courses = courses;
		this.radioGroup = radioGroup;
		tem = (RadioButton) radioGroup.getChildAt(0);
	}

	private ArrayList<Course> courses;

	@Override
	public int getCount() {
		return courses.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the Course.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null)
			imageView = new ImageView(context);
		else
			imageView = (ImageView) convertView;

		// 设置Bitmap对象
		try {
			Picasso.with(context)
			.load(courses.get(position).getPicture())
			.error(R.drawable.list_view_pic_02)
			.into(imageView);
		} catch (Exception e) {
			Picasso.with(context)
			.load(R.drawable.list_view_pic_02)
			.into(imageView);
		}
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Width, height and padding come from dimension resources, converted to pixels for the
		// current screen density.
		imageView.setLayoutParams(new Gallery.LayoutParams(context
				.getResources().getDimensionPixelSize(
						R.dimen.openclassgalleryimage_w), context
				.getResources().getDimensionPixelSize(
						R.dimen.openclassgalleryimage_h)));
		int padding = context.getResources().getDimensionPixelSize(
				R.dimen.openclassPadding);
		imageView.setPadding(padding, padding, padding, padding);
		// The picture drawable is the background and the padding leaves a border of it visible
		// around the loaded image.
		imageView.setBackgroundDrawable(getResources(context).getDrawable(
				R.drawable.picture));
		convertView = imageView;
		return convertView;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void notifyDataSetChanged() {
		if (this.radioGroup != null) {
			this.radioGroup.removeAllViews();
			RadioButton temRadioButton;
			// The old dots are removed first, then one dot is added per course, so 5 courses give
			// exactly 5 dots. The dots are not clickable, so the user cannot change them directly.
			for (int i = 0; i < courses.size(); i++) {
				temRadioButton = new RadioButton(context);
				temRadioButton.setButtonDrawable(getResources(context).getDrawable(
						R.drawable.point_checkbox));
				temRadioButton.setLayoutParams(tem.getLayoutParams());
				temRadioButton.setClickable(false);
				radioGroup.addView(temRadioButton);
			}
		}
		// Still runs the base notification so the Gallery itself redraws with the new list.
		super.notifyDataSetChanged();
	}
}
