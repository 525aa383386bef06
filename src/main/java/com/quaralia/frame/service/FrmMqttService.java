/*
 * Keeps one Paho async client in the client field for the life of the service. onStartCommand
 * connects only when that field is null. A failed connect clears it so a later start retries, and
 * onDestroy disconnects and closes whatever is left.
 */
package com.quaralia.frame.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.quaralia.WMH.action.WMHPushAction;
import com.quaralia.frame.R;
import com.quaralia.frame.core.config.prefs.PreferenceStore;
import com.quaralia.frame.helper.PushMessageHandler;
import com.quaralia.push.PushCallback;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * MQTT推送服务：运行时连着设置项MOA_KEY_MqttServer所指的服务器（未设置时用随应用发布的R.string.mqtt_server），
 * 订阅WMHPushAction.MessagePushTopic，连接、消息和错误交给PushMessageHandler；停止时断开。
 */
public class FrmMqttService extends Service {
	private final PushCallback pushCallback = new PushMessageHandler();
	private MqttAsyncClient client;

	public static void start(Context context) {
		context.startService(new Intent(context, FrmMqttService.class));
	}

	/**
	 * Same as start.
	 */
	public static void startMqtt(Context context) {
		start(context);
	}

	public static void stopMqtt(Context context) {
		context.stopService(new Intent(context, FrmMqttService.class));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 每次start都会到这里，已有客户端时不再连接（连接失败时已丢弃客户端，下次start重连）
		if (client == null) {
			connect();
		}
		// START_STICKY asks the system to recreate the service after it is killed, which calls
		// onStartCommand again and so connects anew.
		return START_STICKY;
	}

	/** 异步连接，不阻塞主线程；断线后由Paho自动重连，每次连上都重新订阅 */
	private void connect() {
		String server = PreferenceStore.getValue("MOA_KEY_MqttServer");
		// PreferenceStore returns "" for an absent key, so an unset server falls back to the
		// bundled string.
		if (server.equals("")) {
			server = getString(R.string.mqtt_server);
		}
		try {
			// MemoryPersistence keeps in-flight QoS state only in memory, and a new generated
			// client id is used for each client built.
			client = new MqttAsyncClient(server, MqttAsyncClient.generateClientId(), new MemoryPersistence());
			client.setCallback(new MqttCallbackExtended() {
				@Override
				public void connectComplete(boolean reconnect, String serverURI) {
					try {
						// Runs on Paho's callback thread, not the main thread, so the handler's
						// callbacks must not touch views directly.
						client.subscribe(WMHPushAction.MessagePushTopic, 1);
						pushCallback.onConnected();
					} catch (MqttException e) {
						pushCallback.onError(e);
					}
				}

				@Override
				public void connectionLost(Throwable cause) {
					pushCallback.onError(cause);
				}

				@Override
				public void messageArrived(String topic, MqttMessage message) throws Exception {
					// The payload bytes are decoded as UTF-8 before being handed to the handler.
					pushCallback.onMessage(topic, new String(message.getPayload(), "UTF-8"));
				}

				@Override
				public void deliveryComplete(IMqttDeliveryToken token) {
				}
			});
			MqttConnectOptions options = new MqttConnectOptions();
			// Automatic reconnect starts only after a first successful connect; a failed first
			// attempt goes to onFailure instead.
			options.setAutomaticReconnect(true);
			client.connect(options, null, new IMqttActionListener() {
				@Override
				public void onSuccess(IMqttToken token) {
				}

				@Override
				public void onFailure(IMqttToken token, Throwable ex) {
					// Clearing the field lets the next onStartCommand build a fresh client, and
					// onDestroy skips it.
					client = null;
					pushCallback.onError(ex);
				}
			});
		} catch (MqttException e) {
			pushCallback.onError(e);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (client != null) {
			try {
				// Disconnects only while connected, then close releases the client's resources.
				if (client.isConnected()) {
					client.disconnect();
				}
				client.close();
			} catch (MqttException e) {
				pushCallback.onError(e);
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Not bindable: callers can only start and stop it.
		return null;
	}
}
