/*
 * Lists EmployInfo entries with a title, a date and a date icon on alternating row backgrounds,
 * and opens InfoDetailFragmentActivity for a tapped entry. The kind string passed to the
 * constructor, BY_DEADLINE or BY_PUBLISHDATE, decides in getView which date is shown. In deadline
 * mode, the end date is parsed by string2Date and compared with the current time to pick the icon.
 * In publish mode, the publish date is shown under a fixed icon.
 */
package com.dravovia.mobileuniversity.info.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravovia.mobileuniversity.info.InfoDetailFragmentActivity;
import com.dravovia.mobileuniversity.info.model.EmployInfo;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 显示招聘信息的列表
 * */
public class MyEmployListAdapter extends BaseORAdapter {

    /**
     * These values are compared with the constructor's kind argument through equals. When the kind
     * matches neither, getView binds no date or date icon at all.
     */
    public static final String BY_PUBLISHDATE = "byPublishDate";
    public static final String BY_DEADLINE = "byDeadline";

    private Resources mRes;
    private LayoutInflater mInflater;
    private ArrayList<EmployInfo> mList;
    private Context mContext;
    /**
     * Fixed for the adapter's lifetime. getView calls mKind.equals, so a null kind throws
     * NullPointerException on the first bind.
     */
    private String mKind;

    public MyEmployListAdapter(Context context, ArrayList<EmployInfo> list,
                               String kind) {
        super(context);
        mContext = context;
        mList = list;
        mRes = getResources(context);
        mInflater = LayoutInflater.from(context);
        mKind = kind;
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
            convertView = mInflater.inflate(R.layout.employ_list_item, null);
            holder = new ViewHolder();
            holder.mItemRootLay = (LinearLayout) convertView
                    .findViewById(R.id.employ_list_item_lay);
            holder.mEmployInfoText = (TextView) convertView
                    .findViewById(R.id.employ_info_text);
            holder.mDateImg = (ImageView) convertView
                    .findViewById(R.id.date_lable);
            holder.mDateText = (TextView) convertView
                    .findViewById(R.id.employ_info_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Even positions use list15 and odd ones list14, the reverse of InfoNewsAdapter's order.
        // The background is set on every bind for recycled rows.
        if (position % 2 == 0) {
            holder.mItemRootLay.setBackgroundDrawable(mRes
                    .getDrawable(R.drawable.list15));
        } else {
            holder.mItemRootLay.setBackgroundDrawable(mRes
                    .getDrawable(R.drawable.list14));
        }

        holder.mEmployInfoText.setText(mList.get(position)
                .getRecruitmentInformationTitle());
        if (mKind.equals(BY_DEADLINE)) {
            if (mList.get(position).getEndDate() != null) {
                Date datenow = new Date();
                Date dateend = string2Date(mList.get(position).getEndDate());
                // The end date parses to midnight at the start of that day, so an entry ending
                // today or earlier counts as before now and gets jiezhiriqi. Later dates, and
                // strings string2Date cannot parse (which come back as null), get faburiqi.
                if (dateend != null && dateend.before(datenow)) {
                    holder.mDateImg
                            .setBackgroundDrawable(mRes
                                    .getDrawable(R.drawable.jiezhiriqi));
                } else {
                    holder.mDateImg
                            .setBackgroundDrawable(mRes
                                    .getDrawable(R.drawable.faburiqi));
                }
                // Shows the end-date string as received, not a re-formatted form of the parsed
                // Date.
                holder.mDateText.setText(mList.get(position).getEndDate());
            } else {
                // Both the text and the icon are cleared here.
                holder.mDateImg.setBackgroundDrawable(null);
                holder.mDateText.setText("");
            }
        } else if (mKind.equals(BY_PUBLISHDATE)) {
            // In publish-date mode the icon is the same for every row and only the text varies.
            // Clearing the text on a null date keeps a recycled row from showing another entry's
            // date.
            holder.mDateImg
                    .setBackgroundDrawable(mRes.getDrawable(R.drawable.icon_date03));
            if (mList.get(position).getPublishDate() != null) {
                holder.mDateText.setText(mList.get(position).getPublishDate());
            } else {
                holder.mDateText.setText("");
            }
        }
        // Sends ENTRY ZX2 and the recruitment id. The entry is looked up by the captured position
        // when the click happens.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, InfoDetailFragmentActivity.class);
                intent.putExtra("ENTRY", "ZX2");
                intent.putExtra("DETAIL_ID", mList.get(position)
                        .getRecruitmentInformationId());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    // 日期转换
    private Date string2Date(String strdate) {
        // A new formatter is built on each call. A parse failure is printed and yields null, which
        // getView handles like a date that has not passed.
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
        Date time = null;
        try {
            time = formatDate.parse(strdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Child views of one row, looked up once when the row is inflated and kept as its tag.
     */
    class ViewHolder {
        TextView mEmployInfoText;
        ImageView mDateImg;
        TextView mDateText;
        LinearLayout mItemRootLay;
    }

}
