/*
 * Lists card transactions in a pull-to-refresh list, in one of two modes chosen by the launching
 * intent's flags value. Mode 0 fetches a session id, asks the server to generate this year's
 * records from January 1 to today, then pages through them with sendRequest. Mode 1 pages through
 * today's transactions with checkCurrent. Network callbacks pass their results to the UI thread
 * through mHandler or runOnUiThread before touching mHistoryList, the adapter or the progress bar.
 * mCurrentPage is shared by both modes but means the last loaded page in mode 0 and the next page
 * to fetch in mode 1.
 */
package com.dravovia.mobileuniversity.card;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.litesuits.android.log.Log;
import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.mobileuniversity.card.model.History;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.utils.DialogUtils;
import com.dravovia.mobileuniversity.utils.OkHttpUtil;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import hirondelle.date4j.DateTime;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 一卡通历史明细查询
 */
public class CardHistoryActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private ImageView mImgBack;
	private TextView title;
	private PullToRefreshListView mRefreshListView;// 查询结果列表
	private List<History> mHistoryList;// 查询结果数据
	private HistoryAdapter mHistoryAdapter;// 查询结果Adapter
	private ProgressTools mProgress;
	/**
	 * Read from the intent flags in initViews. Any value other than 0 or 1 starts no load, and the
	 * pull handlers also do nothing.
	 */
	private int flag = -1;// flag=0,历史; flag=1,当日

	/**
	 * The response body of this request is used directly as the session id. The formatted URLs
	 * below take their placeholders in the order of their String.format calls.
	 */
	private final String URL = "http://i.xjtu.edu.cn:8097/UniversityJYWebServices/rest/rest/xjtuYktWs/getSessionId.json";
	private final String URL1 = "http://i.xjtu.edu.cn:8097/UniversityJYWebServices/rest/rest/xjtuYktWs/accHisConsubDzzfLog/%s/%s/%s/%s/%s.json";
	private final String URL2 = "http://i.xjtu.edu.cn:8097/UniversityJYWebServices/rest/rest/xjtuYktWs/accHisConsubDzzfBrows/%s/%s/%s/%s/%s.json";
	private final String URL3 = "http://mo.xjtu.edu.cn/UniversityJYWebServices/rest/rest/xjtuYktWs/delSessionOut/%s.json";

	/**
	 * Formatted with the user number and the page number. The page size of 20 is fixed in the path
	 * rather than taken from PAGE_SIZE.
	 */
	private final String CURRENT_URL = "http://i.xjtu.edu.cn:8097/UniversityJYWebServices/rest/rest/xjtuYktWs/TodayTrjnDzzfLogBrows/%s/all/20/%s.json";
	private String mSessionId;// session
	private String id;

	private int mCurrentPage;// 当前页码 加载更多时使用

	private static final int PAGE_SIZE = 20;// 每页的数量

	/**
	 * Created on the main thread during field initialisation, so handleMessage runs on the UI
	 * thread. Message 0 only stops the spinners after a network failure; message 1 carries
	 * checkCurrent's response body.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				mProgress.hideProgressBar();
				mRefreshListView.onRefreshComplete();
				break;
			case 1:
				String result = (String) msg.obj;
				try {
					if (result == null) {
						// 获取数据失败
						DialogUtils.simpleMessageAlert(CardHistoryActivity.this, "数据请求失败");
						// The finally block below still runs after this return, so the spinners
						// stop.
						return;
					} else {
						Log.i("result", result);
						JSONObject json = new JSONObject(result);
						List<History> list = JSON.parseArray(json.optString("webTrjnDTO"), History.class);
						// This path has no page check, unlike sendRequest. An mCurrentPage of 1
						// means a fresh load, so old rows are dropped before the new page is
						// appended.
						if (mCurrentPage == 1) {
							// 如果是第一页的话,则清空列表
							mHistoryList.clear();
						}
						mHistoryList.addAll(list);
						// 刷新adapter
						mHistoryAdapter.notifyDataSetChanged();
						// 每成功加载一页 mCurrentPage++
						mCurrentPage++;
					}
				} catch (Exception e) {
					DialogUtils.simpleMessageAlert(CardHistoryActivity.this, "数据请求失败");
				
				} finally {
					mProgress.hideProgressBar();
					mRefreshListView.onRefreshComplete();
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_history);
		initViews();
	}

	private void initViews() {
		// The value the caller set with setFlags serves as the mode selector: 0 for history, 1 for
		// today.
		flag = getIntent().getFlags();
		id = ((MJTUApp) getApplication()).loginInfo.getUserNo();
		title = (TextView) findViewById(R.id.title);
		mProgress = new ProgressTools(this, getBaseResources());
		mImgBack = (ImageView) findViewById(R.id.img_title_back);
		mRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_card_search);
		mRefreshListView.setEmptyView(findViewById(R.id.img_nodata));
		// BOTH allows pull-down (reload from the start) and pull-up (next page). The history flow
		// narrows this to PULL_FROM_START when it finds no data, and sendRequest restores it when
		// a reply arrives.
		mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

		mImgBack.setOnClickListener(this);
		mHistoryList = new ArrayList<History>();
		mHistoryAdapter = new HistoryAdapter();
		mRefreshListView.setAdapter(mHistoryAdapter);
		mRefreshListView.setOnRefreshListener(this);
		if (flag == 0) {
			title.setText("历史明细查询");
			getSessionId();
		} else if (flag == 1) {
			title.setText("当日消费查询");
			mCurrentPage = 1;
			checkCurrent(mCurrentPage);
		}
	}

	private void checkCurrent(int pageNum) {
		mProgress.showProgressBar();
		// The user number and the page fill the two placeholders in that order. The body is posted
		// as msg.obj and parsed in handleMessage.
		OkHttpUtil.runGet(String.format(CURRENT_URL, id, pageNum), new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				mHandler.obtainMessage(0).sendToTarget();

			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String result = response.body().string();
				mHandler.obtainMessage(1, result).sendToTarget();
			}
		});
	}

	private void getSessionId() {
		mProgress.showProgressBar();
		OkHttpUtil.runGet(URL, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				mHandler.obtainMessage(0).sendToTarget();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				final String result = response.body().string();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// An empty body means no session was opened. The list is then limited to
						// pull-down, so no page is requested without a session id.
						if (!TextUtils.isEmpty(result)) {
							// sendRequest and deleteSession build their URLs from this stored id.
							mSessionId = result;
							generateHistory(result);
						} else {
							mProgress.hideProgressBar();
							DialogUtils.simpleMessageAlert(CardHistoryActivity.this, "暂无数据");
							// 设置PullToRefreshListView的mode，则就不能做上拉刷新的动作。
							mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							mRefreshListView.onRefreshComplete();
						}
					}
				});
			}
		});
	}

	// 生成查询记录
	private void generateHistory(String sessionId) {
		// The record set is requested only while login info is present; initViews read id from it.
		if (((MJTUApp) getApplication()).loginInfo == null) {

		} else {
			// The range runs from January 1 of the current year to today, both in GMT+8 as
			// yyyymmdd strings, e.g. YYYY0101 to today's date.
			DateTime dt = DateTime.now(TimeZone.getTimeZone("GMT+8"));
			String startTime = Integer.toString(dt.getYear()) + "0101";
			String endTime = dt.format("YYYYMMDD");
			// 生成查询记录
			OkHttpUtil.runGet(String.format(URL1, id, sessionId, startTime, endTime, PAGE_SIZE), new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					mHandler.obtainMessage(0).sendToTarget();
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					final String result = response.body().string();
					Log.i("generHistory", "" + result);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// A non-empty body counts as the record set being ready; its content
							// is not inspected. Paging then starts at page 1.
							if (!TextUtils.isEmpty(result)) {
								mCurrentPage = 1;
								sendRequest(mCurrentPage);
							} else {
								mProgress.hideProgressBar();
								DialogUtils.simpleMessageAlert(CardHistoryActivity.this, "暂无数据");
								// 设置PullToRefreshListView的mode，则就不能做上拉刷新的动作。
								mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
								mRefreshListView.onRefreshComplete();
							}
						}
					});
				}
			});
		}
	}

	/**
	 * 发送请求获取查询结果
	 *
	 * @param pageNum 页码,从1开始计数
	 */
	private void sendRequest(final int pageNum) {
		DateTime dt = DateTime.now(TimeZone.getTimeZone("GMT+8"));
		String startTime = Integer.toString(dt.getYear()) + "0101";
		String endTime = dt.format("YYYYMMDD");
		// 获取查询结果
		OkHttpUtil.runGet(String.format(URL2, mSessionId, startTime, endTime, PAGE_SIZE, pageNum), new Callback() {

			@Override
			public void onFailure(Call request, IOException e) {
				mHandler.obtainMessage(0).sendToTarget();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				final String result = response.body().string();
				Log.i("sendRequest", "" + result);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							// response.body().string() yields a String, so this only guards null.
							// An empty or malformed body instead throws while parsing below and
							// reaches the catch.
							if (result == null) {
								// 获取数据失败
								DialogUtils.simpleMessageAlert(CardHistoryActivity.this, "数据请求失败");
								mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
								return;
							} else {
								// A successful reply re-enables pull-up after an earlier empty
								// result narrowed the mode.
								mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
								JSONObject jb = new JSONObject(result);
								// Only a reply for page 1 or for exactly mCurrentPage + 1 is
								// applied below; any other reply is dropped. Example: with
								// mCurrentPage at 1, two quick pull-ups both request page 2. The
								// first reply appends and sets mCurrentPage to 2. The second finds
								// 2 is not 3 and is ignored.
								List<History> list = JSON.parseArray(jb.optString("webTrjnDTO"), History.class);
								// 第一次进来是pageNum为1
								if (pageNum == 1) {
									// 如果是第一页的话,则清空列表
									mHistoryList.clear();
									mHistoryList.addAll(list);
									// 刷新adapter
									mHistoryAdapter.notifyDataSetChanged();
									// 第一页加载成功后页码重置为1
									mCurrentPage = 1;
								} else if (pageNum == mCurrentPage + 1) {
									// 不是第一页的话,则在原基础上增加
									mHistoryList.addAll(list);
									// 刷新adapter
									mHistoryAdapter.notifyDataSetChanged();
									// 每成功加载一页 mCurrentPage++
									mCurrentPage++;
								}

							}
						} catch (Exception e) {
							DialogUtils.simpleMessageAlert(CardHistoryActivity.this, "数据请求失败");
						} finally {
							// Runs for every outcome, including the early return, so the spinners
							// stop once any reply arrives.
							mProgress.hideProgressBar();
							mRefreshListView.onRefreshComplete();
						}
					}
				});
			}
		});
	}

	// 结束SESSION
	private void deleteSession() {
		// The request is not followed up: a failure is ignored, and a reply's body is only closed
		// to free the connection.
		OkHttpUtil.runGet(String.format(URL3, mSessionId), new Callback() {
			@Override
			public void onFailure(final Call request, IOException e) {

			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				response.close();
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// 结束SESSSION
		deleteSession();
	}

	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);

	}

	@Override
	public void onClick(View v) {
		if (v == mImgBack) {
			deleteSession();
			finish();
		}
	}

	@Override
	public void loadSkin(Resources res) {

	}

	/**
	 * List Adapter
	 */
	private class HistoryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The adapter reads mHistoryList directly, so each change to it must be followed by
			// notifyDataSetChanged on the UI thread, as the load paths do.
			return mHistoryList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0L;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// Each row is inflated once and then reused. The ViewHolder kept in the tag avoids
			// repeated findViewById calls on recycled rows.
			if (convertView == null) {
				convertView = LayoutInflater.from(CardHistoryActivity.this)
						.inflate(R.layout.card_list_item_history_search, null);
				vh = new ViewHolder();
				vh.tvAccount = (TextView) convertView.findViewById(R.id.tv_list_item_card_search_account);
				vh.tvMoney = (TextView) convertView.findViewById(R.id.tv_list_item_card_search_money);
				vh.tvTime = (TextView) convertView.findViewById(R.id.tv_list_item_card_search_time);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			final History history = mHistoryList.get(position);
			vh.tvAccount.setText(history.getSysname1());
			vh.tvMoney.setText(history.getFtranAmt());
			// Slashes in the timestamp become dashes, so a/b/c shows as a-b-c. A null or empty
			// time is set unchanged.
			String time = history.getJndatetime();
			if (!TextUtils.isEmpty(time)) {
				time = time.replaceAll("/", "-");
			}
			vh.tvTime.setText(time);
			// The listener is set again on every bind, so a recycled row opens the History now at
			// this position, passed under CardConstants.KEY_HISTORY.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(CardHistoryActivity.this, CardsHistoryDetailActivity.class);
					intent.putExtra(CardConstants.KEY_HISTORY, history);
					startActivity(intent);
				}
			});
			return convertView;
		}

		private class ViewHolder {
			TextView tvAccount;
			TextView tvMoney;
			TextView tvTime;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Mode 0 reloads by fetching a fresh session id and regenerating the records, not by only
		// requesting page 1 again.
		if (flag == 0) {
			// 下拉刷新，从第一页查起
			getSessionId();
		} else if (flag == 1) {
			// 从第一页重新加载，结果会清空列表
			mCurrentPage = 1;
			checkCurrent(mCurrentPage);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Mode 0 requests the page after the last loaded one. sendRequest drops the reply if
		// mCurrentPage has moved in the meantime.
		if (flag == 0) {
			// 滚动底部，查询下一页
			sendRequest(mCurrentPage + 1);
		} else if (flag == 1) {
			// In mode 1 mCurrentPage already names the next page. After page 1 loads it is 2, so
			// this requests page 2, and handleMessage appends it.
			checkCurrent(mCurrentPage);
		}
	}
}
