/*
 * Shows each playlist entry as a button labelled with its 1-based section number, and on click
 * opens the entry's link in an external viewer chosen by MIME type. The clicked position is stored
 * in selectedPosition and the list is redrawn, so getView gives that button the selected
 * background and every other button the plain one. Each button carries its link in its tag, and
 * the click handler reads the link from there.
 */
package com.dravovia.mobileuniversity.openClass.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.Toast;

import com.dravovia.mobileuniversity.openClass.model.Course;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.util.ArrayList;

/**
 * 课程点播选集的适配器
 * 
 */
public class CourseDetailAdapter extends BaseORAdapter {

	private ArrayList<Course> courses;
	private Context context;
	/**
	 * Index of the last clicked entry. -1 matches no position, so every button starts unselected.
	 */
	private int selectedPosition = -1;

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

	public CourseDetailAdapter(Context context, ArrayList<Course> courses) {
		super(context);
		this.courses = courses;
		this.context = context;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final Button button1;
		// Buttons are created in code, not inflated. A recycled view is cast back to Button on the
		// assumption that it was made here.
		if (convertView == null)
			button1 = new Button(this.context);
		else
			button1 = (Button) convertView;
		// The background follows the selected state, which is set from the last clicked position.
		button1.setSelected(position == selectedPosition);
		if(button1.isSelected())
			button1.setBackgroundResource(R.drawable.bt_chooseclass01);
		else
			button1.setBackgroundResource(R.drawable.bt_chooseclass02);

		// The label counts from 1: position 0 shows 第1节 and position 4 shows 第5节.
		button1.setText("第" + (position + 1) + "节");
		button1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		// The tag is set on every bind, so a recycled button does not keep the link of the entry
		// it showed before.
		button1.setTag(courses.get(position).getLinkpath());
		convertView = button1;
		convertView.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// Records this row's position as the selection and requests a redraw, so the
				// highlight moves to the clicked button.
				for (int i = 0; i < courses.size(); i++) {
					if (position == i)
						selectedPosition = i;
					notifyDataSetChanged();
				}
				String url = v.getTag().toString().trim();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				MimeTypeMap mMimeTypeMap = MimeTypeMap.getSingleton();
				// The type comes from the URL's file extension, so a link ending in .mp4 gives
				// video/mp4. With no extension or no known mapping the type is null, and the
				// intent carries only the URI.
				String mimeType = mMimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
				intent.setDataAndType(Uri.parse(url), mimeType);
				try {
					// startActivity throws when no installed app handles the intent. The catch
					// turns that into a long toast instead of a crash.
					context.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(context, "未找到视频播放器", Toast.LENGTH_LONG).show();
				}
			}
		});

		return convertView;
	}
}
