/*
 * Adapter that shows a list of strings, one row per string. The row whose text equals
 * mCheckedTypeCode gets a check image, and every other row gets none.
 */
package com.dravovia.mobileuniversity.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.util.List;

public class PopListFilterAdapter extends BaseORAdapter {

    Context mContext;
    /**
     * Public so FilterPopupWindow can compare it with the tapped item. Its starting value means
     * the row with that same text is checked at first.
     */
    public String mCheckedTypeCode = "全部";//默认的全部
    List<String> mList;

    public PopListFilterAdapter(Context context, List<String> list) {
        super(context);
        mContext = context;
        mList = list;
    }

    /**
     * Redraws every row, so the old row loses its mark and the new one gains it.
     */
    public void setCheckCode(String code) {
        mCheckedTypeCode = code;
        //刷新adapter
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return mList.get(arg0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when there is no recycled view to reuse.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.job_filter_list_item, null);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.job_tv_filter_name);
        ImageView imgState = (ImageView) convertView.findViewById(R.id.job_img_filter_choosen);
        tvName.setText(mList.get(position));
        // A null code simply leaves every row unchecked.
        if (mCheckedTypeCode != null && mCheckedTypeCode.equals(mList.get(position))) {
            imgState.setImageDrawable(getResources(mContext).getDrawable(R.drawable.view_choose_02));
        } else {
            // The image is cleared explicitly because a recycled row may still show the mark from
            // an earlier position.
            imgState.setImageDrawable(null);
        }
        return convertView;
    }


}
