/*
 * Lists schedule entries that arrive ready-made in the CONTENT_SCHEDULE_LIST parcelable extra,
 * with the title taken from CONTENT_TITLE; no data is fetched here. Pull-to-refresh is disabled,
 * so the list only displays what it was given, and the back button finishes the activity.
 */
package com.dravovia.mobileuniversity.schoollife;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.schoollife.adapter.ScheduleListAdapter;
import com.dravovia.mobileuniversity.schoollife.model.ScheduleBean;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import java.util.List;

public class ScheduleDateListActivity extends BaseActivity {

    private ScheduleListAdapter mListAdapter;
    private List<ScheduleBean> mScheduleList;
    private View mTitleView;
    private ImageView mBackImg;
    private TextView mTitleText;
    private View mMainLayout;
    private PullToRefreshListView mRefreshListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.school_life_schedule_month_list);
        // Read before initViews, which hands this list to the adapter.
        mScheduleList = this.getIntent()
                .getParcelableArrayListExtra("CONTENT_SCHEDULE_LIST");
        initViews();
    }

    private void initViews() {
        mMainLayout = this.findViewById(R.id.school_life_main_layout);
        mTitleView = this.findViewById(R.id.school_life_title);
        mTitleText = (TextView) this.findViewById(R.id.title_text);
        mBackImg = (ImageView) this.findViewById(R.id.back_img);
        mRefreshListView = (PullToRefreshListView) this.findViewById(R.id.schedule_date_refreshlist);
        // DISABLED turns off the pull gestures, so the list cannot be refreshed by pulling.
        mRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListAdapter = new ScheduleListAdapter(this, mScheduleList);
        mRefreshListView.setAdapter(mListAdapter);
        mBackImg.setOnClickListener(this);
        mTitleText.setText(this.getIntent().getStringExtra(
                "CONTENT_TITLE"));
    }

    @Override
    public void loadSkin(Resources res) {
    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener.
        if (v == mBackImg) {
            finish();
        }
    }
}
