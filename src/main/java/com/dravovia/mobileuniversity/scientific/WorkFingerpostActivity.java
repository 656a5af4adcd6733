/*
 * Hosts a sliding side menu and a tabbed pager of work-guide categories. onCreate builds the menu
 * from the "Sliding-List" codes before setting the content view. It then wires the pager to
 * FragmentAdapter and the tab indicator, and starts a ScientificTask to fetch the categories. The
 * items list is shared: the adapter reads it on every call, and onPostExecute fills it and tells
 * the pager and the indicator to refresh. A menu tap opens the screen found for the chosen code
 * and passes the code list along.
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dravovia.mobileuniversity.common.ColumnUtil;
import com.dravovia.mobileuniversity.common.Permission;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.home.HomeActivity;
import com.dravovia.mobileuniversity.scientific.adapter.ScientificMenuAdapter;
import com.dravovia.mobileuniversity.scientific.model.WorkFingerPostTypeItem;
import com.dravovia.mobileuniversity.scientific.task.ScientificTask;
import com.dravovia.mobileuniversity.scientific.util.WFFragmentFactory;
import com.dravovia.mobileuniversity.scientific.widget.TabPageIndicator;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.SlidingMenu.app.SlidingFragmentActivity;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.List;

public class WorkFingerpostActivity extends SlidingFragmentActivity {

	private TabPageIndicator mTabPageIndicator;
	private ViewPager mViewPager;
	private Button backButton;
	private Button menuButton;
	private LinearLayout layoutMenu;
	private ProgressTools mProgress;
	private List<WorkFingerPostTypeItem>  items;
	private ImageView nodata;
	private RelativeLayout backgroundLayout;
	private RelativeLayout titleLayout;
	@Override
	protected void onResume() {
		//友盟统计
		super.onResume();
		MobclickAgent.onEvent(WorkFingerpostActivity.this, "YDKY2");
	}
	public void onPause() {
		super.onPause();
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//权限控制
		Permission.checkPermission(this, "KY2",getIntent().getStringArrayListExtra("Sliding-List"));
		// initMenu runs before setContentView and needs the "Sliding-List" extra to be present,
		// since it calls contains on it directly.
		initMenu();
		setContentView(R.layout.activity_scientfic_work_fingerpost_list);
		nodata = (ImageView) findViewById(R.id.nodata);
		backgroundLayout = (RelativeLayout) findViewById(R.id.my_background_layout);
		titleLayout = (RelativeLayout) findViewById(R.id.title_Layout);
		items = new ArrayList<WorkFingerPostTypeItem>();
		mTabPageIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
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
		//权限控制
        final ArrayList<String> menuCodes = new ArrayList<String>();
		ArrayList<String> codes = getIntent().getStringArrayListExtra("Sliding-List");
		// "home" is placed first unless the caller's codes already hold it. For example, [A, B]
		// becomes [home, A, B], while [A, home] stays as it is. The adapter and the click handler
		// both index this list.
		if (!codes.contains("home")) 
        	menuCodes.add("home");
        menuCodes.addAll(codes);

		layoutMenu = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.activity_scientfic_menu, null);
		setBehindContentView(layoutMenu);
		getSlidingMenu().setTouchModeAbove(2);
		getSlidingMenu().setMode(1);
		getSlidingMenu().setBehindOffsetRes(R.dimen.Scientific_BehindOffset);
		getSlidingMenu().setFadeDegree(0.35f);
		ListView menuListView = (ListView) layoutMenu.findViewById(R.id.menu_listView);
		// 权限控制
		ScientificMenuAdapter adapter = new ScientificMenuAdapter(menuCodes, this);
		menuListView.setAdapter(adapter);
		menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				toggle();
				Class<?> entry;

				if (parent.getItemAtPosition(position).toString().equals("home")){
					entry = HomeActivity.class;
				}else{
					entry = ColumnUtil.getEntry(parent.getItemAtPosition(position).toString());
				}
				
				// A code with no known entry does nothing beyond closing the menu, which toggle
				// has already done.
				if (entry == null) {
					return;
				}
				// The adapter was given this same list, and the row position is used as an index
				// into it.
				String columCode = menuCodes.get(position);
				final Intent intent = new Intent(WorkFingerpostActivity.this, entry);
				intent.putStringArrayListExtra("Sliding-List", menuCodes);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				// GK1 to GK4 map to Content-type 1 to 4, so GK3 sends 3. Whichever branch matches,
				// the put after the chain also sets ENTRY to the code.
				if (columCode.equals("GK1")){
					intent.putExtra("Content-type", 1);
				}else if (columCode.equals("GK2")){
					intent.putExtra("Content-type", 2);
				}else if (columCode.equals("GK3")){
					intent.putExtra("Content-type", 3);
				}else if (columCode.equals("GK4")){
					intent.putExtra("Content-type", 4);			
				}else if (columCode.equals("ZX1")||columCode.equals("ZX2")||columCode.equals("ZX3")||
						  columCode.equals("ZX4")||columCode.equals("ZX5")||columCode.equals("ZX6")){
					intent.putExtra("ENTRY", columCode);				
				}else if (columCode.startsWith("XY")){
					 intent.putExtra("ENTRY", columCode);			
				}
				  intent.putExtra("ENTRY", columCode);
				  startActivity(intent);
			}
		});
	}

	@Override
	public void loadSkin(Resources res) {
		mTabPageIndicator.setBackgroundDrawable(res
				.getDrawable(R.drawable.titlebar));
	}

	/**
	 * Reads items live on each call, so getCount follows the list and notifyDataSetChanged is
	 * enough to add pages once the list fills.
	 */
	class FragmentAdapter extends FragmentPagerAdapter {

		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Each page's fragment comes from the type code and name at the same index as its tab
			// title.
			return WFFragmentFactory
					.newInstance(items.get(position).getGuideTypeCode(), items.get(position).getGuideTypeName());
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return items.get(position).getGuideTypeName();
		}

		@Override
		public int getCount() {
			return items.size();
		}
	}
	
	private void getDatas() {
		ScientificTask scientificTask = new ScientificTask(this);
		scientificTask.setId(TaskId.TASK_GETAllGUIDETYPE);
		// The task is registered with the activity before it starts. Its result comes back through
		// onPostExecute, which hides the progress bar shown here.
		addTask(scientificTask);
		scientificTask.execute();
		mProgress.showProgressBar();
	}

	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		try {
			if (result != null) {
				if(task.getId() == TaskId.TASK_GETAllGUIDETYPE){
					// The first result element is taken as the category list. A null or mistyped
					// element throws, the catch below prints it, and finally still runs.
					List<WorkFingerPostTypeItem> works = (List<WorkFingerPostTypeItem>) result[0];
					// New categories are appended to the existing ones. The pager adapter and the
					// indicator are each notified, so pages and tabs both pick them up.
					items.addAll(works);
					mViewPager.getAdapter().notifyDataSetChanged();
					mTabPageIndicator.notifyDataSetChanged();
				}
			}else{
				Toast.makeText(this, "网络连接错误，请重试", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			mProgress.hideProgressBar();
			// This runs after success or failure alike: the no-data image shows whenever no
			// category has been loaded, including after a failed fetch.
			if(items.size()>0){
				nodata.setVisibility(View.GONE);
			}else{
				nodata.setVisibility(View.VISIBLE);
			}
		}
	}

}
