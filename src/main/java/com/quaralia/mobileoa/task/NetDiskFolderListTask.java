package com.quaralia.mobileoa.task;

import com.quaralia.frame.core.task.BaseTask;
import com.quaralia.frame.core.task.callback.TaskCallback;

public class NetDiskFolderListTask extends BaseTask {
	public String guid;
	public String scope;
	public String ouGuid;

	public NetDiskFolderListTask(int taskId, TaskCallback callback) {
		super(taskId, callback);
	}

	@Override
	public Object execute() {
		return null;
	}
}
