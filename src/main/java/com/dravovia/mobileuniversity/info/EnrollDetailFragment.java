/*
 * Shows the detail of one enrollment item as HTML in a WebView, or a "no data" image when nothing
 * usable arrives. onCreate reads the item id and a "type" string from the arguments. onCreateView
 * binds the views and then calls initData, which needs those views and starts a background task
 * with the id. The task's callbacks show the progress bar and then hand back the result that fills
 * the page. Link clicks inside the page go to an external ACTION_VIEW activity. Two footer buttons
 * step a text-size level that is mapped to WebSettings sizes.
 */
package com.dravovia.mobileuniversity.info;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.info.model.EnrollInfo;
import com.dravovia.mobileuniversity.info.task.GetEnrollDetailInfoTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.solrifen.xjtu.R;

public class EnrollDetailFragment extends BaseFragment {

    private WebView mWeb;
    private ImageView mNodate;
    private RelativeLayout mFooterLayout;
    private String mID;
    private String mType;

    private ImageView mSmallText;
    private ImageView mLargeText;

    private ProgressTools pt;

    /**
     * Text-size level chosen by the footer buttons: 0 is normal, and onClick keeps it between -2
     * and 2.
     */
    private int textSize = 0;


    /**
     * The arguments are expected to carry InfoConstants.KEY_ID and "type", as
     * InfoDetailFragmentActivity builds them.
     */
    public static EnrollDetailFragment newInstance(Bundle args) {
        EnrollDetailFragment fragment = new EnrollDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to "" only when there is no arguments bundle at all; a bundle that lacks the
        // key yields whatever getString returns.
        mID = getArguments() != null ? getArguments().getString(InfoConstants.KEY_ID) : "";
        mType = getArguments() != null ? getArguments().getString("type") : "";
        // Created here, before the view exists, so it is ready when the task's onPreExecute shows
        // the bar.
        pt = new ProgressTools(getActivity(), getBaseResources());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.enroll_detail_content_layout, container, false);
        mWeb = (WebView) v.findViewById(R.id.news_content_web);
        mNodate = (ImageView) v.findViewById(R.id.nodate);
        mFooterLayout = (RelativeLayout) v.findViewById(R.id.footer_layout);
        mSmallText = (ImageView) v.findViewById(R.id.small_txt_img);
        mLargeText = (ImageView) v.findViewById(R.id.large_txt_img);

        initData();

        return v;

    }

    private void initData() {
        mWeb.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mWeb.getSettings().setJavaScriptEnabled(true);
        // Links are opened outside the WebView
        mWeb.setWebViewClient(new WebViewClient() {
                                  @Override
                                  public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                      // Every navigation request becomes an ACTION_VIEW intent for
                                      // that URL, and returning true keeps the WebView from
                                      // loading it itself.
                                      Intent i = new Intent(Intent.ACTION_VIEW);
                                      i.setData(Uri.parse(url));
                                      try {
                                          getActivity().startActivity(i);
                                      } catch (ActivityNotFoundException e) {
                                          // If no installed app can open the URL, the error is
                                          // only printed and the click has no visible effect.
                                          System.err.println(e.toString());
                                      }
                                      return true;
                                  }
                              }
        );

        // The fragment is the listener for both buttons; onClick tells them apart by comparing
        // view identity.
        mSmallText.setOnClickListener(this);
        mLargeText.setOnClickListener(this);

        // The task gets this fragment as its callback target, so its start and result arrive in
        // onPreExecute and onPostExecute below.
        GetEnrollDetailInfoTask task = new GetEnrollDetailInfoTask(this);
        task.execute(mID);

    }

    @Override
    public void onPreExecute(Task<?, ?> task) {

        pt.showProgressBar();
    }

    @Override
    public void onPostExecute(Task<?, ?> task, Object[] result) {
        super.onPostExecute(task, result);
        // flag is set only after a non-null first element has been cast into ei, so flag true
        // implies ei is non-null.
        boolean flag = false;
        EnrollInfo ei = null;

        try {
            if (result == null || result[0] == null) {
                flag = false;
            } else {
                if (result[0] != null) {
                    ei = (EnrollInfo) result[0];
                }
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        } finally {

            // Runs in finally so the progress bar is hidden even when the cast of result[0]
            // throws.
            pt.hideProgressBar();
            // The short-circuit means ei is dereferenced only when flag is true. A null or empty
            // content string is treated the same as a failed load.
            if (!flag || TextUtils.isEmpty(ei.getEnrollmentContent())) {
                mNodate.setVisibility(View.VISIBLE);
                mWeb.setVisibility(View.GONE);
            } else {
                // Both known types load the same content against the same base URL, so relative
                // links in the HTML resolve against that host.
                if (mType.equals("2")) {
                    mWeb.loadDataWithBaseURL("http://yz.campus.example", ei.getEnrollmentContent(), "text/html", "utf-8", null);
                } else if (mType.equals("1")) {
                    mWeb.loadDataWithBaseURL("http://yz.campus.example", ei.getEnrollmentContent(), "text/html", "utf-8", null);
                }

            }
        }
    }


    @Override
    public void onClick(View v) {
        if (v == mSmallText) {
            // Example: from level 0, three taps on the small button give -1, -2, then -3, which is
            // clamped back to -2, so the size stays SMALLEST.
            textSize--;
            if (textSize < -2)
                textSize = -2;
            getWebTextSize();
        } else if (v == mLargeText) {
            textSize++;
            if (textSize > 2)
                textSize = 2;

            getWebTextSize();
        }
    }

    @Override
    public void loadSkin(Resources res) {
        // Applies the footer and button backgrounds from whatever skin Resources the base class
        // supplies.
        mFooterLayout.setBackgroundDrawable(res.getDrawable(R.drawable.btbar));
        mSmallText.setBackgroundDrawable(res.getDrawable(R.drawable.bt_bar_size02));
        mLargeText.setBackgroundDrawable(res.getDrawable(R.drawable.bt_bar_size01));
    }

    /**
     * Maps levels -2..2 to SMALLEST through LARGEST. Any other value resets the level to 0 and
     * applies NORMAL.
     */
    private void getWebTextSize() {
        switch (textSize) {
            case -2:
                mWeb.getSettings()
                        .setTextSize(WebSettings.TextSize.SMALLEST);
                break;
            case -1:
                mWeb.getSettings()
                        .setTextSize(WebSettings.TextSize.SMALLER);
                break;
            case 0:
                mWeb.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                break;
            case 1:
                mWeb.getSettings().setTextSize(WebSettings.TextSize.LARGER);
                break;
            case 2:
                mWeb.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
                break;
            default:
                textSize = 0;
                mWeb.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                break;
        }

    }


}
