/*
 * Supplies the platform address, app identity and logged-in user for requests. The platform and
 * app values read string resources through the application context, and the user values read
 * preferences.
 */
package com.quaralia.mobileoa.utils;

import com.quaralia.frame.R;
import com.quaralia.frame.core.app.AppUtil;
import com.quaralia.frame.core.config.prefs.PreferenceStore;

/** 移动平台的地址、应用标识和当前用户（平台设置见res/values/strings.xml） */
public class MOABaseInfo {
	public static String getPlatformURL() {
		return AppUtil.getApplicationContext().getString(R.string.platform_url);
	}

	public static String getPlatformWebservice() {
		// Appends the web-service path to the platform URL.
		return getPlatformURL() + "/services/MobileOaManageNew";
	}

	public static String getAppGuid() {
		return AppUtil.getApplicationContext().getString(R.string.app_guid);
	}

	public static String getMobileVersion() {
		return AppUtil.getApplicationContext().getString(R.string.mobile_version);
	}

	public static String getUserGuid() {
		// MOAHttpUtil.request sends this with every request.
		return PreferenceStore.getValue("MOA_KEY_UserGuid");
	}

	public static String getUserDisplayName() {
		return PreferenceStore.getValue("MOA_KEY_DisplayName");
	}
}
