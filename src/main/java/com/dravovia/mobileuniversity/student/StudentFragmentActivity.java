/*
 * Sliding-menu activity that sets the fragment layout on creation. StudentHomeActivity starts it
 * with the tapped column's code under ENTRY and every displayed column code under Sliding-List.
 */
package com.dravovia.mobileuniversity.student;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.common.IFragmentChangedListener;
import com.dravovia.orframework.widget.SlidingMenu.app.SlidingFragmentActivity;
import com.solrifen.xjtu.R;

import java.util.ArrayList;

public class StudentFragmentActivity extends SlidingFragmentActivity implements IFragmentChangedListener 
{
	private ImageView mSlidingMenu;
	private ListView mSlidingMenuListView;
	private View mTitleLayout;
	private ImageView mBack;
	private TextView mTitleText;

	private FragmentManager mFragmentManager;
	private ArrayList<String> mCodeList;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_fragment);

	}

	/**
	 * Returns false for every key, so no fragment change is reported as handled.
	 */
	@Override
	public boolean onFragmentChanged(String pFraKey) 
	{
		return false;
	}

}
