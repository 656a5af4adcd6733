/*
 * Shows award categories as swipeable tabs, one fragment per category, beneath the same sliding
 * column menu the announcement list uses. onCreate wires an initially empty ViewPager and
 * TabPageIndicator to items, then starts one ScientificTask with id TASK_GETACHIEVEMENTTYPELIST.
 * When its result arrives, onPostExecute appends the categories to items and notifies both the
 * pager adapter and the indicator. FragmentAdapter then builds a fragment for each category
 * through AWFragmentFactory, passing its code and name.
 */
package com.dravovia.mobileuniversity.scientific;

import com.dravovia.mobileuniversity.scientific.util.TaskId;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.dravovia.mobileuniversity.common.ColumnUtil;
import com.dravovia.mobileuniversity.common.Permission;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.home.HomeActivity;
import com.dravovia.mobileuniversity.scientific.adapter.ScientificMenuAdapter;
import com.dravovia.mobileuniversity.scientific.model.AwardTypeItem;
import com.dravovia.mobileuniversity.scientific.task.ScientificTask;
import com.dravovia.mobileuniversity.scientific.util.AWFragmentFactory;
import com.dravovia.mobileuniversity.scientific.widget.TabPageIndicator;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.SlidingMenu.app.SlidingFragmentActivity;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.List;

public class AwardActivity extends SlidingFragmentActivity {

	private Button backButton;

	private Button menuButton;

	private LinearLayout layoutMenu;

	private TabPageIndicator mTabPageIndicator;

	private ViewPager mViewPager;

	/**
	 * Backing list for FragmentAdapter, which reads it live on every call. It stays empty until
	 * the category result arrives.
	 */
	private List<AwardTypeItem> items;

	private ProgressTools mProgress;

	private ImageView nodata;

	@Override
	protected void onResume() {
		super.onResume();
		// Reports the YDKY4 analytics event through Umeng each time the screen resumes.
		MobclickAgent.onEvent(this, "YDKY4");
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Permission.checkPermission(this, "KY4", getIntent()
				.getStringArrayListExtra("Sliding-List"));
		initMenu();
		setContentView(R.layout.activity_scientfic_award);
		nodata = (ImageView) findViewById(R.id.nodata);
		// items must exist before the adapter is set a few lines below, because getCount reads
		// items.size() whenever the pager asks.
		items = new ArrayList<AwardTypeItem>();
		mTabPageIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
		// The indicator takes its tabs from the pager's adapter, so it also starts empty and needs
		// notifyDataSetChanged after the load.
		mTabPageIndicator.setViewPager(mViewPager);
		backButton = (Button) findViewById(R.id.back_button);
		menuButton = (Button) findViewById(R.id.menu_button);
		menuButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		mProgress = new ProgressTools(this, getBaseResources());
		getDatas();
	}

	@Override
	public void onClick(View v) {
		if (v == menuButton) {
			toggle();
		} else if (v == backButton) {
			finish();
		}
	}

	private void initMenu() {
		final ArrayList<String> menuCodes = new ArrayList<String>();
		ArrayList<String> codes = getIntent().getStringArrayListExtra(
				"Sliding-List");
		// Same menu rule as the announcement list: home is prepended unless already present, so
		// menu positions line up with menuCodes.
		if (!codes.contains("home")) {
			menuCodes.add("home");
		}
		menuCodes.addAll(codes);

		LayoutInflater inflater = LayoutInflater.from(this);
		layoutMenu = (LinearLayout) inflater.inflate(
				R.layout.activity_scientfic_menu, null);
		setBehindContentView(layoutMenu);
		getSlidingMenu().setTouchModeAbove(2);
		getSlidingMenu().setMode(1);
		getSlidingMenu().setBehindOffsetRes(R.dimen.Scientific_BehindOffset);
		getSlidingMenu().setFadeDegree(0.35f);
		ListView menuListView = (ListView) layoutMenu
				.findViewById(R.id.menu_listView);
		ScientificMenuAdapter adapter = new ScientificMenuAdapter(menuCodes,
				this);
		menuListView.setAdapter(adapter);

		menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				toggle();
				Class<?> mClass;
				if (parent.getItemAtPosition(position).toString()
						.equals("home")) {
					mClass = HomeActivity.class;
				} else {
					mClass = ColumnUtil.getEntry(parent.getItemAtPosition(
							position).toString());
					// A code with no entry class closes the menu but launches nothing. home is
					// never looked up, so it always has a class.
					if (mClass == null)
						return;
				}
				String columCode = menuCodes.get(position);
				Intent intent = new Intent(AwardActivity.this, mClass);
				intent.putStringArrayListExtra("Sliding-List", menuCodes);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				if (columCode.equals("GK1")) {
					intent.putExtra("Content-type", 1);
				} else if (columCode.equals("GK2")) {
					intent.putExtra("Content-type", 2);
				} else if (columCode.equals("GK3")) {
					intent.putExtra("Content-type", 3);
				} else if (columCode.equals("GK4")) {
					intent.putExtra("Content-type", 4);
				} else if (columCode.equals("ZX1") || columCode.equals("ZX2")
						|| columCode.equals("ZX3") || columCode.equals("ZX4")
						|| columCode.equals("ZX5") || columCode.equals("ZX6")) {
					intent.putExtra("ENTRY", columCode);
				} else if (columCode.startsWith("XY")) {
					intent.putExtra("ENTRY", columCode);
				}
				// ENTRY ends up holding the column code for every item, whatever the branches
				// above set.
				intent.putExtra("ENTRY", columCode);
				startActivity(intent);
			}
		});
	}

	@Override
	public void loadSkin(Resources res) {
	}

	/**
	 * Page count and titles follow items. Each page is a fragment created from its category's code
	 * and name, so position 0 uses items.get(0).
	 */
	class FragmentAdapter extends FragmentPagerAdapter {

		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// getItem and getPageTitle index items directly, so they rely on the pager asking only
			// for positions below getCount.
			return AWFragmentFactory.newInstance(items.get(position)
					.getAchievementCode(), items.get(position)
					.getAchievementName());
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return items.get(position).getAchievementName();
		}

		@Override
		public int getCount() {
			return items.size();
		}
	}

	private void getDatas() {
		ScientificTask task = new ScientificTask(this);
		task.setId(TaskId.TASK_GETACHIEVEMENTTYPELIST);
		addTask(task);
		// The category request takes no arguments, unlike the paged announcement loads.
		task.execute();
		mProgress.showProgressBar();
	}

	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		try {
			if (result != null) {
				// The id check limits this handler to the category task. Any other task's result
				// gets only the finally block.
				if (task.getId() == TaskId.TASK_GETACHIEVEMENTTYPELIST) {
					List<AwardTypeItem> list = (List<AwardTypeItem>) result[0];
					// Categories are appended to items, which starts empty. Both the pager adapter
					// and the indicator must be notified before the new tabs appear.
					items.addAll(list);
					mViewPager.getAdapter().notifyDataSetChanged();
					mTabPageIndicator.notifyDataSetChanged();
				}
			} else {
				Toast.makeText(this, "网络连接错误，请重试", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mProgress.hideProgressBar();
			// nodata shows whenever no category has loaded, including after a network failure.
			if (items.size() > 0) {
				nodata.setVisibility(View.GONE);
			} else {
				nodata.setVisibility(View.VISIBLE);
			}
		}
	}
}
