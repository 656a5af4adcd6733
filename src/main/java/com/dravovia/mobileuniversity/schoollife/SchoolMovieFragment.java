/*
 * Shows a tab per film category, each backed by its own list page. The tab list always starts with
 * a local "all" entry. The category list is then fetched, and each returned type is appended on
 * the OkHttp thread. Only after that does showTabs build the pager adapter on the UI thread, so
 * the adapter never sees the list while it is still growing. Network failure and parse errors also
 * reach showTabs, leaving whatever entries were added so far.
 */
package com.dravovia.mobileuniversity.schoollife;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.schoollife.model.FilmType;
import com.dravovia.mobileuniversity.utils.OkHttpUtil;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchoolMovieFragment extends BaseFragment {

	private ProgressTools mProgress;
	private TabLayout tabLayout;
	private ViewPager mViewPager;
	private FragmentAdapter mAdapter;
	
	/**
	 * Indexed by tab position: entry i supplies both the title and the arguments of page i.
	 */
	private ArrayList<FilmType> filmTypes=new ArrayList<FilmType>();
	
	public static SchoolMovieFragment newInstance(Bundle bundle) {
		SchoolMovieFragment fragment = new SchoolMovieFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onResume() {
		super.onResume();
		//友盟统计
		MobclickAgent.onEvent(getActivity(), "XYSH3");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Applies the style to the host activity before this fragment inflates its layout, so the
		// tabs are created under it.
		getActivity().setTheme(R.style.StyledIndicators);
		mProgress = new ProgressTools(getActivity(), getBaseResources());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.school_life_movie_fragment, container, false);
		tabLayout=(TabLayout)v.findViewById(R.id.tablayout);
		mViewPager=(ViewPager)v.findViewById(R.id.pager);
		//初始为全部
		filmTypes.clear();
		// Cleared and re-seeded on each view creation, so this entry is always tab 0 with id "-1".
		filmTypes.add(new FilmType("-1", getString(R.string.all)));
		
		OkHttpUtil.runGet("http://mo.campus.example:8099/UniversityWS/rest/schoolLife/getFilmTypeList.json", new Callback() {
			
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String result=response.body().string();
				try {
					// Expects a top-level array of objects with filmTypeId and filmTypeName. A bad
					// element stops the loop but keeps earlier ones. For example, if the second of
					// three lacks a name, the tabs are the "all" entry plus the first type.
					JSONArray jsonArr=new JSONArray(result);
					for(int i=0;i<jsonArr.length();i++){
						JSONObject json=jsonArr.getJSONObject(i);
						FilmType filmType=new FilmType(json.getString("filmTypeId"), json.getString("filmTypeName"));
						filmTypes.add(filmType);
					}
				} catch (Exception e){
					e.printStackTrace();
				}
				showTabs();
			}
			
			@Override
			public void onFailure(Call request, IOException e) {
				showTabs();
			}
		});
		
		return v;
	}
	
	private void showTabs() {
		// The callback can arrive after the fragment is detached, when getActivity() returns null;
		// in that case no tabs are built.
		if (getActivity() == null) return;
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The pages are nested inside this fragment, so they go through the child fragment
				// manager.
				mAdapter=new FragmentAdapter(getChildFragmentManager());
				mViewPager.setAdapter(mAdapter);
				// setupWithViewPager creates one tab per page and takes the labels from
				// getPageTitle.
				tabLayout.setupWithViewPager(mViewPager);
				tabLayout.setTabsFromPagerAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
			}
		});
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
	public void onClick(View arg0) {
	}

	@Override
	public void loadSkin(Resources res) {
	}
	
	class FragmentAdapter extends FragmentPagerAdapter{

		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Bundle bundle=new Bundle();
			// Passes the category id and name to the page as "key" and "name".
			bundle.putString("key", filmTypes.get(position).getFilmTypeId());
			bundle.putString("name", filmTypes.get(position).getFilmTypeName());
			SchoolMovieAllFragment fragment=new SchoolMovieAllFragment();
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return filmTypes.get(position).getFilmTypeName();
		}

		@Override
		public int getCount() {
			return filmTypes.size();
		}
	}
}
