/*
 * Fetches the entries under parentCategory with a GET to /portal/subCategory, the parameter
 * URL-encoded as UTF-8, and returns a Gson JsonObject or null on failure. It is built through
 * BaseTask's no-argument constructor, so the callback is null and the result reaches only
 * refreshHandler.
 */
package com.quaralia.WMH.task;

import com.google.gson.JsonParser;
import com.quaralia.frame.core.net.HttpUtil;
import com.quaralia.frame.core.task.BaseTask;
import com.quaralia.mobileoa.utils.MOABaseInfo;

import java.net.URLEncoder;

/** 获取parentCategory下的栏目（""为全部） */
public class WMH_TaskgetSubCategory extends BaseTask {
	public String parentCategory;

	@Override
	public Object execute() {
		try {
			String result = HttpUtil.get(MOABaseInfo.getPlatformURL() + "/portal/subCategory?parentCategory="
					+ URLEncoder.encode(parentCategory, "UTF-8"));
			return result == null ? null : JsonParser.parseString(result).getAsJsonObject();
		} catch (java.io.UnsupportedEncodingException e) {
			return null;
		}
	}
}
