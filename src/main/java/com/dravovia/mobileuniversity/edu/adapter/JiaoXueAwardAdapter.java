/*
 * Binds a list of JiaoXueAwardBean records to rows of an adapter-backed list. The adapter keeps
 * the caller's list reference, so getCount, getItem and getView all read the same mData, and a
 * null list fails on the first getCount call. getView reuses recycled rows through a tagged
 * ViewHolder and fills seven text fields. It also installs a click handler that starts
 * EduKvDetailActivity with the record id under "ID" and "JiaoXueAward" under "from".
 */
package com.dravovia.mobileuniversity.edu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravovia.mobileuniversity.edu.EduKvDetailActivity;
import com.dravovia.mobileuniversity.edu.model.JiaoXueAwardBean;
import com.dravovia.mobileuniversity.utils.StringUtils;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.util.List;

public class JiaoXueAwardAdapter extends BaseORAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private List<JiaoXueAwardBean> mData;

	public JiaoXueAwardAdapter(Context context,List<JiaoXueAwardBean> data) {
		super(context);
		this.mContext = context;
		this.mData=data;
		this.mInflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mData.size();
	}	
	
	@Override
	public Object getItem(int arg0) {
		
		return mData.get(arg0);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled row already carries its ViewHolder as its tag, so the findViewById lookups
		// run only once per inflated row.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_edu_jiaoxue_item, null);
			holder = new ViewHolder();
			holder.no=(TextView)convertView.findViewById(R.id.no_tv);
			holder.name=(TextView)convertView.findViewById(R.id.name_tv);
			holder.award=(TextView)convertView.findViewById(R.id.award_tv);
			holder.date=(TextView)convertView.findViewById(R.id.date_tv);
			holder.project=(TextView)convertView.findViewById(R.id.xiangmu_tv);
			holder.kind=(TextView)convertView.findViewById(R.id.leibie_tv);
			holder.danwei=(TextView)convertView.findViewById(R.id.danwei_tv);
			
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		
 			
		// The number column shows the zero-based position, so the first row reads "0" and the
		// second "1".
		holder.no.setText(position+"");
		holder.name.setText(StringUtils.isNull_1(mData.get(position).getWorksusers()));
		holder.award.setText(StringUtils.isNull_1(mData.get(position).getAwardRank()));
		holder.date.setText(StringUtils.isNull_1(mData.get(position).getAwardsYears()));
		holder.project.setText("项目名称: "+StringUtils.isNull_1(mData.get(position).getAwardsTitle()));
		// The category and granting-unit lines always show the fixed placeholder "- -" after their
		// labels, and no bean field is read for them.
		holder.kind.setText("获奖类别: "+"- -");
		holder.danwei.setText("获奖授予单位: "+"- -");

		// The listener is replaced on every bind, so a recycled row opens the record at its
		// current position rather than the one it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, EduKvDetailActivity.class);
				intent.putExtra("ID", mData.get(position).getId());
				intent.putExtra("from", "JiaoXueAward");
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
	
	/**
	 * Caches one row's seven TextViews and is stored as that row's tag.
	 */
	static class ViewHolder {
		
		TextView no;
		TextView name;
		TextView award;
		TextView date;
		TextView project;
		TextView kind;
		TextView danwei;
	}
}
