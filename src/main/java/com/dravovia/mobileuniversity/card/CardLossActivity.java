/*
 * Reports a campus card as lost. The user enters an account and a password, and validateData
 * requires both to be non-empty before sendRequest shows progress and sends a GET with the two
 * values as escaped path segments. lossCallback runs on an OkHttp thread and switches to the UI
 * thread with runOnUiThread. There it hides progress and shows a network error, a generic input
 * error for an empty body, or the server's body text verbatim.
 */
package com.dravovia.mobileuniversity.card;

import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.utils.DialogUtils;
import com.dravovia.mobileuniversity.utils.OkHttpUtil;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.android.Task;
import com.solrifen.xjtu.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class CardLossActivity extends BaseActivity {
    private ImageView mImgBack;
    private ViewGroup mViewGroup;
    private EditText mEditAccount;
    private EditText mEditPwd;
    private Button mBtnConfirm;
    private ProgressTools mProgress;
    /**
     * The two %s slots take the account first and the password second.
     */
    private final String URL = "http://mo.campus.example/UniversityJYWebServices/rest/rest/campusYktWs/accountDoLoss/%s/%s.json";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_loss);

        initViews();

    }

    private void initViews() {
        mImgBack = (ImageView) findViewById(R.id.img_title_back);
        mViewGroup = (ViewGroup) findViewById(R.id.vg_cardinfo);
        mEditAccount = (EditText) findViewById(R.id.edit_card_account);
        mEditPwd = (EditText) findViewById(R.id.edit_card_pwd);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        mProgress = new ProgressTools(this, getBaseResources());

        mImgBack.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    public void loadSkin(Resources resources) {

    }

    @Override
    public void onPostExecute(Task<?, ?> task, Object[] result) {
        super.onPostExecute(task, result);
    }

    /**
     * Back closes the screen; confirm sends a request only after validateData passes.
     */
    @Override
    public void onClick(View v) {
        if (v == mImgBack) {
            finish();
        } else if (v == mBtnConfirm) {
            if (validateData()) {
                sendRequest();
            }
        }
    }

    /**
     * The progress indicator stays visible until one of lossCallback's branches hides it.
     */
    private void sendRequest() {
        mProgress.showProgressBar();
        // user input goes into URL path segments, so it is escaped
        OkHttpUtil.runGet(String.format(URL, Uri.encode(mEditAccount.getText().toString()), Uri.encode(mEditPwd.getText().toString())), lossCallback);
    }

    /**
     * Checks the account before the password and stops at the first empty one, so at most one
     * alert appears. For example, if both fields are empty, only the account prompt is shown.
     */
    private boolean validateData() {
        boolean ret = true;
        String account = mEditAccount.getText().toString();
        String pwd = mEditPwd.getText().toString();

        if (TextUtils.isEmpty(account)) {
            ret = false;
            DialogUtils.simpleMessageAlert(this, "请输入账户名称");
        } else if (TextUtils.isEmpty(pwd)) {
            ret = false;
            DialogUtils.simpleMessageAlert(this, "请输入密码");
        }
        return ret;
    }

    /**
     * Both methods are called off the main thread, so each hands its view and dialog work to
     * runOnUiThread.
     */
    private Callback lossCallback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mProgress.hideProgressBar();
                    DialogUtils.simpleMessageAlert(CardLossActivity.this, "网络连接错误，请重试");
                }
            });

        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // The body is read on the worker thread before switching, so no network reading
            // happens on the UI thread; final lets the Runnable capture it.
            final String result = response.body().string();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mProgress.hideProgressBar();
                    // An empty body is treated as rejected input. Any non-empty body is shown
                    // as-is, whatever it says.
                    if (TextUtils.isEmpty(result)) {
                        DialogUtils.simpleMessageAlert(CardLossActivity.this, "输入信息有误,请确认后重新输入");
                    } else {
                        DialogUtils.simpleMessageAlert(CardLossActivity.this, result);
                    }

                }
            });
        }
    };
}
