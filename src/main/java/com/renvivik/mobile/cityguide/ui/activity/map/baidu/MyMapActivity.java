/*
 * Base for map screens. It starts the map manager with a fixed key, registers map listeners, and
 * fits the map to a set of points. It also reports page start and end to the analytics agent under
 * the page name that each subclass supplies.
 */
package com.renvivik.mobile.cityguide.ui.activity.map.baidu;

import android.app.Activity;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKMapViewListener;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.umeng.analytics.MobclickAgent;

/**
 * 百度地图页面的共用部分
 */
public abstract class MyMapActivity extends Activity {

	private static final String KEY = "cityguide-dalian";

	/**
	 * 页面统计用的名称
	 */
	protected abstract String getPageName();

	protected void setKey() {
		new BMapManager(this).init(KEY);
	}

	protected void regMapViewListener(MKMapViewListener listener, MapView mapView) {
		mapView.regMapViewListener(listener);
	}

	/**
	 * 使所有点都能显示，radius 为四周留出的范围（E6）
	 */
	protected void zoomToSpan(MapView mapView, GeoPoint[] points, int radius) {
		// Starting from the extreme int values lets the first point set all four bounds; at least
		// one point is needed.
		int north = Integer.MIN_VALUE, south = Integer.MAX_VALUE, east = Integer.MIN_VALUE, west = Integer.MAX_VALUE;
		for (GeoPoint p : points) {
			north = Math.max(north, p.getLatitudeE6());
			south = Math.min(south, p.getLatitudeE6());
			east = Math.max(east, p.getLongitudeE6());
			west = Math.min(west, p.getLongitudeE6());
		}
		MapController controller = mapView.getController();
		// Latitudes 38900000 and 38920000 with radius 1000 give a span of 20000 + 2000 = 22000 and
		// a centre latitude of 38910000.
		controller.zoomToSpan(north - south + 2 * radius, east - west + 2 * radius);
		controller.setCenter(new GeoPoint((north + south) / 2, (east + west) / 2));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause, so each visit is counted once.
		MobclickAgent.onPageStart(getPageName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getPageName());
	}
}
