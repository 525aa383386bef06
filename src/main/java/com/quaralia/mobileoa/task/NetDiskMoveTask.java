package com.quaralia.mobileoa.task;

import com.quaralia.frame.core.task.BaseTask;
import com.quaralia.frame.core.task.callback.TaskCallback;

public class NetDiskMoveTask extends BaseTask {
	public String guid;

	public NetDiskMoveTask(int taskId, TaskCallback callback) {
		super(taskId, callback);
	}

	@Override
	public Object execute() {
		return null;
	}
}
