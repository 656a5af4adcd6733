/*
 * Supplies a ViewPager with pull-to-refresh list pages: two pages for INFO_CODE, four for
 * LIFE_CODE, and none for any other kind. Every page that instantiateItem inflates gets the same
 * ListAdapter and refresh listener given to the constructor. As a result, all pages show one data
 * set and report refreshes to one listener.
 */
package com.dravovia.mobileuniversity.info.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

public class MyPagerAdapter extends PagerAdapter {

    public static final int INFO_CODE = 1; // type = 1 表示信息中心模块
    public static final int LIFE_CODE = 2; // type = 2 表示生活服务模块

    public static final String TAG_ONE = "tag1";
    public static final String TAG_TWO = "tag2";
    public static final String TAG_THREE = "tag3";
    public static final String TAG_FOUR = "tag4";

    private Context mContext;
    private ListAdapter mListAdapter;
    private PullToRefreshListView mPublishList;
    private PullToRefreshBase.OnRefreshListener2<ListView> mRefreshFragment;
    private LayoutInflater mInflater;
    private int mKind;

    public MyPagerAdapter(Context context, ListAdapter adapter, PullToRefreshBase.OnRefreshListener2<ListView> fragment, int kind) {
        mContext = context;
        mListAdapter = adapter;
        mRefreshFragment = fragment;
        mInflater = LayoutInflater.from(context);
        mKind = kind;
    }

    @Override
    public int getCount() {
        if (mKind == INFO_CODE) {
            return 2;
        } else if (mKind == LIFE_CODE) {
            return 4;
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and rebuild every page on each
        // notifyDataSetChanged, which inflates the list layouts again.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {


        View view = mInflater.inflate(R.layout.employ_list_layout, null);
        PullToRefreshListView mDeadLineList = (PullToRefreshListView) view.findViewById(R.id.employ_info_list);

        // Mode BOTH enables pulling from both the top and the bottom of the list, and both report
        // to mRefreshFragment.
        mDeadLineList.setMode(PullToRefreshBase.Mode.BOTH);
        mDeadLineList.setOnRefreshListener(mRefreshFragment);
        mDeadLineList.setAdapter(mListAdapter);

        // Only pages 0 and 1 receive a tag (TAG_ONE and TAG_TWO). Pages 2 and 3 of the LIFE_CODE
        // kind stay untagged.
        switch (position) {
            case 0:
                view.setTag(TAG_ONE);
                break;

            case 1:
                view.setTag(TAG_TWO);
                break;
        }
        container.addView(view, 0);
        return view;
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the adapter keeps no state across ViewPager save and restore.
        return null;
    }
}
