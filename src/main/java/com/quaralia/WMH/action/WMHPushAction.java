/*
 * Turns MQTT messages on one topic into system notifications that open WMHMessageDetialActivity.
 * Before each notification it reads the user's push settings from preferences through
 * getMessagePushSet, which decides whether to notify and which defaults to use.
 */
package com.quaralia.WMH.action;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.quaralia.WMH.actys.WMHMessageDetialActivity;
import com.quaralia.frame.R;
import com.quaralia.frame.core.xml.XmlParser;
import com.quaralia.frame.core.app.AppUtil;
import com.quaralia.frame.core.config.prefs.PreferenceStore;
import com.quaralia.mobileoa.model.MOASetMessagePushModel;

/**
 * 消息推送方法处理类
 * 
 *
 */
public class WMHPushAction {
	

	public static final String MessagePushTopic="EpointAllClientTopic";

	/**
	 * The notification id goes up after each post, so a new message does not replace an earlier
	 * one.
	 */
	private static int messageId = 10;
	
	
	/**
	 * 获取消息推送设置
	 * @return
	 */
	public static MOASetMessagePushModel getMessagePushSet(){
		MOASetMessagePushModel message=new MOASetMessagePushModel();
		// A stored "1" means the feature is switched off, so each flag is negated. Any other
		// value, including an empty one, leaves it on.
		message.setNotifhyEnable((!PreferenceStore.getValue("MOAConfigKeys_MESSAGEPUSH_SET_NOTIFY").equals("1")));
		message.setSoundEnable(!(PreferenceStore.getValue("MOAConfigKeys_MESSAGEPUSH_SET_SOUND").equals("1")));
		message.setVibaEnable(!(PreferenceStore.getValue("MOAConfigKeys_MESSAGEPUSH_SET_VIBA").equals("1")));
		message.setMicroBackEnable(!(PreferenceStore.getValue("MOAConfigKeys_MESSAGEPUSH_SET_MICRONEWRECEIVE").equals("1")));
		return message;
	}
	
	public static void messageArrived(String topic,String message) 
	{
		MOASetMessagePushModel pushModel =getMessagePushSet();
		// Messages on other topics, or any message while notifications are off, are ignored.
		if(topic.equals(MessagePushTopic)&&pushModel.isNotifhyEnable())
		{
			// The message is treated as XML, and its Content and MessageGuid nodes are read.
			String content=XmlParser.getNodeValue(message, "Content");
			String messageGuid=XmlParser.getNodeValue(message, "MessageGuid");
			Context context = AppUtil.getApplicationContext();
			Intent intent = new Intent();
			// A unique action makes each intent differ, so PendingIntent does not reuse an earlier
			// one, with its old extras, under the same request code 3.
			intent.setAction(System.currentTimeMillis() + "");
			intent.setClass(context, WMHMessageDetialActivity.class);
			intent.putExtra("MessageGuid", messageGuid);
			intent.putExtra("PAGE_TITLE", content);
			intent.putExtra("isListenerNBBack", true);
			intent.putExtra("isListenerSysBack", true);
			NotificationManager nmManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			PendingIntent pIntent = PendingIntent.getActivity(context, 3,
					intent, 0);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					context);
			Notification notification = builder
					.setAutoCancel(true)
					.setTicker("新消息")
					.setContentIntent(pIntent)
					.setContentText(content)
					.setContentTitle("新消息")
					.setWhen(System.currentTimeMillis())
					.setSmallIcon(R.drawable.ico_notification_alert)
					.setLargeIcon(
							BitmapFactory.decodeResource(context.getResources(),
									R.mipmap.ic_launcher))
					.build();

			//铃声加振动
			if(pushModel.isSoundEnable()&&pushModel.isVibaEnable())
			{
				// Sound plus vibration uses DEFAULT_ALL. If both are off, none of the branches
				// sets the defaults.
				notification.defaults = Notification.DEFAULT_ALL;
			}
			else if(pushModel.isSoundEnable()&&!pushModel.isVibaEnable())//铃声
			{
				notification.defaults = Notification.DEFAULT_SOUND;
			}
			else if(pushModel.isVibaEnable()&&!pushModel.isSoundEnable())//震动
			{
				notification.defaults = Notification.DEFAULT_VIBRATE;
			}
			
			// Assigning flags replaces any flags the builder set and keeps the notification
			// auto-cancelling when tapped.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			nmManager.notify(messageId, notification);
			messageId += 1;
		}
	}



}
