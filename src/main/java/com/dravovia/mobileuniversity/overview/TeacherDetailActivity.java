/*
 * Shows a teacher's profile: a name, a department and subject line, a photo, and an HTML body of
 * research field, work history, projects, results and contact details in a WebView. The main data
 * arrives through an OkHttp GET keyed by the id of a parcelable bean from the launching intent.
 * Its callbacks run off the UI thread and pass view work to runOnUiThread. A second path, through
 * the Task callbacks, stores a Person and writes the banner bitmap on a worker thread. That thread
 * posts COMPLETE or FAIL to ResumeHandler, which fills the same views. Footer buttons step the
 * WebView text size between -2 and 2.
 */
package com.dravovia.mobileuniversity.overview;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dravovia.mobileuniversity.common.FileUtil;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.overview.model.Person;
import com.dravovia.mobileuniversity.overview.model.YuanshiDetailBean;
import com.dravovia.mobileuniversity.overview.model.YuanshiIntroduceBean;
import com.dravovia.mobileuniversity.overview.model.YuanshiMsgBean;
import com.dravovia.mobileuniversity.overview.task.GetPersonTask;
import com.dravovia.mobileuniversity.utils.OkHttpUtil;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.android.Task;
import com.squareup.picasso.Picasso;
import com.solrifen.xjtu.R;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 个人简介
 */
public class TeacherDetailActivity extends BaseActivity {
    //默认字体大小 0为系统默认，范围为-2到2
    private int mTextSize = 0;
    /**
     * Created in initData before the task and request start; each load outcome hides it again.
     */
    private ProgressTools mProgress;
    
    private View mTitleLayout;
    private View mTopLayout;
    private View mFooterLayout;
    private TextView mPersonName;
    private TextView mPersonInfo;
    private ImageView mPersonPhoto;
    private WebView mWebView;
    /**
     * Placeholder made visible when the request fails, the JSON can't be used, or the task yields
     * no Person.
     */
    private ImageView mImgNoData;
    
    private TextView mTitleText;
    private ImageView mBackImage;
    private ImageView mWebZoomInImage;
    private ImageView mWebZoomOutImage;
    /**
     * 个人简介的html模板
     */
    private String HTML_PATTERN = "<style type=\"text/css\"> body { margin-left: 0px; margin-top: 10px;} </style><p><div style=\"color:#FFFFFF; width:179px; height:28px;line-height:28px; background-image:url(bar01.png); font-size:14px\">&nbsp;&nbsp;研究领域或方向</div></p><p><div style=\"margin-left:10px; font-size:14px\">%s</div></p><p><div style=\"color:#FFFFFF; width:179px; height:28px; line-height:28px;background-image:url(bar01.png); font-size:14px\">&nbsp;&nbsp;工作简历</div></p><p><div style=\"margin-left:10px; font-size:14px\">%s</div></p><p><div style=\"color:#FFFFFF; width:179px; height:28px; line-height:28px;background-image:url(bar01.png); font-size:14px\">&nbsp;&nbsp;科研项目</div></p><p><div style=\"margin-left:10px; font-size:14px\">%s</div></p><p><div style=\"color:#FFFFFF; width:179px; height:28px; line-height:28px;background-image:url(bar01.png); font-size:14px\">&nbsp;&nbsp;学术及科研成果</div></p><p><div style=\"margin-left:10px; font-size:14px\">%s</div></p><p><div style=\"color:#FFFFFF; width:179px; height:28px; line-height:28px;background-image:url(bar01.png); font-size:14px\">&nbsp;&nbsp;联系方式 </div></p><p><div style=\"margin-left:10px; font-size:14px\">%s</div></p>";
    /**
     * 背景图片的文件名
     */
    private String BANNER_FILE_NAME = "bar01.png";
    /**
     * 背景图片的本地地址
     */
    private String mBannerFile;
    /**
     * 皮肤所在的本地根目录
     */
    private String mBannerPath;
    
    /**
     * 从图片--转换至 文件是否成功
     */
    private boolean ret;
    
    /**
     * 教师信息体
     */
    private Person mPerson;
    /**
     * Set only from the network response; onClick passes it to OverviewImageActivity, so it is
     * null until a response has been shown.
     */
    private String mPhotoUrl;
    /**
     * 教师所在部门名称
     */
    private String mDepartmentName;
    
    /**
     * Built in onCreate on the main thread, so messages posted by PrepareBitmapThread are handled
     * on the UI thread.
     */
    private Handler mHandler;
    /**
     * What code ResumeHandler reads: COMPLETE means the banner file was written, so the skin
     * directory becomes the WebView base URL; FAIL falls back to the asset folder.
     */
    private final int COMPLETE = 1;
    private final int FAIL = 2;
    /**
     * Holds the activity, so callback code and getContactInfo can reach Picasso and string
     * resources without qualifying this.
     */
    private Context context = this;

    /* (non-Javadoc)
     * @see com.dravovia.orframework.android.BaseActivity#loadSkin(android.content.res.Resources)
     */
    @Override
    public void loadSkin(Resources res) {
        // Uses view fields assigned in initViews, so it only works once those lookups have run.
        mTopLayout.setBackgroundDrawable(res.getDrawable(R.drawable.list05));
        mPersonPhoto.setImageResource(R.drawable.view_picture_02);
        
        mFooterLayout.setBackgroundDrawable(res.getDrawable(R.drawable.btbar));
        mWebZoomInImage.setBackgroundDrawable(res.getDrawable(R.drawable.bt_bar_size02));
        // mWebZoomInImage is the button that onClick uses to shrink the text, and mWebZoomOutImage
        // the one that enlarges it.
        mWebZoomOutImage.setBackgroundDrawable(res.getDrawable(R.drawable.bt_bar_size01));
    }

    /* (non-Javadoc)
     * @see com.dravovia.orframework.android.BaseActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.overview_activity_resume);

        // Created before any worker thread can post COMPLETE or FAIL to it.
        mHandler = new ResumeHandler();
        
        initViews();
        // Runs after initViews because the callbacks and the progress bar use the looked-up views.
        initData();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        //状态栏
        mTitleLayout = findViewById(R.id.overview_resume_title);
        //头部
        mTopLayout = findViewById(R.id.overview_layout_resume_top);
        //底部
        mFooterLayout = findViewById(R.id.overview_resume_footer);
        //标题文本
        mTitleText = (TextView)findViewById(R.id.universityoverview_tv_title_text);
        //返回按钮
        mBackImage = (ImageView)findViewById(R.id.universityoverview_img_title_back);
        //个人简介
        mWebView = (WebView)findViewById(R.id.overview_webview_resume);
        
        //姓名
        mPersonName = (TextView)findViewById(R.id.overview_tv_resume_name);
        //详细信息
        mPersonInfo = (TextView)findViewById(R.id.overview_tv_resume_info);
        //头像
        mPersonPhoto = (ImageView)findViewById(R.id.overview_img_resume_head);
        
        //图片--字体缩小
        mWebZoomInImage = (ImageView)findViewById(R.id.overview_img_footer_zoomin);
        //图片--字体增大
        mWebZoomOutImage = (ImageView)findViewById(R.id.overview_img_footer_zoomout);
        
        mImgNoData = (ImageView) findViewById(R.id.img_no_data);
        
        // The activity itself listens; onClick tells the buttons apart by view id.
        mBackImage.setOnClickListener(this);
        mWebZoomInImage.setOnClickListener(this);
        mWebZoomOutImage.setOnClickListener(this);
        
        mTitleText.setText(R.string.overview_teacher_info);
        
        //设置支持本地文件路径 
        mWebView.getSettings().setAllowFileAccess(true); 
        mWebView.clearCache(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.setHorizontalScrollBarEnabled(false);
    }

    /**
     * 
     * 初始化数据，进行从Web服务读取数据的任务
     */
    private void initData() {
        getIntent().getStringExtra("Content-Url");
        // Only the ResumeHandler path shows this department name; the network path shows the
        // department from the response.
        mDepartmentName = getIntent().getStringExtra("PERSON-DEPARTMENT-NAME");
        mProgress = new ProgressTools(this, getBaseResources());
        new GetPersonTask(this);
        mProgress.showProgressBar();

        //创建共享皮肤的文件夹
        mBannerPath = getDir("skin", Context.MODE_PRIVATE).getAbsolutePath();
        // The banner path is the private skin directory plus the separator and bar01.png, the same
        // name the HTML template refers to.
        mBannerFile = mBannerPath + File.separator + BANNER_FILE_NAME;
        //生成标题文本的背景图片
        Bitmap bitmap = BitmapFactory.decodeResource(getBaseResources(), R.drawable.bar01);
        // The result picks the base URL when the network data is rendered: the skin directory on
        // success, the asset folder otherwise.
        ret = FileUtil.writeBitmapToFile(bitmap, mBannerFile);
        // The intent must carry a parcelable under "yuanshi_detail"; its id is appended to
        // GET_DETAIL.
        YuanshiDetailBean bean = (YuanshiDetailBean)this.getIntent().getParcelableExtra("yuanshi_detail");
        // OkHttp calls onFailure or onResponse on a background thread, so each callback posts its
        // view changes to the UI thread.
        OkHttpUtil.runGet(GET_DETAIL + bean.getId(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("result_fail", call.toString() + "");
                // Hides the progress bar and shows the no-data image, the same end state as an
                // unusable response.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgress.hideProgressBar();
                        mImgNoData.setVisibility(View.VISIBLE);
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body at once and can be called only once, so the text
                // is kept for logging and parsing.
                final String result = response.body().string();
                Log.i("result_success", result);
                YuanshiMsgBean msgbean = null;
                // A parse exception is caught and leaves msgbean null, which leads to the no-data
                // branch below.
                try {
                    msgbean = JSON.parseObject(result, YuanshiMsgBean.class);
                } catch (RuntimeException e) {
                    Log.i("result_fail", e.toString());
                }
                // A null message and a message without a data list are treated the same way.
                final YuanshiIntroduceBean bean = (msgbean == null) ? null : msgbean.getDataList();
                if (bean == null) {
                    TeacherDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProgress.hideProgressBar();
                            mImgNoData.setVisibility(View.VISIBLE);
                        }
                    });
                    // Returning here keeps the success runnable from being posted.
                    return;
                }
                TeacherDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgress.hideProgressBar();
                        // HTML_PATTERN has five %s slots, filled in order: research field, work
                        // history, projects, academic results and the contact HTML; null strings
                        // print as "null".
                        String content = String.format(HTML_PATTERN, bean.getResearchField(), bean.getJobResume(), bean.getResearchProject(),
                                bean.getAcademicResults(), getContactInfo(bean.getContactWay().getTel(), bean.getContactWay().getEmail(), bean.getContactWay().getAddr(),
                                        bean.getContactWay().getUrl()));
                        mPersonName.setText(bean.getName());
                        // Picasso fetches the image asynchronously and sets it on the ImageView
                        // when it arrives.
                        Picasso.with(context)
                                .load(bean.getImage())
                                .into(mPersonPhoto);
                        mPhotoUrl = bean.getImage();
                        // The photo becomes clickable only once there is a URL to open
                        // full-screen.
                        mPersonPhoto.setOnClickListener(TeacherDetailActivity.this);
                        mPersonInfo.setText("部门:" + bean.getDepartName() + "\n学科:" + bean.getSubject());
                        // With this base URL, the template's relative bar01.png resolves to the
                        // file written in initData.
                        String path = "file://" + mBannerPath + File.separator;
                        if (ret) {//设置字符编码
                            mWebView.loadDataWithBaseURL(path, content, "text/html", "UTF-8", null);
                        } else {
                            // Fallback base URL, used when writing the banner file failed.
                            mWebView.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "UTF-8", null);
                        }

                    }
                });

            }
        });

    }
    /**
     * Endpoint prefix; the detail bean's id is appended to it to form the request URL.
     */
    private String GET_DETAIL = "http://mobile.example:8097/NewUniversityWS/rest/mobileOverview/academicianDetailsById/";
    private String getContactInfo(String tel, String email, String addr, String url) {
        // Concatenates each localized label with its value and a <br /> line break; a tel of "123"
        // yields the tel label, then "123<br />", then the email line, and so on.
        return context.getString(R.string.overview_resume_tel) + tel + "<br />" + context.getString(R.string.overview_resume_email) + email + "<br />"
                + context.getString(R.string.overview_resume_addr) + addr + "<br />"
                + context.getString(R.string.overview_resume_homepage) + url + "<br />";
    }
    /* (non-Javadoc)
     * @see com.dravovia.orframework.android.BaseActivity#onPreExecute(com.dravovia.orframework.android.Task)
     */
    @Override
    public void onPreExecute(Task<?, ?> task) {
        super.onPreExecute(task);
        mProgress.showProgressBar();
    }

    /* (non-Javadoc)
     * @see com.dravovia.orframework.android.BaseActivity#onPostExecute(com.dravovia.orframework.android.Task, java.lang.Object[])
     */
    @Override
    public void onPostExecute(Task<?, ?> task, Object[] result) {
        super.onPostExecute(task, result);
        try {
            // Returning here still runs the finally block, so the progress bar is hidden and, with
            // no Person, the no-data image appears.
            if((result == null) || (result[0] == null)) {
                return;
            }
            mPerson = (Person)result[0];
            //获取标题图片并保存为文件
            Thread t = new PrepareBitmapThread();
            // The bitmap write runs off the UI thread; its outcome comes back through mHandler.
            t.start();
        } finally {
            // Runs on every path, including the early return and a failing cast.
            mProgress.hideProgressBar();
            if (mPerson == null) {
                mImgNoData.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        // Nothing to reload before the task has delivered a Person.
        if((mPerson == null) || (mPersonPhoto == null)) {
            return;
        }

        try{
            // Reloads the photo on each resume; Picasso's error drawable covers a load that fails
            // later.
            Picasso.with(this)
                     .load(mPerson.getPhoto())
                     .error(R.drawable.list_view_pic_02)
                     .into(mPersonPhoto);
          } catch(Exception e){
            // Covers a load call that throws at once, by showing the placeholder drawable.
            Picasso.with(this)
                   .load(R.drawable.list_view_pic_02)
                   .into(mPersonPhoto);
        }
        
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch(v.getId()) {
            case R.id.overview_img_footer_zoomin: //字体缩小按钮
                mTextSize--;
                // Clamps the level; pressing shrink at -2 gives -3, which is reset to -2.
                if(mTextSize < -2) {
                    mTextSize = -2;
                }
                // Applies the clamped level to the WebView.
                getWebTextSize();//设置字体大小
                break;
            case R.id.overview_img_footer_zoomout: //字体增大按钮
                mTextSize++;
                if(mTextSize > 2) {
                    mTextSize = 2;
                }
                getWebTextSize();//设置字体大小
                break;
            case R.id.overview_img_resume_head:  //头像
                //打开全屏显示图片
                Intent intent = new Intent();
                intent.setClass(this, OverviewImageActivity.class);
                // Passes the URL from the network response, which may still be null.
                intent.putExtra("Content-Url", mPhotoUrl);
                startActivity(intent);
                break;
            case R.id.universityoverview_img_title_back: //返回
                finish();
                break;
            default: break;
        }
    }

    /**
     * 设置字体大小
     */
    private void getWebTextSize() {
        // Maps levels -2..2 to SMALLEST..LARGEST; any other value resets the level to 0 and
        // NORMAL.
        switch(mTextSize) {
        case -2:
            mWebView.getSettings().setTextSize(TextSize.SMALLEST);
            break;
        case -1:
            mWebView.getSettings().setTextSize(TextSize.SMALLER);
            break;
        case 0:
            mWebView.getSettings().setTextSize(TextSize.NORMAL);
            break;
        case 1:
            mWebView.getSettings().setTextSize(TextSize.LARGER);
            break;
        case 2:
            mWebView.getSettings().setTextSize(TextSize.LARGEST);
            break;
        default:
            mTextSize = 0;
            mWebView.getSettings().setTextSize(TextSize.NORMAL);
            break;
        }
    }
    
    /**
     * 当读取到Person对象时创建的Handler，用来初始显示界面内容
     *
     */
    private class ResumeHandler extends Handler{
        /**
         * Reads mPerson, which onPostExecute stores before it starts the thread that posts this
         * message.
         */
        public void handleMessage(Message msg) {
            mPersonName.setText(mPerson.getPersonName());
            mPersonInfo.setText(mDepartmentName);
            try{
                Picasso.with(TeacherDetailActivity.this)
                         .load(mPerson.getPhoto())
                         .error(R.drawable.list_view_pic_02)
                         .into(mPersonPhoto);
              } catch(Exception e){
                Picasso.with(TeacherDetailActivity.this)
                       .load(R.drawable.list_view_pic_02)
                       .into(mPersonPhoto);
            }
            // Fills the same five-slot template from the Person fields, with contact HTML built by
            // Person itself.
            String content = String.format(HTML_PATTERN, mPerson.getStudyField(),
                    mPerson.getResume(), mPerson.getStudyProj(), mPerson.getStudyAchieve(),
                    mPerson.getContactInfo(TeacherDetailActivity.this));
            // The message code chooses the base URL, so bar01.png comes from the written file or
            // from the assets.
            switch(msg.what) {
            case COMPLETE:
                String path = "file://" + mBannerPath + File.separator;
                //设置字符编码
                mWebView.loadDataWithBaseURL(path, content, "text/html", "UTF-8", null);
                break;
            case FAIL:
                mWebView.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "UTF-8", null);
                break;
            }
            // The photo becomes clickable only after the content is filled.
            mPersonPhoto.setOnClickListener(TeacherDetailActivity.this);
        }
    }
    
    private class PrepareBitmapThread extends Thread {
        public void run() {
            //生成标题文本的背景图片
            Bitmap bitmap = BitmapFactory.decodeResource(getBaseResources(), R.drawable.bar01);
            // This local ret shadows the field; only the message code carries the result.
            boolean ret = FileUtil.writeBitmapToFile(bitmap, mBannerFile);
            
            // Exactly one of the two messages is sent, so the handler always renders the content
            // once per thread run.
            if(ret) {
                mHandler.sendEmptyMessage(COMPLETE);
            } else {
                mHandler.sendEmptyMessage(FAIL);
            }
        }
    }
}
