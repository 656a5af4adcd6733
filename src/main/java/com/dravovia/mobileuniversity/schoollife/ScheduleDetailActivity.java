/*
 * Shows one schedule item as HTML in a WebView. initViews binds the views and then starts
 * GetScheduleTask with the CONTENT_CODE extra. The Task callbacks drive the screen: onPreExecute
 * shows a progress bar, and onPostExecute loads the first result's content into the WebView and
 * hides the bar.
 */
package com.dravovia.mobileuniversity.schoollife;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.schoollife.model.ScheduleBean;
import com.dravovia.mobileuniversity.schoollife.task.GetScheduleTask;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.android.Task;
import com.solrifen.xjtu.R;

public class ScheduleDetailActivity extends BaseActivity {

    private ScheduleBean mSchedule;
    private WebView mWebView;
    private View mTitleView;
    private ImageView mBackImg;
    private TextView mTitleText;
    private View mMainLayout;
    private ProgressTools mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.school_life_schedule_detail);
        initViews();
    }

    private void initViews() {
        mMainLayout = this.findViewById(R.id.schedule_detail_main_layout);
        mTitleView = this.findViewById(R.id.school_life_title);
        mTitleText = (TextView) this.findViewById(R.id.title_text);
        mBackImg = (ImageView) this.findViewById(R.id.back_img);
        mWebView = (WebView) this.findViewById(R.id.schedule_detail_webview);
        // Must exist before sendRequest runs, because onPreExecute shows this progress bar.
        mProgress = new ProgressTools(this, getBaseResources());

        mBackImg.setOnClickListener(this);
        mTitleText.setText(R.string.schedule_detail);

        // Sent last, after every view is bound, so the task callbacks find mWebView and mProgress
        // already set.
        sendRequest();
    }

    private void sendRequest() {
        GetScheduleTask task = new GetScheduleTask(this);
        // The code is sent as the task's only parameter.
        task.execute(new String[]{this.getIntent().getStringExtra("CONTENT_CODE")});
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
            // A null result, or a null first element, leaves the WebView empty; only result[0] is
            // used, and it is cast to ScheduleBean.
            if (result != null && result[0] != null) {
                mSchedule = (ScheduleBean) result[0];
                // The content is HTML text in UTF-8, loaded with no base URL and no history URL.
                mWebView.loadDataWithBaseURL(null, mSchedule.getmScheduleContent(),
                        "text/html", "UTF-8", null);
            }
        } finally {
            // Runs in finally, so the bar is hidden even when the cast or the load throws.
            mProgress.hideProgressBar();
        }

    }

    @Override
    public void loadSkin(Resources res) {
    }

    @Override
    public void onClick(View v) {
        if (v == mBackImg) {
            finish();
        }
    }
}
