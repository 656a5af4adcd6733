/*
 * Lists lost-and-found posts as rows with a fixed icon, the post name and its publish date. Rows
 * are recycled through a ViewHolder stored in the view tag. Each bind resets the background, the
 * icon and the clock drawable, then fills in the name and the formatted date.
 */
package com.dravovia.mobileuniversity.schoollife.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravovia.mobileuniversity.schoollife.model.LostFound;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LostFoundListAdapter extends BaseORAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<LostFound> mData;
    private Resources mRes;

    public LostFoundListAdapter(Context context, ArrayList<LostFound> lostFoundList) {
        super(context);
        mContext = context;
        mData = lostFoundList;
        mInflater = LayoutInflater.from(context);
        // All row drawables are read through mRes, obtained once from the base adapter's helper.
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
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.school_life_lostfound_list_item, null);
            holder = new ViewHolder();
            holder.mRootLay = (RelativeLayout) convertView.findViewById(R.id.list_item);
            holder.mIcon = (ImageView) convertView.findViewById(R.id.icon_img);

            holder.mName = (TextView) convertView.findViewById(R.id.name_text);
            holder.time = (TextView) convertView.findViewById(R.id.time_text);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Drawables are reapplied on each bind, so a recycled row looks the same as a freshly
        // inflated one.
        holder.mRootLay.setBackgroundDrawable(mRes.getDrawable(R.drawable.list21));

        holder.mIcon.setImageDrawable(mRes.getDrawable(R.drawable.icon_lost));

        Drawable time = mRes.getDrawable(R.drawable.icon_01_alarm);
        // Bounds must be set before setCompoundDrawables, which does not size the drawable itself.
        time.setBounds(0, 0, time.getMinimumWidth(), time.getMinimumHeight());
        holder.time.setCompoundDrawables(time, null, null, null);

        holder.mName.setText(mData.get(position).getLostFoundName());
        // The publish time string is read as milliseconds since the epoch; a null or non-numeric
        // value makes Long.parseLong throw NumberFormatException.
        Date date = new Date(Long.parseLong(mData.get(position).getLostFoundPublishTime()));
        // A new formatter is made per call and uses the device's default time zone; for example,
        // 86400000 shows as 1970-01-02 on a device set to UTC.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        holder.time.setText(sdf.format(date));
        return convertView;
    }

    /**
     * Cached child views of one inflated row.
     */
    class ViewHolder {
        RelativeLayout mRootLay;

        ImageView mIcon;
        TextView mName;
        TextView time;
    }

}
