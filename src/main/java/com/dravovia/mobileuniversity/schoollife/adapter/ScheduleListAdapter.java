/*
 * Binds ScheduleBean items to rows of school_life_schedule_list_item showing a title, a date range
 * and an address, with a fixed background and fixed icons. Rows are reused through a ViewHolder
 * stored as each view's tag. Tapping a row starts ScheduleDetailActivity and passes the item's
 * schedule type id as the CONTENT_CODE extra. The data list is held by reference and read on every
 * call.
 */
package com.dravovia.mobileuniversity.schoollife.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravovia.mobileuniversity.schoollife.ScheduleDetailActivity;
import com.dravovia.mobileuniversity.schoollife.model.ScheduleBean;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ScheduleListAdapter extends BaseORAdapter {
    private Context mContext;
    private List<ScheduleBean> mData;
    private LayoutInflater mInflater;
    private Resources mRes;

    public ScheduleListAdapter(Context context, List<ScheduleBean> data) {
        super(context);
        mContext = context;
        mData = data;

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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Without a recycled row, one is inflated and its five child views are cached in a
        // ViewHolder tag so later binds skip the lookups.
        if (convertView == null) {

            convertView = mInflater.inflate(
                    R.layout.school_life_schedule_list_item, null);
            holder = new ViewHolder();
            holder.mRootLay = (RelativeLayout) convertView
                    .findViewById(R.id.sl_layout);
            holder.mIcon = (ImageView) convertView.findViewById(R.id.sl_item_icon);
            holder.mItemText = (TextView) convertView.findViewById(R.id.item_title);
            holder.mDateText = (TextView) convertView.findViewById(R.id.sl_time_text);
            holder.mAddressText = (TextView) convertView
                    .findViewById(R.id.sl_address_text);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        /** 设置图片 */
        holder.mRootLay.setBackgroundDrawable(mRes
                .getDrawable(R.drawable.list18));

        holder.mIcon.setBackgroundDrawable(mRes
                .getDrawable(R.drawable.icon_05));

        // setCompoundDrawables uses whatever bounds the drawable already has, so each icon gets
        // its minimum size as bounds before it is attached: icon_07 goes beside the date and
        // icon_06 beside the address.
        Drawable drawable = mRes.getDrawable(R.drawable.icon_07);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        holder.mDateText.setCompoundDrawables(drawable, null, null, null);

        drawable = mRes.getDrawable(R.drawable.icon_06);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        holder.mAddressText.setCompoundDrawables(drawable, null, null, null);

        /** 设置文本 */
        holder.mItemText.setText(mData.get(position).getScheduleTitle());

        /** 设置日期时间 */
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Start and end are epoch milliseconds passed straight to Date. Both are formatted to the
        // day, so the time of day is dropped, and an event that starts and ends on the same day
        // shows the same date on both sides.
        String start = sdf.format(new Date(mData.get(position).getmScheduleStarttime()));
        String end = sdf.format(new Date(mData.get(position).getmScheduleEndtime()));
        // The separator comes from the schedule_date string resource, so a start S and an end E
        // read as S, then that string, then E.
        String date = start + mContext.getString(R.string.schedule_date) + end;
        holder.mDateText.setText(date);

        /** 设置地点 */
        holder.mAddressText
                .setText(mData.get(position).getScheduleAddr());

        // A new listener is set on every bind because the row may be recycled. It captures this
        // bind's final position, so a click opens the item the row currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The extra carries the schedule's type id, not its title or position, under the
                // same CONTENT_CODE key the pager adapter uses for its fragments.
                intent.putExtra("CONTENT_CODE", mData.get(position).getScheduleTypeId());
                intent.setClass(mContext, ScheduleDetailActivity.class);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Caches the five child views of one inflated row for reuse through the view's tag.
     */
    class ViewHolder {
        RelativeLayout mRootLay;
        ImageView mIcon;
        TextView mItemText;
        TextView mDateText;
        TextView mAddressText;
    }
}
