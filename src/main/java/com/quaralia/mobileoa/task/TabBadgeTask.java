/*
 * Requests GetTabBadge with uniqueId, receiverGuids and flowGuids, sent as UniqueId, ReceiverGuids
 * and FlowGuids. Set them before running; the result is null on failure.
 */
package com.quaralia.mobileoa.task;

import com.quaralia.frame.core.task.BaseTask;
import com.quaralia.frame.core.task.callback.TaskCallback;
import com.google.gson.JsonObject;
import com.quaralia.mobileoa.action.MOAHttpUtil;

/** 获取待办数与新邮件数 */
public class TabBadgeTask extends BaseTask {
	public String uniqueId;
	public String receiverGuids;
	public String flowGuids;

	public TabBadgeTask(int taskId, TaskCallback callback) {
		super(taskId, callback);
	}

	@Override
	public Object execute() {
		JsonObject paras = new JsonObject();
		paras.addProperty("UniqueId", uniqueId);
		paras.addProperty("ReceiverGuids", receiverGuids);
		paras.addProperty("FlowGuids", flowGuids);
		return MOAHttpUtil.request("GetTabBadge", paras);
	}
}
