/*
 * Sends SendBatchMessage with additionalList serialised by Gson as the AdditionalList JSON array;
 * set the field before the task runs.
 */
package com.quaralia.mobileoa.task;

import com.quaralia.frame.core.task.BaseTask;
import com.quaralia.frame.core.task.callback.TaskCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quaralia.mobileoa.action.MOAHttpUtil;

/** 短信批量发送 */
public class MessageBatchTask extends BaseTask {
	public String[] additionalList;

	public MessageBatchTask(int taskId, TaskCallback callback) {
		super(taskId, callback);
	}

	@Override
	public Object execute() {
		JsonObject paras = new JsonObject();
		// A null array becomes JSON null rather than an empty array.
		paras.add("AdditionalList", new Gson().toJsonTree(additionalList));
		return MOAHttpUtil.request("SendBatchMessage", paras);
	}
}
