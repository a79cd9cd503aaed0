/*
 * UI helpers: the great-circle distance between two coordinates, and opening the details screen
 * for the POI held in TempContent.sourceIndex.
 */
package com.renvivik.mobile.cityguide.ui;

import android.content.Intent;

import com.renvivik.mobile.cityguide.entity.TempContent;
import com.renvivik.mobile.cityguide.ui.action.impl.PoiHistoryAction;
import com.renvivik.mobile.cityguide.ui.activity.MainFrame;
import com.renvivik.mobile.cityguide.ui.activity.PoiInfo;

public class UiHelper {

	/**
	 * 两点间的距离（米）
	 */
	public static double gps2m(double lat1, double lon1, double lat2, double lon2) {
		// Haversine formula with earth radius 6378137 m and inputs in degrees; two points 0.01
		// degrees of latitude apart are about 1113 m apart.
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6378137 * 2 * Math.asin(Math.sqrt(a));
	}

	/**
	 * 打开 TempContent.sourceIndex 的详情，并记入浏览历史
	 */
	public static void startInfo() {
		// The POI is recorded in the view history before launch; MainFrame.home must already exist
		// because it starts the activity.
		PoiHistoryAction.getInstance().addSourceIndex(PoiHistoryAction.VIEW, TempContent.sourceIndex);
		MainFrame.home.startActivity(new Intent(MainFrame.home, PoiInfo.class));
	}
}
