/*
 * Hosts a two-page tab screen where page 0 shows NotificationFragment and page 1 shows
 * MeetingFragment, with a RadioGroup acting as the tab bar. onCreateView wires the pager and the
 * radio group to each other: a page swipe checks the matching button, and a button check moves the
 * pager. onAttach must succeed first, because every page change reports its index to the hosting
 * activity through OnTitleChangeListener. loadSkin reads mGroup, so it only works after
 * onCreateView has run.
 */
package com.dravovia.mobileuniversity.oa;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.dravovia.orframework.android.BaseFragment;
import com.solrifen.xjtu.R;

public class OANewFragment extends BaseFragment {

	public static final int NOTIFICATION_ID = 10000;
	public static final int MEETING_ID = 100001;

	private ViewPager mPager;
	private RadioGroup mGroup;

	/**
	 * Set in onAttach from the host activity and called on every page selection, so it is never
	 * null while the pager is live.
	 */
	private OnTitleChangeListener mListener;

	/**
	 * Receives the selected page index, which is 0 for notifications and 1 for meetings.
	 */
	public interface OnTitleChangeListener {
		void onTitleChange(int position);
	}

	public static OANewFragment newInstance(Bundle args) {
		OANewFragment fragment = new OANewFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.oa_content_layout, container, false);
		mPager = (ViewPager) v.findViewById(R.id.oa_pager);
		mGroup = (RadioGroup) v.findViewById(R.id.oa_group);

		// The child fragment manager nests the tab fragments in this fragment's lifecycle rather
		// than the activity's.
		mPager.setAdapter(new TabFragmentAdapter(getChildFragmentManager()));
		mPager.setCurrentItem(0);
		mPager.setOnPageChangeListener(new MyOnPageChangeEvent());
		mGroup.setOnCheckedChangeListener(new MyOnCheckChangeEvent());
		// The check comes after the listener is set, so it goes through onCheckedChanged and moves
		// the pager to page 0.
		mGroup.check(R.id.notification_info);

		return v;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void loadSkin(Resources res) {
		// Builds checked and unchecked backgrounds for both tab buttons from the supplied
		// Resources.
		StateListDrawable notificationDrawable = new StateListDrawable();
		StateListDrawable meetingDrawable = new StateListDrawable();

		// StateListDrawable uses the first state that matches, so the checked state is added
		// before the empty default that matches anything.
		notificationDrawable.addState(new int[] { android.R.attr.state_checked }, res
				.getDrawable(R.drawable.btn_tongzhigonggao_pre));
		notificationDrawable.addState(new int[] {}, res
				.getDrawable(R.drawable.btn_tongzhigonggao));
		meetingDrawable.addState(new int[] { android.R.attr.state_checked }, res
				.getDrawable(R.drawable.btn_meizhouhuidan_pre));
		meetingDrawable.addState(new int[] {}, res.getDrawable(R.drawable.btn_meizhouhuidan));

		mGroup.setBackgroundDrawable(res.getDrawable(R.drawable.mzhd_btn_bg));
		mGroup.findViewById(R.id.notification_info).setBackgroundDrawable(notificationDrawable);
		mGroup.findViewById(R.id.meeting_info).setBackgroundDrawable(meetingDrawable);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Fails fast with a clearer message if the host activity does not implement
		// OnTitleChangeListener.
		try {
			mListener = (OnTitleChangeListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnTitleChangeListener");
		}
	}

	/**
	 * This adapter returns the tab child fragment within the pager for each tab
	 * position.
	 */
	public static class TabFragmentAdapter extends FragmentPagerAdapter {

		public TabFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Only positions 0 and 1 get a fragment, matching getCount. FragmentPagerAdapter calls
			// getItem only when a page's fragment is not already in the manager.
			Fragment fragment = null;
			Bundle b = new Bundle();
			switch (position) {
			case 0:
				fragment = NotificationFragment.newInstance(b);
				break;
			case 1:
				fragment = MeetingFragment.newInstance(b);
				break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return 2;
		}
	}

	class MyOnPageChangeEvent implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// The title is reported before the radio button is checked, and indices other than 0
			// and 1 change only the title.
			mListener.onTitleChange(arg0);
			if (arg0 == 0) {
				mGroup.check(R.id.notification_info);
			} else if (arg0 == 1) {
				mGroup.check(R.id.meeting_info);
			}
		}
	}

	class MyOnCheckChangeEvent implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Maps each button id to its page. An id other than these two leaves the pager where
			// it is.
			if (checkedId == R.id.notification_info) {
				mPager.setCurrentItem(0);
			} else if (checkedId == R.id.meeting_info) {
				mPager.setCurrentItem(1);
			}
		}
	}
}
