/*
 * Supplies one ImageView per AppImgListBean to a Gallery. Each image URL is loaded with Picasso,
 * and list_view_pic_02 is shown if the load fails. The adapter keeps the caller's list itself, so
 * changes to that list appear after a refresh.
 */
package com.dravovia.mobileuniversity.schoollife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.dravovia.mobileuniversity.schoollife.model.AppImgListBean;
import com.dravovia.orframework.android.BaseORAdapter;
import com.squareup.picasso.Picasso;
import com.solrifen.xjtu.R;

import java.util.ArrayList;

/**
 * Screenshots of an app in the app detail gallery, each at the gallery's height.
 */
public class AppGallryAdapter extends BaseORAdapter {

    private Context context;
    private ArrayList<AppImgListBean> images;

    public AppGallryAdapter(Context context, ArrayList<AppImgListBean> images) {
        super(context);
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because getView here only ever returns ImageViews, and those are the only
        // views the gallery hands back for reuse.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // With adjustViewBounds on and the height set to MATCH_PARENT, each picture keeps its
            // aspect ratio, so its width follows the gallery's height.
            imageView.setAdjustViewBounds(true);
            imageView.setLayoutParams(new Gallery.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Picasso cancels any earlier request on a reused ImageView, so a recycled view shows only
        // the image for its new position.
        Picasso.with(context).load(images.get(position).getAppSquareImgUrl())
                .error(R.drawable.list_view_pic_02).into(imageView);
        return imageView;
    }
}
