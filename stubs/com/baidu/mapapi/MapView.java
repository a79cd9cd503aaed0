/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi), which no registry serves: it keeps the map's state and draws nothing.
 */
package com.baidu.mapapi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

	private List<Overlay> overlays = new ArrayList<Overlay>();
	private MapController controller = new MapController(this);
	private GeoPoint center = new GeoPoint(0, 0);
	private MKMapViewListener listener;
	int latitudeSpan;
	int longitudeSpan;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public int getLatitudeSpan() {
		return latitudeSpan;
	}

	public int getLongitudeSpan() {
		return longitudeSpan;
	}

	public void regMapViewListener(MKMapViewListener listener) {
		this.listener = listener;
	}

	/**
	 * 中心真的移动时通知监听
	 */
	void moveTo(GeoPoint point) {
		if (!point.equals(center)) {
			center = point;
			if (listener != null)
				listener.onMapMoveFinish();
		}
	}
}
