package com.dravovia.mobileuniversity.schoollife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dravovia.mobileuniversity.common.ColumnEntity;
import com.dravovia.orframework.android.BaseORAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter that shows one icon per column entity. Each cell is a bare ImageView.
 */
public class SLGridAdapter extends BaseORAdapter {

    private ArrayList<String> mItemCode;
    private List<ColumnEntity> mEntityList;
    private Context mContext;

    public SLGridAdapter(Context context, List<ColumnEntity> columnList) {
        super(context);
        mContext = context;
        mEntityList = columnList;
        // Column codes are copied once, in list order, when the adapter is built. getCount and
        // getView read the live entity list.
        mItemCode = new ArrayList<String>();
        for (ColumnEntity ce : columnList) {
            mItemCode.add(ce.getColumnCode());
        }
    }

    @Override
    public int getCount() {
        return mEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return mEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ImageView img;
        if (convertView == null) {
            img = new ImageView(mContext);
        } else {
            // The cast holds because this adapter only ever returns ImageViews, so any recycled
            // view is one of them.
            img = (ImageView) convertView;
        }
        img.setImageDrawable(getResources(mContext).getDrawable(
                mEntityList.get(position).getIconId()));
        return img;
    }

}
