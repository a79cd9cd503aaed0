/*
 * Static registry holding the single shared instance of each data and network implementation:
 * offline database queries, key/value temporary storage, and server requests. The getters return
 * the interface types, so callers see only the interfaces.
 */
package com.renvivik.mobile.cityguide.ui;

import com.renvivik.mobile.cityguide.dao.IOfflineDaoHolder;
import com.renvivik.mobile.cityguide.dao.OfflineDaoHolder;
import com.renvivik.mobile.cityguide.http.Http4CityGuide;
import com.renvivik.mobile.cityguide.http.IHttp4CityGuide;
import com.mobile.core.dao.tempdata.ITempDaoHolder;
import com.mobile.core.dao.tempdata.TempDaoHolder;

/**
 * 数据和网络的实现
 */
public class Plugin {

	private static IOfflineDaoHolder offlineDaoHolder = new OfflineDaoHolder();
	private static ITempDaoHolder tempDaoHolder = new TempDaoHolder();
	private static IHttp4CityGuide http4CityGuide = new Http4CityGuide();

	public static IOfflineDaoHolder getOfflineDaoHolder() {
		return offlineDaoHolder;
	}

	public static ITempDaoHolder getTempDaoHolder() {
		return tempDaoHolder;
	}

	public static IHttp4CityGuide getHttp4CityGuide() {
		return http4CityGuide;
	}
}
