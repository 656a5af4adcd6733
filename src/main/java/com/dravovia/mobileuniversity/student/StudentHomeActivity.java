/*
 * On creation the activity lays out the grid, then starts a GetSubModuleTask whose callbacks do
 * the rest of the work. onPreExecute shows a progress bar. onPostExecute maps each returned
 * SubModule code to a ColumnEntity, appends it to the list the adapter already holds, and
 * refreshes the grid. An empty or failed result opens a dialog that can rerun the same request.
 * loadSkin swaps background drawables from the given Resources.
 */
package com.dravovia.mobileuniversity.student;

import android.app.AlertDialog;
import android.content.Context;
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
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.android.BaseORAdapter;
import com.dravovia.orframework.android.Task;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of student sub-module icons, fetched with code "XS0". Tapping an icon opens
 * StudentFragmentActivity.
 */
public class StudentHomeActivity extends BaseActivity
{

	private View mMainLayout;
	private View mTitleLayout;
	private TextView mTitleText;
	private GridView mGridView;
	private ImageView mBackImage;

	private InfoHomeAdapter mGridAdapter;
	private List<ColumnEntity> mItemList;
	private ArrayList<String> mCodeList;
	private ProgressTools mProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.student_entry_main_layout);

		// initViews runs first because initData and loadSkin use the views it looks up.
		initViews();
		initData();
	}

	private void initViews()
	{
		mMainLayout = findViewById(R.id.universityoverview_layout_main);
		mTitleLayout = findViewById(R.id.universityoverview_layout_title);
		mTitleText = (TextView) findViewById(R.id.universityoverview_tv_title_text);
		mGridView = (GridView) findViewById(R.id.universityoverview_gridview_main);
		mBackImage = (ImageView) findViewById(R.id.universityoverview_img_title_back);

		mTitleText.setText(getString(R.string.jdzx));
		mGridView.setPadding( (int) getResources().getDimension(R.dimen.university_main_grid_padding_left),
		                      (int) getResources().getDimension(R.dimen.university_main_grid_padding_top),
		                      (int) getResources().getDimension(R.dimen.university_main_grid_padding_right),
		                      (int) getResources().getDimension(R.dimen.university_main_grid_padding_bottom));
		mGridView.setHorizontalSpacing( (int) getResources()
				.getDimension(R.dimen.university_main_grid_horizontal_spacing));
		mGridView.setVerticalSpacing( (int) getResources()
				.getDimension(R.dimen.university_main_grid_vertical_spacing));
		mGridView.setSelector(android.R.color.transparent);
	}

	private void initData()
	{
		mItemList = new ArrayList<ColumnEntity>();
		mCodeList = new ArrayList<String>();
		// "home" stays first, ahead of the sub-module codes appended in onPostExecute.
		mCodeList.add("home");


		// onPreExecute uses mProgress, so the progress tool is created before the task starts.
		mProgress = new ProgressTools(this, getBaseResources());
		GetSubModuleTask task = new GetSubModuleTask(this);
		task.execute(new String[] {"XS0"});

		// The adapter keeps this same list instance, so entries added later show up once
		// notifyDataSetChanged is called.
		mGridAdapter = new InfoHomeAdapter(this, mItemList);
		mGridView.setAdapter(mGridAdapter);

		mBackImage.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

	}

	@Override
	public void onClick(View v)
	{	

	}

	@Override
	public void onPreExecute(Task<?, ?> pTask)
	{
		super.onPreExecute(pTask);
		mProgress.showProgressBar();
	}

	@Override
	public void onPostExecute(Task<?, ?> pTask, Object[] pParams)
	{
		super.onPostExecute(pTask, pParams);

		// Starts as an empty list so the size check in finally counts a null result, a null first
		// element or a failed cast as a failure.
		List<SubModule> subModules = new ArrayList<SubModule>();
		try
		{
			if (pParams != null && pParams[0] != null)
			{
				ColumnUtil utils = ColumnUtil.getInstance(this);
				// The first result element is expected to be a List<SubModule>; the cast is
				// unchecked.
				subModules = (List<SubModule>) pParams[0];
				for (SubModule entity :subModules)
				{
					// Codes that ColumnUtil cannot map are skipped. For example, three sub-modules
					// with one unknown code give two icons.
					ColumnEntity column = utils.getSubColumnEnity(entity.getCode());
					if (column != null)
					{
						mItemList.add(column);
						mCodeList.add(entity.getCode());
					}
				}

				mGridAdapter.notifyDataSetChanged();
			}
		} finally
		{
			// The check counts sub-modules, not added icons. A result whose codes all lack columns
			// leaves an empty grid and shows no dialog.
			if(subModules.size() <=0){
				new AlertDialog.Builder(this)
				.setTitle("温馨提示")
				.setMessage("数据加载失败")
				.setPositiveButton("重新加载", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// The new task uses this activity as its listener, so the same callbacks
						// run again and append to the existing lists.
						GetSubModuleTask task = new GetSubModuleTask(StudentHomeActivity.this);
						task.execute(new String[] {"XS0"});
					}
				})
				.setNegativeButton("继续浏览", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create()
				.show();
			}
			// Placed in finally so the bar is hidden even if processing the result throws.
			mProgress.hideProgressBar();
		}
	}

	/**
	 * Reads the activity's list by reference, so getCount and getView reflect whatever has been
	 * appended to it.
	 */
	private static class InfoHomeAdapter extends BaseORAdapter
	{

		private Context mContext;
		private List<ColumnEntity> mEntityList;

		public InfoHomeAdapter(Context pContext, List<ColumnEntity> pEntityList)
		{
			super(pContext);
			mContext = pContext;
			mEntityList = pEntityList;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.widget.Adapter#getCount()
		 */
		@Override
		public int getCount()
		{
			return mEntityList.size();
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.widget.Adapter#getView(int, android.view.View,
		 * android.view.ViewGroup)
		 */
		@Override
		public View getView(final int pPosition, View pConvertView, ViewGroup pParentViewGroup)
		{
			ImageView iconImage = null;
			if (pConvertView == null)
			{
				iconImage = new ImageView(mContext);
				iconImage.setScaleType(ImageView.ScaleType.CENTER);
			}
			else
			{
				// A recycled view is assumed to be an ImageView created in this method.
				iconImage = (ImageView) pConvertView;
			}
			iconImage.setImageDrawable( (getResources(mContext)
					.getDrawable(mEntityList.get(pPosition).getIconId())));
			// The listener is set again on every bind, so a recycled view opens the column at its
			// current position.
			iconImage.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v)
				{
					// The codes are collected at click time, so the sliding list matches the icons
					// shown at that moment.
					ArrayList<String> newCodeList = new ArrayList<String>();

					for (ColumnEntity entity : mEntityList)
					{
						newCodeList.add(entity.getColumnCode());
					}
					Intent intent = new Intent();
					intent.setClass(mContext, StudentFragmentActivity.class);
					intent.putExtra("ENTRY", mEntityList.get(pPosition).getColumnCode());
					intent.putStringArrayListExtra("Sliding-List", newCodeList);
					mContext.startActivity(intent);
				}
			});
			return iconImage;
		}
	}

	@Override
	public void loadSkin(Resources res)
	{
		// Uses views found in initViews, so this must not run before onCreate has called
		// initViews.
		this.mMainLayout.setBackgroundDrawable(res.getDrawable(R.drawable.bg01));
		this.mBackImage.setBackgroundDrawable(res.getDrawable(R.drawable.titlebar_back));
	}

}
