package com.quaralia.mobileoa.task;

import com.quaralia.frame.core.task.BaseTask;
import com.quaralia.frame.core.task.callback.TaskCallback;

public class TodoOpinionTask extends BaseTask {
	public String nodeMode;
	public String handleComment;
	public String comment;
	public String opinionMode;

	public TodoOpinionTask(int taskId, TaskCallback callback) {
		super(taskId, callback);
	}

	@Override
	public Object execute() {
		return null;
	}
}
