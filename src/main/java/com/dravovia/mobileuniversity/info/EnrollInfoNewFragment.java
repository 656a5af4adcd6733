package com.dravovia.mobileuniversity.info;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 招生信息 (ZX3): the same two pages as EmployInfoNewFragment, each an EnrollInfoListFragment.
 */
public class EnrollInfoNewFragment extends EmployInfoNewFragment {

	public static Fragment newInstance(Bundle args) {
		EnrollInfoNewFragment fragment = new EnrollInfoNewFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected Fragment newPage(Bundle args) {
		return EnrollInfoListFragment.newInstance(args);
	}
}
