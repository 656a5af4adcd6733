/*
 * Reuses SchoolLifePageAdapter unchanged for the home grid pages; the constructor only passes the
 * context and the GridView list through.
 */
package com.dravovia.mobileuniversity.home.adapter;

import android.content.Context;
import android.widget.GridView;

import com.dravovia.mobileuniversity.schoollife.adapter.SchoolLifePageAdapter;

import java.util.ArrayList;

/**
 * 首页九宫格分页, 与校园生活相同
 */
public class HomePagerAdapter extends SchoolLifePageAdapter {

	public HomePagerAdapter(Context context, ArrayList<GridView> tabContent) {
		super(context, tabContent);
	}
}
