/*
 * Backs a list of YuanshiDetailBean rows with the shared overview_person_list_item layout, one row
 * per bean, reading the caller's list directly so its size and order are what is shown. getView
 * reuses a recycled row through the PersonListViewHolder kept in the view tag, fills name, avatar,
 * subject and department, and wires a click that opens TeacherDetailActivity with the bean as a
 * Parcelable extra.
 */
package com.dravovia.mobileuniversity.overview.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dravovia.mobileuniversity.overview.TeacherDetailActivity;
import com.dravovia.mobileuniversity.overview.model.PersonListViewHolder;
import com.dravovia.mobileuniversity.overview.model.YuanshiDetailBean;
import com.squareup.picasso.Picasso;
import com.solrifen.xjtu.R;

import java.util.List;

public class LyysListAdapter extends BaseAdapter{
	private Context context;
	private List<YuanshiDetailBean> list;
	
	public LyysListAdapter(Context context,List<YuanshiDetailBean> list){
		this.context = context;
		this.list = list;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position, so ids shift whenever the list is reordered or items
		// are inserted.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PersonListViewHolder cellHolder = null;
		// A null convertView means there is no row to recycle, so one is inflated and its holder
		// stored in the tag; the else branch reads that tag back, so any view passed in must have
		// been created here.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.overview_person_list_item, null);
			cellHolder = new PersonListViewHolder(convertView);
			convertView.setTag(cellHolder);
		}
		else {
			cellHolder = (PersonListViewHolder) convertView.getTag();
		}
		
		YuanshiDetailBean bean = list.get(position);
		
		cellHolder.mNameTv.setText(bean.getName());
		// Both null and "" fall back to the local list04_picture drawable without loading through Picasso.
		if(bean.getImage()==null || bean.getImage().equals("")) {
			// On a recycled row an earlier Picasso load for another bean may still be pending;
			// cancelling stops it from later putting that person's photo on this row.
			Picasso.with(context).cancelRequest(cellHolder.mHeadImg);
			// Clearing the drawable lets the background resource set next show through in place of
			// the previous photo.
			cellHolder.mHeadImg.setImageDrawable(null);
			cellHolder.mHeadImg.setBackgroundResource(R.drawable.list04_picture);
		} else {
			Picasso.with(context).load(bean.getImage())
				.error(R.drawable.list04_picture)
				.placeholder(R.drawable.list04_picture)
				.into(cellHolder.mHeadImg);
		}
		cellHolder.mMessage1Tv.setText(context.getString(R.string.overview_staff_academician_list_subject) + bean.getSubject());
		cellHolder.mMessage2Tv.setText(context.getString(R.string.overview_staff_list_department) + bean.getDepartName());
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,TeacherDetailActivity.class);
				// The cast relies on YuanshiDetailBean being Parcelable; position is captured as
				// final, so the bean sent is whatever sits at that index when the row is tapped.
				intent.putExtra("yuanshi_detail", (Parcelable) list.get(position));
				context.startActivity(intent);
			}
		});
		return convertView;
	}

}
