/*
 * Callbacks a push connection reports to: connecting, each topic message, and errors.
 */
package com.quaralia.push;

/** 推送连接的回调 */
public interface PushCallback {
	void onConnected();

	void onMessage(String topic, String message);

	void onError(Throwable ex);
}
