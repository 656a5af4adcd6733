/*
 * Lists classrooms with an occupied or free label for each time slot in one part of the day. Each
 * room carries a list of occupancy entries, and primeTime picks which slice getView shows: entries
 * 0 to 3 for value 0, 4 to 7 for value 1, and 8 to 10 for value 2, where the fourth label is
 * hidden. isUse reads each entry, and setImageForView loads the matching drawable through Picasso.
 */
package com.dravovia.mobileuniversity.schoollife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.dravovia.mobileuniversity.schoollife.model.EmptyClassroomEntity;
import com.dravovia.orframework.android.BaseORAdapter;
import com.squareup.picasso.Picasso;
import com.solrifen.xjtu.R;

import java.util.List;

public class ClassDetailAdapter extends BaseORAdapter {
	
	/**
	 * Read on every getView call, so a new value shows only on rows bound after it is set.
	 */
	private int primeTime=0;//0：上午，1：下午，2：晚上
	
	private Context context;
	private List<EmptyClassroomEntity.DataListEntity> rInfos;
	private LayoutInflater inflater;
	
	public ClassDetailAdapter(Context context,
			List<EmptyClassroomEntity.DataListEntity> list) {
		super(context);
		this.context=context;
		this.rInfos= list;
		inflater=LayoutInflater.from(context);
	}

	
	
	public int getPrimeTime() {
		return primeTime;
	}



	public void setPrimeTime(int primeTime) {
		this.primeTime = primeTime;
	}



	@Override
	public int getCount() {
		return rInfos.size();
	}

	@Override
	public Object getItem(int arg0) {
		return super.getItem(arg0);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vholder;
		if(convertView==null){
			vholder=new ViewHolder();
			convertView=(TableLayout)inflater.inflate(R.layout.classroom_detail_info, null);
			vholder.tv1=(TextView)convertView.findViewById(R.id.infotextView1);
			vholder.iv1=(ImageView)convertView.findViewById(R.id.infoimageView1);
			vholder.iv2=(ImageView)convertView.findViewById(R.id.infoimageView2);
			vholder.iv3=(ImageView)convertView.findViewById(R.id.infoimageView3);
			vholder.iv4=(ImageView)convertView.findViewById(R.id.infoimageView4);
			convertView.setTag(vholder);
		}else {
			vholder=(ViewHolder)convertView.getTag();
		}
		EmptyClassroomEntity.DataListEntity roomInfo=rInfos.get(position);
		
		vholder.tv1.setText(roomInfo.getJSMC());
		List<EmptyClassroomEntity.DataListEntity.IsOccupysEntity> occupysEntity = roomInfo.getIsOccupys();
		// Each room's occupancy list must hold at least 4, 8 or 11 entries for values 0, 1 or 2,
		// since the indices are read without a size check. A value outside 0 to 2 matches no case
		// and leaves the labels as they were.
		switch(primeTime){
			case 0:
				setImageForView(vholder.iv1, isUse(occupysEntity.get(0)));
				setImageForView(vholder.iv2, isUse(occupysEntity.get(1)));
				setImageForView(vholder.iv3, isUse(occupysEntity.get(2)));
				// Set back to visible because a recycled row may have been hidden by the evening
				// case.
				vholder.iv4.setVisibility(View.VISIBLE);
				setImageForView(vholder.iv4, isUse(occupysEntity.get(3)));
				break;
			case 1:
				setImageForView(vholder.iv1, isUse(occupysEntity.get(4)));
				setImageForView(vholder.iv2, isUse(occupysEntity.get(5)));
				setImageForView(vholder.iv3, isUse(occupysEntity.get(6)));
				vholder.iv4.setVisibility(View.VISIBLE);
				setImageForView(vholder.iv4, isUse(occupysEntity.get(7)));
				break;
			case 2:
				setImageForView(vholder.iv1, isUse(occupysEntity.get(8)));
				setImageForView(vholder.iv2, isUse(occupysEntity.get(9)));
				setImageForView(vholder.iv3, isUse(occupysEntity.get(10)));
				vholder.iv4.setVisibility(View.INVISIBLE);
				break;
		}
		
		return convertView;
	}
	
	/*
	 * 设置图片
	 */
	@SuppressWarnings("deprecation")
	private void setImageForView(ImageView imageView,boolean isUse){
		if(isUse){
			Picasso.with(context).load(R.drawable.label_yishiyong).into(imageView);
		}else{
			Picasso.with(context).load(R.drawable.label_kongxian).into(imageView);
		}
	}
	
	/*
	 * 判断是否被占用，code=1为占用
	 */
	private boolean isUse(EmptyClassroomEntity.DataListEntity.IsOccupysEntity entity){
		// Only an isOccupy of exactly 1 counts as occupied; any other value is shown as free.
		if(entity.getIsOccupy()==1)
			return true;
		else {
			return false;
		}
	}
	
	public class ViewHolder
	{
		public ImageView iv1;
		public ImageView iv2;
		public ImageView iv3;
		public ImageView iv4;
		public TextView tv1;
	}

}
