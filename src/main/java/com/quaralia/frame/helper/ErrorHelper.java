/*
 * Formats a throwable to text and stores it under the ERR preference, replacing any earlier entry;
 * startBackgroundWork starts an ErrorLogUploadTask.
 */
package com.quaralia.frame.helper;

import com.quaralia.frame.core.config.prefs.PreferenceStore;
import com.quaralia.frame.core.error.ThrowableFormatter;
import com.quaralia.frame.service.ErrorLogUploadTask;

public class ErrorHelper {
	public static void startBackgroundWork(){
		ErrorLogUploadTask task = new ErrorLogUploadTask();
		task.start();
	}
	
	public static void logError(Throwable e){
		String log = ThrowableFormatter.format(e);
		PreferenceStore.setValue("ERR", log);
	}
}
