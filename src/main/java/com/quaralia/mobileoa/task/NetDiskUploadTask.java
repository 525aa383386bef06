package com.quaralia.mobileoa.task;

import com.quaralia.frame.core.task.BaseTask;
import com.quaralia.frame.core.task.callback.TaskCallback;

public class NetDiskUploadTask extends BaseTask {
	public String localPath;
	public String parentGuid;
	public long fileSize;

	public NetDiskUploadTask(int taskId, TaskCallback callback) {
		super(taskId, callback);
	}

	@Override
	public Object execute() {
		return null;
	}
}
