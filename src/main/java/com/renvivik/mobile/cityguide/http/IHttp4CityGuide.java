/*
 * Declares two server calls, a version check and a log post, each answered through a callback.
 */
package com.renvivik.mobile.cityguide.http;

import com.mobile.core.event.IDataEvent;

/**
 * 城市指南服务器的接口，结果在主线程返回，失败时为null
 */
public interface IHttp4CityGuide {

	void checkVersion(IDataEvent<String> event, String version);

	void postLog(IDataEvent<String> event, String type, String log);
}
