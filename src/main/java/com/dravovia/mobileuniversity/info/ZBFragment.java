/*
 * Fetches the list of bidding types over HTTP and shows one tab per type, each tab holding a
 * ZBFragmentFactory page built from that type's name and code. onCreate shows a progress bar and
 * starts the request. The OkHttp callback hands either the body or a failure to mHandler. The
 * handler hides the progress bar, parses the JSON, and then either wires the adapter to the pager
 * and tab strip or swaps both for a no-data image. onCreateView only binds the views that the
 * handler later changes.
 */
package com.dravovia.mobileuniversity.info;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.litesuits.android.log.Log;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.info.model.ZBType;
import com.dravovia.mobileuniversity.utils.OkHttpUtil;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ZBFragment extends BaseFragment{
	
	private TabLayout tabLayout;
	private ViewPager mPager;
	private FragmentAdapter mAdapter;
	private ProgressTools pt;
	private final String URL = "http://mo.campus.example:8099/UniversityWS/rest/researchInformation/getAllBiddingType.json";
	/**
	 * Filled by the handler. The adapter reads it for count, titles and pages, so it must be
	 * non-empty before an adapter is set.
	 */
	private List<ZBType> mType;
	private ImageView mNoImageView;
	
	public static Fragment newInstance(Bundle args){
		ZBFragment fragment = new ZBFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getActivity().setTheme(R.style.StyledIndicators);
		pt = new ProgressTools(getActivity(),getBaseResources());
		pt.showProgressBar();
		
		// The callback runs off the main thread, so it only posts a message: what 0 carries the
		// response body and what 1 marks a failure.
		OkHttpUtil.runGet(URL, new Callback() {
			
			@Override
			public void onResponse(Call arg0, Response response) throws IOException {
				String result = response.body().string();
				Log.i(ZBFragment.class.getSimpleName(), ""+result);
				mHandler.obtainMessage(0, result).sendToTarget();
						}
			
			@Override
			public void onFailure(Call arg0, IOException arg1) {
				mHandler.obtainMessage(1).sendToTarget();
			}
		});
	}
	
	/**
	 * Created when the fragment is constructed, so it is bound to that thread's Looper and runs
	 * the view updates there.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			pt.hideProgressBar();
			// The fragment may be detached by the time the response arrives; the progress bar has
			// still been hidden just above.
			if (getActivity() == null) return;
			switch (msg.what) {
			case 0:
				String result = msg.obj.toString();
				try {
					mType = JSON.parseArray(result, ZBType.class);
				} catch (RuntimeException e) {
					mType = null;
				}
				if(mType != null && mType.size() > 0){
					// Uses the child fragment manager so the per-type pages are owned by this
					// fragment rather than by the activity.
					mAdapter = new FragmentAdapter(getChildFragmentManager());
					mPager.setAdapter(mAdapter);;
					tabLayout.setupWithViewPager(mPager);
					tabLayout.setTabsFromPagerAdapter(mAdapter);
				}else{
					tabLayout.setVisibility(View.GONE);
					mPager.setVisibility(View.GONE);
					mNoImageView.setVisibility(View.VISIBLE);
				}
				break;
			case 1:
				tabLayout.setVisibility(View.GONE);
				mPager.setVisibility(View.GONE);
				mNoImageView.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		
		View v = inflater.inflate(R.layout.zhaobiao_layout, container,false);
		tabLayout = (TabLayout)v.findViewById(R.id.tablayout);
		mNoImageView = (ImageView)v.findViewById(R.id.nodate);
		mPager = (ViewPager)v.findViewById(R.id.pager);
		
		return v;
	}

	public class FragmentAdapter extends FragmentPagerAdapter{

		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int pos) {
			return ZBFragmentFactory.newInstance(mType.get(pos).getBiddingTypeName(),mType.get(pos).getBiddingTypeCode());
		}

		@Override
		public int getCount() {
			return mType.size();
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return mType.get(position).getBiddingTypeName();
		}
	}


	@Override
	public void onClick(View arg0){
	}
	
	@Override
	public void onPreExecute(Task<?, ?> task) {
		super.onPreExecute(task);
	}
	
	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
	}

	@Override
	public void loadSkin(Resources res){
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Records an analytics event each time this screen becomes visible.
		MobclickAgent.onEvent(getActivity(), "ZX6");
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	
}
