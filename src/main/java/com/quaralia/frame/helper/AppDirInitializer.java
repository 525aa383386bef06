/*
 * Creates the app's working subdirectories under the internal files directory and removes old log
 * files. initAppDirs passes a fixed list of folder names to createDirs, which makes each missing
 * folder and then runs cleanOldLogs, so log cleanup happens on every createDirs call.
 */
package com.quaralia.frame.helper;

import com.quaralia.frame.core.app.AppUtil;
import com.quaralia.frame.core.date.DateUtil;

import java.io.File;
import java.util.Date;

public class AppDirInitializer {
	public static final String TAG = AppDirInitializer.class.getName();
	public static void initAppDirs() {
		String[] dirNames = new String[] { "attach", "update", "upload", "im",
				"apps", "cache", "log" };
		createDirs(dirNames);
	}
	public static void createDirs(String[] dirNames) {
		for (String dirName : dirNames) {
			File dir = new File(AppUtil.getApplicationContext().getFilesDir()
					.getAbsolutePath() + "/" + dirName);
			if (!dir.exists()) {
				dir.mkdirs();// 创建文件夹
			}
		}
		cleanOldLogs();// 删除旧日志
	}

	static void cleanOldLogs() {
		File dir = new File(AppUtil.getApplicationContext().getFilesDir()
				.getAbsolutePath() + "/log");
		for (File f : dir.listFiles()) {
			if (f.exists() && f.isFile()) {
				// 要删除的日志的日期
				String fileName = f.getName().substring(0,
						f.getName().indexOf("."));

				String currentDateStr = DateUtil.format(new Date(), "yyyy-MM-dd");

				Date fileDate = DateUtil.parse(fileName, "yyyy-MM-dd");
				// Today is formatted and parsed again to drop the time of day, so the difference
				// counts whole days; a log 5 days old gives 5 and is deleted, one 4 days old is
				// kept.
				Date currentDate = DateUtil.parse(currentDateStr, "yyyy-MM-dd");
				// 当前日期与日志日期之间相隔的天数
				long daysBetween = (currentDate.getTime() - fileDate.getTime())
						/ (24 * 3600 * 1000);
				// 日志保留5天
				if (daysBetween >= 5) {
					f.delete();
				}
			}
		}
	}
}
