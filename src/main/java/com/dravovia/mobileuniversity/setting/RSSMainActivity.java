/*
 * Lists the caller's subscribable modules that ColumnUtil reports as subscribed on the home
 * screen. Tapping one opens RSSSubActivity for its column code. getColumnData filters the
 * "Module-List" extra and sets a provisional icon. matchingHomeColumn then copies the passing
 * items, with list icon and name, into mainColums, which the adapter and the click handler both
 * index.
 */
package com.dravovia.mobileuniversity.setting;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dravovia.mobileuniversity.Module;
import com.dravovia.mobileuniversity.common.ColumnUtil;
import com.dravovia.mobileuniversity.home.model.HomeItem;
import com.dravovia.mobileuniversity.setting.adapter.RSSMainAdapter;
import com.dravovia.orframework.android.BaseActivity;
import com.solrifen.xjtu.R;

import java.util.ArrayList;

public class RSSMainActivity extends BaseActivity{
	
	private LinearLayout layoutRoot;
	private RelativeLayout layoutTitle;
	private ImageView buttonBack;

	/**
	 * Created up front because matchingHomeColumn only appends to this list.
	 */
	private ArrayList<HomeItem> mainColums = new ArrayList<HomeItem>();
	private ListView listView;
	private RSSMainAdapter adapter;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rss_mian);

		layoutRoot = (LinearLayout) findViewById(R.id.layoutRoot);
		
		layoutTitle = (RelativeLayout) findViewById(R.id.layoutTitle);
		
		buttonBack = (ImageView) findViewById(R.id.buttonBack);
		buttonBack.setOnClickListener(this);
		
		// mainColums must be complete before the adapter is built from it.
		matchingHomeColumn(getColumnData());
		
		listView = (ListView) findViewById(R.id.listView);
		adapter = new RSSMainAdapter(this, mainColums);
		listView.setAdapter(adapter);
		
        	// position indexes mainColums directly, because the adapter was given that same list.
        	// RSSSubActivity reads the code back under SettingConstants.CONTENT_MODULE_CODE.
        	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		    Intent intent = new Intent(RSSMainActivity.this, RSSSubActivity.class);
		    intent.putExtra(SettingConstants.CONTENT_MODULE_CODE, mainColums.get(position).getColumnCode());
		    startActivity(intent);
		}
        });
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v==buttonBack) {
			finish();
		}
	}

	@Override
	public void loadSkin(Resources res) {
	}	
	
	/**
	 * Checks isHomeSubscribe again and overwrites the icon id set in getColumnData with the
	 * entity's list icon id before appending the item.
	 */
	private void matchingHomeColumn(ArrayList<HomeItem> orgMainColums){
		for(HomeItem item:orgMainColums){
			String code = item.getColumnCode();
			if(ColumnUtil.getInstance(this).isHomeSubscribe(this,code)){
				item.setIconId(ColumnUtil.getInstance(this).getMainColumnEnity(code).getListIconId());
				item.setColumnName(ColumnUtil.getInstance(this).getMainColumnEnity(code).getColumnName());
				mainColums.add(item);
			}
		}
	}	

	private ArrayList<HomeItem> getColumnData(){
		ArrayList<HomeItem> desList = new ArrayList<HomeItem>();
		ArrayList<Module> list = getIntent().getParcelableArrayListExtra("Module-List");
		for(Module m:list){
			// A module passes only if it is subscribable, subscribed on home and not one of the
			// three listed codes.
			if(m.isSubscribable() && ColumnUtil.getInstance(this).isHomeSubscribe(this,m.getCode()) && !m.getCode().equals("MRJD0") && !m.getCode().equals("QZLX0") && !m.getCode().equals("XY16")){
				HomeItem item = new HomeItem(m.getCode());
				try{
				// The add comes after the lookup inside the try, so a module whose entity lookup
				// throws is never added.
				item.setIconId(ColumnUtil.getInstance(this).getMainColumnEnity(item.getColumnCode()).getIconId());
				desList.add(item);
				}
				catch(NullPointerException e){
					// skip columns without a matching entity
				}
			}
		}
		return desList;
	}		

}
