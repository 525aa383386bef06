/*
 * Called on the main thread by BaseTask.start with the task's id and result.
 */
package com.quaralia.frame.core.task.callback;

/** 带任务标识的结果回调 */
public interface TaskCallback {
	void refresh(int taskId, Object result);
}
