/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi), which no registry serves: it keeps the map's state and draws nothing.
 */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

	private String key;

	public BMapManager(Context context) {
	}

	public boolean init(String key) {
		this.key = key;
		return true;
	}
}
