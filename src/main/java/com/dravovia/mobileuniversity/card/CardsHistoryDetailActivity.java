/*
 * Shows the details of one card transaction. The transaction arrives as a History parcelable under
 * the "history" intent extra. onCreate reads the extra before initViews copies its fields into
 * text views, prefixing the two amounts with ￥ and turning slashes in the timestamp into dashes.
 */
package com.dravovia.mobileuniversity.card;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.card.model.History;
import com.dravovia.orframework.android.BaseActivity;
import com.solrifen.xjtu.R;

public class CardsHistoryDetailActivity extends BaseActivity {

    private ImageView mImgBack;
    private History mHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_history_detail);

        // This must run before initViews, which dereferences mHistory for every field.
        mHistory = getIntent().getParcelableExtra("history");
        initViews();
    }

    private void initViews() {
        mImgBack = (ImageView) findViewById(R.id.img_title_back);
        mImgBack.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_card_history_detail_account)).setText(mHistory.getSysname1());
        ((TextView) findViewById(R.id.tv_card_history_detail_jiaoyie)).setText("￥" + mHistory.getFtranAmt());
        ((TextView) findViewById(R.id.tv_card_history_detail_yue)).setText("￥" + mHistory.getFcardBalance());
        ((TextView) findViewById(R.id.tv_card_history_detail_zixitong)).setText(mHistory.getSysname1());
        ((TextView) findViewById(R.id.tv_card_history_detail_leixing)).setText(mHistory.getTranname());
        ((TextView) findViewById(R.id.tv_card_history_detail_zhuangtai)).setText(mHistory.getJourName());
        ((TextView) findViewById(R.id.tv_card_history_detail_cishu)).setText(mHistory.getUsedcardnum());
        ((TextView) findViewById(R.id.tv_card_history_detail_email)).setText(mHistory.getAccname());
        // Every slash becomes a dash, so a timestamp in y/M/d form is shown in y-M-d form. A null
        // or empty value is passed to the view unchanged.
        String time = mHistory.getJndatetime();
        if (!TextUtils.isEmpty(time)){
            time = time.replaceAll("/","-");
        }
        ((TextView) findViewById(R.id.tv_card_history_detail_fashengshijian)).setText(time);
    }

    @Override
    public void loadSkin(Resources resources) {

    }

    /**
     * The only listener set here is the back image, which closes the screen.
     */
    @Override
    public void onClick(View v) {
        if (v == mImgBack) {
            finish();
        }
    }
}
