/*
 * Binds a list of NewsInfo items to single list rows showing a title and a formatted time on
 * alternating backgrounds, and opens InfoDetailFragmentActivity for the tapped news. getView
 * reuses rows through a ViewHolder tag and formats every time with the one SimpleDateFormat held
 * in a field.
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
import com.dravovia.mobileuniversity.info.model.NewsInfo;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class InfoNewsAdapter extends BaseORAdapter {

    private List<NewsInfo> mNewsList;
    private Activity mContext;
    /**
     * Formats epoch-millisecond times as yyyy-MM-dd HH:mm:ss in the default time zone. It is used
     * both when binding a row and when building the click intent.
     */
    private SimpleDateFormat sdf;


    public InfoNewsAdapter(Activity context, List<NewsInfo> list) {
        super(context);
        mContext = context;
        mNewsList = list;
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    }

    @Override
    public int getCount() {
        return mNewsList.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.info_news_list_item, null);
            vh = new ViewHolder();
            vh.title = (TextView) convertView.findViewById(R.id.info_tv_news_list_title);
            vh.time = (TextView) convertView.findViewById(R.id.info_tv_news_list_time);
            vh.img = (ImageView) convertView.findViewById(R.id.info_img_news_list_pic);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Even positions get list14 and odd ones list15. The background is set on every bind
        // because the row view may be recycled.
        if (position % 2 == 0) {
            convertView.setBackgroundDrawable(getResources(mContext).getDrawable(R.drawable.list14));

        } else {
            convertView.setBackgroundDrawable(getResources(mContext).getDrawable(R.drawable.list15));
        }
        final NewsInfo news = mNewsList.get(position);
        vh.title.setText(news.getNewsTitle());
        // getNewsTime is parsed as a decimal millisecond count. A null or non-numeric value makes
        // Long.parseLong throw NumberFormatException out of getView.
        vh.time.setText(sdf.format(new Date(Long.parseLong(news.getNewsTime()))));

        //点击一条新闻进入详情页，将新闻信息传递过去
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, InfoDetailFragmentActivity.class);
                // key_date is re-formatted from the news object captured at bind time, while the
                // id and title are read from the list by position when the click happens.
                intent.putExtra("key_date", sdf.format(new Date(Long.parseLong(news.getNewsTime()))));
                intent.putExtra("ENTRY", "ZX1");
                intent.putExtra("DETAIL_ID", mNewsList.get(position).getNewsId());
                intent.putExtra("NEWS_TITLE", mNewsList.get(position).getNewsTitle());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView title;
        ImageView img;
        TextView time;
    }
}
