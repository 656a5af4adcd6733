/*
 * Renders a question's options as checkable rows and records the chosen option ids in the ids list
 * passed in by the caller, changing that list in place. Each getView restores the check mark from
 * list membership, so selections survive row recycling. A click toggles the row and adds or
 * removes the option id to match.
 */
package com.dravovia.mobileuniversity.rank.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.dravovia.mobileuniversity.rank.model.QuestionOptions;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.util.ArrayList;

public class MutiOptionListAdapter extends BaseORAdapter{

	private Context mContext;
	private ArrayList<QuestionOptions> mOptions;
	/**
	 * Ids of the currently chosen options; membership here, not the view state, decides whether a
	 * row is drawn checked.
	 */
	private ArrayList<String> ids;
	private LayoutInflater mInflater;
	private Resources mRes;
	public MutiOptionListAdapter(Context c,ArrayList<QuestionOptions> options,ArrayList<String> ids)
	{
		super(c);
		mContext = c;
		this.mOptions =  options;
		this.ids = ids;
		mInflater = LayoutInflater.from(mContext);
		mRes = getResources(mContext);
	}
	@Override
	public int getCount() {
		return mOptions.size();
	}

	@Override
	public Object getItem(int position) {
		return mOptions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if(convertView==null)
		{
			convertView = mInflater.inflate(R.layout.rank_muti_option_list_item_layout, null);
			holder = new ViewHolder();
			holder.mTopLine = (ImageView)convertView.findViewById(R.id.top_line);
			holder.mOption = (CheckedTextView)convertView.findViewById(R.id.option);
			holder.mBottomLine = (ImageView)convertView.findViewById(R.id.bottom_line);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		//set data
		
		if(position == 0)
		{
			//显示line
			holder.mTopLine.setBackgroundDrawable(mRes.getDrawable(R.drawable.line03));
		}else{
			// Only the first row draws a top line and the rest clear it, since a recycled row that
			// was once first would still show one. Together with the bottom line drawn on every
			// row, this leaves a single separator between rows.
			holder.mTopLine.setBackgroundDrawable(null);
		}
		
		holder.mBottomLine.setBackgroundDrawable(mRes.getDrawable(R.drawable.line03));
		
		if(!TextUtils.isEmpty(mOptions.get(position).getQuestionOptionText()))
		{
			holder.mOption.setText(mOptions.get(position).getQuestionOptionText());
		}else{
			holder.mOption.setText(null);
		}
		
		// contains compares ids with equals, so if ids holds "12", the option whose id is "12" is
		// drawn checked with the checked icon.
		boolean checked = ids.contains(mOptions.get(position).getQuestionOptionId());
		holder.mOption.setChecked(checked);
		holder.mOption.setCheckMarkDrawable(mRes.getDrawable(checked ? R.drawable.bt_01_checked : R.drawable.bt_02_unchecked));
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// toggle flips the state first, so an id is added only on an unchecked-to-checked
				// change, and remove drops a single occurrence when the row is unchecked.
				holder.mOption.toggle();
				if(holder.mOption.isChecked())
				{
					ids.add(mOptions.get(position).getQuestionOptionId());
					holder.mOption.setCheckMarkDrawable(mRes.getDrawable(R.drawable.bt_01_checked));
				}else{
					ids.remove(mOptions.get(position).getQuestionOptionId());
					holder.mOption.setCheckMarkDrawable(mRes.getDrawable(R.drawable.bt_02_unchecked));
				}
			}
		});
		
		return convertView;
	}

	class ViewHolder{
		
		//top line
		public ImageView mTopLine;
		public CheckedTextView mOption;
		public ImageView mBottomLine;
		
	}
}
