/*
 * Shows a single job detail fragment, built from the launching intent's extras, under a title bar
 * with a back button.
 */
package com.dravovia.mobileuniversity.job;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovia.orframework.android.BaseFragmentActivity;
import com.solrifen.xjtu.R;

public class JobDetailFragmentActivity extends  BaseFragmentActivity {
    private View mTitleLayout;
    private ImageView mBack;
    private ImageView mSlidingMenu;
    private TextView mTitleText;
    private FragmentManager mFragmentManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_detail_fragment);
        initViews();
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // All intent extras (entry, id, title) are passed to the fragment as one bundle.
        Fragment fragment = JobNewsDetailFragment.newInstance(getIntent().getExtras());
        transaction.add(R.id.job_fragment, fragment);
        // Commits only on a fresh start: after recreation the fragment manager restores the
        // fragment that was already added, and committing again would stack a second copy, so the
        // transaction is dropped.
        if (savedInstanceState == null) {
            transaction.commit();
        }
    }

    private void initViews() {
        mTitleLayout = findViewById(R.id.layout_title);
        mBack = (ImageView) findViewById(R.id.title_img_back);
        mSlidingMenu= (ImageView) findViewById(R.id.title_img_sliding);
        mTitleText = (TextView) findViewById(R.id.title_tv);
        mBack.setOnClickListener(this);
        mTitleText.setText(R.string.job_detail);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered for clicks.
        if(v==mBack){
            JobDetailFragmentActivity.this.finish();
        }
    }

    @Override
    public void loadSkin(Resources resources) {
        // Blanks and hides the sliding-menu icon of the shared title layout, so this screen shows
        // only back and the title.
        mSlidingMenu.setImageDrawable(null);
        mSlidingMenu.setVisibility(View.GONE);
    }
}
