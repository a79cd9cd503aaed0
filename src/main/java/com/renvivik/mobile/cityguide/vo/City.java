/*
 * Plain bean holding a city's id, name and coordinates.
 */
package com.renvivik.mobile.cityguide.vo;

public class City {

	/**
	 * A boxed Integer, so the id is null until it is set.
	 */
	private Integer id;
	private String name;
	private double lat;
	private double lon;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}
}
