package com.quaralia.mobileoa.task;

import com.quaralia.frame.core.task.BaseTask;
import com.quaralia.frame.core.task.callback.TaskCallback;
import com.google.gson.JsonObject;
import com.quaralia.mobileoa.action.MOAHttpUtil;
import com.quaralia.mobileoa.action.TodoAction;

/** 保存待办意见 */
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
		JsonObject paras = TodoAction.todoParas();
		paras.addProperty("NodeMode", nodeMode);
		paras.addProperty("HandleComment", handleComment);
		paras.addProperty("Comment", comment);
		paras.addProperty("OpinionMode", opinionMode);
		return MOAHttpUtil.request("SaveTodoOpinion", paras);
	}
}
