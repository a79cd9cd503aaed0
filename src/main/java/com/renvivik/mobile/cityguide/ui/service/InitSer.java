/*
 * Starts network-based location updates whose results land in LocateSer's static fields.
 */
package com.renvivik.mobile.cityguide.ui.service;

import android.content.Context;
import android.location.LocationManager;

/**
 * 启动时开始定位
 */
public class InitSer {

	private Context context;

	public InitSer(Context context) {
		this.context = context;
	}

	public void start() {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			// Sets a minimum of 60000 ms and 100 m between updates. A missing location permission
			// is caught and printed.
			lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 100, new LocateSer());
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}
}
