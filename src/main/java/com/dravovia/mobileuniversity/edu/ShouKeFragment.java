/*
 * Shows two paged lists of records, BKS and YJS, and a footer radio group switches between them by
 * swapping the list's adapter. Each kind keeps its own filter strings, its own page counter and
 * its own task type. A request is built from those fields plus netid, and onPostExecute routes the
 * result by task id into the matching list. Pull down reloads page 0 and pull up asks for the next
 * page. The search box and the filter sheet decide which criterion the keyword fills, and a String
 * posted on EventBus changes the year range and reloads.
 */
package com.dravovia.mobileuniversity.edu;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.mobileuniversity.common.widget.ActionSheet;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.edu.adapter.ShouKeAdapter;
import com.dravovia.mobileuniversity.edu.adapter.ShouKeYjsAdapter;
import com.dravovia.mobileuniversity.edu.model.ShouKeBksBean;
import com.dravovia.mobileuniversity.edu.model.ShouKeYjsBean;
import com.dravovia.mobileuniversity.edu.task.GetShouKeListTask;
import com.dravovia.mobileuniversity.edu.task.GetShouKeYjsListTask;
import com.dravovia.mobileuniversity.utils.StringUtils;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides handling the filter sheet, the fragment is the click listener for the filter layout and
 * the callback target for both list tasks.
 */
public class ShouKeFragment extends BaseFragment implements ActionSheet.ActionSheetListener {

    private PullToRefreshListView mListView;
    private RadioGroup mFooterGroup;
    private ImageView nodataView;
    private EditText mSearchEdit;
    private RelativeLayout mFilterLayout;
    private TextView mFilterText;

    private List<ShouKeBksBean> mData;
    private ShouKeAdapter mAdapter;

    private List<ShouKeYjsBean> mYjsData;
    private ShouKeYjsAdapter mYjsAdapter;

    /**
     * Last BKS page appended to mData; pull up requests this value plus one, and it only moves
     * forward when that page's result arrives.
     */
    private int mCurrentPageIndex = 0;
    /**
     * Same counter as mCurrentPageIndex, but for the YJS list and mYjsData.
     */
    private int mPageIndex = 0;
    private ProgressTools pt;
    private String year = "100";// 100  全部
    /**
     * "-1" is the value the defaults and search() use for a criterion that is not set.
     */
    private String className = "-1";
    private String classNo = "-1";
    private String banji = "-1";
    /**
     * The YJS filters change only when a YJS request is built, so switching tabs keeps each kind's
     * own keyword and year.
     */
    private String yearYjs = "100";// 100  全部
    private String classNameYjs = "-1";
    private String classNoYjs = "-1";
    private String banjiYjs = "-1";
    private String netid;

    public static final int BKS = 1;
    public static final int YJS = 2;
    private int mCurrentType = 1;

    public static ShouKeFragment newInstance(Bundle args){
        ShouKeFragment fragment = new ShouKeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets onEvent receive year changes; onDestroyView unregisters, so
        // onViewCreated registers again when the view is rebuilt.
        EventBus.getDefault().register(this);
        pt = new ProgressTools(getActivity(), getBaseResources());
        mData=new ArrayList<ShouKeBksBean>();
        mAdapter = new ShouKeAdapter(getActivity(), mData);
        mYjsData = new ArrayList<ShouKeYjsBean>();
        mYjsAdapter = new ShouKeYjsAdapter(getActivity(), mYjsData);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_edu_shouke, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // netid must be read before the first request, which the radio group check below triggers.
        netid = ((MJTUApp) getActivity().getApplication()).loginInfo.getUserId();

        mListView = (PullToRefreshListView) view.findViewById(R.id.content_listView);
        mFooterGroup = (RadioGroup) view.findViewById(R.id.footer_option_group);
        nodataView = (ImageView) view.findViewById(R.id.nodata);
        mSearchEdit = (EditText) view.findViewById(R.id.search_edit);
        mFilterLayout = (RelativeLayout) view.findViewById(R.id.search_filter_layout);
        mFilterText = (TextView) view.findViewById(R.id.filter_text);

        mFilterLayout.setOnClickListener(this);

        mListView.setEmptyView(nodataView);
        // BOTH turns on pull down (reload page 0) and pull up (next page).
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting the counter first means the page-0 result is treated as a full
                // replacement in onPostExecute.
                if (mCurrentType== BKS) {
                    mCurrentPageIndex = 0;
                    sendRequest4Bks(year, classNo, className, banji, mCurrentPageIndex);
                }else{
                    mPageIndex=0;
                    sendRequest4Yjs(yearYjs, classNoYjs, classNameYjs, banjiYjs, mPageIndex);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (mCurrentType== BKS) {
                    // The counter is not advanced here; for example with mCurrentPageIndex at 2
                    // this requests page 3, and the counter becomes 3 only when that page comes
                    // back.
                    sendRequest4Bks(year, classNo, className, banji, mCurrentPageIndex+1);
                }else {
                    sendRequest4Yjs(yearYjs, classNoYjs, classNameYjs, banjiYjs, mPageIndex+1);
                }

            }
        });

        mFooterGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each adapter keeps its own list, so switching shows the other kind's rows at
                // once while search(true) reloads it from page 0.
                if (checkedId == R.id.benkesheng_rb) {
                    mCurrentType = BKS;
                    mListView.setAdapter(mAdapter);
                } else if (checkedId == R.id.yanjiusheng_rb) {
                    mCurrentType = YJS;
                    mListView.setAdapter(mYjsAdapter);
                }
                search(true);
            }
        });

        // Checking by code fires the listener above, which sets the BKS adapter and sends the
        // first request, so this must come after setOnCheckedChangeListener.
        mFooterGroup.check(R.id.benkesheng_rb);

        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Empty text only shows a toast and consumes the action; otherwise the search runs
                // and false lets the default editor handling continue.
                boolean result = true;
                if (StringUtils.isEmpty(v.getText().toString())) {
                    Toast.makeText(getActivity(), "请输入关键字", Toast.LENGTH_SHORT).show();
                } else {
                    result = false;
                    search(false);
                }
                return result;
            }
        });
    }

    /**
     * Writes the keyword into the criterion named by the filter label, sets the other one to "-1",
     * resets the page to 0 and requests the shown kind. With isSwitch true, empty text becomes
     * "-1" so a tab switch lists without a keyword. A label other than "班级" or "名称" sends nothing.
     */
    private void search(boolean isSwitch) {
        String searchText = mSearchEdit.getText().toString();
        if (isSwitch&& StringUtils.isEmpty(searchText)){
            searchText="-1";
        }
        if (mFilterText.getText().toString().equals("班级")) {
            if (mCurrentType== BKS){
                banji=searchText;
                className="-1";
                mCurrentPageIndex=0;
                sendRequest4Bks(year, classNo, className, banji, mCurrentPageIndex);
            }else{
                banjiYjs=searchText;
                classNameYjs="-1";
                mPageIndex=0;
                sendRequest4Yjs(yearYjs, classNoYjs, classNameYjs, banjiYjs, mPageIndex);
            }
        } else if (mFilterText.getText().toString().equals("名称")) {
            if (mCurrentType== BKS){
                className=searchText;
                banji="-1";
                mCurrentPageIndex=0;
                sendRequest4Bks(year, classNo, className, banji, mCurrentPageIndex);
            }else{
                classNameYjs=searchText;
                banjiYjs="-1";
                mPageIndex=0;
                sendRequest4Yjs(yearYjs, classNoYjs, classNameYjs, banjiYjs, mPageIndex);
            }
        }
    }

    /**
     * An unknown string leaves year unchanged but still reloads page 0. year is also updated while
     * YJS is showing, so a later BKS request uses the new range too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String checkCode) {
        if (checkCode.equals("全部")) {
            year = "100";
        } else if (checkCode.equals("近三年")) {
            year = "3";
        } else if (checkCode.equals("近一年")) {
            year = "1";
        }
        if  (mCurrentType == BKS) {
            mCurrentPageIndex = 0;
            sendRequest4Bks(year, classNo, className, banji, mCurrentPageIndex);
        } else if (mCurrentType == YJS) {
            mPageIndex=0;
            // The YJS request copies year into yearYjs in the call itself, so later YJS pulls keep
            // the new range.
            sendRequest4Yjs(yearYjs = year, classNoYjs, classNameYjs, banjiYjs, mPageIndex);
        }
    }

    private void sendRequest4Bks(String year, String classNo, String className, String banji, int index) {
        GetShouKeListTask task = new GetShouKeListTask(this);
        // Id 1 marks BKS results in onPostExecute; the arguments are netid, year, classNo,
        // className, banji, then the page index as a string.
        task.setId(1);
        task.execute(new String[]{netid, year, classNo, className, banji, index + ""});
    }

    private void sendRequest4Yjs(String year, String classNo, String className, String banji, int index) {
        GetShouKeYjsListTask task = new GetShouKeYjsListTask(this);
        // Id 2 routes the result into the YJS list.
        task.setId(2);
        task.execute(new String[]{netid, year, classNo, className, banji, index + ""});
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
        // The spinner and the refresh header are stopped before the null check, so they end even
        // when the result is null.
        pt.hideProgressBar();
        mListView.onRefreshComplete();
        // result[0] holds the page's rows and result[1] its page index.
        if (result != null && result[0] != null) {
            if (task.getId() == 1) {
                int index=Integer.parseInt(result[1].toString());
                // Page 0 replaces the list. Another page equal to the counter was already appended
                // and is dropped; any other index adds one to the counter and appends. Example:
                // counter 2, page 3 arrives, counter becomes 3 and rows are added; a second page-3
                // result then sees 3 == 3 and returns.
                if (index == 0) {
                    mData.clear();
                    mCurrentPageIndex = 0;
                } else {
                    if (index==mCurrentPageIndex){
                        return;
                    }
                    ++mCurrentPageIndex;
                }
                mData.addAll((Collection<ShouKeBksBean>) result[0]);
                mAdapter.notifyDataSetChanged();
            } else if (task.getId() == 2) {
                // Same page handling as above, applied to mYjsData and mPageIndex.
                int index=Integer.parseInt(result[1].toString());
                if (index == 0) {
                    mYjsData.clear();
                    mPageIndex = 0;
                } else {
                    if (index==mPageIndex){
                        return;
                    }
                    ++mPageIndex;
                }
                mYjsData.addAll((Collection<ShouKeYjsBean>) result[0]);
                mYjsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mFilterLayout) {
            // The button order "名称", "班级" must match the indices checked in onOtherButtonClick.
            ActionSheet.createBuilder(getActivity(), getChildFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles("名称", "班级")
                    .setCancelableOnTouchOutside(true)
                    .setListener(this).show();
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration done in onCreate or onViewCreated.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Index 0 is "名称" and any other index gives "班级". Changing the label does not reload;
        // search() reads it on the next keyword or tab switch.
        if (index == 0) {
            mFilterText.setText("名称");
        } else {
            mFilterText.setText("班级");
        }
    }
}
