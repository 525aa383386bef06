package com.quaralia.webloader.jsbridge;

import org.json.JSONObject;

public class JSBridge {
	public static JSONObject getJSONObject(int code, String msg, JSONObject data) {
		return null;
	}

	public static JSONObject getSuccessJSONObject() {
		return null;
	}
}
