/*
 * Builds the school-life home screen: a pager of 3-column grids with 12 entries per page, filled
 * from the sub-modules that GetSubModuleTask returns for "XY0". onPostExecute maps each module
 * code to a ColumnEntity through ColumnUtil and skips unknown codes and "XY18". It hands the
 * result to initTabs, which splits it into pages and wires each grid cell to its target activity.
 * An empty or missing module list hides the progress bar and offers a dialog that retries the same
 * task. Two static helpers filter a SubModule list in place by code.
 */
package com.dravovia.mobileuniversity.schoollife;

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
import com.dravovia.mobileuniversity.schoollife.adapter.SLGridAdapter;
import com.dravovia.mobileuniversity.schoollife.adapter.SchoolLifePageAdapter;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.viewpagerindicator.CirclePageIndicator;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.List;

public class SchoolLifeActivity extends BaseActivity {

	private TextView mTitle;

	private ImageView mBtnImg;

	private LinearLayout mRootView;

	private ViewPager mPager;

	private SLGridAdapter mGridAdpater;

	private GridView mGridView;
	private CirclePageIndicator mIndicator;

	/**
	 * Page views shared with mPagerAdapter; initTabs clears and refills this same list.
	 */
	private ArrayList<GridView> mTabContent = new ArrayList<GridView>();

	private SchoolLifePageAdapter mPagerAdapter;

	private View mTitleView;
	
	/**
	 * Columns in grid order: page i, cell p maps to index i*12+p.
	 */
	private ArrayList<ColumnEntity> mGridItem=new ArrayList<ColumnEntity>();

	private ProgressTools pt;
	

	@Override
	protected void onResume() {

		super.onResume();

		MobclickAgent.onEvent(this, "XYSH0");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.school_life_main_layout);

		// makeViews must run first because it creates mPagerAdapter, which initTabs notifies.
		makeViews();

		getTabItems();
	}

	private void makeViews() {

		mRootView = (LinearLayout) findViewById(R.id.school_life_main_layout);

		mTitleView = findViewById(R.id.school_life_title);

		mTitle = (TextView) findViewById(R.id.title_text);

		mBtnImg = (ImageView) findViewById(R.id.back_img);

		mPager = (ViewPager) findViewById(R.id.school_life_pager);

		mIndicator = (CirclePageIndicator) findViewById(R.id.school_life_indicator);

		mTitle.setText(R.string.school_life);

		mBtnImg.setOnClickListener(this);

		mPagerAdapter = new SchoolLifePageAdapter(this, mTabContent);

		mPager.setAdapter(mPagerAdapter);

		mIndicator.setViewPager(mPager);
	}

	private void getTabItems() {

		// Created before the task runs so onPreExecute can show it.
		pt = new ProgressTools(this, getBaseResources());

		GetSubModuleTask task = new GetSubModuleTask(this);

		task.execute("XY0");
	}

	@Override
	public void onPreExecute(Task<?, ?> task) {
		super.onPreExecute(task);
		pt.showProgressBar();
	}
	/**
	 * Removes, in place, every module whose code is not one of the listed codes, ignoring case.
	 * The index only advances when an entry is kept, so a removal does not skip the entry that
	 * shifts into its place.
	 */
	public static void trimModuleListVersion40(List<SubModule> list) {
        for (int i = 0; i < list.size();) {
            String modCode = list.get(i).getCode();
            if (!(modCode.equalsIgnoreCase("XY17")
                    ||modCode.equalsIgnoreCase("XY4")
                        ||modCode.equalsIgnoreCase("XY5")
                        ||modCode.equalsIgnoreCase("XY6")
                        ||modCode.equalsIgnoreCase("XY7")
                        ||modCode.equalsIgnoreCase("XY8")
                        ||modCode.equalsIgnoreCase("XY17")
                        || modCode.equalsIgnoreCase("XY16"))) {
                list.remove(i);
            } else {
                ++i;
            }
        }
    }
    /**
     * Same in-place filtering, keeping only modules whose code is XY17, ignoring case.
     */
    public static void trimModuleListVersion30(List<SubModule> list) {
        for (int i = 0; i < list.size();) {
            String modCode = list.get(i).getCode();
            if (!(modCode.equalsIgnoreCase("XY17"))) {
                list.remove(i);
            } else {
                ++i;
            }
        }
    }
	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		// Starts empty, so a null result, a null list or an exception thrown before the assignment
		// leaves it empty, and the finally block then shows the reload dialog.
		List<SubModule> moduleList = new ArrayList<>();
		try {
			if (result == null) {
				return;
			}

			if (result[0] == null) {
				return;
			}
			if(result[0] != null){

				mGridItem.clear();
				
				ColumnUtil cu=ColumnUtil.getInstance(this);
				
				moduleList=(List<SubModule>)result[0];
				for(SubModule sm:moduleList){
					// Codes with no ColumnEntity are skipped.
					ColumnEntity column=cu.getSubColumnEnity(sm.getCode());
					if(column!=null){
						if(!column.getColumnCode().equalsIgnoreCase("XY18"))
						{
							mGridItem.add(column);
						}
					}
					
					
				}
				initTabs(mGridItem);

			}

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			pt.hideProgressBar();
			// An empty list, whether from a failure or an empty reply, shows the dialog. Retry
			// executes a new GetSubModuleTask, which passes through onPreExecute and onPostExecute
			// again.
			if(moduleList.size()<=0){
				new AlertDialog.Builder(this).setTitle(getString(R.string.alert)).setMessage(getString(R.string.load_error)).setPositiveButton(getString(R.string.reload), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int which) {
						GetSubModuleTask task = new GetSubModuleTask(SchoolLifeActivity.this);

						task.execute("XY0");
					}
				}).setNegativeButton(getString(R.string.continue_load), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();

			}
		}
	}

	public void initTabs(ArrayList<ColumnEntity> colum) {
		mTabContent.clear();
		// Every column code, passed to each opened screen as the Sliding-List extra.
		final ArrayList<String> backList = new ArrayList<String>();
		for (ColumnEntity item : colum) {
			backList.add(item.getColumnCode());
		}
		// Example: 26 columns give 26/12 = 2 pages, plus 1 for the remainder, so 3 pages. Pages 0
		// and 1 hold 12 entries, and on page 2 the test 3 > 2 sets pagesum to 26 % 12 = 2. With 24
		// columns there are 2 pages, and pagesum stays 12.
		int pagecount = colum.size() / 12 + (colum.size() % 12 == 0 ? 0 : 1);
		int pagesum = 12;
		for (int i = 0; i < pagecount; i++) {
			final ArrayList<ColumnEntity> item = new ArrayList<ColumnEntity>();
			if (i + 1 > colum.size() / 12) {
				pagesum = colum.size() % 12;
			}
			for (int j = 0; j < pagesum; j++) {
				item.add(colum.get(i * 12 + j));
			}
			{

				// Captures the page index for the click listener, which maps the clicked cell back
				// to mGridItem at base*12+position. That index matches colum only when initTabs is
				// given mGridItem, as onPostExecute does.
				final int base=i;
				
				mGridView = new GridView(this);

				mGridView.setNumColumns(3);

				mGridView.setPadding((int) getResources().getDimension(R.dimen.university_main_grid_padding_left), (int) getResources().getDimension(R.dimen.university_main_grid_padding_top), (int) getResources().getDimension(R.dimen.university_main_grid_padding_right), (int) getResources().getDimension(R.dimen.university_main_grid_padding_bottom));

				mGridView.setHorizontalSpacing((int) getResources().getDimension(R.dimen.university_main_grid_horizontal_spacing));

				mGridView.setVerticalSpacing((int) getResources().getDimension(R.dimen.school_life_main_grid_vertical_spacing));

				mGridView.setSelector(android.R.color.transparent);

				mGridAdpater = new SLGridAdapter(this, item);

				mGridView.setAdapter(mGridAdpater);

				mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> l, View v, int position, long id) {

						Intent intent = new Intent();

						intent.putStringArrayListExtra("Sliding-List", backList);
						
						// XY17 opens EmptyClassRoomActivity with no ENTRY extra; every other code
						// goes to SLFragmentActivity with its code as ENTRY.
						if(mGridItem.get(base*12+position).getColumnCode().equals("XY17")){
							intent.setClass(SchoolLifeActivity.this, EmptyClassRoomActivity.class);
						}else{
							intent.putExtra("ENTRY", mGridItem.get(base*12+position).getColumnCode());
							intent.setClass(SchoolLifeActivity.this, SLFragmentActivity.class);
						}
						
						
						startActivity(intent);
					}

				});
				{
					mTabContent.add(mGridView);
					// Notified after each page is added, so the pager and the indicator see the
					// new page count.
					mPagerAdapter.notifyDataSetChanged();
				}
			}
		}

	}

	@Override
	public void loadSkin(Resources res) {
	}

	@Override
	public void onClick(View v) {
		// The back image is the only view given this listener, so any click closes the screen.
		finish();
	}

}
