/*
 * Pages through downloadable skins, building each page in code as a vertical layout with the
 * preview image, which Picasso loads from the skin's image address, above the skin's name. Pages
 * are added to the container when instantiated and removed when destroyed, and the page view
 * itself serves as the key object.
 */
package com.dravovia.mobileuniversity.setting.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravovia.mobileuniversity.setting.model.Skin;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 可下载皮肤: 预览图与名称
 */
public class SkinPagerAdapter extends PagerAdapter {
	private Context mContext;
	private List<Skin> mSkinList;

	public SkinPagerAdapter(Context context, List<Skin> list) {
		mContext = context;
		mSkinList = list;
	}

	@Override
	public int getCount() {
		return mSkinList.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Skin skin = mSkinList.get(position);
		LinearLayout page = new LinearLayout(mContext);
		page.setOrientation(LinearLayout.VERTICAL);
		ImageView img = new ImageView(mContext);
		Picasso.with(mContext).load(skin.getSkinImage()).into(img);
		// Height 0 with weight 1 gives the image all the height the name label leaves free.
		page.addView(img, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		TextView name = new TextView(mContext);
		name.setText(skin.getSkinName());
		page.addView(name);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same view that instantiateItem returned, which isViewFromObject matches by
		// identity.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// 列表原地刷新, 全部重建
		return POSITION_NONE;
	}
}
