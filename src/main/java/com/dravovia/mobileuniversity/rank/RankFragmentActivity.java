/*
 * Shows a tab strip over a ViewPager with three rank pages whose titles are the constant strings
 * below. onCreate calls Permission.login with code PB0, reads the user id from the application
 * when login info exists, then builds the views and pager adapter. Each page fragment comes from
 * RankFragmentFactory with its position as a string, its title and the user id, which is null when
 * nobody is logged in.
 */
package com.dravovia.mobileuniversity.rank;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.mobileuniversity.common.Permission;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.scientific.widget.TabPageIndicator;
import com.dravovia.orframework.android.BaseFragmentActivity;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

public class RankFragmentActivity extends BaseFragmentActivity
{
   
    private LinearLayout mRootLayout,mSearchLayout;
    private RelativeLayout mTitleLayout;
    private EditText mSearchEdit;
    private ImageView mBackImg;
    private TabPageIndicator mIndicator;
    private ViewPager mPager;
    private TextView mEnsureImg;
    private TextView mTitle;
    private String mUserName;
    /**
     * Tab titles, in the order of pages 0 to 2; FragmentAdapter also passes them to
     * RankFragmentFactory.
     */
    public  static final String ALL_RANK = "全部评分";
    public  static final String ACTIVITY_RANK = "活动评比";
    public  static final String QUESTION = "调查问卷";
    private String uid;
    private ProgressTools pt;


    @Override
    protected void onResume()
    {
        super.onResume();
        // Sends the analytics event PBDF0 through Umeng each time the screen comes to the front.
        MobclickAgent.onEvent(this, "PBDF0");
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rank_fragment_activity_layout);
        MJTUApp app = (MJTUApp)getApplicationContext();
        Permission.login(this, "PB0", null);
        if(app.loginInfo!=null){
            mUserName = app.loginInfo.getUserId();
        }
        // Runs after mUserName is set, because the adapter created in makeViews reads it whenever
        // it builds a page.
        makeViews();
    }
    
    private void makeViews(){
    	pt = new ProgressTools(this, this.getBaseResources());
        mRootLayout = (LinearLayout)findViewById(R.id.rank_layout);
        mTitleLayout = (RelativeLayout)findViewById(R.id.rank_title);
        mBackImg = (ImageView)findViewById(R.id.back_img);
        mEnsureImg = (TextView)findViewById(R.id.ok_img);
        mTitle = (TextView)findViewById(R.id.title_text);
        mIndicator = (TabPageIndicator)findViewById(R.id.indicator);
        mSearchLayout = (LinearLayout)findViewById(R.id.search_widget_layout);
        mSearchEdit = (EditText)findViewById(R.id.key_edit);
        mPager = (ViewPager)findViewById(R.id.pager);
        mPager.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
        
        // The indicator reads page titles and count from the adapter, so the adapter must be set
        // on the pager first.
        mIndicator.setViewPager(mPager);
        mBackImg.setOnClickListener(this);
        mEnsureImg.setOnClickListener(this);
    }
    

    @Override
    public void loadSkin(Resources res) {
        mIndicator.setBackgroundDrawable(res.getDrawable(R.drawable.titlebar));

    }
    
    /**
     * FragmentPagerAdapter keeps built fragments in the FragmentManager and calls getItem only for
     * pages it does not hold yet.
     */
    private class FragmentAdapter extends FragmentPagerAdapter{
        
        private final String[] CONTENT = new String[]{ALL_RANK, ACTIVITY_RANK, QUESTION};
        
        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            // position ranges over 0 to 2 from getCount, so the modulo keeps the same index; page
            // 1 gets id "1" and title ACTIVITY_RANK.
            return RankFragmentFactory.newInstance(String.valueOf(position), CONTENT[position % CONTENT.length], mUserName);
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return CONTENT[position % CONTENT.length];
        }

        @Override
        public int getCount()
        {
            return CONTENT.length;
        }

    }
    
    @Override
    public void onClick(View v) {
        // Only the back image is handled; other clicks do nothing.
        if(v==mBackImg){
            finish();
        }
    }
}
