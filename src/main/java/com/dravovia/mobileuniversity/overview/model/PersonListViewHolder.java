/*
 * Caches the image and text views of one person list row, so that rebinding a row needs no
 * repeated view lookups.
 */
package com.dravovia.mobileuniversity.overview.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrifen.xjtu.R;

public class PersonListViewHolder {
    public ImageView mHeadImg;
    public TextView mNameTv;

    public TextView mMessage0Tv;
    public TextView mMessage1Tv;
    public TextView mMessage2Tv;

    /**
     * Each child is looked up once by ID. A missing ID leaves that field null, and a view of
     * another type fails the cast with ClassCastException.
     */
    public PersonListViewHolder(final View view) {
        mHeadImg = (ImageView) view.findViewById(R.id.head_img);
        mNameTv = (TextView) view.findViewById(R.id.name_text);
        mMessage0Tv = (TextView) view.findViewById(R.id.overview_tv00_person_list);
        mMessage1Tv = (TextView) view.findViewById(R.id.overview_tv01_person_list);
        mMessage2Tv = (TextView) view.findViewById(R.id.overview_tv02_person_list);
    }
}
