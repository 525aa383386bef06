/*
 * Renames with RenameNetDiskFile: guid picks the entry and name is the new name, both set before
 * running. It returns the response, or null on failure.
 */
package com.quaralia.mobileoa.task;

import com.quaralia.frame.core.task.BaseTask;
import com.quaralia.frame.core.task.callback.TaskCallback;
import com.google.gson.JsonObject;
import com.quaralia.mobileoa.action.MOAHttpUtil;

/** 重命名 */
public class NetDiskRenameTask extends BaseTask {
	public String guid;
	public String name;

	public NetDiskRenameTask(int taskId, TaskCallback callback) {
		super(taskId, callback);
	}

	@Override
	public Object execute() {
		JsonObject paras = new JsonObject();
		paras.addProperty("Guid", guid);
		paras.addProperty("Name", name);
		return MOAHttpUtil.request("RenameNetDiskFile", paras);
	}
}
