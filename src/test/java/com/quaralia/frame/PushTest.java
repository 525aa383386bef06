/*
 * Tests the MQTT push path end to end. Each test starts a mosquitto process on a free port, stores
 * that URL as MOA_KEY_MqttServer and publishes with a Paho client; FrmMqttService subscribes, and
 * WMHPushAction turns messages on its topic into notifications shaped by the push preferences.
 * Because delivery is asynchronous, tests wait on lines in the broker's verbose log (SUBACK,
 * PUBACK, DISCONNECT), which a reader thread copies into a StringBuffer. Where an absence has to
 * be shown, fixed sleeps are used. Other tests cover the push settings screen and how the
 * preferences map to notification defaults.
 */
package com.quaralia.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;

import com.quaralia.TestSupport;
import com.quaralia.WMH.action.ExtendClassImpl;
import com.quaralia.WMH.action.WMHPushAction;
import com.quaralia.WMH.actys.MainActivity;
import com.quaralia.WMH.actys.WMHMessageDetialActivity;
import com.quaralia.WMH.frgs.MainTabbarFragment;
import com.quaralia.frame.core.config.prefs.PreferenceStore;
import com.quaralia.frame.service.FrmMqttService;
import com.quaralia.mobileoa.action.SettingItemFactory;
import com.quaralia.mobileoa.actys.MOASettingMessagePushActivity;
import com.quaralia.mobileoa.model.MOASetMessagePushModel;
import com.quaralia.webloader.view.EJSFragment;

import java.io.InputStream;
import java.net.ServerSocket;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Push over a real mosquitto broker that each test starts on a free port. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	/**
	 * The topic the app subscribes to; messages on any other topic must not raise notifications.
	 */
	static final String TOPIC = WMHPushAction.MessagePushTopic;
	/**
	 * Recreated by each startBroker, as are log and publisher, so waits after a restart only see
	 * the new broker's output.
	 */
	Process broker;
	StringBuffer log;
	MqttClient publisher;
	/**
	 * Null when no service was built or a test has already destroyed it, so tearDown does not
	 * destroy it a second time.
	 */
	ServiceController<FrmMqttService> service;
	Application app;
	String url;

	@Before
	public void setUp() throws Exception {
		TestSupport.stub();
		app = RuntimeEnvironment.getApplication();
		// Port 0 lets the OS choose a free port; the socket is closed again so mosquitto can bind
		// that port.
		try (ServerSocket s = new ServerSocket(0)) {
			url = "tcp://127.0.0.1:" + s.getLocalPort();
		}
		// Set before the broker and service start so that both use the same address.
		PreferenceStore.setValue("MOA_KEY_MqttServer", url);
		startBroker();
	}

	/** A broker on the port of MOA_KEY_MqttServer, with a fresh log, and the test's publisher. */
	void startBroker() throws Exception {
		// The reader thread keeps its own reference, so after a restart an old thread cannot write
		// into the new log.
		final StringBuffer out = log = new StringBuffer();
		// -v makes mosquitto log each packet, and stderr is merged in; the port is whatever
		// follows the last ':' of url.
		broker = new ProcessBuilder("mosquitto", "-v", "-p", url.substring(url.lastIndexOf(':') + 1)).redirectErrorStream(true).start();
		final InputStream in = broker.getInputStream();
		new Thread(() -> {
			try {
				// Reads until the stream ends when the process is destroyed; read errors just end
				// the thread.
				for (int c; (c = in.read()) != -1;) {
					out.append((char) c);
				}
			} catch (Exception e) {
			}
		}).start();
		// Connecting before the broker reports it is running would fail.
		TestSupport.waitFor(() -> out.indexOf(" running") >= 0);
		// MemoryPersistence keeps the publisher's in-flight state in memory only.
		publisher = new MqttClient(url, "test-publisher", new MemoryPersistence());
		publisher.connect();
	}

	void stopBroker() throws Exception {
		// The publisher disconnects first and waitFor waits for the process to exit, so the port
		// is free for the next startBroker.
		publisher.disconnect();
		broker.destroy();
		broker.waitFor();
	}

	@After
	public void tearDown() throws Exception {
		if (service != null) {
			service.destroy();
		}
		stopBroker();
	}

	/** MainActivity's resume with the switch on starts the service; it runs until it has subscribed. */
	MainActivity startFromMain() {
		// With the switch at "1", MainActivity's resume starts the service. Robolectric only
		// records that start, so the test builds the service from the recorded intent.
		PreferenceStore.setValue("MOA_KEY_OpenOrCloseMqtt", "1");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(FrmMqttService.class.getName(), intent.getComponent().getClassName());
		service = Robolectric.buildService(FrmMqttService.class, intent).create().startCommand(0, 0);
		// SUBACK means the broker has confirmed the service's subscription, so publishes after
		// this reach it.
		TestSupport.waitFor(() -> log.indexOf("Sending SUBACK") >= 0);
		return main;
	}

	/** Publishes at QoS 1; the app acks a message only after handling it. */
	void deliver(String content) throws Exception {
		// Counts acks before publishing so the wait ends only on a new one.
		int acks = count("Received PUBACK");
		publish(TOPIC, content);
		TestSupport.waitFor(() -> count("Received PUBACK") > acks);
	}

	void publish(String topic, String content) throws Exception {
		String xml = "<Content>" + content + "</Content><MessageGuid>guid-" + content + "</MessageGuid><InfoUrl>http://x/" + content + "</InfoUrl>";
		// QoS 1 makes the app acknowledge each message; retain is off, so a message published with
		// no subscriber is dropped.
		publisher.publish(topic, xml.getBytes("UTF-8"), 1, false);
	}

	int count(String s) {
		// The limit -1 keeps trailing empty parts, so k matches always give k+1 parts; "xAyA"
		// split on "A" gives three parts, a count of 2. s is used as a regex, and the patterns
		// passed contain no special characters.
		return log.toString().split(s, -1).length - 1;
	}

	List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void messageRaisesNotificationThatOpensDetail() throws Exception {
		startFromMain();
		publish(TOPIC, "通知一");
		TestSupport.waitFor(() -> notifications().size() == 1);
		Notification n = notifications().get(0);
		// Title, text and auto-cancel come from WMHPushAction.
		assertEquals("新消息", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("通知一", n.extras.getString(Notification.EXTRA_TEXT));
		assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		// Tapping the notification opens the detail screen with the message guid and the content
		// as its title.
		n.contentIntent.send();
		Intent detail = shadowOf(app).getNextStartedActivity();
		assertEquals(WMHMessageDetialActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("guid-通知一", detail.getStringExtra("MessageGuid"));
		assertEquals("通知一", detail.getStringExtra("PAGE_TITLE"));
		publish(TOPIC, "通知二");
		// A second message adds a second notification instead of replacing the first.
		TestSupport.waitFor(() -> notifications().size() == 2);
	}

	@Test
	public void otherTopicOrNotifyOffRaisesNone() throws Exception {
		startFromMain();
		// Not waited for; the final count of 1 shows this message raised nothing.
		publish("OtherTopic", "other");
		// NOTIFY set to "1" turns notifications off: the message is still acked but raises none.
		PreferenceStore.setValue("MOAConfigKeys_MESSAGEPUSH_SET_NOTIFY", "1");
		deliver("off");
		PreferenceStore.removeValue("MOAConfigKeys_MESSAGEPUSH_SET_NOTIFY");
		// SOUND set to "1" turns sound off, leaving only the vibrate default.
		PreferenceStore.setValue("MOAConfigKeys_MESSAGEPUSH_SET_SOUND", "1");
		deliver("quiet");
		assertEquals(1, notifications().size());
		assertEquals("quiet", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
		assertEquals(Notification.DEFAULT_VIBRATE, notifications().get(0).defaults);
	}

	@Test
	public void switchOffStopsService() throws Exception {
		startFromMain();
		EJSFragment page = (EJSFragment) MainTabbarFragment.tabModels[2].fragment;
		// OpenOrClose "0" stores "0" under the switch key and stops the service.
		ExtendClassImpl.mqttSwitch(page, null, new JSONObject("{\"OpenOrClose\":\"0\"}"), null);
		TestSupport.waitFor(() -> "0".equals(PreferenceStore.getValue("MOA_KEY_OpenOrCloseMqtt")));
		Intent stop = shadowOf(app).getNextStoppedService();
		assertEquals(FrmMqttService.class.getName(), stop.getComponent().getClassName());
		service.destroy(); // what the system does on stopService
		// Already destroyed, so tearDown must skip it.
		service = null;
		TestSupport.waitFor(() -> log.indexOf("Received DISCONNECT") >= 0);
		publish(TOPIC, "late");
		// No event shows that nothing happened, so the test sleeps briefly; no "Sending PUBLISH"
		// means the broker forwarded the message to no subscriber.
		Thread.sleep(300);
		assertTrue(notifications().isEmpty());
		assertFalse(log.toString().contains("Sending PUBLISH"));
	}

	@Test
	public void brokerOutage() throws Exception {
		// down at the first start: a later start connects
		stopBroker();
		// The broker is down when the service first starts, so that start cannot connect.
		service = Robolectric.buildService(FrmMqttService.class).create().startCommand(0, 0);
		startBroker();
		// Calls startCommand again on every poll until the broker logs a SUBACK, showing that a
		// later start connects once the broker is up.
		TestSupport.waitFor(() -> service.startCommand(0, 0) != null && log.indexOf("Sending SUBACK") >= 0);
		publish(TOPIC, "恢复");
		TestSupport.waitFor(() -> notifications().size() == 1);
		// lost, then stopped while reconnecting: the broker's return reaches nobody
		stopBroker();
		// Gives the client time to notice the lost connection and start reconnecting before the
		// service is destroyed.
		Thread.sleep(300);
		service.destroy();
		service = null;
		startBroker();
		Thread.sleep(3500); // past the client's reconnects at 1 and 3 s
		publish(TOPIC, "late");
		Thread.sleep(300);
		// Still only the notification from before the outage.
		assertEquals(1, notifications().size());
		assertFalse(log.toString().contains("Sending PUBLISH"));
	}

	@Test
	public void settingsScreenShowsAndStoresSwitches() {
		PreferenceStore.setValue("MOAConfigKeys_MESSAGEPUSH_SET_SOUND", "1");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The first setting item opens the message push settings screen; its intent is taken from
		// the main activity.
		new SettingItemFactory(main).buildSettingItems().get(0).listener.click();
		Intent intent = shadowOf(main).getNextStartedActivity();
		MOASettingMessagePushActivity screen = Robolectric.buildActivity(MOASettingMessagePushActivity.class, intent).setup().get();
		CheckBox notify = screen.findViewById(R.id.msgpush_notify);
		CheckBox sound = screen.findViewById(R.id.msgpush_sound);
		assertTrue(notify.isChecked());
		// SOUND "1" shows as unchecked; the boxes with no stored value start checked.
		assertFalse(sound.isChecked());
		assertTrue(((CheckBox) screen.findViewById(R.id.msgpush_viba)).isChecked());
		assertTrue(((CheckBox) screen.findViewById(R.id.msgpush_micro)).isChecked());
		notify.performClick();
		sound.performClick();
		((CheckBox) screen.findViewById(R.id.msgpush_micro)).performClick();
		// Each click stores its box's new state, and getMessagePushSet reads those values back.
		MOASetMessagePushModel set = WMHPushAction.getMessagePushSet();
		assertFalse(set.isNotifhyEnable());
		assertTrue(set.isSoundEnable());
		assertTrue(set.isVibaEnable());
		assertFalse(set.isMicroBackEnable());
	}

	@Test
	public void pushSetBranchesAndDefaults() {
		// With nothing stored, notifications count as enabled, and a stored "0" counts as enabled
		// too.
		assertTrue(WMHPushAction.getMessagePushSet().isNotifhyEnable());
		PreferenceStore.setValue("MOAConfigKeys_MESSAGEPUSH_SET_VIBA", "0");
		assertTrue(WMHPushAction.getMessagePushSet().isVibaEnable());
		// sound, vibration -> defaults
		String[][] cases = { { "0", "0" }, { "0", "1" }, { "1", "0" }, { "1", "1" } };
		int[] defaults = { Notification.DEFAULT_ALL, Notification.DEFAULT_SOUND, Notification.DEFAULT_VIBRATE, 0 };
		for (int i = 0; i < cases.length; i++) {
			PreferenceStore.setValue("MOAConfigKeys_MESSAGEPUSH_SET_SOUND", cases[i][0]);
			PreferenceStore.setValue("MOAConfigKeys_MESSAGEPUSH_SET_VIBA", cases[i][1]);
			// Calls the handler directly, without service or broker; each call adds exactly one
			// notification.
			WMHPushAction.messageArrived(TOPIC, "<Content>c" + i + "</Content>");
			List<Notification> all = notifications();
			assertEquals(i + 1, all.size());
			assertEquals(defaults[i], all.get(all.size() - 1).defaults);
		}
	}
}
