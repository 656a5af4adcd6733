/*
 * Helpers shared by the core tests. They build module JSON and Module lists, and they read the
 * home screen's grid through HomeActivity's private homeColumns field, which holds one GridView
 * per page.
 */
package com.dravovia.mobileuniversity;

import android.widget.GridView;

import com.dravovia.mobileuniversity.home.HomeActivity;
import com.dravovia.mobileuniversity.home.adapter.PageGridAdapter;
import com.dravovia.mobileuniversity.home.model.HomeItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Helpers of the core tests: a module list, the home grid. */
public abstract class CoreTest extends AppTest {

	/** Module JSON as the module list serves it. */
	protected static String module(String code, int isLogin, boolean defaultDisplay) {
		// Only the code, isLogin and defaultDisplay vary; canSubscribed and subscribable are fixed
		// in every record.
		return "{\"functionCode\":\"" + code + "\",\"isLogin\":" + isLogin + ",\"canSubscribed\":1,\"defaultDisplay\":"
				+ defaultDisplay + ",\"subscribable\":true}";
	}

	protected static ArrayList<Module> modules(String... json) throws Exception {
		ArrayList<Module> list = new ArrayList<>();
		for (String j : json) {
			list.add(Module.newInstance(j));
		}
		return list;
	}

	/** The grid's page adapters, page by page. */
	@SuppressWarnings("unchecked")
	protected static List<PageGridAdapter> gridPages(HomeActivity home) throws Exception {
		// Reflection reaches the private field; it must hold GridViews backed by PageGridAdapters,
		// or the casts below fail.
		Field f = HomeActivity.class.getDeclaredField("homeColumns");
		f.setAccessible(true);
		List<PageGridAdapter> pages = new ArrayList<>();
		for (GridView g : (List<GridView>) f.get(home)) {
			pages.add((PageGridAdapter) g.getAdapter());
		}
		return pages;
	}

	/** The grid's codes, pages joined by " | ". */
	protected static String gridCodes(HomeActivity home) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (PageGridAdapter page : gridPages(home)) {
			// Pages are separated by " | " and codes within a page by a space, so a single page
			// reads like "GK0 ZX0 MORE".
			sb.append(sb.length() > 0 ? " | " : "");
			for (int i = 0; i < page.getCount(); i++) {
				sb.append(i > 0 ? " " : "").append(((HomeItem) page.getItem(i)).getColumnCode());
			}
		}
		return sb.toString();
	}
}
