/*
 * Binds RecommendBean entries to teacher rows showing name, last-login date, college and
 * discipline, and loads each head image with Picasso. An empty value and the literal text "null",
 * in any case, both count as absent. Callers switch the busy flag with setmBusy. While it is set,
 * getView clears the head image instead of fetching it, and the row keeps the default picture
 * until it is bound again. Tapping a row opens TeacherPersonalPage with the user id, college,
 * discipline, name and image URL as extras.
 */
package com.dravovia.mobileuniversity.teacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravovia.mobileuniversity.teacher.TeacherPersonalPage;
import com.dravovia.mobileuniversity.teacher.model.RecommendBean;
import com.dravovia.orframework.android.BaseORAdapter;
import com.squareup.picasso.Picasso;
import com.solrifen.xjtu.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TeacherMainAdapter extends BaseORAdapter {

	public static final int MAIN_RECOMMEND = 0;
	public static final int LATEAST_UPDATE = 1;
	public static final int SEARCH_BY_COLLEGE = 3;
	public static final int SEARCH_BY_MAJOR = 4;

	/**
	 * Read only inside getView, so changing it does not rebind rows already on screen.
	 */
	private boolean isBusy = false;
	private Context mContext;
	private LayoutInflater mInflater;
	private Resources mRes;
	private ArrayList<RecommendBean> mList;

	public boolean ismBusy() {
		return isBusy;
	}

	public void setmBusy(boolean mBusy) {
		this.isBusy = mBusy;
	}

	public TeacherMainAdapter(Context context, ArrayList<RecommendBean> list,
			int kind) {
		super(context);
		mContext = context;
		mList = list;
		mInflater = LayoutInflater.from(context);
		mRes = getResources(context);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row is inflated and has its views looked up; a recycled row reuses the
		// holder from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.teacher_main_list_item,
					null);
			holder.mRootLayout = (RelativeLayout) convertView
					.findViewById(R.id.teacher_main_layout);
			holder.mHeadImg = (ImageView) convertView
					.findViewById(R.id.head_img);
			holder.mName = (TextView) convertView.findViewById(R.id.name_text);
			holder.mDate = (TextView) convertView.findViewById(R.id.date_text);
			holder.mDepartment = (TextView) convertView
					.findViewById(R.id.xueyuan_text);
			holder.mMajor = (TextView) convertView.findViewById(R.id.xueke_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mRootLayout.setBackgroundDrawable(mRes
				.getDrawable(R.drawable.list04));
		Drawable mDrawable = mRes.getDrawable(R.drawable.icon_update);
		// setCompoundDrawables draws nothing unless bounds are set, so the icon is sized to its
		// own minimum width and height.
		mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(),
				mDrawable.getMinimumHeight());
		holder.mDate.setCompoundDrawables(mDrawable, null, null, null);
		// Last login date is stored as epoch milliseconds
		String mTime = mList.get(position).getLastlogindate();
		if (TextUtils.isEmpty(mTime)) {
			// An empty value becomes the same blank run that unparsable text gets, so both show as
			// blank space.
			mTime = "                     ";
		} else {
			// A value that is not all decimal digits shows as the blank run. For example, "86400000"
			// (one day) formats as 1970-01-02 when the device time zone is UTC, because the default
			// zone is used.
			try {
			long theTime = Long.parseLong(mTime) ;
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			
			mTime = format.format(new Date(theTime));
			} catch (NumberFormatException e) {
				mTime = "                     ";
			}
		}
		String xueyuan = null;
		String xueke = null;
		// String.format fills the row's value into these templates. An absent value is passed as
		// an empty string, so the label's fixed text still shows.
		String xueyuanArgs = mContext.getResources().getString(
				R.string.xueyuan);
		String xuekeArgs = mContext.getResources().getString(R.string.xueke);
		// The text check catches a null sent as a word: "NULL" and "null" both count as absent,
		// just like an empty string.
		if (TextUtils.isEmpty(mList.get(position).getCollege())
				|| mList.get(position).getCollege()
						.equalsIgnoreCase("null")) {
			xueyuan = String.format(xueyuanArgs, "");
		} else {
			xueyuan = String.format(xueyuanArgs, mList.get(position)
					.getCollege());
		}
		if (TextUtils.isEmpty(mList.get(position).getDisciplines())
				|| mList.get(position).getDisciplines()
						.equalsIgnoreCase("null")) {
			xueke = String.format(xuekeArgs, "");
		} else {
			xueke = String.format(xuekeArgs, mList.get(position)
					.getDisciplines());
		}
		holder.mDate.setText(mTime);
		holder.mDepartment.setText(xueyuan);
		holder.mMajor.setText(xueke);

		if (TextUtils.isEmpty(mList.get(position).getName())
				|| mList.get(position).getName().equalsIgnoreCase("null")) {
			// Clearing the text stops a recycled row from showing the name left from its earlier
			// position.
			holder.mName.setText(null);
		} else {
			holder.mName.setText(mList.get(position).getName());
		}
		String mURL = mList.get(position).getImageUrl();

		// CENTER_INSIDE shrinks the picture to fit inside the view without cropping it.
		holder.mHeadImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// Skip image loading while the list is busy (e.g. scrolling)
		if (!ismBusy()) {
			// With no URL, any pending load is dropped, the image is cleared and the background is
			// set to the default picture.
			if (TextUtils.isEmpty(mURL)) {
				Picasso.with(mContext).cancelRequest(holder.mHeadImg);
				holder.mHeadImg.setImageDrawable(null);
				holder.mHeadImg
						.setBackgroundResource(R.drawable.personal_pic_bg);
			} else {
				// Picasso shows the default picture while loading and if the load fails. Calling
				// into on a recycled view replaces that view's earlier request.
				Picasso
						.with(mContext)
						.load(mURL)
						.error(R.drawable.personal_pic_bg)
						.placeholder(R.drawable.personal_pic_bg)
						.into(holder.mHeadImg);
			}
		}else{
			// The earlier request for this view is cancelled, so a late image cannot land on a row
			// that now shows another teacher.
			Picasso.with(mContext).cancelRequest(holder.mHeadImg);
			holder.mHeadImg.setImageDrawable(null);
			holder.mHeadImg
			.setBackgroundResource(R.drawable.personal_pic_bg);
		}

		holder.mRootLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Extras carry the bean's raw values, so empty strings or the text "null" pass
				// through unchanged, unlike the labels above.
				Intent mIntent = new Intent();
				mIntent.putExtra("uid", mList.get(position).getUserid());
				mIntent.putExtra("xy", mList.get(position).getCollege());
				mIntent
						.putExtra("xk", mList.get(position).getDisciplines());
				mIntent
						.putExtra("name", mList.get(position)
								.getName());
				mIntent
						.putExtra("url", mList.get(position)
								.getImageUrl());
				mIntent.setClass(mContext, TeacherPersonalPage.class);
				mContext.startActivity(mIntent);
			}
		});

		return convertView;
	}

	/**
	 * Caches a row's child views so findViewById runs only when the row is first inflated.
	 */
	public class ViewHolder {
		RelativeLayout mRootLayout;
		ImageView mHeadImg;
		TextView mName;
		TextView mDate;
		TextView mDepartment;
		TextView mMajor;
	}
}
