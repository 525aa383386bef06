/*
 * On BaseTask's worker thread, sends a GET to the platform's /portal/commonSearch with wd, pn and
 * rn appended as they are. It returns the reply parsed as a Gson JsonObject, or null when
 * HttpUtil.get fails.
 */
package com.quaralia.WMH.task;

import com.google.gson.JsonParser;
import com.quaralia.frame.core.net.HttpUtil;
import com.quaralia.frame.core.task.BaseTask;
import com.quaralia.frame.core.task.callback.TaskCallback;
import com.quaralia.mobileoa.utils.MOABaseInfo;

/** 全文搜索：wd为已编码的关键字，pn页号（从0开始），rn每页条数 */
public class WMH_TaskCommonSearch extends BaseTask {
	public String wd;
	public String pn;
	public String rn;

	public WMH_TaskCommonSearch(int taskId, TaskCallback callback) {
		super(taskId, callback);
	}

	@Override
	public Object execute() {
		// All three fields must be set before start(), because Java string concatenation would
		// append a null field as the text null.
		String result = HttpUtil.get(MOABaseInfo.getPlatformURL() + "/portal/commonSearch?wd=" + wd + "&pn=" + pn + "&rn=" + rn);
		return result == null ? null : JsonParser.parseString(result).getAsJsonObject();
	}
}
