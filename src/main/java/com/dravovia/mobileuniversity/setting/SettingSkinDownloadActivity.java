/*
 * Lists downloadable skins in a ViewPager, with a row of radio-button dots as its page indicator.
 * onCreate wires the views, binds an empty list to the pager adapter and starts GetSkinListTask.
 * The task's callbacks show a progress indicator, fill the list, drop skins whose package names
 * are already installed, and add one dot per remaining page. Page changes check the matching dot,
 * and the download button opens the current skin's address.
 */
package com.dravovia.mobileuniversity.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.setting.adapter.SkinPagerAdapter;
import com.dravovia.mobileuniversity.setting.model.Skin;
import com.dravovia.mobileuniversity.setting.task.GetSkinListTask;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.android.Task;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.List;

public class SettingSkinDownloadActivity extends BaseActivity {

	private View mRootlayout;

	private ImageView mBackBtn;
	private ImageView mDownloadBtn;

	private TextView mTitle;
	private View mTitleView;

	private ViewPager mViewPager;
	private SkinPagerAdapter mAdapter;
	private RadioGroup mRadioGroup;

	private List<Skin> mSkinList;

	/**
	 * Package names of installed skins, taken from the "SKIN_LIST" intent extra; onPostExecute
	 * calls contains on it, so the launching intent must supply this extra.
	 */
	private ArrayList<String> mInstalledSkinList;
	
	private ProgressTools mProgress;

	private ProgressBar mProgressBar; // 底部水平滚动条

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_skin_download);
		
		mProgress = new ProgressTools(SettingSkinDownloadActivity.this, getBaseResources());
		// initViews must run before initData, which sets the adapter on mViewPager. Both must run
		// before sendRequest, because the task's onPostExecute reads mSkinList,
		// mInstalledSkinList, mAdapter and mDownloadBtn.
		initViews();
		initData();

		sendRequest();

	}
	
	@Override
	public void onPreExecute(Task<?, ?> task) {
		super.onPreExecute(task);
		
		mProgress.showProgressBar();
	}

	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		// The finally block hides the indicator shown in onPreExecute on every exit, including the
		// early return for a null result and any exception from the unchecked cast.
		try {
			if (result == null || result[0] == null) {
				return;
			}
			mSkinList.addAll((List<Skin>) result[0]);
			// 删除已安装的皮肤
			for (int i = 0; i < mSkinList.size();) {
				Skin item = mSkinList.get(i);
				if (mInstalledSkinList.contains(item.getPackageName())) {
					mSkinList.remove(i);
				} else {
					i++;
				}
			}
			// The button starts INVISIBLE and is shown only when at least one skin remains, which
			// keeps onClick's get(getCurrentItem()) inside the list.
			if (mSkinList.size() > 0) {
				mDownloadBtn.setVisibility(View.VISIBLE);
			}
			// 通知适配器数据更新
			mAdapter.notifyDataSetChanged();

			if (mSkinList.size() == 0) {
				Toast.makeText(this, getString(R.string.no_available_skin),
						Toast.LENGTH_SHORT).show();
			}

			// 初始化RadioButton
			for (int i = 0; i < mSkinList.size(); i++) {
				RadioButton rb = new RadioButton(this);

				StateListDrawable poind = new StateListDrawable();
				poind.addState(new int[] { android.R.attr.state_checked },
						getBaseResources().getDrawable(R.drawable.point01));
				poind.addState(new int[] {},
						getBaseResources().getDrawable(R.drawable.point02));
				rb.setButtonDrawable(poind);
				// Each button's id equals its page index, so check(position) in onPageSelected and
				// check(0) below select the dot for that page.
				rb.setId(i);

				mRadioGroup.addView(rb, i, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			mRadioGroup.check(0);
			
		} finally {
			mProgress.hideProgressBar();
		}
		
	}




	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void initViews() {

		mRootlayout = findViewById(R.id.setting_skin_list);
		mTitleView = findViewById(R.id.skin_change_title);
		mBackBtn = (ImageView) findViewById(R.id.back_img);
		mTitle = (TextView) findViewById(R.id.title_text);

		mViewPager = (ViewPager) findViewById(R.id.skin_pager);
		mProgressBar = (ProgressBar) findViewById(R.id.skin_progress_download);
		mRadioGroup = (RadioGroup) findViewById(R.id.skin_download_radiogroup);
		mDownloadBtn = (ImageView) findViewById(R.id.skin_img_download);

		mTitle.setText(getResources().getString(R.string.change_skin));

		mBackBtn.setOnClickListener(this);
		mDownloadBtn.setVisibility(View.INVISIBLE);
		mDownloadBtn.setOnClickListener(this);
	}

	private void initData() {
		mInstalledSkinList = getIntent().getStringArrayListExtra("SKIN_LIST"); // 已经安装的皮肤列表

		mSkinList = new ArrayList<Skin>();
		mAdapter = new SkinPagerAdapter(this, mSkinList);
		mViewPager.setAdapter(mAdapter);

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				mRadioGroup.check(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}

	private void sendRequest() {
		GetSkinListTask task = new GetSkinListTask(this);
		task.execute("");
	}

	@Override
	public void onClick(View v) {
		if (v == mBackBtn) {
			finish();

		} else if (v == mDownloadBtn) {
			Skin skin = mSkinList.get(mViewPager.getCurrentItem());

			Intent it = new Intent();
			it.setAction(Intent.ACTION_VIEW);
			// The address is opened with ACTION_VIEW by whatever app handles it; if none is
			// registered, a toast is shown instead of letting the exception escape.
			it.setData(Uri.parse(skin.getSkinAddr()));
			try {
				startActivity(it);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, getString(R.string.browser_not_found),
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	@Override
	public void loadSkin(Resources res) {

		Drawable d1 = res.getDrawable(R.drawable.icon_line_voice05);
		Drawable d2 = res.getDrawable(R.drawable.icon_line_progress06);
		// The clip layer shows d1 from the left in proportion to the progress level, drawn over d2
		// as the full background.
		ClipDrawable clipDrawable = new ClipDrawable(d1, Gravity.LEFT,
				ClipDrawable.HORIZONTAL);
		LayerDrawable pg = new LayerDrawable(new Drawable[] { d2, clipDrawable });
		// ProgressBar finds its layers by these two ids, so they are what tie the layers to the
		// background and the progress value.
		pg.setId(0, android.R.id.background);
		pg.setId(1, android.R.id.progress);
		mProgressBar.setProgressDrawable(pg);
	}

}
