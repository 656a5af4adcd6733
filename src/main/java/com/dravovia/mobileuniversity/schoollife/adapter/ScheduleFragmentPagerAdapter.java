/*
 * Supplies one ScheduleListFragment page per ScheduleType, and each tab is titled with that type's
 * name. Every page gets the same content type from the constructor plus its own type code, and
 * both travel in the fragment's arguments bundle.
 */
package com.dravovia.mobileuniversity.schoollife.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dravovia.mobileuniversity.schoollife.ScheduleListFragment;
import com.dravovia.mobileuniversity.schoollife.model.ScheduleType;

import java.util.List;

public class ScheduleFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private List<ScheduleType> mTypeList;
    private Context mContext;
    private String mType;

    public ScheduleFragmentPagerAdapter(Context context, FragmentManager fm,
                                        List<ScheduleType> typeList, String contentType) {
        super(fm);
        this.mContext = context;
        this.mTypeList = typeList;
        this.mType = contentType;
    }

    /** 此方法用来显示tab上的名字 */
    @Override
    public CharSequence getPageTitle(int position) {
        return mTypeList.get(position).getScheduleTypeName();
    }

    /**
     * FragmentStatePagerAdapter calls this whenever it needs a fresh fragment, including after an
     * off-screen page was destroyed. Data passed through setArguments stays with the fragment when
     * the system recreates it, while constructor fields would be lost.
     */
    @Override
    public Fragment getItem(int position) {
        ScheduleListFragment pages = new ScheduleListFragment();

        Bundle args = new Bundle();
        args.putString("CONTENT_TYPE", mType);
        args.putString("CONTENT_CODE", mTypeList.get(position)
                .getScheduleTypeCode());

        pages.setArguments(args);
        return pages;
    }

    @Override
    public int getCount() {
        // The tab count follows the list size, so the list must not be null.
        return mTypeList.size();
    }

}
