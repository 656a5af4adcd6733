/*
 * Shows a list of TextNews items two per row, each cell holding a Picasso-loaded picture, a title
 * and a show-count text, and opens InfoDetailFragmentActivity for the tapped item. getCount folds
 * the list into rows, and getView maps row p to items 2p and 2p+1, reusing row views through a
 * ViewHolder kept as the view's tag. The mShouldLoadImage flag is set from outside and read on
 * each bind. It decides whether pictures are fetched from their URLs or replaced by a placeholder
 * drawable.
 */
package com.dravovia.mobileuniversity.info.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravovia.mobileuniversity.info.InfoDetailFragmentActivity;
import com.dravovia.mobileuniversity.info.model.TextNews;
import com.dravovia.orframework.android.BaseORAdapter;
import com.squareup.picasso.Picasso;
import com.solrifen.xjtu.R;

import java.util.List;

public class ImageListAdapter extends BaseORAdapter {
    /**
     * The constructor stores the caller's list without copying. Each adapter row reads two
     * consecutive entries from it, so its size sets the row count.
     */
    private List<TextNews> imageNews;

    private LayoutInflater mInflater;
    private Resources mRes;
    private Context context;
    /**
     * Read only in getView. While false, no Picasso load starts and both pictures show
     * photoview03_01 instead. A change shows up on rows only as they are next bound.
     */
    private boolean mShouldLoadImage = true;


    public ImageListAdapter(Context context, List<TextNews> imageNews) {
        super(context);
        this.context = context;
        this.imageNews = imageNews;
        mInflater = LayoutInflater.from(context);
        mRes = getResources(context);
    }

    @Override
    public int getCount() {
        // Rounds half the list size up: 4 items give 2 rows, 5 give (5+1)/2 = 3 rows with the last
        // row half filled, 1 gives 1, and an empty list gives 0. The size == 1 branch yields the
        // same 1 that the general odd formula would.
        if (imageNews.size() % 2 == 0) {
            return imageNews.size() / 2;
        } else {
            if (imageNews.size() == 1) {
                return 1;
            } else {
                return (imageNews.size() + 1) / 2;
            }
        }
    }

    @Override
    public Object getItem(int position) {
        return imageNews.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflates the two-cell row layout only when no recycled view is passed in. Every child
        // lookup is cached in a ViewHolder stored as the view's tag, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.news_image_list_item,
                    null);
            holder.leftLayout = (RelativeLayout) convertView
                    .findViewById(R.id.left_part);
            holder.leftImg = (ImageView) convertView.findViewById(R.id.left_img);
            holder.leftLatestImg = (ImageView) convertView
                    .findViewById(R.id.left_latest_img);
            holder.leftNumberTxt = (TextView) convertView
                    .findViewById(R.id.left_count_text);
            holder.leftTxt = (TextView) convertView.findViewById(R.id.left_text);
            holder.guanzhu = (LinearLayout) convertView
                    .findViewById(R.id.guanzhu_layout);
            holder.eyes1 = (ImageView) convertView.findViewById(R.id.eyes1);

            holder.rightLayout = (RelativeLayout) convertView
                    .findViewById(R.id.right_part);
            holder.rightImg = (ImageView) convertView
                    .findViewById(R.id.right_img);
            holder.rightLatestImg = (ImageView) convertView
                    .findViewById(R.id.right_latest_img);
            holder.rightNumberTxt = (TextView) convertView
                    .findViewById(R.id.right_count_text);
            holder.rightTxt = (TextView) convertView
                    .findViewById(R.id.right_text);
            holder.guanzhu2 = (LinearLayout) convertView
                    .findViewById(R.id.guanzhu_layout2);
            holder.eyes2 = (ImageView) convertView.findViewById(R.id.eyes2);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every visual property is reset on each bind because convertView may come from another
        // row and still carry that row's state.
        holder.leftLatestImg.setVisibility(View.GONE);

        holder.leftLayout.setBackgroundDrawable(mRes
                .getDrawable(R.drawable.photoview03));
        holder.rightLayout.setBackgroundDrawable(mRes
                .getDrawable(R.drawable.photoview03));
        holder.guanzhu.setBackgroundDrawable(mRes
                .getDrawable(R.drawable.photoview04));
        holder.guanzhu2.setBackgroundDrawable(mRes
                .getDrawable(R.drawable.photoview04));
        holder.eyes1.setBackgroundDrawable(mRes.getDrawable(R.drawable.icon110));
        holder.eyes2.setBackgroundDrawable(mRes.getDrawable(R.drawable.icon110));
        holder.leftImg.setBackgroundDrawable(mRes
                .getDrawable(R.drawable.photoview03_01));
        holder.rightImg.setBackgroundDrawable(mRes
                .getDrawable(R.drawable.photoview03_01));

        holder.leftImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Row position p shows item 2p on the left; for example, row 2 shows items 4 and 5.
        String url = imageNews.get(position * 2).getWbpicurl();
        // Cancels any load still pending for these image views from the row they showed before.
        // Without this, an earlier image could arrive after the new one is set.
        Picasso.with(context).cancelRequest(holder.leftImg);
        Picasso.with(context).cancelRequest(holder.rightImg);
        if (mShouldLoadImage) {
            // A null or empty URL shows the placeholder, and a failed download shows
            // list_view_pic_02 as Picasso's error drawable.
            if (TextUtils.isEmpty(url)) {
                holder.leftImg.setImageResource(R.drawable.photoview03_01);
            } else {
                Picasso.with(context)
                        .load(url).error(R.drawable.list_view_pic_02)
                        .into(holder.leftImg);
            }
        } else {
            holder.leftImg.setImageResource(R.drawable.photoview03_01);
        }

        holder.leftTxt.setText(imageNews.get(position * 2).getWbtitle());
        holder.leftNumberTxt.setText(imageNews.get(position * 2).getWbshowtimes());

        // Made visible again on every bind because a recycled view may have been the half-empty
        // last row, where the right cell was hidden.
        holder.rightLayout.setVisibility(View.VISIBLE);
        // 若数量是2的倍数，右边显示的有值
        if (imageNews.size() % 2 == 0) {
            holder.rightLatestImg.setVisibility(View.GONE);
            holder.rightImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String url1 = imageNews.get(position * 2 + 1).getWbpicurl();
            if (mShouldLoadImage) {
                if (TextUtils.isEmpty(url1)) {
                    holder.rightImg
                            .setImageResource(R.drawable.photoview03_01);
                } else {
                    Picasso.with(context)
                            .load(url1).error(R.drawable.list_view_pic_02)
                            .into(holder.rightImg);
                }
            } else {
                holder.rightImg.setImageResource(R.drawable.photoview03_01);
            }
            holder.rightTxt.setText(imageNews.get(position * 2 + 1).getWbtitle());
            holder.rightNumberTxt.setText(imageNews.get(position * 2 + 1).getWbshowtimes());
        } else {
            // With an odd count, only the final row lacks item 2p+1. For example, 5 items give
            // rows 0 to 2, and row 2 would need index 5, so its right cell is set INVISIBLE, which
            // keeps its space in the layout instead of collapsing it.
            if (position * 2 + 1 >= imageNews.size()) {
                holder.rightLayout.setVisibility(View.INVISIBLE);
            } else if (position * 2 + 1 < imageNews.size()) {
                // Other rows of an odd-sized list fill the right cell exactly as the even-size
                // branch does.
                holder.rightLatestImg.setVisibility(View.GONE);
                holder.rightImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                String url2 = imageNews.get(position * 2 + 1).getWbpicurl();
                if (mShouldLoadImage) {
                    if (TextUtils.isEmpty(url2)) {
                        holder.rightImg
                                .setImageResource(R.drawable.photoview03_01);
                    } else {
                        Picasso.with(context)
                                .load(url2)
                                .error(R.drawable.list_view_pic_02)
                                .into(holder.rightImg);
                    }
                } else {
                    holder.rightImg.setImageResource(R.drawable.photoview03_01);
                }
                holder.rightTxt.setText(imageNews.get(position * 2 + 1)
                        .getWbtitle());
                holder.rightNumberTxt.setText(imageNews.get(position * 2 + 1).getWbshowtimes());
            }
        }

        // Listeners are replaced on each bind and capture the current position, so a recycled view
        // opens the item it now shows. The item itself is read from the list at click time.
        holder.leftLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,
                        InfoDetailFragmentActivity.class);
                String newsid = imageNews.get(position * 2).getWbnewsid();
                String wbtreeid = imageNews.get(position * 2).getWbtreeid();
                // Passes the fixed ENTRY value ZX6 together with the item's tree id and news id as
                // extras for InfoDetailFragmentActivity.
                intent.putExtra("ENTRY", "ZX6");
                intent.putExtra("wbtreeid", wbtreeid);
                intent.putExtra("DETAIL_ID", newsid);
                context.startActivity(intent);
            }
        });
        holder.rightLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,
                        InfoDetailFragmentActivity.class);
                String newsid = "";
                String wbtreeid = "";
                // If item 2p+1 does not exist, the id extras stay as empty strings instead of
                // indexing past the end of the list.
                if (position * 2 + 1 < imageNews.size()) {
                    newsid = imageNews.get(position * 2 + 1).getWbnewsid();
                    wbtreeid = imageNews.get(position * 2 + 1).getWbtreeid();
                }
                intent.putExtra("ENTRY", "ZX6");
                intent.putExtra("wbtreeid", wbtreeid);
                intent.putExtra("DETAIL_ID", newsid);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds the child views of both cells of a row, looked up once at inflation and reused through
     * the row's tag.
     */
    public class ViewHolder {
        public ImageView leftImg, leftLatestImg, rightImg, rightLatestImg;
        public RelativeLayout leftLayout, rightLayout;
        public TextView leftNumberTxt, rightNumberTxt, leftTxt, rightTxt;
        public LinearLayout guanzhu, guanzhu2;
        public ImageView eyes1, eyes2;

    }

    public boolean ismShouldLoadImage() {
        return mShouldLoadImage;
    }

    /**
     * Only stores the flag and does not rebind any rows by itself.
     */
    public void setmShouldLoadImage(boolean mShouldLoadImage) {
        this.mShouldLoadImage = mShouldLoadImage;
    }

}
