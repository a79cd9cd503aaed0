/*
 * Stores key-to-string records in one private SharedPreferences file per record type, with the
 * file name built from a fixed prefix plus the type. getData reads every entry in the type's file
 * and keeps all of them when the query key is null, or only the matching one otherwise. It then
 * reports the list through the callback with code 0 on the same thread. addItem writes one string
 * and commits it before calling back. newData builds the immutable records that both sides
 * exchange.
 */
package com.mobile.core.dao.tempdata;

import android.content.Context;
import android.content.SharedPreferences;

import com.mobile.core.entity.IData;
import com.mobile.core.entity.StaticContent;
import com.mobile.core.event.IDataEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 每个类型一个SharedPreferences文件，键对应记录
 */
public class TempDaoHolder implements ITempDaoHolder {

	private SharedPreferences getPrefs(String type) {
		return StaticContent.CONTEXT.getSharedPreferences("temp_" + type, Context.MODE_PRIVATE);
	}

	public void getData(IDataEvent<List<IData>> event, IData data) {
		List<IData> result = new ArrayList<IData>();
		for (Map.Entry<String, ?> entry : getPrefs(data.getType()).getAll().entrySet()) {
			// A null key means the whole type, so a key such as "12" returns at most one record.
			if (data.getKey() == null || data.getKey().equals(entry.getKey())) {
				result.add(newData(data.getType(), entry.getKey(), entry.getValue().toString()));
			}
		}
		event.onProcessFinish(0, result);
	}

	public void addItem(IDataEvent<IData> event, IData data) {
		// commit() writes synchronously, and reusing a key overwrites the earlier record.
		getPrefs(data.getType()).edit().putString(data.getKey(), data.getString()).commit();
		// The event may be null, because callers that only store data pass none.
		if (event != null)
			event.onProcessFinish(0, data);
	}

	public static IData newData(final String type, final String key, final String string) {
		return new IData() {
			public String getType() {
				return type;
			}
			public String getString() {
				return string;
			}
			public String getKey() {
				return key;
			}
		};
	}
}
