/*
 * Hosts the three job sections (today's fairs, hiring info and fair info) behind a radio group,
 * and shows one fragment at a time in the job_fragment container for the checked button. onCreate
 * binds the views, then wires the radio listener before picking the start tab from the intent's
 * entry code, so the programmatic check fires the listener and loads the first fragment.
 * navigateFragment also sets the title, and it shows the filter icon only for the hiring-info tab.
 * onClick passes filter taps on to that fragment, and loadSkin gives each radio button a checked
 * and unchecked background.
 */
package com.dravovia.mobileuniversity.job;

import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dravovia.orframework.android.BaseFragmentActivity;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

public class JobActivity extends BaseFragmentActivity {

    private FragmentManager mFragmentManager;

    private View mMainLayout;
    private View mTitleLayout;
    private TextView mTitleText;
    private ImageView mBack;
    private ImageView mFilter;
    private RadioGroup mRadioGroup;
    private RadioButton mJobFair, mJobInfo, mJobFairInfo;
    private View mBackgroundView;
    /**
     * Id of the last button that triggered navigation; -1 means none yet, so the first check
     * always loads a fragment.
     */
    private int mCurrentCheckedId = -1;


    @Override
    protected void onResume() {
        super.onResume();
        // Reports an analytics event each time the activity comes back to the foreground.
        MobclickAgent.onEvent(this, "JYXX0");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job);
        // Views must be bound before initData, which uses mRadioGroup and mTitleText.
        initViews();
        initData();
    }

    private void initViews() {
        mMainLayout = findViewById(R.id.layout_main);
        mTitleLayout = findViewById(R.id.layout_title);
        mTitleText = (TextView) findViewById(R.id.title_tv);
        mBack = (ImageView) findViewById(R.id.title_img_back);
        mFilter = (ImageView) findViewById(R.id.title_img_sliding);
        mRadioGroup = (RadioGroup) findViewById(R.id.job_radio_group);
        mJobFair = (RadioButton) findViewById(R.id.job_fair_radio);
        mJobInfo = (RadioButton) findViewById(R.id.job_info_radio);
        mJobFairInfo = (RadioButton) findViewById(R.id.job_fair_info_radio);
        mBackgroundView = findViewById(R.id.job_fragment);
        // The activity handles both clicks in onClick; the filter icon only acts while the
        // hiring-info fragment is shown.
        mBack.setOnClickListener(this);
        mFilter.setOnClickListener(this);
    }

    private void initData() {

        mFragmentManager = getSupportFragmentManager();

        // 设置监听
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Navigates only when the checked id differs from the last one, so a repeated
                // callback for the same button does not rebuild the fragment; while the id is
                // still -1 the first callback always navigates.
                if (mCurrentCheckedId != -1) {
                    if (mCurrentCheckedId != checkedId) {
                        mCurrentCheckedId = checkedId;
                        navigateFragment(checkedId, 0);
                    }
                } else {
                    mCurrentCheckedId = checkedId;
                    navigateFragment(checkedId, 0);
                }
            }
        });

        // 处理选中任务模块
        String code = getIntent().getStringExtra(JobConstants.KEY_ENTRY);
        // Entry codes: null, JY0 or JY1 open today's fairs, JY2 opens hiring info and JY3 opens
        // fair info; each check() call fires the listener above, which loads the fragment. Any
        // other code checks no button, so no fragment is loaded here.
        if (code == null || code.equalsIgnoreCase("JY1") || code.equalsIgnoreCase("JY0")) {
            mRadioGroup.check(R.id.job_fair_radio);
            mTitleText.setText(R.string.job_today);
        } else if (code.equalsIgnoreCase("JY2")) {
            mRadioGroup.check(R.id.job_info_radio);
            mTitleText.setText(R.string.job_msg);
        } else if (code.equalsIgnoreCase("JY3")) {
            mRadioGroup.check(R.id.job_fair_info_radio);
            mTitleText.setText(R.string.job_meeting_msg);
        }
    }

    /**
     * Fragment 跳转
     */
    private void navigateFragment(int checkedId, int showMode) {

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        Fragment fragment = null;
        // The filter is hidden first so that only the hiring-info case turns it back on.
        mFilter.setVisibility(View.GONE);
        switch (checkedId) {
            case R.id.job_fair_radio: //今日招聘会
                fragment = new TodayJobFragment();
                mTitleText.setText(R.string.job_today);
                break;
            case R.id.job_info_radio: //招聘信息
                fragment = new JobInfoFragment();
                mFilter.setVisibility(View.VISIBLE);
                mTitleText.setText(R.string.job_msg);
                break;
            case R.id.job_fair_info_radio: //招聘会信息
                fragment = new JobFairInfoFragment();
                mTitleText.setText(R.string.job_meeting_msg);
                break;
        }
        // replace() removes the previous tab's fragment, so only one section is in the container;
        // onClick later finds it by container id.
        transaction.replace(R.id.job_fragment, fragment, "2131493076");
        transaction.commit();
    }

    @Override
    public void loadSkin(Resources resources) {
        mFilter.setImageDrawable(resources.getDrawable(R.drawable.jrzph_titlebar_shaixuan));
        StateListDrawable left_checked = new StateListDrawable();
        StateListDrawable center_checked = new StateListDrawable();
        StateListDrawable right_checked = new StateListDrawable();

        // The checked state must be added before the empty state set, because a StateListDrawable
        // uses the first matching entry and an empty set matches every state; in the other order
        // the checked image would never show.
        left_checked.addState(new int[]{android.R.attr.state_checked}, resources.getDrawable(R.drawable.right_jinrizhaopinhui_pre));
        left_checked.addState(new int[]{}, resources.getDrawable(R.drawable.right_jinrizhaopinhui));

        center_checked.addState(new int[]{android.R.attr.state_checked}, resources.getDrawable(R.drawable.right_zhopinxinxi_pre));
        center_checked.addState(new int[]{}, resources.getDrawable(R.drawable.right_zhopinxinxi));

        right_checked.addState(new int[]{android.R.attr.state_checked}, resources.getDrawable(R.drawable.rigjht_zhaopinhuixinxi_pre));
        right_checked.addState(new int[]{}, resources.getDrawable(R.drawable.rigjht_zhaopinhuixinxi));


        // The left, center and right buttons map to fairs, hiring info and fair info in turn.
        mJobFair.setBackgroundDrawable(left_checked);
        mJobInfo.setBackgroundDrawable(center_checked);
        mJobFairInfo.setBackgroundDrawable(right_checked);

    }

    @Override
    public void onClick(View v) {
        // Back closes the activity.
        if (v == mBack) {
            JobActivity.this.finish();
        } else if (v == mFilter) {
            // Looks up whatever fragment is in the container; the popup opens only if it is a
            // JobInfoFragment.
            Fragment fragment = mFragmentManager.findFragmentById(R.id.job_fragment);

            if (fragment instanceof JobInfoFragment) {
                ((JobInfoFragment) fragment).filterPopUP();
            }
        }
    }
}
