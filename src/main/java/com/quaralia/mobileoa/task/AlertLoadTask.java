/*
 * Fetches the system message list with GetAlertList. The request carries only the UserGuid added
 * by MOAHttpUtil.request, and the result is null on failure.
 */
package com.quaralia.mobileoa.task;

import com.quaralia.frame.core.task.BaseTask;
import com.quaralia.frame.core.task.callback.TaskCallback;
import com.google.gson.JsonObject;
import com.quaralia.mobileoa.action.MOAHttpUtil;

/** 获取系统消息（未读数与消息列表） */
public class AlertLoadTask extends BaseTask {

	public AlertLoadTask(int taskId, TaskCallback callback) {
		super(taskId, callback);
	}

	@Override
	public Object execute() {
		JsonObject paras = new JsonObject();
		return MOAHttpUtil.request("GetAlertList", paras);
	}
}
