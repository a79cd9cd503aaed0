/*
 * Reads the selection state of the map filter dialog from DataCfg.getMapDialogData(). Entry 0 is
 * the favourites switch, and entries with a "table" key are data categories. The other map classes
 * use these answers to decide what to query and which pin icons to draw.
 */
package com.renvivik.mobile.cityguide.ui.activity.map.common.impl;

import com.renvivik.mobile.cityguide.ui.config.DataCfg;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MenuHelper {

	/**
	 * 只选中了收藏，没有选中任何类别
	 */
	public static boolean selectOnlyFav() {
		// True only when favourites are selected and no category is selected.
		return isFav() && getSelectTable() == null;
	}

	public static List<String> getSelectTable() {
		List<String> listTable = new ArrayList<String>();
		for (Map<String, Object> map : DataCfg.getMapDialogData()) {
			if (map.get("table") != null) {
				if ((Boolean) map.get("select")) {
					listTable.add(map.get("table").toString());
				}
			}
		}
		
		// An empty selection is returned as null, never as an empty list, and callers test for
		// null.
		if(listTable.size()==0)listTable=null;
		
		return listTable;
	}

	/**
	 * 是否为混合显示（选中收藏或不止一个类别）
	 */
	public static synchronized boolean isMix() {
		boolean mix = true;

		// Not mixed only when favourites are off and exactly one category is selected.
		if (!isFav() && getSelectTable() != null && getSelectTable().size() == 1) {
			mix = false;
		}

		return mix;
	}
	
	public static synchronized boolean isFav(){
		
		// Requires the dialog data to have at least one entry; the "select" value of the first
		// entry is parsed from its string form.
		return Boolean.parseBoolean(DataCfg
				.getMapDialogData().get(0).get("select").toString());
	}

	/**
	 * 得到集合名称
	 */
	public static String getSelectStr() {
		String str = "";
		// The last selected entry wins. For example, with entries 0 and 3 selected the result is
		// "家" followed by the title of entry 3.
		for (int i = 0; i < DataCfg.getMapDialogData().size(); i++) {
			Map<String, Object> map = DataCfg
					.getMapDialogData().get(i);
			if ((Boolean) map.get("select")) {
				if (i > 2)
					str = "家" + map.get("title").toString();
				else
					str = map.get("title").toString();

				if (i == 0 && isFav())
					str = "个收藏";
				
				if (i == 2 )
					str = "个" + map.get("title").toString();
			}
		}
		return str;
	}
}
