/*
 * Process-wide static state shared by the screens: database paths, the chosen category, map mode,
 * the selected POI and city, and filters for offline queries. The filters live in one map keyed by
 * type. Its CURRENT entry holds a latitude/longitude range clause, and the other entries hold a
 * tag chosen on the filter screen. getFilters combines the range clause with the tag for
 * currentType into the list passed to database queries. The paths must be set before initOfflineDB
 * or getDBFullPath is used.
 */
package com.renvivik.mobile.cityguide.entity;

import android.content.Context;
import android.database.DatabaseUtils;

import com.renvivik.mobile.cityguide.vo.City;
import com.renvivik.mobile.cityguide.vo.SourceIndex;
import com.mobile.core.entity.MyGeoPoint;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 运行时的共用数据
 */
public class TempContent {

	public static String APP_FILE;
	public static String APK_PATH;
	public static String DB_PATH;
	/**
	 * getDBFullPath just concatenates DB_PATH and DB_NAME, so DB_PATH needs a trailing separator.
	 */
	public static String DB_NAME = "";

	public static boolean isFirstBoot = false;
	public static EntityType currentType = EntityType.HOTEL;
	public static boolean isMap = false;
	/**
	 * FilterCondition sets this after a filter change so the list knows to reload.
	 */
	public static boolean isListNeedFresh = false;
	public static SourceIndex sourceIndex;
	public static SourceIndex selectPoint;
	/**
	 * The visible map span in E6 units, halved to build the map-area range.
	 */
	public static int latSpan;
	public static int longSpan;

	// 当前位置附近的范围（E6）
	private static final int NEAR_SPAN = 30000;

	private static City city;

	// 每个类型的筛选条件，CURRENT 为经纬度范围的条件
	private static Map<EntityType, String> filterInfo = new HashMap<EntityType, String>();
	/**
	 * True when the range filter was built around the current location, false when it came from
	 * the map area.
	 */
	private static boolean isNear = false;

	/**
	 * 把assets中的离线数据库复制到 DB_PATH
	 */
	public static boolean initOfflineDB(Context context) {
		try {
			new File(DB_PATH).mkdirs();
			// REPLACE_EXISTING overwrites any earlier copy on each call; mkdirs simply returns
			// false when the directory already exists.
			Files.copy(context.getAssets().open(DB_NAME), new File(getDBFullPath()).toPath(),
					StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static String getDBFullPath() {
		return DB_PATH + DB_NAME;
	}

	public static City getCity() {
		return city;
	}

	public static void setCity(City city) {
		TempContent.city = city;
	}

	public static String getCityName() {
		return city == null ? "" : city.getName();
	}

	/**
	 * 离线数据查询要用的条件
	 */
	public static List<String> getFilters() {
		List<String> filters = new ArrayList<String>();
		if (filterInfo.containsKey(EntityType.CURRENT))
			filters.add(filterInfo.get(EntityType.CURRENT));
		if (getFilterStringByType() != null)
			filters.add("tag = " + DatabaseUtils.sqlEscapeString(getFilterStringByType()));
		return filters;
	}

	public static void initFilters() {
		filterInfo.clear();
	}

	public static void addFilterInfo(EntityType type, String value) {
		filterInfo.put(type, value);
	}

	public static void removeFilterInfo(EntityType type) {
		filterInfo.remove(type);
	}

	/**
	 * isLocation 为 true 时取当前位置附近，否则取地图当前显示的区域
	 */
	public static void buildLonLatFilter(MyGeoPoint point, boolean isLocation) {
		isNear = isLocation;
		// In location mode, latitude 38900000 gives "gLat BETWEEN 38.87 AND 38.93"; in map mode a
		// latSpan of 20000 uses ±10000, which is ±0.01 degrees.
		int lat = isLocation ? NEAR_SPAN : latSpan / 2;
		int lon = isLocation ? NEAR_SPAN : longSpan / 2;
		filterInfo.put(EntityType.CURRENT, "gLat BETWEEN " + (point.getLatitudeE6() - lat) / 1E6 + " AND "
				+ (point.getLatitudeE6() + lat) / 1E6 + " AND gLon BETWEEN " + (point.getLongitudeE6() - lon) / 1E6
				+ " AND " + (point.getLongitudeE6() + lon) / 1E6);
	}

	/**
	 * isCurrent is true when a range exists and came from the current location; isLocation is true
	 * when it came from the map area; both are false with no range.
	 */
	public static boolean isCurrent() {
		return isNear && filterInfo.containsKey(EntityType.CURRENT);
	}

	public static boolean isLocation() {
		return !isNear && filterInfo.containsKey(EntityType.CURRENT);
	}

	public static String getPointName() {
		return selectPoint == null ? "" : selectPoint.getName();
	}

	/**
	 * 筛选页为当前类型选的条件
	 */
	public static String getFilterStringByType() {
		// Null when no tag is chosen for currentType, and then getFilters adds no tag clause.
		return filterInfo.get(currentType);
	}
}
