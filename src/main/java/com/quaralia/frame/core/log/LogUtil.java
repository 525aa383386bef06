/*
 * Writes info-level messages to Logcat, all under one fixed tag.
 */
package com.quaralia.frame.core.log;

import android.util.Log;

public class LogUtil {
	public static void i(String message) {
		Log.i("com.quaralia", message);
	}
}
