/*
 * Shows a month calendar for one kind of schedule content. onCreate builds a CaldroidFragment with
 * arguments for the current month and year, month swiping turned on, and the CONTENT_CODE extra,
 * then adds it to the school_life_fragment container. The title bar holds a fixed title and a back
 * button that finishes the activity.
 */
package com.dravovia.mobileuniversity.schoollife;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovia.orframework.android.BaseFragmentActivity;
import com.dravovia.orframework.android.Task;
import com.roomorama.caldroid.CaldroidFragment;
import com.solrifen.xjtu.R;

import java.util.Calendar;

public class ScheduleCalendarActivity extends BaseFragmentActivity {

    private FragmentManager mFragmentManager;
    private  CaldroidFragment mFragment;
    private View mTitleLayout;
    private TextView mTitleText;
    private ImageView mBack;

    private String mTypeCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_life_calendar);
        mFragmentManager = this.getSupportFragmentManager();
        initViews();

        mTypeCode = this.getIntent().getStringExtra("CONTENT_CODE");

        // The month argument below adds one because Calendar.MONTH counts from zero: in March get
        // returns 2 and 3 is stored.
        mFragment = new CaldroidFragment();

        // Setup arguments
        Bundle args = new Bundle();
        // Setup dates
        Calendar cal = Calendar.getInstance();
        // Current month
        args.putInt(CaldroidFragment.MONTH, cal.get(Calendar.MONTH) + 1);
        // Current year
        args.putInt(CaldroidFragment.YEAR, cal.get(Calendar.YEAR));
        // Enable swiping to next / past months
        args.putBoolean(CaldroidFragment.ENABLE_SWIPE, true);
        // Passed under its raw key as false; the CONTENT_CODE read after initViews is forwarded to
        // the fragment under the same key.
        args.putBoolean("fitAllMonths", false);
        args.putString("CONTENT_CODE", mTypeCode);
        // Arguments are set before the fragment is added, because a Fragment cannot take new
        // arguments once it is attached and its state has been saved.
        mFragment.setArguments(args);
        setCustomResourceForDates(mFragment);
        FragmentTransaction t = mFragmentManager.beginTransaction();
        t.add(R.id.school_life_fragment, mFragment);
        t.commit();
    }

    @Override
    public void onPreExecute(Task<?, ?> task) {
        super.onPreExecute(task);
    }

    @Override
    public void onPostExecute(Task<?, ?> task, Object[] result) {
        super.onPostExecute(task, result);
    }

    private void setCustomResourceForDates(Fragment fragment) {
        Calendar cal = Calendar.getInstance();

        // 3 days ago
        cal.add(Calendar.DATE, -3);
        cal.getTime();

        // 4 days ahead
        cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 4);
        cal.getTime();
    }

    private void initViews() {
        mTitleLayout = this.findViewById(R.id.layout_title);
        mTitleText = (TextView) this.findViewById(R.id.title_tv);
        mBack = (ImageView) this.findViewById(R.id.title_img_back);
        // Back clicks go to onClick, which finishes the activity.
        mBack.setOnClickListener(this);

        mTitleText.setText(R.string.schedule);
    }

    @Override
    public void onClick(View v) {
        if (v == mBack) {
            finish();
        }
    }

    @Override
    public void loadSkin(Resources res) {
        this.mBack.setImageDrawable(res.getDrawable(R.drawable.titlebar_back));
    }
}
