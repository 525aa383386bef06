package com.quaralia.mobileoa.task;

import com.quaralia.frame.core.task.BaseTask;
import com.quaralia.frame.core.task.callback.TaskCallback;
import com.google.gson.JsonObject;
import com.quaralia.mobileoa.action.MOAHttpUtil;
import com.quaralia.mobileoa.action.TodoAction;

/** 待办详情 */
public class TodoDetailTask extends BaseTask {

	public TodoDetailTask(int taskId, TaskCallback callback) {
		super(taskId, callback);
	}

	@Override
	public Object execute() {
		JsonObject paras = TodoAction.todoParas();
		return MOAHttpUtil.request("GetTodoDetail", paras);
	}
}
