/*
 * Hosts one detail fragment, chosen by the "ENTRY" string extra, under a title bar with a back
 * button and an optional detail link. onCreate calls initViews first and then adds the matching
 * fragment to R.id.info_fragment. onClick later looks that fragment up again to open a further
 * detail page.
 */
package com.dravovia.mobileuniversity.schoollife;

import android.content.Intent;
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

public class SLDetailFragmentActivity extends BaseFragmentActivity {
    private FragmentManager mFragmentManager;

    private ImageView mBack;
    private ImageView mSlidingMenu;
    private TextView mDetail;
    private TextView mTitleText;
    private View mTitleLayout;
    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_fragment);

        initViews();

        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

        mDetail.setVisibility(View.GONE);
        // XY2 builds the guide fragment from DETAIL_ID and uses the "title" extra if present. XY3,
        // XY8 and XY9 pass the whole extras bundle to their fragment and set a fixed title. Any
        // other entry adds no fragment.
        if (getIntent().getStringExtra("ENTRY").equals("XY2")) {
            String detail_id = getIntent().getStringExtra("DETAIL_ID");
            mTitle = getIntent().getStringExtra("title");
            if (mTitle != null) {
                //动态设置标题的内容
                mTitleText.setText(mTitle);
            }
            Fragment infoFragment = GuideDetailFragment.newInstance(detail_id);
            fragmentTransaction.add(R.id.info_fragment, infoFragment);
        } else if (getIntent().getStringExtra("ENTRY").equals("XY3")) {
            // This replaces the title that initViews set for XY3, because initViews runs first.
            mTitleText.setText("设备详情");
            // Only the equipment entry shows the detail link, and onClick handles its clicks.
            mDetail.setVisibility(View.VISIBLE);
            //通过bundle传入参数
            Bundle bundle = getIntent().getExtras();
            Fragment infoFragment = EquipmentDetailFragment.newInstance(bundle);
            fragmentTransaction.add(R.id.info_fragment, infoFragment);
        } else if (getIntent().getStringExtra("ENTRY").equals("XY8")) {
            mTitleText.setText("应用详情");
            //通过bundle传入参数
            Bundle bundle = getIntent().getExtras();
            Fragment infoFragment = AppDetailFragment.newInstance(bundle);
            fragmentTransaction.add(R.id.info_fragment, infoFragment);
        } else if (getIntent().getStringExtra("ENTRY").equals("XY9")) {
            mTitleText.setText("图片详情");
            //通过bundle传入参数
            Bundle bundle = getIntent().getExtras();
            Fragment infoFragment = PictureDetailFragment.newInstance(bundle);
            fragmentTransaction.add(R.id.info_fragment, infoFragment);
        }
        // After recreation, the fragment manager restores the fragment already in the container,
        // so committing again would add a second copy.
        if (savedInstanceState == null) {
            fragmentTransaction.commit();
        }
    }

    private void initViews() {
        mTitleLayout = findViewById(R.id.layout_title);
        mBack = (ImageView) findViewById(R.id.title_img_back);
        mSlidingMenu = (ImageView) findViewById(R.id.title_img_sliding);
        mTitleText = (TextView) findViewById(R.id.title_tv);
        mBack.setOnClickListener(this);
        mDetail = (TextView) findViewById(R.id.detail);
        mDetail.setOnClickListener(this);
        // XY1 gets its title only here, and onCreate adds no fragment for it.
        if (getIntent().getStringExtra("ENTRY").equals("XY1")) {
            mTitleText.setText(R.string.zpxq);
        }else if(getIntent().getStringExtra("ENTRY").equals("XY3")){
            mTitleText.setText(R.string.zsxq);
        }

    }

    @Override
    public void onClick(View v) {
        if (v == mBack) {
            this.finish();
        } else if (v == mDetail) {
            // The fragment is found by container id, so the link acts only when it is an
            // EquipmentDetailFragment. Its URL goes to EquipmentDetailInfoActivity under "url",
            // with entry XY3.
            Fragment fm = mFragmentManager.findFragmentById(R.id.info_fragment);
            if(fm instanceof  EquipmentDetailFragment){
                String detailUrl = ((EquipmentDetailFragment)fm).getDetailURL();
                Intent it = new Intent(this, EquipmentDetailInfoActivity.class);
                it.putExtra("ENTRY", "XY3");
                it.putExtra("url", detailUrl);
                startActivity(it);
            }

        }
    }

    @Override
    public void loadSkin(Resources mSkin) {
        // The menu icon is set from the skin and then hidden each time the skin loads.
        mSlidingMenu.setImageDrawable(mSkin.getDrawable(R.drawable.titlebar_menu));
        mSlidingMenu.setVisibility(View.GONE);
    }
}
