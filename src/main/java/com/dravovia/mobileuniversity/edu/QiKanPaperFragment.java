/*
 * Shows a paged list of journal papers with pull-to-refresh at both ends and keyword search. The
 * fields year, paperName and qkName start as "-1" and go into every request through sendRequest;
 * only the search box changes one of them, paperName. mCurrentPageIndex holds the last page added
 * to mData. Pulling down asks for page 0, pulling up asks for the next page, and onPostExecute
 * uses the page index that comes back in result[1] to decide whether to replace the list, append
 * to it or drop the reply.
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
import android.widget.TextView;
import android.widget.Toast;

import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.edu.adapter.QiKanAdapter;
import com.dravovia.mobileuniversity.edu.model.QiKanBean;
import com.dravovia.mobileuniversity.edu.task.GetQiKanListTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 期刊论文列表的fragment
 */
public class QiKanPaperFragment extends BaseFragment {
	private PullToRefreshListView mListView;
	private ImageView nodataView;
	private ProgressTools pt;
	private List<QiKanBean> mData;
	private QiKanAdapter mAdapter;
	private EditText mSearchEdit;

	/**
	 * The last page merged into mData. It changes only in onPostExecute and the pull-down handler,
	 * and a pull-up derives the next page number from it.
	 */
	private int mCurrentPageIndex = 0;

	private String year = "-1";
	private String paperName = "-1";
	private String qkName = "-1";

	private String netid;

	public static QiKanPaperFragment newInstance(Bundle bundle) {
		QiKanPaperFragment fragment = new QiKanPaperFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pt = new ProgressTools(getActivity(), getBaseResources());

		mData = new ArrayList<QiKanBean>();
		mAdapter = new QiKanAdapter(getActivity(), mData);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_edu_paper, container,
				false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		mListView = (PullToRefreshListView) view
				.findViewById(R.id.content_listView);
		nodataView = (ImageView) view.findViewById(R.id.nodata);
		mSearchEdit = (EditText) view.findViewById(R.id.search_edit);

		// BOTH turns on the pull-down and pull-up gestures, which the listener below maps to a
		// reload of page 0 and to the next page.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setAdapter(mAdapter);
		mListView.setEmptyView(nodataView);
		mListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						mCurrentPageIndex = 0;
						sendRequest(year, paperName, qkName, 0);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						sendRequest(year, paperName, qkName,
								mCurrentPageIndex + 1);
					}
				});

		mSearchEdit
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Empty input only shows a toast; no request is sent and the current
						// filters stay as they are.
						if (TextUtils.isEmpty(v.getText())) {
							Toast.makeText(getActivity(), "请输入关键字", Toast.LENGTH_SHORT)
									.show();
						} else {
							// The keyword is kept in paperName, so later pulls page the same search.
							sendRequest(year, paperName = v.getText().toString(), qkName, 0);
						}
						// Returning true consumes the editor action.
						return true;
					}
				});
		netid = ((MJTUApp) getActivity().getApplication()).loginInfo
				.getUserId();
		sendRequest(year, paperName, qkName, mCurrentPageIndex);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void loadSkin(Resources res) {

	}
	
	/**
	 * The second argument is always "-1" here, unlike the detail fragment, which sends a record id
	 * in that slot; the page number goes last as a string.
	 */
	public void sendRequest(String year, String paperName, String qkName,
			int pageNo) {
		GetQiKanListTask task = new GetQiKanListTask(this);
		task.execute(netid, "-1", year, paperName, qkName, "" + pageNo);
	}

	@Override
	public void onPreExecute(Task<?, ?> task) {
		pt.showProgressBar();
	}

	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		pt.hideProgressBar();
		// Called before the result is checked, so the pull indicator stops even when a reply adds
		// nothing.
		mListView.onRefreshComplete();
		if (result != null && result[0] != null) {
			// Example: with pages 0 and 1 loaded, mCurrentPageIndex is 1 and a pull-up asks for 2.
			// A reply with index 2 bumps the counter to 2 and appends its rows. A repeated reply
			// with index 1 equals the counter and is dropped, so rows are not added twice. Index
			// 0, from the first load, a pull-down or a search, clears the list and resets the
			// counter.
			int index = Integer.parseInt(result[1].toString());
			if (index == 0) {
				mData.clear();
				mCurrentPageIndex = 0;
			} else if(index == mCurrentPageIndex)
				return;
			else
				mCurrentPageIndex++;

			mData.addAll((Collection<QiKanBean>) result[0]);
			mAdapter.notifyDataSetChanged();
		}
	}
}
