/*
 * Shows a paged list of fund items fetched by ScientificTask, with a sliding side menu and a
 * search bar. onCreate builds the menu from the Sliding-List extra, binds the views, starts the
 * first request and then creates the list and adapter in init. Every request uses the same task
 * id, so mRefreshMode, set just before each request, is what tells onPostExecute whether to append
 * the page, replace the list or add a further page. The search bar pairs a condition code from
 * SearchOptionDialog with the typed key and hands both to FinanceSearchResultActivity, and tapping
 * a row opens FundDetailActivity with that FundItem.
 */
package com.dravovia.mobileuniversity.scientific;

import com.dravovia.mobileuniversity.scientific.util.TaskId;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravovia.mobileuniversity.common.ColumnUtil;
import com.dravovia.mobileuniversity.common.Permission;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.common.widget.SearchOptionDialog;
import com.dravovia.mobileuniversity.finance.FinanceSearchResultActivity;
import com.dravovia.mobileuniversity.home.HomeActivity;
import com.dravovia.mobileuniversity.scientific.adapter.FundListAdapter;
import com.dravovia.mobileuniversity.scientific.adapter.ScientificMenuAdapter;
import com.dravovia.mobileuniversity.scientific.model.FundItem;
import com.dravovia.mobileuniversity.scientific.task.ScientificTask;
import com.dravovia.mobileuniversity.scientific.util.RefreshMode;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.SlidingMenu.app.SlidingActivity;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class FundListActivity extends SlidingActivity implements
		AdapterView.OnItemClickListener,SearchOptionDialog.OnSerchItemClick {
	
	private RelativeLayout backgroundLayout;
	private RelativeLayout titleLayout;
	private PullToRefreshListView listView;
	private ImageView backButton;
	private ImageView menuButton;
	private LinearLayout layoutMenu;

	private List<FundItem> items;

	private FundListAdapter adapter;
	private ProgressTools mProgress;
	/**
	 * Index of the last page merged into items. getDatas and refreshDatas load page 0, and a
	 * pull-up asks for currentPage + 1.
	 */
	private int currentPage = 0;

	private ScientificTask task;

	private ImageView nodata;
	//搜索框
	private RelativeLayout mSearchLayout;
	private EditText mSearchWords;
	private TextView mSearchCondition;
	private ImageView mSearchBtn;
	private SearchOptionDialog mSearchDialog;
	/**
	 * Condition code from the search dialog. onClick parses it as an index into the field-name
	 * array, so it has to be a decimal string from "0" to "3".
	 */
	private String mSearchConditionParams = "0";
	/**
	 * Written by each request method right before its task starts, and read in onPostExecute to
	 * choose how the returned page is merged.
	 */
	private RefreshMode mRefreshMode;
	@Override
	protected void onResume() {
	   super.onResume();
	   // Records a Umeng analytics event for this screen each time it comes to the foreground.
	   MobclickAgent.onEvent(this, "YDKY6");
	}
		
	@Override
	public void onPause() {
	  super.onPause();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Checks the permission for column code "KY6" against the menu codes passed in the
		// Sliding-List extra.
		Permission.checkPermission(this, "KY6", getIntent().getStringArrayListExtra("Sliding-List"));	
		// Builds the sliding menu from the same Sliding-List extra before the main layout is set.
		initMenu();
		setContentView(R.layout.activity_scientfic_fund_list);


		nodata = (ImageView) findViewById(R.id.nodata);
		// 设置按钮都监听

		backgroundLayout = (RelativeLayout) findViewById(R.id.my_background_layout);
		titleLayout = (RelativeLayout) findViewById(R.id.title_Layout);
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		backButton = (ImageView) findViewById(R.id.back_button);
		menuButton = (ImageView) findViewById(R.id.menu_button);
		menuButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		//搜索栏
		mSearchLayout = (RelativeLayout)findViewById(R.id.search_title);
		mSearchBtn = (ImageView)findViewById(R.id.search_btn);
		mSearchCondition = (TextView)findViewById(R.id.search_condition);
		mSearchWords = (EditText)findViewById(R.id.input_et);
		mSearchCondition.setOnClickListener(this);
		mSearchBtn.setOnClickListener(this);
		mProgress = new ProgressTools(this, getBaseResources());
		// The request starts before init creates items and adapter. onPostExecute dereferences
		// both, so the result has to be delivered after onCreate has finished.
		getDatas();
		init();

	}
	
	private void getDatas(){
		mRefreshMode = RefreshMode.DEFAULT;
		task = new ScientificTask(this);
		task.setId(TaskId.TASK_QUARYSCHOOLPARARGAPH);
		addTask(task);
		// The first load asks for page 0 and shows a progress bar. onPostExecute hides it in its
		// finally block, whatever the outcome.
		task.execute(String.valueOf(0));
		mProgress.showProgressBar();
	}

	private void refreshDatas() {
		mRefreshMode = RefreshMode.DOWM;
		task = new ScientificTask(this);
		task.setId(TaskId.TASK_QUARYSCHOOLPARARGAPH);
		addTask(task);
		// Pull-down reloads page 0 without showing the progress bar. onPostExecute then clears
		// items and resets currentPage before it adds the result.
		task.execute(String.valueOf(0));
	}

	private void requstMoreDatas() {
		mRefreshMode = RefreshMode.UP;
		task = new ScientificTask(this);
		task.setId(TaskId.TASK_QUARYSCHOOLPARARGAPH);
		addTask(task);
		// With currentPage at 0, this asks for page 1. Only a non-empty reply moves currentPage to
		// 1, so the next pull-up asks for page 2.
		task.execute(String.valueOf(currentPage + 1));
	}

	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		try {
			if (result != null) {
				if (task.getId() == TaskId.TASK_QUARYSCHOOLPARARGAPH) {
					// The task puts its list of FundItem in the first slot of result.
					List<FundItem> list = (List<FundItem>) result[0];
					if (mRefreshMode == RefreshMode.DOWM) {
						items.clear();
						currentPage = 0;
					} else if (mRefreshMode == RefreshMode.UP) {
						// An empty page means there is nothing more to load. currentPage stays as
						// it is, so a later pull-up asks for the same page again; the return still
						// runs the finally block, which stops the refresh indicator.
						if (list.isEmpty()) {
							Toast.makeText(this, "已经没有更多了", Toast.LENGTH_SHORT)
									.show();
							return;
						} else {
							currentPage++;
						}
					} else if (mRefreshMode == RefreshMode.DEFAULT) {
						
					}
					// DEFAULT has no extra step and simply appends the first page to the empty
					// list.
					items.addAll(list);
					adapter.notifyDataSetChanged();
				}
			} else {
				// A null result is treated as a network failure, and the list is left unchanged.
				Toast.makeText(this, "网络连接错误，请重试", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			mProgress.hideProgressBar();
			listView.onRefreshComplete();
			// The empty-state image is shown whenever items is empty after any reply, including a
			// failed one.
			if(items.size()>0){
				nodata.setVisibility(View.GONE);
			}else{
				nodata.setVisibility(View.VISIBLE);
			}
		}
	}

	private void init() {
		items = new ArrayList<FundItem>();
		adapter = new FundListAdapter(items, this);
		listView.setAdapter(adapter);
		// Pulling starts as disabled. The listener below only fires in a mode that allows
		// pull-down or pull-up.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshDatas();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				requstMoreDatas();
			}			
		});
	}
	

	/**
	 * Search rules by condition: "1" (date) needs a key. "2" (amount) needs a positive number
	 * without a leading zero: "12.5" passes, "0.5" and "012" fail. Every condition needs a
	 * non-empty key. Until a condition is picked, "0" (unit) applies. The server is sent the field
	 * name of the code: lkdw, lkrq, lkje or lkyt.
	 */
	@Override
	public void onClick(View v) {
		if(v == mSearchBtn){
			//按钮监听
			String key = mSearchWords.getText().toString();
			// Date condition with an empty key: the user is asked for a date and nothing is
			// launched.
			if(mSearchConditionParams.equals("1") && (TextUtils.isEmpty(key))){
				//dialog若选择分类为日期"拉款日期"
				Toast.makeText(FundListActivity.this, "请输入日期", Toast.LENGTH_SHORT).show();
			}else{
				// The amount regex needs a first digit from 1 to 9 and, if there is a decimal
				// point, at least one digit after it: "100" passes, "12." fails.
				if(mSearchConditionParams.equals("2")){
					if(TextUtils.isEmpty(key)){
						//"拉款金额"
						Toast.makeText(FundListActivity.this, "请输入金额", Toast.LENGTH_SHORT).show();
						return;
					}else if(!Pattern.matches("^[1-9]\\d*(?:\\.\\d+)?$", key)){
						Toast.makeText(FundListActivity.this, "请输入正确的金额格式", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				// This catches an empty key for the unit and purpose conditions ("0" and "3"),
				// which have no checks of their own above.
				if(TextUtils.isEmpty(key)){
					Toast.makeText(FundListActivity.this, "请输入搜索关键字", Toast.LENGTH_SHORT).show();
				}else{
					Intent intent = new Intent(FundListActivity.this,FinanceSearchResultActivity.class);
					// The condition code indexes this array. For example, "3" sends lkyt.
					intent.putExtra("params", new String[]{"lkdw", "lkrq", "lkje", "lkyt"}[Integer.parseInt(mSearchConditionParams)]);
					intent.putExtra("key", key);
					startActivity(intent);
				}
			}
		}else if(v == mSearchCondition){
			// The dialog is created on the first tap. Later taps toggle it between shown and
			// dismissed.
			if(mSearchDialog==null){
				mSearchDialog = new SearchOptionDialog(this,R.style.CustomProgressDialog);
				mSearchDialog.setmListener(this);
				mSearchDialog.show();
			}else{
				if(mSearchDialog.isShowing()){
					mSearchDialog.dismiss();
				}else{
					mSearchDialog.show();
				}
			}
		}else if (v == menuButton) {
			// Opens or closes the sliding side menu.
			this.toggle();
		} else if (v == backButton) {
			this.finish();
		}
	}
	

	private void initMenu() {
		ArrayList<String> menuCodes = new ArrayList<String>();
		ArrayList<String> codes = getIntent().getStringArrayListExtra(
				"Sliding-List");
		// "home" is put first unless the incoming codes already contain it, so the menu always
		// offers a way back home.
		if (!codes.contains("home")) {
			menuCodes.add("home");
		}
		menuCodes.addAll(codes);

		layoutMenu = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.activity_scientfic_menu, null);
		this.setBehindContentView(layoutMenu);
		this.getSlidingMenu().setTouchModeAbove(2);
		this.getSlidingMenu().setMode(1);
		this.getSlidingMenu().setBehindOffsetRes(
				R.dimen.Scientific_BehindOffset);
		this.getSlidingMenu().setFadeDegree(0.35f);
		ListView menuListView = (ListView) layoutMenu
				.findViewById(R.id.menu_listView);
		ScientificMenuAdapter adapter = new ScientificMenuAdapter(menuCodes,
				this);
		menuListView.setAdapter(adapter);
		menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						toggle();
						Class<?> targetActivity = null;
						// The "home" entry maps to HomeActivity. Any other code is resolved
						// through ColumnUtil.getEntry.
						if (parent.getItemAtPosition(position).toString().equals("home")) {
							targetActivity = HomeActivity.class;
						} else {
							targetActivity = ColumnUtil.getEntry(parent.getItemAtPosition(position).toString());
						}
						// A code that resolves to no activity only closes the menu, because toggle
						// has already run above.
						if (targetActivity != null) {
							// position is read from menuCodes, the list the menu adapter was
							// given.
							String columCode = menuCodes.get(position);
							Intent intent = new Intent(FundListActivity.this,
									targetActivity);
							// The next screen receives the same menu codes, so it can build the
							// same side menu.
							intent.putStringArrayListExtra("Sliding-List",
									menuCodes);
							// Brings an existing instance of the target to the front, and clears
							// the activities above it, instead of stacking a new copy.
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							// GK1 to GK4 also carry a Content-type from 1 to 4.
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
							// Every launch carries ENTRY with the column code, whichever branch
							// above ran.
							intent.putExtra("ENTRY", columCode);
							
							startActivity(intent);
						}

					}
				});
	}

	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Intent intent = new Intent(this,FundDetailActivity.class);
		// Row positions from the list view run one ahead of indexes in items. For example,
		// position 1 opens items.get(0).
		FundItem item = items.get(position - 1);
		intent.putExtra("FundItem", item);
		startActivity(intent);
	}
	
	@Override
	public void loadSkin(Resources res) {
	}
	@Override
	public void onSerchItemChoose(String searchWay) {
		// Each change of condition clears the typed key and resets the hint before the
		// branch-specific setup.
		mSearchWords.setHint("请输入关键字");
		mSearchWords.setText("");
		if(searchWay.equals("0")){
			//单位
			mSearchCondition.setText(getString(R.string.laikuandanwei));
			mSearchWords.setInputType(InputType.TYPE_CLASS_TEXT);
		}else if(searchWay.equals("2")){
			//金额
			mSearchCondition.setText(getString(R.string.laikuanjine));
			// The amount takes digits with a decimal point. The date uses plain digits.
			mSearchWords.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		}else if(searchWay.equals("3")){
			//用途
			mSearchCondition.setText(getString(R.string.laikuanyongtu));
			mSearchWords.setInputType(InputType.TYPE_CLASS_TEXT);
		}else if(searchWay.equals("1")){
			mSearchWords.setHint("请输入日期 例:20151201");
			mSearchCondition.setText(getString(R.string.laikuanriqi));
			mSearchWords.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		// The code is stored even when it matches none of the branches above; in that case the
		// label and input type stay as they were.
		mSearchConditionParams = searchWay;
		mSearchDialog.dismiss();
	}

}
