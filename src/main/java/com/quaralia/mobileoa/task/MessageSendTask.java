package com.quaralia.mobileoa.task;

import com.quaralia.frame.core.task.BaseTask;
import com.quaralia.frame.core.task.callback.TaskCallback;

public class MessageSendTask extends BaseTask {
	public String message;
	public String userGuid;

	public MessageSendTask(int taskId, TaskCallback callback) {
		super(taskId, callback);
	}

	@Override
	public Object execute() {
		return null;
	}
}
