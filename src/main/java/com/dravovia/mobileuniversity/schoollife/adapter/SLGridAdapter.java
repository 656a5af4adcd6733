package com.dravovia.mobileuniversity.schoollife.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravovia.mobileuniversity.common.ColumnEntity;
import com.dravovia.orframework.android.BaseORAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter that shows one icon per column entity, with the column's name under it. Each cell
 * is a TextView carrying the icon as its top drawable.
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

        TextView item;
        if (convertView == null) {
            item = new TextView(mContext);
            item.setGravity(Gravity.CENTER);
        } else {
            // The cast holds because this adapter only ever returns TextViews, so any recycled
            // view is one of them.
            item = (TextView) convertView;
        }
        item.setCompoundDrawablesWithIntrinsicBounds(null, getResources(mContext).getDrawable(
                mEntityList.get(position).getIconId()), null, null);
        item.setText(mEntityList.get(position).getColumnName());
        return item;
    }

}
