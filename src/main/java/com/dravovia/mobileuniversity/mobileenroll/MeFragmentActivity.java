/*
 * Hosts the admissions screens in one container, R.id.info_fragment, under a title bar and a
 * sliding menu. onCreate reads the entry code from the intent, and navigateFragment maps a code to
 * a list, query or web fragment and a title, adding it, replacing the current one or only
 * retitling. Menu picks come back through onFragmentChanged. The two query fragments call onSearch
 * and onEnroll, which push a score-line or result screen onto the back stack and hide the menu
 * button. The back button and onBackPressed undo those pushes and show the menu button again.
 */
package com.dravovia.mobileuniversity.mobileenroll;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.common.IFragmentChangedListener;
import com.dravovia.mobileuniversity.home.adapter.SlidingMenuAdapter;
import com.dravovia.mobileuniversity.schoollife.WebViewFragment;
import com.dravovia.orframework.widget.SlidingMenu.app.SlidingFragmentActivity;
import com.solrifen.xjtu.R;

import java.util.ArrayList;

public class MeFragmentActivity extends SlidingFragmentActivity implements IFragmentChangedListener, ScoreLevelQueryFragment.OnSearchListener, EnrolledQueryFragment.OnEnrollQueryListener {
    private View mTitleLayout;
    private ImageView mEdit, mBack, mSlidingMenu;
    private TextView mTitle;
    /**
     * Code of the screen to show first; also handed to SlidingMenuAdapter.
     */
    private String mCurrentFragmentCode;
    private FragmentManager mFragmentManager;
    /**
     * Codes listed in the sliding menu, taken from the intent extra "Sliding-List".
     */
    private ArrayList<String> mCodeList;
    private ListView mSlidingMenuListView;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_info_fragment);
        // The intent must carry ENTRY: navigateFragment calls equalsIgnoreCase on the code, so a
        // null code throws.
        mCurrentFragmentCode = getIntent().getStringExtra("ENTRY");

        // initViews must run before navigateFragment, which sets mEdit, mTitle and mSlidingMenu,
        // and mFragmentManager must be set before it begins a transaction.
        initViews();
        mFragmentManager = getSupportFragmentManager();
        // Mode 1 adds the fragment, since the container is still empty on first creation. A
        // restored container already holds it, so mode 0 only sets the title bar again.
        navigateFragment(mCurrentFragmentCode, savedInstanceState == null ? 1 : 0);
    }

    private void initViews() {
        // Inflated without a parent because it becomes the menu's behind view below.
        mSlidingMenuListView = (ListView) LayoutInflater.from(this).inflate(R.layout.sliding_menu, null);

        mTitleLayout = findViewById(R.id.layout_title);
        mBack = (ImageView) findViewById(R.id.title_img_back);
        mBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title_tv);
        mEdit = (ImageView) findViewById(R.id.title_img_edit);
        mSlidingMenu = (ImageView) findViewById(R.id.title_img_sliding);
        mSlidingMenu.setVisibility(View.VISIBLE);
        mSlidingMenu.setOnClickListener(this);

        setBehindContentView(mSlidingMenuListView);
        getSlidingMenu().setTouchModeAbove(2);
        //设置滑动菜单的模式
        getSlidingMenu().setMode(1);

        getSlidingMenu().setBehindOffsetRes(R.dimen.overview_slidingmenu_offset);
        getSlidingMenu().setFadeDegree(0.35f);

        mCodeList = getIntent().getStringArrayListExtra("Sliding-List");
        if (mCodeList == null) {
            mCodeList = new ArrayList<String>();
            // hide sliding menu button
            mSlidingMenu.setVisibility(View.GONE);
        }
        // Puts "home" at the head of a non-empty list: ["YDZS1","YDZS3"] becomes
        // ["home","YDZS1","YDZS3"], while an empty list or one already starting with "home" stays
        // as is.
        if (mCodeList.size() > 0 && !mCodeList.get(0).equals("home")) {
            mCodeList.add(0, "home");

        }
        // The adapter gets this activity, which implements IFragmentChangedListener and so
        // provides onFragmentChanged.
        SlidingMenuAdapter adapter = new SlidingMenuAdapter(this, mCurrentFragmentCode, mCodeList, this);
        mSlidingMenuListView.setAdapter(adapter);
    }

    // mode 1 adds the fragment, mode 2 replaces the current one
    private boolean navigateFragment(String code, int mode) {
        // With mode 0 a matched code only sets the title and commits an empty transaction, still
        // returning true; an unknown code leaves fragment null, commits nothing and returns false,
        // though the title bar visibility has already been reset.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        // Only the WebViewFragment branches pass this bundle on, so only they receive the code
        // under ENTRY.
        bundle.putString("ENTRY", code);
        mEdit.setVisibility(View.GONE);
        mTitle.setVisibility(View.VISIBLE);
        mSlidingMenu.setVisibility(View.VISIBLE);

        // Codes match case-insensitively, so "ydzs3" also selects the enrolled query.
        if (code.equalsIgnoreCase("YDZS1")) {
            bundle.putString("from", "MeFragmentActivity");
            fragment = MEnrollInfoListFragment.newInstance(null);
            mTitle.setText("本科生招生");
        } else if (code.equalsIgnoreCase("YDZS2")) {
            fragment = ScoreLevelQueryFragment.newInstance(null);
            mTitle.setText("历年录取分数线查询");
        } else if (code.equalsIgnoreCase("YDZS3")) {
            fragment = EnrolledQueryFragment.newInstance(null);
            mTitle.setText("录取查询");
        } else if (code.equalsIgnoreCase("YDZS4")) {
            fragment = MEnrollGraduatedInfoListFragment.newInstance(null);
            mTitle.setText("研究生招生");
        } else if (code.equalsIgnoreCase("YDZS4")) {
            fragment = MEnrollGraduatedInfoListFragment.newInstance(null);
            mTitle.setText("研究生招生");
        } else if (code.equalsIgnoreCase("YDZS5")) {
            fragment = WebViewFragment.newInstance(bundle);
            mTitle.setText("招生计划");
        } else if (code.equalsIgnoreCase("YDZS6")) {
            fragment = WebViewFragment.newInstance(bundle);
            mTitle.setText("填报志愿");
        } else if (code.equalsIgnoreCase("YDZS7")) {
            fragment = WebViewFragment.newInstance(bundle);
            mTitle.setText("联系我们");
        }

        boolean ret = false;
        if (fragment != null) {
            if (mode == 1) {
                // The code doubles as the fragment tag, which onFragmentChanged looks up to avoid
                // loading a screen twice.
                transaction.add(R.id.info_fragment, fragment, code);
            } else if (mode == 2) {
                transaction.replace(R.id.info_fragment, fragment, code);
            }
            ret = true;
            transaction.commit();
        }

        return ret;
    }

    @Override
    public boolean onFragmentChanged(String code) {
        boolean ret = false;

        // Fragments pushed by onSearch and onEnroll carry no tag, so only navigateFragment's
        // screens are found here.
        if (mFragmentManager.findFragmentByTag(code) != null) {
            // already exist do nothing, just hide menu and show fragment
            toggle();
            ret = true;
        } else {
            // do replace the fragment
            ret = navigateFragment(code, 2);
            // close sliding menu
            if (getSlidingMenu().isMenuShowing()) {
                toggle();
            }
        }
        return ret;
    }

    @Override
    public void onClick(View v) {
        if (v == mBack) {
            // The top fragment in the container decides: a result screen is popped, a score-line
            // screen is popped after restoring the query title, and any other screen ends the
            // activity.
            Fragment fragment = mFragmentManager.findFragmentById(R.id.info_fragment);
            if (fragment instanceof EnrolledResultFragment) {
                onBackPressed();
            } else if (fragment instanceof ScoreLineFragment) {
                // onSearch replaced the title with a province line, so it is reset to the query
                // screen's title; onEnroll already uses the title of the screen beneath it.
                mTitle.setText("历年录取分数线查询");
                onBackPressed();
            } else {
                finish();
            }
        } else if (v == mSlidingMenu) {
            toggle();
        }
    }

    @Override
    public void onBackPressed() {
        // A back press pops the result or score-line screen, whose menu button onSearch and
        // onEnroll hid.
        mSlidingMenu.setVisibility(View.VISIBLE);
        super.onBackPressed();
    }

    // 动态加载皮肤
    @Override
    public void loadSkin(Resources res) {
        // Swaps the back and menu icons for those in the given resources.
        mBack.setImageDrawable(res.getDrawable(R.drawable.titlebar_back));
        mSlidingMenu.setImageDrawable(res.getDrawable(R.drawable.titlebar_menu));
    }

    @Override
    public void onSearch(String province, String year) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("province", province);
        bundle.putString("year", year);
        ScoreLineFragment fragment = ScoreLineFragment.newInstance(bundle);
        // Replacing with a back-stack entry lets a back press bring the score query screen back.
        transaction.replace(R.id.info_fragment, fragment);
        transaction.addToBackStack(null);
        transaction.commit();

        // A year of "-1" leaves the year out of the title; any other year is placed before the
        // province.
        if (year.equalsIgnoreCase("-1")) {
            mTitle.setText(province + "录取分数线");
        } else {
            mTitle.setText(year + "年" + province + "录取分数线");

        }
        mSlidingMenu.setVisibility(View.GONE);
    }

    @Override
    public void onEnroll(String province, String year,
                         String name, String no, String id) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("province", province);
        bundle.putString("year", year);
        bundle.putString("name", name);
        bundle.putString("no", no);
        bundle.putString("id", id);
        EnrolledResultFragment fragment = EnrolledResultFragment.newInstance(bundle);
        // Added rather than replaced, so the query screen stays beneath it and the back stack
        // entry named EnrollQueryFragment removes only the result.
        transaction.add(R.id.info_fragment, fragment);
        transaction.addToBackStack("EnrollQueryFragment");
        transaction.commit();
        mTitle.setText("录取查询");

        // The menu button stays hidden until navigateFragment or onBackPressed shows it again.
        mSlidingMenu.setVisibility(View.GONE);

    }
}
