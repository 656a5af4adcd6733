/*
 * Binds a list of TextNews items to news rows in a ListView: each row gets a picture loaded with
 * Picasso, a title and a trimmed summary. View holders are kept on the row views with setTag and
 * are also held in fields that the bind step reads right after. The adapter also carries a slide
 * carousel. initChildPager fills a ChildViewPager with up to four pictures from slideNews, adds
 * one dot per picture and opens the detail screen on a tap. pagerChangeEvent keeps the title and
 * dots in step with the selected page.
 */
package com.dravovia.mobileuniversity.info.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravovia.mobileuniversity.common.NewsUtils;
import com.dravovia.mobileuniversity.common.widget.ChildViewPager;
import com.dravovia.mobileuniversity.info.InfoDetailFragmentActivity;
import com.dravovia.mobileuniversity.info.model.TextNews;
import com.dravovia.orframework.android.BaseORAdapter;
import com.squareup.picasso.Picasso;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 新闻资讯
 */
public class HomeNewsAdapter extends BaseORAdapter{
	private Context context;
	private  List<TextNews> homeNews;
	private LayoutInflater layoutInflater;
	private String wbtreeid;
	private List<TextNews> slideNews;
	private Resources mRes;
	private boolean mShouldLoadImage = true;
	public void setShouldLoadImage(boolean load){
		mShouldLoadImage = load;
	}
	
	public HomeNewsAdapter(Context context,List<TextNews> homeNews,String wbtreeid,List<TextNews> slideNews) {
		super(context);
		this.context=context;
		this.homeNews=homeNews;
		this.layoutInflater= LayoutInflater.from(context);
		this.wbtreeid=wbtreeid;
		this.slideNews=slideNews;
		mRes = getResources(context);
	}
	private final int SLIDE_VIEW_TYPE=0;
	private final int LIST_VIEW_TYPE=1;

	@Override
	public int getItemViewType(int position) {
		// Every row reports the list type, which, with a view type count of 1, means recycled
		// views always share one layout.
		return LIST_VIEW_TYPE;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public int getCount() {
		return homeNews.size();
	}

	@Override
	public Object getItem(int arg0) {
		return homeNews.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row has id 0, so the list cannot tell rows apart by id.
		return 0;
	}

	private static class SlideViewHolder {
		ChildViewPager pager;
		TextView sildeTitle;
		ViewGroup viewGroup;
		LinearLayout mIndicatorGroup;
	}

	private static class ListViewHolder {
		RelativeLayout mRootlay;
		ImageView newsImg;
		TextView newsTitle;
		TextView newsInfo;

	}
	/**
	 * Set by getView before each bind step; initChildPager and the carousel listeners read
	 * slideViewHolder from here.
	 */
	private SlideViewHolder slideViewHolder = null;
	private ListViewHolder listViewHolder = null;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		int type = getItemViewType(position);
		// A new row is inflated and its child views are looked up once; a recycled row gets its
		// holder back from the tag.
		if (convertView == null) {
			switch (type) {
			case LIST_VIEW_TYPE:
				convertView = layoutInflater.inflate(R.layout.news_item, null);
				listViewHolder = new ListViewHolder();
				listViewHolder.mRootlay = (RelativeLayout)convertView.findViewById(R.id.news_item);
				listViewHolder.newsImg = (ImageView) convertView.findViewById(R.id.news_imageView);
				listViewHolder.newsTitle = (TextView) convertView.findViewById(R.id.news_title_text);
				listViewHolder.newsInfo = (TextView) convertView.findViewById(R.id.news_info_text);
				convertView.setTag(listViewHolder);
				break;

			case SLIDE_VIEW_TYPE:
				convertView = layoutInflater.inflate(R.layout.home_news_slide_layout, null);
				slideViewHolder = new SlideViewHolder();
				slideViewHolder.pager = (ChildViewPager) convertView.findViewById(R.id.chlid_pager);
				slideViewHolder.viewGroup = (ViewGroup) convertView.findViewById(R.id.viewGroup);
				slideViewHolder.sildeTitle = (TextView) convertView.findViewById(R.id.news_scan_info_text);
				slideViewHolder.mIndicatorGroup = (LinearLayout)convertView.findViewById(R.id.indicater_viewGroup);
				convertView.setTag(slideViewHolder);
				break;
			}
		} else {
			switch (type) {
			case LIST_VIEW_TYPE:
				listViewHolder = (ListViewHolder) convertView.getTag();
				break;
			case SLIDE_VIEW_TYPE:
				slideViewHolder = (SlideViewHolder) convertView.getTag();
				break;
			}
		}
		
		switch (type) {
		case LIST_VIEW_TYPE:
			// The background is set on every bind because the row may be a recycled view.
			listViewHolder.mRootlay.setBackgroundDrawable(mRes.getDrawable(R.drawable.listview01_03));
			listViewHolder.newsImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
			String url = homeNews.get(position).getWbpicurl();
			// An empty or null address still loads the fallback drawable through Picasso, so a
			// request still pending for a recycled row's ImageView is replaced.
			if(url != null && url.length() > 0){
				Picasso.with(context).load(url).error(R.drawable.listview01_001).placeholder(R.drawable.listview01_001).into(listViewHolder.newsImg);
			}else{
				Picasso.with(context).load(R.drawable.listview01_001).into(listViewHolder.newsImg);
			}
			listViewHolder.newsTitle.setText(homeNews.get(position).getWbtitle());
			String summary = homeNews.get(position).getWbsummary().trim();
			if(summary.startsWith("\n")){
				summary = summary.substring(1);
			}
			listViewHolder.newsInfo.setText(summary);
			break;
		case SLIDE_VIEW_TYPE:
			slideViewHolder.mIndicatorGroup.setBackgroundDrawable(mRes.getDrawable(R.drawable.picture_bar));
			initChildPager();
			break;

		}
		return convertView;
	}

	/**
	 * viewList holds the carousel pages, and slideTitle holds the titles by page index.
	 */
	List<View> viewList = new ArrayList<View>();
	List<String> slideTitle = new ArrayList<String>();
	private ImageView[] imageViews = null;
	private ImageView imageView = null;
	private AtomicInteger what = new AtomicInteger(0);
	private boolean isContinue = true;


	@SuppressWarnings("deprecation")
	public void initChildPager() {
		// Dots and pages from an earlier call are removed before rebuilding.
		slideViewHolder.viewGroup.removeAllViews();
		viewList.clear();
		if (slideNews!=null&&slideNews.size()>0){
			for (int i=0;i<slideNews.size();i++) {
				ImageView img = new ImageView(context);
				img.setBackgroundResource(R.drawable.photoview01);
				img.setScaleType(ImageView.ScaleType.FIT_XY);		
				// A load that throws falls back to a bundled picture.
				try{
					Picasso.with(context).load(slideNews.get(i).getWbpicurl()).into(img);
				}catch(Exception e){
					Picasso.with(context).load(R.drawable.list_view_pic_02).into(img);
				}
				viewList.add(img);
				// Stops after index 3, so at most four pictures become pages even when slideNews
				// is longer, while the titles below are taken from every item.
				if (i == 3) {
					break;
				}
			}
			for (TextNews tn : slideNews) {
				String title = tn.getWbtitle();
				slideTitle.add(tn.getWbtitle());
			}
		} else {
			slideTitle.add("");
		}
		imageViews = new ImageView[viewList.size()];
		// Each dot is 6 dp square with a 4 dp left margin, and all dots share this one params
		// object.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				NewsUtils.dip2px(context, 6), NewsUtils.dip2px(context, 6));
		params.leftMargin = NewsUtils.dip2px(context, 4);
		for (int i = 0; i < viewList.size(); i++) {
			imageView = new ImageView(context);
			imageView.setLayoutParams(params);
			imageViews[i] = imageView;
			// The first page starts selected: its title is shown and its dot uses the selected
			// drawable.
			if (i == 0) {
				slideViewHolder.sildeTitle.setText(slideTitle.get(i));
				imageViews[i].setBackgroundDrawable(mRes.getDrawable(R.drawable.dot_selected));
			} else {
				imageViews[i].setBackgroundDrawable(mRes.getDrawable(R.drawable.dot_unselected));
			}
			slideViewHolder.viewGroup.addView(imageViews[i]);
		}

		slideViewHolder.pager.setAdapter(new HomeNewsPagerAdapter(viewList));
		slideViewHolder.pager.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {

			@Override
			public void onSingleTouch() {
				// The current page index maps straight into slideNews, because the pages were
				// built from it in the same order.
				int index=slideViewHolder.pager.getCurrentItem();
				String newsID=slideNews.get(index).getWbnewsid();
				String wbtreeid=slideNews.get(index).getWbtreeid();
				Intent intent = new Intent();
				intent.setClass(context, InfoDetailFragmentActivity.class);
				// The detail screen receives the entry tag ZX5, the news id and the tree id of the
				// tapped slide.
				intent.putExtra("ENTRY", "ZX5");
				intent.putExtra("DETAIL_ID", newsID);
				intent.putExtra("wbtreeid", wbtreeid);
				context.startActivity(intent);							
			}
		});
		slideViewHolder.pager.setOnPageChangeListener(new pagerChangeEvent());
		
		/*
		 * 设置ViewPager控件的OnTouchListener事件， 用来判断当前用户是否在触摸该控件。
		 */
		slideViewHolder.pager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// isContinue is false while a finger is down or moving, and true again on release
				// or any other action. Returning false leaves the pager free to handle the touch
				// itself.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					isContinue = false;
					break;
				case MotionEvent.ACTION_MOVE:
					isContinue = false;
					break;
				case MotionEvent.ACTION_UP:
					isContinue = true;
					break;
				default:
					isContinue = true;
					break;
				}
				return false;
			}
		});
	}

	class pagerChangeEvent implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
		
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
	
		}

		@Override
		public void onPageSelected(int arg0) {
			slideViewHolder.sildeTitle.setText(slideTitle.get(
					slideViewHolder.pager.getCurrentItem()));
			// Every dot is first set to selected, and then every dot except the one at the new
			// position is reset, leaving exactly one selected. Example: with four dots and
			// position 2, dots 0, 1 and 3 end up unselected.
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[i]
						.setBackgroundDrawable(mRes.getDrawable(R.drawable.dot_selected));
				// 不是当前选中的page，其小圆点设置为未选中的状态
				if (arg0 != i) {
					imageViews[i]
							.setBackgroundDrawable(mRes.getDrawable(R.drawable.dot_unselected));
				}
			}
		}
		
	}
}
