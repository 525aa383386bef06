/*
 * Lists files with GetNetDiskFileList for the guid set before running. It returns the raw response
 * for checkStatusResponse, or null on failure.
 */
package com.quaralia.mobileoa.task;

import com.quaralia.frame.core.task.BaseTask;
import com.quaralia.frame.core.task.callback.TaskCallback;
import com.google.gson.JsonObject;
import com.quaralia.mobileoa.action.MOAHttpUtil;

/** 文件夹（或用户分享）的文件列表 */
public class NetDiskFileListTask extends BaseTask {
	public String guid;

	public NetDiskFileListTask(int taskId, TaskCallback callback) {
		super(taskId, callback);
	}

	@Override
	public Object execute() {
		JsonObject paras = new JsonObject();
		paras.addProperty("Guid", guid);
		return MOAHttpUtil.request("GetNetDiskFileList", paras);
	}
}
