/*
 * Queries on the offline database, each answering through an IDataEvent callback: the first city,
 * POIs ranked by type and filter strings, and POIs whose name contains a keyword. The size
 * argument caps the number of results.
 */
package com.renvivik.mobile.cityguide.dao;

import com.renvivik.mobile.cityguide.entity.EntityType;
import com.renvivik.mobile.cityguide.vo.City;
import com.renvivik.mobile.cityguide.vo.SourceIndex;
import com.mobile.core.event.IDataEvent;

import java.util.List;

/**
 * 离线数据库的查询，结果在调用的线程上返回
 */
public interface IOfflineDaoHolder {

	void findFirstCity(IDataEvent<City> event);

	/**
	 * 按类型（地图时为选中的表，都没选时为全部）和条件取排名最前的size个
	 */
	void getResourceByFilter(IDataEvent<List<SourceIndex>> event, EntityType type, Long size,
			List<String> filters, List<String> tables);

	/**
	 * 名称包含key的
	 */
	void getResourceByKeyWorld(IDataEvent<List<SourceIndex>> event, String key, Long size);
}
