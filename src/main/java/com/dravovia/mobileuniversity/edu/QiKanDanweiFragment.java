/*
 * Shows the QiKanDanweiBean entries of one record as key/value rows in an EduKVAdapter list. The
 * record id comes from the arguments stored by newInstance; onViewCreated binds the adapter and
 * sendRequest runs a GetQiKanDanWeiListTask with it. onPostExecute converts each returned bean
 * into a DeatailKVBean and rebuilds mData, the list the adapter reads, while onPreExecute and
 * onPostExecute drive the progress bar. One request is made each time the view is created.
 */
package com.dravovia.mobileuniversity.edu;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.edu.adapter.EduKVAdapter;
import com.dravovia.mobileuniversity.edu.model.DeatailKVBean;
import com.dravovia.mobileuniversity.edu.model.QiKanDanweiBean;
import com.dravovia.mobileuniversity.edu.task.GetQiKanDanWeiListTask;
import com.dravovia.mobileuniversity.utils.StringUtils;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class QiKanDanweiFragment extends BaseFragment {

    /**
     * sendRequest reads the id back under the same "id" key, so the fragment expects to be built
     * here.
     */
    public static QiKanDanweiFragment newInstance(String id){
        QiKanDanweiFragment fragment = new QiKanDanweiFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Holds converted DeatailKVBean rows, not the QiKanDanweiBean objects returned by the task.
     */
    private List<DeatailKVBean> mData;
    private EduKVAdapter mAdapter;
    private ListView mListView;
    private ProgressTools pt;
    private String netid;
    private ImageView noData;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pt = new ProgressTools(getActivity(), getBaseResources());
        mData = new ArrayList<>();
        mAdapter = new EduKVAdapter(getActivity(), mData);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edu_qk_detail_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mListView = (ListView) view.findViewById(R.id.kvListView);
        noData = (ImageView) view.findViewById(R.id.nodata);
        mListView.setAdapter(mAdapter);
        // The nodata image is shown while mData is empty, including before the first reply.
        mListView.setEmptyView(noData);
        netid = ((MJTUApp) getActivity().getApplication()).loginInfo.getUserId();
        sendRequest();
    }

    private void sendRequest() {
        // Only the record id is sent to the task.
        String id = this.getArguments().getString("id");
        GetQiKanDanWeiListTask task = new GetQiKanDanWeiListTask(this);
        task.execute(id);
    }

    @Override
    public void loadSkin(Resources res) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPreExecute(Task<?, ?> task) {
        pt.showProgressBar();
    }

    @Override
    public void onPostExecute(Task<?, ?> task, Object[] o) {
        // Stopped before the checks, so a null reply or a missing list still hides it and keeps
        // the existing rows.
        pt.hideProgressBar();
        if (o != null) {
            if (o[0] != null) {
                // The reply is copied into a typed local list before mData is cleared and rebuilt.
                ArrayList<QiKanDanweiBean> danweiList = new ArrayList<>();
                danweiList.addAll((Collection<QiKanDanweiBean>) o[0]);
                // Cleared so each reply replaces the rows instead of adding to them.
                mData.clear();
                for (QiKanDanweiBean b : danweiList) {
                    // The key is the seq value, passed through StringUtils.isNull_1, placed
                    // between "第" and "单位"; the value is the name passed through
                    // StringUtils.isNull. One row is added per bean, in the reply's order.
                    DeatailKVBean bean = new DeatailKVBean("第" + StringUtils.isNull_1(b.getSeq()) + "单位", StringUtils.isNull(b.getName()));
                    mData.add(bean);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
