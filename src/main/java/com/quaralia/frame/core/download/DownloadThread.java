/*
 * On its own thread, downloads url with a 10 s connect and 60 s read timeout and writes the body
 * to localPath, creating parent folders. It then opens the file on the UI thread as an Android
 * package. A non-200 reply or any exception ends the thread without prompting, and exceptions are
 * only printed.
 */
package com.quaralia.frame.core.download;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** 下载文件到localPath，完成后提示安装 */
public class DownloadThread extends Thread {
	private final Activity activity;
	private final String url;
	private final String localPath;

	public DownloadThread(Activity activity, String url, String localPath) {
		this.activity = activity;
		this.url = url;
		this.localPath = localPath;
	}

	@Override
	public void run() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(60000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return;
			}
			final File file = new File(localPath);
			file.getParentFile().mkdirs();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			// Copies 8 KB at a time until read signals the end of the stream.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
			// The prompt is posted only after both streams are closed, so the file is complete
			// when the installer opens it.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(intent);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
