/*
 * Shows one picture's details. An ID from the fragment arguments goes to GetPicDetailTask when the
 * view is created, and the result fills the text fields and a one-page image pager. The fragment's
 * path list is shared by reference with the pager adapter, so the result handler changes the
 * adapter's data by editing that list and then notifying it. A progress bar shows while the task
 * runs, and the nodata image appears whenever no detail bean was read.
 */
package com.dravovia.mobileuniversity.schoollife;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.schoollife.model.PicDetailBean;
import com.dravovia.mobileuniversity.schoollife.model.PicTagBean;
import com.dravovia.mobileuniversity.schoollife.task.GetPicDetailTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.squareup.picasso.Picasso;
import com.solrifen.xjtu.R;

import java.util.ArrayList;

public class PictureDetailFragment extends BaseFragment implements
		OnPageChangeListener {
	private ViewPager mViewPager;
	private LinearLayout mViewGroup;
	private TextView mInfo;
	private TextView mNum;
	private ScrollView mBottomScroll;
	private TextView mAuthor;
	private TextView mDate;
	private TextView mScan;
	private TextView mKind;
	private TextView mColor;
	private TextView mOrigin;
	private TextView mLabel;

	/**
	 * Value of the "DETAIL_ID" argument; it stays null when no arguments were set and is still
	 * sent to the task.
	 */
	private String picID;
	private ImageView nodata;
	private ProgressTools pt;

	/**
	 * Image URLs for the pager; the adapter holds this same list, so it must be edited in place,
	 * not replaced.
	 */
	private ArrayList<String> path = new ArrayList<String>();

	private MyPageAdatper mPagerAdapter;

	public static PictureDetailFragment newInstance(Bundle args) {
		PictureDetailFragment fragment = new PictureDetailFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pt = new ProgressTools(getActivity(), getBaseResources());
		// Built before any view exists so makeViews can attach it; it starts with the empty list
		// and zero pages.
		mPagerAdapter = new MyPageAdatper(getActivity(), path);
		if (getArguments() != null) {
			picID = getArguments().getString("DETAIL_ID");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.school_life_picture_detail_layout,
				container, false);
		makeViews(v);
		// The request is sent on every onCreateView, so a rebuilt view loads again.
		sendRequest(picID);
		return v;
	}
	
	

	private void makeViews(View v) {

		mViewPager = (ViewPager) v.findViewById(R.id.chlid_pager);
		mViewGroup = (LinearLayout) v.findViewById(R.id.indicater_viewGroup);
		mInfo = (TextView) v.findViewById(R.id.news_scan_info_text);
		mNum = (TextView) v.findViewById(R.id.nums);
		mBottomScroll = (ScrollView) v.findViewById(R.id.pic_info);
		mAuthor = (TextView) v.findViewById(R.id.author);
		mDate = (TextView) v.findViewById(R.id.date);
		mScan = (TextView) v.findViewById(R.id.scan);
		mKind = (TextView) v.findViewById(R.id.kind);
		mColor = (TextView) v.findViewById(R.id.color);
		mOrigin = (TextView) v.findViewById(R.id.origin);
		mLabel = (TextView) v.findViewById(R.id.label);
		nodata = (ImageView) v.findViewById(R.id.nodata);

		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setOnPageChangeListener(this);

	}

	private void sendRequest(String id) {
		// The fragment is handed to the task; onPreExecute and onPostExecute below handle its
		// start and its result.
		GetPicDetailTask task = new GetPicDetailTask(this);
		task.execute(id);
	}

	
	public void onPreExecute(Task<?, ?> task) {
		super.onPreExecute(task);
		pt.showProgressBar();
	}

	/**
	 * Expects the bean in result[0]. Each text field is set only when its value is neither empty
	 * nor the literal text "null", so a missing value leaves the layout's text. Values go to
	 * fields by the code, not by their names: hit into mDate, file size with "KB" into mScan,
	 * width and height with "像素" into mKind and mColor. Any exception clears pb, so nodata shows
	 * even if some fields were already filled.
	 */
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		PicDetailBean pb = null;
		if (result != null) {
			try {
				if (result[0] != null) {
					pb = (PicDetailBean) result[0];
					if (!TextUtils.isEmpty(pb.getName())&&!pb.getName().equalsIgnoreCase("null")) {
						mInfo.setText(pb.getName());
					}
					
					if (!TextUtils.isEmpty(pb.getAuthor())&&!pb.getAuthor().equalsIgnoreCase("null")) {
						mAuthor.setText(pb.getAuthor());
					}
					if (!TextUtils.isEmpty(pb.getHit())&&!pb.getHit().equalsIgnoreCase("null")) {
						mDate.setText(pb.getHit());
					}
					if (!TextUtils.isEmpty(pb.getFilesize())&&!pb.getFilesize().equalsIgnoreCase("null")) {
						mScan.setText(pb.getFilesize() + "KB");
					}
					if (!TextUtils.isEmpty(pb.getWidth())&&!pb.getWidth().equalsIgnoreCase("null")) {
						mKind.setText(pb.getWidth() + "像素");
					}
					if (!TextUtils.isEmpty(pb.getHeight())&&!pb.getHeight().equalsIgnoreCase("null")) {
						mColor.setText(pb.getHeight() + "像素");
					}
					//将多组标签用“，”组合在一起 
					if (pb.getTag()!=null&&pb.getTag().size()>0&&!pb.getTag().get(0).getTagname().equalsIgnoreCase("null")) {
						StringBuilder sb = new StringBuilder();
						for (PicTagBean p : pb.getTag()) {
							sb.append(p.getTagname() + ",");
						}
						String tag = sb.toString().substring(0,
								sb.toString().length() - 1);
						mOrigin.setText(tag);
					}
					
					
					if (!TextUtils.isEmpty(pb.getPath())) {
						// Replaces rather than appends, so the pager holds exactly one page;
						// without the notify the pager would keep its old count.
						path.clear();
						path.add(pb.getPath());
						mPagerAdapter.notifyDataSetChanged();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				pb = null;
			} finally {
				pt.hideProgressBar();
				if (pb == null) {
					nodata.setVisibility(View.VISIBLE);
				} else {
					nodata.setVisibility(View.GONE);
				}
			}
		} else {
			// pb is still null here, so a null result always shows nodata.
			pt.hideProgressBar();
			if (pb == null) {
				nodata.setVisibility(View.VISIBLE);
			} else {
				nodata.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View arg0) {

	}

	/**
	 * Pages are plain ImageViews built per position from the shared path list.
	 */
	private class MyPageAdatper extends PagerAdapter {
		private Context mContext;
		private ArrayList<String> mPath;

		public MyPageAdatper(Context context, ArrayList<String> path) {
			mContext = context;
			mPath = path;
		}

		
		public int getCount() {
			return mPath.size();
		}

		
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		
		
		
		/**  
		 * 在Adapter的notifyDataSetChanged方法中在notifyDataSetChanged之前调用getItemPosition()，返回-2就会强制从新加载，返回-1或者不重写该方法，该功能也不会触发 
		 * @param object
		 * @return
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		// 重写下面2个方法，并在第一个方法中使用View.removeView(child)的方法移除缓存里的指定child,效果同上
		// 只不过这个是移除后不在缓存，但是再次加载的时候还是会调用第二个方法重新获取数据，这样类似第N个页面之前一直存在内存中，你再次切换到这一页数据还在数据而不是重新加载
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the container child at the page's index; with the single page used here that
			// is index 0, where instantiateItem adds its view.
			container.removeView(container.getChildAt(position));
		}

		public Object instantiateItem(ViewGroup container, int position) {
			ImageView images = new ImageView(mContext);
			images.setScaleType(ScaleType.FIT_XY);
			

			try {
				// Picasso loads asynchronously, so the catch only covers errors thrown while
				// building the request, and then the local picture05 is shown instead.
				Picasso.with(mContext).load(mPath.get(position)).into(images);
			} catch (Exception e) {
				Picasso.with(mContext).load(R.drawable.picture05).into(images);
			}
			container.addView(images, 0);
			// isViewFromObject matches a page by identity, so the view itself must be returned as
			// the page's key.
			return images;
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {

	}

	@Override
	public void loadSkin(Resources res) {
		
		// Only the indicator strip and the info scroll area are reskinned.
		mViewGroup.setBackgroundDrawable(res.getDrawable(R.drawable.topview));
		mBottomScroll.setBackgroundDrawable(res.getDrawable(R.drawable.bg_app_picture));
	}

}
