/*
 * POI categories, each with a database table name and a display title. MAP has no table and
 * CURRENT has neither. get maps a table name back to its type and returns null for an unknown name
 * or null.
 */
package com.renvivik.mobile.cityguide.entity;

public enum EntityType {

	HOTEL("hotel", "酒店"), MERCHANT("merchant", "餐馆"), SIGHT("sight", "景点"), LINE("line", "线路"), MAP(null, "地图"), CURRENT(null, null);

	private String tableName;
	private String title;

	private EntityType(String tableName, String title) {
		this.tableName = tableName;
		this.title = title;
	}

	public String getTableName() {
		return tableName;
	}

	public String getTitle() {
		return title;
	}

	public static EntityType get(String tableName) {
		for (EntityType et : values()) {
			// Constants without a table are skipped, so a null argument never matches MAP or
			// CURRENT.
			if (et.tableName != null && et.tableName.equals(tableName))
				return et;
		}
		return null;
	}
}
