/*
 * Reports whether the device has a connected active network, using the connectivity service of the
 * shared application context.
 */
package com.mobile.core.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mobile.core.entity.StaticContent;

public class HttpHelper {

	/**
	 * 网络是否可用
	 */
	public static boolean isNet() {
		ConnectivityManager cm = (ConnectivityManager) StaticContent.CONTEXT
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network the info is null, and that counts as offline.
		return info != null && info.isConnected();
	}
}
