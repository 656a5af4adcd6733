// Stand-in for the Baidu MapView: an empty FrameLayout holding a BaiduMap that only keeps what is put on it.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
	private final BaiduMap mMap = new BaiduMap();

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return mMap;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
