/*
 * Contract through which map code reports which indexed point was tapped.
 */
package com.renvivik.mobile.cityguide.ui.activity.map.common;

/**
 * 选中地图上的一个点
 */
public interface ItemTapHolder {

	void tapItem(int index);
}
