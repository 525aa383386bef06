/*
 * Sends the message-area requests through background tasks and turns their JSON replies into
 * stored counts or model lists. Each request method builds a task with its own numeric id and the
 * hosting fragment as callback, sets the task's fields and starts it, so results come back to that
 * fragment. The parse methods read the reply's "UserArea" object and then either write badge
 * counts into PreferenceStore, update the tab tips or return message models.
 */
package com.quaralia.mobileoa.action;

import android.app.Fragment;

import com.quaralia.frame.core.config.prefs.PreferenceStore;
import com.quaralia.frame.core.log.LogUtil;
import com.quaralia.frame.core.task.callback.TaskCallback;
import com.quaralia.frame.core.utils.JsonUtil;
import com.quaralia.mobileoa.actys.MOABaseActivity;
import com.quaralia.mobileoa.task.AlertLoadTask;
import com.quaralia.mobileoa.task.MessageBatchTask;
import com.quaralia.mobileoa.task.MessageSendTask;
import com.quaralia.mobileoa.task.TabBadgeTask;
import com.quaralia.WMH.frgs.MainTabbarFragment;
import com.quaralia.mobileoa.model.MOAMessageInfoModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * 消息Action层
 */
public class MessageAction extends BaseAction
{
	/**
	 * The fragment seen as a task callback; every task started in this class reports to it.
	 */
	TaskCallback fragment;

	/**
	 * The fragment must implement TaskCallback and be attached to a MOABaseActivity, otherwise one
	 * of the two casts throws ClassCastException.
	 */
	public MessageAction(Fragment view)
	{
		super((MOABaseActivity) view.getActivity());
		this.fragment = (TaskCallback) view;
	}

	/**
	 * 请求基本信息
	 */
	public void requestBadgeCounts()
	{
		TabBadgeTask task = new TabBadgeTask(
				196608, fragment);
		task.uniqueId = "";
		task.receiverGuids = "";
		task.flowGuids = "";
		task.start();
		// Starting the alert task right after the badge task sends both requests together, so one
		// call refreshes badge and alert counts.
		requestAlertList();
	}

	/**
	 * 解析
	 * 
	 * @param json
	 */
	public void parseBadgeCounts(JsonObject json)
	{
		JsonObject jsonObject = json.getAsJsonObject("UserArea");
		String mailCount = "0";
		// Both counts stay "0" when the reply omits the matching key.
		String todoCount = "0";
		if (jsonObject.get("NewWaitHandleCount") != null)
		{
			todoCount = jsonObject.get("NewWaitHandleCount").getAsString();
		}
		if (jsonObject.get("NewMailsCount") != null)
		{
			mailCount = jsonObject.get("NewMailsCount").getAsString();
		}
		// Any count of three or more characters is capped, e.g. "150" and "100" both become "99",
		// so a badge never shows more than two digits.
		if (todoCount != null && todoCount.length() >= 3)
		{
			todoCount = "99";
		}
		if (mailCount != null && mailCount.length() >= 3)
		{
			mailCount = "99";
		}
		PreferenceStore.setValue("com.quaralia.mobileoa.actys.MOATodoListActivity", todoCount);
		PreferenceStore.setValue("com.quaralia.mobileoa.actys.MOAMailListActivity", mailCount);
	}

	public void requestAlertList()
	{
		AlertLoadTask task = new AlertLoadTask(196609,
				fragment);
		task.start();
	}

	/**
	 * 界面刷新
	 * 
	 * @param json
	 */
	public void parseSysAlertCount(JsonObject json)
	{
		JsonObject userArea = json.getAsJsonObject("UserArea");
		// SystemMessageNum must be present, since get returns null for a missing key and
		// getAsString would then throw.
		JsonObject jsonObject = userArea.getAsJsonObject("SysAlertNum");
		String msgunreadCount = jsonObject.get("SystemMessageNum")
				.getAsString();

		// The unread count is both persisted and shown as the tip on tab index 0 through the
		// static tab fragment instance, which must already exist.
		PreferenceStore.setValue("SYS_ALERT_MESSAGE",
				msgunreadCount);

		/** 更新“我的”提醒数 */
		MainTabbarFragment.mainTabbarFragment.changeTips(0, msgunreadCount);
	}

	/**
	 * 短信发送
	 */
	public void sendBatch(String[] additionalList)
	{
		MessageBatchTask task = new MessageBatchTask(
				196611, fragment);
		task.additionalList = additionalList;
		task.start();
	}

	/**
	 * 内信发送
	 */
	public void sendMessage(String message, String userGuid)
	{
		MessageSendTask task = new MessageSendTask(
				196610, fragment);
		task.message = message;
		task.userGuid = userGuid;
		task.start();
	}

	/**
	 * 消息解析
	 */
	public ArrayList<MOAMessageInfoModel> parseMessageList(JsonObject json)
	{
		ArrayList<MOAMessageInfoModel> list = new ArrayList<MOAMessageInfoModel>();
		try
		{
			JsonObject jsonObject = json.get("UserArea").getAsJsonObject();
			JsonObject messageDic = jsonObject.getAsJsonObject("SystemMessage");
			// Checking the runtime class of InfoList keeps a single object or primitive value from
			// being parsed; those cases leave the list empty.
			Class infoListClass = messageDic.get("InfoList").getClass();
			if (JsonArray.class == infoListClass)
			{
				list = JsonUtil.parseList(
						messageDic.getAsJsonArray("InfoList"), MOAMessageInfoModel.class,
						"Info");
			}
		}
		catch (Exception e)
		{
			// Any failure, such as a missing UserArea, SystemMessage or InfoList, is logged and
			// the empty list is returned, so callers never get null.
			e.printStackTrace();
			LogUtil.i("getAlertMsgDic_InfoList is Null exceeption msg="
					+ e.getMessage());
		}

		return list;
	}

	/**
	 * 发送系统消息数已读取请求
	 */
	public void requestMessageSync()
	{
		// Reuses the send task with a different id and fixed "1" values for both fields to report
		// system messages as read.
		MessageSendTask task = new MessageSendTask(
				196612, fragment);
		task.message = "1";
		task.userGuid = "1";
		task.start();
	}
}
