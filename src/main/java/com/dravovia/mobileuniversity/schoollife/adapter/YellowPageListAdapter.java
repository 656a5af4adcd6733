/*
 * Shows YPMainListItem groups as an accordion: each row has a department name and a CustomGridView
 * of its YPSubListItem entries, filled through a YellowPagesGridAdapter. The Boolean list passed
 * in holds each row's expanded flag. It must have at least as many entries as the group list,
 * because getView and changeState index it by position. Tapping a row calls changeState, which
 * flips that row, collapses all others and rebinds the list.
 */
package com.dravovia.mobileuniversity.schoollife.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravovia.mobileuniversity.common.widget.CustomGridView;
import com.dravovia.mobileuniversity.schoollife.model.YPMainListItem;
import com.dravovia.mobileuniversity.schoollife.model.YPSubListItem;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.List;

public class YellowPageListAdapter extends BaseORAdapter {

    /**
     * Reassigned on every bind with a new grid adapter for the row being bound. It only passes
     * that adapter to the row's grid and carries nothing from one row to the next.
     */
    private YellowPagesGridAdapter mGridAdapter;
    private Context mContext;
    private List<YPMainListItem> mGroupData;
    /**
     * Shared with the caller and changed in place by changeState, so the caller's list sees the
     * same open and closed flags.
     */
    private ArrayList<Boolean> mShowGrid;

    private LayoutInflater mInflater;

    private Resources mRes;

    public YellowPageListAdapter(Context context, List<YPMainListItem> groupData,
                                 ArrayList<Boolean> show) {
        super(context);
        mContext = context;
        mGroupData = groupData;
        mShowGrid = show;

        mInflater = LayoutInflater.from(mContext);
        mRes = getResources(mContext);
    }

    @Override
    public int getCount() {
        return mGroupData.size();
    }

    @Override
    public Object getItem(int position) {
        return mGroupData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {

            holder = new GroupViewHolder();

            convertView = mInflater.inflate(R.layout.yellow_page_list_item,
                    null);
            holder.mGroupLayout = (RelativeLayout) convertView
                    .findViewById(R.id.parent_layout);
            holder.mIcon = (ImageView) convertView.findViewById(R.id.icon_img);
            holder.mKindName = (TextView) convertView
                    .findViewById(R.id.kind_text);
            holder.mGrid = (CustomGridView) convertView
                    .findViewById(R.id.child_grid);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        holder.mGroupLayout.setBackgroundDrawable(mRes
                .getDrawable(R.drawable.list03));
        holder.mIcon.setBackgroundDrawable(mRes
                .getDrawable(R.drawable.xyhy_list_icon));

        // A null or empty department name clears the label, so a recycled row does not keep an
        // earlier row's name.
        if (!TextUtils.isEmpty(mGroupData.get(position).getDepartmentName())) {
            holder.mKindName.setText(mGroupData.get(position)
                    .getDepartmentName());
        } else {
            holder.mKindName.setText(null);
        }

        // Visibility is set in both branches because a recycled row may have been expanded for
        // another position.
        if (mShowGrid.get(position)) {
            holder.mGrid.setVisibility(View.VISIBLE);
        } else {
            holder.mGrid.setVisibility(View.GONE);
        }

        if (holder.mGrid != null) {
            ArrayList<YPSubListItem> test = mGroupData.get(position)
                    .getSubjectList();
            // A group with no subject list keeps its grid hidden even when its flag is true. It
            // gets an empty list so the grid adapter's getCount has a list to read.
            if (test == null) {
                holder.mGrid.setVisibility(View.GONE);
                test = new ArrayList<YPSubListItem>();
            }
            mGridAdapter = new YellowPagesGridAdapter(mContext, test);

        }
        holder.mGrid.setAdapter(mGridAdapter);

        // The listener captures this bind's final position, so a tap toggles the group the row
        // currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeState(position);
            }
        });

        return convertView;
    }

    /**
     * Flips the tapped row, then sets every other flag to false, so at most one row is open. For
     * flags [true, false, false], tapping row 2 gives [false, false, true], and tapping row 2
     * again gives all false. notifyDataSetChanged then rebinds the rows so their grid visibility
     * matches the flags.
     */
    public void changeState(final int position) {

        mShowGrid.set(position, !mShowGrid.get(position));

        for (int i = 0; i < mShowGrid.size(); i++) {
            if (i != position) {
                mShowGrid.set(i, false);
            }
        }
        notifyDataSetChanged();

    }

    public class GroupViewHolder {
        RelativeLayout mGroupLayout;
        ImageView mIcon;
        TextView mKindName;
        CustomGridView mGrid;
    }

}
