/*
 * Loads one project's detail by the "projectInfoId" extra and shows it as HTML in a WebView.
 * onCreate configures the WebView and starts a background task with that id. onPostExecute then
 * receives the project item and loads its content into the WebView when that content is non-empty.
 * It also hides the progress bar and toggles the placeholder image.
 */
package com.dravovia.mobileuniversity.scientific;

import com.dravovia.mobileuniversity.scientific.util.TaskId;
import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.scientific.model.ExtensionProjectItem;
import com.dravovia.mobileuniversity.scientific.task.ScientificTask;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.android.Task;
import com.solrifen.xjtu.R;

/**
 * @功能概要：项目详细信息
 */
public class ExtensionProjectDetailActivity extends BaseActivity {
	
	private RelativeLayout backgroundLayout,titleLayout;
	private Button item01Button,item02Button;
	private ImageView backButton,nodata;
	private ProgressTools mProgress;
	private WebView webView;
	private ExtensionProjectItem item;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scientfic_extension_project_detail);
		backgroundLayout=(RelativeLayout) findViewById(R.id.my_background_layout);
		titleLayout=(RelativeLayout) findViewById(R.id.title_Layout);
		backButton = (ImageView) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.webView);
		nodata = (ImageView) findViewById(R.id.nodata);
		mProgress=new ProgressTools(this, getBaseResources());
		
		initWebView();
		String projectInfoId = getIntent().getStringExtra("projectInfoId");
		getData(projectInfoId);
	}
	
	@SuppressLint("JavascriptInterface")
	@SuppressWarnings("deprecation")
	private void initWebView() {
        WebSettings mWebSettings = webView.getSettings();
        // JavaScript, zoom controls and a wide viewport with overview mode let the supplied HTML
        // run its scripts and start zoomed out to the page width.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setLightTouchEnabled(true);
		mWebSettings.setSupportZoom(true);
		mWebSettings.setUseWideViewPort(true);
		mWebSettings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override  
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true after loading the URL here keeps followed links inside this
				// WebView instead of handing them to another app.
				view.loadUrl(url);// 在本webView中显示
				return true;
            }
        });
    }
	
	
	private void getData(String projectInfoId){
		ScientificTask task=new ScientificTask(this);
		task.setId(TaskId.TASK_GETPROJECTINFO);
		addTask(task);
		// The id is the only task argument; the progress bar shown here is hidden again in
		// onPostExecute.
		task.execute(projectInfoId);
		mProgress.showProgressBar();
		
	}
	
	@Override
    public void onPostExecute(Task<?, ?> task, Object[] result) {
        super.onPostExecute(task, result);
        try{
            if(result != null){
                if (task.getId() == TaskId.TASK_GETPROJECTINFO) {
                	item = (ExtensionProjectItem) result[0];
                	// Null or empty content is skipped, which leaves the WebView blank.
                	if (item.getProjectInfoContent()!=null&&!item.getProjectInfoContent().equals("")) {
                		// The base URL gives relative links and resources in the HTML a host to
                		// resolve against; the content is read as UTF-8 HTML.
                		webView.loadDataWithBaseURL("http://std.university.example",item.getProjectInfoContent(), "text/html",  "utf-8", null);//MIME类型(MIME type),知道类型为“text/html”
					}
                }
            }else{
                Toast.makeText(this, "网络连接错误，请重试", Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally{
        	mProgress.hideProgressBar();
            // The placeholder depends on whether an item arrived, not on its content, so an item
            // with empty content hides the placeholder and leaves a blank page.
            if(item==null){
    			nodata.setVisibility(View.VISIBLE);
    		}else {
    			nodata.setVisibility(View.GONE);
    		}
        }
    }

	@Override
	public void onClick(View v) {
		// super.onClick runs first so the base activity still handles its own clicks before the
		// back button closes the screen.
		super.onClick(v);
		if (v == backButton) {
			finish();
		}
	}

	@Override
	public void loadSkin(Resources res) {
		item01Button.setBackgroundDrawable(res.getDrawable(R.drawable.bar01));
		item02Button.setBackgroundDrawable(res.getDrawable(R.drawable.bar01));
	}
	
}
