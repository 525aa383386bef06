/*
 * Requests GetNetDiskFolderList. Set guid, scope and ouGuid before running; they are sent as Guid,
 * Scope and OUGuid. It returns the raw response, or null on failure.
 */
package com.quaralia.mobileoa.task;

import com.quaralia.frame.core.task.BaseTask;
import com.quaralia.frame.core.task.callback.TaskCallback;
import com.google.gson.JsonObject;
import com.quaralia.mobileoa.action.MOAHttpUtil;

/** 文件夹下的文件夹与文件（scope为ALL时全部，否则ouGuid部门的） */
public class NetDiskFolderListTask extends BaseTask {
	public String guid;
	public String scope;
	public String ouGuid;

	public NetDiskFolderListTask(int taskId, TaskCallback callback) {
		super(taskId, callback);
	}

	@Override
	public Object execute() {
		JsonObject paras = new JsonObject();
		paras.addProperty("Guid", guid);
		paras.addProperty("Scope", scope);
		paras.addProperty("OUGuid", ouGuid);
		return MOAHttpUtil.request("GetNetDiskFolderList", paras);
	}
}
