/*
 * Binds building entries to list rows, treating the first row as the library and the rest as
 * classroom buildings. getView shows the building name, an icon and a label button. Tapping the
 * label opens LibDetailActivity when the building id is lib, or ClassroomDetailActivity with the
 * building id otherwise. Both screens receive the building name under the lib key.
 */
package com.dravovia.mobileuniversity.schoollife.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.schoollife.ClassroomDetailActivity;
import com.dravovia.mobileuniversity.schoollife.LibDetailActivity;
import com.dravovia.mobileuniversity.schoollife.model.EmptyClassroom;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.util.ArrayList;

//适配器，将数据和列表项视图进行绑定
public class CustomerAdapter extends BaseORAdapter {
	private Context context;
	//建筑信息
	private ArrayList<EmptyClassroom> alist;
	private LayoutInflater inflater;
	private Resources mRes;
	
	public CustomerAdapter(Context context,ArrayList<EmptyClassroom> alist) {
		super(context);
		this.context=context;
		this.alist=alist;
		mRes = getResources(context);
		inflater=LayoutInflater.from(context);
	}

	//返回表项总数
	@Override
	public int getCount() {
		return alist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the building entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	//得到一个视图，就是得到列表项界面
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		//声明视图
		ViewHolder vholder;
		if(convertView==null){
			//实例化
			vholder=new ViewHolder();
			//转换为视图
			convertView=inflater.inflate(R.layout.empty_room_data, null);
			vholder.imageView1=(ImageView)convertView.findViewById(R.id.imageView1);
			vholder.textView1=(TextView)convertView.findViewById(R.id.textView1);
			vholder.textView2=(TextView)convertView.findViewById(R.id.textView2);
			convertView.setTag(vholder);//给View添加一个格外的数据
		}else {
			vholder=(ViewHolder)convertView.getTag();//取出存储的数据
		}
		EmptyClassroom rClassroom=alist.get(position);
		vholder.textView1.setText(alist.get(position).getNameBuilding());
		// Row styling depends only on position: row 0 always gets the library icon and seat text
		// whatever its building id, while the click target below is chosen by id.
		if(position==0){
			vholder.imageView1.setBackgroundDrawable(mRes.getDrawable(R.drawable.icon_labrary));
			vholder.textView2.setText("查看座位");
		}else {
			vholder.textView2.setText("总共："+rClassroom.getClassRoomCount()+"间");
			vholder.imageView1.setBackgroundDrawable(mRes.getDrawable(R.drawable.icon_classroom));
		}
		// The label background is set on every bind, so recycled rows all look the same.
		vholder.textView2.setBackgroundDrawable(mRes.getDrawable(R.drawable.icon_number1));
		//点击事件
		vholder.textView2.setOnClickListener(new View.OnClickListener() {
			
			// Only the label carries a click listener, not the whole row. The id test checks for
			// null first, so a missing id goes to the classroom screen with a null BuildingId.
			@Override
			public void onClick(View v) {
				String idBuilding=alist.get(position).getIdBuilding();
				if(idBuilding!=null && idBuilding.equals("lib")){
					Intent intent=new Intent(context,LibDetailActivity.class);
					String buildingName=alist.get(position).getNameBuilding();
					intent.putExtra("lib", buildingName);
					context.startActivity(intent);
				}else{
					Intent intent=new Intent(context,ClassroomDetailActivity.class);
					String buildingName=alist.get(position).getNameBuilding();
					intent.putExtra("BuildingId", idBuilding);
					intent.putExtra("lib", buildingName);
					context.startActivity(intent);
				}
			}
		});
		
		return convertView;
	}
	public class ViewHolder
	{
		public ImageView imageView1;
		public TextView textView1;
		public TextView textView2;
	}
}
