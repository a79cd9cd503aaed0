/*
 * App-level helpers: a network check that delegates to HttpHelper, and the manifest version name
 * read from the package manager.
 */
package com.mobile.core.util;

import com.mobile.core.entity.StaticContent;
import com.mobile.core.http.HttpHelper;

public class AppUtil {

	public static boolean checkNetWork() {
		return HttpHelper.isNet();
	}

	/**
	 * 清单中的版本名称
	 */
	public static String getVersion() {
		try {
			return StaticContent.CONTEXT.getPackageManager()
					.getPackageInfo(StaticContent.CONTEXT.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
			// Returns an empty string when the package lookup fails, so callers never get an
			// exception.
			return "";
		}
	}
}
