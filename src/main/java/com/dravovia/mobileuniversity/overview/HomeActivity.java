/*
 * Shows the home grid of feature entries. onCreate binds and styles the grid, then initData seeds
 * the code list with "home", starts a GetSubModuleTask and attaches an adapter that shares
 * mItemList and mCodeList by reference. When the task finishes, onPostExecute appends one
 * ColumnEntity and its code for each returned module that ColumnUtil recognises, then refreshes
 * the grid. If the item list is still empty after that, an alert lets the user dismiss it or send
 * the request again.
 */
package com.dravovia.mobileuniversity.overview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.dravovia.mobileuniversity.GetSubModuleTask;
import com.dravovia.mobileuniversity.SubModule;
import com.dravovia.mobileuniversity.common.ColumnEntity;
import com.dravovia.mobileuniversity.common.ColumnUtil;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.overview.adapter.OverviewMainGridAdapter;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.android.Task;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 入口界面，显示所有功能入口
 */
public class HomeActivity extends BaseActivity {
    private View mMainLayout;
    private View mTitleLayout;
    private ImageView mBackImage;
    private GridView mGridView;
    private ProgressTools mProgress;
    private OverviewMainGridAdapter mGridAdapter;
    /**
     * Grid entries, filled only in onPostExecute. The adapter holds this same list, so new entries
     * appear once notifyDataSetChanged is called.
     */
    private List<ColumnEntity> mItemList;
    /**
     * Module codes passed to the adapter. It starts with "home", and each item added to mItemList
     * also adds its code here, so this list stays one entry longer than mItemList.
     */
    private ArrayList<String> mCodeList;

    @Override
    protected void onResume() {
        super.onResume();
        // Reports an analytics event under the same string that sendRequest passes to the task.
        MobclickAgent.onEvent(this, "GK0");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.overview_activity_main);
        initViews();
        initData();
    }

    private void initViews() {
        mMainLayout = findViewById(R.id.universityoverview_layout_main);
        mTitleLayout = findViewById(R.id.universityoverview_layout_title);
        mGridView = (GridView) findViewById(R.id.universityoverview_gridview_main);
        mBackImage = (ImageView) findViewById(R.id.universityoverview_img_title_back);
        // Padding and spacing come from dimension resources. getDimension returns pixels as a
        // float, so each value is truncated to an int.
        mGridView.setPadding((int) getResources().getDimension(R.dimen.university_main_grid_padding_left),
                (int) getResources().getDimension(R.dimen.university_main_grid_padding_top),
                (int) getResources().getDimension(R.dimen.university_main_grid_padding_right),
                (int) getResources().getDimension(R.dimen.university_main_grid_padding_bottom));
        mGridView.setHorizontalSpacing((int) getResources()
                .getDimension(R.dimen.university_main_grid_horizontal_spacing));
        mGridView.setVerticalSpacing((int) getResources()
                .getDimension(R.dimen.university_main_grid_vertical_spacing));
        // A transparent selector keeps the default highlight from drawing behind a pressed cell.
        mGridView.setSelector(android.R.color.transparent);
    }

    private void initData() {
        mItemList = new ArrayList<ColumnEntity>();
        mCodeList = new ArrayList<String>();
        mCodeList.add("home");
        mProgress = new ProgressTools(this, getBaseResources());
        // onPostExecute calls notifyDataSetChanged on mGridAdapter, so the adapter must be set
        // before the task's result is delivered.
        sendRequest();
        mGridAdapter = new OverviewMainGridAdapter(HomeActivity.this, mItemList, mCodeList);
        mGridView.setAdapter(mGridAdapter);
        mBackImage.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Shown when loading leaves no items. The positive button only dismisses the dialog, and the
     * negative one calls sendRequest again, whose results are appended to the existing lists.
     */
    private void showAlert() {
        AlertDialog dialog = new AlertDialog.Builder(HomeActivity.this).create();
        dialog.setTitle(R.string.alert);
        dialog.setMessage(getString(R.string.load_error));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.continue_load), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.reload), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendRequest();
            }
        });
        // Any exception from show() is swallowed, so in that case no dialog appears and nothing
        // else happens.
        try {
            dialog.show();
        } catch (Exception e) {
        }

    }

    private void sendRequest() {
        GetSubModuleTask task = new GetSubModuleTask(HomeActivity.this);
        task.execute("GK0");
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Called as the task starts, and shows the progress bar that onPostExecute hides.
     */
    @Override
    public void onPreExecute(Task<?, ?> task) {
        super.onPreExecute(task);
        mProgress.showProgressBar();
    }

    @Override
    public void onPostExecute(Task<?, ?> task, Object[] result) {
        super.onPostExecute(task, result);

        try {
            // result[0] is expected to be a List<SubModule>. A null result or a null first element
            // skips straight to the finally block.
            if (null != result && null != result[0]) {
                ColumnUtil util = ColumnUtil.getInstance(HomeActivity.this);
                List<SubModule> moduleList = (List<SubModule>) result[0];
                for (SubModule module : moduleList) {

                    // Modules whose code has no entity in ColumnUtil are dropped. For example,
                    // three modules with one unknown code add two items and two codes.
                    if (null != util.getSubColumnEnity(module.getCode())) {
                        mItemList.add(util.getSubColumnEnity(module.getCode()));
                        mCodeList.add(module.getCode());
                    }

                }
                mGridAdapter.notifyDataSetChanged();
            }
        } finally {
            // The finally block hides the progress bar even if the cast or the loop throws. An
            // empty item list after any outcome brings up the retry alert.
            mProgress.hideProgressBar();
            if (mItemList.size() == 0) {
                showAlert();
            }
        }
    }

    /**
     * Applies skin drawables from the given Resources to the main background and the back button.
     */
    @Override
    public void loadSkin(Resources res) {
        mMainLayout.setBackgroundDrawable(res.getDrawable(R.drawable.bg01));
        mBackImage.setBackgroundDrawable(res.getDrawable(R.drawable.titlebar_back));
    }
}
