/*
 * Binds YjsTeachingBean graduate-student records to rows of adapter_edu_yanjiusheng_item. getCount
 * and getItem read the caller's list directly. getView reuses tagged ViewHolders, fills seven text
 * fields and turns the numeric study-type code into a degree label. A tap starts
 * EduKvDetailActivity with the student code under "ID" and "YjsTeaching" under "from".
 */
package com.dravovia.mobileuniversity.edu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravovia.mobileuniversity.edu.EduKvDetailActivity;
import com.dravovia.mobileuniversity.edu.model.YjsTeachingBean;
import com.dravovia.mobileuniversity.utils.StringUtils;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.util.List;

public class YjsTeachingAdapter extends BaseORAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private List<YjsTeachingBean> mData;

	public YjsTeachingAdapter(Context context,List<YjsTeachingBean> data) {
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
			convertView = mInflater.inflate(R.layout.adapter_edu_yanjiusheng_item, null);
			holder = new ViewHolder();
			holder.no=(TextView)convertView.findViewById(R.id.no_tv);
			holder.name=(TextView)convertView.findViewById(R.id.name_tv);
			holder.date=(TextView)convertView.findViewById(R.id.date_tv);
			holder.xuewei=(TextView)convertView.findViewById(R.id.xuewei_tv);
			holder.banji=(TextView)convertView.findViewById(R.id.banji_tv);
			holder.zhuanye=(TextView)convertView.findViewById(R.id.zhuanye_tv);
			holder.lunwen=(TextView)convertView.findViewById(R.id.paper_tv);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		
 			
		// The number column shows the student code, not the list position.
		holder.no.setText(StringUtils.isNull_1(mData.get(position).getStudentCode()));
		holder.name.setText(StringUtils.isNull_1(mData.get(position).getStudentName()));
		holder.date.setText(StringUtils.isNull_1(mData.get(position).getStartTime()));
		// The study-type code becomes a degree label: "1" becomes the master's label, "2" becomes
		// the doctoral label, and any other value, such as "3", is shown unchanged. The second
		// check tests the already-mapped string, so a relabelled "1" can never match "2".
		String xuewei = StringUtils.isNull_1(mData.get(position).getStudentType());
		if(xuewei.equals("1")){
			xuewei = "硕士";
		}
		if(xuewei.equals("2")){
			xuewei = "博士";
		}
		holder.xuewei.setText(("学位: ")+xuewei);
		holder.banji.setText("班级: "+StringUtils.isNull_1(mData.get(position).getStudentClass()));
		holder.zhuanye.setText("专业: "+StringUtils.isNull_1(mData.get(position).getSpecialities()));
		holder.lunwen.setText("论文题目: "+StringUtils.isNull_1(mData.get(position).getThesisTitle()));

		// The listener is replaced on each bind so a recycled row reports its current record.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, EduKvDetailActivity.class);
				// The detail screen gets the student code, the same value shown in the number
				// column, and not a separate record id.
				intent.putExtra("ID", mData.get(position).getStudentCode());
				intent.putExtra("from", "YjsTeaching");
				mContext.startActivity(intent);
		
			}
		});
		
		return convertView;
	}
	
	static class ViewHolder {
		
		TextView no;
		TextView name;
		TextView date;
		TextView xuewei;
		TextView banji;
		TextView zhuanye;
		TextView lunwen;
	}
}
