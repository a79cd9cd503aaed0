/*
 * Gallery subclass with only the constructor used for XML inflation, so it can be declared in
 * layouts.
 */
package com.renvivik.mobile.cityguide.ui.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 地图上切换点的画廊
 */
@SuppressWarnings("deprecation")
public class MapGallery extends Gallery {

	public MapGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
