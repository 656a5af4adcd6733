/*
 * Binds SpeechBean items to list rows that show a title and a date on alternating backgrounds, and
 * opens InfoDetailFragmentActivity for the tapped item. Each row is inflated once and reused
 * through a ViewHolder kept in the view's tag.
 */
package com.dravovia.mobileuniversity.info.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.info.InfoDetailFragmentActivity;
import com.dravovia.mobileuniversity.info.model.SpeechBean;
import com.dravovia.orframework.android.BaseORAdapter;
import com.dravovia.orframework.android.OrDateUtil;
import com.solrifen.xjtu.R;

import java.util.List;

public class SpeechAdapter extends BaseORAdapter {

	private List<SpeechBean> mNewsList;

	private Activity mContext;

	public SpeechAdapter(final Activity context, List<SpeechBean> newsList) {
		super(context);
		mContext = context;
		mNewsList = newsList;
	}

	@Override
	public int getCount() {
		return mNewsList.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder vh = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.speech_list_item, null);
			vh = new ViewHolder();
			vh.title = (TextView) convertView
					.findViewById(R.id.info_tv_news_list_title);
			vh.time = (TextView) convertView
					.findViewById(R.id.info_tv_news_list_time);
			vh.img = (ImageView) convertView
					.findViewById(R.id.info_img_news_list_pic);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// The background order is the reverse of MyZBListAdapter: even rows get list14 and odd
		// rows get list15. The background is reapplied on every bind because recycled rows keep
		// their old one.
		if (position % 2 == 0) {
			convertView.setBackgroundDrawable(getResources(mContext)
					.getDrawable(R.drawable.list14));
		} else {
			convertView.setBackgroundDrawable(getResources(mContext)
					.getDrawable(R.drawable.list15));
		}

		SpeechBean news = mNewsList.get(position);
		
		vh.title.setText(news.getTitle());
		// The stored date string and the yyyy-MM-dd pattern are passed to OrDateUtil, and its
		// result is shown unchanged.
		vh.time.setText(OrDateUtil.String2StrDate(news.getDate(), "yyyy-MM-dd"));
		
		// The listener is rebuilt on every bind so a recycled row opens the item now at its
		// position. The id and title are read from the list when the row is clicked, not when it
		// is bound.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent();
				mIntent.setClass(mContext, InfoDetailFragmentActivity.class);
				mIntent.putExtra("ENTRY", "ZX7");
				mIntent.putExtra("DETAIL_ID", mNewsList.get(position).getId());
				mIntent.putExtra("NEWS_TITLE", mNewsList.get(position).getTitle());
				mContext.startActivity(mIntent);
			}
		});
		
		return convertView;
	}

	class ViewHolder {
		TextView title;
		TextView time;
		ImageView img;
	}

}
