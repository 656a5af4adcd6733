/*
 * Fills a grid of home tiles from HomeItem entries. Each tile loads its icon through Picasso and
 * shows the column name from ColumnUtil, or a fixed label for the MORE tile. A count badge appears
 * when the item has pending messages. A tap first enforces login for items flagged as needing it,
 * then dispatches on the column code. MORE goes to the onIsLogin callback, most codes start an
 * in-app activity with the code as ENTRY, and a few launch another installed app or fall back to a
 * download page in a browser. The callback is read on MORE taps and on the forced-login path, so
 * setOnIsLogin must be called before those taps happen.
 */
package com.dravovia.mobileuniversity.home.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.mobileuniversity.card.CardActivity;
import com.dravovia.mobileuniversity.common.ColumnUtil;
import com.dravovia.mobileuniversity.edu.EduHomeActivity;
import com.dravovia.mobileuniversity.finance.FinanceActivity;
import com.dravovia.mobileuniversity.home.model.HomeItem;
import com.dravovia.mobileuniversity.hr.HRHomeActivity;
import com.dravovia.mobileuniversity.info.InfoHomeActivity;
import com.dravovia.mobileuniversity.job.JobActivity;
import com.dravovia.mobileuniversity.mobileenroll.MobileEnrollActivity;
import com.dravovia.mobileuniversity.newcomers.NewcomersActivity;
import com.dravovia.mobileuniversity.openClass.OpenClassActivity;
import com.dravovia.mobileuniversity.overview.HomeActivity;
import com.dravovia.mobileuniversity.rank.RankFragmentActivity;
import com.dravovia.mobileuniversity.schoollife.EmptyClassRoomActivity;
import com.dravovia.mobileuniversity.schoollife.SLFragmentActivity;
import com.dravovia.mobileuniversity.schoollife.SchoolLifeActivity;
import com.dravovia.mobileuniversity.student.StudentHomeActivity;
import com.dravovia.mobileuniversity.teacher.TeacherMainActivity;
import com.dravovia.orframework.android.BaseORAdapter;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

import java.util.ArrayList;

public class PageGridAdapter extends BaseORAdapter {

	/**
	 * Stores the listener used for MORE taps and forced logins; each call replaces the previous
	 * one.
	 */
	public void setOnIsLogin(onIsLogin callback) {
		mCallback = callback;
	}

	/**
	 * onLogin is called when the MORE tile is tapped; forceLogin is called when a login-only tile
	 * is tapped without a stored login.
	 */
	public interface onIsLogin {
		public void onLogin();

		public void forceLogin();
	};

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	/**
	 * Tiles in display order; the position given to getView indexes this list.
	 */
	private ArrayList<HomeItem> mColumnEnities;
	private onIsLogin mCallback;

	public PageGridAdapter(Context context,
			ArrayList<HomeItem> columnEnities) {
		super(context);
		mColumnEnities = columnEnities;
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mColumnEnities.size();
	}

	@Override
	public Object getItem(int position) {
		return mColumnEnities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.activity_home_item,
					null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.imageView1);
			holder.sumText = (TextView) convertView
					.findViewById(R.id.textView1);
			holder.name = (TextView) convertView.findViewById(R.id.textView2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The icon id goes to Picasso as a resource id. Picasso loads it into the ImageView,
		// replacing whatever a reused tile showed before.
		Picasso.with(mContext)
				.load(mColumnEnities.get(position).getIconId())
				.into(holder.image);
		// 栏目名称
		String code = mColumnEnities.get(position).getColumnCode();
		// MORE tiles get a fixed label. Every other code takes its name from the main column
		// entity that ColumnUtil returns for that code.
		holder.name.setText("MORE".equalsIgnoreCase(code) ? "更多"
				: ColumnUtil.getInstance(mContext).getMainColumnEnity(code).getColumnName());
		// The item is stored on the ImageView so the click handler reads the tapped tile's own
		// item from the view, not from a captured position.
		holder.image.setTag(mColumnEnities.get(position));
		holder.image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HomeItem hi = (HomeItem) v.getTag();
				final String itemCode = hi.getColumnCode();
				// A null or empty code makes the tap do nothing.
				if (!TextUtils.isEmpty(itemCode)) {
					
					// An isLogin value of 1 marks a tile that needs a signed-in user; null or any
					// other value skips the check.
					if (hi.getIsLogin() != null
							&& (hi.getIsLogin().intValue() == 1)) {
						MJTUApp oa = MJTUApp.getInstance();
						SharedPreferences prefer = mContext
								.getSharedPreferences("LOGIN_INFO",
										Context.MODE_PRIVATE);
						// Two things are required: the application's in-memory loginInfo and a
						// non-empty user_id in the LOGIN_INFO preferences. If either is missing,
						// the code shows a toast, asks the callback to force login, and stops.
						if (oa.loginInfo == null
								|| prefer.getString("user_id", "")
										.equals("")) {
							Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT)
									.show();
							mCallback.forceLogin();
							return;
						}
					}

					// MORE is matched ignoring case and starts nothing itself; the callback
					// decides what happens.
					if (itemCode.equalsIgnoreCase("MORE")) {
						mCallback.onLogin();
					} else {
						Intent intent = new Intent();
						// ENTRY is set before the branch, so every in-app activity started below
						// receives the tile's code.
						intent.putExtra("ENTRY", itemCode);
						// 直接启动二级界面
						if (itemCode.equalsIgnoreCase("ZY0")) {
							intent.setClass(mContext,
									TeacherMainActivity.class);
							mContext.startActivity(intent);
						} else if (itemCode.equalsIgnoreCase("GK0")) {
							intent.setClass(mContext, HomeActivity.class);
							mContext.startActivity(intent);
						} else if (itemCode.equalsIgnoreCase("jW0")) {
							intent.setClass(mContext,
									EduHomeActivity.class);
							mContext.startActivity(intent);
						} else if (itemCode.equalsIgnoreCase("CW0")) {
							intent.setClass(mContext,
									FinanceActivity.class);
							mContext.startActivity(intent);
						} else if (itemCode.equalsIgnoreCase("GKK0")) {
							intent.setClass(mContext,
									OpenClassActivity.class);
							mContext.startActivity(intent);
						} else if (itemCode.equalsIgnoreCase("YKT0")) {
							intent.setClass(mContext, CardActivity.class);
							mContext.startActivity(intent);
						} else if (itemCode.equalsIgnoreCase("KY0")) {
							// getLaunchIntentForPackage returns null when the package is not
							// installed or has no launcher entry; a VIEW intent on a download page
							// is then used instead. This replaces the intent carrying ENTRY, so
							// the other app gets no ENTRY extra.
							intent = mContext.getPackageManager()
									.getLaunchIntentForPackage(
											"com.jiaoda.research");
							if (intent != null) {
								mContext.startActivity(intent);
							} else {
								String browserDownUrl = "http://apk.hiapk.com/appinfo/com.jiaoda.research";
								intent = new Intent();
								intent.setAction("android.intent.action.VIEW");
								Uri uri = Uri.parse(browserDownUrl);
								intent.setData(uri);
								mContext.startActivity(intent);
							}
						} else if (itemCode.equalsIgnoreCase("XY0")) {
							intent.setClass(mContext,
									SchoolLifeActivity.class);
							mContext.startActivity(intent);
						} else if (itemCode.equalsIgnoreCase("ZX0")) {
							intent.setClass(mContext,
									InfoHomeActivity.class);
							mContext.startActivity(intent);
						} else if (itemCode.equals("JY0")) {
							intent.setClass(mContext, JobActivity.class);
							mContext.startActivity(intent);
						} else if (itemCode.equalsIgnoreCase("PB0")) {
							intent.setClass(mContext,
									RankFragmentActivity.class);
							mContext.startActivity(intent);
						} else if (itemCode.equalsIgnoreCase("OA0")) {
							// Same installed-app-or-download pattern as KY0, with its own package
							// and page.
							intent = mContext.getPackageManager()
									.getLaunchIntentForPackage(
											"com.koosoft.jdoa");
							if (intent != null) {
								mContext.startActivity(intent);
							} else {
								String browserDownUrl = "http://apk.hiapk.com/appinfo/com.koosoft.jdoa";
								intent = new Intent();
								intent.setAction("android.intent.action.VIEW");
								Uri uri = Uri.parse(browserDownUrl);
								intent.setData(uri);
								mContext.startActivity(intent);
							}
						} else if (itemCode.equalsIgnoreCase("YDZS0")) {
							intent.setClass(mContext,
									MobileEnrollActivity.class);
							mContext.startActivity(intent);
						} else if (itemCode.equalsIgnoreCase("XSRX0")) {
							intent.setClass(mContext,
									NewcomersActivity.class);
							mContext.startActivity(intent);
						} else if (itemCode.equalsIgnoreCase("RS0")) {
							intent.setClass(mContext, HRHomeActivity.class);
							mContext.startActivity(intent);
						} else if (itemCode.equalsIgnoreCase("XS0")) {
							intent.setClass(mContext, StudentHomeActivity.class);
							mContext.startActivity(intent);
						} else if (itemCode.equalsIgnoreCase("MRJD0")) {
							// The analytics event MRJD0 is recorded only after the start call
							// returns, in both the installed-app path and the browser path.
							intent = mContext.getPackageManager()
									.getLaunchIntentForPackage(
											"com.dravovia.universitynews");
							if (intent != null) {
								mContext.startActivity(intent);
								MobclickAgent.onEvent(mContext, "MRJD0");
							} else {
								String browserDownUrl = "http://apk.gfan.com/Product/App626156.html";
								intent = new Intent();
								intent.setAction("android.intent.action.VIEW");
								Uri uri = Uri.parse(browserDownUrl);
								intent.setData(uri);
								// This browser fallback and the QZLX0 one catch
								// ActivityNotFoundException. They show the browser_not_found
								// string in a toast, and no analytics event is recorded.
								try {
									mContext.startActivity(intent);
									MobclickAgent.onEvent(mContext, "MRJD0");
								} catch (ActivityNotFoundException aex) {
									Toast.makeText(
											mContext,
                                            mContext
													.getString(R.string.browser_not_found),
											Toast.LENGTH_SHORT).show();
								}
							}
						} else if (itemCode.equalsIgnoreCase("QZLX0")) {
							// Same installed-app-or-download pattern as MRJD0, with its own
							// package, page and analytics event name.
							intent = mContext.getPackageManager()
									.getLaunchIntentForPackage(
											"com.dravovia.universitynews.newprj");
							if (intent != null) {
								mContext.startActivity(intent);
								MobclickAgent.onEvent(mContext, "QZLX0");
							} else {
								String browserDownUrl = "http://www.appchina.com/app/com.dravovia.universitynews.newprj";
								intent = new Intent();
								intent.setAction("android.intent.action.VIEW");
								Uri uri = Uri.parse(browserDownUrl);
								intent.setData(uri);
								try {
									mContext.startActivity(intent);
									MobclickAgent.onEvent(mContext, "QZLX0");
								} catch (ActivityNotFoundException aex) {
									Toast.makeText(
											mContext,
                                            mContext
													.getString(R.string.browser_not_found),
											Toast.LENGTH_SHORT).show();
								}
							}
						} else if (itemCode.equalsIgnoreCase("XY17")) {
							// Matching ignores case, so this rewrites ENTRY to the upper-case XY17
							// even when the item's code was stored in another case.
							intent.putExtra("ENTRY", "XY17");
							intent.setClass(mContext,
									EmptyClassRoomActivity.class);
							mContext.startActivity(intent);

						} else if (itemCode.equalsIgnoreCase("XY3")
								|| itemCode.equalsIgnoreCase("XY15")
								|| itemCode.equalsIgnoreCase("XY13")
								|| itemCode.equalsIgnoreCase("XY14")
								|| itemCode.equalsIgnoreCase("XY10")
								|| itemCode.equalsIgnoreCase("XY2")
								|| itemCode.equalsIgnoreCase("XY16")
								|| itemCode.equalsIgnoreCase("XY7")
								|| itemCode.equalsIgnoreCase("XY8")) {

							// These XY codes all share SLFragmentActivity, which receives the code
							// unchanged as ENTRY. A code that matches none of the branches above
							// starts nothing.
							intent.putExtra("ENTRY", itemCode);
							intent.setClass(mContext,
									SLFragmentActivity.class);
							mContext.startActivity(intent);
						}
					}

				}
			}
		});

		// The badge is hidden for MORE and for counts of zero or less; for example, a count of 3
		// shows the text "3".
		if (mColumnEnities.get(position).getColumnCode()
				.equalsIgnoreCase("MORE")) {
			holder.sumText.setVisibility(View.GONE);
		} else {
			if (mColumnEnities.get(position).getMsgSum() > 0) {
				holder.sumText.setVisibility(View.VISIBLE);
				holder.sumText.setText(""
						+ mColumnEnities.get(position).getMsgSum());
			} else {
				holder.sumText.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	/**
	 * Holds the tile's icon, badge and name views; the fields are filled once when the tile is
	 * inflated.
	 */
	public class ViewHolder {
		public ImageView image;

		public TextView sumText;

		public TextView name;
	}

}
