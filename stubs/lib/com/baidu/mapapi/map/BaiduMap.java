// Stand-in for the Baidu map controller: draws nothing, keeps the markers, info window, marker listener and camera.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public static final int MAP_TYPE_NORMAL = 1;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final List<Marker> mMarkers = new ArrayList<Marker>();
	private InfoWindow mInfoWindow;
	private OnMarkerClickListener mMarkerClickListener;
	private LatLng mTarget;
	private float mZoom;

	public void setMapType(int type) {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMaxAndMinZoomLevel(float max, float min) {
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update.target != null) {
			mTarget = update.target;
		}
		if (update.zoom != null) {
			mZoom = update.zoom;
		}
	}

	public Marker addOverlay(OverlayOptions options) {
		Marker marker = new Marker((MarkerOptions) options);
		mMarkers.add(marker);
		return marker;
	}

	/** Removes every marker and the info window. */
	public void clear() {
		mMarkers.clear();
		mInfoWindow = null;
	}

	public void showInfoWindow(InfoWindow infoWindow) {
		mInfoWindow = infoWindow;
	}

	public void hideInfoWindow() {
		mInfoWindow = null;
	}

	/**
	 * The listener is only stored and nothing here calls it, while the Baidu SDK calls it when a
	 * marker is tapped.
	 */
	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		mMarkerClickListener = listener;
	}

	public List<Marker> getMarkers() {
		return mMarkers;
	}

	public InfoWindow getInfoWindow() {
		return mInfoWindow;
	}

	public OnMarkerClickListener getOnMarkerClickListener() {
		return mMarkerClickListener;
	}

	public LatLng getTarget() {
		return mTarget;
	}

	public float getZoom() {
		return mZoom;
	}
}
