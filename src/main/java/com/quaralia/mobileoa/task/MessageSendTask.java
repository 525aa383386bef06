/*
 * Sends SendMessage with the message text and the receiver guid. Set both fields before running,
 * because execute reads them only when it builds the parameters.
 */
package com.quaralia.mobileoa.task;

import com.quaralia.frame.core.task.BaseTask;
import com.quaralia.frame.core.task.callback.TaskCallback;
import com.google.gson.JsonObject;
import com.quaralia.mobileoa.action.MOAHttpUtil;

/** 发送内信；message与userGuid均为"1"时为系统消息已读请求 */
public class MessageSendTask extends BaseTask {
	public String message;
	public String userGuid;

	public MessageSendTask(int taskId, TaskCallback callback) {
		super(taskId, callback);
	}

	@Override
	public Object execute() {
		JsonObject paras = new JsonObject();
		paras.addProperty("Message", message);
		paras.addProperty("ReceiverGuid", userGuid);
		return MOAHttpUtil.request("SendMessage", paras);
	}
}
