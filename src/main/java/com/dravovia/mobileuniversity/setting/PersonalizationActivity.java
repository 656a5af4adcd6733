/*
 * Shows the caller's modules in a list, each with an icon and name taken from its column entity.
 * getColumnData turns the "Module-List" intent extra into one HomeItem per module code.
 * matchingHomeColumn then fills in or removes items in that same list. Only after that is the list
 * handed to PersonalizationAdapter, so the two steps must run before the adapter is built. The
 * back button closes the screen.
 */
package com.dravovia.mobileuniversity.setting;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dravovia.mobileuniversity.Module;
import com.dravovia.mobileuniversity.common.ColumnUtil;
import com.dravovia.mobileuniversity.home.model.HomeItem;
import com.dravovia.mobileuniversity.setting.adapter.PersonalizationAdapter;
import com.dravovia.orframework.android.BaseActivity;
import com.solrifen.xjtu.R;

import java.util.ArrayList;

/**
 * Lists each module passed in by the caller that has a matching column entity, with the icon and
 * name of that entity.
 */
public class PersonalizationActivity extends BaseActivity{
	
	private LinearLayout layoutRoot;
	private RelativeLayout layoutTitle;
	private ImageView buttonBack;

	/**
	 * One list object is built by getColumnData, trimmed in place by matchingHomeColumn and then
	 * shared with the adapter.
	 */
	private ArrayList<HomeItem> mainColums;
	private ListView listView;
	private PersonalizationAdapter adapter;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personalization);

		layoutRoot = (LinearLayout) findViewById(R.id.layoutRoot);
		
		layoutTitle = (RelativeLayout) findViewById(R.id.layoutTitle);
		
		buttonBack = (ImageView) findViewById(R.id.buttonBack);
		// BaseActivity acts as the click listener, and onClick below tells the views apart by
		// identity.
		buttonBack.setOnClickListener(this);	
		
		// Fill and filter the items before the adapter below receives the list; building the
		// adapter first would show items that have no icon or name.
		mainColums = getColumnData();
		matchingHomeColumn();
		
		listView = (ListView) findViewById(R.id.listView);
		adapter = new PersonalizationAdapter(this, mainColums);
		listView.setAdapter(adapter);
		
	}

	@Override
	public void onClick(View v) {
		// BaseActivity gets the click first, then the back button finishes the activity.
		super.onClick(v);
		if (v==buttonBack) {
			finish();
		}
	}

	/**
	 * Empty, so applying a skin leaves this screen's views as they are.
	 */
	@Override
	public void loadSkin(Resources res) {
	}	
	
	/**
	 * Looks up each item's main column entity twice, once for the list icon and once for the name.
	 * When the NullPointerException branch removes an item it decrements i, so the loop looks at
	 * index i again, which now holds the next item. Example: with items [a, b, c], if b fails then
	 * remove(1) leaves [a, c], i goes back to 0, the loop moves it to 1, and c is processed.
	 */
	private void matchingHomeColumn(){
		for(int i=0;i<mainColums.size();i++){
			try{
			mainColums.get(i).setIconId(ColumnUtil.getInstance(this).getMainColumnEnity(mainColums.get(i).getColumnCode()).getListIconId());
			mainColums.get(i).setColumnName(ColumnUtil.getInstance(this).getMainColumnEnity(mainColums.get(i).getColumnCode()).getColumnName());
			}
			catch(NullPointerException e){
				// a column without a matching entity has no icon or name to show: drop it
				mainColums.remove(i--);
			}
			catch (Resources.NotFoundException e) {
				// A missing resource keeps the item with whatever was set before the exception;
				// only its column code is logged.
				System.out.println(mainColums.get(i).getColumnCode() + " resources not found");
			}			
		}
	}	

	/**
	 * Builds one HomeItem per module, keeping the extra's order. The caller must put
	 * "Module-List", and SettingActivity forwards its own copy of it.
	 */
	private ArrayList<HomeItem> getColumnData(){
		ArrayList<HomeItem> desList = new ArrayList<HomeItem>();
		ArrayList<Module> list = getIntent().getParcelableArrayListExtra("Module-List");
		for(Module m:list){
			desList.add(new HomeItem(m.getCode()));
		}
		return desList;
	}		

}
