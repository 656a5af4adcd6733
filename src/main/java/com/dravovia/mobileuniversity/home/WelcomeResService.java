/*
 * Refreshes the welcome images on a worker thread each time the service starts. The thread fetches
 * the marquee list and keeps Android entries. It picks those whose resolution width best fits the
 * screen width, sorts them by order, and downloads each one. The chosen file names are saved
 * '#'-joined under fileName in the WelcomeImagesNames preferences. Files in the images folder not
 * named there are then deleted. Any failure is printed and ends the run.
 */
package com.dravovia.mobileuniversity.home;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;

import com.dravovia.mobileuniversity.common.HttpDownloader;
import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.home.model.MarItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WelcomeResService extends Service {
	private final String GET_RES_URL = "http://mo.campus.example:8098/UniversityStudentGuide/rest/rest/marquee/getMarqueeList.json";
	private int deivceWidth;
	private SharedPreferences mSP;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		new DisplayMetrics();
		// This is the screen width in pixels, compared against the width part of each resolution
		// string.
		deivceWidth = this.getResources().getDisplayMetrics().widthPixels;
		mSP = getSharedPreferences("WelcomeImagesNames", Context.MODE_PRIVATE);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		new GetResThread().start();
	}

	class GetResThread extends Thread {
		@Override
		public void run() {
			super.run();
			try {
				NetWorkClient mNet = new NetWorkClient();
				String resultStr = "";
				try {
					// A failed request leaves resultStr empty, so the JSONObject parse below
					// throws and the outer catch ends the run.
					resultStr = mNet.httpGet(GET_RES_URL);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.d("", resultStr);

				List<MarItem> marItems = new ArrayList<MarItem>();
				JSONObject jsonObject = new JSONObject(resultStr);
				JSONArray jsonArray = jsonObject.getJSONArray("marList");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json = (JSONObject) jsonArray.get(i);
					MarItem marItem = new MarItem();
					marItem.setDeviceType(json.getString("deviceType"));
					marItem.setMarqueeAddr(json.getString("marqueeAddr"));
					marItem.setMarqueeId(json.getString("marqueeId"));
					marItem.setOrder(json.getInt("order"));
					marItem.setResolution(json.getString("resolution"));
					marItems.add(marItem);
				}

				// 选择合适的资源。
				// 1。过滤出device为android的资源
				// 2. 选择分辨率与手机分辨率相同的
				// 3. 选择分辨率是手机分辨率整数倍且最小的
				// 4. 选择分辨率与手机分辨率之差最小的

				// 1。过滤
				List<MarItem> marItemsAndroid = new ArrayList<MarItem>();
				for (int i = 0; i < marItems.size(); i++) {
					// Upper-casing makes the device-type match case-insensitive, so "android" and
					// "Android" both pass.
					if (marItems.get(i).getDeviceType().toUpperCase()
							.equals("ANDROID")) {
						marItemsAndroid.add(marItems.get(i));
					}
				}

				// 2. 获得和设备分辨率相同的
				List<MarItem> marItemsTarget = new ArrayList<MarItem>();
				for (int i = 0; i < marItemsAndroid.size(); i++) {
					// Resolutions are read as width*height, and only the part before '*' is used;
					// for example, "1080*1920" gives 1080.
					if (Integer.parseInt(marItemsAndroid.get(i)
							.getResolution().split("\\*")[0]) == deivceWidth) {
						marItemsTarget.add(marItemsAndroid.get(i));
					}
				}
				// 3. 选择分辨率是设备分辨率整数倍且最小的
				if (marItemsTarget.size() == 0) {
					// A ResolutionWMin of 0 means no multiple has been found yet. For example,
					// with screen width 720 and widths 1440, 2160 and 1080, only 1440 is kept. It
					// is the smallest exact multiple, and 1080 leaves a remainder. Entries of
					// equal width are all kept.
					int ResolutionWMin = 0;
					for (int i = 0; i < marItemsAndroid.size(); i++) {
						int ResolutionW = Integer.parseInt(marItemsAndroid
								.get(i).getResolution().split("\\*")[0]);
						if (ResolutionW % deivceWidth == 0) {
							if (ResolutionWMin == 0 || ResolutionW < ResolutionWMin) {
								marItemsTarget.clear();
								ResolutionWMin = ResolutionW;
								marItemsTarget.add(marItemsAndroid.get(i));
							} else if (ResolutionWMin == ResolutionW) {
								marItemsTarget.add(marItemsAndroid.get(i));
							}
						}
					}
				}
				// 4. 选择分辨率之差最小
				if (marItemsTarget.size() == 0) {
					// The first item seeds dv, and the equality branch then adds it. Later items
					// with a smaller gap replace the set, and ties join it. For example, width 720
					// with widths 700, 760 and 740 gives gaps 20, 40 and 20, so 700 and 740 are
					// kept.
					int dv = 0;
					for (int i = 0; i < marItemsAndroid.size(); i++) {
						int ResolutionW = Integer.parseInt(marItemsAndroid
								.get(i).getResolution().split("\\*")[0]);
						if (i == 0) {
							dv = Math.abs(ResolutionW - deivceWidth);
						}
						if (Math.abs(ResolutionW - deivceWidth) < dv) {
							marItemsTarget.clear();
							dv = Math.abs(ResolutionW - deivceWidth);
							marItemsTarget.add(marItemsAndroid.get(i));
						} else if (Math.abs(ResolutionW - deivceWidth) == dv) {
							marItemsTarget.add(marItemsAndroid.get(i));
						}
					}
				}

				Collections.sort(marItemsTarget, new SortOrder());
				String fileNames = "";
				for (int i = 0; i < marItemsTarget.size(); i++) {
					MarItem marItem = marItemsTarget.get(i);
					// The file name is the last '/'-separated segment of marqueeAddr, so
					// "a/b/c.jpg" gives "c.jpg".
					String fileName = marItem.getMarqueeAddr().split("\\/")[marItem
							.getMarqueeAddr().split("\\/").length - 1];
					HttpDownloader httpDownLoader = new HttpDownloader();
					// This folder string matches the one scanned for deletion below.
					httpDownLoader.downfile(marItem.getMarqueeAddr(),
							"MobileUniversity/welcomeImages/", fileName);
					sleep(50);
					// '#' goes before every name but the first, so three files give "a#b#c".
					if(i != 0){
						fileNames += "#";
					}
					fileNames += fileName;
				}
				// commit writes synchronously, before the cleanup below reads the value back.
				mSP.edit().putString("fileName", fileNames).commit();
				
				//删除过期的图片
				File file = new File(
						Environment.getExternalStorageDirectory()
								+ "/MobileUniversity/welcomeImages/");
				if(file.isDirectory()){
					File[] fileArray = file.listFiles();
					if (fileArray != null && fileArray.length != 0){
						for (int i = 0; i < fileArray.length; i++){
							boolean isExts = false;
							// A file survives only if its name equals one of the saved names.
							String[] fileNameArr = mSP.getString("fileName", "").split("#");
							for(int n=0; n<fileNameArr.length; n++){
								if(fileArray[i].getName().equals(fileNameArr[n])){
									isExts = true;
								}
							}if(!isExts){
								fileArray[i].delete();
							}
						}
					}
				}
				

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * This is a raw Comparator that casts both arguments to MarItem, giving ascending order.
	 */
	class SortOrder implements Comparator {
		@Override
		public int compare(Object o1, Object o2) {
			MarItem s1 = (MarItem) o1;
			MarItem s2 = (MarItem) o2;
			// It compares with > and < rather than subtraction, so extreme order values cannot
			// overflow.
			return s1.getOrder() > s2.getOrder() ? 1 : (s1.getOrder() < s2.getOrder() ? -1 : 0);
		}
	}
}
