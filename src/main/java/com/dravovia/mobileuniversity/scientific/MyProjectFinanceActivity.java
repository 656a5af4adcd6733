/*
 * Shows a signed-in user's project finances as a two-tab table inside a sliding-menu screen: one
 * tab lists project accounting rows, the other fund rows. onCreate either sends a user who has no
 * user number to the login screen, or builds the views, sizes the columns, starts or restores
 * loading, and attaches the adapters. Every load runs a ScientificTask whose id picks the tab.
 * onPostExecute merges the result into accountingItems or fundItems according to mRefreshMode,
 * that tab's page counter and its first-load flag. The portrait radio buttons and the landscape
 * check box carry the same tab choice and set each other; getDatas restores state across a restart
 * from onRetainNonConfigurationInstance.
 */
package com.dravovia.mobileuniversity.scientific;

import com.dravovia.mobileuniversity.scientific.util.TaskId;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.mobileuniversity.common.ColumnUtil;
import com.dravovia.mobileuniversity.common.Permission;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.home.HomeActivity;
import com.dravovia.mobileuniversity.login.LoginWebActivity;
import com.dravovia.mobileuniversity.scientific.adapter.ProjectAccountingLeftAdapter;
import com.dravovia.mobileuniversity.scientific.adapter.ProjectAccountingRightAdapter;
import com.dravovia.mobileuniversity.scientific.adapter.ScientificMenuAdapter;
import com.dravovia.mobileuniversity.scientific.model.ProjectAccounting;
import com.dravovia.mobileuniversity.scientific.model.ProjectFund;
import com.dravovia.mobileuniversity.scientific.model.SaveDatas;
import com.dravovia.mobileuniversity.scientific.task.ScientificTask;
import com.dravovia.mobileuniversity.scientific.util.RefreshMode;
import com.dravovia.mobileuniversity.scientific.widget.CustomListView;
import com.dravovia.mobileuniversity.scientific.widget.SyncScrollView;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.SlidingMenu.app.SlidingActivity;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshScrollView;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both checked-change listeners so that the radio group and the check box can each
 * drive the tab switch.
 */
public class MyProjectFinanceActivity extends SlidingActivity  implements CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {
	private SyncScrollView titleSyncScrollView;
	private SyncScrollView contentSyncScrollView;
	private RadioGroup radioGroup;
	private RadioButton radiobuttonLeft;
	private RadioButton radiobuttonRight;
	private TextView titleTextView;
	private CheckBox checkBox;
	private ImageView backButton;
	private ImageView menuButton;
	private ListView LeftListView;
	private ListView RightListView;
	private PullToRefreshScrollView mPullToRefreshScrollView;//下拉刷新
	private RelativeLayout projectRelativeLayout;
	private LinearLayout mode1Layout;
	private LinearLayout mode2Layout;
	private TextView fixedTextView;
	private RelativeLayout backgroundLayout;
	private LinearLayout layoutMenu;//滑动区布局
	/**
	 * Holds the most recently started load; onPostExecute reads the finished task's own id rather
	 * than this field.
	 */
	private ScientificTask task;
	/**
	 * Sets how an arriving result is merged: DEFAULT is a tab's first load, DOWM replaces from
	 * page 0, and UP appends the next page. Every request overwrites it, so when any result
	 * arrives it reflects the latest request.
	 */
	private RefreshMode mRefreshMode;
	/**
	 * Holds the last page index received for each tab, starting at 0; a pull-up asks for this
	 * value plus one.
	 */
	private int currentPageMode1 = 0;
	private int currentPageMode2 = 0;
	/**
	 * true selects the accounting tab (radio0, check box checked, TASK_QUARYPROJECTVIEW); false
	 * selects the fund tab (radio1, check box unchecked, TASK_QUARYTOPARARGAPH).
	 */
	private boolean mode = true;
	private ProjectAccountingLeftAdapter mProjectAccountingLeftAdapter;
	private ProjectAccountingRightAdapter mProjectAccountingRightAdapter;
	/**
	 * Each flag stays true until its tab's first DEFAULT load returns a non-empty list; while it
	 * is true, switching to that tab starts a fetch.
	 */
	private boolean mode1FirstLoading = true;
	private boolean mode2FirstLoading = true;
	private ImageView nodata;//暂无消息
	private RelativeLayout titleLayout;
	private ProgressTools mProgress;
	/**
	 * Both lists go to both adapters, so one append followed by two notifies updates the left and
	 * right halves of the table together.
	 */
	private List<ProjectAccounting> accountingItems;//项目经费
	private List<ProjectFund> fundItems;//经费详细
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Permission.checkPermission(this, "KY5", getIntent().getStringArrayListExtra("Sliding-List"));
				MJTUApp app = (MJTUApp) getApplicationContext();
				// Without a stored user number the screen has nothing to query with, so it opens
				// the login screen and finishes without building any views.
				if (app.loginInfo == null || app.loginInfo.getUserNo() == null) {
					Intent intent = new Intent();
					intent.setClass(this, LoginWebActivity.class);
					intent.putExtra("category", "login");
					startActivity(intent);
					finish();
				}
				else {
				// Builds the menu before the content view; initMenu reads the same Sliding-List
				// extra passed to the permission check.
				initMenu();
				setContentView(R.layout.activity_scientfic_my_project_finance_portrait);
				nodata = (ImageView) findViewById(R.id.nodata);
				backgroundLayout =(RelativeLayout)findViewById(R.id.my_background_layout);
				titleLayout = (RelativeLayout) findViewById(R.id.title_Layout);
				LeftListView =(CustomListView)findViewById(R.id.left_listView);
				RightListView =(CustomListView)findViewById(R.id.right_listView);
				projectRelativeLayout =(RelativeLayout)findViewById(R.id.project_relativeLayout);
				mode1Layout =(LinearLayout)findViewById(R.id.mode1_layout);
				mode2Layout =(LinearLayout)findViewById(R.id.mode2_layout);
				fixedTextView =(TextView)findViewById(R.id.fixed_textView);
				mPullToRefreshScrollView =(PullToRefreshScrollView)findViewById(R.id.pull_to_refresh_scrollView);//下拉刷新
				titleSyncScrollView=(SyncScrollView)findViewById(R.id.title_horizontalScrollView);
				contentSyncScrollView=(SyncScrollView)findViewById(R.id.content_horizontalScrollView);
				// 添加滚动监听
				titleSyncScrollView.setScrollView(contentSyncScrollView);
				// Pairs the two views in both directions so that scrolling either the header or
				// the body moves the other.
				contentSyncScrollView.setScrollView(titleSyncScrollView);	
				radioGroup = (RadioGroup)findViewById(R.id.radioGroup);
				radiobuttonLeft = (RadioButton)findViewById(R.id.radio0);
				radiobuttonRight = (RadioButton)findViewById(R.id.radio1);
				titleTextView = (TextView) findViewById(R.id.title);
				checkBox = (CheckBox)findViewById(R.id.checkBox);
				radioGroup.setOnCheckedChangeListener(this);
				checkBox.setOnCheckedChangeListener(this);
				backButton = (ImageView)findViewById(R.id.back_button);
				menuButton = (ImageView)findViewById(R.id.menu_button);
				menuButton.setOnClickListener(this);
				backButton.setOnClickListener(this);
				accountingItems =new ArrayList<ProjectAccounting>();
				fundItems =new ArrayList<ProjectFund>();
				//下拉刷新事件处理监听
				mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
				// BOTH enables both callbacks: pulling down reloads page 0 of the current tab, and
				// pulling up requests its next page.
				mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

					@Override
					public void onPullDownToRefresh(PullToRefreshBase refreshView) {
						refreshDatas();
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase refreshView) {
						requstMoreDatas();
					}
				});
				// Created before getDatas, which shows the progress bar on a fresh start.
				mProgress = new ProgressTools(MyProjectFinanceActivity.this,
						this.getBaseResources());
				// Order matters: initWidget sizes the columns, getDatas restores mode and the
				// lists or starts the first load, and init then builds the adapters with the mode
				// now in effect and wires the row taps.
				initWidget();
				getDatas();
				init();
			}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
/**
 * Sets the left list to the natural width of the project header and the right list to the natural
 * width of the visible tab's header, so rows line up under the column titles in the horizontal
 * scroller. It then shows the controls that suit the current orientation. Because it reads mode,
 * callers set mode before calling it.
 */
private void initWidget(){
	 // A size of 0 with UNSPECIFIED lets each layout report its full content width, whatever the
	 // screen width.
	 int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
     int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
     projectRelativeLayout.measure(w, h);
     int width = projectRelativeLayout.getMeasuredWidth();
     LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)LeftListView.getLayoutParams();
     layoutParams.width = width;
     LeftListView.setLayoutParams(layoutParams);
     if (mode) {
    	 //方案一 
    	  mode1Layout.measure(w, h);
          int width1 = mode1Layout.getMeasuredWidth();
          LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mode1Layout.getLayoutParams();
          params.width = width1;
          RightListView.setLayoutParams(params);
	}else {
		//方案二
		mode2Layout.measure(w, h);
        int width2= mode2Layout.getMeasuredWidth();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mode2Layout.getLayoutParams();
        params.width = width2;
        RightListView.setLayoutParams(params);  	
	}
     // Landscape offers only the check box as the tab switch and hides the radio group, title and
     // menu button; portrait does the reverse. onConfigurationChanged applies the same rules.
     if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
             checkBox.setVisibility(View.VISIBLE);
             radioGroup.setVisibility(View.GONE);
             titleTextView.setVisibility(View.GONE);
             menuButton.setVisibility(View.GONE);
              Log.d("onConfigurationChanged", "land");
     } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
    	 checkBox.setVisibility(View.GONE);
         radioGroup.setVisibility(View.VISIBLE);
         titleTextView.setVisibility(View.VISIBLE);
         menuButton.setVisibility(View.VISIBLE);
          Log.d("onConfigurationChanged", "portrait");
     }
}
/**
 * Builds the sliding menu from the column codes in the Sliding-List extra and puts home first when
 * the list lacks it; for example, an extra of [KY5, GK2] gives [home, KY5, GK2].
 */
private void initMenu() {
    ArrayList<String> columCodes = new ArrayList<String>();
    ArrayList<String> list = getIntent().getStringArrayListExtra(
            "Sliding-List");
    if (!list.contains("home")) {
        columCodes.add("home");
    }
    columCodes.addAll(list);
    layoutMenu = (LinearLayout) LayoutInflater.from(
            MyProjectFinanceActivity.this).inflate(
            R.layout.activity_scientfic_menu, null);
    setBehindContentView(layoutMenu);
    getSlidingMenu().setTouchModeAbove(2);
    getSlidingMenu().setMode(1);
    getSlidingMenu().setBehindOffsetRes(R.dimen.Scientific_BehindOffset);
    getSlidingMenu().setFadeDegree(0.35f);
    ListView menuListView = (ListView) layoutMenu
            .findViewById(R.id.menu_listView);
    ScientificMenuAdapter adapter = new ScientificMenuAdapter(columCodes,
            MyProjectFinanceActivity.this);
    menuListView.setAdapter(adapter);
    menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view,
                int pos, long id) {
            // 关闭菜单
            MyProjectFinanceActivity.this.toggle();

            // 点击跳转类
            Class<?> cls;
            // The tapped item's string chooses the target: home goes to HomeActivity, and any
            // other code is looked up through ColumnUtil. A null lookup leaves the tap with no
            // navigation.
            if (adapterView.getItemAtPosition(pos).toString()
                    .equals("home")) {
                cls = HomeActivity.class;
            } else {
                cls = ColumnUtil.getEntry(adapterView
                        .getItemAtPosition(pos).toString());
            }
            if (null != cls) {
                // Indexes columCodes by the tapped position, which matches the adapter's order
                // because the adapter was built from this same list.
                String columCode = columCodes.get(pos);
                Intent intent = new Intent(MyProjectFinanceActivity.this,
                        cls);
                // Passes the same column list on so the next screen can rebuild an identical menu.
                intent.putStringArrayListExtra("Sliding-List",
                        columCodes);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // Only GK1 to GK4 add a Content-type, valued 1 to 4. Whichever branch runs, ENTRY
                // ends up holding the column code, so tapping GK2 sends Content-type 2 and ENTRY
                // GK2.
                if (columCode.equals("GK1")) {
                    intent.putExtra("Content-type", 1);
                } else if (columCode.equals("GK2")) {
                    intent.putExtra("Content-type", 2);
                } else if (columCode.equals("GK3")) {
                    intent.putExtra("Content-type", 3);
                } else if (columCode.equals("GK4")) {
                    intent.putExtra("Content-type", 4);
                } else if (columCode.equals("ZX1")
                        || columCode.equals("ZX2")
                        || columCode.equals("ZX3")
                        || columCode.equals("ZX4")
                        || columCode.equals("ZX5")
                        || columCode.equals("ZX6")) {
                    intent.putExtra("ENTRY", columCode);
                } else if (columCode.startsWith("XY")) {
                    intent.putExtra("ENTRY", columCode);
                }             
                intent.putExtra("ENTRY", columCode);
                MyProjectFinanceActivity.this.startActivity(intent);
            }
        }
    });
}
	/**
	 * Attaches one adapter to each list over the shared item lists and makes row taps open the
	 * detail screen, on the accounting tab only; taps on fund rows do nothing.
	 */
	private void init(){
		mProjectAccountingLeftAdapter = new ProjectAccountingLeftAdapter(accountingItems,fundItems,MyProjectFinanceActivity.this,mode);
		LeftListView.setAdapter(mProjectAccountingLeftAdapter);
		mProjectAccountingRightAdapter =new ProjectAccountingRightAdapter(accountingItems,fundItems,MyProjectFinanceActivity.this,mode);
		RightListView.setAdapter(mProjectAccountingRightAdapter);
		RightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Uses the same handler as the left list, so tapping either half of a row behaves
				// alike.
				if(mode){
					if (!TextUtils.isEmpty(accountingItems.get(position).getJfkh())) {
					Intent intent =new Intent();
					intent .putExtra("CWBH", accountingItems.get(position).getJfkh());
					intent.setClass(MyProjectFinanceActivity.this, MyProjectFinanceDetailActivity.class);
					startActivity(intent);
				}else {
					Toast.makeText(MyProjectFinanceActivity.this, getString(R.string.no_payment_data), Toast.LENGTH_SHORT).show();
				}
				}
				
			}
		});
		LeftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// On the accounting tab, opens the detail screen with the row's Jfkh under "CWBH".
				// An empty value shows a message instead.
				if (mode) {
				if (!TextUtils.isEmpty(accountingItems.get(position).getJfkh())) {
					Intent intent =new Intent();
					intent .putExtra("CWBH", accountingItems.get(position).getJfkh());
					intent.setClass(MyProjectFinanceActivity.this, MyProjectFinanceDetailActivity.class);
					startActivity(intent);
				}else {
					Toast.makeText(MyProjectFinanceActivity.this, getString(R.string.no_payment_data), Toast.LENGTH_SHORT).show();
				}
				}
			}
			
		});
		
	}
	/**
	 * On a fresh start it loads page 0 of the current tab with a DEFAULT merge. After a
	 * configuration restart it copies the retained SaveDatas back instead of fetching again.
	 */
	private void getDatas(){
		Object object = getLastNonConfigurationInstance();
		if (object == null) {
			mRefreshMode = RefreshMode.DEFAULT;
			task = new ScientificTask(this);
			if (mode) {
				task.setId(TaskId.TASK_QUARYPROJECTVIEW);
			}else {
				task.setId(TaskId.TASK_QUARYTOPARARGAPH);
			}
			addTask(task);
			// The arguments are the page index as a string and the user number.
			task.execute(new String[]{String.valueOf(0),((MJTUApp) getApplicationContext()).loginInfo.getUserNo()});
			mProgress.showProgressBar();
		} else {
			SaveDatas datas = (SaveDatas) object;
			mode = datas.mode;
			currentPageMode1 = datas.currentPageMode1;
			currentPageMode2 = datas.currentPageMode2;
			mode1FirstLoading = datas.mode1FirstLoading;
			mode2FirstLoading = datas.mode2FirstLoading;
			mRefreshMode = datas.mRefreshMode;
			// Copies the retained lists into this instance's own lists, which init later hands to
			// the adapters.
			accountingItems.clear();
			accountingItems.addAll(datas.accountingItems);
			fundItems.clear();
			fundItems.addAll(datas.fundItems);
			mProjectAccountingLeftAdapter = new ProjectAccountingLeftAdapter(
					accountingItems, fundItems, this,mode);
			LeftListView.setAdapter(mProjectAccountingLeftAdapter);
			mProjectAccountingRightAdapter = new ProjectAccountingRightAdapter(
					accountingItems, fundItems, this,mode);
			RightListView.setAdapter(mProjectAccountingRightAdapter);
			// The adapters are created first because if these calls change a control's state, the
			// listeners run changeToMode1 or changeToMode2, which call setMode on them. The radio
			// group and check box listeners set each other, and the loop ends because setting a
			// control to its current state fires no callback.
			radioGroup.check(mode ? R.id.radio0 : R.id.radio1);
			checkBox.setChecked(mode);
		}
		
	}
	/**
	 * Handles pull-down: it requests page 0 of the current tab with a DOWM merge, so onPostExecute
	 * replaces that tab's list and resets its page counter.
	 */
	private void refreshDatas(){
		mRefreshMode = RefreshMode.DOWM;
		task = new ScientificTask(this);
		if (mode) {
			task.setId(TaskId.TASK_QUARYPROJECTVIEW);
		}else {
			task.setId(TaskId.TASK_QUARYTOPARARGAPH);
		}
		addTask(task);
		task.execute(new String[]{String.valueOf(0),((MJTUApp) getApplicationContext()).loginInfo.getUserNo()});
	}
	/**
	 * Handles pull-up: it asks for the page after the tab's counter with an UP merge. With
	 * currentPageMode1 at 2, page 3 is requested. The counter becomes 3 only if page 3 comes back
	 * non-empty, so an empty reply leaves it at 2 and the next pull asks for page 3 again.
	 */
	private void requstMoreDatas(){
		mRefreshMode = RefreshMode.UP;
		task = new ScientificTask(this);
		addTask(task);
		
		if (mode) {
			task.setId(TaskId.TASK_QUARYPROJECTVIEW);
			task.execute(new String[]{ String.valueOf(currentPageMode1 + 1),((MJTUApp) getApplicationContext()).loginInfo.getUserNo() });
		}else {
			task.setId(TaskId.TASK_QUARYTOPARARGAPH);
			task.execute(new String[]{ String.valueOf(currentPageMode2 + 1),((MJTUApp) getApplicationContext()).loginInfo.getUserNo() });
		}
		
	}
	/**
	 * Routes each finished task by its own id, so a reply lands in its tab's list even if the user
	 * has switched tabs in the meantime.
	 */
	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		try {
			// A null result is reported as a network error; the finally block still runs.
			if (result == null) {
				Toast.makeText(MyProjectFinanceActivity.this, "网络连接错误，请重试", Toast.LENGTH_SHORT).show();
				return;
			}
			if (task.getId() == TaskId.TASK_QUARYPROJECTVIEW) {
				@SuppressWarnings("unchecked")
				List<ProjectAccounting> items2 = (List<ProjectAccounting>) result[0];
				// On a pull-up, an empty page only means the end was reached and leaves the list
				// as it is; on any other load it shows the no-data image.
				if (items2 == null|| items2.isEmpty()) {
					if (mRefreshMode == RefreshMode.UP) {
						Toast.makeText(MyProjectFinanceActivity.this, "已经没有更多了", Toast.LENGTH_SHORT).show();
						return;
					}
					nodata.setVisibility(View.VISIBLE);
					return;
				}
				nodata.setVisibility(View.GONE);
				// DOWM replaces the list and restarts paging at 0. UP fetched currentPageMode1 +
				// 1, so the counter steps up to match. DEFAULT marks the first load as done, so
				// switching tabs no longer fetches.
				if (mRefreshMode == RefreshMode.DOWM) {
					accountingItems.clear();
					currentPageMode1 = 0;
				} else if (mRefreshMode == RefreshMode.UP) {
					currentPageMode1++;
				} else if (mRefreshMode == RefreshMode.DEFAULT) {
					mode1FirstLoading = false;
				}
				accountingItems.addAll(items2);
				mProjectAccountingLeftAdapter.notifyDataSetChanged();
				mProjectAccountingRightAdapter.notifyDataSetChanged();				
			}
			// Applies the same merge for the fund tab, using its own list, page counter and
			// first-load flag.
			if (task.getId() == TaskId.TASK_QUARYTOPARARGAPH) {
				@SuppressWarnings("unchecked")
				List<ProjectFund> items3 = (List<ProjectFund>) result[0];
				if (items3 == null || items3.isEmpty()) {
					if (mRefreshMode == RefreshMode.UP) {
						Toast.makeText(MyProjectFinanceActivity.this, "已经没有更多了", Toast.LENGTH_SHORT).show();
						return;
					}
					nodata.setVisibility(View.VISIBLE);
					return;
				}
				nodata.setVisibility(View.GONE);
				if (mRefreshMode == RefreshMode.DOWM) {
					fundItems.clear();
					currentPageMode2 = 0;
				} else if (mRefreshMode == RefreshMode.UP) {
					currentPageMode2++;
				} else if (mRefreshMode == RefreshMode.DEFAULT) {
					mode2FirstLoading = false;
				}
				fundItems.addAll(items3);
				mProjectAccountingLeftAdapter.notifyDataSetChanged();
				mProjectAccountingRightAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			// Prints and swallows any exception here so the screen stays up.
			e.printStackTrace();
		} finally {
			// Runs on every path, including the early returns. It ends the spinner and the pull
			// gesture, then sets the no-data image from the list of whichever tab's radio button
			// is checked.
			mProgress.hideProgressBar();
			mPullToRefreshScrollView.onRefreshComplete();
			if (radioGroup.getCheckedRadioButtonId() == R.id.radio0 && accountingItems.size() <= 0) {
				nodata.setVisibility(View.VISIBLE);
			}
			else if(radioGroup.getCheckedRadioButtonId() == R.id.radio0){
				nodata.setVisibility(View.GONE);
			}
			else if(radioGroup.getCheckedRadioButtonId() == R.id.radio1 && fundItems.size() <= 0){
				nodata.setVisibility(View.VISIBLE);
			}else if (radioGroup.getCheckedRadioButtonId() == R.id.radio1){
				nodata.setVisibility(View.GONE);
			}
		}
	
	}
	@Override
	public void onClick(View v) {
		// The menu button opens or closes the sliding menu; the back button closes this screen.
		if (v == menuButton) {
			toggle();
		}else if (v == backButton) {
			finish();
		}
	}
	private void changeToMode2() {
		// Fetches only while this tab has never received data. After that, switching just swaps
		// the visible header, the adapter mode and the right list's width.
		if (mode2FirstLoading) {
			mRefreshMode = RefreshMode.DEFAULT;
			task = new ScientificTask(this);
			task.setId(TaskId.TASK_QUARYTOPARARGAPH);
			addTask(task);
			progressDialogFlag = true;
			task.execute(new String[]{String.valueOf(0),((MJTUApp) getApplicationContext()).loginInfo.getUserNo()});
		}
		mode1Layout.setVisibility(View.GONE);
		mode2Layout.setVisibility(View.VISIBLE);
		mProjectAccountingLeftAdapter.setMode(false);
		mProjectAccountingRightAdapter.setMode(false);
		// onCheckedChanged sets mode to false before calling this, so initWidget sizes the right
		// list to the fund header.
		initWidget();
	}

	/**
	 * Mirrors changeToMode2 for the accounting tab: it fetches page 0 only while mode1FirstLoading
	 * holds, then shows the accounting header and resizes the right list.
	 */
	private void changeToMode1() {
		if (mode1FirstLoading) {
			mRefreshMode = RefreshMode.DEFAULT;
			task = new ScientificTask(this);
			task.setId(TaskId.TASK_QUARYPROJECTVIEW);
			addTask(task);
			progressDialogFlag = true;
			task.execute(new String[] {String.valueOf(0),((MJTUApp) getApplicationContext()).loginInfo.getUserNo()});
		}
		mode1Layout.setVisibility(View.VISIBLE);
		mode2Layout.setVisibility(View.GONE);
		mProjectAccountingLeftAdapter.setMode(true);
		mProjectAccountingRightAdapter.setMode(true);
		initWidget();
	}
	/**
	 *  屏幕方向改变时调用本函数,即当横竖屏切换时需要进行的操作
	 */
	@Override
	public Object onRetainNonConfigurationInstance() {
		// Packs the lists and the paging and tab state so getDatas can rebuild the screen without
		// a network call. The lists are passed as references here; getDatas copies their contents.
		SaveDatas datas = new SaveDatas();
		datas.accountingItems=accountingItems;
		datas.fundItems =fundItems;
		datas.mode = mode;
		datas.currentPageMode1=currentPageMode1;
		datas.currentPageMode2=currentPageMode2;
		datas.mode1FirstLoading =mode1FirstLoading;
		datas.mode2FirstLoading =mode2FirstLoading;
		datas.mRefreshMode = mRefreshMode;
		return datas;
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		// Android calls this instead of restarting only when the activity handles the orientation
		// change itself. It applies initWidget's visibility rules for the new orientation and
		// realigns the check box with mode.
		try {
	        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
	               checkBox.setVisibility(View.VISIBLE);
	               radioGroup.setVisibility(View.GONE);
	               titleTextView.setVisibility(View.GONE);
	               menuButton.setVisibility(View.GONE);
	               // If the check box differs from mode, setting it fires its listener, which
	               // moves the radio selection to match.
	               checkBox.setChecked(mode);
	                Log.d("onConfigurationChanged", "newConfig——land");
	       } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
	    	   checkBox.setVisibility(View.GONE);
	           radioGroup.setVisibility(View.VISIBLE);
	           titleTextView.setVisibility(View.VISIBLE);
	           menuButton.setVisibility(View.VISIBLE);
	           checkBox.setChecked(mode);
	            Log.d("onConfigurationChanged", "newConfig——portrait");
	       }
	} catch (Exception e) {
		e.printStackTrace();
	}
		super.onConfigurationChanged(newConfig);
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Outside state restoring, mode changes only here. The no-data image follows the target
		// tab's list before any fetch, and onPostExecute updates it again when data arrives.
		if(checkedId == R.id.radio0){
			if(accountingItems.size()<=0){
				nodata.setVisibility(View.VISIBLE);
			}
			else{
				nodata.setVisibility(View.GONE);
			}
			mode = true;
			checkBox.setChecked(true);
			changeToMode1();
		}else if (checkedId == R.id.radio1) {
			if(fundItems.size()<=0){
				nodata.setVisibility(View.VISIBLE);
			}
			else{
				nodata.setVisibility(View.GONE);
			}
			mode = false;
			checkBox.setChecked(false);
			changeToMode2();
		}
	}
	/**
	 * Handles the landscape tab switch, where checked means the accounting tab. It only checks the
	 * matching radio button; that group's listener then sets mode and switches tabs.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			radiobuttonLeft.setChecked(true);
			if(accountingItems.size()<=0){
				nodata.setVisibility(View.VISIBLE);
			}
			else{
				nodata.setVisibility(View.GONE);
			}
		} else {
			radiobuttonRight.setChecked(true);
			if(fundItems.size()<=0){
				nodata.setVisibility(View.VISIBLE);
			}
			else{
				nodata.setVisibility(View.GONE);
			}
		}
	}
	@Override
	public void loadSkin(Resources resource) {
		// Sets the header and menu backgrounds from the supplied resources, then builds checked
		// and unchecked backgrounds for the two radio buttons and the check box.
		projectRelativeLayout.setBackgroundDrawable(resource.getDrawable(R.drawable.form_titlebar01));
		mode1Layout.setBackgroundDrawable(resource.getDrawable(R.drawable.form_titlebar03));
		mode2Layout.setBackgroundDrawable(resource.getDrawable(R.drawable.form_titlebar02));
		layoutMenu.setBackgroundDrawable(resource.getDrawable(R.drawable.view_switch));
		
		StateListDrawable bottonleft = new StateListDrawable();  
	    // The checked state goes first because a StateListDrawable uses the first matching entry,
	    // and the empty state set matches every state.
	    bottonleft.addState(new int[] { android.R.attr.state_checked },  resource.getDrawable(R.drawable.bt_project_01));  
	    bottonleft.addState(new int[] {}, resource.getDrawable(R.drawable.bt_project_02));  
		radiobuttonLeft.setBackgroundDrawable(bottonleft);
		
		StateListDrawable bottonright = new StateListDrawable();  
		bottonright.addState(new int[] { android.R.attr.state_checked },  resource.getDrawable(R.drawable.bt_project_03));  
		bottonright.addState(new int[] {}, resource.getDrawable(R.drawable.bt_project_04));  
		radiobuttonRight.setBackgroundDrawable(bottonright);
		StateListDrawable bottonparent = new StateListDrawable();  
		bottonparent.addState(new int[] { android.R.attr.state_checked }, resource.getDrawable(R.drawable.bt_project_05));
		bottonparent.addState(new int[] {}, resource.getDrawable(R.drawable.bt_project_06));  
		checkBox.setBackgroundDrawable(bottonparent);
	}

}
