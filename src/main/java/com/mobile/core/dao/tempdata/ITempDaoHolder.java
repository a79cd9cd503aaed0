package com.mobile.core.dao.tempdata;

import com.mobile.core.entity.IData;
import com.mobile.core.event.IDataEvent;

import java.util.List;

/**
 * 应用自己的小数据存储，按类型和键保存
 */
public interface ITempDaoHolder {

	/**
	 * 取该类型的记录，data的键不为空时只取该键的
	 */
	void getData(IDataEvent<List<IData>> event, IData data);

	/**
	 * 保存或替换一条记录
	 */
	void addItem(IDataEvent<IData> event, IData data);
}
