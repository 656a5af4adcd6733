/*
 * Screen for the XSRX0 newcomer column. It takes its title from the column table, runs
 * GetSubModuleTask for XSRX0, and turns the returned sub-module codes into ColumnEntity items. The
 * items are laid out as pages of 3-column grids, 12 per page, in a ViewPager with a circle
 * indicator, and a tap opens NewcomersDetailActivity with that column's code. A failed or empty
 * reply shows a dialog that can run the task again. Started with any ENTRY other than XSRX0, it
 * opens that column at once and still loads its own grid underneath.
 */
package com.dravovia.mobileuniversity.newcomers;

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
import com.dravovia.mobileuniversity.newcomers.adapter.NewcomersPageAdapter;
import com.dravovia.mobileuniversity.schoollife.adapter.SLGridAdapter;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.viewpagerindicator.CirclePageIndicator;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 新生入学: XSRX0 的子栏目, 每页 12 个 (3 列)
 */
public class NewcomersActivity extends BaseActivity {
	private LinearLayout mRootView;
	private ImageView mBtnImg;
	private ViewPager mPager;

	/**
	 * This list is shared by reference with mPagerAdapter; initTabs refills it and then notifies
	 * the adapter.
	 */
	private ArrayList<GridView> mTabContent = new ArrayList<GridView>();
	/**
	 * Holds the known sub-columns in reply order. Grid click listeners index into this list, so it
	 * must match the pages built from it.
	 */
	private ArrayList<ColumnEntity> mGridItem = new ArrayList<ColumnEntity>();
	private ProgressTools pt;
	private NewcomersPageAdapter mPagerAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobile_enroll_main_layout);
		mRootView = (LinearLayout) findViewById(R.id.school_life_main_layout);
		mBtnImg = (ImageView) findViewById(R.id.back_img);
		mPager = (ViewPager) findViewById(R.id.school_life_pager);
		((TextView) findViewById(R.id.title_text)).setText(ColumnUtil.getInstance(this).getMainColumnEnity("XSRX0").getColumnName());
		mBtnImg.setOnClickListener(this);

		mPagerAdapter = new NewcomersPageAdapter(this, mTabContent);
		mPager.setAdapter(mPagerAdapter);
		((CirclePageIndicator) findViewById(R.id.school_life_indicator)).setViewPager(mPager);

		pt = new ProgressTools(this, getBaseResources());
		// The task reports to this activity's onPreExecute and onPostExecute, which show and hide
		// the progress bar.
		new GetSubModuleTask(this).execute("XSRX0");
		// The menu routes XSRX1..7 here too: open that column at once.
		String entry = getIntent().getStringExtra("ENTRY");
		// With no extra, or with XSRX0, only the grid is shown.
		if (entry != null && !entry.equals("XSRX0"))
			openColumn(entry);
	}

	private void openColumn(String code) {
		startActivity(new Intent(this, NewcomersDetailActivity.class).putExtra("ENTRY", code));
	}

	@Override
	public void onPreExecute(Task<?, ?> task) {
		super.onPreExecute(task);
		pt.showProgressBar();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		pt.hideProgressBar();
		// A null result, a null list and an empty list all count as failure. The negative button
		// only closes the dialog and leaves any earlier grid in place.
		if (result == null || result[0] == null || ((List<SubModule>) result[0]).size() == 0) {
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.alert))
					.setMessage(getString(R.string.load_error))
					.setPositiveButton(getString(R.string.reload), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Reload runs the same task again, so the progress bar shows again and
							// this method runs once more.
							new GetSubModuleTask(NewcomersActivity.this).execute("XSRX0");
						}
					})
					.setNegativeButton(getString(R.string.continue_load), null).create().show();
			return;
		}
		// Clearing first keeps a reload from adding the same items twice.
		mGridItem.clear();
		for (SubModule m : (List<SubModule>) result[0]) {
			ColumnEntity entity = ColumnUtil.getInstance(this).getSubColumnEnity(m.getCode());
			// Codes the column table does not know are dropped, so the grid can hold fewer items
			// than the reply.
			if (entity != null)
				mGridItem.add(entity);
		}
		initTabs();
	}

	// 点击子栏目打开 NewcomersDetailActivity
	private void initTabs() {
		mTabContent.clear();
		// Each page takes items i to i + 11. For example, 26 items give pages at i = 0, 12 and 24,
		// and the last page has 2 items.
		for (int i = 0; i < mGridItem.size(); i += 12) {
			GridView gridView = new GridView(this);
			gridView.setNumColumns(3);
			gridView.setPadding((int) getResources().getDimension(R.dimen.university_main_grid_padding_left),
					(int) getResources().getDimension(R.dimen.university_main_grid_padding_top),
					(int) getResources().getDimension(R.dimen.university_main_grid_padding_right),
					(int) getResources().getDimension(R.dimen.university_main_grid_padding_bottom));
			gridView.setHorizontalSpacing((int) getResources().getDimension(R.dimen.university_main_grid_horizontal_spacing));
			gridView.setVerticalSpacing((int) getResources().getDimension(R.dimen.school_life_main_grid_vertical_spacing));
			gridView.setSelector(android.R.color.transparent);
			// The sublist is copied because a subList view of mGridItem would fail once mGridItem
			// is cleared on reload.
			gridView.setAdapter(new SLGridAdapter(this, new ArrayList<ColumnEntity>(mGridItem.subList(i, Math.min(i + 12, mGridItem.size())))));
			// base is the page's first index; for example, position 4 on the second page maps to
			// item 12 + 4 = 16.
			final int base = i;
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					openColumn(mGridItem.get(base + position).getColumnCode());
				}
			});
			mTabContent.add(gridView);
		}
		// Without this notify the pager would keep the old page count.
		mPagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// The back image is the only view given this listener here, so any click finishes the
		// screen.
		finish();
	}

	@Override
	public void loadSkin(Resources res) {
		mRootView.setBackgroundDrawable(res.getDrawable(R.drawable.bg01));
		mBtnImg.setBackgroundDrawable(res.getDrawable(R.drawable.titlebar_back));
	}
}
