/*
 * Shows RSS home columns as plain rows of icon and name, with no selection state. Each row's
 * background and text colour are set once when it is inflated. The icon and name are rebound on
 * every call, so recycled rows always match their position.
 */
package com.dravovia.mobileuniversity.setting.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravovia.mobileuniversity.home.model.HomeItem;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.util.ArrayList;

/**
 * RSS栏目适配器。
 */
public class RSSMainAdapter extends BaseORAdapter {
    private LayoutInflater layoutInflater;
    private ArrayList<HomeItem> mainColums;

    private Context context;

    /**
     * The list is kept by reference, so changes made to it by the caller appear after
     * notifyDataSetChanged.
     */
    public RSSMainAdapter(Context context, ArrayList<HomeItem> list) {
        super(context);
        this.context = context;
        mainColums = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mainColums.size();
    }

    @Override
    public Object getItem(int position) {
        return mainColums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder;

        // Inflation, view lookup and fixed styling happen only for a new row. The background
        // drawable comes from the base adapter's getResources(context), and the text colour comes
        // from the context's own resources.
        if (v == null) {
            holder = new ViewHolder();
            v = layoutInflater.inflate(R.layout.activity_rss_main_item, null);
            holder.image = (ImageView) v.findViewById(R.id.imageView1);
            holder.text = (TextView) v.findViewById(R.id.textView1);
            holder.layoutRoot = (RelativeLayout) v.findViewById(R.id.layoutRoot);
            holder.layoutRoot.setBackgroundDrawable(getResources(context).getDrawable(
                    R.drawable.list3_rss));
            holder.text
                    .setTextColor(context.getResources().getColor(R.color.setting_list_textcolor));

            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        // A missing icon is logged, and the image view is cleared so a recycled row does not
        // show another column's icon.
        try{
            holder.image.setImageDrawable(getResources(context).getDrawable(
                    mainColums.get(position).getIconId()));
        }catch(Resources.NotFoundException e){
            System.err.println("Not Found: " + mainColums.get(position).getIconId());
            holder.image.setImageDrawable(null);
        }

        holder.text.setText(mainColums.get(position).getColumnName());

        return v;
    }

    /**
     * Stored in each row's tag so a recycled row skips findViewById.
     */
    public class ViewHolder {
        public ImageView image;
        public TextView text;
        private RelativeLayout layoutRoot;
    }
}
