/*
 * Shows installed skin packages, each with a preview image and name read from that package's own
 * resources through createPackageContext. A parallel list of flags marks which skin is selected.
 * changeState sets exactly one flag and redraws. Only the left-hand views of each row are looked
 * up and bound.
 */
package com.dravovia.mobileuniversity.setting.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.List;

public class SkinAdapter extends BaseORAdapter {

	private LayoutInflater mInflater;

	/**
	 * Holds one flag per entry of mAppList, matched by index. getView reads both lists at each
	 * position, so they must stay the same length.
	 */
	private ArrayList<Boolean> mChoosed;
	private List<ApplicationInfo> mAppList;

	private Resources mRes;
	
	private Context context;

	public SkinAdapter(Context context, ArrayList<Boolean> choosed,
			List<ApplicationInfo> list) {
		super(context);
		this.context = context;
		mInflater = LayoutInflater.from(context);
		mRes = getResources(context);
		mChoosed = choosed;
		mAppList = list;
	}

	@Override
	public int getCount() {
		return mAppList.size();
	}

	@Override
	public Object getItem(int position) {
		return mAppList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	class ViewHolder {
		LinearLayout mRootLayout;
		FrameLayout mLeftPart;
		FrameLayout mRightPart;
		ImageView mLeftBgImage;

		ImageView mLeftSkinImage;
		ImageView mLeftSkinBottom;
		TextView mLeftSkinRank;
		ImageView mRightBgImage;
		ImageView mRightSkinImage;
		ImageView mRightSkinBottom;
		TextView mRightSkinRank;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_setting_skin_item, null);

			holder = new ViewHolder();
			holder.mRootLayout = (LinearLayout) convertView
					.findViewById(R.id.setting_skin_item);
			holder.mLeftPart = (FrameLayout) convertView
					.findViewById(R.id.left_skin_part);
			holder.mLeftBgImage = (ImageView) convertView
					.findViewById(R.id.left_choose_bg);
			holder.mLeftSkinBottom = (ImageView) convertView
					.findViewById(R.id.left_skin_bottom);
			holder.mLeftSkinImage = (ImageView) convertView
					.findViewById(R.id.left_skin);
			holder.mLeftSkinRank = (TextView) convertView
					.findViewById(R.id.left_skin_rank);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}

        // Resources default to this app's own. If the skin package is not installed, the stack
        // trace is printed and the row is drawn from these resources instead.
        Resources res = context.getResources();
        try {
        Context c = context.createPackageContext(mAppList.get(position).packageName,
                Context.CONTEXT_IGNORE_SECURITY);
        res = c.getResources();
        }catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
		// 设置皮肤图标
		holder.mLeftSkinImage.setBackgroundDrawable(res.getDrawable(R.drawable.preview));

        //设置皮肤名称
        if(mAppList.get(position).packageName.equals(context.getPackageName())){
            holder.mLeftSkinRank.setText(R.string.default_skin);
        }
        else{
            // descriptionRes is resolved in the skin package. A zero or unknown id throws
            // NotFoundException, and the row then shows skin_unknown.
            try{
                holder.mLeftSkinRank.setText(res.getString(mAppList.get(position).descriptionRes));
            }
            catch(Resources.NotFoundException e){
                holder.mLeftSkinRank.setText(R.string.skin_unknown);
            }
        }

		// 图标被选中
		if (mChoosed.get(position)) {
            holder.mLeftBgImage.setBackgroundDrawable(res.getDrawable(R.drawable.view_choose));
		} else {
			holder.mLeftBgImage.setBackgroundDrawable(null);
		}

		return convertView;
	}

	/**
	 * Makes position the only selected entry. For three entries and position 1, the flags become
	 * [false, true, false], and the list is then redrawn.
	 */
	public void changeState(int position) {
		mChoosed.set(position, true);
		for (int i = 0; i < mChoosed.size(); i++) {
			if (i != position)
				mChoosed.set(i, false);
		}
		notifyDataSetChanged();

	}

}
