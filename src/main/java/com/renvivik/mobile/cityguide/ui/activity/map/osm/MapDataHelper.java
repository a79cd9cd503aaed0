/*
 * Looks up, in the offline database, the bounds that the offline map covers at a given zoom level,
 * returning null when nothing matches.
 */
package com.renvivik.mobile.cityguide.ui.activity.map.osm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivik.mobile.cityguide.dao.OfflineDaoHolder;

import org.osmdroid.util.BoundingBoxE6;

public class MapDataHelper {

	/**
	 * 离线地图数据在该缩放级别覆盖的范围，没有时为null
	 */
	public static BoundingBoxE6 getBoundingBoxE6(int zoom) {
		BoundingBoxE6 box = null;
		try {
			SQLiteDatabase db = OfflineDaoHolder.openDB();
			// The zoom is matched against each row's inclusive minZoom..maxZoom range, so zoom 12
			// matches a row with 10 and 14.
			Cursor c = db.rawQuery("SELECT north, east, south, west FROM map_bounds WHERE ? BETWEEN minZoom AND maxZoom",
					new String[] { String.valueOf(zoom) });
			// Only the first matching row is used.
			if (c.moveToFirst())
				box = new BoundingBoxE6(c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3));
			c.close();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return box;
	}
}
