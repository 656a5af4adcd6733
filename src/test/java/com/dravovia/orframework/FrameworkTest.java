/*
 * Checks shared widgets on their own, built in code on a bare Activity: the pull-to-refresh list's
 * header row and refresh callbacks, the sliding menu's open states, and two pager indicators
 * tracking a ViewPager. mEvents records each callback as a string, so order and count are compared
 * through its toString.
 */
package com.dravovia.orframework;

import static com.dravovia.mobileuniversity.AppTest.pull;
import static com.dravovia.mobileuniversity.AppTest.shownRow;
import static com.dravovia.mobileuniversity.AppTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dravovia.mobileuniversity.scientific.widget.TabPageIndicator;
import com.dravovia.orframework.widget.SlidingMenu.SlidingMenu;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.dravovia.orframework.widget.viewpagerindicator.CirclePageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

	/**
	 * JUnit makes a new instance per test, so each test gets its own activity and an empty event
	 * list.
	 */
	private final Activity mActivity = Robolectric.setupActivity(Activity.class);
	private final List<String> mEvents = new ArrayList<>();

	/**
	 * Gives the view a fixed 480 by 800 pixel size without a window, so rows are laid out and
	 * pulls have a height to travel through.
	 */
	private static void layout(View v) {
		v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 480, 800);
	}

	/**
	 * A pull down records "down" and a pull up records "up"; OnRefreshListener2 is the listener
	 * that splits the two directions.
	 */
	private PullToRefreshListView listOf(String... rows) {
		PullToRefreshListView list = new PullToRefreshListView(mActivity);
		list.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, rows));
		list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> view) {
				mEvents.add("down");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> view) {
				mEvents.add("up");
			}
		});
		layout(list);
		return list;
	}

	@Test
	public void pullToRefreshListHasOneHeaderRowBeforeTheItems() {
		PullToRefreshListView list = listOf("a", "b");
		ListView inner = list.getRefreshableView();
		// The click position counts the header, yet getItemAtPosition maps it to the item, so row
		// 1 gives "a".
		list.setOnItemClickListener((parent, view, position, id) -> mEvents.add("" + parent.getItemAtPosition(position)));
		mActivity.setContentView(list);
		tap(shownRow(inner, 1));
		assertEquals(1, inner.getHeaderViewsCount());
		assertEquals("[a]", mEvents.toString());
	}

	@Test
	public void pullDownAndUpCallTheirListenerOncePerRefresh() {
		PullToRefreshListView list = listOf("a", "b");
		list.setMode(PullToRefreshBase.Mode.BOTH);
		// Positive distances pull down from the top and negative ones pull up from the end; 10 is
		// too short to trigger either.
		pull(list, 10);
		assertEquals("a short drag refreshes nothing", 0, mEvents.size());
		pull(list, 400);
		assertTrue(list.isRefreshing());
		// While the first refresh runs, a second pull adds no event.
		pull(list, 400);
		assertEquals("no second refresh while one runs", "[down]", mEvents.toString());
		// Calling onRefreshComplete twice must leave the list idle without error.
		list.onRefreshComplete();
		list.onRefreshComplete();
		assertFalse(list.isRefreshing());
		pull(list, -400);
		assertEquals("[down, up]", mEvents.toString());
		list.onRefreshComplete();
		list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// With only the top enabled, an upward pull records nothing, and the disabled list then
		// ignores the downward pull.
		pull(list, -400);
		list.setMode(PullToRefreshBase.Mode.DISABLED);
		pull(list, 400);
		assertEquals("[down, up]", mEvents.toString());
		// The mode is DISABLED here, yet setRefreshing still calls the pull-down listener.
		list.setRefreshing(true);
		assertEquals("setRefreshing loads from the top", "[down, up, down]", mEvents.toString());
	}

	@Test
	public void slidingMenuOpensAndClosesEachMenu() {
		SlidingMenu menu = new SlidingMenu(mActivity);
		// LEFT_RIGHT lets the menu have a secondary menu on the other side.
		menu.setMode(SlidingMenu.LEFT_RIGHT);
		menu.setContent(new View(mActivity));
		menu.setMenu(new View(mActivity));
		menu.setSecondaryMenu(new View(mActivity));
		assertFalse(menu.isMenuShowing());
		menu.showMenu();
		assertTrue(menu.isMenuShowing());
		assertFalse(menu.isSecondaryMenuShowing());
		// Toggling from the open menu closes it.
		menu.toggle();
		assertFalse(menu.isMenuShowing());
		menu.showSecondaryMenu();
		assertTrue(menu.isSecondaryMenuShowing());
		// showContent returns to the content, so isMenuShowing reads false after the secondary
		// menu was open.
		menu.showContent();
		assertFalse(menu.isMenuShowing());
	}

	@Test
	public void indicatorsFollowTheirPagerAndPassItsCallbacksOn() {
		LinearLayout root = new LinearLayout(mActivity);
		ViewPager pager = new ViewPager(mActivity);
		// Three pages titled tab0 to tab2; the tab indicator builds one tab per title.
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return 3;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View v = new View(mActivity);
				container.addView(v);
				return v;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return "tab" + position;
			}
		});
		CirclePageIndicator circles = new CirclePageIndicator(mActivity);
		TabPageIndicator tabs = new TabPageIndicator(mActivity, null);
		root.addView(pager);
		root.addView(circles);
		root.addView(tabs);
		mActivity.setContentView(root);
		circles.setViewPager(pager);
		tabs.setViewPager(pager);
		// The listener goes on the indicator, which passes the pager's page changes on to it.
		circles.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mEvents.add("page" + position);
			}
		});
		// The tab strip is the indicator's first child, holding one view per page.
		ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
		assertEquals(3, strip.getChildCount());
		// Tapping the third tab moves the pager and sends page2; moving the pager afterwards
		// selects tab 1 alone and sends page1.
		tap(strip.getChildAt(2));
		assertEquals(2, pager.getCurrentItem());
		assertTrue(strip.getChildAt(2).isSelected());
		pager.setCurrentItem(1);
		assertTrue(strip.getChildAt(1).isSelected());
		assertFalse(strip.getChildAt(2).isSelected());
		assertEquals("[page2, page1]", mEvents.toString());
	}
}
