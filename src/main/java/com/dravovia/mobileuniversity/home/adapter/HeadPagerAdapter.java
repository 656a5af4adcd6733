/*
 * Builds one ImageView per TextNews, loads its picture through Picasso, and on a tap opens
 * InfoDetailFragmentActivity with ENTRY "ZX5", the news id and its tree id. Pages are created
 * fresh in instantiateItem and removed in destroyItem. Because getItemPosition answers
 * POSITION_NONE, notifyDataSetChanged discards and rebuilds every page after the shared list
 * changes.
 */
package com.dravovia.mobileuniversity.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dravovia.mobileuniversity.info.InfoDetailFragmentActivity;
import com.dravovia.mobileuniversity.info.model.TextNews;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 首页顶部新闻图片, 点击打开新闻详情
 */
public class HeadPagerAdapter extends PagerAdapter {
	private Context mContext;
	private List<TextNews> mNews;

	public HeadPagerAdapter(Context context, List<TextNews> news) {
		mContext = context;
		mNews = news;
	}

	@Override
	public int getCount() {
		return mNews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The item is final so the click listener keeps this page's news item even if the list
		// changes later.
		final TextNews news = mNews.get(position);
		ImageView img = new ImageView(mContext);
		// FIT_XY stretches the picture to the page bounds and does not keep its aspect ratio.
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		Picasso.with(mContext).load(news.getWbpicurl()).into(img);
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, InfoDetailFragmentActivity.class);
				intent.putExtra("ENTRY", "ZX5");
				intent.putExtra("DETAIL_ID", news.getWbnewsid());
				intent.putExtra("wbtreeid", news.getWbtreeid());
				mContext.startActivity(intent);
			}
		});
		container.addView(img);
		// The returned view is the page key that isViewFromObject and destroyItem rely on.
		return img;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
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
