/*
 * Builds a two-page ViewPager whose pages come from newPage, each given a Bundle whose "kind" is
 * taken from KINDS. A RadioGroup is kept in step with the pager: a page change checks the matching
 * button, and a button change moves the pager. A subclass overrides only newPage to reuse these
 * tabs with other list fragments.
 */
package com.dravovia.mobileuniversity.info;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.dravovia.mobileuniversity.info.adapter.MyEmployListAdapter;
import com.dravovia.orframework.android.BaseFragment;
import com.solrifen.xjtu.R;

/**
 * 招聘信息 (ZX2): two pages, by deadline and by publish date, each an EmployInfoListFragment with
 * that "kind". The radio group and the pager follow each other.
 */
public class EmployInfoNewFragment extends BaseFragment {

	/**
	 * The page index maps to a kind: page 0 is by deadline and page 1 is by publish date. The
	 * radio ids used in the listeners below assume this order.
	 */
	private static final String[] KINDS = { MyEmployListAdapter.BY_DEADLINE,
			MyEmployListAdapter.BY_PUBLISHDATE };

	private ViewPager mPager;
	private RadioGroup mGroup;

	public static Fragment newInstance(Bundle args) {
		EmployInfoNewFragment fragment = new EmployInfoNewFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/** The list page for one kind; EnrollInfoNewFragment gives its own. */
	protected Fragment newPage(Bundle args) {
		return EmployInfoListFragment.newInstance(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.info_kind_pager_layout, container, false);
		mPager = (ViewPager) v.findViewById(R.id.info_kind_pager);
		mGroup = (RadioGroup) v.findViewById(R.id.info_kind_group);
		// The child fragment manager ties the page fragments to this fragment's lifecycle.
		mPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				Bundle b = new Bundle();
				b.putString("kind", KINDS[position]);
				return newPage(b);
			}

			@Override
			public int getCount() {
				return KINDS.length;
			}
		});
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Page 0 checks the deadline button and any other page checks the publish button.
				mGroup.check(position == 0 ? R.id.info_kind_deadline : R.id.info_kind_publish);
			}
		});
		mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The two listeners trigger each other once per change. The exchange ends because
				// checking the already-checked id, or selecting the page already shown, does
				// nothing.
				mPager.setCurrentItem(checkedId == R.id.info_kind_deadline ? 0 : 1);
			}
		});
		// This check runs after the listener is set, so it also moves the pager to page 0 through
		// onCheckedChanged.
		mGroup.check(R.id.info_kind_deadline);
		return v;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void loadSkin(Resources res) {
	}
}
