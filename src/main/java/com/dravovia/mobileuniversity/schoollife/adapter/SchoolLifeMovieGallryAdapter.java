/*
 * Feeds FilmImages to a Gallery as ImageViews that each fill the whole gallery. Each URL is loaded
 * with Picasso, and list_view_pic_02 is shown if the load fails. The adapter keeps the caller's
 * list itself, so changes to that list appear after a refresh.
 */
package com.dravovia.mobileuniversity.schoollife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.dravovia.mobileuniversity.schoollife.model.FilmImages;
import com.dravovia.orframework.android.BaseORAdapter;
import com.squareup.picasso.Picasso;
import com.solrifen.xjtu.R;

import java.util.ArrayList;

/**
 * Film images shown above the film list, one image filling the gallery at a time.
 */
public class SchoolLifeMovieGallryAdapter extends BaseORAdapter {

    private Context context;
    private ArrayList<FilmImages> images;

    public SchoolLifeMovieGallryAdapter(Context context, ArrayList<FilmImages> images) {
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
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // FIT_XY stretches the picture to the view's bounds without keeping its aspect ratio,
            // so an image of another shape appears distorted.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The layout params are set only when a view is first created, since recycled views
            // keep them.
            imageView.setLayoutParams(new Gallery.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Picasso cancels any earlier request on a reused ImageView, so a recycled view never ends
        // up showing the image for a previous position.
        Picasso.with(context).load(images.get(position).getFilmImgUrl())
                .error(R.drawable.list_view_pic_02).into(imageView);
        return imageView;
    }
}
