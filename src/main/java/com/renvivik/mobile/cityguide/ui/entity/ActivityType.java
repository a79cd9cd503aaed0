/*
 * Maps each home-screen target to the activity class to launch; for example, Map resolves to
 * PoiSearchMapActivy.class.
 */
package com.renvivik.mobile.cityguide.ui.entity;

import com.renvivik.mobile.cityguide.ui.activity.KeyResultList;
import com.renvivik.mobile.cityguide.ui.activity.ResultList;
import com.renvivik.mobile.cityguide.ui.activity.map.baidu.PoiSearchMapActivy;

/**
 * 首页打开的页面
 */
public enum ActivityType {

	ResultList(ResultList.class), Map(PoiSearchMapActivy.class), KeyResultList(KeyResultList.class);

	private Class<?> activity;

	private ActivityType(Class<?> activity) {
		this.activity = activity;
	}

	public Class<?> getActivity() {
		return activity;
	}
}
