/*
 * Binds a list of equipment records to list rows and opens a detail screen when a row is tapped.
 * The constructor keeps the caller's list as given, so getCount and getView read whatever it holds
 * at the time they run. getView reuses inflated rows through a ViewHolder kept in the view tag and
 * resets every drawable and text on each call. It loads the picture with Picasso and attaches a
 * click listener that starts SLDetailFragmentActivity with the record's number and name.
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

import com.dravovia.mobileuniversity.schoollife.SLDetailFragmentActivity;
import com.dravovia.mobileuniversity.schoollife.model.CN_Equipment;
import com.dravovia.orframework.android.BaseORAdapter;
import com.squareup.picasso.Picasso;
import com.solrifen.xjtu.R;

import java.util.ArrayList;

public class EquipmentListAdapter extends BaseORAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<CN_Equipment> mData;
    private Resources mRes;

    public EquipmentListAdapter(Context context, ArrayList<CN_Equipment> data) {
        super(context);
        mContext = context;
        mData = data;
        mInflater = LayoutInflater.from(context);
        // All row drawables are read through mRes, obtained once here from the base adapter's
        // getResources helper.
        mRes = getResources(context);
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
        // The position doubles as the id, so an id matches a record only while the list order
        // stays the same.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no recycled row is available; the holder caches the child views
        // so later binds skip findViewById.
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.school_life_equipment_list_item, null);
            holder = new ViewHolder();
            holder.mRootLay = (RelativeLayout) convertView.findViewById(R.id.equipment_list_item);

            holder.mIcon = (ImageView) convertView.findViewById(R.id.icon_img);

            holder.mName = (TextView) convertView.findViewById(R.id.name_text);
            holder.mAddress = (TextView) convertView.findViewById(R.id.address_text);
            holder.mPerson = (TextView) convertView.findViewById(R.id.person_text);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Background, icon and compound drawables are set on every call, not only at inflation, so
        // a recycled row never keeps drawables from the item it last showed.
        holder.mRootLay.setBackgroundDrawable(mRes.getDrawable(R.drawable.list04));

        holder.mIcon.setImageDrawable(mRes.getDrawable(R.drawable._dxsb_pic_bg));

        Drawable address = mRes.getDrawable(R.drawable.dxsb_icon_location);
        // setCompoundDrawables draws the drawable with its bounds as they are, so the bounds must
        // be set first or the icon would have an empty area and not appear.
        address.setBounds(0, 0, address.getMinimumWidth(), address.getMinimumHeight());
        holder.mAddress.setCompoundDrawables(address, null, null, null);
        Drawable person = mRes.getDrawable(R.drawable.dxsb_icon_person);
        person.setBounds(0, 0, person.getMinimumWidth(), person.getMinimumHeight());
        holder.mPerson.setCompoundDrawables(person, null, null, null);

        holder.mIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The placeholder is used both when the image address is empty and when Picasso fails to
        // load it.
        if (!android.text.TextUtils.isEmpty(mData.get(position).get图片地址())) {
            Picasso.with(mContext).load(mData.get(position).get图片地址())
                    .error(R.drawable._dxsb_pic_bg).into(holder.mIcon);
        } else {
            // Cancelling matters on a recycled row: a Picasso request started for the earlier item
            // could otherwise finish later and replace this placeholder.
            Picasso.with(mContext).cancelRequest(holder.mIcon);
            holder.mIcon.setImageResource(R.drawable._dxsb_pic_bg);
        }

        // Null fields are written as null explicitly so the row clears text left over from a
        // reused view.
        if (mData.get(position).get设备名称() != null) {
            holder.mName.setText(mData.get(position).get设备名称());
        } else {
            holder.mName.setText(null);
        }

        if (mData.get(position).get存放地址() != null) {
            holder.mAddress.setText(mData.get(position).get存放地址());
        } else {
            holder.mAddress.setText(null);
        }

        if (mData.get(position).get领用人() != null) {
            holder.mPerson.setText(mData.get(position).get领用人());
        } else {
            holder.mPerson.setText(null);
        }

        // A new listener replaces the old one on each bind; it captures the final position and
        // reads mData at click time, so it sends whatever record sits at that index when tapped.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, SLDetailFragmentActivity.class);

                // The detail activity gets the entry code, the equipment number as DETAIL_ID and
                // the equipment name under the key name.
                i.putExtra("ENTRY", "XY3");
                i.putExtra("DETAIL_ID", mData.get(position).get设备编号());
                i.putExtra("name", mData.get(position).get设备名称());
                mContext.startActivity(i);
            }
        });
        return convertView;
    }

    /**
     * Cached child views of one inflated row, stored in the row's tag.
     */
    class ViewHolder {
        RelativeLayout mRootLay;

        ImageView mIcon;
        TextView mName;
        TextView mAddress;
        TextView mPerson;
    }
}
