/*
 * Shows picture categories as tabs over a pager of child fragments. onCreateView binds a
 * TabPageIndicator to the pager and starts GetPicTypeTask. The task's result replaces the category
 * list, and then both the adapter and the indicator are told to refresh, since each reads that
 * list for its count and titles. Each page is a fragment made from one category's name and ID, and
 * the nodata image shows while the list is empty after a load.
 */
package com.dravovia.mobileuniversity.schoollife;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.schoollife.model.PicKindBean;
import com.dravovia.mobileuniversity.schoollife.task.GetPicTypeTask;
import com.dravovia.mobileuniversity.scientific.widget.TabPageIndicator;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.List;

public class PictureFragment extends BaseFragment {

    private TabPageIndicator mIndicator;
    private ViewPager mPager;
    private FragmentAdapter mAdapter;
    private ProgressTools pt;
    private ImageView nodata;
    /**
     * Categories from the last load; the adapter reads its count, titles and pages straight from
     * this list, so it must be changed in place and followed by the notify calls.
     */
    private ArrayList<PicKindBean> mType = new ArrayList<PicKindBean>();


	public static Fragment newInstance(Bundle args) {
		PictureFragment fragment = new PictureFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set on the activity before the view is inflated, so the indicator picks up
		// these styles.
		getActivity().setTheme(R.style.StyledIndicators);
		pt = new ProgressTools(getActivity(), getBaseResources());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.zhaobiao_layout, container, false);

		mIndicator = (TabPageIndicator) v.findViewById(R.id.indicator);
        mPager = (ViewPager) v.findViewById(R.id.pager);
        // The child fragment manager makes the page fragments belong to this fragment, so they go
        // away with it.
        mAdapter = new FragmentAdapter(getChildFragmentManager());
        mPager.setAdapter(mAdapter);
        // Bound after the adapter is set, because the indicator builds its tabs from the pager's
        // adapter.
        mIndicator.setViewPager(mPager);
        nodata = (ImageView) v.findViewById(R.id.nodate);
        GetPicTypeTask task = new GetPicTypeTask(this);
        task.execute();
		return v;
	}
	
	 @Override
	public void onPreExecute(Task<?, ?> task) {
		 super.onPreExecute(task);
		 pt.showProgressBar();
	 }
	 @Override
	 public void onPostExecute(Task<?, ?> task, Object[] result) {
		 super.onPostExecute(task, result);
        // On a null result the list is kept, so earlier categories stay and nodata reflects them.
        if(result==null){
            pt.hideProgressBar();
            if (mType.size() <= 0) {
                nodata.setVisibility(View.VISIBLE);
            } else {
                nodata.setVisibility(View.GONE);
            }
        }else {
            try {
                if (result[0] != null) {
                    mType.clear();
                    // The list is cleared before the unchecked cast; if result[0] is not a List,
                    // the cast throws after the clear, the list ends empty and nodata shows.
                    mType.addAll((List<PicKindBean>) result[0]);
                    mAdapter.notifyDataSetChanged();
                    // The indicator keeps its own tabs and rebuilds them only on this call.
                    mIndicator.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                pt.hideProgressBar();
                if (mType.size() <= 0) {
                    nodata.setVisibility(View.VISIBLE);
                } else {
                    nodata.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View arg0) {

    }

    private class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only for a position that has no fragment yet, so a
         * fragment made earlier for a position is reused even after mType changes.
         */
        @Override
		public Fragment getItem(int position) {
			return PictureFragmentFactory
					.newInstance(mType.get(position).getName(),
							           mType.get(position).getId());
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mType.get(position).getName();
		}

		@Override
		public int getCount() {
			// Zero until the task returns, so the pager starts with no pages.
			return mType.size();
		}

	};

    @Override
    public void loadSkin(Resources res) {
        // The tabs and the strip behind them get separate title-bar drawables.
        mIndicator.setTabBackgroundDrawable(res.getDrawable(R.drawable.titlebar_bottom02));
        mIndicator.setBackgroundDrawable(res.getDrawable(R.drawable.titlebar));
    }
}
