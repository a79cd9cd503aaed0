/*
 * Holds the name of one city from the downloaded city list; CityListAction keys these by id.
 */
package com.renvivik.mobile.cityguide.entity;

public class CityNetData {

	private String name;

	public CityNetData(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
