package com.quaralia.mobileoa.task;

import com.quaralia.frame.core.task.BaseTask;
import com.quaralia.frame.core.task.callback.TaskCallback;

public class TabBadgeTask extends BaseTask {
	public String uniqueId;
	public String receiverGuids;
	public String flowGuids;

	public TabBadgeTask(int taskId, TaskCallback callback) {
		super(taskId, callback);
	}

	@Override
	public Object execute() {
		return null;
	}
}
