/*
 * Pages a ViewPager over a fixed list of prebuilt GridViews. Each view is its own page key: it is
 * added to the container on instantiate and removed on destroy.
 */
package com.dravovia.mobileuniversity.schoollife.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.ArrayList;

public class SchoolLifePageAdapter extends PagerAdapter {

    private ArrayList<GridView> mTabContent;
    private Context context;

    public SchoolLifePageAdapter(Context context, ArrayList<GridView> mTabContent) {
        this.mTabContent = mTabContent;
        this.context = context;
    }

    public int getCount() {
        return mTabContent.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * The view itself is returned as the key, and isViewFromObject matches it by identity. The
     * same GridView instance is added again each time, so destroyItem must have removed it first,
     * because a view can have only one parent.
     */
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mTabContent.get(position);
        container.addView(view, 0);
        return view;

    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager keeps no saved state for these pages.
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and re-instantiate every page whenever the data
        // set changes.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == (arg1);
    }
}
