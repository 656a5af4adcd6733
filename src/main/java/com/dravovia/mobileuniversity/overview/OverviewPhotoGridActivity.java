/*
 * Shows people grouped by a leading character in an ExpandableListView, titled by the
 * "Content-Title" extra. initViews binds the views and the back button, and initData creates the
 * group list, the character-to-people map and the progress helper. When a task reports back,
 * onPostExecute replaces the group list with result[0], merges result[1] into the map, refreshes
 * the adapter and expands each group. If the group list is empty afterwards, the list is swapped
 * for the no-data image.
 */
package com.dravovia.mobileuniversity.overview;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.overview.adapter.OverviewNameExpandListAdapter;
import com.dravovia.mobileuniversity.overview.model.Person;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.android.Task;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按首字符分组显示人员列表的页面
 */
public class OverviewPhotoGridActivity extends BaseActivity {
    private View mMainLayout;
    private View mTitleLayout;
    private ImageView mBackImage;
    private ImageView mImgNoData;
    private TextView mTitleText;
    private ExpandableListView mExpandableListView;
    /**
     * Group keys in display order, cleared and replaced by each non-null result.
     */
    private List<Character> mList;
    private ProgressTools mProgress;
    /**
     * People for each group key. putAll merges, so keys from earlier results stay unless a new
     * result overwrites them.
     */
    private HashMap<Character, List<Person>> mMap;
    private OverviewNameExpandListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.overview_activity_photogrid);

        initViews();
        initData();
    }

    private void initViews() {
        mMainLayout = findViewById(R.id.overview_layout_photogrid);
        mTitleLayout = findViewById(R.id.universityoverview_layout_title);
        mBackImage = (ImageView) findViewById(R.id.universityoverview_img_title_back);
        mImgNoData = (ImageView) findViewById(R.id.img_no_data);
        mTitleText = (TextView) findViewById(R.id.universityoverview_tv_title_text);
        mExpandableListView = (ExpandableListView) findViewById(R.id.overview_expandlistview_photogrid);
        mTitleText.setText(getIntent().getStringExtra("Content-Title"));
        mBackImage.setOnClickListener(this);
    }


	private void initData() {
        mList = new ArrayList<Character>();
        mProgress = new ProgressTools(this, getBaseResources());
        mMap = new HashMap<Character, List<Person>>();
        mExpandableListView.setAdapter(mAdapter);
    }

    @Override
    public void loadSkin(Resources res) {
    }

    @Override
    public void onPreExecute(Task<?, ?> task) {
        super.onPreExecute(task);
        mProgress.showProgressBar();
    }

    @Override
    public void onPostExecute(Task<?, ?> task, Object[] result) {
        super.onPostExecute(task, result);

        try {
            if (null != result && null != result[0]) {
                mList.clear();
                // result[0] must be a List<Character> and result[1] a Map<Character,
                // List<Person>>. A mismatched type throws ClassCastException, which still reaches
                // the finally block.
                mList.addAll((List<Character>) result[0]);
                mMap.putAll((Map<Character, List<Person>>) result[1]);
                mAdapter.notifyDataSetChanged();
                // Each group is expanded after the refresh, so all people show without tapping a
                // header.
                for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                    mExpandableListView.expandGroup(i);
                }
            }
        } finally {
            mProgress.hideProgressBar();
            // Checked after every result, including a null one, so the list is hidden whenever no
            // groups arrived.
            if (mList.size() == 0) {
                mExpandableListView.setVisibility(View.GONE);
                mImgNoData.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The back button is the only view that registers this listener.
        switch (v.getId()) {
            case R.id.universityoverview_img_title_back:
                finish();
                break;

            default:
                break;
        }
    }

}
