/*
 * Supplies fixed option labels and lazily builds the shared list of options for what to show on
 * the map.
 */
package com.renvivik.mobile.cityguide.ui.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataCfg {

	/**
	 * Built on first use and then shared; ComSer.clearMapDialogData resets the "select" flags of
	 * these same maps in place.
	 */
	private static List<Map<String, Object>> mapDialogData = null;

	/**
	 * 在地图上显示的选项：0 为收藏，其后为各类别（顺序同 MenuHelper.getSelectStr）
	 */
	public static List<Map<String, Object>> getMapDialogData() {
		if (mapDialogData == null) {
			mapDialogData = new ArrayList<Map<String, Object>>();
			// Each pair is a title and a table name; the favourites entry has a null table. Every
			// entry starts unselected.
			String[][] items = { { "收藏", null }, { "线路", "line" }, { "景点", "sight" }, { "酒店", "hotel" },
					{ "餐馆", "merchant" } };
			for (String[] item : items) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("title", item[0]);
				map.put("table", item[1]);
				map.put("select", false);
				mapDialogData.add(map);
			}
		}
		return mapDialogData;
	}

	public static String[] getComHotTypeData() {
		return new String[] { "酒店", "餐馆", "景点" };
	}

	public static String[] getDetBookingName() {
		return new String[] { "电话预订", "网上预订" };
	}
}
