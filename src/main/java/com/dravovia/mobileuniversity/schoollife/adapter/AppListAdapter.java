/*
 * Binds app records to list rows and opens a detail screen when a row is tapped. getView reuses a
 * ViewHolder on recycled rows and fills the icon through Picasso. It builds a five-star rating
 * from the app's level, writes a level label and a version-and-size line, and sets a click
 * listener that passes the row's AppBean to SLDetailFragmentActivity. The adapter keeps the
 * caller's list without copying it.
 */
package com.dravovia.mobileuniversity.schoollife.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravovia.mobileuniversity.schoollife.SLDetailFragmentActivity;
import com.dravovia.mobileuniversity.schoollife.model.AppBean;
import com.dravovia.orframework.android.BaseORAdapter;
import com.squareup.picasso.Picasso;
import com.solrifen.xjtu.R;

import java.util.ArrayList;

/**
 * 应用列表
 */
public class AppListAdapter extends BaseORAdapter {

	/**
	 * The caller's list, read directly for the row count, row contents and click targets.
	 */
	private ArrayList<AppBean> mData;

	private LayoutInflater mInflater;

	private Resources mRes;

	private Context mContext;

	public AppListAdapter(Context context, ArrayList<AppBean> data) {
		super(context);
		mContext = context;
		mData = data;
		mInflater = LayoutInflater.from(context);
		mRes = getResources(context);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Views are looked up once per inflated row and kept in the tag, so recycled rows skip
		// findViewById.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.school_life_app_list_item,
					null);
			holder = new ViewHolder();
			holder.mIcon = (ImageView) convertView.findViewById(R.id.icon_img);
			holder.mName = (TextView) convertView.findViewById(R.id.name_text);
			holder.mLevelGroup = (LinearLayout) convertView
					.findViewById(R.id.levelGroup);
			holder.mLevelLabel = (TextView) convertView
					.findViewById(R.id.level_label_text);
			holder.mVersion = (TextView) convertView
					.findViewById(R.id.version_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 设置图标
		holder.mIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		if (!TextUtils.isEmpty(mData.get(position).getAppSquareIcon())) {
			Picasso.with(mContext)
					.load(mData.get(position).getAppSquareIcon())
					.error(R.drawable.list_view_pic_02).into(holder.mIcon);
		} else {
			// With no icon address, any pending Picasso load for this recycled ImageView is
			// cancelled and the image cleared, so an earlier row's icon cannot show up here.
			Picasso.with(mContext).cancelRequest(holder.mIcon);
			holder.mIcon.setImageDrawable(null);
		}

		// 设置等级
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// Five fresh star views are built on every bind, all starting empty. The level step below
		// switches some of them to filled before they are added to the row.
		ArrayList<ImageView> imgs = new ArrayList<ImageView>();
		for (int i = 0; i < 5; i++) {
			ImageView starImg = new ImageView(mContext);
			starImg.setBackgroundDrawable(mRes.getDrawable(R.drawable.icon_star02));
			starImg.setLayoutParams(params);

			imgs.add(starImg);
		}

		// 设置应用名称
		if (!TextUtils.isEmpty(mData.get(position).getAppSquareName())) {
			holder.mName.setText(mData.get(position).getAppSquareName());
		} else {
			holder.mName.setText(null);
		}

		// 设置应用等级
		if (!TextUtils.isEmpty(String.valueOf(mData.get(position)
				.getAppSquareLevel()))) {
			holder.mLevelLabel.setText(String.format(
					mContext.getString(R.string.level), String.valueOf(mData
							.get(position).getAppSquareLevel())));

			// The level is halved, rounded and capped at five stars. Level 7 gives 3.5, which
			// rounds to 4 and fills the first four stars; level 12 gives 6, capped to 5. A level
			// that rounds to zero or below fills none.
			int level = Math.round((Float.parseFloat(String.valueOf(mData
					.get(position).getAppSquareLevel())) / 2));
			level = level > 5 ? 5 : level;
			for (int i = 0; i < level; i += 1) {
				ImageView img = imgs.get(i);
				img.setBackgroundDrawable(mRes
						.getDrawable(R.drawable.icon_star01));
				imgs.set(i, img);
			}
		} else {
			holder.mLevelLabel.setText(null);
		}
		// Clears the stars left from the row's previous binding so they don't pile up on recycled
		// views.
		holder.mLevelGroup.removeAllViews();

		for (int i = 0; i < imgs.size(); i++) {
			holder.mLevelGroup.addView(imgs.get(i));
		}
		// 设置应用版本和大小
		String versionStr = mContext.getString(R.string.version_size);

		// The four branches cover each pairing of empty and non-empty version and size, putting
		// the unknown text in place of whichever value is empty.
		if (TextUtils.isEmpty(mData.get(position).getAppSquareVersion())
				&& TextUtils.isEmpty(String.valueOf(mData.get(position)
						.getAppSquareSize()))) {
			holder.mVersion.setText(String.format(versionStr,
					mContext.getString(R.string.unknow),
					mContext.getString(R.string.unknow)));
		} else if (!TextUtils.isEmpty(mData.get(position).getAppSquareVersion())
				&& TextUtils.isEmpty(String.valueOf(mData.get(position)
						.getAppSquareSize()))) {
			holder.mVersion.setText(String.format(versionStr, mData
					.get(position).getAppSquareVersion(), mContext
					.getString(R.string.unknow)));
		} else if (TextUtils.isEmpty(mData.get(position).getAppSquareVersion())
				&& !TextUtils.isEmpty(String.valueOf(mData.get(position)
						.getAppSquareSize()))) {
			holder.mVersion.setText(String.format(versionStr,
					mContext.getString(R.string.unknow),
					String.valueOf(mData.get(position).getAppSquareSize())));
		} else if (!TextUtils.isEmpty(mData.get(position).getAppSquareVersion())
				&& !TextUtils.isEmpty(String.valueOf(mData.get(position)
						.getAppSquareSize()))) {
			holder.mVersion.setText(String.format(versionStr, mData
					.get(position).getAppSquareVersion(), String
					.valueOf(mData.get(position).getAppSquareSize())));
		}
		
		//设置点击事件
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Opens the detail activity with ENTRY XY8 and the AppBean at the position
				// captured when this row was bound. The bean is cast to Parcelable so it can
				// travel in the bundle.
				Intent intent = new Intent(mContext,
						SLDetailFragmentActivity.class);
				intent.putExtra("ENTRY", "XY8");
				
				Bundle bundle = new Bundle();
				bundle.putParcelable("appbean", (Parcelable) mData.get(position));
				intent.putExtras(bundle); 
				mContext.startActivity(intent);
			}
		});
		return convertView;

	}

	class ViewHolder {
		/**
		 * 应用图标
		 */
		ImageView mIcon;

		/**
		 * 应用名称
		 */
		TextView mName;

		/**
		 * 应用等级组
		 */
		LinearLayout mLevelGroup;

		/**
		 * 应用等级描述
		 */
		TextView mLevelLabel;

		/**
		 * 应用版本
		 */
		TextView mVersion;
	}

}
