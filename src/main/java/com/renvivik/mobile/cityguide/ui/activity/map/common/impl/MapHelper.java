/*
 * Static helpers that read the gLat and gLon coordinates of a SourceIndex for map use.
 */
package com.renvivik.mobile.cityguide.ui.activity.map.common.impl;

import com.renvivik.mobile.cityguide.vo.SourceIndex;

public class MapHelper {

	/**
	 * 是否有经纬度
	 */
	public static boolean isContainsLocation(SourceIndex sourceIndex) {
		// A zero in either coordinate means no location: gLat 30.5 with gLon 0 returns false.
		return sourceIndex.getgLat() != 0 && sourceIndex.getgLon() != 0;
	}

	public static double getLat(SourceIndex sourceIndex) {
		return sourceIndex.getgLat();
	}

	public static double getLon(SourceIndex sourceIndex) {
		return sourceIndex.getgLon();
	}
}
