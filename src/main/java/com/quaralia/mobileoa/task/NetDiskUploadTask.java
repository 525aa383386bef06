/*
 * Uploads a local file through UploadNetDiskFile, sending its name, the caller's fileSize and its
 * whole content in one JSON request.
 */
package com.quaralia.mobileoa.task;

import android.util.Base64;

import com.quaralia.frame.core.task.BaseTask;
import com.quaralia.frame.core.task.callback.TaskCallback;
import com.google.gson.JsonObject;
import com.quaralia.mobileoa.action.MOAHttpUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/** 上传本地文件到parentGuid文件夹：文件内容以Base64随参数发送；读取失败时返回null */
public class NetDiskUploadTask extends BaseTask {
	public String localPath;
	public String parentGuid;
	public long fileSize;

	public NetDiskUploadTask(int taskId, TaskCallback callback) {
		super(taskId, callback);
	}

	@Override
	public Object execute() {
		File file = new File(localPath);
		JsonObject paras = new JsonObject();
		paras.addProperty("ParentGuid", parentGuid);
		paras.addProperty("FileName", file.getName());
		// fileSize is sent as given; it is not measured from the file.
		paras.addProperty("FileSize", fileSize);
		try {
			InputStream in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// read returns -1 at the end of the file, which ends the loop. The whole file is held
			// in memory.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			// NO_WRAP keeps the Base64 text on one line.
			paras.addProperty("Content", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
		} catch (Exception e) {
			// A read failure returns null, the same result as a failed request.
			return null;
		}
		return MOAHttpUtil.request("UploadNetDiskFile", paras);
	}
}
