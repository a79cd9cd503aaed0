/*
 * Stand-in for Umeng's analytics service (com.umeng.analytics), which no registry serves: it only logs.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

	public static void onEvent(Context context, String event) {
		Log.i("MobclickAgent", "event " + event);
	}

	public static void onPageStart(String page) {
		Log.i("MobclickAgent", "page start " + page);
	}

	public static void onPageEnd(String page) {
		Log.i("MobclickAgent", "page end " + page);
	}
}
