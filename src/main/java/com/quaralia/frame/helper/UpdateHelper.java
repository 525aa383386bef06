/*
 * Builds the update URLs and local APK path, and runs the update check. Both check methods start
 * an UpdateCheckTask whose refresh callback receives an UpdateInfo or null. When the reported
 * version differs from the installed one, the user is asked to download, and a DownloadThread
 * saves the APK under the update folder of the storage path. When no info arrives or the versions
 * match, the optional UpdateCallback runs instead, so it is never called once a prompt is shown.
 * The two methods differ only in the dialog: a CustomDialog, or an AlertDialog showing the version
 * and notes.
 */
package com.quaralia.frame.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.quaralia.WMH.view.CustomDialog;
import com.quaralia.frame.entity.UpdateInfo;
import com.quaralia.frame.core.app.AppUtil;
import com.quaralia.frame.core.download.DownloadThread;
import com.quaralia.frame.core.task.BaseTask.RefreshCallback;
import com.quaralia.frame.core.device.DeviceInfo;
import com.quaralia.frame.service.UpdateCheckTask;
import com.quaralia.mobileoa.utils.MOABaseInfo;

import java.io.File;

public class UpdateHelper {

	public static String getApkDownloadUrl(){
		// Both URLs share the path built from the platform URL and the app GUID, differing only in
		// the file name.
		return String.format("%s/mobileconfig/updateclient/%s/android_phone.apk", MOABaseInfo.getPlatformURL(),
				MOABaseInfo.getAppGuid());
	}

	public static String getUpdateConfigUrl() {
		return String.format("%s/mobileconfig/updateclient/%s/update_androidphone.xml", MOABaseInfo.getPlatformURL(),
				MOABaseInfo.getAppGuid());
	}

	public static String getUpdateApkPath(String version) {
		// Taking getName keeps only the last path segment of the built name, e.g. version 2.1
		// gives <storage>/update/updateV2.1.apk.
		String apkFileName = new File("updateV" + version + ".apk").getName();
		return AppUtil.getStoragePath() + "/update/" + apkFileName;
	}

	public static void checkForUpdate(final Activity activity, final UpdateCallback updateCallback) {
		UpdateCheckTask updateCheckTask = new UpdateCheckTask();
		updateCheckTask.refreshHandler = new RefreshCallback() {
			@Override
			public void refresh(Object msg) {
				if (msg != null) {
					final UpdateInfo updateInfo = (UpdateInfo) msg;
					// Any difference counts as an update, including an older server version,
					// because the strings are compared only for equality.
					if (!getCurrentVersion().equals(updateInfo.version)) {//需要更新版本信息
						final CustomDialog dialog = new CustomDialog(activity);
						dialog.setNoOnclickListener("下次跟新", new CustomDialog.onNoOnclickListener() {
							@Override
							public void onNoClick() {
								dialog.dismiss();
							}
						});
						dialog.setYesOnclickListener("立即更新", new CustomDialog.onYesOnclickListener() {
							@Override
							public void onYesClick() {
								// The download target is named after the server's version, not the
								// installed one.
								DownloadThread downloadThread=new DownloadThread(activity,getApkDownloadUrl(),getUpdateApkPath(updateInfo.version));
								downloadThread.start();
								dialog.dismiss();
							}
						});
						dialog.show();
					} else {//已经是最新版本
						if(updateCallback!=null){
							updateCallback.deal();
						}
					}
				} else {
					// A null result is handled like being up to date, so the caller can continue.
					if(updateCallback!=null){
						updateCallback.deal();
					}
				}
			}
		};
		updateCheckTask.start();
	}

	/**
	 * Installed version from DeviceInfo, compared as plain text with UpdateInfo.version.
	 */
	public static String getCurrentVersion() {
		return DeviceInfo.getAppVersion(AppUtil.getApplicationContext());
	}

	// 带弹框提示信息
	public static void checkForUpdateWithDialog(final Activity activity, final UpdateCallback updateCallback) {
		UpdateCheckTask updateCheckTask = new UpdateCheckTask();
		updateCheckTask.refreshHandler = new RefreshCallback() {
			@Override
			public void refresh(Object msg) {
				if (msg != null) {
					final UpdateInfo updateInfo = (UpdateInfo) msg;
					if (!getCurrentVersion().equals(updateInfo.version)) {//需要更新版本信息
						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						builder.setMessage(updateInfo.updateInfo);
						builder.setTitle("新版本"+"V" + updateInfo.version);
						builder.setPositiveButton("下载",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										DownloadThread downloadThread=new DownloadThread(activity,getApkDownloadUrl(),getUpdateApkPath(updateInfo.version));
										downloadThread.start();
									}
								});
						// Cancel only closes the dialog; updateCallback is not called here, unlike
						// on the up-to-date path.
						builder.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
														int which) {
									}
								});
						builder.create().show();
					} else {//已经是最新版本
						if(updateCallback!=null){
							updateCallback.deal();
						}
					}
				} else {
					if(updateCallback!=null){
						updateCallback.deal();
					}
				}
			}
		};
		updateCheckTask.start();
	}

	public interface UpdateCallback {
		void deal();
	}
}
