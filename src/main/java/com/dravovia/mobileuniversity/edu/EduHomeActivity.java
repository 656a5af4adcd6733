/*
 * Shows the education module's home screen, a grid of column icons that open EduFragmentActivity.
 * onCreate runs a permission check, sets up the grid views, then initData fills the item list from
 * five fixed NEWENTRY codes. That list is shared by reference with HomeAdapter, so entries that
 * onPostExecute appends from a sub-module task result show up after notifyDataSetChanged.
 * onPreExecute and onPostExecute show and hide the progress bar around such a task, and an empty
 * result brings up a dialog that can start the task again.
 */
package com.dravovia.mobileuniversity.edu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.GetSubModuleTask;
import com.dravovia.mobileuniversity.SubModule;
import com.dravovia.mobileuniversity.common.ColumnEntity;
import com.dravovia.mobileuniversity.common.ColumnUtil;
import com.dravovia.mobileuniversity.common.Permission;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.android.BaseORAdapter;
import com.dravovia.orframework.android.Task;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.List;

public class EduHomeActivity extends BaseActivity {

	private Activity activity = this;
	/** GridView **/
	private GridView mGridView;
	
	/** GridView Adapter & Data **/
	private HomeAdapter mGridAdapter;
	private List<ColumnEntity> mItemList;
	private ArrayList<String> mCodeList;
	
	/** Views **/
	private View mMainLayout;
	private TextView mTitleText;
	private ImageView mBackImage;
	private View mTitleLayout;
	
	/** ProgressTools **/
	private ProgressTools mProgress;
	@Override
	protected void onResume() {
		super.onResume();
		// Logs a module event under CODE on every resume, not only on creation.
		MobclickAgent.onEvent(this, EduConstants.CODE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edu_activity_home);
		Permission.checkPermission(this, EduConstants.CODE, 
				getIntent().getStringArrayListExtra("Sliding-List"));
		initViews();
		/** Data **/
		initData();
	}

	/**
	 * 初始化
	 */
	private void initViews(){
		/** Views **/
		mMainLayout = findViewById(R.id.layout_main);
		mTitleLayout = findViewById(R.id.layout_title);
		mTitleText = (TextView) findViewById(R.id.tv_title_text);
		mGridView = (GridView) findViewById(R.id.gridview_main);
		mBackImage = (ImageView) findViewById(R.id.img_title_back);
		/** Views Data **/
		mTitleText.setText(getString(R.string.mobile_edu));
		/** GridView **/
		mGridView.setPadding(
				(int)getResources().getDimension(R.dimen.university_main_grid_padding_left), 
				(int)getResources().getDimension(R.dimen.university_main_grid_padding_top), 
				(int)getResources().getDimension(R.dimen.university_main_grid_padding_right), 
				(int)getResources().getDimension(R.dimen.university_main_grid_padding_bottom));
		mGridView.setHorizontalSpacing( 
				(int)getResources().getDimension(R.dimen.university_main_grid_horizontal_spacing));
		mGridView.setVerticalSpacing( 
				(int)getResources().getDimension(R.dimen.university_main_grid_vertical_spacing));
		mGridView.setSelector(android.R.color.transparent);
	}
	
	/**
	 * Adapter & Data
	 */
	private void initData(){
		/** Data **/
		mItemList = new ArrayList<ColumnEntity>();
		/** Data IDs **/
		mCodeList = new ArrayList<String>();
		// home is kept only in the code list and skipped when items are built, so mItemList has
		// five entries against six codes and code i matches item i - 1.
		mCodeList.add("home");
		mCodeList.add(EduConstants.NEWENTRY.TEACH_INFO);
		mCodeList.add(EduConstants.NEWENTRY.YJS_EDU);
		mCodeList.add(EduConstants.NEWENTRY.QK_PAPER);
		mCodeList.add(EduConstants.NEWENTRY.JX_AWARD);
		mCodeList.add(EduConstants.NEWENTRY.KY_AWARD);
		for(int i = 0 ;i < mCodeList.size(); i ++){
			String id = mCodeList.get(i);
			if(!id.equals("home")){
				mItemList.add(ColumnUtil.getInstance(this).getSubColumnEnity(id));
			}
		}
		// Created here because onPreExecute dereferences it when a task starts.
		mProgress = new ProgressTools(this, getBaseResources());
		mGridAdapter = new HomeAdapter(activity,mItemList);
		mGridView.setAdapter(mGridAdapter);
		mBackImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v == mBackImage){
			finish();
		}
	}
	
	@Override
	public void onPreExecute(Task<?, ?> task) {
		super.onPreExecute(task);
		mProgress.showProgressBar();
	}
	
	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		// Starting from an empty list lets the finally block test the size even when result is
		// null or the cast throws.
		List<SubModule> moduleList = new ArrayList<SubModule>();
		try {
			if(result != null && result[0] != null) {
				ColumnUtil util = ColumnUtil.getInstance(this);
				moduleList = (List<SubModule>) result[0];
				for(SubModule module : moduleList) {
					ColumnEntity entity = util.getSubColumnEnity(module.getCode());
					// Codes the column registry does not know are skipped; each known one is
					// appended to both lists in step, keeping the one-place offset.
					if(entity != null) {
						mItemList.add(entity);
						mCodeList.add(module.getCode());
					}
				}
				mGridAdapter.notifyDataSetChanged();
			}
		} finally {
			// The dialog shows when no module list was read, including a null result or null first
			// element; a non-empty list whose codes are all unknown adds nothing yet shows no
			// dialog. Reload starts a new GetSubModuleTask for CODE, continue only dismisses.
			if(moduleList.size() <= 0) {
				new AlertDialog.Builder(this).setTitle(getString(R.string.alert)).setMessage(getString(R.string.load_error))
				.setPositiveButton(getString(R.string.reload), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						GetSubModuleTask task = new GetSubModuleTask(EduHomeActivity.this);
						task.execute(new String[]{EduConstants.CODE});
					}
				})
				.setNegativeButton(getString(R.string.continue_load), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.create()
				.show();
			}
			// Runs on every path, so the progress bar is hidden even if the loop throws.
			mProgress.hideProgressBar();
		}
	}

	/**
	 * Keeps the activity's own item list rather than a copy, so getCount follows additions made in
	 * onPostExecute.
	 */
	private static class HomeAdapter extends BaseORAdapter{
		
		private Activity mContext;
		private List<ColumnEntity> mEntityList;
		
		public HomeAdapter(Activity context, List<ColumnEntity> list) {
			super(context);
			mContext = context;
			mEntityList = list;
		}
		
		@Override
		public int getCount() {
			return mEntityList.size();
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ImageView img;
			// A recycled view is reused as is; only new ones get the center scale type.
			if(convertView == null) {
				img = new ImageView(mContext);
				img.setScaleType(ImageView.ScaleType.CENTER);
			} else {
				img = (ImageView) convertView;
			}
			Picasso.with(mContext).load(mEntityList.get(position).getIconId()).into(img);
			// The listener is set on every bind, replacing the one from the view's previous
			// position.
			img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The sliding list is rebuilt from all current entries at tap time, so it
					// includes appended modules; it has no home entry, which EduFragmentActivity
					// prepends.
					ArrayList<String> codeList = new ArrayList<String>();
					for(ColumnEntity entity : mEntityList) {
						codeList.add(entity.getColumnCode());
					}
					Intent intent = new Intent();
					intent.setClass(mContext, EduFragmentActivity.class);
					// ENTRY is the tapped column's code, the one EduFragmentActivity navigates to
					// first.
					intent.putExtra("ENTRY", mEntityList.get(position).getColumnCode());
					intent.putStringArrayListExtra("Sliding-List", codeList);
					mContext.startActivity(intent);
				}
			});
			return img;
		}
	}
	
	@Override
	public void loadSkin(Resources res) {
		// Both backgrounds come from the skin resources passed in rather than the activity's own.
		mMainLayout.setBackgroundDrawable(res.getDrawable(R.drawable.bg01));
		mBackImage.setBackgroundDrawable(res.getDrawable(R.drawable.titlebar_back));
	}

}
