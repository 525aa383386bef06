/*
 * Reads and writes Strings in the private SharedPreferences file frame_config, looked up through
 * AppUtil's Context on every call, so AppUtil must be set first. Writes use commit, which blocks
 * until the change is saved.
 */
package com.quaralia.frame.core.config.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.quaralia.frame.core.app.AppUtil;

/**
 * The app's settings, kept in its SharedPreferences. An absent key reads as "".
 */
public class PreferenceStore {

	static SharedPreferences getPreferences() {
		return AppUtil.getApplicationContext().getSharedPreferences("frame_config", Context.MODE_PRIVATE);
	}

	public static String getValue(String key) {
		return getPreferences().getString(key, "");
	}

	public static void setValue(String key, String value) {
		getPreferences().edit().putString(key, value).commit();
	}

	public static void removeValue(String key) {
		getPreferences().edit().remove(key).commit();
	}

	/** 读取ErrorHelper.logError保存的错误日志 */
	public static String getErrorLog() {
		return getValue("ERR");
	}
}
