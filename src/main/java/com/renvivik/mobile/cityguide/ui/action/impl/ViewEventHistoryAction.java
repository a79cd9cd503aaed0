/*
 * Sends every stored record of one type to the server in a single log request, as a JSON array of
 * the records' strings. Nothing is sent when the type has no records. The server's answer is not
 * handled, and the records stay stored afterwards.
 */
package com.renvivik.mobile.cityguide.ui.action.impl;

import com.renvivik.mobile.cityguide.ui.Plugin;
import com.mobile.core.dao.tempdata.TempDaoHolder;
import com.mobile.core.entity.IData;
import com.mobile.core.event.IDataEvent;

import java.util.List;

import org.json.JSONArray;

/**
 * 把保存的浏览和事件记录发送到服务器
 */
public class ViewEventHistoryAction {

	private static ViewEventHistoryAction instance = new ViewEventHistoryAction();

	public static ViewEventHistoryAction getInstance() {
		return instance;
	}

	public void sendLog(final String type) {
		Plugin.getTempDaoHolder().getData(new IDataEvent<List<IData>>() {
			public void onProcessFinish(int what, List<IData> result) {
				if (result.isEmpty())
					return;
				JSONArray log = new JSONArray();
				for (IData data : result)
					log.put(data.getString());
				Plugin.getHttp4CityGuide().postLog(null, type, log.toString());
			}
		}, TempDaoHolder.newData(type, null, null));
	}
}
