/*
 * Lazily created singleton that holds a fixed map from column id strings to Course entries, each
 * with a local drawable id stored as text. getLoaclCources fills the map on its first call and
 * returns the same mutable map on later calls, so every caller shares one map.
 */
package com.dravovia.mobileuniversity.openClass;

import com.dravovia.mobileuniversity.openClass.model.Course;
import com.solrifen.xjtu.R;

import java.util.HashMap;
import java.util.Map;

public class CourseColumnUtils {
	private Map<String, Course> cources = new HashMap<String, Course>();
	private static CourseColumnUtils columnUtils;

	public static CourseColumnUtils getInstance() {
		if (columnUtils == null) {
			columnUtils = new CourseColumnUtils();
		}
		return columnUtils;
	}

	public Map<String, Course> getLoaclCources() {
		// The map is filled only when it is empty, so if a caller clears the returned map, the
		// next call refills it. The keys are Strings, so a lookup must use "91", not the int 91.
		if (cources.size() == 0) {
			cources.put("91", new Course("91", "工学", Integer.toString(R.drawable.icon01)));
			cources.put("92", new Course("92", "理学", Integer.toString(R.drawable.icon02)));
			cources.put("93", new Course("93", "管理学", Integer.toString(R.drawable.icon03)));
			cources.put("94", new Course("94", "文学", Integer.toString(R.drawable.icon04)));
			cources.put("95", new Course("95", "医学", Integer.toString(R.drawable.icon05)));
			cources.put("96", new Course("96", "经济学", Integer.toString(R.drawable.icon06)));
			cources.put("97", new Course("97", "艺术学", Integer.toString(R.drawable.icon07)));
			cources.put("109", new Course("109", "哲学", Integer.toString(R.drawable.icon08)));
			cources.put("110", new Course("110", "其他学科", Integer.toString(R.drawable.icon09)));
		}
		return cources;
	}
}
