/*
 * Formats the current time as year-month-day hour:minute:second text, using 24-hour hours.
 */
package com.mobile.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	public static String getNow() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
