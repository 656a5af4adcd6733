/*
 * Binds sub-modules to rows with a name and a subscription checkbox. The name comes from the
 * module, is replaced by a string resource for code "ZX5", and falls back to ColumnUtil's
 * configured column name when empty. The checkbox reflects ColumnUtil.isSubscribe, and toggling it
 * subscribes or cancels that column code.
 */
package com.dravovia.mobileuniversity.setting.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravovia.mobileuniversity.SubModule;
import com.dravovia.mobileuniversity.common.ColumnUtil;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.util.List;

public class RSSSubAdapter extends BaseORAdapter {
	private LayoutInflater layoutInflater;

	private List<SubModule> mColumnList;

	private Context mContext;

	public RSSSubAdapter(Context context, List<SubModule> list) {
		super(context);
		this.mContext = context;
		this.mColumnList  = list;
		layoutInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return mColumnList.size();
	}

	public Object getItem(int position) {
		return mColumnList.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public class ViewHolder {
		public CheckBox checkBox;
		public TextView text;
		private RelativeLayout layoutRoot;
	}

	public View getView(final int position, View v, ViewGroup parent) {
		ViewHolder holder;

		if (v == null) {
			holder = new ViewHolder();
			v = layoutInflater.inflate(R.layout.activity_rss_sub_item, null);
			holder.text = (TextView) v.findViewById(R.id.textView1);
			holder.layoutRoot = (RelativeLayout) v.findViewById(R.id.layoutRoot);
			holder.checkBox = (CheckBox) v.findViewById(R.id.checkBox1);
			holder.checkBox
					.setButtonDrawable(getResources(mContext).getDrawable(R.drawable.setting_checkbox));
			holder.layoutRoot.setBackgroundDrawable(getResources(mContext).getDrawable(
					R.drawable.list13));
			holder.text
			.setTextColor(mContext.getResources().getColor(R.color.setting_list_textcolor));

			v.setTag(holder);

		} else {
			holder = (ViewHolder) v.getTag();
		}
		// Every SubModule must carry a non-null code, since it is compared with equals below.
		String code = mColumnList.get(position).getCode();
		String name = mColumnList.get(position).getModuleName();

		//图片新闻栏目名称与配置文件中不同
		if (code.equals("ZX5")) {
			name = mContext.getString(R.string.tpxw);
		}

		//栏目名称根据configuration配置
		if(TextUtils.isEmpty(name)){
			// getSubColumnEnity must return an entry for every code whose name is still empty at
			// this point.
			name = ColumnUtil.getInstance(mContext).getSubColumnEnity(code).getColumnName();
		}
		// The listener is cleared first because setChecked fires OnCheckedChangeListener. On a
		// recycled row the old listener would otherwise subscribe or cancel the column that row
		// showed before.
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(
				ColumnUtil.getInstance(mContext).isSubscribe(mContext, code));

		holder.text.setText(name);

		final Intent it= new Intent();
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Here the new checked state drives the call directly: checked subscribes the
				// column at this position, and unchecked cancels it.
				if (isChecked) {
					ColumnUtil.getInstance(mContext).subscribeColumn(mContext,
							mColumnList.get(position).getCode());
				} else {
					ColumnUtil.getInstance(mContext).cancelSubscribe(mContext,
							mColumnList.get(position).getCode());
				}

			}
		});


		return v;
	}

}
