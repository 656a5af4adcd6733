/*
 * Shows a paged list of announcements on a sliding-menu screen and opens a detail screen for a
 * tapped item. Every load runs a ScientificTask with id TASK_GETNOTIFYLIST. The first load and
 * pull-down ask for page 0, and pull-up asks for currentPage + 1. Each task is stored in taskModes
 * with its refresh mode, and onPostExecute looks that mode up to decide whether to reset or extend
 * items, the list the adapter shows. The sliding menu is built from the Sliding-List codes in the
 * Intent and passes that same list on to whichever screen it opens.
 */
package com.dravovia.mobileuniversity.scientific;

import com.dravovia.mobileuniversity.scientific.util.TaskId;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.dravovia.mobileuniversity.common.ColumnUtil;
import com.dravovia.mobileuniversity.common.Permission;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.home.HomeActivity;
import com.dravovia.mobileuniversity.scientific.adapter.AnnouncementListAdapter;
import com.dravovia.mobileuniversity.scientific.adapter.ScientificMenuAdapter;
import com.dravovia.mobileuniversity.scientific.model.AnnouncementItem;
import com.dravovia.mobileuniversity.scientific.task.ScientificTask;
import com.dravovia.mobileuniversity.scientific.util.RefreshMode;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.SlidingMenu.app.SlidingActivity;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnnouncementListActivity extends SlidingActivity implements
		AdapterView.OnItemClickListener {

	private PullToRefreshListView listView;

	private ScientificTask task;

	private RefreshMode mRefreshMode;
	/**
	 * Maps each running task to the mode it was started with. A late result is therefore merged by
	 * its own mode even after a newer request has overwritten mRefreshMode. Entries are removed
	 * when the result arrives.
	 */
	private final Map<Task<?, ?>, RefreshMode> taskModes = new HashMap<Task<?, ?>, RefreshMode>();

	private List<AnnouncementItem> items;

	private AnnouncementListAdapter adapter;

	private ProgressTools mProgress;

	private ImageView backButton;
	private ImageView menuButton;
	private ImageView downloadButton;
	private LinearLayout layoutMenu;

	private ImageView nodata;

	/**
	 * Index of the last page merged into items. Only a non-empty pull-up result moves it forward,
	 * and a pull-down result resets it to 0.
	 */
	private int currentPage = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Permission.checkPermission(this, "KY1", getIntent()
				.getStringArrayListExtra("Sliding-List"));
		// The menu is built before setContentView and reads the Sliding-List extra, so the
		// launching Intent must carry that list because initMenu dereferences it directly.
		initMenu();
		setContentView(R.layout.activity_scientfic_announcement_list);
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		backButton = (ImageView) findViewById(R.id.back_button);
		menuButton = (ImageView) findViewById(R.id.menu_button);
		downloadButton = (ImageView) findViewById(R.id.download_button);
		menuButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		mProgress = new ProgressTools(this, getBaseResources());
		nodata = (ImageView) findViewById(R.id.nodata);
		// getDatas starts the first load before init creates items and adapter, and onPostExecute
		// uses both, so the result has to arrive after onCreate has finished.
		getDatas();
		init();
	}

	private void getDatas() {
		mRefreshMode = RefreshMode.DEFAULT;
		task = new ScientificTask(this);
		taskModes.put(task, mRefreshMode);
		task.setId(TaskId.TASK_GETNOTIFYLIST);
		addTask(task);
		// The first load asks for page 0 and is the only loader that shows the progress bar, which
		// onPostExecute hides.
		task.execute(String.valueOf(0));
		mProgress.showProgressBar();
	}

	private void refreshDatas() {
		mRefreshMode = RefreshMode.DOWM;
		task = new ScientificTask(this);
		taskModes.put(task, mRefreshMode);
		task.setId(TaskId.TASK_GETNOTIFYLIST);
		addTask(task);
		// Pull-down reloads from page 0 without the progress bar, and onPostExecute ends the
		// list's refresh indicator through onRefreshComplete.
		task.execute(String.valueOf(0));
	}

	private void requstMoreDatas() {
		mRefreshMode = RefreshMode.UP;
		task = new ScientificTask(this);
		taskModes.put(task, mRefreshMode);
		task.setId(TaskId.TASK_GETNOTIFYLIST);
		addTask(task);
		// Asks for the page after the last one merged, so currentPage 2 requests "3". currentPage
		// itself advances only once that page comes back non-empty.
		task.execute(String.valueOf(currentPage + 1));
	}

	/**
	 * The mode recorded for the task decides how the result is merged. DOWM
	 * replaces the whole list, while UP and DEFAULT append.
	 */
	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		// Removing the entry rather than reading it keeps taskModes from growing. A task with no
		// recorded mode gets null and falls through to a plain append.
		RefreshMode mode = taskModes.remove(task);
		try {
			if (result != null) {
				// A result of the wrong type throws here and is caught below, which leaves items
				// unchanged while finally still clears the progress and refresh state.
				List<AnnouncementItem> list = (List<AnnouncementItem>) result[0];
				if (mode == RefreshMode.DOWM) {
					items.clear();
					currentPage = 0;
				} else if (mode == RefreshMode.UP) {
					if (list.isEmpty()) {
						Toast.makeText(this, "已经没有更多了", Toast.LENGTH_SHORT)
								.show();
						// An empty page leaves currentPage and items untouched. finally still
						// runs, so the refresh indicator stops and nodata is updated.
						return;
					} else {
						currentPage++;
					}
				} else if (mode == RefreshMode.DEFAULT) {
				}
				items.addAll(list);
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(this, "网络连接错误，请重试", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mProgress.hideProgressBar();
			listView.onRefreshComplete();
			// nodata is set after every result, including failures, so it shows whenever items is
			// empty.
			if (items.size() > 0) {
				nodata.setVisibility(View.GONE);
			} else {
				nodata.setVisibility(View.VISIBLE);
			}
		}
	}

	private void initMenu() {
		final ArrayList<String> menuCodes = new ArrayList<String>();
		ArrayList<String> codes = getIntent().getStringArrayListExtra(
				"Sliding-List");
		// home is prepended unless it is already present, so codes [KY1, KY4] give the menu [home,
		// KY1, KY4], and menu positions map directly onto menuCodes.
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
				// Only home maps straight to HomeActivity. Other codes are resolved through
				// ColumnUtil.getEntry, and a null class means nothing is launched.
				if (parent.getItemAtPosition(position).toString()
						.equals("home")) {
					mClass = HomeActivity.class;
				} else {
					mClass = ColumnUtil.getEntry(parent.getItemAtPosition(
							position).toString());
				}
				if (mClass != null) {
					// position can index menuCodes because the menu adapter was built from the
					// same list.
					String columCode = menuCodes.get(position);
					Intent intent = new Intent(AnnouncementListActivity.this,
							mClass);
					intent.putStringArrayListExtra("Sliding-List", menuCodes);
					// CLEAR_TOP removes any activities above an existing instance of the target in
					// the task.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					// GK1 to GK4 map to Content-type 1 to 4. Whichever branch matches, the
					// putExtra after the chain sets ENTRY to the column code.
					if (columCode.equals("GK1")) {
						intent.putExtra("Content-type", 1);
					} else if (columCode.equals("GK2")) {
						intent.putExtra("Content-type", 2);
					} else if (columCode.equals("GK3")) {
						intent.putExtra("Content-type", 3);
					} else if (columCode.equals("GK4")) {
						intent.putExtra("Content-type", 4);
					} else if (columCode.equals("ZX1") || columCode.equals("ZX2")
							|| columCode.equals("ZX3")
							|| columCode.equals("ZX4")
							|| columCode.equals("ZX5")
							|| columCode.equals("ZX6")) {
						intent.putExtra("ENTRY", columCode);
					} else if (columCode.startsWith("XY")) {
						intent.putExtra("ENTRY", columCode);
					}
					intent.putExtra("ENTRY", columCode);
					startActivity(intent);
				}
			}
		});
	}

	private void init() {
		items = new ArrayList<AnnouncementItem>();
		adapter = new AnnouncementListAdapter(items, this);
		listView.setAdapter(adapter);
		// BOTH enables the pull-down and pull-up gestures, which the listener below routes to
		// refreshDatas and requstMoreDatas.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase refreshView) {
				refreshDatas();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				requstMoreDatas();
			}

		});
	}

	@Override
	public void onClick(View v) {
		if (v == menuButton) {
			toggle();
		} else if (v == backButton) {
			finish();
		} else if (v == downloadButton) {
			Intent intent = new Intent(this,
					AnnouncementDownloadActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, AnnouncementDetailActivity.class);
		// The item is read through parent.getAdapter(), so the position is resolved by the adapter
		// the list view actually uses. It is passed as an extra, so AnnouncementItem must be
		// Serializable or Parcelable.
		AnnouncementItem item = (AnnouncementItem) parent.getAdapter().getItem(
				position);
		intent.putExtra("AnnouncementItem", item);
		startActivity(intent);
	}

	@Override
	public void loadSkin(Resources res) {
		// Swaps the title bar download icon for the drawable taken from the skin Resources passed
		// in.
		downloadButton.setImageDrawable(res.getDrawable(R.drawable.download_titlebar));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reports the YDKY1 analytics event through Umeng each time the screen resumes.
		MobclickAgent.onEvent(this, "YDKY1");
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
