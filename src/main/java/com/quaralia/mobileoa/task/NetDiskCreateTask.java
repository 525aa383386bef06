/*
 * Creates entries with CreateNetDiskFile in the folderGuid folder for the given module; set all
 * three fields before the task runs.
 */
package com.quaralia.mobileoa.task;

import com.quaralia.frame.core.task.BaseTask;
import com.quaralia.frame.core.task.callback.TaskCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quaralia.mobileoa.action.MOAHttpUtil;

/** 在文件夹下新建文件（夹）：fileList每项的FileName、IsFolder、FileSize */
public class NetDiskCreateTask extends BaseTask {
	public String folderGuid;
	public String module;
	public java.util.List<java.util.HashMap<String, Object>> fileList;

	public NetDiskCreateTask(int taskId, TaskCallback callback) {
		super(taskId, callback);
	}

	@Override
	public Object execute() {
		JsonObject paras = new JsonObject();
		paras.addProperty("FolderGuid", folderGuid);
		paras.addProperty("Module", module);
		// Gson turns each map into a JSON object with the same keys, for example FileName and
		// IsFolder "1".
		paras.add("FileList", new Gson().toJsonTree(fileList));
		return MOAHttpUtil.request("CreateNetDiskFile", paras);
	}
}
