/*
 * Fetches one journal-paper record for the id passed in at creation and shows its fields as a list
 * of label/value rows. newInstance puts the id in the arguments. onCreate builds the shared row
 * list and its adapter. onViewCreated binds the list view, reads the user id from the
 * application's login info and starts a GetQiKanListTask with this fragment as its callback
 * target. onPreExecute and onPostExecute show and hide the progress bar around the request.
 * onPostExecute turns the first returned bean into 25 rows and refreshes the adapter.
 */
package com.dravovia.mobileuniversity.edu;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.dravovia.mobileuniversity.edu.model.QiKanBean;
import com.dravovia.mobileuniversity.edu.task.GetQiKanListTask;
import com.dravovia.mobileuniversity.utils.StringUtils;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.List;

public class QiKanDetailFragment extends BaseFragment {
	private ListView mListView;
	private ImageView noData;
	private ProgressTools pt;
	/**
	 * Created once in onCreate and handed to the adapter; afterwards it is only cleared and
	 * refilled, never reassigned, so the adapter keeps displaying this same list object.
	 */
	private List<DeatailKVBean> mData;
	private EduKVAdapter mAdapter;
	
	/**
	 * Set in onViewCreated just before sendRequest; it is the first task argument, so it must be
	 * read before any request is sent.
	 */
	private String netid;
	
	/**
	 * The id is stored under the key "id", which sendRequest reads back later; a fragment built
	 * without this factory has no arguments, and getArguments() returns null there.
	 */
	public static QiKanDetailFragment newInstance(String id)
	{
		QiKanDetailFragment fragment = new QiKanDetailFragment();
		Bundle args = new Bundle();
		args.putString("id", id);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built here because both task callbacks use it, and they can only run after onViewCreated
		// sends the request.
		pt = new ProgressTools(getActivity(), getBaseResources());
		
		mData = new ArrayList<DeatailKVBean>();
		mAdapter = new EduKVAdapter(getActivity(), mData);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_edu_qk_detail_layout, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		mListView = (ListView) view.findViewById(R.id.kvListView);
		noData = (ImageView) view.findViewById(R.id.nodata);

		mListView.setDivider(new ColorDrawable(Color.parseColor("#EAEAEA")));
		mListView.setDividerHeight(1);
		mListView.setAdapter(mAdapter);
		// The empty view shows while mData has no rows, for example before the first response
		// arrives or when a response brings nothing to show.
		mListView.setEmptyView(noData);
		
		// The user id must be set before sendRequest, because the request carries it.
		netid = ((MJTUApp) getActivity().getApplication()).loginInfo.getUserId();
		sendRequest();
	}

	private void sendRequest() {
		String id = getArguments().getString("id");
		GetQiKanListTask task = new GetQiKanListTask(this);
		// The arguments use the same positional order as the list fragment's request: user id
		// first, this record's id second, and page "0" last; the other values are sent as
		// literals.
		task.execute(netid, id, "100", "-1", "-1", "0");
	}

	@Override
	public void onClick(View v) {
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
		pt.hideProgressBar();
		// If the result or its first element is null, only the progress bar is hidden, and
		// whatever rows were already shown stay.
		if(result != null && result[0] != null)
		{
			List<QiKanBean> list = (List<QiKanBean>)result[0];
			// An empty list returns before mData.clear(), so an empty reply leaves the earlier
			// rows on screen.
			if(list.size() ==0)
			{
				return ;
			}
			mData.clear();
			// Only the first bean is used. Each row pairs a fixed display label with one getter,
			// each value passed through StringUtils.isNull, and the rows appear in the order they
			// are added below.
			QiKanBean b = list.get(0);
			DeatailKVBean bean0 = new DeatailKVBean("论文名称",StringUtils.isNull(b.getThesisTitle()));
			DeatailKVBean bean1 = new DeatailKVBean("期刊名称",StringUtils.isNull(b.getPeriodicalTitle()));
			DeatailKVBean bean2 = new DeatailKVBean("期刊号",StringUtils.isNull(b.getPeriodicalCode()));
			DeatailKVBean bean3 = new DeatailKVBean("年",StringUtils.isNull(b.getYear()));
			DeatailKVBean bean4 = new DeatailKVBean("卷",StringUtils.isNull(b.getRoll()));
			DeatailKVBean bean5 = new DeatailKVBean("期",StringUtils.isNull(b.getIssue()));
			DeatailKVBean bean6 = new DeatailKVBean("发表语言",StringUtils.isNull(b.getPublishLanguage()));
			DeatailKVBean bean7 = new DeatailKVBean("发表日期",StringUtils.isNull(b.getPublishTime()));
			DeatailKVBean bean8 = new DeatailKVBean("学科门类",StringUtils.isNull(b.getSubject()));
			DeatailKVBean bean9 = new DeatailKVBean("期刊级别",StringUtils.isNull(b.getPeriodicalRank()));
			DeatailKVBean bean10 = new DeatailKVBean("是否核心",StringUtils.isNull(b.getIsCore()));
			DeatailKVBean bean11 = new DeatailKVBean("分区",StringUtils.isNull(b.getPartition()));
			DeatailKVBean bean12 = new DeatailKVBean("影响因子",StringUtils.isNull(b.getInfluenceDivisor()));
			DeatailKVBean bean13 = new DeatailKVBean("转载信息",StringUtils.isNull(b.getReprintInfo()));
			DeatailKVBean bean14 = new DeatailKVBean("文章链接",StringUtils.isNull(b.getDocumentLink()));
			DeatailKVBean bean15 = new DeatailKVBean("资助项目",StringUtils.isNull(b.getSubsidizeProject()));
			DeatailKVBean bean16 = new DeatailKVBean("字数",StringUtils.isNull(b.getWordNum()));
			DeatailKVBean bean17 = new DeatailKVBean("起始页",StringUtils.isNull(b.getStartPage()));
			DeatailKVBean bean18 = new DeatailKVBean("终止页",StringUtils.isNull(b.getEndPage()));
			DeatailKVBean bean19 = new DeatailKVBean("SCI索引号",StringUtils.isNull(b.getSctIndex()));
			DeatailKVBean bean20 = new DeatailKVBean("EI/MI索引号",StringUtils.isNull(b.getEimiIndex()));
			DeatailKVBean bean21 = new DeatailKVBean("SSCI索引号",StringUtils.isNull(b.getSsciIndex()));
			DeatailKVBean bean22 = new DeatailKVBean("ISTP索引号",StringUtils.isNull(b.getIstpIndex()));
			DeatailKVBean bean23 = new DeatailKVBean("A&HCI索引号",StringUtils.isNull(b.getAhciIndex()));
			DeatailKVBean bean24 = new DeatailKVBean("CSCD索引号",StringUtils.isNull(b.getCscdIndex()));
			
			mData.add(bean0);
			mData.add(bean1);
			mData.add(bean2);
			mData.add(bean3);
			mData.add(bean4);
			mData.add(bean5);
			mData.add(bean6);
			mData.add(bean7);
			mData.add(bean8);
			mData.add(bean9);
			mData.add(bean10);
			mData.add(bean11);
			mData.add(bean12);
			mData.add(bean13);
			mData.add(bean14);
			mData.add(bean15);
			mData.add(bean16);
			mData.add(bean17);
			mData.add(bean18);
			mData.add(bean19);
			mData.add(bean20);
			mData.add(bean21);
			mData.add(bean22);
			mData.add(bean23);
			mData.add(bean24);
			// Called after all 25 adds, so the list redraws once with the complete record.
			mAdapter.notifyDataSetChanged();
		}
	}
}
