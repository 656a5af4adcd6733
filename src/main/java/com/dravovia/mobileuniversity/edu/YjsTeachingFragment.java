/*
 * Shows one paged list of YJS records, filtered by one keyword criterion at a time. The editor
 * action writes the keyword into the field the filter label names, sets the other keyword fields
 * to "-1" and asks for page 0. Pull to refresh then reuses those fields. The first request is sent
 * at the end of onViewCreated, after netid is read. onPostExecute replaces the list on page 0,
 * appends later pages and drops a page equal to the counter.
 */
package com.dravovia.mobileuniversity.edu;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.mobileuniversity.common.widget.ActionSheet;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.edu.adapter.YjsTeachingAdapter;
import com.dravovia.mobileuniversity.edu.model.YjsTeachingBean;
import com.dravovia.mobileuniversity.edu.task.GetYjsTeachingListTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class YjsTeachingFragment extends BaseFragment implements ActionSheet.ActionSheetListener {

    private PullToRefreshListView mListView;
    private ImageView nodataView;
    private EditText mSearchEdit;
    private RelativeLayout mFilterLayout;
    private TextView mFilterText;

    private List<YjsTeachingBean> mData;
    private YjsTeachingAdapter mAdapter;
    /**
     * Last page appended to mData; pull up requests this value plus one.
     */
    private int mCurrentPageIndex = 0;
    private ProgressTools pt;
    private String netid;
    /**
     * "-1" marks a criterion as unset; searches replace one of classNo, name, className or paper
     * and pass xueji on as it is.
     */
    private String classNo = "-1";
    private String name = "-1";
    private String className = "-1";
    private String paper  = "-1";
    private String xueji  = "-1";

    public static YjsTeachingFragment newInstance(Bundle args){
        YjsTeachingFragment fragment = new YjsTeachingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pt = new ProgressTools(getActivity(), getBaseResources());
        mData = new ArrayList<YjsTeachingBean>();
        mAdapter = new YjsTeachingAdapter(getActivity(), mData);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edu_yanjiusheng, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mListView = (PullToRefreshListView) view.findViewById(R.id.content_listView);
        nodataView = (ImageView) view.findViewById(R.id.nodata);
        mSearchEdit = (EditText) view.findViewById(R.id.search_edit);
        mFilterLayout = (RelativeLayout) view.findViewById(R.id.search_filter_layout);
        mFilterText = (TextView) view.findViewById(R.id.filter_text);

        mFilterLayout.setOnClickListener(this);

        // BOTH lets the list be pulled down to reload and up to load more.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(nodataView);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The counter is reset before the page-0 request, so its result replaces the list.
                mCurrentPageIndex = 0;
                sendRequest(classNo, name, className,paper, xueji, 0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The counter advances only in onPostExecute, when this page's result arrives.
                sendRequest(classNo, name, className, paper, xueji, mCurrentPageIndex + 1);
            }
        });

        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (TextUtils.isEmpty(v.getText())) {
                    Toast.makeText(getActivity(), "请输入关键字", Toast.LENGTH_SHORT).show();
                } else {
                    // The typed text is kept in the chosen filter field, so later pulls page the
                    // same search.
                    String searchText = v.getText().toString();
                    if (mFilterText.getText().toString().equals("学号")) {
                        // This sends page 0 without touching mCurrentPageIndex; the page-0 result
                        // resets it in onPostExecute.
                        sendRequest(classNo = searchText, name = "-1", className = "-1",paper = "-1", xueji,0);
                    } else if (mFilterText.getText().toString().equals("姓名")) {
                        sendRequest(classNo = "-1", name = searchText, className = "-1", paper = "-1",xueji, 0);
                    } else if (mFilterText.getText().toString().equals("班级")) {
                        sendRequest(classNo = "-1", name = "-1", className = searchText, paper = "-1",xueji, 0);
                    } else if (mFilterText.getText().toString().equals("题目")) {
                        sendRequest(classNo = "-1", name = "-1", className = "-1", paper = searchText,xueji, 0);
                    }
                }
                // Returns true whether or not a search was sent, so the editor action is always
                // consumed here.
                return true;
            }
        });

        // netid is the first task argument, so it has to be set before this initial request.
        netid = ((MJTUApp) getActivity().getApplication()).loginInfo.getUserId();
        sendRequest(classNo, name, className, paper,xueji,0);
    }

    public void sendRequest(String classNo, String name, String className, String paper, String xueji,int index) {
        GetYjsTeachingListTask task = new GetYjsTeachingListTask(this);
        // Arguments: netid, classNo, name, className, paper, xueji, then the page index as a
        // string. No task id is set, and onPostExecute treats every result the same.
        task.execute(new String[]{netid, classNo, name, className,paper, xueji, index + ""});
    }

    @Override
    public void loadSkin(Resources res) {

    }

    @Override
    public void onPreExecute(Task<?, ?> task) {
        pt.showProgressBar();
    }

    @Override
    public void onPostExecute(Task<?, ?> task, Object[] result) {
        // The spinner and the refresh header end before the null check, so they also stop on a
        // null result.
        pt.hideProgressBar();
        mListView.onRefreshComplete();
        if (result != null && result[0] != null) {
            int index = Integer.parseInt(result[1].toString());
            // Page 0 clears the list and resets the counter. An index equal to the counter is a
            // page already added and is dropped. Otherwise the counter goes up by one and rows are
            // appended; with counter 1, page 2 sets it to 2, and a repeated page 2 then returns
            // early.
            if (index == 0) {
                mData.clear();
                mCurrentPageIndex = 0;
            } else {
                if (index == mCurrentPageIndex) {
                    return;
                }
                mCurrentPageIndex++;
            }
            mData.addAll((Collection<YjsTeachingBean>) result[0]);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mFilterLayout) {
            // There are four buttons, and their order fixes the indices 0 to 3 used in
            // onOtherButtonClick.
            ActionSheet.createBuilder(getActivity(), getChildFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles("学号", "姓名", "班级", "论文题目")
                    .setCancelableOnTouchOutside(true)
                    .setListener(this).show();
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Index 3 sets the label "题目", not the button title, because the editor action compares
        // against "题目". Changing the label does not reload the list.
        if (index == 0) {
            mFilterText.setText("学号");
        } else if (index == 1) {
            mFilterText.setText("姓名");
        } else if (index == 2) {
            mFilterText.setText("班级");
        } else if (index == 3) {
            mFilterText.setText("题目");
        }
    }
}
