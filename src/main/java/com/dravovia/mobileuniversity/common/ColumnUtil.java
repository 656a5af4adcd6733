/*
 * Keeps the app's catalogue of columns and the user's subscriptions to them. Two static maps, one
 * of home-screen main columns and one of sub columns, are keyed by column code and filled lazily
 * with ColumnEntity objects on the first call to their getters. A third static map links codes to
 * the activity class that opens them, but it is only filled when initEntryMap is called.
 * Subscription flags are kept per logged-in user in SharedPreferences files whose names are built
 * from the user name, and they are read and written through the shared singleton.
 */
package com.dravovia.mobileuniversity.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.mobileuniversity.card.CardActivity;
import com.dravovia.mobileuniversity.edu.EduHomeActivity;
import com.dravovia.mobileuniversity.finance.FinanceActivity;
import com.dravovia.mobileuniversity.home.HomeActivity;
import com.dravovia.mobileuniversity.info.InfoFragmentActivity;
import com.dravovia.mobileuniversity.job.JobActivity;
import com.dravovia.mobileuniversity.mobileenroll.MobileEnrollActivity;
import com.dravovia.mobileuniversity.newcomers.NewcomersActivity;
import com.dravovia.mobileuniversity.oa.OAFragmentActivity;
import com.dravovia.mobileuniversity.openClass.OpenClassActivity;
import com.dravovia.mobileuniversity.overview.SchoolInfoActivity;
import com.dravovia.mobileuniversity.overview.TeamListActivity;
import com.dravovia.mobileuniversity.rank.RankFragmentActivity;
import com.dravovia.mobileuniversity.schoollife.EmptyClassRoomActivity;
import com.dravovia.mobileuniversity.schoollife.SLFragmentActivity;
import com.dravovia.mobileuniversity.scientific.AnnouncementListActivity;
import com.dravovia.mobileuniversity.scientific.AwardActivity;
import com.dravovia.mobileuniversity.scientific.ExtensionProjectActivity;
import com.dravovia.mobileuniversity.scientific.FundListActivity;
import com.dravovia.mobileuniversity.scientific.MobileScientificActivity;
import com.dravovia.mobileuniversity.scientific.ProjectAccountActivity;
import com.dravovia.mobileuniversity.scientific.WorkFingerpostActivity;
import com.solrifen.xjtu.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only one instance exists, reached through getInstance. The three maps are static, so they are
 * shared by every caller and last for the whole process, not for the life of the instance.
 */
public class ColumnUtil {
	/**
	 * Starts as null and is set on the first getInstance call. After that, the same object is
	 * returned on every later call.
	 */
	private static ColumnUtil columnUtil;
	/**
	 * Holds the context given to the first getInstance call only. Contexts passed to later calls
	 * are not stored here.
	 */
	private Context mContext;
	/**
	 * Maps a main column code such as "GK0" to its entity. It is empty until getMainColumnEnity or
	 * getMainColums runs. Because it is a HashMap, iterating it does not give entries in the order
	 * they were put.
	 */
	private static final Map<String, ColumnEntity> mainColums = new HashMap<String, ColumnEntity>();

	/**
	 * Maps a sub column code such as "GK1" to its entity, and is filled by getSubColums. Some
	 * codes, for example "XY17" and "XY3", are also keys in the main map, but each map holds its
	 * own entity object for that code, with different images.
	 */
	private static final Map<String, ColumnEntity> subColums = new HashMap<String, ColumnEntity>();

	/**
	 * Maps a column code to the activity class that handles it. Several codes share one class. The
	 * map stays empty until initEntryMap is called.
	 */
	private static final Map<String, Class<? extends Object>> mEntryMap = new HashMap<String, Class<? extends Object>>();

	/**
	 * Private, so the only way to get an instance is getInstance. The constructor only records the
	 * context and does not fill any map.
	 */
	private ColumnUtil(Context context) {
		mContext = context;
	}

	/**
	 * Creates the instance on the first call and returns it on every call. Example: getInstance(a)
	 * followed by getInstance(b) returns the same object, and that object still holds a, not b.
	 */
	public static ColumnUtil getInstance(Context context) {
		if (columnUtil == null) {
			columnUtil = new ColumnUtil(context);
		}

		return columnUtil;
	}

	/**
	 * 
	 * @param columnCode
	 *            栏目编号
	 * @return 栏目
	 */
	public ColumnEntity getMainColumnEnity(String columnCode) {
		// Goes through getMainColums rather than reading the field, so the main map is filled
		// before the lookup. It returns null for a code that is not a main column key. For
		// example, "XY1" exists only in the sub map, so it gives null here.
		ColumnEntity entity = getMainColums().get(columnCode);
		return entity;
	}

	/**
	 * This must run before getEntry can return anything other than null. Calling it again puts the
	 * same pairs again, which overwrites each key with the same class and leaves the map
	 * unchanged.
	 */
	public static void initEntryMap() {

		/*
		 * KY0,CW,KY6,KY1,KY2,KY3,KY4,KY5
		 */

		mEntryMap.put("KY0", MobileScientificActivity.class);
		// The key is exactly "CW", with no digit. A lookup with "CW0", the code used for the
		// finance main column, finds no entry. The finance sub columns are reached through CW1 to
		// CW3, which are put further down.
		mEntryMap.put("CW", FinanceActivity.class);
		mEntryMap.put("KY6", FundListActivity.class);
		mEntryMap.put("KY1", AnnouncementListActivity.class);
		mEntryMap.put("KY2", WorkFingerpostActivity.class);
		mEntryMap.put("KY3", ExtensionProjectActivity.class);
		mEntryMap.put("KY4", AwardActivity.class);
		mEntryMap.put("KY5", ProjectAccountActivity.class);
		/*
		 * 校园生活 XY17,XY1,XY2,XY3,XY4,XY5,XY6,XY7,XY8,XY10,XY11,XY12,XY13,XY14,XY15,XY16
		 */

		mEntryMap.put("XY17", EmptyClassRoomActivity.class);
		// XY1 through XY16 (XY9 excluded) and XY17 each resolve to an activity class. XY1 to XY16
		// all share SLFragmentActivity, so getEntry returns the same class for each and the class
		// alone does not show which of these columns was picked. XY9 and XY18, which are sub
		// column codes, are not put here, so getEntry returns null for them.
		mEntryMap.put("XY1", SLFragmentActivity.class);
		mEntryMap.put("XY2", SLFragmentActivity.class);
		mEntryMap.put("XY3", SLFragmentActivity.class);
		mEntryMap.put("XY4", SLFragmentActivity.class);
		mEntryMap.put("XY5", SLFragmentActivity.class);
		mEntryMap.put("XY6", SLFragmentActivity.class);
		mEntryMap.put("XY7", SLFragmentActivity.class);
		mEntryMap.put("XY8", SLFragmentActivity.class);
		mEntryMap.put("XY10", SLFragmentActivity.class);
		mEntryMap.put("XY11", SLFragmentActivity.class);
		mEntryMap.put("XY12", SLFragmentActivity.class);
		mEntryMap.put("XY13", SLFragmentActivity.class);
		mEntryMap.put("XY14", SLFragmentActivity.class);
		mEntryMap.put("XY15", SLFragmentActivity.class);
		mEntryMap.put("XY16", SLFragmentActivity.class);

		/*
		 * 财务管理 CW1,CW2,CW3
		 */
		mEntryMap.put("CW1", FinanceActivity.class);
		mEntryMap.put("CW2", FinanceActivity.class);
		mEntryMap.put("CW3", FinanceActivity.class);

		// "GKK1"
		mEntryMap.put("GKK1", OpenClassActivity.class);
		// GK1,GK2,GK3,GK4
		mEntryMap.put("GK1", SchoolInfoActivity.class);
		// GK1 and GK2 share SchoolInfoActivity, while GK3 and GK4 below share TeamListActivity.
		// GK0, the main column code, has no entry, so getEntry("GK0") returns null.
		mEntryMap.put("GK2", SchoolInfoActivity.class);
		mEntryMap.put("GK3", TeamListActivity.class);
		mEntryMap.put("GK4", TeamListActivity.class);

		// ZX0,ZX1,ZX2,ZX3,ZX4,ZX6,ZX5,ZX7
		mEntryMap.put("ZX0", InfoFragmentActivity.class);
		mEntryMap.put("ZX1", InfoFragmentActivity.class);
		mEntryMap.put("ZX2", InfoFragmentActivity.class);
		mEntryMap.put("ZX3", InfoFragmentActivity.class);
		mEntryMap.put("ZX4", InfoFragmentActivity.class);
		// ZX6 is put before ZX5. Insertion order has no effect on a HashMap, so lookups are
		// unchanged.
		mEntryMap.put("ZX6", InfoFragmentActivity.class);
		mEntryMap.put("ZX5", InfoFragmentActivity.class);
		mEntryMap.put("ZX7", InfoFragmentActivity.class);

		// JY1,JY2,JY3
		mEntryMap.put("JY1", JobActivity.class);
		mEntryMap.put("JY2", JobActivity.class);
		mEntryMap.put("JY3", JobActivity.class);
		// PB0,PB1,PB2
		mEntryMap.put("PB0", RankFragmentActivity.class);
		mEntryMap.put("PB1", RankFragmentActivity.class);
		mEntryMap.put("PB2", RankFragmentActivity.class);

		// OA1,OA2
		mEntryMap.put("OA1", OAFragmentActivity.class);
		// Only OA1 and OA2 are mapped. OA0, the main column code, has no entry, so getEntry gives
		// null for it.
		mEntryMap.put("OA2", OAFragmentActivity.class);

		// JW0
		mEntryMap.put("JW0", EduHomeActivity.class);
		// home
		mEntryMap.put("home", HomeActivity.class);

		// YDZS0,YDZS1,YDZS2,YDZS3,YDZS4
		mEntryMap.put("YDZS0", MobileEnrollActivity.class);
		// YDZS0 to YDZS4 open MobileEnrollActivity. The sub map also holds YDZS5 to YDZS7, but
		// those codes are not put here, so getEntry returns null for them.
		mEntryMap.put("YDZS1", MobileEnrollActivity.class);
		mEntryMap.put("YDZS2", MobileEnrollActivity.class);
		mEntryMap.put("YDZS3", MobileEnrollActivity.class);
		mEntryMap.put("YDZS4", MobileEnrollActivity.class);

		// XSRX0,XSRX1,XSRX2,XSRX3,XSRX4,XSRX5,XSRX6,XSRX7
		mEntryMap.put("XSRX0", NewcomersActivity.class);
		// XSRX0 to XSRX7 open NewcomersActivity. XSRX8 is a sub column but has no entry here.
		mEntryMap.put("XSRX1", NewcomersActivity.class);
		mEntryMap.put("XSRX2", NewcomersActivity.class);
		mEntryMap.put("XSRX3", NewcomersActivity.class);
		mEntryMap.put("XSRX4", NewcomersActivity.class);
		mEntryMap.put("XSRX5", NewcomersActivity.class);
		mEntryMap.put("XSRX6", NewcomersActivity.class);
		mEntryMap.put("XSRX7", NewcomersActivity.class);

		// YKT0
		mEntryMap.put("YKT0", CardActivity.class);

	}

	/**
	 * Returns null in two cases: when initEntryMap has not yet run, and when the code was never
	 * put. For example, getEntry("JW1") is null even after initialisation, because only "JW0" is
	 * mapped for that group.
	 */
	public static Class<? extends Object> getEntry(String code) {

		return mEntryMap.get(code);
	}

	/**
	 * 
	 * @return 所有主栏目
	 */
	public Map<String, ColumnEntity> getMainColums() {
		// The map is filled only while it is empty. The check is on a static map, so the first
		// call from any instance fills it and every later call returns the same filled map.
		// Entries removed by a caller would not be rebuilt unless the map became fully empty.
		if (mainColums.size() == 0) {

			// This six-argument form takes a display name, a code, two drawable resource ids and
			// two image file names, in that order. Each entry is keyed by the code it reports
			// through getColumnCode.
			ColumnEntity gkdk = new ColumnEntity("交大概况", "GK0",
					R.drawable.bt_home_01, R.drawable.icon26, "bt_home_01.png",
					"icon26.png");
			mainColums.put(gkdk.getColumnCode(), gkdk);

			ColumnEntity zxdt = new ColumnEntity("交大资讯", "ZX0",
					R.drawable.bt_home_02, R.drawable.icon27, "bt_home_02.png",
					"icon27.png");
			mainColums.put(zxdt.getColumnCode(), zxdt);

			ColumnEntity yddt = new ColumnEntity("移动OA", "OA0",
					R.drawable.bt_home_03, R.drawable.icon28, "bt_home_03.png",
					"icon28.png");
			mainColums.put(yddt.getColumnCode(), yddt);

			ColumnEntity wdjf = new ColumnEntity("移动科研", "KY0",
					R.drawable.bt_home_04, R.drawable.icon29, "bt_home_04.png",
					"icon29.png");
			mainColums.put(wdjf.getColumnCode(), wdjf);

			// The finance main column is keyed "CW0". The entry map uses "CW" and "CW1" to "CW3"
			// instead, so the two maps do not share a key for this main column.
			ColumnEntity wdxk = new ColumnEntity("移动财务", "CW0",
					R.drawable.iconfont_yidongcaiwu, R.drawable.icon30,
					"iconfont_yidongcaiwu.png", "icon30.png");
			mainColums.put(wdxk.getColumnCode(), wdxk);

			ColumnEntity wdcj = new ColumnEntity("移动教务", "JW0",
					R.drawable.bt_home_06, R.drawable.icon31, "bt_home_06.png",
					"icon31.png");
			mainColums.put(wdcj.getColumnCode(), wdcj);

			ColumnEntity xna = new ColumnEntity("学生系统", "XS0",
					R.drawable.bt_home_07, R.drawable.icon32, "bt_home_07.png",
					"icon32.png");
			mainColums.put(xna.getColumnCode(), xna);

			ColumnEntity xly = new ColumnEntity("移动人事", "RS0",
					R.drawable.bt_home_08, R.drawable.icon33, "bt_home_08.png",
					"icon33.png");
			mainColums.put(xly.getColumnCode(), xly);

			ColumnEntity xwq = new ColumnEntity("迎新系统", "YX0",
					R.drawable.bt_home_09, R.drawable.icon34, "bt_home_09.png",
					"icon34.png");
			mainColums.put(xwq.getColumnCode(), xwq);

			ColumnEntity tsg = new ColumnEntity("离校系统", "LX0",
					R.drawable.bt_home_10, R.drawable.icon35, "bt_home_10.png",
					"icon35.png");
			mainColums.put(tsg.getColumnCode(), tsg);

			// "YKT0" is both a main column key here and an entry map key. This makes it one of the
			// main columns for which getEntry returns a class.
			ColumnEntity djch = new ColumnEntity("一卡通", "YKT0",
					R.drawable.bt_home_11, R.drawable.icon36, "bt_home_11.png",
					"icon36.png");
			mainColums.put(djch.getColumnCode(), djch);

			ColumnEntity cantingd = new ColumnEntity("校园生活", "XY0",
					R.drawable.bt_home_12,
					R.drawable.iconfont_xiaoyuanshenghuo,
					"bt_home_12.png", "iconfont_xiaoyuanshenghuo.png");
			mainColums.put(cantingd.getColumnCode(), cantingd);

			ColumnEntity ktjjgsd = new ColumnEntity("就业信息", "JY0",
					R.drawable.bt_home_13, R.drawable.iconfont_jiuyexinxi,
					"bt_home_13.png", "iconfont_jiuyexinxi.png");
			mainColums.put(ktjjgsd.getColumnCode(), ktjjgsd);

			ColumnEntity gljsd = new ColumnEntity("公开课", "GKK0",
					R.drawable.bt_home_14, R.drawable.iconfont_gongkaike,
					"bt_home_14.png", "iconfont_gongkaike.png");
			mainColums.put(gljsd.getColumnCode(), gljsd);

			ColumnEntity jzzy = new ColumnEntity("教师主页", "ZY0",
					R.drawable.bt_home_16, R.drawable.icon41, "bt_home_16.png",
					"icon41.png");
			mainColums.put(jzzy.getColumnCode(), jzzy);

			ColumnEntity pipan = new ColumnEntity("评比打分", "PB0",
					R.drawable.bt_home_17, R.drawable.icon42, "bt_home_17.png",
					"icon42.png");
			mainColums.put(pipan.getColumnCode(), pipan);

			// MRJD0 and QZLX0 appear only as main columns. They are in neither the sub map nor the
			// entry map, so getSubColumnEnity and getEntry return null for them.
			ColumnEntity xjtuNews = new ColumnEntity("交大新闻网", "MRJD0",
					R.drawable.bt_news, R.drawable.bt_news_001, "bt_news.png",
					"bt_news_001.png");
			mainColums.put(xjtuNews.getColumnCode(), xjtuNews);

			ColumnEntity roads = new ColumnEntity("西交群众路线", "QZLX0",
					R.drawable.bt_people, R.drawable.bt_news_002,
					"bt_people.png", "bt_news_002.png");
			mainColums.put(roads.getColumnCode(), roads);

			// From here to XY8, the main map reuses sub column codes. getMainColumnEnity("XY17")
			// and getSubColumnEnity("XY17") return two different objects with different images and
			// file names.
			ColumnEntity kxyjsjd = new ColumnEntity("空闲教室", "XY17",
					R.drawable.bt_home_jiaoshi, R.drawable.icon47,
					"bt_home_jiaoshi.png", "icon47.png");
			mainColums.put(kxyjsjd.getColumnCode(), kxyjsjd);

			ColumnEntity dxsbjd = new ColumnEntity("大型设备", "XY3",
					R.drawable.bt_home_shebei, R.drawable.icon44,
					"bt_home_shebei.png", "icon44.png");
			mainColums.put(dxsbjd.getColumnCode(), dxsbjd);

			ColumnEntity tsgjd = new ColumnEntity("图书馆", "XY15",
					R.drawable.bt_home_tushu, R.drawable.icon46,
					"bt_home_tushu.png", "icon46.png");
			mainColums.put(tsgjd.getColumnCode(), tsgjd);

			ColumnEntity jgjd = new ColumnEntity("交大邮件", "XY13",
					R.drawable.bt_home_email, R.drawable.icon_49,
					"bt_home_email.png", "icon_49.png");
			mainColums.put(jgjd.getColumnCode(), jgjd);

			ColumnEntity xswj = new ColumnEntity("学生信箱", "XY14",
					R.drawable.bt_home_post, R.drawable.icon_50,
					"bt_home_post.png", "icon_50.png");
			mainColums.put(xswj.getColumnCode(), xswj);

			// Same code as the sub entry "XY10", but the display name is different. Which name
			// shows therefore depends on which map the caller reads.
			ColumnEntity zhzs = new ColumnEntity("bbs", "XY10",
					R.drawable.bt_home_bbs, R.drawable.icon_48,
					"bt_home_bbs.png", "icon_48.png");
			mainColums.put(zhzs.getColumnCode(), zhzs);

			ColumnEntity bsb = new ColumnEntity("办事指南", "XY2",
					R.drawable.bt_home_zhinan, R.drawable.icon_51,
					"bt_home_zhinan.png", "icon_51.png");
			mainColums.put(bsb.getColumnCode(), bsb);

			ColumnEntity xuanzhuanzha = new ColumnEntity("虚拟校园", "XY16",
					R.drawable.bt_home_15, R.drawable.icon40,
					"bt_home_15.png", "icon40.png");
			mainColums.put(xuanzhuanzha.getColumnCode(), xuanzhuanzha);

			ColumnEntity xyhy = new ColumnEntity("学校黄页", "XY7",
					R.drawable.bt_home_huangye, R.drawable.icon43,
					"bt_home_huangye.png", "icon43.png");
			mainColums.put(xyhy.getColumnCode(), xyhy);

			ColumnEntity yygc = new ColumnEntity("应用广场", "XY8",
					R.drawable.iconfont_yingyongguangchang, R.drawable.icon45,
					"iconfont_yingyongguangchang.png", "icon45.png");
			mainColums.put(yygc.getColumnCode(), yygc);

			// YDZS0 and XSRX0 are main column codes that also have entry map keys, unlike most of
			// the other "0" codes above.
			ColumnEntity gywm = new ColumnEntity("移动招生", "YDZS0",
					R.drawable.bt_home_88, R.drawable.icon88, "bt_home_88.png",
					"icon88.png");
			mainColums.put(gywm.getColumnCode(), gywm);

			ColumnEntity hyg = new ColumnEntity("新生入学", "XSRX0",
					R.drawable.bt_home_77, R.drawable.icon77, "bt_home_77.png",
					"icon77.png");
			mainColums.put(hyg.getColumnCode(), hyg);

		}
		return mainColums;
	}

	/**
	 * 
	 * @param columnCode
	 *            主栏目编号
	 * @return 暂未实现，始终返回 null
	 */

	public List<ColumnEntity> getSubcribedSubColumnList(String columnCode) {

		List<ColumnEntity> list = null;

		return list;
	}

	/**
	 * 
	 * @return 返回所有子栏目
	 */
	public Map<String, ColumnEntity> getSubColums() {
		// This is filled lazily in the same way as the main map. It is only rebuilt while empty,
		// and it is shared through the static field.
		if (subColums.size() == 0) {
			// ///////////////////////////////////////////// 交大概况
			ColumnEntity xxjj = new ColumnEntity("学校简介", "GK1",
					R.drawable.iconfont_xuexiaojianjie,
					R.drawable.right_xuexiaojianjie, "iconfont_xuexiaojianjie.png",
					"right_xuexiaojianjie.png");
			subColums.put(xxjj.getColumnCode(), xxjj);

			ColumnEntity xsyg = new ColumnEntity("校史沿革", "GK2",
					R.drawable.iconfont_xiaoshiyange,
					R.drawable.right_xiaoshiyange,
					"iconfont_xiaoshiyange.png", "right_xiaoshiyange.png");
			subColums.put(xsyg.getColumnCode(), xsyg);

			ColumnEntity yxjs = new ColumnEntity("院系介绍", "GK3",
					R.drawable.iconfont_yuanxijieshao,
					R.drawable.right_yuanxijieshao,
					"iconfont_yuanxijieshao.png", "right_yuanxijieshao.png");
			subColums.put(yxjs.getColumnCode(), yxjs);

			ColumnEntity szdw = new ColumnEntity("师资队伍", "GK4",
					R.drawable.iconfont_shiziduiwu,
					R.drawable.right_shiziduiwu, "iconfont_shiziduiwu.png",
					"right_shiziduiwu.png");
			subColums.put(szdw.getColumnCode(), szdw);

			// ///////////////////////////////////////////// 教师主页
			ColumnEntity jstj = new ColumnEntity("推荐", "ZY1", 0, R.drawable.icon41);
			subColums.put(jstj.getColumnCode(), jstj);

			ColumnEntity jsxg = new ColumnEntity("修改", "ZY2", 0, R.drawable.icon41);
			subColums.put(jsxg.getColumnCode(), jsxg);

			ColumnEntity jsyx = new ColumnEntity("学院", "ZY3", 0, R.drawable.icon41);
			subColums.put(jsyx.getColumnCode(), jsyx);

			ColumnEntity jsxk = new ColumnEntity("学科", "ZY4", 0, R.drawable.icon41);
			subColums.put(jsxk.getColumnCode(), jsxk);

			ColumnEntity jsquery = new ColumnEntity("查询", "ZY5", 0, R.drawable.icon41);
			subColums.put(jsquery.getColumnCode(), jsquery);

			// ///////////////////////////////////////////// 校园生活
			ColumnEntity rcap = new ColumnEntity("日程安排", "XY1",
					R.drawable.iconfont_richenganpai1,
					R.drawable.iconfont_richenganpai, 
					"iconfont_richenganpai1.png", "iconfont_richenganpai.png");
			subColums.put(rcap.getColumnCode(), rcap);

			ColumnEntity bsznn = new ColumnEntity("办事指南", "XY2",
					R.drawable.bt_campus02, R.drawable.bt03_switch_thing,
					"bt_campus02.png", "bt03_switch_thing.png");
			subColums.put(bsznn.getColumnCode(), bsznn);

			ColumnEntity dxsbn = new ColumnEntity("大型设备查询", "XY3",
					R.drawable.bt_campus03, R.drawable.bt04_switch_search,
					"bt_campus03.png", "bt04_switch_search.png");
			// Keyed by the literal "XY3" instead of getColumnCode(), unlike every other entry. The
			// key is the same only as long as the entity reports the "XY3" it was given.
			subColums.put("XY3", dxsbn);

			ColumnEntity xygb = new ColumnEntity("校园广播", "XY4",
					R.drawable.iconfont_xiaoyuanguangbo1,
					R.drawable.right_xiaoyuanguangbo, "iconfont_xiaoyuanguangbo1.png",
					"right_xiaoyuanguangbo.png");
			subColums.put(xygb.getColumnCode(), xygb);

			ColumnEntity xysp = new ColumnEntity("校园影视", "XY5",
					R.drawable.iconfont_xiaoyuanshipin1,
					R.drawable.right_xiaoyuanshipin, "iconfont_xiaoyuanshipin1.png",
					"right_xiaoyuanshipin.png");
			subColums.put(xysp.getColumnCode(), xysp);

			ColumnEntity swzl = new ColumnEntity("失物招领", "XY6",
					R.drawable.iconfont_shiwuzhaoling1,
					R.drawable.right_shiwuzhaoling, "iconfont_shiwuzhaoling1.png",
					"right_shiwuzhaoling.png");
			subColums.put(swzl.getColumnCode(), swzl);

			ColumnEntity xyhyn = new ColumnEntity("校园黄页", "XY7",
					R.drawable.bt_campus08, R.drawable.bt09_switch_phone,
					"bt_campus08.png", "bt09_switch_phone.png");
			subColums.put(xyhyn.getColumnCode(), xyhyn);

			ColumnEntity yygcn = new ColumnEntity("应用广场", "XY8",
					R.drawable.bt_campus09, R.drawable.bt10_switch_app,
					"bt_campus09.png", "bt10_switch_app.png");
			subColums.put(yygcn.getColumnCode(), yygcn);

			ColumnEntity tpwn = new ColumnEntity("图片网", "XY9",
					R.drawable.bt_campus10, R.drawable.bt11_switch_pictures,
					"bt_campus10.png", "bt11_switch_pictures.png");
			subColums.put(tpwn.getColumnCode(), tpwn);

			// Same code as the main entry "XY10", but with a different display name and different
			// images. Each map returns its own version.
			ColumnEntity zmbn = new ColumnEntity("兵马俑BBS", "XY10",
					R.drawable.bt_campus11, R.drawable.bt12_switch_bbs,
					"bt_campus11.png", "bt12_switch_bbs.png");
			subColums.put(zmbn.getColumnCode(), zmbn);

			ColumnEntity xyxbn = new ColumnEntity("校园微博", "XY11",
					R.drawable.iconfont_xiaoyuanweibo1,
					R.drawable.right_xiaoyuanweibo, "iconfont_xiaoyuanweibo1.png",
					"right_xiaoyuanweibo.png");
			subColums.put(xyxbn.getColumnCode(), xyxbn);

			ColumnEntity xywxn = new ColumnEntity("校园微信", "XY12",
					R.drawable.iconfont_xiaoyuanweixin1,
					R.drawable.right_xiaoyuanweixin, "iconfont_xiaoyuanweixin1.png",
					"right_xiaoyuanweixin.png");
			subColums.put(xywxn.getColumnCode(), xywxn);

			ColumnEntity jgyjn = new ColumnEntity("教工邮件", "XY13",
					R.drawable.bt_campus14, R.drawable.bt15_switch_mail,
					"bt_campus14.png", "bt15_switch_mail.png");
			subColums.put(jgyjn.getColumnCode(), jgyjn);

			ColumnEntity xswjn = new ColumnEntity("学生信箱", "XY14",
					R.drawable.bt_campus15, R.drawable.bt16_switch_mail,
					"bt_campus15.png", "bt16_switch_mail.png");
			subColums.put(xswjn.getColumnCode(), xswjn);

			ColumnEntity tsgn = new ColumnEntity("图书馆", "XY15",
					R.drawable.bt_campus16, R.drawable.bt17_switch_library,
					"bt_campus16.png", "bt17_switch_library.png");
			subColums.put(tsgn.getColumnCode(), tsgn);

			// Both this entry and the main "XY16" entry use bt_home_15 as their first image. Only
			// the second image and its file name differ.
			ColumnEntity xxzd = new ColumnEntity("虚拟校园", "XY16",
					R.drawable.bt_home_15, R.drawable.bt18_switch_map,
					"bt_home_15.png", "bt18_switch_map.png");
			subColums.put(xxzd.getColumnCode(), xxzd);

			ColumnEntity kxjn = new ColumnEntity("空闲教室", "XY17",
					R.drawable.bt_campus04, R.drawable.bt05_switch_rooms,
					"bt_campus04.png", "bt05_switch_rooms.png");
			subColums.put(kxjn.getColumnCode(), kxjn);
			// /////////////////////////////财务管理

			ColumnEntity cwxx = new ColumnEntity("财务信息", "CW1",
					R.drawable.bt_home_05, R.drawable.bt_subscribe_01,
					"bt_home_05.png", "bt_subscribe_01.png");
			subColums.put(cwxx.getColumnCode(), cwxx);

			ColumnEntity gzcx = new ColumnEntity("工资查询", "CW2",
					R.drawable.bt_home_05, R.drawable.bt_subscribe_02,
					"bt_home_05.png", "bt_subscribe_02.png");
			subColums.put(gzcx.getColumnCode(), gzcx);

			ColumnEntity xxld = new ColumnEntity("学校来款", "CW3",
					R.drawable.bt_home_05, R.drawable.bt_subscribe_003,
					"bt_home_05.png", "bt_subscribe_003.png");
			subColums.put(xxld.getColumnCode(), xxld);

			// //////////////////////////////////科研系统
			ColumnEntity tzgg = new ColumnEntity("通知公告", "KY1",
					R.drawable.iconfont_tongzhigonggao,
					R.drawable.right_tongzhigonggao, "iconfont_tongzhigonggao.png",
					"right_tongzhigonggao.png");
			subColums.put(tzgg.getColumnCode(), tzgg);

			ColumnEntity bszn = new ColumnEntity("办事指南", "KY2",
					R.drawable.iconfont_banshizhinan,
					R.drawable.right_banshizhinan, "iconfont_banshizhinan.png",
					"right_banshizhinan.png");
			subColums.put(bszn.getColumnCode(), bszn);

			ColumnEntity tgxm = new ColumnEntity("推广项目", "KY3",
					R.drawable.iconfont_tuiguangxiangmu,
					R.drawable.right_tuiguangxiangmu, "iconfont_tuiguangxiangmu.png",
					"right_tuiguangxiangmu.png");
			subColums.put(tgxm.getColumnCode(), tgxm);

			ColumnEntity hjcg = new ColumnEntity("获奖成果", "KY4",
					R.drawable.iconfont_huojiangchengguo,
					R.drawable.right_huojiangchengguo, "iconfont_huojiangchengguo.png",
					"right_huojiangchengguo.png");
			subColums.put(hjcg.getColumnCode(), hjcg);

			ColumnEntity wdxm = new ColumnEntity("我的项目账务", "KY5",
					R.drawable.iconfont_wodexiangmuzhangwu,
					R.drawable.right_wodexiangmuzhangwu, "iconfont_wodexiangmuzhangwu.png",
					"right_wodexiangmuzhangwu.png");
			subColums.put(wdxm.getColumnCode(), wdxm);

			ColumnEntity kydn = new ColumnEntity("科研到款", "KY6",
					R.drawable.iconfont_keyandaokaun,
					R.drawable.right_keyandaokaun, "iconfont_keyandaokaun.png",
					"right_keyandaokaun.png");
			subColums.put(kydn.getColumnCode(), kydn);

			// //////////////////////////////////公开课

			ColumnEntity gkk1 = new ColumnEntity("推荐课程", "GKK1",
					R.drawable.bt_home_14, R.drawable.bt_subscribe_12,
					"bt_home_14.png", "bt_subscribe_12.png");
			subColums.put(gkk1.getColumnCode(), gkk1);

			// /////////////////////////移动招生
			ColumnEntity jss = new ColumnEntity("本科生招生", "YDZS1",
					R.drawable.iconfont_benkezhaosheng,
					R.drawable.right_benkeshengzhaosheng, "iconfont_benkezhaosheng.png",
					"right_benkeshengzhaosheng.png");
			subColums.put(jss.getColumnCode(), jss);

			ColumnEntity rkfs = new ColumnEntity("历年录取分数", "YDZS2",
					R.drawable.iconfont_linianfenshuxian,
					R.drawable.right_linianfenshuxian, "iconfont_linianfenshuxian.png",
					"right_linianfenshuxian.png");
			subColums.put(rkfs.getColumnCode(), rkfs);

			ColumnEntity tljj = new ColumnEntity("录取查询", "YDZS3",
					R.drawable.iconfont_luquchaxun,
					R.drawable.right_luquchaxun, "iconfont_luquchaxun.png",
					"right_luquchaxun.png");
			subColums.put(tljj.getColumnCode(), tljj);

			ColumnEntity xyjj = new ColumnEntity("研究生招生", "YDZS4",
					R.drawable.iconfont_yanjiushengzhaosheng,
					R.drawable.right_yanjiushengzhaosheng,
					"iconfont_yanjiushengzhaosheng.png", "right_yanjiushengzhaosheng.png");
			subColums.put(xyjj.getColumnCode(), xyjj);

			// YDZS5 to YDZS7 exist only in this map. getEntry returns null for them because
			// initEntryMap stops at YDZS4.
			ColumnEntity djcp = new ColumnEntity("招生计划", "YDZS5",
					R.drawable.iconfont_zhaoshengjihua,
					R.drawable.right_yidongzhaosheng,
					"iconfont_zhaoshengjihua.png", "right_yidongzhaosheng.png");
			subColums.put(djcp.getColumnCode(), djcp);

			ColumnEntity szrl = new ColumnEntity("填报志愿", "YDZS6",
					R.drawable.iconfont_tianbaozhiyuan,
					R.drawable.right_tianbaozhiyuan, "iconfont_tianbaozhiyuan.png",
					"right_tianbaozhiyuan.png");
			subColums.put(szrl.getColumnCode(), szrl);

			ColumnEntity szbh = new ColumnEntity("联系我们", "YDZS7",
					R.drawable.iconfont_lianxiwomen,
					R.drawable.right_lianxiwomen, "iconfont_lianxiwomen.png",
					"right_lianxiwomen.png");
			subColums.put(szbh.getColumnCode(), szbh);

			// ///////////////////////////////新生入学
			ColumnEntity dzcz = new ColumnEntity("电子通知书", "XSRX1",
					R.drawable.iconfont_dianzitongzhishu,
					R.drawable.right_dianzitongzhishu, "iconfont_dianzitongzhishu.png",
					"right_dianzitongzhishu.png");
			subColums.put(dzcz.getColumnCode(), dzcz);

			ColumnEntity xzkb = new ColumnEntity("学生入学指南", "XSRX2",
					R.drawable.iconfont_ruxuezhinan,
					R.drawable.right_ruxuezhinan, "iconfont_ruxuezhinan.png",
					"right_ruxuezhinan.png");
			subColums.put(xzkb.getColumnCode(), xzkb);

			ColumnEntity szrx = new ColumnEntity("致家长的一封信", "XSRX3",
					R.drawable.iconfont_zhijiazhangdexin,
					R.drawable.right_zhijiazhangdexin, "iconfont_zhijiazhangdexin.png",
					"right_zhijiazhangdexin.png");
			subColums.put(szrx.getColumnCode(), szrx);

			ColumnEntity gydf = new ColumnEntity("致学生的一封信", "XSRX4",
					R.drawable.iconfont_zhixueshengdexin,
					R.drawable.right_zhixueshengdexin, "iconfont_zhixueshengdexin.png",
					"right_zhixueshengdexin.png");
			subColums.put(gydf.getColumnCode(), gydf);

			ColumnEntity bwbj = new ColumnEntity("百问百解", "XSRX5",
					R.drawable.iconfont_baiwenbaijie,
					R.drawable.right_baiwenbaijie, "iconfont_baiwenbaijie.png",
					"right_baiwenbaijie.png");
			subColums.put(bwbj.getColumnCode(), bwbj);

			ColumnEntity xssexx = new ColumnEntity("新生宿舍", "XSRX6",
					R.drawable.iconfont_xinshengsushe,
					R.drawable.right_xinshengsushe, "iconfont_xinshengsushe.png",
					"right_xinshengsushe.png");
			subColums.put(xssexx.getColumnCode(), xssexx);

			ColumnEntity xydh = new ColumnEntity("校园导航", "XSRX7",
					R.drawable.iconfont_xiaoyuandaohang,
					R.drawable.right_xiaoyuandaohang, "iconfont_xiaoyuandaohang.png",
					"right_xiaoyuandaohang.png");
			subColums.put(xydh.getColumnCode(), xydh);

			// XSRX8 has no main or entry map counterpart. Looking it up through getEntry gives
			// null.
			ColumnEntity xykpz = new ColumnEntity("校园卡照片", "XSRX8",
					R.drawable.iconfont_xyzhaopian,
					R.drawable.right_xyzhaopian, "iconfont_xyzhaopian.png",
					"right_xyzhaopian.png");
			subColums.put(xykpz.getColumnCode(), xykpz);

			// ///////////////////交大资讯
			ColumnEntity kyxw = new ColumnEntity("科研新闻", "ZX1",
					R.drawable.iconfont_keyanxinwen,
					R.drawable.right_keyanxinwen);
			subColums.put(kyxw.getColumnCode(), kyxw);

			ColumnEntity zplx = new ColumnEntity("招聘信息", "ZX2",
					R.drawable.iconfont_zhaopinxinxi,
					R.drawable.right_zhaopinxinxi);
			subColums.put(zplx.getColumnCode(), zplx);

			ColumnEntity zsxx = new ColumnEntity("招生信息", "ZX3",
					R.drawable.iconfont_zhaoshengxinxi,
					R.drawable.right_zhaoshengxinxi);
			subColums.put(zsxx.getColumnCode(), zsxx);

			// ZX7 is inserted before ZX4. This has no effect on lookups or on the unordered
			// iteration of the map.
			ColumnEntity xsxx = new ColumnEntity("学术信息", "ZX7",
					R.drawable.iconfont_xueshuxinxi,
					R.drawable.right_xueshuxinxi);
			subColums.put(xsxx.getColumnCode(), xsxx);

			ColumnEntity zbxx = new ColumnEntity("招标信息", "ZX4",
					R.drawable.iconfont_zhaobiaoxinxi,
					R.drawable.right_zhaobiaoxinxi);
			subColums.put(zbxx.getColumnCode(), zbxx);

			ColumnEntity jdyw = new ColumnEntity("交大要闻", "ZX5",
					R.drawable.iconfont_jiaodayaowen,
					R.drawable.right_jiaodayaowen);
			subColums.put(jdyw.getColumnCode(), jdyw);

			ColumnEntity mtjd = new ColumnEntity("媒体交大", "ZX6",
					R.drawable.iconfont_meitijiaoda,
					R.drawable.right_meitijiaoda);
			subColums.put(mtjd.getColumnCode(), mtjd);

			// //////////////////就业信息
			ColumnEntity rjzh = new ColumnEntity("今日招聘会", "JY1", 0,
					R.drawable.bt_subscribe_06);
			subColums.put(rjzh.getColumnCode(), rjzh);

			ColumnEntity zpxx = new ColumnEntity("招聘信息", "JY2", 0,
					R.drawable.bt_subscribe_07);
			subColums.put(zpxx.getColumnCode(), zpxx);

			ColumnEntity zphxx = new ColumnEntity("招聘会信息", "JY3", 0,
					R.drawable.bt_subscribe_08);
			subColums.put(zphxx.getColumnCode(), zphxx);

			// /////////////////评比打分
			ColumnEntity dwst = new ColumnEntity("投票、打分", "PB1");
			subColums.put(dwst.getColumnCode(), dwst);

			ColumnEntity stlm = new ColumnEntity("评论", "PB2");
			subColums.put(stlm.getColumnCode(), stlm);

			// /////////////////教务系统
			ColumnEntity xscj = new ColumnEntity("学生成绩", "JW1",
					R.drawable.bt_administration02,
					R.drawable.bt01_switch_student_status02);
			subColums.put(xscj.getColumnCode(), xscj);

			ColumnEntity jssx = new ColumnEntity("学生选课", "JW2",
					R.drawable.bt_administration03,
					R.drawable.bt01_switch_student_status03);
			subColums.put(jssx.getColumnCode(), jssx);

			ColumnEntity kccx = new ColumnEntity("课程表", "JW3",
					R.drawable.bt_administration04,
					R.drawable.bt01_switch_student_status04);
			subColums.put(kccx.getColumnCode(), kccx);

			ColumnEntity xsxbxx = new ColumnEntity("学生学籍", "JW4",
					R.drawable.bt_administration01,
					R.drawable.bt01_switch_student_status01);
			subColums.put(xsxbxx.getColumnCode(), xsxbxx);

			// 教学管理

			ColumnEntity skxx = new ColumnEntity("授课信息", "JWC1",
					R.drawable.iconfont_oukexinxi, R.drawable.icon_shouke);
			subColums.put(skxx.getColumnCode(), skxx);

			ColumnEntity yjspy = new ColumnEntity("研究生培养", "JWC2",
					R.drawable.iconfont_yanjiushengpeiyang,
					R.drawable.icon_yanjiusheng);
			subColums.put(yjspy.getColumnCode(), yjspy);

			ColumnEntity qkln = new ColumnEntity("期刊论文", "JWC3",
					R.drawable.iconfont_qikanlunwen,
					R.drawable.icon_qikan);
			subColums.put(qkln.getColumnCode(), qkln);

			ColumnEntity jxhj = new ColumnEntity("教学获奖", "JWC4",
					R.drawable.iconfont_jiaoxuehuojiang,
					R.drawable.icon_jiaoxue);
			subColums.put(jxhj.getColumnCode(), jxhj);

			ColumnEntity kyhj = new ColumnEntity("科研获奖", "JWC5",
					R.drawable.iconfont_keyanhuojiang,
					R.drawable.icon_keyan);
			subColums.put(kyhj.getColumnCode(), kyhj);

			// ///////////////////校园生活
			ColumnEntity tsgk = new ColumnEntity("图书馆空闲座位", "XY18");
			subColums.put(tsgk.getColumnCode(), tsgk);
			// ////////////////////人事处
			ColumnEntity rsxx = new ColumnEntity("人事信息", "RS1", R.drawable.iconfont_renshixinxi, R.drawable.iconfont_renshixinxi);
			subColums.put(rsxx.getColumnCode(), rsxx);

			ColumnEntity bszn1 = new ColumnEntity("办事指南", "RS2", R.drawable.iconfont_banshizhinan, R.drawable.iconfont_banshizhinan);
			subColums.put(bszn1.getColumnCode(), bszn1);

			ColumnEntity zccx = new ColumnEntity("政策查询", "RS3", R.drawable.iconfont_zhengcechaxun, R.drawable.iconfont_zhengcechaxun);
			subColums.put(zccx.getColumnCode(), zccx);

			ColumnEntity rygl = new ColumnEntity("人员信息查询", "RS4", R.drawable.iconfont_renyuanxinxi, R.drawable.iconfont_renyuanxinxi);
			subColums.put(rygl.getColumnCode(), rygl);

			// ///////////////////离校系统
			ColumnEntity lxsm = new ColumnEntity("离校说明", "LX1");
			subColums.put(lxsm.getColumnCode(), lxsm);

			ColumnEntity lxqr = new ColumnEntity("离校确认", "LX2");
			subColums.put(lxqr.getColumnCode(), lxqr);

			ColumnEntity lxcx = new ColumnEntity("离校查询", "LX3");
			subColums.put(lxcx.getColumnCode(), lxcx);

			// ////////////////////学生系统
			ColumnEntity jxjcx = new ColumnEntity("奖助金查询", "XS1", R.drawable.iconfont_jiangzhujin, R.drawable.iconfont_jiangzhujin);
			subColums.put(jxjcx.getColumnCode(), jxjcx);

			ColumnEntity xsxxcx = new ColumnEntity("学生信息查询", "XS2", R.drawable.iconfont_xueshengxinxi, R.drawable.iconfont_xueshengxinxi);
			subColums.put(xsxxcx.getColumnCode(), xsxxcx);

			// //////////////////////一卡通
			ColumnEntity dczh = new ColumnEntity("一卡通信息", "YKT1");
			subColums.put(dczh.getColumnCode(), dczh);

			ColumnEntity lsmxcx = new ColumnEntity("历史明细查询", "YKT2");
			subColums.put(lsmxcx.getColumnCode(), lsmxcx);

			ColumnEntity drmxcx = new ColumnEntity("当日明细查询", "YKT3");
			subColums.put(drmxcx.getColumnCode(), drmxcx);

			ColumnEntity gsxyka = new ColumnEntity("校园卡挂失", "YKT4");
			subColums.put(gsxyka.getColumnCode(), gsxyka);

			ColumnEntity zxzf = new ColumnEntity("在线支付", "YKT5");
			subColums.put(zxzf.getColumnCode(), zxzf);

			ColumnEntity xgmm = new ColumnEntity("修改查询密码", "YKT6");
			subColums.put(xgmm.getColumnCode(), xgmm);

			// //////////////////////迎新系统
			ColumnEntity jtzjjdd = new ColumnEntity("交通枢纽接待点", "YX1");
			subColums.put(jtzjjdd.getColumnCode(), jtzjjdd);

			ColumnEntity bdlc = new ColumnEntity("报道流程", "YX2");
			subColums.put(bdlc.getColumnCode(), bdlc);

			ColumnEntity xsxz = new ColumnEntity("新生须知", "YX3");
			subColums.put(xsxz.getColumnCode(), xsxz);

			// ////////////////////////OA系统

			ColumnEntity tzgg2 = new ColumnEntity("通知公告", "OA1", 0,
					R.drawable.bt_subscribe_10);
			subColums.put(tzgg2.getColumnCode(), tzgg2);

			ColumnEntity mzhj = new ColumnEntity("每周会单", "OA2", 0,
					R.drawable.bt_subscribe_11);
			subColums.put(mzhj.getColumnCode(), mzhj);

		}
		return subColums;
	}

	/**
	 * 
	 * @param columnCode
	 *            子栏目编号
	 * @return 栏目
	 */
	public ColumnEntity getSubColumnEnity(String columnCode) {
		// Goes through getSubColums so the sub map is filled first. It returns null for codes that
		// exist only as main columns, such as "GK0" or "MRJD0".
		ColumnEntity entity = getSubColums().get(columnCode);
		return entity;
	}

	/**
	 * 
	 * @param columnCode
	 *            栏目编号
	 * @return 是否订阅
	 */
	public boolean isSubscribe(Context context, String columnCode) {
		// Casts the application context to MJTUApp, so the app's Application class must be MJTUApp
		// or the cast throws. With no login it reports false without opening any preferences.
		MJTUApp application = (MJTUApp) context.getApplicationContext();
		if (application.loginInfo == null)
			return false;
		String username = application.loginInfo.getUserName();
		// Each user has their own file. For user "u1" the file is "RSS_SUB_u1", and every key in
		// it is a column code. If getUserName returns null, string concatenation produces the name
		// "RSS_SUB_null".
		String preName = "RSS_SUB_" + username;
		SharedPreferences preference = context.getSharedPreferences(preName,
				Context.MODE_PRIVATE);

		// Defaults to false, so a code that was never subscribed or cancelled reads as not
		// subscribed. This is also the result after cancelAllSubscribe.
		boolean flag = preference.getBoolean(columnCode, false);
		return flag;
	}

	/**
	 * 
	 * @param context
	 * @param moduleCode
	 *            模块编号
	 * @return 首页模块是否订阅
	 */
	public boolean isHomeSubscribe(Context context, String moduleCode) {
		// Reads from the "RSS_MAIN_" file rather than the sub-column file. It also defaults to
		// false, and gives false when nobody is logged in.
		MJTUApp application = (MJTUApp) context.getApplicationContext();
		if (application.loginInfo == null)
			return false;
		String username = application.loginInfo.getUserName();
		String preName = "RSS_MAIN_" + username;
		SharedPreferences preference = context.getSharedPreferences(preName,
				Context.MODE_PRIVATE);

		boolean flag = preference.getBoolean(moduleCode, false);
		return flag;
	}

	/**
	 * 
	 * @param context
	 * @param moduleCode
	 *            模块编号
	 * @return 首页模块是否订阅
	 */
	public boolean isHomeSubscribeInit(Context context, String moduleCode) {
		// Answers whether a home module should start out shown. The answer depends on the login
		// state and, unlike isHomeSubscribe, does not default to false.
		MJTUApp application = (MJTUApp) context.getApplicationContext();
		boolean flag;
		if (application.loginInfo == null) {
			SharedPreferences preference = context.getSharedPreferences(
					"SUBSCRIBED_HOMEMODULE", Context.MODE_PRIVATE);
			// When logged out, this reads a shared file that is not tied to any user. A module
			// never written there defaults to true, so every module counts as shown.
			flag = preference.getBoolean(moduleCode, true);
		} else {
			String username = application.loginInfo.getUserName();
			String preName = "RSS_MAIN_" + username;
			SharedPreferences preference = context.getSharedPreferences(
					preName, Context.MODE_PRIVATE);
			// When logged in, this tests only whether the key exists, not its value. After
			// subscribeHomeColumn("GK0"), the result is true. After cancelHomeSubscribe("GK0") the
			// key still exists with the value false, so this still returns true, while
			// isHomeSubscribe returns false.
			flag = preference.contains(moduleCode);
		}

		return flag;
	}

	/**
	 * 
	 * @param context
	 * @param columnCode
	 *            订阅首页模块
	 */
	public void subscribeHomeColumn(Context context, String columnCode) {
		// A logged-out call does nothing, so nothing is saved in the shared
		// "SUBSCRIBED_HOMEMODULE" file either.
		MJTUApp application = (MJTUApp) context.getApplicationContext();
		if (application.loginInfo == null)
			return;
		String username = application.loginInfo.getUserName();
		String preName = "RSS_MAIN_" + username;
		SharedPreferences preference = context.getSharedPreferences(preName,
				Context.MODE_PRIVATE);
		// commit() writes synchronously before returning. Its boolean success result is ignored
		// here, so a failed write goes unnoticed by the caller.
		preference.edit().putBoolean(columnCode, true).commit();
	}

	/**
	 * 
	 * @param context
	 * @param columnCode
	 *            取消订阅首页模块
	 */
	public void cancelHomeSubscribe(Context context, String columnCode) {
		// A logged-out call writes nothing.
		MJTUApp application = (MJTUApp) context.getApplicationContext();
		if (application.loginInfo == null)
			return;
		String username = application.loginInfo.getUserName();
		String preName = "RSS_MAIN_" + username;
		SharedPreferences preference = context.getSharedPreferences(preName,
				Context.MODE_PRIVATE);
		// Stores false rather than removing the key. isHomeSubscribe then reads false, but
		// isHomeSubscribeInit still finds the key and reports true.
		preference.edit().putBoolean(columnCode, false).commit();
	}

	/**
	 * 增加订阅栏目
	 * 
	 * @param context
	 * @param columnCode
	 *            栏目编号
	 */
	public void subscribeColumn(Context context, String columnCode) {
		// Writes to the same per-user "RSS_SUB_" file that isSubscribe reads. A logged-out call
		// saves nothing.
		MJTUApp application = (MJTUApp) context.getApplicationContext();
		if (application.loginInfo == null)
			return;
		String username = application.loginInfo.getUserName();
		String preName = "RSS_SUB_" + username;
		SharedPreferences preference = context.getSharedPreferences(preName,
				Context.MODE_PRIVATE);
		// Stores true under the column code. A later isSubscribe for the same user and code
		// returns true.
		preference.edit().putBoolean(columnCode, true).commit();
	}

	/**
	 * 取消订阅
	 * 
	 * @param context
	 * @param columnCode
	 *            栏目编号
	 */
	public void cancelSubscribe(Context context, String columnCode) {
		// Stores false instead of removing the key. isSubscribe gives false either way, because
		// its default is also false.
		MJTUApp application = (MJTUApp) context.getApplicationContext();
		if (application.loginInfo == null)
			return;
		String username = application.loginInfo.getUserName();
		String preName = "RSS_SUB_" + username;
		SharedPreferences preference = context.getSharedPreferences(preName,
				Context.MODE_PRIVATE);
		// The commit result is ignored, just as it is in subscribeColumn.
		preference.edit().putBoolean(columnCode, false).commit();
	}

	/**
	 * 取消所有订阅
	 */
	public void cancelAllSubscribe(Context context) {
		// Clears only the current user's "RSS_SUB_" file. The "RSS_MAIN_" home module flags and
		// the shared logged-out file are not touched. A logged-out call clears nothing.
		MJTUApp application = (MJTUApp) context.getApplicationContext();
		if (application.loginInfo == null)
			return;
		String username = application.loginInfo.getUserName();
		String preName = "RSS_SUB_" + username;
		SharedPreferences preference = context.getSharedPreferences(preName,
				Context.MODE_PRIVATE);
		// Removes every key, so each later isSubscribe call falls back to its default of false.
		preference.edit().clear().commit();
	}

}
