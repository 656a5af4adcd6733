/*
 * Runs the finance screen: a three-page ViewPager (finance notices, monthly salary, school
 * incoming funds) whose page and a RadioGroup are kept in step both ways, plus a search bar shown
 * only on the funds page that opens FinanceSearchResultActivity. Paged lists are loaded through
 * framework tasks whose results arrive in onPostExecute, routed by task id and merged by the page
 * number each result reports. Salary data follows a separate chain: an OkHttp month-list request
 * posts to mHandler, which parses it, records the latest month and requests that month's salary;
 * the arrow buttons then load neighbouring months through GetSalaryTask, whose result goes through
 * the same handler parsing.
 */
package com.dravovia.mobileuniversity.finance;

import com.dravovia.mobileuniversity.scientific.util.TaskId;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.mobileuniversity.common.Permission;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.common.widget.SearchOptionDialog;
import com.dravovia.mobileuniversity.finance.adapter.FinanceMainAdapter;
import com.dravovia.mobileuniversity.finance.adapter.FinanceSalaryListAdapter;
import com.dravovia.mobileuniversity.finance.adapter.FinanceTabAdapter;
import com.dravovia.mobileuniversity.finance.model.FinanceBean;
import com.dravovia.mobileuniversity.finance.model.SalaryBean;
import com.dravovia.mobileuniversity.finance.task.GetSalaryTask;
import com.dravovia.mobileuniversity.scientific.FundDetailActivity;
import com.dravovia.mobileuniversity.scientific.adapter.FundListAdapter;
import com.dravovia.mobileuniversity.scientific.model.FundItem;
import com.dravovia.mobileuniversity.scientific.task.ScientificTask;
import com.dravovia.mobileuniversity.utils.OkHttpUtil;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements the dialog callback so onSerchItemChoose receives the condition picked in
 * SearchOptionDialog.
 */
public class FinanceActivity extends BaseActivity implements SearchOptionDialog.OnSerchItemClick{
	// 标签
	private RadioGroup mGroup;
	private ImageView mBackBtn,mSearchBtn;
	private ViewPager mPager;
	private FinanceTabAdapter mPagerAdapter;
	private TextView title,mNameText,mPayCodeText,mDateText,mActualPay;
	/**
	 * Written by MyOnCheckChangeEvent as the pager position to show.
	 */
	private int index;
	private FinanceMainAdapter mFinanceAdapter;
	// 查询页面
	private ImageView mLeftArrow,mRightArrow,nodate1,nodate2;
	/**
	 * Task ids put on tasks so onPostExecute can tell which request a result belongs to;
	 * GET_SALARY and GET_MONTH are also the fallbacks chosen in sendRequest.
	 */
	private final int GET_SALARY = 1000,GET_MONTH = 1001,GET_FINANCE = 1;

	/**
	 * Login user number, or "" when nobody is logged in; it is the id segment of the salary URL
	 * and the id argument of arrow requests.
	 */
	private String PAY_CODE = "";
	private String userNo;
	private FinanceSalaryListAdapter mSalaryAdapter;
	private String timeInfoArgs = "",mMonth = "";
	/**
	 * Highest month the right arrow may reach, read from the first month-list entry; while it is
	 * still 0, any right-arrow step exceeds it and sends nothing.
	 */
	private int maxM = 0;
	/**
	 * mTemp holds a copy of the salary rows so the loop in mHandler can iterate it while removing
	 * header rows from mSalaryDataList without a ConcurrentModificationException.
	 */
	private ArrayList<SalaryBean> mSalaryDataList = new ArrayList<SalaryBean>(),mTemp = new ArrayList<SalaryBean>();
	private ListView mSalaryList;
	// 主页
	private ArrayList<SalaryBean> mBean = new ArrayList<SalaryBean>();
	private ArrayList<FinanceBean> mFinanceDataList = new ArrayList<FinanceBean>();
	private PullToRefreshListView mFinanceList;
	/**
	 * Last finance page merged into mFinanceDataList; pull-up asks for pageIndex + 1 and
	 * onPostExecute advances it only once that page arrives.
	 */
	private int pageIndex = 0;
	private ArrayList<View> mTabViews = new ArrayList<View>();
	// 状态控制
	private ProgressTools pt;
	private RelativeLayout mRootLayout, mSearchLayout;
	private SearchOptionDialog mSearchDialog;
	private TextView mSearchCondition;
	private EditText mSearchWords;

	private PullToRefreshListView mSchoolAccountListView;
	private ImageView mImgNodataSchool;
	private List<FundItem> mSchoolAccountList;
	private FundListAdapter mSchoolListAdapter;
	/**
	 * Same role as pageIndex, for the school-funds list.
	 */
	private int mCurrentSchoolPage;
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(this, "CW0");
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_main_layout);
		// Checks access for the "CW" module code before building the UI.
		Permission.checkPermission(this, "CW", null);
		MJTUApp app = (MJTUApp) getApplicationContext();
		if(app.loginInfo!=null)
			PAY_CODE = app.loginInfo.getUserNo();
		// Must exist before makeViews, because initTabViews starts tasks whose onPreExecute shows
		// this progress bar.
		pt = new ProgressTools(this, getBaseResources());
		makeViews();
	}
	/**
	 * 初始化xml
	 */
	private void makeViews() {
		title = (TextView) findViewById(R.id.title_text);
		title.setText(R.string.finance);
		mBackBtn = (ImageView) findViewById(R.id.back_img);
		mSearchLayout = (RelativeLayout) findViewById(R.id.search_title);
		mSearchLayout.setVisibility(View.GONE);
		mSearchBtn = (ImageView) findViewById(R.id.search_btn);
		mSearchCondition = (TextView) findViewById(R.id.search_condition);
		mSearchWords = (EditText) findViewById(R.id.input_et);
		// The activity itself is the click listener; onClick tells the buttons apart by reference.
		mSearchCondition.setOnClickListener(this);
		mSearchBtn.setOnClickListener(this);
		
		mRootLayout = (RelativeLayout) findViewById(R.id.finance_main_layout);
		mGroup = (RadioGroup) findViewById(R.id.finance_group);
		mPager = (ViewPager) findViewById(R.id.finance_pager);
		// Fills mTabViews, so it has to run before the pager adapter is built from that list.
		initTabViews();

		mPagerAdapter = new FinanceTabAdapter(this, mTabViews);
		mPager.setAdapter(mPagerAdapter);
		mPager.addOnPageChangeListener(new MyPagerChangeEvent());
		// The ENTRY extra picks the first page: "CW2" gives salary, "CW3" school funds, and
		// anything else, null included, the finance page.
		String code = getIntent().getStringExtra("ENTRY");
		if(code == null|| code.equals("CW1") || code.equals("CW0"))
		{
			mPager.setCurrentItem(0);
			mGroup.check(R.id.finance_info);
			title.setText(R.string.finance_msg);
		}
		else if(code.equals("CW2"))
		{
			mPager.setCurrentItem(1);
			mGroup.check(R.id.salary_query);
			title.setText(R.string.query);
		}
		else if(code.equals("CW3"))
		{
			mPager.setCurrentItem(2);
			mGroup.check(R.id.school_account);
			title.setText(R.string.school_account);
		}
		else
		{
			mPager.setCurrentItem(0);
			mGroup.check(R.id.finance_info);
			title.setText(R.string.finance_msg);
		}
		// Attached after the initial check, so choosing the starting tab does not run the
		// listener's pager switch and analytics event.
		mGroup.setOnCheckedChangeListener(new MyOnCheckChangeEvent());
		mBackBtn.setOnClickListener(this);
	}

	/**
	 * Inflates the three pages in pager order 0, 1, 2; this order must match the positions used by
	 * both tab listeners.
	 */
	public void initTabViews() {
		LayoutInflater mInflater = LayoutInflater.from(this);
		View mFinanceInfoView = mInflater.inflate(R.layout.finance_info_list, null);// 财务信息
		View mQueryView = mInflater.inflate(R.layout.finance_salary_query_layout, null);// 工资查询
		View schoolAccount = mInflater.inflate(R.layout.finance_school_account, null);//学校来款
		mTabViews.add(mFinanceInfoView);
		mTabViews.add(mQueryView);
		mTabViews.add(schoolAccount);
		
		// —————————————————————————————————————————初始化财务信息
		mFinanceList = (PullToRefreshListView) mFinanceInfoView.findViewById(R.id.finance_info_list);
		mFinanceList.setMode(PullToRefreshBase.Mode.BOTH);
		mFinanceInfoView.findViewById(R.id.tv_date).setVisibility(View.GONE);
		mFinanceAdapter = new FinanceMainAdapter(this, mFinanceDataList);
		mFinanceList.setAdapter(mFinanceAdapter);
		nodate1 = (ImageView) mFinanceInfoView.findViewById(R.id.nodata);
		// Loads finance page 0; the id argument carries the page number as text.
		sendRequest(pageIndex+"","","getFinance");
		
		//——————————————————————————————————————————初始化学校来款
		mSchoolAccountListView = (PullToRefreshListView) schoolAccount
				.findViewById(R.id.listView);
		mImgNodataSchool = (ImageView) schoolAccount.findViewById(R.id.nodata);
		mSchoolAccountList = new ArrayList<FundItem>();
		mSchoolListAdapter = new FundListAdapter(mSchoolAccountList, this);
		mSchoolAccountListView.setAdapter(mSchoolListAdapter);
		mSchoolAccountListView.setMode(PullToRefreshBase.Mode.BOTH);
		// 设置IteminClickListener
		mSchoolAccountListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						Intent intent = new Intent(FinanceActivity.this,
								FundDetailActivity.class);
						FundItem item = (FundItem) arg0.getAdapter().getItem(
								arg2);
						intent.putExtra("FundItem", item);
						startActivity(intent);
					}
				});
		mCurrentSchoolPage = 0;
		// First school-funds page; the reply is handled under TASK_QUARYSCHOOLPARARGAPH in
		// onPostExecute.
		sendSchoolAccountRequest(mCurrentSchoolPage);
		mSchoolAccountListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Page 0 makes onPostExecute clear and refill the list.
						sendSchoolAccountRequest(0);
					}
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The counter is not advanced here; onPostExecute does it when a new page
						// comes back.
						sendSchoolAccountRequest(mCurrentSchoolPage + 1);
					}
				});
		
		// -----------------------------------------------------------------初始化工资查询xml
		mLeftArrow = (ImageView) mQueryView.findViewById(R.id.left_img);
		mRightArrow = (ImageView) mQueryView.findViewById(R.id.right_img);
		mPayCodeText = (TextView) mQueryView.findViewById(R.id.person_code_text);
		nodate2 = (ImageView) mQueryView.findViewById(R.id.nodata);
		// Format string taking year then month; the text it yields is parsed back in onClick to
		// find the current month.
		timeInfoArgs = getResources().getString(R.string.salary_date);
		mDateText = (TextView) mQueryView.findViewById(R.id.time_picker_text);
		mNameText = (TextView) mQueryView.findViewById(R.id.person_name_text);
		mActualPay = (TextView) mQueryView.findViewById(R.id.payment_text);
		// Hidden until a salary record with a net-pay row has been shown.
		mActualPay.setVisibility(View.GONE);
		mSalaryList = (ListView) mQueryView.findViewById(R.id.salary_list);
		mSalaryAdapter = new FinanceSalaryListAdapter(this, mSalaryDataList);
		mSalaryList.setAdapter(mSalaryAdapter);
		// Starts the month-list request, which in turn requests the latest month's salary.
		getSalary("getMonth");
		mLeftArrow.setOnClickListener(this);
		mRightArrow.setOnClickListener(this);
		// 设置刷新事件
		mFinanceList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Reset before the request so the returning page 0 is not treated as a duplicate
				// of the current page.
				pageIndex = 0;
				sendRequest(pageIndex + "","","getFinance");
				String label = DateUtils.formatDateTime(FinanceActivity.this,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				sendRequest((pageIndex + 1) + "","","getFinance");
			}
		});
	}

	@Override
	public void onClick(View v) {
		if(v == mSearchBtn)
		{
			String key = mSearchWords.getText().toString();
			// Condition code set by onSerchItemChoose, "lkdw" by default; only date and amount get
			// format checks.
			if(mSearchConditionParams.equals("lkrq"))
			{
				if(TextUtils.isEmpty(key))
				{
					Toast.makeText(this, "请输入日期", 0).show();
					return;
				}
				// Accepts yyyy-MM-dd with a non-zero year, months 01 to 12 and days within each
				// month's length; February stops at 28, so 2000-02-28 passes and 2000-02-29 or
				// 2000-13-01 fail.
				if(!Pattern.matches("([0-9]{3}[1-9]|[0-9]{2}[1-9][0-9]{1}|[0-9]{1}[1-9][0-9]{2}|[1-9][0-9]{3})-(((0[13578]|1[02])-(0[1-9]|[12][0-9]|3[01]))|((0[469]|11)-(0[1-9]|[12][0-9]|30))|(02-(0[1-9]|[1][0-9]|2[0-8])))", key))
				{
					Toast.makeText(this, "请按照日期格式输入 例:2000-01-01", 0).show();
					return;
				}
			}
			if(mSearchConditionParams.equals("lkje"))
			{
				if(TextUtils.isEmpty(key))
				{
					Toast.makeText(this, "请输入金额", 0).show();
					return;
				}
				// Amount must start with 1 to 9 and may have a decimal part: "12.50" passes, "0.5"
				// and "012" fail.
				if(!Pattern.matches("^[1-9]\\d*(?:\\.\\d+)?$", key))
				{
					Toast.makeText(this, "请输入正确的金额格式",0).show();
					return;
				}
			}
			// Empty check for the unit and purpose conditions, whose text is sent as typed.
			if(TextUtils.isEmpty(key))
			{
				Toast.makeText(this, "请输入搜索关键字", 0).show();
				return;
			}
			Intent intent = new Intent(this,FinanceSearchResultActivity.class);
			intent.putExtra("params", mSearchConditionParams);
			intent.putExtra("key", key);
			startActivity(intent);
		}else if(v == mSearchCondition)
		{
			// The dialog is built and shown on the first tap; later taps toggle it.
			if (mSearchDialog == null) {
				mSearchDialog = new SearchOptionDialog(this, R.style.CustomProgressDialog);
				mSearchDialog.setmListener(this);
				mSearchDialog.show();
			} else {
				if (mSearchDialog.isShowing()) {
					mSearchDialog.dismiss();
				} else {
					mSearchDialog.show();
				}
			}
		}else{
			// Every other click, including back, reaches this branch; the month is the text
			// between the first 年 and the first 月 of the date label, so a label with month 3 gives
			// "3".
			String date = mDateText.getText().toString();
			String month = "";
			if(!TextUtils.isEmpty(date))
				month = date.substring(date.indexOf("年") + 1, date.indexOf("月"));
			if(v == mBackBtn)
			{
				finish();
			}else if(!TextUtils.isEmpty(month)){
				// Starts from the month on screen, not from the previous monthIndex.
				monthIndex = Integer.parseInt(month);
				if(v == mLeftArrow)
				{
					monthIndex -=1;
					// Month 1 is the floor: at month 1 the left arrow sends nothing.
					if(monthIndex<1)
					{
						monthIndex = 1;
						return;
					}
					else
					{
						// An empty kind makes sendRequest tag the task GET_SALARY, whose result
						// onPostExecute forwards to mHandler as message 2.
						sendRequest(PAY_CODE,monthIndex +"","");
					}
				}else if(v == mRightArrow)
				{
					monthIndex +=1;
					// With maxM 6 and month 6 shown, the step gives 7, which is clamped back to 6
					// and no request is sent.
					if(monthIndex>maxM)
					{
						monthIndex = maxM;
						return;
					}
					else
					{
						sendRequest(PAY_CODE,monthIndex+"" ,"");
						}
				}
			}
		}
	
	}

	/**
	 * Maps kind to a task id, case-insensitively; any other kind, "" included, becomes GET_SALARY,
	 * and id and month are passed to the task in that order.
	 */
	private void sendRequest(String id,String month,String kind)
	{
		GetSalaryTask task = new GetSalaryTask(this);
		if(kind.equalsIgnoreCase("getMonth"))
			task.setId(GET_MONTH);
		else if(kind.equalsIgnoreCase("getFinance"))
			task.setId(GET_FINANCE);
		else
			task.setId(GET_SALARY);
		task.execute(id,month);
	}

	class MyPagerChangeEvent implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			

		}

		@Override
		public void onPageSelected(int position) {
			// The search bar belongs to the school-funds page only.
			mSearchLayout.setVisibility(position==2?View.VISIBLE:View.GONE);
			switch (position) {
			case 0:
				// Checking the radio also runs MyOnCheckChangeEvent, whose setCurrentItem targets
				// the page already shown.
				mGroup.check(R.id.finance_info);
				title.setText(R.string.finance_msg);
				MobclickAgent.onEvent(FinanceActivity.this, "CW1");
				break;
			case 1:
				mGroup.check(R.id.salary_query);
				title.setText(R.string.query);
				MobclickAgent.onEvent(FinanceActivity.this, "CW2");
				break;
			case 2:
				mGroup.check(R.id.school_account);
				title.setText(R.string.school_account);
				MobclickAgent.onEvent(FinanceActivity.this, "CW3");
				break;
			}
		}

	}

	// tab改变时事件
	class MyOnCheckChangeEvent implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.finance_info:
				index = 0;
				mPager.setCurrentItem(index);
				title.setText(R.string.finance_msg);
				MobclickAgent.onEvent(FinanceActivity.this, "CW1");
				break;
			case R.id.salary_query:
				index = 1;
				mPager.setCurrentItem(index);
				title.setText(R.string.query);
				MobclickAgent.onEvent(FinanceActivity.this, "CW2");	
				break;
			case R.id.school_account:
				index = 2;
				mPager.setCurrentItem(index);
				title.setText(R.string.school_account);
				MobclickAgent.onEvent(FinanceActivity.this, "CW3");
				break;
			}
		}
	}

	/**
	 * Month list last parsed in mHandler; getSalary("getSalary") reads its first entry, so it must
	 * be set and non-empty first.
	 */
	private List<SalaryBean> month;

	/**
	 * Created on the main thread, so these cases update views there; what 0 means a failed
	 * request, 1 a month-list JSON array, 2 a salary JSON array from OkHttp or GetSalaryTask.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				nodate2.setVisibility(View.VISIBLE);
				break;
			case 1:
				String result = (String) msg.obj;
				// fastjson maps each array element to a SalaryBean.
				month = JSON.parseArray(result, SalaryBean.class);
				if(month == null || month.size() <= 0)
				{
					nodate2.setVisibility(View.VISIBLE);
					return;
				}
				else
					nodate2.setVisibility(View.GONE);
				// The first month is the latest; the right arrow stops there.
				maxM = Integer.parseInt(month.get(0).getXh());
				// Chains the salary request for the month just recorded as latest.
				getSalary("getSalary");
				break;
			case 2:
				String result2 = (String) msg.obj;
				List<SalaryBean> salary = JSON.parseArray(result2,SalaryBean.class);
				// Both lists are refilled from this reply, so earlier rows never remain.
				mTemp.clear();
				mSalaryDataList.clear();
				mSalaryDataList.addAll(salary);
				if(mSalaryDataList.size() <= 0)
				{
					nodate2.setVisibility(View.VISIBLE);
					return;
				}
				else
					nodate2.setVisibility(View.GONE);
				String name = "", mYear = "" ,mCode = "",mPay = "";
				mTemp.addAll(salary);
				// Header rows are found by their name with spaces removed, compared to the year,
				// month, code, name and net-pay string resources; their xh value fills the header
				// texts and the row leaves the list, so the adapter shows only pay items.
				for (SalaryBean sb : mTemp) {
					if(sb.getXmmc().replaceAll(" ", "").equals(getResources().getString(R.string.syear)))
					{
						mYear = sb.getXh();
						mSalaryDataList.remove(sb);
					}
					else if(sb.getXmmc().replaceAll(" ", "").equals(getResources().getString(R.string.smonth)))
					{
						mMonth = sb.getXh();
						mSalaryDataList.remove(sb);
					}
					else if(sb.getXmmc().replaceAll(" ", "").equals(getResources().getString(R.string.scode)))
					{
						mCode = sb.getXh();
						mSalaryDataList.remove(sb);
					}
					else if(sb.getXmmc().replaceAll(" ", "").equals(getResources().getString(R.string.sname)))
					{
						name = sb.getXh();
					mSalaryDataList.remove(sb);
					}
					else if(sb.getXmmc().replaceAll(" ", "").equals(getResources().getString(R.string.spay)))
					{
						mPay = sb.getXh();
					mSalaryDataList.remove(sb);
					}
				}
				String codeArgs = getResources().getString(R.string.salary_code);
				String code = String.format(codeArgs, mCode);
				mPayCodeText.setText(code);
				
				// This label is what onClick later parses to find the current month.
				String codeInfo = String.format(timeInfoArgs, mYear,mMonth);
				mDateText.setText(codeInfo);
				String nameArgs = getResources().getString(R.string.salary_name);
				String nameInfo = String.format(nameArgs, name);
				mNameText.setText(nameInfo);
				mActualPay.setVisibility(View.VISIBLE);
				mActualPay.setText("实发工资:   ￥"+mPay);
				mSalaryAdapter.notifyDataSetChanged();
				break;
			}
		}
	};
	/**
	 * Month the arrows are aiming at, kept within 1 to maxM.
	 */
	int monthIndex;
	/**
	 * OkHttp runs these callbacks off the main thread, so they only post messages; all view work
	 * happens in mHandler.
	 */
	private okhttp3.Callback salaryCallback = new okhttp3.Callback() {

		@Override
		public void onFailure(Call arg0, IOException arg1) {
			mHandler.obtainMessage(0).sendToTarget();

		}

		@Override
		public void onResponse(Call arg0, Response arg1) throws IOException {
			// The body is read here, on the background thread, before being handed over as message
			// 2.
			String result = arg1.body().string();
			mHandler.obtainMessage(2, result).sendToTarget();
		}
	};

	private okhttp3.Callback monthCallback = new okhttp3.Callback() {

		@Override
		public void onFailure(Call arg0, IOException arg1) {
			mHandler.obtainMessage(0).sendToTarget();
		}

		@Override
		public void onResponse(Call arg0, Response arg1) throws IOException {
			String result = arg1.body().string();
			mHandler.obtainMessage(1, result).sendToTarget();
		}
	};

	/**
	 * Only "getMonth" and "getSalary" send anything.
	 */
	private void getSalary(String flag) {
		//如果flag为getMonth，说明当前数据是在加载工资信息的月份列表，否则是加载当前月份的工资信息
		if (flag.equals("getMonth")) {
			OkHttpUtil
					.runGet("http://mo.campus.example:8099/UniversityWS/rest/querySalary/queryMonth.json",monthCallback);
		} 
		else if (flag.equals("getSalary")) {
			// Always asks for the first, latest month in the list; mHandler returns early on an
			// empty list, so this call is not reached then.
			OkHttpUtil.runGet(String
					.format("http://mo.campus.example:8099/UniversityWS/rest/querySalary/querySalary/%s/%s.json",
							PAY_CODE, month.get(0).getXh()),
							salaryCallback);
		}
	}

	/**
	 * The page number is passed to the task as a string.
	 */
	private void sendSchoolAccountRequest(int page) {
		ScientificTask task = new ScientificTask(this);
		task.setId(TaskId.TASK_QUARYSCHOOLPARARGAPH);
		task.execute(String.valueOf(page));
	}

	@Override
	public void onPreExecute(Task<?, ?> task) {
		pt.showProgressBar();
	}

	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		try {
			// An early return here still runs the finally block, which hides the progress bar and
			// ends the pull animation.
			if (result == null || result[0] == null) {
				return;
			}
			if (task.getId() == GET_FINANCE) {//加载财务信息
				if(result[0]==null)
				{
					return;
				}
				// result[1] echoes the page requested: 0 clears the list, the current pageIndex is
				// ignored as a repeat, anything else advances pageIndex; with pageIndex 2, page 3
				// is appended and pageIndex becomes 3, and a second page 3 is dropped.
				if (Integer.parseInt(result[1].toString()) == 0) {//当且仅当在pageIndex为0的情况下才去清除当前list数据
					mFinanceDataList.clear();
				} else if (pageIndex == Integer.parseInt(result[1].toString())) {
					return;
				}
				else
					pageIndex++;
				// An empty page adds nothing, though pageIndex has already moved on.
				if (result[0]!=null && ((List) result[0]).size() > 0) {
					mFinanceDataList.addAll((List<FinanceBean>) ((List) result[0]));
					mFinanceAdapter.notifyDataSetChanged();
				}
			}else if (task.getId() == GET_SALARY) {//月份箭头: 该月工资
				// Reuses the handler's salary parsing; the handler casts the object to String, so
				// result[0] has to be the raw JSON text.
				mHandler.obtainMessage(2, result[0]).sendToTarget();
			}else if (task.getId() == TaskId.TASK_QUARYSCHOOLPARARGAPH) {//学校来款
				// Same page rules as the finance list: 0 replaces, the current page is a repeat,
				// any other page appends and advances mCurrentSchoolPage.
				int pageNum = Integer.valueOf(result[1].toString());
				if (pageNum == 0) {
					mSchoolAccountList.clear();
					mSchoolAccountList.addAll((Collection<FundItem>) result[0]);
					mSchoolListAdapter.notifyDataSetChanged();
					mCurrentSchoolPage = 0;
				} else if (pageNum == mCurrentSchoolPage) {
					return;
				} else {
					mSchoolAccountList.addAll((Collection<FundItem>) result[0]);
					mSchoolListAdapter.notifyDataSetChanged();
					mCurrentSchoolPage++;
				}
			}
		} catch (Exception e) {
			System.err.println(e.toString());
		} finally {
			pt.hideProgressBar();
			if (task.getId() == TaskId.TASK_QUARYSCHOOLPARARGAPH) {
				// Stops the pull-to-refresh animation whatever the outcome.
				mSchoolAccountListView.onRefreshComplete();
				if (mSchoolAccountList.size() == 0) {
					mImgNodataSchool.setVisibility(View.VISIBLE);
					mSchoolAccountListView.setVisibility(View.GONE);
				}
			}
			if(task.getId() == GET_FINANCE)
			{
				mFinanceList.onRefreshComplete();
				// The empty view is set only while the list holds no rows.
				if(mFinanceDataList.size()<=0)
					mFinanceList.setEmptyView(nodate1);
			}
		}
	}

	@Override
	public void loadSkin(Resources res) {
		StateListDrawable drawable = new StateListDrawable();
		StateListDrawable drawable1 = new StateListDrawable();
		StateListDrawable drawable3 = new StateListDrawable();
	
		// The checked state goes first because a StateListDrawable uses the first state set that
		// matches, and the empty set that follows matches every state.
		drawable.addState(new int[]{android.R.attr.state_checked},res.getDrawable(R.drawable.right_caiwuxinxi_pre));
		drawable.addState(new int[]{},res.getDrawable(R.drawable.right_caiwuxinxi));
		
		drawable1.addState(new int[]{android.R.attr.state_checked},res.getDrawable(R.drawable.right_gongzichaxun_pre));
		drawable1.addState(new int[]{},res.getDrawable(R.drawable.right_gongzichaxun));
		
		drawable3.addState(new int[]{android.R.attr.state_checked},res.getDrawable(R.drawable.right_xuexiaolaikuan_pre));
		drawable3.addState(new int[]{},res.getDrawable(R.drawable.right_xuexiaolaikuan));
		
		mGroup.findViewById(R.id.finance_info).setBackgroundDrawable(drawable);
		mGroup.findViewById(R.id.salary_query).setBackgroundDrawable(drawable1);
		mGroup.findViewById(R.id.school_account).setBackgroundDrawable(drawable3);
		Drawable drawable2 = res.getDrawable(R.drawable.icon_money);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size first.
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        mActualPay.setCompoundDrawables(drawable2, null, null, null);
	}
	
	/**
	 * Default condition "lkdw"; onClick sends it as the params extra.
	 */
	private String mSearchConditionParams = "lkdw";
	@Override
	public void onSerchItemChoose(String searchWay) {
		// the dialog sends codes "0".."3" (unit, date, amount, purpose)
		searchWay = new String[]{"lkdw", "lkrq", "lkje", "lkyt"}[Integer.parseInt(searchWay)];
		// Resets the hint on each choice; only the date choice replaces it with a sample.
		mSearchWords.setHint("请输入关键字");
		if(searchWay.equals("lkdw"))
		{
			mSearchCondition.setText(getString(R.string.laikuandanwei));
		}
		else if(searchWay.equals("lkje"))
		{
			mSearchCondition.setText(getString(R.string.laikuanjine));
		}else if(searchWay.equals("lkyt"))
		{
			mSearchCondition.setText(getString(R.string.laikuanyongtu));
		}
		else if(searchWay.equals("lkrq"))
		{
			mSearchWords.setHint("请输入日期 例:2000-01-01");
			mSearchCondition.setText(getString(R.string.laikuanriqi));
		}
		mSearchConditionParams = searchWay;
		// mSearchDialog is non-null here, since this callback is registered only after onClick
		// creates the dialog.
		mSearchDialog.dismiss();
	}
}
