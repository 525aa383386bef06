/*
 * Reads the app's versionName from PackageManager, giving "" on any failure, and the device's
 * ANDROID_ID from Settings.Secure.
 */
package com.quaralia.frame.core.device;

import android.content.Context;
import android.provider.Settings;

public class DeviceInfo {
	/** 应用的versionName */
	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
