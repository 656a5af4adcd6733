/*
 * Binds a list of RadioStation items to rows inflated from school_life_radio_item, one row per
 * list element. The list passed to the constructor is held by reference, and getCount and getView
 * read it on every call. getView reuses rows through a ViewHolder kept in each row's tag. It
 * cycles three row backgrounds by position, and shows each station's name and its time formatted
 * to the minute.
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

import com.dravovia.mobileuniversity.schoollife.model.RadioStation;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RadioListAdapter extends BaseORAdapter {

    private Context mContext;
    private ArrayList<RadioStation> mData;
    private LayoutInflater mInflater;
    private Resources mRes;

    /**
     * The list is stored as given, so it must not be null, and later changes to it are what
     * getCount and getView see.
     */
    public RadioListAdapter(Context context, ArrayList<RadioStation> redioStationList) {
        super(context);
        mContext = context;
        mData = redioStationList;

        mInflater = LayoutInflater.from(mContext);
        mRes = getResources(mContext);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row, so one is inflated and its child
        // views are cached in a ViewHolder tag; later binds of that row skip the findViewById
        // lookups.
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.school_life_radio_item, null);
            holder = new ViewHolder();
            holder.mRootLay = (RelativeLayout) convertView
                    .findViewById(R.id.list_item);
            holder.mIcon = (ImageView) convertView.findViewById(R.id.icon_img);
            holder.mName = (TextView) convertView.findViewById(R.id.name_text);
            holder.time = (TextView) convertView.findViewById(R.id.time_text);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Backgrounds repeat every three rows: position 0 gets list14, 1 gets list15 and 2 gets
        // list21, while position 4 gets list15 again because 4 % 3 is 1.
        if (position % 3 == 0) {
            holder.mRootLay.setBackgroundDrawable(mRes
                    .getDrawable(R.drawable.list14));
        } else if (position % 3 == 1) {
            holder.mRootLay.setBackgroundDrawable(mRes
                    .getDrawable(R.drawable.list15));
        } else if (position % 3 == 2) {
            holder.mRootLay.setBackgroundDrawable(mRes
                    .getDrawable(R.drawable.list21));
        }

        holder.mIcon.setImageDrawable(mRes.getDrawable(R.drawable.guangbo));

        Drawable drawable = mRes.getDrawable(R.drawable.icon_01_alarm);
        // setCompoundDrawables draws with the drawable's current bounds, so the bounds are set to
        // its minimum size first; without them the alarm icon would have no size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        holder.time.setCompoundDrawables(drawable, null, null, null);

        holder.mName.setText(mData.get(position).getRadioStationName());

        // The station time must be a decimal string of epoch milliseconds, because Long.parseLong
        // throws NumberFormatException on anything else, including null or an empty string.
        Date date= new Date(Long.parseLong(mData.get(position).getRadioStationTime()));
        // SimpleDateFormat formats in the device's default time zone, so the same stored value can
        // show a different hour on another device.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        holder.time.setText(sdf.format(date));

        return convertView;
    }


    /**
     * Caches the four child views of one inflated row; it is stored as the row's tag and read back
     * when the row is recycled.
     */
    class ViewHolder {
        RelativeLayout mRootLay;
        ImageView mIcon;
        TextView mName;
        TextView time;
    }
}
