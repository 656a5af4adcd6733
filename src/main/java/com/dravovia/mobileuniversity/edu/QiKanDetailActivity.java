/*
 * Hosts three pages for one record in a ViewPager, with a RadioGroup used as tabs. The id comes
 * from the launching Intent under ARGS, and PageAdapter hands it to QiKanDetailFragment,
 * QiKanAuthorFragment and QiKanDanweiFragment. The check listener moves the pager and the page
 * listener checks the matching button, so either control keeps the other in step. makeViews looks
 * up its views in the layout, so it runs after setContentView.
 */
package com.dravovia.mobileuniversity.edu;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.dravovia.orframework.android.BaseFragmentActivity;
import com.solrifen.xjtu.R;

public class QiKanDetailActivity extends BaseFragmentActivity {

    private RadioGroup mGroup;
    private ImageView mBackBtn;
    private ViewPager mPager;
    /**
     * Intent extra key for the record id; if the extra is missing, id stays null and is passed on
     * as null.
     */
    public static final String ARGS = "_id";
    private String id;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_edu_paper_detail);
        id = getIntent().getStringExtra(ARGS);
        makeViews();
    }

    private void makeViews() {
        mBackBtn = (ImageView) findViewById(R.id.img_title_back);
        mGroup = (RadioGroup) findViewById(R.id.option_group);
        mPager = (ViewPager) findViewById(R.id.contentViewpager);
        // The activity handles the click, and the back button is the only view given this listener
        // here, so onClick can simply go back.
        mBackBtn.setOnClickListener(this);
        mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Button ids map to pages 0 to 2 in the same order as PageAdapter.getItem; any
                // other id leaves the page unchanged.
                if (checkedId == R.id.paper_detail_img) {
                    mPager.setCurrentItem(0);
                } else if (checkedId == R.id.author_img) {
                    mPager.setCurrentItem(1);
                }else if(checkedId == R.id.danwei_img){
                    mPager.setCurrentItem(2);
                }
            }
        });
        mPager.setAdapter(new PageAdapter(getSupportFragmentManager()));
        // Reverse of the check mapping. Checking a button that is already checked does not fire
        // the check listener again, so the two listeners stop after one round.
        mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position == 0) {
                    mGroup.check(R.id.paper_detail_img);
                } else if (position == 1) {
                    mGroup.check(R.id.author_img);
                }else if(position == 2){
                    mGroup.check(R.id.danwei_img);
                }
            }
        });
        // Called after both listeners and the adapter are set, so the first button is checked and
        // the pager starts on page 0.
        mGroup.check(R.id.paper_detail_img);
    }


    class PageAdapter extends FragmentPagerAdapter {

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for a position only when it holds no fragment for it yet;
            // since getCount returns 3, positions 0 to 2 are the only ones requested and the null
            // default is not returned.
            Fragment fragment = null;
            if (position == 0) {
                fragment = QiKanDetailFragment.newInstance(id);
            } else if (position == 1) {
                fragment = QiKanAuthorFragment.newInstance(id);
            }else if(position == 2){
                fragment = QiKanDanweiFragment.newInstance(id);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view wired to this method in makeViews.
        onBackPressed();
    }

    @Override
    public void loadSkin(Resources res) {}
}
