/*
 * Interprets a JSON server response for a BaseActivity and routes it to optional listeners,
 * falling back to built-in feedback when a listener is absent. A null response counts as offline
 * and shows the network-unavailable status. Otherwise ReturnInfo.Code "0" shows its Description
 * with the server icon, and "1" passes on to BusinessInfo.Code, where "1" means business success
 * and "0" failure. All inputs arrive in the constructor, and handleResult does the work.
 */
package com.quaralia.frame.helper;

import com.quaralia.frame.core.app.BaseActivity;
import com.quaralia.frame.core.controls.ToastUtil;
import com.quaralia.frame.theme.ThemeHelper;
import com.google.gson.JsonObject;

/** 业务返回结果处理类 */
public class ResultHandler {
	BaseActivity activity;
	JsonObject json;
	OnBusinessSuccessListener businessSuccessListener;
	OnBusinessFailListener businessFailListener;
	OnOfflineListener offlineListener;
	OnReturnSuccessListener returnSuccessListener;

	public ResultHandler(BaseActivity activity, JsonObject json,
			OnBusinessSuccessListener businessSuccessListener,
			OnBusinessFailListener businessFailListener,
			OnOfflineListener offlineListener,
			OnReturnSuccessListener returnSuccessListener) {
		this.activity = activity;
		this.json = json;
		this.businessSuccessListener = businessSuccessListener;
		this.businessFailListener = businessFailListener;
		this.offlineListener = offlineListener;
		this.returnSuccessListener = returnSuccessListener;
	}

	/** 处理服务器返回值 */
	public void handleResult() {
		if (json == null) {// 无网络
			if (offlineListener == null) {
				activity.showStatus(ThemeHelper.getWifiIconRes(),
						ThemeHelper.getNetworkUnavailableMessage());
			} else {
				offlineListener.deal();
			}
		} else {
			// A non-null response must contain ReturnInfo with a Code; Code values other than "0"
			// and "1" lead to no action.
			JsonObject ri = json.get("ReturnInfo").getAsJsonObject();
			String code = ri.get("Code").getAsString();
			if (code.equals("0")) {// 后台异常
				if (returnSuccessListener == null) {
					String description = ri.get("Description")
							.getAsString();
					activity.showStatus(ThemeHelper.getServerIconRes(),
							description);
				} else {
					returnSuccessListener.deal();
				}
			} else if (code.equals("1")) {// 请求成功
				JsonObject bi = json.getAsJsonObject("BusinessInfo")
						.getAsJsonObject();
				// BusinessInfo.Code values other than "1" and "0" are ignored, and a business
				// success without a success listener does nothing.
				String messageType = bi.get("Code").getAsString();
				if (messageType.equals("1")) {// 业务成功
					if (businessSuccessListener != null) {
						businessSuccessListener.deal();
					}
				} else if (messageType.equals("0")) {// 业务失败
					// The failure reason goes to businessFailListener when set, otherwise
					// showDialog shows it as a toast.
					String failReason = bi.get("Description").getAsString();
					if (businessFailListener == null) {
						showDialog(failReason);
					} else {
						businessFailListener.deal(failReason);
					}

				}
			}
		}
	}

	/**
	 * 显示提示信息
	 * 
	 * @param messageText
	 *            显示的文字
	 */
	public void showDialog(String messageText) {
		ToastUtil.show(activity, messageText);
	}

	public interface OnReturnSuccessListener {
		void deal();
	}

	public interface OnBusinessSuccessListener {
		void deal();
	}

	public interface OnBusinessFailListener {
		void deal(String msg);
	}

	public interface OnOfflineListener {
		void deal();
	}
}
