/*
 * Shows the logged-in user's campus card profile as a list of labelled rows. onCreate builds the
 * views, then initData shows a progress indicator and sends a GET request with the user number
 * from the application's login info placed into the URL template. The OkHttp callback stores the
 * response body in the shared result field and posts message 1, or 0 on failure, to mHandler.
 * mHandler hides the progress indicator and, for message 1 only, parses the JSON into a CardInfo
 * and rebuilds the rows through addItems.
 */
package com.dravovia.mobileuniversity.card;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.litesuits.android.log.Log;
import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.mobileuniversity.card.model.CardInfo;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.utils.OkHttpUtil;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.android.Task;
import com.solrifen.xjtu.R;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import okhttp3.Call;
import okhttp3.Response;

public class CardInfoActivity extends BaseActivity {

    private ImageView mImgBack;
    private LayoutInflater mInflater;
    private ViewGroup mViewGroup;
    private ProgressTools mProgress;
    private String id;
    /**
     * The single %s slot is filled with the user number taken from the login info.
     */
    private String url = "http://i.campus.example:8097/UniversityJYWebServices/rest/rest/campusYktWs/getUsrInfo/%s.json";
    /**
     * Written by the network callback's worker thread and read later by mHandler, so it carries
     * the response body between the two threads.
     */
    private String result = null;

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch views. The progress indicator is hidden for every message; message 0 (failure)
     * only does that and adds no rows.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mProgress.hideProgressBar();
            switch (msg.what){
                case 1:
                    if (result != null && !TextUtils.isEmpty(result)) {
                        try {
                            // Any exception from parsing or from building rows is caught and
                            // printed, which leaves the list with whatever rows it held before.
                            CardInfo info = JSON.parseObject(result, CardInfo.class);
                            addItems(info);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_info);
        initViews();
        initData();
    }

    private void initViews() {
        mInflater = LayoutInflater.from(this);
        mImgBack = (ImageView) findViewById(R.id.img_title_back);
        mViewGroup = (ViewGroup) findViewById(R.id.vg_cardinfo);
        mProgress = new ProgressTools(this, getBaseResources());

        mImgBack.setOnClickListener(this);
    }

    private void initData() {
        mProgress.showProgressBar();
        // A request is sent only when login info exists; the user number becomes the path segment
        // of the request.
        if (((MJTUApp) getApplication()).loginInfo != null) {
            id = ((MJTUApp) getApplication()).loginInfo.getUserNo();
            OkHttpUtil.runGet(String.format(url, id), cardCallback);
        }

    }

    /**
     * Removes old rows first, so a repeated response replaces the list instead of appending to it.
     * The dimmed flag alternates false and true down the list, which stripes every second row.
     */
    private void addItems(CardInfo info){
        mViewGroup.removeAllViews();
        addItem("身份序号",info.getUno(),false);
        addItem("姓名",info.getUname(),true);
        addItem("性别",info.getSexname(),false);
        addItem("学工号",info.getIdsno(),true);
        addItem("持卡人类型",info.getUjg(),false);
        addItem("身份类别代码",info.getIdclass(),true);
        // Dates arrive in yyyyMMdd form and are shown in yyyy年MM月dd日 form. If parsing fails, the
        // exception is printed and the raw string is shown unchanged.
        String birthDay = info.getIdbirthday();
        if (!TextUtils.isEmpty(birthDay)){
            try {
                birthDay = new SimpleDateFormat("yyyy年MM月dd日").format(new SimpleDateFormat("yyyyMMdd").parse(birthDay));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        addItem("出生日期",birthDay,false);
        addItem("证件类型",info.getIdtypecode(),true);
        addItem("证件号码",info.getIdnumber(),false);
        addItem("所属校区",info.getArea(),true);
        addItem("所属部门",info.getIddept(),false);
        // This uses the same conversion as the birth date; unparseable input falls through as the
        // raw value.
        String date = info.getIdindate();
        if (!TextUtils.isEmpty(date)){
            try {
                date = new SimpleDateFormat("yyyy年MM月dd日").format(new SimpleDateFormat("yyyyMMdd").parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        addItem("进校日期",date,true);
        addItem("国籍",info.getPeoplename(),false);
        addItem("民族",info.getNationname(),true);
        addItem("政治面貌",info.getZzmmname(),false);
        addItem("联系电话",info.getIdtel(),true);
        addItem("邮政编码",info.getUzip(),false);
        addItem("住址",info.getUaddress(),true);
        addItem("电子邮箱",info.getUemail(),false);
    }

    /**
     * Inflates one row without a parent, sets the label text, and passes the value through
     * CardTextView.setCardText before appending the row to mViewGroup.
     */
    private void addItem(String key,String value,boolean dimmed){
        ViewGroup vg = (ViewGroup) mInflater.inflate(R.layout.list_item_cardinfo, null);
        TextView view_key = (TextView) vg.findViewById(R.id.view_cardinfo_key);
        CardTextView tv_value = (CardTextView) vg.findViewById(R.id.tv_cardinfo_value);
        view_key.setText(key);
        tv_value.setCardText(value);

        // The colour uses ARGB form, so 0x16 alpha over black gives a light translucent shade
        // behind dimmed rows.
        if (dimmed)
            vg.setBackgroundColor(Color.parseColor("#16000000"));
        mViewGroup.addView(vg);
    }

    @Override
    public void loadSkin(Resources resources) {

    }

    @Override
    public void onPostExecute(Task<?, ?> task, Object[] result) {
        super.onPostExecute(task, result);
    }

    @Override
    public void onClick(View v) {
        if (v == mImgBack) {
            finish();
        }
    }

    /**
     * OkHttp calls these methods on a worker thread. They therefore only store data and post to
     * mHandler rather than touching views.
     */
    private okhttp3.Callback cardCallback = new okhttp3.Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            mHandler.obtainMessage(0).sendToTarget();
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // string() reads and consumes the whole body, so it can be read only this once.
            result = response.body().string();
            Log.i(result);
            mHandler.obtainMessage(1).sendToTarget();
        }
    };
}
