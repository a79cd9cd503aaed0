/*
 * Singleton with helpers for the map display options and for favourite POIs.
 */
package com.renvivik.mobile.cityguide.ui.service;

import com.renvivik.mobile.cityguide.ui.action.impl.PoiHistoryAction;
import com.renvivik.mobile.cityguide.ui.config.DataCfg;
import com.renvivik.mobile.cityguide.vo.SourceIndex;
import com.mobile.core.event.IDataEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ComSer {

	private static ComSer instance = new ComSer();

	public static ComSer getInstance() {
		return instance;
	}

	/**
	 * 地图显示选项都不选
	 */
	public void clearMapDialogData() {
		for (Map<String, Object> map : DataCfg.getMapDialogData())
			map.put("select", false);
	}

	/**
	 * Results reach the returned list only through the callback, so what it holds depends on when
	 * favSourceIndexs invokes onProcessFinish.
	 */
	public List<SourceIndex> getFavSource() {
		final List<SourceIndex> favs = new ArrayList<SourceIndex>();
		PoiHistoryAction.getInstance().favSourceIndexs(new IDataEvent<List<SourceIndex>>() {
			public void onProcessFinish(int what, List<SourceIndex> result) {
				favs.addAll(result);
			}
		});
		return favs;
	}
}
