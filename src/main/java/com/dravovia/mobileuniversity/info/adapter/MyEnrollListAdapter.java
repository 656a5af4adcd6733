/*
 * Lists EnrollInfo entries with a title and a yyyy-MM-dd date on alternating row backgrounds, and
 * starts InfoDetailFragmentActivity for the tapped entry. getView inflates enroll_list_item only
 * when no recycled view is given. It reuses child lookups through a ViewHolder stored as the row's
 * tag.
 */
package com.dravovia.mobileuniversity.info.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravovia.mobileuniversity.info.InfoDetailFragmentActivity;
import com.dravovia.mobileuniversity.info.model.EnrollInfo;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 显示招生信息的列表
 * */
public class MyEnrollListAdapter extends BaseORAdapter {

    private Resources mRes;
    private LayoutInflater mInflater;
    private ArrayList<EnrollInfo> mList;
    private Context mContext;

    public MyEnrollListAdapter(Context context, ArrayList<EnrollInfo> list) {
        super(context);

        mContext = context;
        mList = list;
        mRes = getResources(context);
        mInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return this.mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.enroll_list_item, null);
            holder = new ViewHolder();
            // The root, title and date views are found by the same ids the recruitment list uses,
            // looked up within enroll_list_item.
            holder.mItemRootLay = (RelativeLayout) convertView
                    .findViewById(R.id.employ_list_item_lay);
            holder.mEmployInfoText = (TextView) convertView
                    .findViewById(R.id.employ_info_text);
            holder.mDateText = (TextView) convertView
                    .findViewById(R.id.employ_info_date);
            holder.mDateImg = (ImageView) convertView
                    .findViewById(R.id.date_lable);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Even positions get list15 and odd ones list14. The background is reapplied on every bind
        // because rows are recycled.
        if (position % 2 == 0) {
            holder.mItemRootLay.setBackgroundDrawable(mRes
                    .getDrawable(R.drawable.list15));
        } else {
            holder.mItemRootLay.setBackgroundDrawable(mRes
                    .getDrawable(R.drawable.list14));
        }
        holder.mEmployInfoText.setText(mList.get(position)
                .getEnrollmentTitle());
        if (String.valueOf(mList.get(position).getEnrollmentTime()) != null) {
            // getEnrollmentTime is taken as epoch milliseconds. It is formatted by a new
            // yyyy-MM-dd formatter on each bind, in the default time zone.
            Date d = new Date(mList.get(position).getEnrollmentTime());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String date = sdf.format(d);
            holder.mDateText.setText(date);
        }
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, InfoDetailFragmentActivity.class);
                // Sends ENTRY ZX3 with the enrollment id, both read by the captured position when
                // the click happens.
                intent.putExtra("ENTRY", "ZX3");
                intent.putExtra("DETAIL_ID", mList.get(position)
                        .getEnrollmentId());

                // Concatenating with an empty string turns the enrollment type into a String
                // extra, whatever type the getter returns.
                intent.putExtra("type", mList.get(position).getEnrollmentType() + "");

                mContext.startActivity(intent);
            }

        });
        return convertView;
    }

    /**
     * Child views of one row, looked up once at inflation and reused through the row's tag.
     */
    class ViewHolder {
        TextView mEmployInfoText;
        ImageView mDateImg;
        TextView mDateText;
        RelativeLayout mItemRootLay;
    }

}
