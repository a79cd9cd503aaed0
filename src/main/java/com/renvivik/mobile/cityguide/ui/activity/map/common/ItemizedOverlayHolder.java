/*
 * Contract through which a map overlay asks for each item's normal and tapped icons and reports
 * taps.
 */
package com.renvivik.mobile.cityguide.ui.activity.map.common;

import android.graphics.drawable.Drawable;

/**
 * 地图上标注点的图标和点击
 */
public interface ItemizedOverlayHolder {

	void refrshItem(int index);

	void clickBlockArea();

	Drawable getDefaultDrawable(int index);

	Drawable getOnTapDrawable(int index);
}
