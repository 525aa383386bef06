/*
 * Looks up resource ids by name in the app's own package through Resources.getIdentifier. getId is
 * shared by the drawable, color and string variants and needs AppUtil's Context set.
 */
package com.quaralia.frame.core.res;

import android.content.Context;

import com.quaralia.frame.core.app.AppUtil;

/** 按资源名取资源id（0为不存在） */
public class ResourceUtil {
	public static int getDrawableId(String name) {
		return getId(name, "drawable");
	}

	public static int getColorId(String name) {
		return getId(name, "color");
	}

	public static int getStringId(String name) {
		return getId(name, "string");
	}

	static int getId(String name, String type) {
		Context context = AppUtil.getApplicationContext();
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
