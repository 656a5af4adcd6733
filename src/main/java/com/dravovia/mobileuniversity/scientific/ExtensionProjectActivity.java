/*
 * Shows project categories as swipeable tabs and lets the user search within the selected
 * category. On creation it checks permission, builds the sliding side menu from the "Sliding-List"
 * extra, wires the pager to its tab indicator and starts a background task that fetches the
 * category list. When that task finishes, onPostExecute fills the shared items list, which both
 * the pager adapter and the search handler read. Until that list arrives the tabs stay empty and
 * searches are refused. Submitting a keyword opens the search result screen with the keyword and
 * the current tab's project code.
 */
package com.dravovia.mobileuniversity.scientific;

import com.dravovia.mobileuniversity.scientific.util.TaskId;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravovia.mobileuniversity.common.ColumnUtil;
import com.dravovia.mobileuniversity.common.Permission;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.home.HomeActivity;
import com.dravovia.mobileuniversity.scientific.adapter.ScientificMenuAdapter;
import com.dravovia.mobileuniversity.scientific.model.ExtensionProjectTypeItem;
import com.dravovia.mobileuniversity.scientific.task.ScientificTask;
import com.dravovia.mobileuniversity.scientific.util.EPFragmentFactory;
import com.dravovia.mobileuniversity.scientific.widget.TabPageIndicator;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.SlidingMenu.app.SlidingFragmentActivity;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能概要：项目分类浏览，按类别分页显示，支持关键字搜索
 */
public class ExtensionProjectActivity extends SlidingFragmentActivity {

	private RelativeLayout backgroundLayout,titleLayout;
	private LinearLayout layoutMenu;
	
	private ImageView nodata;
	private Button menuButton,backButton;
	private ProgressTools mProgress;
	private EditText searchEditText;
	
	private RelativeLayout searchLayout;
	
    private TabPageIndicator mTabPageIndicator;
    private ViewPager mViewPager;
    /**
     * Categories from the server, in tab order; the adapter's page count and the search key both
     * index into it, so a tab position is also an index into this list.
     */
    private List<ExtensionProjectTypeItem>  items;
	@Override
	protected void onResume() {
		super.onResume();
		 // Records an analytics event every time the screen comes to the foreground, not only on
		 // first creation.
		 MobclickAgent.onEvent(this, "YDKY3");
	}

	@Override
	public void onPause() {
		super.onPause();



	}
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// 权限管理
		Permission.checkPermission(this, "KY3", getIntent()
				.getStringArrayListExtra("Sliding-List"));
		// Runs before setContentView because it installs the menu that sits behind the content
		// through setBehindContentView.
		initMenu();
		
		setContentView(R.layout.activity_scientfic_extension_project);
		
		nodata = (ImageView) findViewById(R.id.nodata);
		backgroundLayout = (RelativeLayout) findViewById(R.id.my_background_layout);
		titleLayout = (RelativeLayout) findViewById(R.id.title_Layout);
		searchLayout = (RelativeLayout) findViewById(R.id.search_layout);
		searchEditText = (EditText) findViewById(R.id.search_editText);
		
		// Must exist before the adapter is set a few lines below, since getCount reads its size
		// straight away; it starts empty, so the pager begins with zero pages.
		items = new ArrayList<ExtensionProjectTypeItem>();
		
		mTabPageIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        mViewPager = (ViewPager)findViewById(R.id.pager);
        mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
        // Binding the indicator after the adapter is set lets it read the page titles from that
        // adapter.
        mTabPageIndicator.setViewPager(mViewPager);
		
		backButton = (Button) findViewById(R.id.back_button);
		menuButton = (Button) findViewById(R.id.menu_button);
		
		menuButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returns true to consume the search action; any other IME action returns false so
				// the default handling still runs.
				boolean isDone = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// A blank or whitespace-only keyword shows a prompt and stops, but still
					// consumes the action.
					if (searchEditText.getText().toString().trim().equals("")) {
						Toast.makeText(ExtensionProjectActivity.this, "请输入关键字", Toast.LENGTH_SHORT).show();
						return true;
					}
					isDone = true;
					
					// With no categories loaded there is no tab to take a key from and items.get
					// would fail, so this case is reported as a network problem.
					if (items.isEmpty()) {
						Toast.makeText(ExtensionProjectActivity.this, "网络连接错误，请重试", Toast.LENGTH_SHORT).show();
						return true;
					}
					// The category of the visible tab becomes the search scope; for example, with
					// the third tab selected getCurrentItem is 2 and the project code of
					// items.get(2) is sent.
					String key = items.get(mViewPager.getCurrentItem()).getProjectCode();
					Intent intent = new Intent(ExtensionProjectActivity.this, ExtensionProjectSearchResultActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// The keyword is only trimmed here; the result screen encodes it before use.
					intent.putExtra("KeyWords", searchEditText.getText().toString().trim());
					intent.putExtra("Key", key);
					startActivity(intent);
				}
				return isDone;
			}
		});
		mProgress=new ProgressTools(this, getBaseResources());	
		
		getDatas();
	}

	
	@Override
	public void onClick(View v) {
		if(v == menuButton){
			// toggle opens or closes the sliding menu set up in initMenu.
			toggle();
		}else if (v == backButton) {
			finish();
		}
	}
	
	// 初始化菜单栏
	private void initMenu() {
		ArrayList<String> menuCodes = new ArrayList<String>();

		ArrayList<String> codes = getIntent().getStringArrayListExtra(
				"Sliding-List");
		// Puts "home" first unless the incoming list already has it, so the menu offers a way home
		// without a duplicate entry; for example ["GK1","ZX2"] becomes ["home","GK1","ZX2"].
		if (!codes.contains("home")) {
			menuCodes.add("home");
		}
		menuCodes.addAll(codes);// 放入所有sliding-list中的子菜单
		layoutMenu = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.activity_scientfic_menu, null);
		setBehindContentView(layoutMenu);

		getSlidingMenu().setTouchModeAbove(2);
		getSlidingMenu().setMode(1);
		getSlidingMenu().setBehindOffsetRes(R.dimen.Scientific_BehindOffset);
		getSlidingMenu().setFadeDegree(0.35f);
		ListView menuListView = (ListView) layoutMenu
				.findViewById(R.id.menu_listView);
		ScientificMenuAdapter adapter = new ScientificMenuAdapter(menuCodes,
				this);
		menuListView.setAdapter(adapter);
		
		menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Closes the menu before navigating.
				toggle();
				Class colum = null;
				// "home" maps straight to HomeActivity; any other code is resolved through
				// ColumnUtil, and a code with no entry there leaves colum null, so the click only
				// closes the menu.
				if (parent.getItemAtPosition(position).toString().equals("home")) {
					colum = HomeActivity.class;
				} else {
					colum = ColumnUtil.getEntry((parent.getItemAtPosition(
							position).toString()));
				}
				if (colum != null) {
					String columCode = menuCodes.get(position);
					Intent intent = new Intent(ExtensionProjectActivity.this,
							colum);
					// Passes the same menu list on so the next screen can build an identical side
					// menu.
					intent.putStringArrayListExtra("Sliding-List",
							menuCodes);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					/* Content-type可以用1,2,3,4 */
					if (columCode.equals("GK1")) {
						// Codes GK1 to GK4 also carry their digit as the Content-type extra; for
						// example GK3 gives 3.
						intent.putExtra("Content-type", 1);
					} else if (columCode.equals("GK2")) {
						intent.putExtra("Content-type", 2);
					} else if (columCode.equals("GK3")) {
						intent.putExtra("Content-type", 3);
					} else if (columCode.equals("GK4")) {
						intent.putExtra("Content-type", 4);
					} else if (columCode.equals("ZX1") || columCode.equals("ZX2")
							|| columCode.equals("ZX3") || columCode.equals("ZX4")
							|| columCode.equals("ZX5") || columCode.equals("ZX6")) {
						intent.putExtra("ENTRY", columCode);
					} else if (columCode.startsWith("XY")) {
						intent.putExtra("ENTRY", columCode);
					}
					// Because this put runs unconditionally, every code, including those matched
					// above, ends up with its own value as the ENTRY extra.
					intent.putExtra("ENTRY", columCode);
					startActivity(intent);
				}						
			}
		});
	}
	
	@Override
	public void loadSkin(Resources res) {
	
	}

	
	/**********************
	 * network
	 **********************/
	private void getDatas(){
		ScientificTask task = new ScientificTask(this);
		task.setId(TaskId.TASK_GETPROJECTTYPELIST);
		// The task is registered with addTask before execute. Its result comes back through
		// onPostExecute, where the progress bar shown here is hidden.
		addTask(task);
		task.execute();
		mProgress.showProgressBar();
	}
	
	 @Override
	    public void onPostExecute(Task<?, ?> task, Object[] result) {
	        super.onPostExecute(task, result);
	        try{
	            if(result != null){
	                // The id tells which request finished, since every task of this activity
	                // reports to the same callback.
	                if (task.getId() == TaskId.TASK_GETPROJECTTYPELIST) {
						List<ExtensionProjectTypeItem> list = (List<ExtensionProjectTypeItem>) result[0];
						// Results are appended, not replaced; the pager adapter and the indicator
						// are both notified so that pages and tab titles are rebuilt for the new
						// count.
						items.addAll(list);
						mViewPager.getAdapter().notifyDataSetChanged();
						mTabPageIndicator.notifyDataSetChanged();
	                }
	            }else{
	                Toast.makeText(this, "网络连接错误，请重试", Toast.LENGTH_SHORT).show();
	            }
	        }catch (Exception e){
	            e.printStackTrace();
	        }finally{
	        	mProgress.hideProgressBar();
	            // Runs after success, a null result or an exception, so the progress bar is always
	            // hidden and the placeholder image shows exactly when no category is loaded.
	            if(items.size()>0){
	    			nodata.setVisibility(View.GONE);
	    		}else {
	    			nodata.setVisibility(View.VISIBLE);
	    		}
	        }
	    }

	 
	 
	 /**
	  * Pages and titles come straight from items, one page per category.
	  */
	 class FragmentAdapter extends FragmentPagerAdapter {

		 public FragmentAdapter(FragmentManager fm) {
			 super(fm);
		 }

		 @Override
		 public Fragment getItem(int position) {
			 // Each page is a fragment built by EPFragmentFactory from the category's project code
			 // and name.
			 return EPFragmentFactory.newInstance(items
					 .get(position).getProjectCode(),items
					 .get(position).getProjectName());
		 }
		 
		 @Override
		 public CharSequence getPageTitle(int position) {
			 return items.get(position).getProjectName();
		 }

		 @Override
		 public int getCount() {
			 return items.size();
		 }
	 }
}
