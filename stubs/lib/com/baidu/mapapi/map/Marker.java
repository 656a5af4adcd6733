// Stand-in for the Baidu map SDK's Marker: a marker added to the map from its MarkerOptions.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker {
	private final MarkerOptions mOptions;

	Marker(MarkerOptions options) {
		mOptions = options;
	}

	public LatLng getPosition() {
		return mOptions.position;
	}

	public String getTitle() {
		return mOptions.title;
	}

	public BitmapDescriptor getIcon() {
		return mOptions.icon;
	}
}
