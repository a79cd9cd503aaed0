/*
 * Immutable point whose latitude and longitude are integers in millionths of a degree, which is
 * why TempContent divides them by 1E6.
 */
package com.mobile.core.entity;

public class MyGeoPoint {

	private int latitudeE6;
	private int longitudeE6;

	public MyGeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}

	public int getLatitudeE6() {
		return latitudeE6;
	}

	public int getLongitudeE6() {
		return longitudeE6;
	}
}
