/*
 * Shows full-screen welcome images from the file paths in the ImagePaths extra, then opens
 * HomeActivity and finishes, forwarding the Module-List extra. Moving home happens when the skip
 * button is clicked, or when a drag on the last page ends in idle without the pager settling. The
 * misScrolled flag, shared by both page-change listeners, tracks this: a drag clears it, and
 * settling or idle sets it. The back key is swallowed, so these are the only exits.
 */
package com.dravovia.mobileuniversity.home;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.widget.viewpagerindicator.CirclePageIndicator;
import com.squareup.picasso.Picasso;
import com.solrifen.xjtu.R;

import java.io.File;
import java.util.ArrayList;

public class WelcomeImagesActivity extends BaseActivity {
	private ViewPager viewPager;
	private CirclePageIndicator headIndicator;
	private ImageView skipBtn;
	private ArrayList<com.dravovia.mobileuniversity.Module> mModuleList;

	private ArrayList<View> views;
	private ViewPagerAdapter adapter;
	private ViewPagerAdapter vpAdapter;
	private boolean misScrolled;
	private ArrayList<String> paths;
	private File file = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcomeimages);
		
		// ImagePaths is required, because the loop below reads its size directly. Module-List may
		// be absent and is forwarded as is.
		mModuleList = getIntent().getParcelableArrayListExtra("Module-List");
		paths = getIntent().getStringArrayListExtra("ImagePaths");
		skipBtn = (ImageView) findViewById(R.id.btn_skip);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		views = new ArrayList<View>();
		// The adapter keeps this same list, so images added to views below appear once the adapter
		// is set on the pager.
		vpAdapter = new ViewPagerAdapter(views);		
		
		for(int i=0; i <paths.size(); i++) {
			ImageView imageView = new ImageView(this);
			// FIT_XY stretches each image to fill the page regardless of its aspect ratio.
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
			file = new File(paths.get(i));
			// Picasso loads each file into its view asynchronously, so pages may show blank until
			// decoding finishes.
			Picasso.with(this).load(file).into(imageView);
			
			views.add(imageView);
		}
		
		
		
		viewPager.setAdapter(vpAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageSelected(int position) {
			}
			@Override
			public void onPageScrollStateChanged(int state) {
				// Cases 0, 1 and 2 are ViewPager's idle, dragging and settling states.
				switch (state) {
				case 0:
					// idle on the last page without a drag: go to the home screen
					if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !misScrolled) {
						Intent intent = new Intent(WelcomeImagesActivity.this, HomeActivity.class);
						if(mModuleList != null && mModuleList.size() > 0){
							for(com.dravovia.mobileuniversity.Module module: mModuleList){
								Log.i("Module-String", module.toString());
							}
						}
						// This logs the list size, or the word null when no list was passed.
						Log.i("Module-null", "" + (mModuleList == null ? "null" : mModuleList.size()));
						// The list is forwarded even when null, so HomeActivity gets exactly what
						// this activity received.
						intent.putParcelableArrayListExtra("Module-List", mModuleList);
						startActivity(intent);
						finish();
					}
					// The flag is set after every idle, so the next idle counts only if a fresh
					// drag clears it first.
					misScrolled = true;
					break;
				case 1:
					// A drag clears the flag, and a settle sets it again. For example, with three
					// images, swiping from page 1 to page 2 goes 1, 2, 0 and stays put. A further
					// drag on page 2 goes 1, 0 and opens home.
					misScrolled = false;
					break;
				case 2:
					misScrolled = true;
					break;
				}
			}
		});
		headIndicator = (CirclePageIndicator) findViewById(R.id.headIndicator);
		headIndicator.setViewPager(viewPager);
		// This repeats the pager listener's logic and shares the same misScrolled flag.
		headIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageSelected(int position) {
			}
			@Override
			public void onPageScrollStateChanged(int state) {
				switch (state) {
				case 0:
					if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !misScrolled) {
						Intent intent = new Intent(WelcomeImagesActivity.this, HomeActivity.class);
						intent.putParcelableArrayListExtra("Module-List", mModuleList);
						startActivity(intent);
						finish();
					}
					misScrolled = true;
					break;
				case 1:
					misScrolled = false;
					break;
				case 2:
					misScrolled = true;
					break;
				}
			}
		});
		// Skip leaves from any page, without the last-page check.
		skipBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						WelcomeImagesActivity.this,
						HomeActivity.class);
				if(mModuleList != null && mModuleList.size() > 0){
					for(com.dravovia.mobileuniversity.Module module: mModuleList){
						Log.i("Module-String", module.toString());
					}
				}
				intent.putParcelableArrayListExtra("Module-List", mModuleList);
				startActivity(intent);
				finish();
			}
		});
	}
	
	@Override
	public void loadSkin(Resources res) {
		
	}
	
	/**
	 * Left empty so the welcome sequence ends only through skip or paging.
	 */
	@Override
	public void onBackPressed() {
		// 禁用返回键
	};
	
	/**
	 * Serves the prebuilt image views. Each page's key object is the view itself, which is why
	 * isViewFromObject compares identity.
	 */
	class ViewPagerAdapter extends PagerAdapter {
		// 界面列表
		private ArrayList<View> views;

		public ViewPagerAdapter(ArrayList<View> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			// A null list yields zero pages.
			return views != null ? views.size() : 0;
		}

		// 是否是同一个图片资源
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		// 从viewpager中移出view
		@Override
		public void destroyItem(View container, int position, Object view) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position), 0);
			return views.get(position);
		}
	}
}
