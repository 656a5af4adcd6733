/*
 * Fetches a list of people from a fixed service address and groups them by the first pinyin letter
 * of each name. The groups show from A to Z in an expandable list, all of them open. onViewCreated
 * fills mList with 26 letters and starts the request. On a reply with code 0 it tags each person
 * with a pinyin initial, builds mMap from letter to people, and drops letters that match nobody.
 * The adapter is then built on the UI thread from mList and mMap. onPostExecute and
 * onScrollStateChanged read mAdapter, which exists only after that reply has been handled.
 */
package com.dravovia.mobileuniversity.overview;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.overview.adapter.OverviewNameExpandListAdapter;
import com.dravovia.mobileuniversity.overview.model.YuanshiBean;
import com.dravovia.mobileuniversity.overview.model.YuanshiDetailBean;
import com.dravovia.mobileuniversity.utils.ChineseToPinyinUtil;
import com.dravovia.mobileuniversity.utils.OkHttpUtil;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.solrifen.xjtu.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 根据姓名首字母分组
 */
public class BssdsClassByNameFragment extends BaseFragment implements AbsListView.OnScrollListener {

    /**
     * Group keys in display order: it starts as all 26 letters and, after the reply, keeps only
     * letters with at least one person.
     */
    private List<String> mList;                                // 分组名称

    private HashMap<String, List<YuanshiDetailBean>> mMap;     // 根据分组名称获取每组对应的数据
    private ProgressTools mProgress;                       // 自定义进度条
    private ExpandableListView       mExpandableListView;   // 扩展listView
    private ImageView               mImgNoData;            // 没有数据时显示图片
    private OverviewNameExpandListAdapter mAdapter;
    @Override
    public void loadSkin(Resources res) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.overview_fragment_name_expand, container, false);
        mExpandableListView = (ExpandableListView) v.findViewById(R.id.overview_refresh_listview);
        mImgNoData = (ImageView) v.findViewById(R.id.img_no_data_fragment);

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
                /* 英语26个字母分组 */
        mList=new ArrayList<>();
        // 0x41 to 0x5a is A to Z, which gives 26 one-letter keys.
        for (int i=0x41;i<=0x5a;i++) {
            mList.add(((char)i)+"");
        }
        mProgress = new ProgressTools(getActivity(), getBaseResources());
        mMap=new HashMap<>();
        // The progress bar stays up until the request ends; both the failure and the response
        // callbacks hide it.
        mProgress.showProgressBar();
        // The view changes in onResponse are posted with runOnUiThread, so they run on the main
        // thread whichever thread delivers the callback.
        OkHttpUtil.runGet("http://mo.university.example:8097/NewUniversityWS/rest/mobileOverview/tutorNextStudent/0/2/1/1000", new Callback() {
            @Override
            public void onFailure(Call request, IOException e) {
                Log.i("result_fail", request.toString()+"");
                BssdsClassByNameFragment.this.mProgress.hideProgressBar();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                        String result = response.body().string();
                        Log.i("result_success", result);
                        BssdsClassByNameFragment.this.mProgress.hideProgressBar();
                        // Parses the JSON body with fastjson. Only a non-null bean whose code is
                        // the string 0 and whose data list is present is used; otherwise nothing
                        // on screen changes.
                        YuanshiBean listBean= JSON.parseObject(result,YuanshiBean.class);
                        if(listBean != null && "0".equals(listBean.getCode()) && listBean.getDataList() != null){

                            List<YuanshiDetailBean> lists=listBean.getDataList();
                            for (int i=0;i<lists.size();i++){
                                // Each person's pinyin initial is computed once here, so the
                                // letter loop below compares stored strings instead of converting
                                // every name once per letter.
                                lists.get(i).setPyName(ChineseToPinyinUtil.getFirstPinyin(lists.get(i).getName()));
                            }
                            // An explicit Iterator lets letters with no match be removed from
                            // mList while it is walked; removing through the list itself during
                            // iteration would throw ConcurrentModificationException.
                            Iterator<String> list = mList.iterator();
                            while (list.hasNext()){

                                String alphabet=list.next().trim().toUpperCase();
                                List<YuanshiDetailBean> datalists=new ArrayList<>();
                                // Matching is exact string equality with the uppercase letter, so
                                // an initial that is lowercase, empty or outside A to Z lands in
                                // no group.
                                for (YuanshiDetailBean info:lists) {
                                    if(alphabet.equals(info.getPyName())){
                                        datalists.add(info);
                                    }
                                }
                                // With people whose initials are W, W and Z, mMap gets W with two
                                // entries and Z with one, and the other 24 letters are removed
                                // from mList.
                                if (datalists.size()>0){
                                    mMap.put(alphabet,datalists);
                                }else {
                                    list.remove();
                                }
                            }
                            // If the fragment was detached while the request ran, there is no
                            // activity and the grouped data is not shown.
                            final Activity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The adapter gets the pruned letters and the letter-to-people
                                    // map built above.
                                    mAdapter=new OverviewNameExpandListAdapter(activity,mList,mMap);

                                    mExpandableListView.setAdapter(mAdapter);
                                    mAdapter.notifyDataSetChanged();
                                    //马上让分组可以全都显示
                                    int count = mAdapter.getGroupCount();
                                    // Expanding every group after setting the adapter shows all
                                    // people without any taps.
                                    for (int i = 0; i < count; i++) {
                                        mExpandableListView.expandGroup(i);
                                    }
                                }
                            });


                        }
            }
        });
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
            // Only a non-null first result clears the letter list; with no groups left, the
            // finally block swaps the list for the no-data image.
            if (result != null && result[0] != null) {
                mList.clear();
                mAdapter.notifyDataSetChanged();
                //马上让分组可以全都显示
                int count = mAdapter.getGroupCount();
                for (int i = 0; i < count; i++) {
                    mExpandableListView.expandGroup(i);
                }
            }

        } finally {
            // This runs even if the update above throws, so the progress bar is hidden and an
            // empty mList shows the no-data image.
            mProgress.hideProgressBar();
            // 没有数据时
            if (mList.size() == 0) {
                mImgNoData.setVisibility(View.VISIBLE);
                mExpandableListView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /***
     * 滚动事件
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                /* 快速滚动时不加载图片 */
        if (scrollState == SCROLL_STATE_FLING) {
            // While the list flings, the adapter skips loading images; in any other state it loads
            // them again, and the list is redrawn so visible rows can fetch theirs.
            mAdapter.setLoadImage(false);
        } else {
            mAdapter.setLoadImage(true);
            mExpandableListView.invalidate();
        }

    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }
}
