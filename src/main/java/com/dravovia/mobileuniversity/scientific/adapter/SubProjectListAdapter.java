/*
 * Binds a list of SubProject items to list rows. Each row layout is inflated only when no recycled
 * view is offered, and its five text views are cached in a ViewHolder kept as the view's tag. Rows
 * alternate between two background drawables by position parity. Each of four labels is filled by
 * using a string resource as a format pattern with one item field as its argument.
 */
package com.dravovia.mobileuniversity.scientific.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravovia.mobileuniversity.scientific.model.SubProject;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.util.List;

/**
 * 子项目的适配器
 */
public class SubProjectListAdapter extends BaseORAdapter {

    private Context mContext;
    private List<SubProject> mList;

    /**
     * Caches the row's text views so a recycled row skips the findViewById lookups.
     */
    private class ViewHolder{
        TextView title;
        TextView tv0;
        TextView tv1;
        TextView tv2;
        TextView tv3;
    }

    public SubProjectListAdapter(Context context, List<SubProject> list){
        super(context);
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // The adapter keeps the list reference it was given, so the row count follows that list's
        // current size.
        return mList.size();
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only freshly inflated rows get a holder; a recycled row must come from this adapter,
        // because the tag read back below is the one set here.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.scientific_account_list_item, null);
            holder = new ViewHolder();
            holder.title = (TextView)convertView.findViewById(R.id.account_title);
            holder.tv0 = (TextView)convertView.findViewById(R.id.account_tv_r0);
            holder.tv1 = (TextView)convertView.findViewById(R.id.account_tv_r1);
            holder.tv2 = (TextView)convertView.findViewById(R.id.account_tv_r2);
            holder.tv3 = (TextView)convertView.findViewById(R.id.account_tv_r3);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Even positions (0, 2, 4) get list14 and odd ones get list15. A recycled row keeps its
        // old background, so both branches must set one.
        if ((position & 1) == 0) {
            convertView.setBackgroundDrawable(getResources(mContext).getDrawable(R.drawable.list14));
		} else {
            convertView.setBackgroundDrawable(getResources(mContext).getDrawable(R.drawable.list15));
		}

        SubProject item = mList.get(position);
        holder.title.setText(item.getZktmc());
        // The string resource is the format pattern and the item's field fills it.
        holder.tv0.setText(String.format(mContext.getString(R.string.subproject_fzr), item.getXmfzrxm()));
        holder.tv1.setText(String.format(mContext.getString(R.string.subproject_xh), item.getZktxh()));
        holder.tv2.setText(String.format(mContext.getString(R.string.subproject_htje), item.getZkthtje()));
        holder.tv3.setText(String.format(mContext.getString(R.string.subproject_cwbm), item.getCwbm()));

        return convertView;
    }
}
