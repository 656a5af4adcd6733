/*
 * Fills one yellow-page group's grid with YPSubListItem cells, each a name label with a call icon
 * above it. Cell backgrounds cycle through three drawables by position. Tapping a cell reads the
 * phone number of the item's first yellow-page entry. When that number is non-empty, a
 * CustomDialog titled with do_you_need shows it, and its positive button opens the dialer through
 * ACTION_DIAL, which fills in the number without placing the call.
 */
package com.dravovia.mobileuniversity.schoollife.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravovia.mobileuniversity.common.widget.CustomDialog;
import com.dravovia.mobileuniversity.schoollife.model.YPSubListItem;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.util.ArrayList;

public class YellowPagesGridAdapter extends BaseORAdapter {

    private Context mContext;
    private ArrayList<YPSubListItem> mChidData;

    private LayoutInflater mInflater;
    private Resources mRes;

    /**
     * The list is held by reference. YellowPageListAdapter passes an empty list instead of null,
     * so getCount can read it.
     */
    public YellowPagesGridAdapter(Context context, ArrayList<YPSubListItem> test) {
        super(context);
        mContext = context;
        mChidData = test;
        mInflater = LayoutInflater.from(mContext);
        mRes = getResources(mContext);
    }

    @Override
    public int getCount() {
        return mChidData.size();
    }

    @Override
    public Object getItem(int position) {
        return mChidData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.yellow_pages_child_item,
                    null);

            holder = new ViewHolder();
            holder.tv = (TextView) convertView.findViewById(R.id.part_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Adding 3, 2 or 1 and testing for a multiple of 3 is the same as position % 3 being 0, 1
        // or 2, so backgrounds run bg01, bg02, bg03 and repeat. Position 4 gives (4 + 2) % 3 == 0,
        // so it gets bg02.
        if ((position + 3) % 3 == 0) {
            convertView.setBackgroundDrawable(mRes
                    .getDrawable(R.drawable.view_call_bg01));
        } else if ((position + 2) % 3 == 0) {
            convertView.setBackgroundDrawable(mRes
                    .getDrawable(R.drawable.view_call_bg02));
        } else if ((position + 1) % 3 == 0) {
            convertView.setBackgroundDrawable(mRes
                    .getDrawable(R.drawable.view_call_bg03));
        }

        // The bounds are set to the minimum size because setCompoundDrawables uses the drawable's
        // existing bounds. The icon is placed in the top slot, above the name.
        Drawable drawable = mRes.getDrawable(R.drawable.bt_call02);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        holder.tv.setCompoundDrawables(null, drawable, null, null);

        // A non-empty name also makes the label visible, while an empty one only clears the text.
        if (!TextUtils.isEmpty(mChidData.get(position).getSubjectName())) {
            holder.tv.setText(mChidData.get(position).getSubjectName());
            holder.tv.setVisibility(View.VISIBLE);
        } else {
            holder.tv.setText(null);
        }

        // A new listener is made on every bind, carrying the position this cell now shows, so a
        // click on a recycled cell acts on the right item.
        convertView.setOnClickListener(new MyClickListener(position));
        return convertView;
    }

    class ViewHolder {
        TextView tv;
    }

    /**
     * Follows the same steps as MyClickListener.onClick: it reads the first yellow-page entry's
     * number and shows the confirmation dialog only when that number is non-empty.
     */
    private void showDialog(int position) {
        final String phoneNumber = mChidData.get(position).getYellowPages()
                .get(0).getYellowPagesTel();

        if (!TextUtils.isEmpty(phoneNumber)) {
            CustomDialog.Builder customBuilder = new CustomDialog.Builder(
                    mContext);
            customBuilder
                    .setTitle(mContext.getString(R.string.do_you_need))
                    .setMessage(phoneNumber)
                    .setNegativeButton("", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // ACTION_DIAL with a tel: URI opens the dialer with the number filled
                            // in, leaving the user to place the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL,
                                    Uri.parse("tel:" + phoneNumber));
                            mContext.startActivity(intent);
                        }
                    });
            customBuilder.create().show();
        }
    }

    /**
     * Holds the position a cell was bound with, so the click reads the matching item from
     * mChidData.
     */
    private class MyClickListener implements View.OnClickListener {
        private int position;

        private MyClickListener(int index) {
            position = index;
        }

        @Override
        public void onClick(View v) {
            // Only the first entry's number is used, and an empty list does nothing.
            if (mChidData.get(position).getYellowPages().isEmpty()) {
                return;
            }
            // Only the first yellow-page entry of the item is used, even when it lists more than
            // one.
            final String phoneNumber = mChidData.get(position)
                    .getYellowPages().get(0).getYellowPagesTel();

            if (!TextUtils.isEmpty(phoneNumber)) {
                CustomDialog.Builder customBuilder = new CustomDialog.Builder(
                        mContext);
                customBuilder
                        .setTitle(mContext.getString(R.string.do_you_need))
                        .setMessage(phoneNumber)
                        .setNegativeButton("", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The number is shown in the dialog before the dialer opens, and
                                // the dialog is dismissed first, so it does not stay open behind
                                // the dialer.
                                Intent intent = new Intent(Intent.ACTION_DIAL,
                                        Uri.parse("tel:" + phoneNumber));
                                mContext.startActivity(intent);
                            }
                        });
                customBuilder.create().show();
            }
        }
    }
}
