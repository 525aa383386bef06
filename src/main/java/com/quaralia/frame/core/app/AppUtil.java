/*
 * Keeps the application Context in a static field that FrameApplication.onCreate sets. Until then
 * getApplicationContext returns null and getStoragePath throws.
 */
package com.quaralia.frame.core.app;

import android.content.Context;

public class AppUtil {
	private static Context applicationContext;

	public static void setApplicationContext(Context context) {
		applicationContext = context;
	}

	public static Context getApplicationContext() {
		return applicationContext;
	}

	/** 应用的文件目录，AppDirInitializer在其下建立update、upload、attach等文件夹 */
	public static String getStoragePath() {
		return applicationContext.getFilesDir().getAbsolutePath();
	}
}
