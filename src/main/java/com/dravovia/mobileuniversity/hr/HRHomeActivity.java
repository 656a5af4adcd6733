/*
 * Shows the HR department's sub-columns as an icon grid and opens HRFragmentActivity for the one
 * tapped. initData starts GetSubModuleTask with this activity as listener. onPreExecute shows a
 * progress bar, and onPostExecute turns each returned SubModule into a locally known ColumnEntity,
 * appending it to the list the grid adapter shares. When nothing comes back, a dialog offers to
 * run the task again.
 */
package com.dravovia.mobileuniversity.hr;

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
 *人事处
 */
public class HRHomeActivity extends BaseActivity {

	/**
	 * Holds the same value as HRConstants.CODE; it is the parent column whose sub-modules are
	 * requested.
	 */
	private final static String CODE = "RS0";

	private GridView mGridView; // 栏目
	private ImageView mBackImage;
	private TextView mTitleText;
	private View mMainLayout;
	private View mTitleLayout;
	
	private List<ColumnEntity> mItemList;
	private ArrayList<String> mCodeList;
	private ProgressTools mProgress;
	private InfoHomeAdapter mGridAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.overview_activity_main);
		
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
		mGridView.setPadding(
				(int) getResources().getDimension(R.dimen.university_main_grid_padding_left),
				(int) getResources().getDimension(R.dimen.university_main_grid_padding_top),
				(int) getResources().getDimension(R.dimen.university_main_grid_padding_right),
				(int) getResources().getDimension(R.dimen.university_main_grid_padding_bottom));
		mGridView.setHorizontalSpacing((int) getResources().getDimension(
				R.dimen.university_main_grid_horizontal_spacing));
		mGridView.setVerticalSpacing((int) getResources().getDimension(
				R.dimen.university_main_grid_vertical_spacing));
		
		mGridView.setSelector(android.R.color.transparent);
	}
	
	private void initData() {
		mItemList = new ArrayList<ColumnEntity>();
		mCodeList = new ArrayList<String>();
		// mCodeList starts with home and later gains every kept sub-module code, in grid order.
		mCodeList.add("home");
		
		mProgress = new ProgressTools(this, getBaseResources());

		// 获取栏目子项
		GetSubModuleTask task = new GetSubModuleTask(this);
		task.execute(CODE);

		// The adapter keeps a reference to mItemList rather than a copy, so entries appended in
		// onPostExecute appear once notifyDataSetChanged is called.
		mGridAdapter = new InfoHomeAdapter(this, mItemList);
		mGridView.setAdapter(mGridAdapter);
		mBackImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HRHomeActivity.this.finish();
			}
		});
	}
	
	/**
	 * The back image has its own listener, so this handler is left empty.
	 */
	@Override
	public void onClick(View v) {
		// do nothing
	}
	
	@Override
	public void onPreExecute(Task<?, ?> task) {
		super.onPreExecute(task);
		mProgress.showProgressBar();
	}

	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);

		// Starts as an empty list so the finally block can test its size even when result is null
		// or the cast throws; such an exception still propagates after the finally block runs.
		List<SubModule> smList = new ArrayList<SubModule>();
		try {
			if (result != null && result[0] != null) {
				ColumnUtil cu = ColumnUtil.getInstance(this);
				smList = (List<SubModule>) result[0];
				for (SubModule sm : smList)// 所有分栏目 子栏目 母栏目
				{
					// A null entity means no local column exists for the code, and such
					// sub-modules are dropped, so three returned with one unknown leave two icons.
					ColumnEntity item = cu.getSubColumnEnity(sm.getCode());
					if (item != null)// 有本地资源的对应栏目加入 否则不显示
					{
						mItemList.add(item);
						mCodeList.add(sm.getCode());
					}
				}
				mGridAdapter.notifyDataSetChanged();
			}
		} finally {
			// The dialog depends on the server's count, not the grid's: if every returned module
			// lacks a local entry, the grid stays empty and no dialog appears.
			if (smList.size() <= 0) {
				new AlertDialog.Builder(HRHomeActivity.this)
						.setTitle(getString(R.string.alert))
						.setMessage(getString(R.string.load_error))
						.setPositiveButton(getString(R.string.reload),
								new DialogInterface.OnClickListener() { // 重新加载

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										GetSubModuleTask task = new GetSubModuleTask(
												HRHomeActivity.this);
										// Reload starts a fresh task, which runs the same pre- and
										// post-execute callbacks again.
										task.execute(CODE);
									}
								})
						.setNegativeButton(getString(R.string.continue_load),
								new DialogInterface.OnClickListener() { // 继续

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}).create().show();
			}
			// Runs in finally so the progress bar is hidden on every outcome, including when the
			// dialog appears.
			mProgress.hideProgressBar();
		}
	}
	
	@Override
	public void loadSkin(Resources res) {
		mMainLayout.setBackgroundDrawable(res.getDrawable(R.drawable.bg01));
		mBackImage.setBackgroundDrawable(res.getDrawable(R.drawable.titlebar_back));
		
	}
	
	/**
	 * 栏目网格适配器
	 * 
	 */
	private static class InfoHomeAdapter extends BaseORAdapter {

		private Context mContext;
		private List<ColumnEntity> mEntityList;

		public InfoHomeAdapter(Context context, List<ColumnEntity> list) {
			super(context);
			this.mContext = context;
			this.mEntityList = list;
		}

		@Override
		public int getCount() {
			return mEntityList.size();
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ImageView itemImage = null;
			// Recycled views can be cast to ImageView, since this adapter only ever creates
			// ImageViews.
			if (convertView == null) {
				itemImage = new ImageView(mContext);
				itemImage.setScaleType(ImageView.ScaleType.CENTER);
			} else {
				itemImage = (ImageView) convertView;
			}
			itemImage.setImageDrawable(getResources(mContext).getDrawable(
					mEntityList.get(position).getIconId()));
			// A new listener is set on every bind so the captured position matches the current
			// row.
			itemImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Builds the sibling code list from the grid entries at click time. With
					// entries X and Y and Y tapped, it sends entry code Y and the list [X, Y], to
					// which HRFragmentActivity prepends home.
					ArrayList<String> codeList = new ArrayList<String>();
					for (ColumnEntity code : mEntityList) {
						codeList.add(code.getColumnCode());
					}
					Intent intent = new Intent();
					intent.setClass(mContext, HRFragmentActivity.class);
					intent.putExtra(HRConstants.KEY_ENTRY, mEntityList
							.get(position).getColumnCode());
					intent.putStringArrayListExtra("Sliding-List", codeList);
					mContext.startActivity(intent);
				}
			});
			return itemImage;
		}
	}

}
