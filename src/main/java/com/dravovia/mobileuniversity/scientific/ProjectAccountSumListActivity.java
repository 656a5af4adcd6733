/*
 * Hosts ProjectAccountSumListFragment under a title bar and passes the launching intent's extras
 * through as the fragment arguments. onCreate sets the layout, wires the back image to onClick,
 * which finishes the activity, and then adds the fragment in one committed transaction.
 */
package com.dravovia.mobileuniversity.scientific;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.dravovia.orframework.android.BaseFragmentActivity;
import com.solrifen.xjtu.R;

/**
 * 汇总activity
 * @moudle name: 科研详情模块activity
 * @file name: com.dravovia.mobileuniversity.scientific.ProjectAccountSumListActivity.java
 *
 */
public class ProjectAccountSumListActivity  extends BaseFragmentActivity{
    private View mTitleLayout;

    private ImageView mImgBack;

    private ImageView mImgSlidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scientific_subproject_account);
        initViews();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        // The extras must carry KEY_CWBM and KEY_KMBH, which the fragment reads in its onCreate to
        // build its request.
        fragmentTransaction.add(
                R.id.scientific_account_fragment_subproject,
                ProjectAccountSumListFragment.newInstance(getIntent()
                        .getExtras()));
        fragmentTransaction.commit();
    }

    private void initViews() {
        mTitleLayout = findViewById(R.id.scientific_title);
        mImgBack = (ImageView) findViewById(R.id.scientific_title_img_back);
        mImgSlidingMenu = (ImageView) findViewById(R.id.scientific_title_img_sliding);
        // Only the back image gets a listener; the activity itself handles the click in onClick.
        mImgBack.setOnClickListener(this);
    }
    
    

    @Override
    public void loadSkin(Resources res) {}

    @Override
    public void onClick(View v) {
        if (v == mImgBack) {
            finish();
        }
    }
}
