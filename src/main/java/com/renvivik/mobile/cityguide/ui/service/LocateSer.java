/*
 * Location listener that stores the latest fix in static fields readable anywhere in the app.
 */
package com.renvivik.mobile.cityguide.ui.service;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * 保存定位到的当前位置
 */
public class LocateSer implements LocationListener {

	/**
	 * Null until the first fix arrives, and latitude and longitude stay 0.0 until then.
	 */
	public static Location mLocation = null;
	public static double latitude;
	public static double longitude;

	public void onLocationChanged(Location location) {
		mLocation = location;
		latitude = location.getLatitude();
		longitude = location.getLongitude();
	}

	/**
	 * Status and provider changes are ignored.
	 */
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onProviderDisabled(String provider) {
	}
}
