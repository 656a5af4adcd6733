/*
 * Shows one education column as a fragment under a title bar, with a sliding menu of sibling
 * columns and a time-filter popup. onCreate reads the column code from the ENTRY extra, builds the
 * views, then calls navigateFragment, which picks the fragment for the code, sets the title and
 * filter button, and adds the fragment tagged with that code. Later picks arrive through
 * onFragmentChanged, which replaces the fragment unless one with that tag is already present.
 * initViews must run before any navigation, since navigateFragment writes to the title and filter
 * views.
 */
package com.dravovia.mobileuniversity.edu;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.common.ColumnUtil;
import com.dravovia.mobileuniversity.common.IFragmentChangedListener;
import com.dravovia.mobileuniversity.common.widget.FilterPopupWindow;
import com.dravovia.mobileuniversity.home.adapter.SlidingMenuAdapter;
import com.dravovia.orframework.widget.SlidingMenu.app.SlidingFragmentActivity;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.List;

public class EduFragmentActivity extends SlidingFragmentActivity implements IFragmentChangedListener {

	/** Views **/
	private ImageView mBack;
	private ImageView mSlidingMenu;
	private TextView mTitleText;
	private ListView mSlidingMenuListView;
	private View mTitleLayout;
	
	/** SlidingMenu Data **/
	private ArrayList<String> mCodeList;
	
	/** Fragment Data **/
	private FragmentManager mFragmentManager;
	private String mCurrentFragmentCode;
	
	/** PopupWindow **/
	private FilterPopupWindow mFilterPop;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/** Views **/
		setContentView(R.layout.activity_info_fragment);
		/** Fragment **/
		mFragmentManager = getSupportFragmentManager();
		// navigateFragment calls equals on this code, so the launching intent must carry an ENTRY
		// extra.
		mCurrentFragmentCode = getIntent().getStringExtra("ENTRY");
		/** Init **/
		initViews();
		/** Fragment Navigation (1 = add; 0 on a restore, whose container already holds it) **/
		navigateFragment(mCurrentFragmentCode, savedInstanceState == null ? 1 : 0);
	}

	private void initViews(){
		/** SlidingMenu **/
		mSlidingMenuListView = (ListView) LayoutInflater.from(this).inflate(R.layout.sliding_menu, null);
		/** Views **/
		mTitleLayout = findViewById(R.id.layout_title);
		mBack = (ImageView) findViewById(R.id.title_img_back);
		mBack.setOnClickListener(this);
		mTitleText = (TextView) findViewById(R.id.title_tv);
		mSlidingMenu = (ImageView) findViewById(R.id.title_img_sliding);
		mSlidingMenu.setVisibility(View.VISIBLE);
		mSlidingMenu.setOnClickListener(this);
		setBehindContentView(mSlidingMenuListView);
		getSlidingMenu().setTouchModeAbove(2);
		getSlidingMenu().setMode(1);  
		getSlidingMenu().setBehindOffsetRes(R.dimen.overview_slidingmenu_offset);
		getSlidingMenu().setFadeDegree(0.35f); 
		/** SlidingMenu Data **/
		mCodeList = getIntent().getStringArrayListExtra("Sliding-List");
		// A missing list becomes empty so the size check and adapter below still get a list, and
		// the filter button is hidden.
		if(mCodeList == null) {
			mCodeList = new ArrayList<String>();
			mSlidingMenu.setVisibility(View.GONE);
		}
		// Example: the home grid sends [JWC1 … JWC5], which becomes [home, JWC1 … JWC5]; an empty
		// list stays empty and a list already starting with home is left alone.
		if(mCodeList.size() > 0 && !mCodeList.get(0).equals("home")) { 
			mCodeList.add(0, "home");
		}
		SlidingMenuAdapter adapter = new SlidingMenuAdapter(this, mCurrentFragmentCode, mCodeList, this);
		mSlidingMenuListView.setAdapter(adapter);
	}
	
	/**
	 * Fragment Navigation
	 * 
	 * @param code	Fragment标识号
	 * @param mode	1 = add, 2 = replace
	 * @return		导航结果
	 */
	private boolean navigateFragment(String code, int mode) {
		boolean result = false;
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		Fragment fragment = null;
		Bundle bundle = new Bundle();
		bundle.putString("ENTRY", code);
		// Both views are reset to visible first, so a GONE set by an earlier YJS_EDU or QK_PAPER
		// navigation does not carry over to a column that uses the filter.
		mTitleText.setVisibility(View.VISIBLE);
		mSlidingMenu.setVisibility(View.VISIBLE);
		if(code.equals(EduConstants.NEWENTRY.TEACH_INFO)){
			setTheme(R.style.ActionSheetStyleIOS7);
			mSlidingMenu.setImageResource(R.drawable.shijian_shaixuan);
			fragment = ShouKeFragment.newInstance(bundle);
		}
		else if(code.equals(EduConstants.NEWENTRY.YJS_EDU)){
			setTheme(R.style.ActionSheetStyleIOS7);
			mSlidingMenu.setVisibility(View.GONE);
			fragment = YjsTeachingFragment.newInstance(bundle);
		}
		else if(code.equals(EduConstants.NEWENTRY.QK_PAPER)){
			setTheme(R.style.ActionSheetStyleIOS7);
			mSlidingMenu.setVisibility(View.GONE);
			fragment = QiKanPaperFragment.newInstance(bundle);
		}
		else if(code.equals(EduConstants.NEWENTRY.JX_AWARD)){
			mSlidingMenu.setImageResource(R.drawable.shijian_shaixuan);
			fragment = JiaoXueAwardFragment.newInstance(bundle);
		}
		else if(code.equals(EduConstants.NEWENTRY.KY_AWARD)){
			mSlidingMenu.setImageResource(R.drawable.shijian_shaixuan);
			fragment = KeYanAwardFragment.newInstance(bundle);
		}
		
		// An unknown code leaves fragment null, so nothing is committed, the title keeps its old
		// text and false is returned.
		if(fragment != null) {
			if(mode == 1) {
				// The tag is the column code, which onFragmentChanged uses to tell whether that
				// column is already in the manager.
				transaction.add(R.id.info_fragment, fragment, code);
			} else if(mode == 2) {
				transaction.replace(R.id.info_fragment, fragment, code);
			}
			// The registry lookup is dereferenced, so every code reaching here needs a column
			// entry.
			mTitleText.setText(ColumnUtil.getInstance(EduFragmentActivity.this).getSubColumnEnity(code).getColumnName());
			result = true;
			transaction.commit();
		}
		return result;
	}
	
	@Override
	public boolean onFragmentChanged(String code) {
		boolean result = false;
		// The column is already present, so no transaction is made; the menu is only toggled and
		// true is returned.
		if(mFragmentManager.findFragmentByTag(code) != null) {
			toggle();
			result = true;
		} else {
			result = navigateFragment(code, 2);
			// After a replace the menu is closed only if it is open, since toggle would otherwise
			// open it.
			if(getSlidingMenu().isMenuShowing()) {
				toggle();
			}
		}
		return result;
	}
	
	@Override
	public void loadSkin(Resources res) {
		super.loadSkin(res);
		mBack.setImageDrawable(res.getDrawable(R.drawable.titlebar_back));
	}

	@Override
	public void onClick(View v) {
		if(v == mBack) {
			finish();
		} else if(v == mSlidingMenu) {
			// The popup is built on the first tap with three fixed time ranges, then reused on
			// later taps.
			if(mFilterPop == null) {
				List<String> items = new ArrayList<String>();
				items.add("全部");
				items.add("近三年");
				items.add("近一年");
				mFilterPop = new FilterPopupWindow(this, getBaseResources(), items);
			}
			mFilterPop.showAtLocation(mTitleLayout, Gravity.BOTTOM, 0, 0);
		}
	}
}
