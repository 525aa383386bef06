/*
 * Keeps the logged-in user's identity in PreferenceStore under four fixed keys and starts login
 * requests. saveUserSession and clearUserSession write the same keys, and clearing stores empty
 * strings. login hands the credentials and a fixed code to a LoginTask built with the given
 * callback target, then starts it.
 */
package com.quaralia.frame.helper;

import com.quaralia.frame.core.config.prefs.PreferenceStore;
import com.quaralia.frame.core.task.callback.TaskCallback;
import com.quaralia.frame.service.LoginTask;
import com.quaralia.frame.service.model.UserInfo;

public class UserSessionHelper {
	public static void clearUserSession() {
		PreferenceStore.setValue("UserGuid", "");
		PreferenceStore.setValue("DisplayName", "");
		PreferenceStore.setValue("LoginId", "");
		PreferenceStore.setValue("Psw", "");
	}

	public static void saveUserSession(UserInfo user) {
		PreferenceStore.setValue("UserGuid", user.userGuid);
		PreferenceStore.setValue("DisplayName", user.displayName);
		PreferenceStore.setValue("LoginId", user.loginId);
		PreferenceStore.setValue("Psw", user.password);
	}

	public static void login(TaskCallback notificationTarget,
			String loginId, String psw) {
		LoginTask loginTask = new LoginTask(notificationTarget,
				524289);
		loginTask.loginId = loginId;
		loginTask.password = psw;
		loginTask.start();
	}
}
