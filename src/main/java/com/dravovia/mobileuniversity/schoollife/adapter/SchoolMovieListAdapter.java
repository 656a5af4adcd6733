/*
 * Binds FilmItem entries to rows showing a cover image, a title, a publish date and a click count.
 * Covers are fetched with Picasso unless image loading has been switched off through
 * setmShouldLoadImage. When it is off, every row shows the list_view_pic_02 placeholder. Rows are
 * recycled through a ViewHolder tag, and backgrounds alternate between two drawables by position.
 */
package com.dravovia.mobileuniversity.schoollife.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravovia.mobileuniversity.schoollife.model.FilmItem;
import com.dravovia.orframework.android.BaseORAdapter;
import com.squareup.picasso.Picasso;
import com.solrifen.xjtu.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SchoolMovieListAdapter extends BaseORAdapter {

    private Context context;
    private List<FilmItem> data;

    private LayoutInflater mInflater;
    /**
     * Starts true. Changing it only affects rows bound after the change; rows already on screen
     * keep their image.
     */
    private boolean mShouldLoadImage = true;


    public SchoolMovieListAdapter(Context context, List<FilmItem> data) {
        super(context);
        this.data = data;
        this.context = context;

        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.school_life_movie_list_item, null);
            holder.videoImage = (ImageView) convertView
                    .findViewById(R.id.video_img);
            holder.videoInfoText = (TextView) convertView
                    .findViewById(R.id.video_info_txt);
            holder.timeText = (TextView) convertView
                    .findViewById(R.id.time_text);
            holder.numText = (TextView) convertView
                    .findViewById(R.id.number_text);
            holder.listItem = (RelativeLayout) convertView
                    .findViewById(R.id.list_item);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.videoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        String url = data.get(position).getFilmIcon();
        // A recycled ImageView may still have a Picasso request pending for the row it showed
        // before. Cancelling it first keeps that older image from landing on this row after the
        // new one is set.
        Picasso.with(context).cancelRequest(holder.videoImage);
        if (mShouldLoadImage) {
            // A null or empty url goes straight to the placeholder without any request, and a
            // failed load ends on the same placeholder through error().
            if(TextUtils.isEmpty(url)) {
                holder.videoImage.setImageResource(R.drawable.list_view_pic_02);
            } else {
                Picasso.with(context).load(data.get(position).getFilmIcon()).
                        error(R.drawable.list_view_pic_02).into(holder.videoImage);
            }
        } else {
            holder.videoImage.setImageResource(R.drawable.list_view_pic_02);
        }

        // Even positions get list14 and odd positions get list15, so position 3 gets list15.
        if (position % 2 == 0) {
            holder.listItem.setBackgroundDrawable(getResources(context).getDrawable(R.drawable.list14));

        } else {
            holder.listItem.setBackgroundDrawable(getResources(context).getDrawable(R.drawable.list15));
        }

        holder.videoInfoText.setText(data.get(position).getFilmTitle());

        // Only a non-empty, all-digit string is parsed as epoch milliseconds and formatted to the
        // day. Any other value clears the text, which also wipes a date left over from this row's
        // earlier use.
        if (!TextUtils.isEmpty(data.get(position).getFilmPublishTime()) &&
                TextUtils.isDigitsOnly(data.get(position).getFilmPublishTime())) {
            Date date = new Date(Long.parseLong(data.get(position).getFilmPublishTime()));
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd");
            String dateString = sdf.format(date);
            holder.timeText.setText(dateString);
        } else {
            holder.timeText.setText("");
        }

        holder.numText.setText(data.get(position).getFilmClicknum());

        return convertView;
    }

    public boolean ismShouldLoadImage() {
        return mShouldLoadImage;
    }

    /**
     * Takes effect on the next getView call for each row. No rebind is triggered here.
     */
    public void setmShouldLoadImage(boolean mShouldLoadImage) {
        this.mShouldLoadImage = mShouldLoadImage;
    }

    /**
     * Public holder for the five child views of a movie row, kept as the row's tag.
     */
    public class ViewHolder {
        public ImageView videoImage;
        public TextView videoInfoText;
        public TextView timeText;
        public TextView numText;
        public RelativeLayout listItem;
    }

}
