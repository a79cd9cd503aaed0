/*
 * Keeps favourite and viewed POIs in the temporary key/value storage under the types FAV and VIEW.
 * Each POI is one record, keyed by its index id and stored as JSON. Reading turns each record back
 * into a SourceIndex through JsonUtil.toBean, in the order of the stored preferences map rather
 * than the order they were added.
 */
package com.renvivik.mobile.cityguide.ui.action.impl;

import com.renvivik.mobile.cityguide.ui.Plugin;
import com.renvivik.mobile.cityguide.vo.SourceIndex;
import com.mobile.core.dao.tempdata.TempDaoHolder;
import com.mobile.core.entity.IData;
import com.mobile.core.entity.JsonUtil;
import com.mobile.core.event.IDataEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏和浏览历史
 */
public class PoiHistoryAction {

	public static final String FAV = "Favorite";
	public static final String VIEW = "ViewHistory";

	private static PoiHistoryAction instance = new PoiHistoryAction();

	public static PoiHistoryAction getInstance() {
		return instance;
	}

	public void favSourceIndexs(IDataEvent<List<SourceIndex>> event) {
		getSourceIndexs(FAV, event);
	}

	public void viewSourceIndexs(IDataEvent<List<SourceIndex>> event) {
		getSourceIndexs(VIEW, event);
	}

	public void addSourceIndex(String type, SourceIndex sourceIndex) {
		// A repeated index id overwrites its record, so viewing a POI twice leaves one entry.
		Plugin.getTempDaoHolder().addItem(null,
				TempDaoHolder.newData(type, String.valueOf(sourceIndex.getIndexId()), JsonUtil.toJson(sourceIndex)));
	}

	private void getSourceIndexs(String type, final IDataEvent<List<SourceIndex>> event) {
		Plugin.getTempDaoHolder().getData(new IDataEvent<List<IData>>() {
			public void onProcessFinish(int what, List<IData> result) {
				List<SourceIndex> list = new ArrayList<SourceIndex>();
				for (IData data : result) {
					SourceIndex sourceIndex = new SourceIndex();
					JsonUtil.toBean(data.getString(), sourceIndex);
					list.add(sourceIndex);
				}
				// Runs on the caller's thread, because TempDaoHolder answers synchronously.
				event.onProcessFinish(0, list);
			}
		}, TempDaoHolder.newData(type, null, null));
	}
}
