/*
 * Lets the user pick a skin from this app and installed skin packages. initSkinData builds
 * mSkinAppList and the matching mChoosed flags before makeViews gives both to SkinAdapter, so it
 * must run first. Tapping a grid cell updates the adapter, stores the package name under
 * "skin_current" in the "MOBILE_SKIN" preferences and calls loadSkin. The download button passes
 * every listed package name to SettingSkinDownloadActivity.
 */
package com.dravovia.mobileuniversity.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravovia.mobileuniversity.setting.adapter.SkinAdapter;
import com.dravovia.orframework.android.BaseActivity;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.List;

public class SettingSkinActivity extends BaseActivity {

    private TextView mTitle;

    private ImageView mBackBtn;

    private ImageView mDownloadBtn;

    private GridView mGrid;

    private View mTitleView;

    /**
     * Parallel to mSkinAppList: entry i is true only when package i is the current skin.
     */
    private ArrayList<Boolean> mChoosed = new ArrayList<Boolean>();

    private LinearLayout mRootlayout;

    private SkinAdapter mAdapter;

    /**
     * Index 0 is always this app's own ApplicationInfo, added before any skin package.
     */
    private List<ApplicationInfo> mSkinAppList = new ArrayList<ApplicationInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_skin_list);
        // The adapter built in makeViews takes both lists, so the data must be ready first.
        initSkinData();
        makeViews();
    }

    private void initSkinData() {
        List<ApplicationInfo> appList = this.getPackageManager().getInstalledApplications(
                PackageManager.GET_META_DATA);

        // Listing this app first makes its built-in look selectable like any skin package.
        mSkinAppList.add(this.getApplicationInfo());

        // skin packages share this app's uid
        for (ApplicationInfo info : appList) {

            if (info.packageName.startsWith("com.solrifen.xjtu.skin.")
                    && info.uid == this.getApplicationInfo().uid) {
                mSkinAppList.add(info);
            }
        }

        // Runs after the list is complete, so mChoosed gets exactly one flag per entry.
        initChoosed();

    }

    public void makeViews() {
        mRootlayout = (LinearLayout) findViewById(R.id.setting_skin_list);
        mTitleView = findViewById(R.id.skin_change_title);
        mBackBtn = (ImageView) findViewById(R.id.back_img);
        mDownloadBtn = (ImageView) findViewById(R.id.title_download_img);
        mTitle = (TextView) findViewById(R.id.title_text);
        mGrid = (GridView) findViewById(R.id.skin_list);

        mTitle.setText(getResources().getString(R.string.change_skin));

        mBackBtn.setOnClickListener(this);
        mDownloadBtn.setOnClickListener(this);


        mAdapter = new SkinAdapter(this, mChoosed, mSkinAppList);
        mGrid.setAdapter(mAdapter);
        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The adapter's state changes before the choice is saved. The cast below relies on
                // getItem returning entries from mSkinAppList.
                mAdapter.changeState(position);
                try {
                    ApplicationInfo info = (ApplicationInfo) mAdapter.getItem(position);
                    String packageName = info.packageName;
                    SharedPreferences pf = getSharedPreferences("MOBILE_SKIN", MODE_PRIVATE);
                    // commit writes the preference synchronously before loadSkin runs.
                    pf.edit().putString("skin_current", packageName).commit();
                    loadSkin(getBaseResources());
                } catch (IllegalStateException e) {
                    e.printStackTrace();
	     	        // On IllegalStateException the stored skin falls back to this app's own
	     	        // package, the same name as entry 0 of mSkinAppList.
	     	        SharedPreferences pf = getSharedPreferences("MOBILE_SKIN", MODE_PRIVATE);
		            pf.edit().putString("skin_current", getPackageName()).commit();
	            }
            }
        });
    }

    /**
     * Marks the entry whose package name equals the current skin. Example: list [own, skin.a,
     * skin.b] with current skin.a gives [false, true, false]; if no name matches, every flag is
     * false.
     */
    public void initChoosed() {
        mChoosed.clear();
        String curPackage = getCurrentSkinPackageName();
        for (int i = 0; i < mSkinAppList.size(); i++) {
            if (mSkinAppList.get(i).packageName.equals(curPackage)) {
                mChoosed.add(true);
            } else {
                mChoosed.add(false);
            }

        }

    }

    @Override
    public void onClick(View v) {
        if (v == mBackBtn) {
            finish();
        } else if (v == mDownloadBtn) {
            // Names are sent in list order, including this app's own package first.
            ArrayList<String> list = new ArrayList<String>();
            for (ApplicationInfo info : mSkinAppList) {
                list.add(info.packageName);
            }
            Intent intent = new Intent();
            intent.setClass(SettingSkinActivity.this, SettingSkinDownloadActivity.class);
            intent.putStringArrayListExtra("SKIN_LIST", list);
            startActivity(intent);
        }
    }

    /**
     * Left empty, so the loadSkin call after a selection changes nothing on this screen's views.
     */
    @Override
    public void loadSkin(Resources res) {
    }
}
