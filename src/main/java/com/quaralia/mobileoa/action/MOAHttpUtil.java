package com.quaralia.mobileoa.action;

import android.content.Context;

import com.google.gson.JsonObject;
import com.quaralia.frame.core.controls.ToastUtil;
import com.quaralia.mobileoa.utils.MOABaseInfo;

public class MOAHttpUtil {

	/**
	 * 检查返回的ReturnInfo与BusinessInfo：调用或业务失败时返回false，showToast时提示原因
	 * （无应答为"网络异常"）。
	 */
	public static boolean checkStatusResponse(Object object, boolean showToast, Context context) {
		String reason = null;
		if (object == null) {
			reason = "网络异常";
		} else {
			JsonObject json = (JsonObject) object;
			for (String part : new String[] { "ReturnInfo", "BusinessInfo" }) {
				JsonObject info = json.getAsJsonObject(part);
				if (reason == null && info != null && !"1".equals(info.get("Code").getAsString())) {
					reason = info.get("Description").getAsString();
				}
			}
		}
		if (reason != null && showToast) {
			ToastUtil.show(context, reason);
		}
		return reason == null;
	}

	public static String getIconUrl() {
		return MOABaseInfo.getPlatformURL() + "/mobileconfig/icon/" + MOABaseInfo.getAppGuid() + ".png";
	}
}
