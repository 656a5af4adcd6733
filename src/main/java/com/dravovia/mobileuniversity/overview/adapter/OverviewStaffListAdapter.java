/*
 * Binds staff members (YuanshiDetailBean) into overview_person_list_item rows through
 * PersonListViewHolder, showing photo, name, major field and department, and recycles rows through
 * the holder stored in the view tag. A tap sends the bean as a Parcelable under "yuanshi_detail"
 * to TeacherDetailActivity, the same key LyysListAdapter uses, so both lists open the same detail
 * screen.
 */
package com.dravovia.mobileuniversity.overview.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravovia.mobileuniversity.overview.TeacherDetailActivity;
import com.dravovia.mobileuniversity.overview.model.Person;
import com.dravovia.mobileuniversity.overview.model.PersonListViewHolder;
import com.dravovia.mobileuniversity.overview.model.YuanshiDetailBean;
import com.dravovia.mobileuniversity.overview.util.RESTUrl;
import com.dravovia.orframework.android.BaseORAdapter;
import com.squareup.picasso.Picasso;
import com.solrifen.xjtu.R;

import java.util.List;

public class OverviewStaffListAdapter extends BaseORAdapter {
	private Context mContext;
	private List<YuanshiDetailBean> mList;

	public OverviewStaffListAdapter(Context context, List<YuanshiDetailBean> list) {
		super(context);
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PersonListViewHolder vh = null;
		// A null convertView is inflated and given a holder in its tag; a recycled one must carry
		// that tag, or the cast fails.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.overview_person_list_item, null);
			vh = new PersonListViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (PersonListViewHolder) convertView.getTag();
		}

		final YuanshiDetailBean bean = mList.get(position);

		// Picasso only loads when the URL is non-null and non-empty. It shows list04_picture
		// while loading and on error.
		if (bean.getImage()!=null && !bean.getImage().equals("")) {
			Picasso.with(mContext).load(bean.getImage())
			.error(R.drawable.list04_picture)
			.placeholder(R.drawable.list04_picture)
			.into(vh.mHeadImg);
		} else {
			// Cancelling first stops a load started for the row's previous bean from landing after
			// the default image is set.
			Picasso.with(mContext).cancelRequest(vh.mHeadImg);
			vh.mHeadImg.setImageResource(R.drawable.list04_picture);
		}

		vh.mNameTv.setText(mList.get(position).getName());
		// Unlike LyysListAdapter, this line shows getMajorField under the staff subject label, not
		// getSubject.
		vh.mMessage1Tv.setText(mContext.getString(R.string.overview_staff_list_subject) + mList.get(position).getMajorField());
		vh.mMessage2Tv.setText(mContext.getString(R.string.overview_staff_list_department) + mList.get(position).getDepartName());
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,TeacherDetailActivity.class);
				// position is final and read when tapped, so the list must still hold a bean at
				// that index then.
				intent.putExtra("yuanshi_detail", (Parcelable) mList.get(position));
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Builds the REST address from the path "Introduction/getPerson/" with the person's id as its
	 * only argument and returns it as a string.
	 */
	private String getUrl(Person bean) {
		RESTUrl url = new RESTUrl("Introduction/getPerson/", new String[] { bean.getPersonId() });
		return url.toString();
	}
}
