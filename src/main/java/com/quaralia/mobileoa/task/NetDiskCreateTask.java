package com.quaralia.mobileoa.task;

import com.quaralia.frame.core.task.BaseTask;
import com.quaralia.frame.core.task.callback.TaskCallback;

public class NetDiskCreateTask extends BaseTask {
	public String folderGuid;
	public String module;
	public java.util.List<java.util.HashMap<String, Object>> fileList;

	public NetDiskCreateTask(int taskId, TaskCallback callback) {
		super(taskId, callback);
	}

	@Override
	public Object execute() {
		return null;
	}
}
