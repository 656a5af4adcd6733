/*
 * Binds a list of AllRankBean entries to list rows, one row per entry, showing a title, a category
 * label and a start date over backgrounds that alternate by row. getView reuses inflated rows
 * through a ViewHolder kept in each row's tag. It also attaches a click listener to each row. That
 * listener either shows a permission toast or starts RankDetailFragmentActivity with the entry's
 * type and id as extras. The list is held by reference, so changes the caller makes to it show up
 * in rows bound afterwards.
 */
package com.dravovia.mobileuniversity.rank.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravovia.mobileuniversity.rank.RankDetailFragmentActivity;
import com.dravovia.mobileuniversity.rank.model.AllRankBean;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 
 * 全校排名列表BaseAdapter
 */
public class AllRankListAdapter extends BaseORAdapter{

	private Context mContext ;
	private LayoutInflater mInflater;
	private ArrayList<AllRankBean> mList;
	private Resources mRes;
	
	public AllRankListAdapter(Context c,ArrayList<AllRankBean> list,String userName)
	{
		super(c);
		mContext = c;
		mList = list;
		mRes = getResources(mContext);
		mInflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		// A row is inflated only when no recycled view is offered; the ViewHolder in its tag saves
		// repeating the findViewById lookups on reuse.
		if(convertView==null)
		{
			convertView = mInflater.inflate(R.layout.rank_all_list_item, null);
			holder = new  ViewHolder();
			holder.mItemRootLay = (LinearLayout)convertView.findViewById(R.id.employ_list_item_lay);
			holder.mEmployInfoText = (TextView)convertView.findViewById(R.id.employ_info_text);
			holder.mDateImg = (TextView)convertView.findViewById(R.id.date_lable);
			holder.mDateText = (TextView)convertView.findViewById(R.id.employ_info_date);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Even positions get list15 and odd ones list14, so rows 0 and 2 share one background and
		// row 1 gets the other. The background is set on every bind because a recycled row keeps
		// whatever it showed before.
		if(position%2 == 0)
		{
			holder.mItemRootLay.setBackgroundDrawable(mRes.getDrawable(R.drawable.list15));
		}else{
			holder.mItemRootLay.setBackgroundDrawable(mRes.getDrawable(R.drawable.list14));
		}
	
		//设置标题
		if(!TextUtils.isEmpty(mList.get(position).getActivityQuestionTitle()))
		{
			holder.mEmployInfoText.setText(mList.get(position).getActivityQuestionTitle());
		}else{
			holder.mEmployInfoText.setText(null);
		}
		
		//设置类型
		if(!TextUtils.isEmpty(mList.get(position).getActivityQuestionType())&&
				mList.get(position).getActivityQuestionType().equals("3"))
		{
			// Reached only when the type is exactly "3"; null, empty or any other type gets the
			// activity-rating label below.
			holder.mDateImg.setText("调查问卷");
		}else{
			holder.mDateImg.setText("活动评比");
		}
		
		//设置时间
		if(mList.get(position).getActivityQuestionStarttime() != 0)
		{
			// The start time is read as epoch milliseconds and formatted in the device's default
			// time zone; a value of 0 leaves the text blank.
			Date d = new Date(mList.get(position).getActivityQuestionStarttime());
	        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
	        String dateTime=sdf.format(d);
			holder.mDateText.setText(dateTime);
		}else{
			holder.mDateText.setText(null);
		}
		
		// The listener is replaced on every bind and captures this call's position, so a recycled
		// row opens the entry it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!mList.get(position).canVote()){
					// Duration 0 is Toast.LENGTH_SHORT; returning here stops the detail screen
					// from opening.
					Toast.makeText(mContext, mContext.getString(R.string.rank_no_permission), 0).show();
					return;
				}
				
				// kind and id default to "" so those extras are never null, while the questionType
				// extra below passes the raw type, which may be null or empty.
				String kind = "";
				String id = "";
				if(!TextUtils.isEmpty(mList.get(position).getActivityQuestionType()))
				{
					kind = mList.get(position).getActivityQuestionType();
				}
				if(!TextUtils.isEmpty(mList.get(position).getActivityQuestionId()))
				{
					id = mList.get(position).getActivityQuestionId();
				}
				
				Intent intent =new Intent(mContext,RankDetailFragmentActivity.class);
				intent.putExtra("kind", kind);
				intent.putExtra("id", id);
				intent.putExtra("questionType", mList.get(position).getActivityQuestionType());
				mContext.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	class ViewHolder{
		//根布局
		public LinearLayout mItemRootLay;
		//信息
		public TextView mEmployInfoText;
		//类型
		public TextView mDateImg;
		//时间
		public TextView mDateText;
	}
	

}
