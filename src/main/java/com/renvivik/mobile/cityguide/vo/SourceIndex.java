/*
 * Bean for a point of interest, filled through setters and read by the list adapters and the map
 * helpers.
 */
package com.renvivik.mobile.cityguide.vo;

/**
 * 一个POI（酒店、餐馆、景点或线路）
 */
public class SourceIndex {

	/**
	 * Both ids are boxed Integers and stay null until set.
	 */
	private Integer id;
	private Integer indexId;
	private String tableName;
	private String name;
	/**
	 * Coordinates default to 0.0, and MapHelper.isContainsLocation treats a zero in either one as
	 * having no location.
	 */
	private double gLat;
	private double gLon;
	private int order;
	private boolean saved;
	// 筛选条件
	private String tag;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getIndexId() {
		return indexId;
	}

	public void setIndexId(Integer indexId) {
		this.indexId = indexId;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getgLat() {
		return gLat;
	}

	public void setgLat(double gLat) {
		this.gLat = gLat;
	}

	public double getgLon() {
		return gLon;
	}

	public void setgLon(double gLon) {
		this.gLon = gLon;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public boolean isSaved() {
		return saved;
	}

	public void setSaved(boolean saved) {
		this.saved = saved;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
