/*
 * Changes a campus card password. The user fills in an account, the old password and the new
 * password, and validateData checks them in that order for emptiness. sendRequest then shows
 * progress and sends a GET with all three values as escaped path segments. modifyCallback receives
 * the reply on an OkHttp thread and uses runOnUiThread to hide progress and show a network error,
 * an input error for an empty body, or the server's text.
 */
package com.dravovia.mobileuniversity.card;

import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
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

public class CardPasswordActivity extends BaseActivity {
    private ImageView mImgBack;
    private ViewGroup mViewGroup;
    private EditText mEditAccount;
    private EditText mEditOldPwd;
    private EditText mEditNewPwd;
    private ImageButton mImgbtnConfirm;
    private ProgressTools mProgress;
    /**
     * The three %s slots are filled in order: account, old password, new password. The arguments
     * in sendRequest must keep that order.
     */
    private final String URL = "http://mo.campus.example/UniversityJYWebServices/rest/rest/campusYktWs/accountDocpwd/%s/%s/%s.json";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_password);

        initViews();
    }

    private void initViews() {
        mImgBack = (ImageView) findViewById(R.id.img_title_back);
        mViewGroup = (ViewGroup) findViewById(R.id.vg_cardinfo);
        mEditAccount = (EditText) findViewById(R.id.edit_card_account);
        mEditOldPwd = (EditText) findViewById(R.id.edit_card_old_password);
        mEditNewPwd = (EditText) findViewById(R.id.edit_card_new_password);
        mImgbtnConfirm = (ImageButton) findViewById(R.id.imgbtn_confirm);
        mProgress = new ProgressTools(this, getBaseResources());

        mImgBack.setOnClickListener(this);
        mImgbtnConfirm.setOnClickListener(this);
    }

    @Override
    public void loadSkin(Resources resources) {

    }

    @Override
    public void onPostExecute(Task<?, ?> task, Object[] result) {
        super.onPostExecute(task, result);
    }

    /**
     * Back closes the screen; the confirm image button triggers the request only when validation
     * succeeds.
     */
    @Override
    public void onClick(View v) {
        if (v == mImgBack) {
            finish();
        } else if (v == mImgbtnConfirm) {
            if (validateData()) {
                sendRequest();
            }
        }
    }

    /**
     * The progress indicator shown here is hidden only by modifyCallback, on either success or
     * failure.
     */
    private void sendRequest() {
        mProgress.showProgressBar();
        // user input goes into URL path segments, so it is escaped
        OkHttpUtil.runGet(String.format(URL, Uri.encode(mEditAccount.getText().toString()), Uri.encode(mEditOldPwd.getText().toString()), Uri.encode(mEditNewPwd.getText().toString())), modifyCallback);
    }


    /**
     * Stops at the first empty field, so only one alert shows. For example, if the account is
     * filled but both passwords are empty, only the old-password prompt appears.
     */
    private boolean validateData() {
        boolean ret = true;
        String account = mEditAccount.getText().toString();
        String oldpwd = mEditOldPwd.getText().toString();
        String newpwd = mEditNewPwd.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ret = false;
            DialogUtils.simpleMessageAlert(this, "请输入账户名称");
        } else if (TextUtils.isEmpty(oldpwd)) {
            ret = false;
            DialogUtils.simpleMessageAlert(this, "请输入旧的用户密码");
        } else if (TextUtils.isEmpty(newpwd)) {
            ret = false;
            DialogUtils.simpleMessageAlert(this, "请输入新的用户密码");
        }
        return ret;
    }

    /**
     * OkHttp invokes these on a worker thread; views and dialogs are only touched inside the
     * runOnUiThread Runnables.
     */
    private Callback modifyCallback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mProgress.hideProgressBar();
                    DialogUtils.simpleMessageAlert(CardPasswordActivity.this, "网络连接错误，请重试");
                }
            });

        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // The body is read in full on the worker thread and captured as a final local for the
            // UI Runnable.
            final String result = response.body().string();
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    mProgress.hideProgressBar();
                    // A null or zero-length body counts as rejected input, and the return skips
                    // the alert with the server text. Any other body is shown verbatim.
                    if (result == null || result.length() < 1) {
                        DialogUtils.simpleMessageAlert(CardPasswordActivity.this, "输入信息有误,请重新输入");
                        return;
                    }
                    DialogUtils.simpleMessageAlert(CardPasswordActivity.this, result);
                }
            });
        }
    };
}
