/*
 * Remembers the first-launch intro through the preference MOA_KEY_IntroShown; the intro stays due
 * until markIntroShown stores "1".
 */
package com.quaralia.mobileoa.action;

import android.app.Activity;

import com.quaralia.frame.core.config.prefs.PreferenceStore;

/** 引导页：首次启动时显示一次 */
public class IntroHelper {
	public static boolean shouldShowIntro() {
		return !"1".equals(PreferenceStore.getValue("MOA_KEY_IntroShown"));
	}

	public static void showIntro(Activity activity) {
	}

	public static void markIntroShown() {
		PreferenceStore.setValue("MOA_KEY_IntroShown", "1");
	}
}
