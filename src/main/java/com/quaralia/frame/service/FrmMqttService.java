package com.quaralia.frame.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class FrmMqttService extends Service {
	public static void start(Context context) {
	}

	public static void startMqtt(Context context) {
	}

	public static void stopMqtt(Context context) {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
