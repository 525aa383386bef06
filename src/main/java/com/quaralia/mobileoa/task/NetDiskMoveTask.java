/*
 * Sends FavoriteNetDiskFile for the entry whose guid is set in guid, returning the raw response or
 * null on failure.
 */
package com.quaralia.mobileoa.task;

import com.quaralia.frame.core.task.BaseTask;
import com.quaralia.frame.core.task.callback.TaskCallback;
import com.google.gson.JsonObject;
import com.quaralia.mobileoa.action.MOAHttpUtil;

/** 收藏与取消收藏 */
public class NetDiskMoveTask extends BaseTask {
	public String guid;

	public NetDiskMoveTask(int taskId, TaskCallback callback) {
		super(taskId, callback);
	}

	@Override
	public Object execute() {
		JsonObject paras = new JsonObject();
		paras.addProperty("Guid", guid);
		return MOAHttpUtil.request("FavoriteNetDiskFile", paras);
	}
}
