/*
 * Hosts one detail fragment chosen by the KEY_ENTRY code in the launching intent. onCreate sets
 * the layout and calls initViews, which sets the title from the same code. It then builds the
 * matching fragment from the intent's extras or id and adds it to the info_fragment container.
 * Each comparison calls equals on that extra, so the intent has to carry it. The back button
 * finishes the activity.
 */
package com.dravovia.mobileuniversity.info;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.info.InfoConstants.Entry;
import com.dravovia.orframework.android.BaseFragmentActivity;
import com.solrifen.xjtu.R;

public class InfoDetailFragmentActivity extends BaseFragmentActivity {

    private View mTitleLayout;
    private ImageView mBack;
    private ImageView mSlidingMenu;
    private TextView mTitleText;

    private FragmentManager mFragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_fragment);
        // initViews reads the same intent extra to choose the title text.
        initViews();
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // The first matching code wins; an unrecognised code adds no fragment, leaving the
        // container empty.
        if (getIntent().getStringExtra(InfoConstants.KEY_ENTRY).equals(Entry.NEWS)) {
            Fragment fragment = InfoNewsDetailFragment.newInstance(getIntent().getExtras());
            transaction.add(R.id.info_fragment, fragment);
        } else if (getIntent().getStringExtra(InfoConstants.KEY_ENTRY).equals(Entry.RECRUIT)) {
            String key = getIntent().getStringExtra(InfoConstants.KEY_ID);
            Fragment fragment = EmployDetailFragment.newInstance(key);
            transaction.add(R.id.info_fragment, fragment);
        } else if (getIntent().getStringExtra(InfoConstants.KEY_ENTRY).equals(Entry.ENROLL_POST)) {
            String key = getIntent().getStringExtra(InfoConstants.KEY_ID);
            // Only the id and "type" are copied, which are the two keys EnrollDetailFragment reads
            // in onCreate.
            Bundle b = new Bundle();
            b.putString(InfoConstants.KEY_ID, key);
            b.putString("type", getIntent().getStringExtra("type"));
            Fragment fragment = EnrollDetailFragment.newInstance(b);
            transaction.add(R.id.info_fragment, fragment);
        } else if (getIntent().getStringExtra(InfoConstants.KEY_ENTRY).equals(Entry.BID)) {
            String key = getIntent().getStringExtra(InfoConstants.KEY_ID);
            Fragment fragment = ZBDetailFragment.newInstance(key);
            transaction.add(R.id.info_fragment, fragment);
        } else if (getIntent().getStringExtra(InfoConstants.KEY_ENTRY).equals(Entry.HOME_NEWS)) {
            // HOME_NEWS and IMAGE_NEWS both open TextNewsDetailFragment with all of the intent's
            // extras.
            Fragment fragment = TextNewsDetailFragment.newInstance(getIntent().getExtras());
            transaction.add(R.id.info_fragment, fragment);
        }else if (getIntent().getStringExtra(InfoConstants.KEY_ENTRY).equals(Entry.IMAGE_NEWS)) {
            Fragment fragment = TextNewsDetailFragment.newInstance(getIntent().getExtras());
            transaction.add(R.id.info_fragment, fragment);
        }else if (getIntent().getStringExtra(InfoConstants.KEY_ENTRY).equals(Entry.JIANG_ZUO)) {
            Fragment fragment = SpeechDetailFragment.newInstance(getIntent().getExtras());
            transaction.add(R.id.info_fragment, fragment);
        }
        // On recreation the fragment manager restores the earlier fragment, so committing again
        // would add a second copy; the transaction is therefore committed only on first creation.
        if (savedInstanceState == null) {
            transaction.commit();
        }
    }


    private void initViews() {

        mTitleLayout = findViewById(R.id.layout_title);
        mBack = (ImageView) findViewById(R.id.title_img_back);
        mSlidingMenu = (ImageView) findViewById(R.id.title_img_sliding);
        mTitleText = (TextView) findViewById(R.id.title_tv);
        // The activity itself handles back clicks through onClick.
        mBack.setOnClickListener(this);

        // Titles follow the same entry codes as the fragments, and the two news codes share one
        // title.
        if (getIntent().getStringExtra(InfoConstants.KEY_ENTRY).equals(Entry.NEWS)) {
            mTitleText.setText(R.string.kyxq);
        } else if (getIntent().getStringExtra(InfoConstants.KEY_ENTRY).equals(Entry.RECRUIT)) {
            mTitleText.setText(R.string.zpxq);
        } else if (getIntent().getStringExtra(InfoConstants.KEY_ENTRY).equals(Entry.ENROLL_POST)) {
            mTitleText.setText(R.string.zsxq);
        } else if (getIntent().getStringExtra(InfoConstants.KEY_ENTRY).equals(Entry.BID)) {
            mTitleText.setText(R.string.zbxq);
        } else if (getIntent().getStringExtra(InfoConstants.KEY_ENTRY).equals(Entry.HOME_NEWS)) {
            mTitleText.setText(R.string.xwxq);
        }else if (getIntent().getStringExtra(InfoConstants.KEY_ENTRY).equals(Entry.IMAGE_NEWS)) {
            mTitleText.setText(R.string.xwxq);
        }else if (getIntent().getStringExtra(InfoConstants.KEY_ENTRY).equals(Entry.JIANG_ZUO)) {
                    mTitleText.setText(getString(R.string.xsxq));
        }
    }


    @Override
    public void onClick(View v) {
        if (v == mBack) {
            finish();
        }
    }

    @Override
    public void loadSkin(Resources res) {

        // Applies the skin's title-bar images and always hides the sliding-menu icon on this
        // screen.
        mBack.setImageDrawable(res.getDrawable(R.drawable.titlebar_back));
        mSlidingMenu.setImageDrawable(res.getDrawable(R.drawable.titlebar_menu));
        mSlidingMenu.setVisibility(View.GONE);

    }

}
