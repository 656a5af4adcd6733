/*
 * Lets the user search teachers by keyword and keeps a private history of past keywords, showing
 * up to ten of them in a list. Submitting the edit field or tapping a history row both call
 * jump2result, which opens TeacherCheckResult with tag "TS" and the key. getHistoryData rebuilds
 * the list on creation and on every resume by calling getData, which fills the shared temp array
 * that the row click listener indexes into. A footer row opens a TS_Popdialog whose clean button
 * wipes the stored preferences.
 */
package com.dravovia.mobileuniversity.teacher;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovia.orframework.android.BaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

public class TSearchActivity extends BaseActivity {
	
	/**
	 * Name of the private SharedPreferences file; its "history" key holds every saved keyword in
	 * one string.
	 */
	private final String HISTORY_FILE_NAME = "history.ini";
	
	private LinearLayout mRootLayout;
	
	private View mTitleView;
	private TextView mTitle;
	private ImageView mBackBtn;
	
	private View mSearchView;
	private EditText mEdit;
	
	private ListView mList;
	private ArrayAdapter<String> mAdapter;
	
	private TextView tv_delete;
	
	private SharedPreferences mSP;
	
	private TS_Popdialog mMenu;
	
	/**
	 * Entries currently shown in the list, in row order; getData replaces it and the item click
	 * listener reads it by position.
	 */
	private String temp[]; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_search_activity_layout);
		
		// Must run before makeViews, because makeViews calls getHistoryData, which reads mSP.
		mSP = getSharedPreferences(HISTORY_FILE_NAME, Context.MODE_PRIVATE);
		
		makeViews();
	}
	
	@Override
	public void loadSkin(Resources r) {

	}
	
	private void makeViews(){
		mRootLayout = (LinearLayout) findViewById(R.id.teacher_search_activity);
		
		mTitleView = findViewById(R.id.search_activity_title);
		mTitle = (TextView) findViewById(R.id.title_text);
		mBackBtn = (ImageView) findViewById(R.id.back_img);
		
		mSearchView = findViewById(R.id.edit_serach);
		mEdit = (EditText) findViewById(R.id.key_edit);
		
		mList = (ListView) findViewById(R.id.history_list);
		
		getHistoryData();
		
		tv_delete = (TextView) findViewById(R.id.tv_delete_input);
		
		tv_delete.setOnClickListener(this);
		mBackBtn.setOnClickListener(this);
		
		mEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            	String input = mEdit.getText().toString().trim();
            	if(!TextUtils.isEmpty(input)){
	            	
            		// History is stored as a comma-terminated list, newest first
            		String history = mSP.getString("history", "");
            		// Wrapping the stored string in commas makes matching exact. With history
            		// "math,physics,", the input "hys" is not found in ",math,physics," and is
            		// saved, while "math" is found and skipped.
            		if(!("," + history).contains("," + input + ","))
            		{
            			StringBuilder hisBuilder = new StringBuilder(history);
            			// New keywords go to the front with their own trailing comma: "chem" on
            			// "math," gives "chem,math,".
            			hisBuilder.insert(0, input + ",");
            			// commit writes synchronously, so the history is saved before the result
            			// screen starts.
            			mSP.edit().putString("history", hisBuilder.toString()).commit();
            		}
	            	
	            	// A repeated keyword still opens results but keeps its old position in the
	            	// history.
	            	jump2result(input);
            		
            		// true consumes the editor action; empty input returns false and leaves the
            		// default handling in place.
            		return true;
            	}
                return false;
            }
        });
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reading on resume shows keywords that were saved just before the user left for the
		// result screen.
		getHistoryData();
		MobclickAgent.onEvent(this, "ZY5");
	}

	private void getData(){
		
		String history = mSP.getString("history", "");
		
		// An empty or whitespace-only history hides the list and leaves temp and mAdapter
		// unchanged.
		if(history.trim().length() == 0){
			mList.setVisibility(View.GONE);
		}else{
			mList.setVisibility(View.VISIBLE);
			
			// split drops the trailing empty piece, so "a,b," yields two entries.
			temp = history.split(",");
    		
    		// Show at most the 10 most recent entries
    		if(temp.length > 10){
    			String mHistoryData[] = new String[10];
    			
    			// Newest entries are first, so with twelve entries indexes 0 to 9 are kept.
    			System.arraycopy(temp, 0, mHistoryData, 0, 10);
    			
    			temp = mHistoryData;
    		}
            mAdapter = new ArrayAdapter<String>(TSearchActivity.this, android.R.layout.simple_list_item_1, temp);
        }
		
	}
	
	private void getHistoryData(){
		
    	getData();
        
        View mFooter = LayoutInflater.from(TSearchActivity.this).inflate(R.layout.teacher_search_list_footer, null);
        
        // getHistoryData runs on every resume, so the footer is attached only the first time.
        if (mList.getFooterViewsCount() < 1) {
			mList.addFooterView(mFooter);
		}
        
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	jump2result(temp[position]);
            }
        });
        
        mFooter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mMenu = new TS_Popdialog(TSearchActivity.this, new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(v.getId() == R.id.clean_btn){
							// clear removes every key in this preferences file, not only
							// "history".
							mSP.edit().clear().commit();
							getData();
							mMenu.dismiss();
						}
					}
				});
				
				// Shows the popup anchored to the bottom centre of the root layout.
				mMenu.showAtLocation(mRootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
        
	}
	
	private void jump2result(String key){
		Intent i = new Intent(TSearchActivity.this,TeacherCheckResult.class);
		i.putExtra("tag", "TS");
		i.putExtra("key", key);
		startActivity(i);
	}

	@Override
	public void onClick(View v) {
		// Shared click handler: the back image closes the screen and tv_delete empties the keyword
		// field.
		if(v == mBackBtn)
			finish();
		else if(v == tv_delete)
			mEdit.setText("");
	}
}
