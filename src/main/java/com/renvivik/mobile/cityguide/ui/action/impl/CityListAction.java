/*
 * Keeps the downloader's city list in a static map from id to CityNetData. initAllCityList always
 * empties the map first, so null or empty input leaves it empty. A parse error keeps only the
 * entries read before it, and a duplicate id keeps the last name.
 */
package com.renvivik.mobile.cityguide.ui.action.impl;

import com.renvivik.mobile.cityguide.entity.CityNetData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityListAction {

	public static Map<Integer, CityNetData> allCitys = new HashMap<Integer, CityNetData>();

	/**
	 * 读入下载器的城市列表：[{"Id":..,"Name":..}]
	 */
	public static void initAllCityList(String json) {
		allCitys.clear();
		if (json == null || json.length() == 0)
			return;
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				allCitys.put(obj.getInt("Id"), new CityNetData(obj.getString("Name")));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
