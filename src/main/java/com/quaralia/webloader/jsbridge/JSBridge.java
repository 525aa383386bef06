/*
 * Dispatches page prompts to static methods of the class named by the fragment's customAPIPath,
 * and posts each method's result back into the web view on the main thread; getJSONObject builds
 * the code/msg/data result shape.
 */
package com.quaralia.webloader.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.quaralia.webloader.view.EJSFragment;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * 页面与扩展类之间的桥。页面调用prompt("EJSBridge:" + JSON.stringify({method, params, callbackId}))；
 * customAPIPath类的同名静态方法(EJSFragment, WebView, JSONObject, Callback)作答，
 * 结果以javascript:EJSBridge.onComplete(callbackId, result)回到页面。
 */
public class JSBridge {
	static final String PREFIX = "EJSBridge:";

	/**
	 * WebChromeClient.onJsPrompt调用：是桥接消息且有扩展类时分派，返回true
	 */
	public static boolean callJava(EJSFragment fragment, final WebView webView, String message) {
		String path = fragment.model.customAPIPath;
		if (path == null || path.isEmpty() || message == null || !message.startsWith(PREFIX)) {
			return false;
		}
		try {
			// For EJSBridge:{"method":"x","params":{},"callbackId":"7"} the static x(fragment,
			// webView, {}, callback) is invoked; bad JSON or a missing method is only printed, and
			// true is still returned so the prompt counts as handled.
			JSONObject call = new JSONObject(message.substring(PREFIX.length()));
			final String callbackId = call.optString("callbackId");
			JSONObject params = call.optJSONObject("params");
			Method method = Class.forName(path).getMethod(call.getString("method"), EJSFragment.class,
					WebView.class, JSONObject.class, Callback.class);
			method.invoke(null, fragment, webView, params == null ? new JSONObject() : params, new Callback() {
				@Override
				public void apply(JSONObject result) {
					// callback.apply({"code":1}) loads
					// javascript:EJSBridge.onComplete("7",{"code":1}); quote keeps a callbackId
					// containing quotes from breaking the script.
					final String js = "javascript:EJSBridge.onComplete(" + JSONObject.quote(callbackId) + "," + result + ")";
					// 扩展类可能在工作线程回调，页面只能在主线程加载
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							webView.loadUrl(js);
						}
					});
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	public static JSONObject getJSONObject(int code, String msg, JSONObject data) {
		JSONObject json = new JSONObject();
		try {
			json.put("code", code);
			json.put("msg", msg);
			// JSONObject.NULL keeps a "data" key in the result, since putting plain null removes
			// the key.
			json.put("data", data == null ? JSONObject.NULL : data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public static JSONObject getSuccessJSONObject() {
		return getJSONObject(1, "成功", null);
	}
}
