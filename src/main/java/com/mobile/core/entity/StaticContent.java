/*
 * Holds an Android Context in a static field that stays null until some code assigns it.
 */
package com.mobile.core.entity;

import android.content.Context;

public class StaticContent {

	public static Context CONTEXT = null;
}
