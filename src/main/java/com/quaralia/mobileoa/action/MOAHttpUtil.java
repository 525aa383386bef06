/*
 * Posts JSON requests to the platform's oa endpoint and checks the status blocks in the replies.
 * Tasks call request from execute and pass its result to checkStatusResponse to decide success.
 * That result is null on any failure.
 */
package com.quaralia.mobileoa.action;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaralia.frame.core.controls.ToastUtil;
import com.quaralia.mobileoa.utils.MOABaseInfo;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class MOAHttpUtil {

	/**
	 * 检查返回的ReturnInfo与BusinessInfo：调用或业务失败时返回false，showToast时提示原因
	 * （无应答为"网络异常"）。
	 */
	public static boolean checkStatusResponse(Object object, boolean showToast, Context context) {
		String reason = null;
		// A null response comes from a failed request and becomes the network-error reason.
		if (object == null) {
			reason = "网络异常";
		} else {
			JsonObject json = (JsonObject) object;
			// ReturnInfo is checked before BusinessInfo, and only the first Code other than "1" is
			// kept. For example, ReturnInfo Code "1" with BusinessInfo Code "0" gives
			// BusinessInfo's Description and a false result. A missing block is skipped.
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

	/**
	 * OA服务请求：参数以JSON POST到平台的oa/method，返回应答（ReturnInfo/BusinessInfo/UserArea）；
	 * 失败时返回null。
	 */
	public static JsonObject request(String method, JsonObject paras) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(MOABaseInfo.getPlatformURL() + "/oa/" + method)
					.openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			// Adds the current user's guid to the caller's parameter object, so every request
			// carries it.
			paras.addProperty("UserGuid", MOABaseInfo.getUserGuid());
			OutputStream out = conn.getOutputStream();
			out.write(paras.toString().getBytes("UTF-8"));
			out.close();
			// Any status other than 200 returns null, and so does any exception below.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			JsonObject json = JsonParser.parseReader(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
			in.close();
			return json;
		} catch (Exception e) {
			return null;
		}
	}
}
