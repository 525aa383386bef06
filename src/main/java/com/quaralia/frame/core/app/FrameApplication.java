/*
 * Sets the app up once at process start, storing the Context in AppUtil ahead of the other steps:
 * image loader, app folders, default theme and background error work.
 */
package com.quaralia.frame.core.app;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quaralia.frame.helper.AppDirInitializer;
import com.quaralia.frame.helper.ErrorHelper;
import com.quaralia.frame.theme.ThemeHelper;

/**
 * 应用启动：上下文、图片加载器、应用目录、默认主题、错误日志上传，未捕获的异常记入错误日志。
 */
public class FrameApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		AppUtil.setApplicationContext(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		AppDirInitializer.initAppDirs();
		ThemeHelper.applyDefaultTheme();
		ErrorHelper.startBackgroundWork();
		// The existing default handler is captured before it is replaced, so that after
		// ErrorHelper.logError records the throwable it is still passed on. When there was no
		// handler, the throwable is only logged.
		final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable e) {
				ErrorHelper.logError(e);
				if (defaultHandler != null) {
					defaultHandler.uncaughtException(thread, e);
				}
			}
		});
	}
}
