/*
 * Requests content for the uid from the launching Intent through a TeacherTask and shows the
 * combined HTML in a WebView. makeViews starts the request, then binds the views and configures
 * the WebView. onPreExecute shows a progress indicator. onPostExecute joins the getContent text of
 * every bean in result[0], hides the indicator, and either loads the HTML or replaces the WebView
 * with a no-data view. Links tapped in the page are passed to an external ACTION_VIEW activity
 * instead of loading in place.
 */
package com.dravovia.mobileuniversity.teacher;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.teacher.model.TeacherInfoBean;
import com.dravovia.mobileuniversity.teacher.task.TeacherTask;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.android.Task;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.List;

public class TeacherResumeInfo extends BaseActivity {

    private ImageView mBackBtn;

    private TextView mTitle;
    private View mTitleView;

    private WebView mDetailWeb;
    private RelativeLayout mResumeLayout;
    private ImageView mPhotoImg;
    private TextView mInfoText;
    private TextView mJyjlText;

    /**
     * Created in onCreate before makeViews starts the task, so it already exists when onPreExecute
     * shows it.
     */
    private ProgressTools progressTools;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_personal_resume);
        progressTools = new ProgressTools(this, getBaseResources());
        makeViews();
    }

    private void makeViews() {
        Intent i = getIntent();
        String string = i.getStringExtra("uid");
        // Passes the uid extra, which is null if it was not supplied, as the task's only argument.
        sendRequest(string);
        mBackBtn = (ImageView) findViewById(R.id.back_img);
        mTitle = (TextView) findViewById(R.id.title_text);
        mTitle.setText(R.string.resume);

        mTitleView = findViewById(R.id.resume_new_title_bar);
        mResumeLayout = (RelativeLayout) findViewById(R.id.resume_new_layout);

        mDetailWeb = (WebView) findViewById(R.id.resume_info_new_web);
        mBackBtn.setOnClickListener(this);
        mDetailWeb.getSettings().setJavaScriptEnabled(true);//启用js脚本
        mDetailWeb.getSettings().setBuiltInZoomControls(true);//显示放大缩小
        // Overview mode with a wide viewport fits the page width to the screen, and the zoom
        // controls enabled above let the user enlarge the text.
        mDetailWeb.getSettings().setLoadWithOverviewMode(true);
        mDetailWeb.getSettings().setUseWideViewPort(true);
        mDetailWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link navigation goes to whichever app handles ACTION_VIEW for the URL.
                // Returning true stops the WebView from loading it, even when no app is found and
                // the exception is only printed.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    System.err.println(ex.toString());
                }
                return true;
            }
        });
    }

    /**
     * Id set on the task. onPostExecute here does not check it, since sendRequest is the only
     * place this activity starts a task.
     */
    private final int GET_RESUME = 1001;

    public void sendRequest(String string) {
        TeacherTask task = new TeacherTask(this);

        task.setId(GET_RESUME);

        task.execute(string);
    }

    /**
     * Applies nothing, so the views keep the look set by the layout.
     */
    @Override
    public void loadSkin(Resources resources) {
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id rather than on a tag, so only the back button is handled.
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
        }
    }

    @Override
    public void onPreExecute(Task<?, ?> task) {
        progressTools.showProgressBar();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onPostExecute(Task<?, ?> task, Object[] result) {
        super.onPostExecute(task, result);
        StringBuilder sb = new StringBuilder();
        try {
            // result[0] must be a List of TeacherInfoBean. A null result or null first element
            // leaves sb empty, which leads to the no-data view below. For example, contents
            // "<p>a</p>" and "<p>b</p>" become "<p>a</p><p>b</p>".
            if (result != null && result[0] != null) {
                ArrayList<TeacherInfoBean> mList = new ArrayList<TeacherInfoBean>();
                mList.clear();
                mList.addAll((List<TeacherInfoBean>) result[0]);
                for (TeacherInfoBean teacherInfoBean : mList) {
                    sb.append(teacherInfoBean.getContent());
                }
            }
        } catch (Exception e) {
            // whatever was collected is still shown below
        } finally {
            // Runs after a successful parse or after a cast or getContent failure, so the progress
            // indicator is hidden in both cases.
            progressTools.hideProgressBar();
            // Content that is only whitespace counts as empty. Otherwise the HTML is loaded with a
            // fixed base URL, so relative references in it resolve against that address.
            if (!TextUtils.isEmpty(sb.toString().trim()) && sb.toString() != null) {
                mDetailWeb.loadDataWithBaseURL("http://gr.xjtu.edu.cn/", sb.toString(),
                        "text/html", "utf-8", null);
            } else {
                mDetailWeb.setVisibility(View.GONE);
                // Shows the layout's nodate view in place of the hidden WebView.
                findViewById(R.id.nodate).setVisibility(View.VISIBLE);
            }
        }
    }
}
