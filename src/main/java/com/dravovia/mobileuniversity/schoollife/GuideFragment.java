/*
 * Lists guide titles in a pull-to-refresh list: pulling down reloads the first page and pulling up
 * asks for the next one. Requests run through GetGuideListTask, whose replies come back to
 * onPostExecute. There the zero-based page number in result[1] decides whether mListData is
 * replaced, appended to or left alone. The nested GuideListAdapter reads the same mListData
 * instance, and tapping a row opens SLDetailFragmentActivity for that guide. The first request is
 * sent from onCreate, while the list view is attached later in onCreateView.
 */
package com.dravovia.mobileuniversity.schoollife;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.schoollife.model.GuideBean;
import com.dravovia.mobileuniversity.schoollife.task.GetGuideListTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.BaseORAdapter;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.List;

public class GuideFragment extends BaseFragment {
	
	private PullToRefreshListView mGuideList;
	private ArrayList<GuideBean> mListData = new ArrayList<GuideBean>();
	private GuideListAdapter mListAdapter;
	/**
	 * Zero-based index of the last page merged; pull-up requests mPageIndex + 1, and onPostExecute
	 * advances it when that page arrives.
	 */
	private int mPageIndex = 0;

	private ProgressTools mProgress;
	private ImageView nodata;
	private RelativeLayout date;
	
	public static GuideFragment newInstance(Bundle args) {
		GuideFragment fragment = new GuideFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Records an analytics event each time the fragment resumes, not only the first time it is
		// shown.
		MobclickAgent.onEvent(getActivity(), "BSZN0");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter is built here with the shared list, so it already exists when onCreateView
		// attaches it to the list view.
		mListAdapter = new GuideListAdapter(getActivity(), mListData);
		mProgress = new ProgressTools(getActivity(), getBaseResources());
		
		sendRequest(mPageIndex);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.employ_list_layout, container, false);
		
		nodata = (ImageView)v.findViewById(R.id.nodata);
		date = (RelativeLayout) v.findViewById(R.id.rl_date);
		// The list layout also holds a date row, which this screen hides.
		date.setVisibility(View.GONE);
		mGuideList = (PullToRefreshListView) v.findViewById(R.id.employ_info_list);
		mGuideList.setAdapter(mListAdapter);
		mGuideList.setMode(PullToRefreshBase.Mode.BOTH);
		mGuideList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Requests page 0, the first page; mPageIndex is reset to 0 when the reply
				// arrives.
				sendRequest(0);
				String label = DateUtils.formatDateTime(
						getActivity(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy()
						.setLastUpdatedLabel(label);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				sendRequest(mPageIndex + 1);
			}
		});
		
		return v;
	}
	
	private void sendRequest(int pageIndex){
		GetGuideListTask task = new GetGuideListTask(this);
		task.execute(pageIndex + "");
	}

	@Override
	public void onPreExecute(Task<?, ?> task) {
		mProgress.showProgressBar();
	}

	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		// With no result the list keeps its data; only the refresh indicator, progress bar and
		// no-data image are updated.
		if (result == null) {
			mGuideList.onRefreshComplete();
			mProgress.hideProgressBar();
			if (mListData.size() > 0) {
				nodata.setVisibility(View.GONE);
			} else {
				nodata.setVisibility(View.VISIBLE);
			}
			return;
		}
		try {
				// Page 0 clears the list and resets the index. Otherwise, with mPageIndex at 1, a
				// reply for page 2 advances the index to 2 and is appended, while a second reply
				// for page 1 returns early and is ignored; the finally block still runs on that
				// return.
				if (Integer.parseInt(result[1].toString()) == 0) {
					mListData.clear();
					mPageIndex = 0;
				} else {
					if (mPageIndex == Integer.parseInt(result[1].toString())) {
						return;
					} else {
						mPageIndex++;
					}
				}
				// A missing or empty page leaves the list as it was, so an empty first page shows
				// the no-data image.
				if (result[0] != null && ((List<GuideBean>) result[0]).size() > 0) {
					mListData.addAll((List<GuideBean>) result[0]);
					mListAdapter.notifyDataSetChanged();
				}
			
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		finally{
		mGuideList.onRefreshComplete();
		mProgress.hideProgressBar();
		if (mListData.size() > 0) {
			nodata.setVisibility(View.GONE);
		} else {
			nodata.setVisibility(View.VISIBLE);
		}
	}
		
	}

	@Override
	public void loadSkin(Resources res) {

	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	
    /**
     * Row adapter over the fragment's own mListData instance; because the class is static, it
     * keeps the context it needs rather than a reference to the fragment.
     */
    private static class GuideListAdapter extends BaseORAdapter{

        private LayoutInflater mInflater;
        private ArrayList<GuideBean> mList;
        private Context mContext;
        private Resources mRes;

        
        
        public GuideListAdapter(Context context, ArrayList<GuideBean> list){
        	super(context);
        	mContext = context;
            mList = list;
            mInflater = LayoutInflater.from(context);
            mRes = getResources(context);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so item ids can't tell rows apart.
            return 0;
        }
        

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
        	final ViewHolder holder;
            if(convertView == null){
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.schoo_life_guide_item, null);
                holder.mItemLayout = (RelativeLayout) convertView.findViewById(R.id.guide_layout);
                holder.mItemName = (TextView) convertView.findViewById(R.id.guid_item);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            // The background and icon are set on every bind, not only on inflation;
            // setCompoundDrawables does not size the drawable, so its bounds are set first to its
            // minimum width and height.
            holder.mItemLayout.setBackgroundDrawable(mRes.getDrawable(R.drawable.list03));
            Drawable drawable = mRes.getDrawable(R.drawable.icon_06_guide);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.mItemName
                    .setCompoundDrawables(drawable, null, null, null);
            if(!TextUtils.isEmpty(mList.get(position).getTheirGuideTitle())){
            	holder.mItemName.setText(mList.get(position).getTheirGuideTitle());
            }
            // A new listener is attached on each bind, so the captured position matches the row
            // being shown. The "ENTRY" value "XY2" goes to SLDetailFragmentActivity together with
            // the guide id and title.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SLDetailFragmentActivity.class);
                    intent.putExtra("ENTRY", "XY2");
                    intent.putExtra("DETAIL_ID", mList.get(position).getTheirGuideId());
                    intent.putExtra("title", mList.get(position).getTheirGuideTitle());
                    mContext.startActivity(intent);
                }
            });

            return convertView;
        }

        /**
         * Holds the row's two views in the view tag, so recycled rows skip findViewById.
         */
        class ViewHolder{
            RelativeLayout mItemLayout;
            TextView mItemName;
        }
    }


}
