/*
 * Shows the information home screen as a grid of column icons and opens InfoFragmentActivity for
 * the tapped column. initData binds an empty list to the grid and starts a GetSubModuleTask for
 * "ZX0". onPreExecute shows a progress bar. onPostExecute puts the returned submodules into a
 * fixed order, maps each code to a ColumnEntity through ColumnUtil, appends the ones found and
 * refreshes the grid. When nothing comes back, a dialog offers to run the task again. On a tap,
 * the adapter sends the tapped code as ENTRY and every grid code as "Sliding-List".
 */
package com.dravovia.mobileuniversity.info;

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
import java.util.HashMap;
import java.util.List;

public class InfoHomeActivity extends BaseActivity {

	private ImageView mBackImage;
	private TextView mTitleText;
	private View mMainLayout;
	private View mTitleLayout;
	private GridView mGridView;
	private ProgressTools mProgress;

	private InfoHomeAdapter mGridAdapter;

	private List<ColumnEntity> mItemList;

	private ArrayList<String> mCodeList;

	/**
	 * Holds the same list object as mItemList, so entries that onPostExecute adds appear once
	 * notifyDataSetChanged is called.
	 */
	private static class InfoHomeAdapter extends BaseORAdapter {
		private Context mContext;
		private List<ColumnEntity> mEntityList;

		public InfoHomeAdapter(Context context, List<ColumnEntity> mEntityList) {
			super(context);
			mContext = context;
			this.mEntityList = mEntityList;
		}

		@Override
		public int getCount() {
			return mEntityList.size();
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ImageView imageView;
			// A recycled view is reused as it is; the CENTER scale type is set only on a newly
			// created ImageView.
			if (null == convertView) {
				imageView = new ImageView(mContext);
				imageView.setScaleType(ImageView.ScaleType.CENTER);
			} else {
				imageView = (ImageView) convertView;
			}
			imageView.setImageDrawable(getResources(mContext).getDrawable(
					mEntityList.get(position).getIconId()));
			// The listener is replaced on every bind, so it always captures the position this view
			// currently shows.
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Codes are collected at click time in grid order, so the sliding menu matches
					// what is on screen; InfoFragmentActivity then puts "home" in front.
					ArrayList<String> mList = new ArrayList<String>();
					for (ColumnEntity mColumnEntity : mEntityList) {
						mList.add(mColumnEntity.getColumnCode());
					}
					Intent intent = new Intent();
					intent.setClass(mContext, InfoFragmentActivity.class);
					intent.putExtra("ENTRY", mEntityList.get(position)
							.getColumnCode());
					intent.putStringArrayListExtra("Sliding-List", mList);

					mContext.startActivity(intent);

				}
			});

			return imageView;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.overview_activity_main);
		initViews();
		initData();
	}

	@SuppressWarnings("deprecation")
	private void initViews() {
		mMainLayout = findViewById(R.id.universityoverview_layout_main);
		mTitleLayout = findViewById(R.id.universityoverview_layout_title);
		mTitleText = (TextView) findViewById(R.id.universityoverview_tv_title_text);
		mGridView = (GridView) findViewById(R.id.universityoverview_gridview_main);
		mBackImage = (ImageView) findViewById(R.id.universityoverview_img_title_back);
		mTitleText.setText(getString(R.string.jdzx));
		mGridView
				.setPadding(
						(int) (getResources()
								.getDimension(
										R.dimen.university_main_grid_padding_left)),
						(int) (getResources()
								.getDimension(
										R.dimen.university_main_grid_padding_top)),
						(int) (getResources()
								.getDimension(
										R.dimen.university_main_grid_padding_right)),
						(int) (getResources()
								.getDimension(
										R.dimen.university_main_grid_padding_bottom)));
		mGridView
				.setHorizontalSpacing((int) (getResources()
						.getDimension(
								R.dimen.university_main_grid_horizontal_spacing)));
		mGridView
				.setVerticalSpacing((int) (getResources()
						.getDimension(
								R.dimen.university_main_grid_vertical_spacing)));
		mGridView.setSelector(android.R.color.transparent);
	}

	private void initData() {
		mItemList = new ArrayList<ColumnEntity>();
		mCodeList = new ArrayList<String>();
		// Starts with "home" and is later extended with the code of every submodule that yields a
		// grid entry.
		mCodeList.add("home");

		// Must exist before the task runs, because onPreExecute calls showProgressBar on it.
		mProgress = new ProgressTools(this, getBaseResources());

		GetSubModuleTask getSubmoduleMsg = new GetSubModuleTask(this);
		getSubmoduleMsg.execute(new String[] { "ZX0" });

		mGridAdapter = new InfoHomeAdapter(this, mItemList);
		mGridView.setAdapter(mGridAdapter);
		mBackImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

	}

	@Override
	public void loadSkin(Resources res) {
		mBackImage.setBackgroundDrawable(res.getDrawable(R.drawable.titlebar_back));
	}

	/**
	 * Clicks are handled by the listeners set on each view, so this override does nothing.
	 */
	@Override
	public void onClick(View v) {

	}

	@Override
	public void onPreExecute(Task<?, ?> task) {
		super.onPreExecute(task);
		mProgress.showProgressBar();
	}

	/**
	 * Rebuilds the list in place in the order ZX5, ZX1, ZX7, ZX3, ZX2, ZX4, ZX6. Codes outside
	 * that set are dropped, and when a code is repeated only the last one survives the map. For
	 * example, [ZX2, ZX9, ZX5] becomes [ZX5, ZX2].
	 */
	private void sortSubModuleList(List<SubModule> mList) {
		HashMap<String, SubModule> map = new HashMap<String, SubModule>(
				mList.size());
		for (SubModule mSubModule : mList) {
			map.put(mSubModule.getCode(), mSubModule);
		}
		mList.clear();

		if (map.get("ZX5") != null)
			mList.add(map.get("ZX5"));
		if (map.get("ZX1") != null)
			mList.add(map.get("ZX1"));
        if (map.get("ZX7") != null)
            mList.add(map.get("ZX7"));
		if (map.get("ZX3") != null)
			mList.add(map.get("ZX3"));
		if (map.get("ZX2") != null)
			mList.add(map.get("ZX2"));
		if (map.get("ZX4") != null)
			mList.add(map.get("ZX4"));
		if (map.get("ZX6") != null)
			mList.add(map.get("ZX6"));

	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);

		List<SubModule> mSubModules = new ArrayList<SubModule>();
		try {
			// A null result or a null first element leaves mSubModules empty, which makes the
			// finally block show the retry dialog.
			if (result != null && result[0] != null) {
				ColumnUtil mColumnUtil = ColumnUtil.getInstance(this);
				mSubModules = (List<SubModule>) result[0];

				sortSubModuleList(mSubModules);

				for (SubModule mSubModule : mSubModules) {
					ColumnEntity mColumnEntity = mColumnUtil
							.getSubColumnEnity(mSubModule.getCode());
					// Codes with no ColumnEntity are left out of the grid. The dialog check below
					// counts the sorted submodules, not the added entries, so it does not fire in
					// that case.
					if (mColumnEntity != null) {
						mItemList.add(mColumnEntity);
						mCodeList.add(mSubModule.getCode());
					}
				}
				mGridAdapter.notifyDataSetChanged();
			}
		} finally {
			// This runs in finally, so the dialog and the hiding of the progress bar also happen
			// when the block above throws.
			if (mSubModules.size() <= 0) {
				AlertDialog.Builder mAlertDialogBuilder = new AlertDialog.Builder(this);
				AlertDialog mAlertDialog = mAlertDialogBuilder.setTitle("温馨提示")
						.setMessage("数据加载失败")
						.setPositiveButton("重新加载",
								new DialogInterface.OnClickListener() {

							@Override
							public void onClick(
									DialogInterface dialogInterface,
									int arg1) {
								// A retry runs a fresh task through the same callbacks; its
								// results are appended to mItemList, to which the failed attempt
								// added nothing.
								GetSubModuleTask getSubmoduleMsg = new GetSubModuleTask(
										InfoHomeActivity.this);
								getSubmoduleMsg.execute(new String[] { "ZX0" });
							}
						})
						.setNegativeButton("继续浏览",
								new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create();
				mAlertDialog.show();
			}

			mProgress.hideProgressBar();
		}
	}
}
