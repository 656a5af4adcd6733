/*
 * Shows the mobile-enrollment home screen as swipeable pages of three-column icon grids. onCreate
 * builds the views and starts a GetSubModuleTask for code "YDZS0", and the overridden
 * onPreExecute/onPostExecute callbacks show and hide a progress bar around it. onPostExecute maps
 * each returned SubModule code to a ColumnEntity and hands the list to initTabs, which splits it
 * into pages of up to twelve. mTabContent is shared with the pager adapter, so rebuilding it and
 * notifying the adapter is what changes the pages. Tapping an icon opens MeFragmentActivity with
 * every column code and the tapped code.
 */
package com.dravovia.mobileuniversity.mobileenroll;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravovia.mobileuniversity.GetSubModuleTask;
import com.dravovia.mobileuniversity.SubModule;
import com.dravovia.mobileuniversity.common.ColumnEntity;
import com.dravovia.mobileuniversity.common.ColumnUtil;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.schoollife.adapter.SchoolLifePageAdapter;
import com.dravovia.mobileuniversity.schoollife.adapter.SLGridAdapter;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.viewpagerindicator.CirclePageIndicator;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.List;

public class MobileEnrollActivity extends BaseActivity{
	private LinearLayout mRootView;
	private View mTitleView;
	private TextView mTitle;
	private ImageView mBtnImg;

	private ViewPager mPager;
	private CirclePageIndicator mIndicator;
	private GridView mGridView;

	/**
	 * Same list instance the pager adapter is built on in makeViews; initTabs fills it in place.
	 */
	private ArrayList<GridView> mTabContent = new ArrayList<GridView>();
	/**
	 * Filled in onPostExecute and passed to initTabs, so the click handler's indexes into it line
	 * up with the pages.
	 */
	private ArrayList<ColumnEntity> mGridItem = new ArrayList<ColumnEntity>();
	private ProgressTools pt;

	private SchoolLifePageAdapter mPagerAdapter;
	private SLGridAdapter mGridAdpater;
	
	@Override
	protected void onResume() {
		super.onResume();
		// Logs an analytics event under the same code the sub-module request uses.
		MobclickAgent.onEvent(this, "YDZS0");
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobile_enroll_main_layout);
		makeViews();
		getTabItems();
	}
	
	private void makeViews(){
		mRootView = (LinearLayout)findViewById(R.id.school_life_main_layout);
		mTitleView = findViewById(R.id.school_life_title);
		mTitle = (TextView)findViewById(R.id.title_text);
		mBtnImg = (ImageView)findViewById(R.id.back_img);

		mPager = (ViewPager)findViewById(R.id.school_life_pager);
		mIndicator = (CirclePageIndicator)findViewById(R.id.school_life_indicator);

		mTitle.setText(getString(R.string.mobile_enroll));
		// The back image is the only view given this activity as click listener, which is why
		// onClick simply finishes.
		mBtnImg.setOnClickListener(this);

		mPagerAdapter = new SchoolLifePageAdapter(this, mTabContent);
		mPager.setAdapter(mPagerAdapter);
		mIndicator.setViewPager(mPager);
	}

	private void getTabItems()
	{
		// Created before the task runs because onPreExecute and onPostExecute both use it.
		pt = new ProgressTools(MobileEnrollActivity.this, getBaseResources());
		GetSubModuleTask task = new GetSubModuleTask(MobileEnrollActivity.this);
		task.execute("YDZS0");
	}

	@Override
	public void onPreExecute(Task<?, ?> task) {
		super.onPreExecute(task);
		pt.showProgressBar();
	}

	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		List<SubModule> module = new ArrayList<SubModule>();
		try {
			// Null result, null first element, or a thrown cast leave module as the empty list
			// made above, so the finally block shows the reload dialog.
			if(result != null && result[0] != null)
			{
				if(result[0] != null)
				{
					mGridItem.clear();
					ColumnUtil util = ColumnUtil.getInstance(this);
					module = (List<SubModule>)result[0];
					for(SubModule m: module)
					{
						// Codes that ColumnUtil cannot map return null and are dropped, so the
						// grid may hold fewer items than module.
						ColumnEntity columnEntity = util.getSubColumnEnity(m.getCode());;
						if(columnEntity != null)
							mGridItem.add(columnEntity);
					}
					initTabs(mGridItem);
				}
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		finally {
			pt.hideProgressBar();
			// Decided by module, not mGridItem, so a non-empty reply whose codes all fail to map
			// shows no error dialog.
			if(module.size() <= 0) {
				new AlertDialog.Builder(MobileEnrollActivity.this)
						.setTitle(getString(R.string.alert))
						.setMessage(getString(R.string.load_error))
						.setPositiveButton(getString(R.string.reload),new DialogInterface.OnClickListener( ) {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								// Retry starts a new task with the same code; its callbacks run
								// this same path again.
								GetSubModuleTask task = new GetSubModuleTask(MobileEnrollActivity.this);
								task.execute("YDZS0");
							}
						})
						.setNegativeButton(getString(R.string.continue_load),new DialogInterface.OnClickListener( ) {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								dialog.dismiss();
							}
						}).create().show();
			}
		}
	}

	public void initTabs(ArrayList<ColumnEntity> items)
	{
		mTabContent.clear();
		final ArrayList<String> codeList = new ArrayList<String>();
		for(ColumnEntity entity :items)
			codeList.add(entity.getColumnCode());
		ArrayList<ColumnEntity> tabItem;
		int pagesum ;
		// Page count is the ceiling of size/12, e.g. 26 items give 2 + 1 = 3 pages; 0 items give
		// no pages.
		int count = items.size() / 12 + (items.size() % 12 == 0 ? 0 : 1);
		for (int i = 0; i < count; i++) {
			tabItem = new ArrayList<ColumnEntity>();
			// Full pages take 12; the last partial page takes the remainder, e.g. page 3 of 26
			// items gets 26 % 12 = 2 (indexes 24 and 25).
			if (i + 1 <= items.size() / 12)
				pagesum = 12;
			else
				pagesum = items.size() % 12;
			for (int j = 0; j < pagesum; j++)
				tabItem.add(items.get(i * 12 + j));

			mGridView = new GridView(this);
			mGridView.setNumColumns(3);
			mGridView.setPadding((int) getResources().getDimension(R.dimen.university_main_grid_padding_left),
					(int)getResources().getDimension(R.dimen.university_main_grid_padding_top),
					(int)getResources().getDimension(R.dimen.university_main_grid_padding_right),
					(int)getResources().getDimension(R.dimen.university_main_grid_padding_bottom));
			mGridView.setHorizontalSpacing((int) getResources().getDimension(R.dimen.university_main_grid_horizontal_spacing));
			mGridView.setVerticalSpacing((int) getResources().getDimension(R.dimen.school_life_main_grid_vertical_spacing));
			mGridView.setSelector(android.R.color.transparent);
			mGridAdpater = new SLGridAdapter(this, tabItem);
			mGridView.setAdapter(mGridAdpater);
			// Copied to a final local so each page's listener keeps its own page number.
			final int base = i;
			mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(MobileEnrollActivity.this, MeFragmentActivity.class);
					intent.putStringArrayListExtra("Sliding-List", codeList);
					// Page-local position maps back to the flat list as page*12+position, e.g.
					// position 1 on page 2 is index 13.
					intent.putExtra("ENTRY", mGridItem.get(base * 12 + position).getColumnCode());
					startActivity(intent);
				}
			});
			mTabContent.add(mGridView);
			// Called once per page added so the pager sees each new grid.
			mPagerAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void loadSkin(Resources res) {
		mRootView.setBackgroundDrawable(res.getDrawable(R.drawable.bg01));
		mBtnImg.setBackgroundDrawable(res.getDrawable(R.drawable.titlebar_back));
	}
}
