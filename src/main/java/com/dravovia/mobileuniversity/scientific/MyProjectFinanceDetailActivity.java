/*
 * Shows a paged finance statement table for the CWBH value passed in the launching intent, split
 * into a fixed left column (one field per row) and a right block of eight columns whose horizontal
 * scroll views for the header and the body are paired. Both adapters read the same mStatementList,
 * so a single list change followed by two notifyDataSetChanged calls keeps the left and right rows
 * in step. Requests go out through sendRequest, and results come back in onPostExecute, which
 * replaces the list for page 0 and appends any other new page. The calls in onCreate must stay in
 * order: views are looked up first, widths are matched second, and adapters are attached and the
 * first request sent last.
 */
package com.dravovia.mobileuniversity.scientific;

import com.dravovia.mobileuniversity.scientific.util.TaskId;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.scientific.model.FinanceStatement;
import com.dravovia.mobileuniversity.scientific.task.ScientificTask;
import com.dravovia.mobileuniversity.scientific.widget.CustomListView;
import com.dravovia.mobileuniversity.scientific.widget.SyncScrollView;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.android.BaseORAdapter;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshScrollView;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.List;

public class MyProjectFinanceDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>{

	private View mTitleLayout;
	private TextView mTitleText;
	private ImageView mBack;
	
	private LinearLayout mTopRightLayout;
	private View mTopLeftLayout;
	private SyncScrollView mTopRightScrollView;
	private SyncScrollView mContentScrollView;
	private PullToRefreshScrollView mRefreshScrollView;
	private ListView mLeftListView;
	private ListView mRightListView;
	
	private LeftAdapter mLeftAdapter;
	private RightAdapter mRightAdapter;
	private List<FinanceStatement> mStatementList;
	/**
	 * Index of the last page merged into the list; onPostExecute resets it to 0 when page 0
	 * arrives and raises it by one on each append, and pull-up asks for this value plus one.
	 */
	private int mCurrentPageNum = 0;
	
	/**
	 * Replaced in initData by the intent extra and sent as the second argument of every request.
	 */
	private String mCWBH = "";
	/**
	 * Empty-state image, updated only after a non-null result has been handled.
	 */
	private ImageView nodata;
	private ProgressTools  mProgress;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project_finance_detail);
		
		initViews();
		initWidget();
		initData();
	}

	private void initViews() {
		nodata= (ImageView) findViewById(R.id.nodata);
		mTitleLayout = findViewById(R.id.layout_title);
		mTitleText = (TextView) findViewById(R.id.title_tv);
		mBack = (ImageView) findViewById(R.id.title_img_back);
		mTopRightLayout = (LinearLayout) findViewById(R.id.finance_top_right_layout);
		mTopLeftLayout = findViewById(R.id.project_relativeLayout);
		mTopRightScrollView = (SyncScrollView)findViewById(R.id.title_horizontalScrollView);
		mContentScrollView = (SyncScrollView)findViewById(R.id.content_horizontalScrollView);
		// The header and body scroll views are registered with each other in both directions, so
		// each one holds a reference to its partner.
		mTopRightScrollView.setScrollView(mContentScrollView);
		mContentScrollView.setScrollView(mTopRightScrollView);
		mRefreshScrollView = (PullToRefreshScrollView)findViewById(R.id.pull_to_refresh_scrollView);
		// Both pull directions are enabled, so onPullDownToRefresh and onPullUpToRefresh can both
		// fire on this activity.
		mRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		mRefreshScrollView.setOnRefreshListener(this);
		// The views are cast to CustomListView but kept as plain ListView, because only ListView
		// methods are used here.
		mLeftListView = (CustomListView)findViewById(R.id.left_listView);
		mRightListView = (CustomListView)findViewById(R.id.right_listView);
		
		mBack.setOnClickListener(this);
		mTitleText.setText(getString(R.string.my_project_finance_detail));
		// Created once here and shown or hidden around every request in onPreExecute and
		// onPostExecute.
		mProgress=new ProgressTools(this, getBaseResources());
		
	}

	@Override
	public void loadSkin(Resources res) {
		mBack.setImageDrawable(res.getDrawable(R.drawable.titlebar_back));
		mTopLeftLayout.setBackgroundDrawable(res.getDrawable(R.drawable.form_titlebar01));
	}
	
	private void initData() {
		mCWBH = getIntent().getStringExtra("CWBH");
		mStatementList = new ArrayList<FinanceStatement>(); 
		mLeftAdapter = new LeftAdapter(this, mStatementList);
		mRightAdapter = new RightAdapter(this, mStatementList);
		mLeftListView.setAdapter(mLeftAdapter);
		mRightListView.setAdapter(mRightAdapter);
		
		// Page numbering starts at 0, and a page-0 result replaces whatever the list holds.
		sendRequest(0);
	}
	
	private void initWidget() {
		// An UNSPECIFIED spec with size 0 lets each header measure at its natural width with no
		// parent limit. Each list is then given exactly that width, so body cells line up under
		// the header cells.
		int width = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED); 
		int height = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED); 
		mTopLeftLayout.measure(width, height);  
		int model1LayoutWidth = mTopLeftLayout.getMeasuredWidth(); 
		ViewGroup.LayoutParams layoutParams = mLeftListView.getLayoutParams();
		layoutParams.width = model1LayoutWidth;
		mLeftListView.setLayoutParams(layoutParams);
		
		mTopRightLayout.measure(width, height); 
		model1LayoutWidth = mTopRightLayout.getMeasuredWidth(); 
		layoutParams = mRightListView.getLayoutParams();
		layoutParams.width = model1LayoutWidth;
		mRightListView.setLayoutParams(layoutParams);
	}
	
	@Override
	public void onPreExecute(Task<?, ?> task) {
		super.onPreExecute(task);
		mProgress.showProgressBar();
	}
	
	/**
	 * 发送请求
	 * @param pgNum
	 */
	private void sendRequest(int pgNum){
		// The task id lets the shared task callbacks identify this request. The page number is
		// passed as a string, and onPostExecute later reads it back from result[1].
		ScientificTask task = new ScientificTask(this);
		task.setId(TaskId.TASK_FINALCE_STATEMENT);
		task.execute(Integer.toString(pgNum), mCWBH);
	}
	
	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		// When result or result[0] is null, the list and empty-state image are left as they were;
		// only the progress bar and refresh state are cleared.
		if(result != null && result[0] != null){
			try {
				int pageNum = Integer.parseInt(result[1].toString());
				if(0 == pageNum){
					mStatementList.clear();
					mStatementList.addAll((List<FinanceStatement>)result[0]);
					mLeftAdapter.notifyDataSetChanged();
					mRightAdapter.notifyDataSetChanged();
					mCurrentPageNum = 0;
				}else if(pageNum != mCurrentPageNum){
					mStatementList.addAll((List<FinanceStatement>)result[0]);
					mLeftAdapter.notifyDataSetChanged();
					mRightAdapter.notifyDataSetChanged();
					mCurrentPageNum++;
				}
		
			} catch (Exception e) {
				System.out.println(e.toString());
				
			}finally{
				mProgress.hideProgressBar();
				mRefreshScrollView.onRefreshComplete();
				// The empty-state image follows the list size after the merge, so an empty page 0
				// shows it and an empty later page leaves earlier rows visible.
				if(mStatementList.size()>0)
				nodata.setVisibility(View.GONE);
				else{
					nodata.setVisibility(View.VISIBLE);
				}
				
			}
			

		}else{
			mProgress.hideProgressBar();
			mRefreshScrollView.onRefreshComplete();
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v == mBack){
			this.finish();
		}
	}
	
	/**
	 * Binds only getFZR for each row; it shares the activity's list with RightAdapter, so position
	 * n in both lists is the same statement.
	 */
	private static class LeftAdapter extends BaseORAdapter {
		private Context mContext;
		private List<FinanceStatement> mList;

		public LeftAdapter(Context context,List<FinanceStatement> list) {
			super(context);
			this.mContext = context;
			this.mList = list;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView fzrText;
			if(convertView == null){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.scientfic_project_left_adapter_item, null);
				fzrText = (TextView) convertView.findViewById(R.id.textView_code);
				// Fixed at two lines, like every cell in RightAdapter, so a row's text height is
				// the same in both lists.
				fzrText.setLines(2);
				// The tag holds the single TextView directly instead of a holder object.
				convertView.setTag(fzrText);
			} else {
				fzrText = (TextView) convertView.getTag();
			}
			
			fzrText.setText(mList.get(position).getFZR());
			
			return convertView;
		}
	}
	
	private static class RightAdapter extends BaseORAdapter {
		private Context mContext;
		private List<FinanceStatement> mList;

		public RightAdapter(Context context,List<FinanceStatement> list) {
			super(context);
			this.mContext = context;
			this.mList = list;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView == null){
				// Each newly inflated row has its eight cells looked up once and cached in a
				// ViewHolder, which is reused whenever the row is recycled.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.project_finance_detail_item, null);
				holder = new ViewHolder();
				holder.pzbh=(TextView)convertView.findViewById(R.id.finance_item_pzbh);
				holder.flbh=(TextView)convertView.findViewById(R.id.finance_item_flbh);
				holder.cwbm=(TextView)convertView.findViewById(R.id.finance_item_cwbm);
				holder.pzrq=(TextView)convertView.findViewById(R.id.finance_item_pzrq);
				holder.kmbh=(TextView)convertView.findViewById(R.id.finance_item_kmbh);
				holder.kmmc=(TextView)convertView.findViewById(R.id.finance_item_kmmc);
				holder.jje=(TextView)convertView.findViewById(R.id.finance_item_jje);
				holder.dje=(TextView)convertView.findViewById(R.id.finance_item_dje);
				holder.pzbh.setLines(2);
				holder.flbh.setLines(2);
				holder.cwbm.setLines(2);
				holder.pzrq.setLines(2);
				holder.kmbh.setLines(2);
				holder.kmmc.setLines(2);
				holder.jje.setLines(2);
				holder.dje.setLines(2);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The background is set on every bind because a recycled row still carries the stripe
			// of its previous position; for example, position 3 gets form03 and position 4 gets
			// form03_02.
			if(position %2 == 0){
				convertView.setBackgroundDrawable(getResources(mContext).getDrawable(R.drawable.form03_02));
			}else {
				convertView.setBackgroundDrawable(getResources(mContext).getDrawable(R.drawable.form03));
			}
			
			FinanceStatement statement = mList.get(position);
			holder.pzbh.setText(statement.getPZBH());
			holder.flbh.setText(statement.getFLBH());
			holder.cwbm.setText(statement.getCWBM());
			holder.pzrq.setText(statement.getPZRQ());
			holder.kmbh.setText(statement.getKMBH());
			holder.kmmc.setText(statement.getKMMC());
			holder.jje.setText(statement.getJJE());
			holder.dje.setText(statement.getDJE());
			
			return convertView;
		}
	}
	
	private static class ViewHolder{
		private TextView pzbh;
		private TextView flbh;
		private TextView cwbm;
		private TextView pzrq;
		private TextView kmbh;
		private TextView kmmc;
		private TextView jje;
		private TextView dje;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Always asks for page 0, which onPostExecute treats as a full replacement and a counter
		// reset.
		sendRequest(0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// For example, with mCurrentPageNum at 2 this requests page 3.
		sendRequest(mCurrentPageNum + 1);
	}
}
