/*
 * Binds QiKanBean journal-paper records to rows of adapter_edu_paper_item. Rows are reused through
 * a tagged ViewHolder that holds four text fields. A tap starts QiKanDetailActivity with the
 * record id under the key "_id" and no "from" extra, unlike the award adapters that share
 * EduKvDetailActivity.
 */
package com.dravovia.mobileuniversity.edu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravovia.mobileuniversity.edu.QiKanDetailActivity;
import com.dravovia.mobileuniversity.edu.model.QiKanBean;
import com.dravovia.mobileuniversity.utils.StringUtils;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.util.List;

public class QiKanAdapter extends BaseORAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private List<QiKanBean> mData;

	public QiKanAdapter(Context context,List<QiKanBean> data) {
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
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_edu_paper_item, null);
			holder = new ViewHolder();
			// The paper title goes into the view with id no_tv. Any change to the layout ids must
			// keep this mapping.
			holder.title=(TextView)convertView.findViewById(R.id.no_tv);
			holder.qkName=(TextView)convertView.findViewById(R.id.qikan_tv);
			holder.qkNo=(TextView)convertView.findViewById(R.id.qikan_no_tv);
			holder.author = (TextView)convertView.findViewById(R.id.author_tv);
			
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		
 			
		// The title is shown bare, while the journal name, journal code and authors each get a
		// label prefix before their value.
		holder.title.setText(StringUtils.isNull_1(mData.get(position).getThesisTitle()));
		holder.qkName.setText("期刊名称: "+StringUtils.isNull_1(mData.get(position).getPeriodicalTitle()));
		holder.qkNo.setText("期刊号: "+StringUtils.isNull_1(mData.get(position).getPeriodicalCode()));
		holder.author.setText("作者: "+StringUtils.isNull_1(mData.get(position).getWorksUsers()));
	
		// The listener is set again on each bind, so a recycled row opens the paper at its current
		// position.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, QiKanDetailActivity.class);
				intent.putExtra("_id", mData.get(position).getId());
				mContext.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	static class ViewHolder {
		
		TextView title;
		TextView qkNo;
		TextView qkName;
		TextView author;
	}
}
