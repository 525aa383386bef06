/*
 * Adapts BaseTask for subclasses that return a TaskResult: execute just calls runTask. The
 * constructor takes callback before taskId.
 */
package com.quaralia.frame.core.task;

import com.quaralia.frame.core.task.callback.TaskCallback;

public abstract class ResultTask extends BaseTask {

	public ResultTask(TaskCallback callback, int taskId) {
		super(taskId, callback);
	}

	public abstract TaskResult runTask();

	@Override
	public Object execute() {
		return runTask();
	}
}
