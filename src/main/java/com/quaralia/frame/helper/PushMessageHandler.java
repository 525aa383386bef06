/*
 * Push callback that prints each message with its topic and forwards both to
 * WMHPushAction.messageArrived; connection and error events do nothing.
 */
package com.quaralia.frame.helper;

import com.quaralia.WMH.action.WMHPushAction;
import com.quaralia.push.PushCallback;

public class PushMessageHandler implements PushCallback {

	@Override
	public void onConnected() {
	}

	@Override
	public void onMessage(String topic, String message) {
		System.out.println("来自" + topic + "主题的消息:" + message);
		WMHPushAction.messageArrived(topic, message);
	}

	@Override
	public void onError(Throwable ex) {
		
	}
}
