/*
 * Pages a ViewPager through a caller-supplied list of ready-made GridViews, one page per list
 * entry. Each page object is the GridView itself, so creating a page attaches it, destroying a
 * page detaches it, and matching a view to a page is a plain identity check.
 */
package com.dravovia.mobileuniversity.newcomers.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.ArrayList;

public class NewcomersPageAdapter extends PagerAdapter {
    private ArrayList<GridView> mTabContent;
    private Context context;

    public NewcomersPageAdapter(Context context, ArrayList<GridView> mTabContent) {
        this.mTabContent = mTabContent;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mTabContent.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the GridView that instantiateItem returned, so it can be cast and removed
        // directly.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView gridView = mTabContent.get(position);
        container.addView(gridView, 0);
        return gridView;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as stale, so notifyDataSetChanged rebuilds all pages from
        // the current list.
        return POSITION_NONE;
    }
}
