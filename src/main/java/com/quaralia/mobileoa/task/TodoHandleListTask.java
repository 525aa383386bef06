package com.quaralia.mobileoa.task;

import com.quaralia.frame.core.task.BaseTask;
import com.quaralia.frame.core.task.callback.TaskCallback;
import com.google.gson.JsonObject;
import com.quaralia.mobileoa.action.MOAHttpUtil;
import com.quaralia.mobileoa.action.TodoAction;

/** 待办处理选项与常用意见 */
public class TodoHandleListTask extends BaseTask {

	public TodoHandleListTask(int taskId, TaskCallback callback) {
		super(taskId, callback);
	}

	@Override
	public Object execute() {
		JsonObject paras = TodoAction.todoParas();
		return MOAHttpUtil.request("GetTodoHandleList", paras);
	}
}
