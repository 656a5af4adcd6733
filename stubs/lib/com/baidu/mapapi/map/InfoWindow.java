// Stand-in for the Baidu map SDK's InfoWindow: a view pinned above a map point.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
	private final View mView;
	private final LatLng mPosition;

	public InfoWindow(View view, LatLng position, int yOffset) {
		mView = view;
		mPosition = position;
	}

	public View getView() {
		return mView;
	}

	public LatLng getPosition() {
		return mPosition;
	}
}
