/*
 * Sends loginID and PassWord, each URL-encoded as UTF-8, as query parameters of a GET to the
 * platform's /portal/login. It returns the reply parsed as a Gson JsonObject, or null when the
 * request fails.
 */
package com.quaralia.WMH.task;

import com.google.gson.JsonParser;
import com.quaralia.frame.core.net.HttpUtil;
import com.quaralia.frame.core.task.BaseTask;
import com.quaralia.frame.core.task.callback.TaskCallback;
import com.quaralia.mobileoa.utils.MOABaseInfo;

import java.net.URLEncoder;

/** 门户用户登录 */
public class WMH_TaskLogin extends BaseTask {
	public String loginID;
	public String PassWord;

	public WMH_TaskLogin(int taskId, TaskCallback callback) {
		super(taskId, callback);
	}

	@Override
	public Object execute() {
		try {
			// Both fields must be non-null before start(), because URLEncoder.encode cannot encode
			// null.
			String result = HttpUtil.get(MOABaseInfo.getPlatformURL() + "/portal/login?loginID="
					+ URLEncoder.encode(loginID, "UTF-8") + "&PassWord=" + URLEncoder.encode(PassWord, "UTF-8"));
			return result == null ? null : JsonParser.parseString(result).getAsJsonObject();
		} catch (java.io.UnsupportedEncodingException e) {
			// UTF-8 support is guaranteed by Java, so this branch gives the same null as a failed
			// request only in theory.
			return null;
		}
	}
}
