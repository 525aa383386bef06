/*
 * Builds the ordered rows of the settings screen as SetItem objects, each with a title, a click
 * action and, for some, a tips text. The click actions open another activity, clear the image
 * caches, start a data sync or run the update check. The tips are computed once per call of the
 * builder. The data-sync and cache rows cast the activity to MOASettingActivity, so the factory
 * must be given that activity for those clicks to work.
 */
package com.quaralia.mobileoa.action;

import android.app.Activity;
import android.content.Intent;

import com.quaralia.frame.actys.FrmInputActivity;
import com.quaralia.frame.core.controls.ToastUtil;
import com.quaralia.frame.core.config.prefs.PreferenceStore;
import com.quaralia.frame.core.file.FileSizeUtil;
import com.quaralia.frame.core.device.DeviceInfo;
import com.quaralia.frame.helper.UpdateHelper;
import com.quaralia.mobileoa.actys.MOAAboutActivity;
import com.quaralia.mobileoa.actys.MOASecuritySettingActivity;
import com.quaralia.mobileoa.actys.MOASettingActivity;
import com.quaralia.mobileoa.actys.MOASettingMessagePushActivity;
import com.quaralia.mobileoa.actys.MOAThemeSetActivity;
import com.quaralia.mobileoa.model.SetItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SettingItemFactory
{

	/**
	 * Used for every intent, toast and cast in the click actions.
	 */
	Activity activity;

	public SettingItemFactory(Activity activity)
	{

		this.activity = activity;
	}

	/**
	 * Rows come out in insertion order, eight in all, and each call makes a new list with new
	 * listeners.
	 */
	public List<SetItem> buildSettingItems()
	{
		List<SetItem> items = new ArrayList<SetItem>();
		SetItem item = new SetItem("消息推送", null, new SetItem.SetItemClickListener()
		{

			@Override
			public void click()
			{
				Intent intent = new Intent(activity, MOASettingMessagePushActivity.class);
				activity.startActivity(intent);
			}
		});
		items.add(item);

		item = new SetItem("主题设置", null, new SetItem.SetItemClickListener()
		{

			@Override
			public void click()
			{
				Intent intent = new Intent(activity, MOAThemeSetActivity.class);
				activity.startActivity(intent);
			}
		});
		items.add(item);

		item = new SetItem("安全设置", null, new SetItem.SetItemClickListener()
		{

			@Override
			public void click()
			{
				Intent intent = new Intent(activity, MOASecuritySettingActivity.class);
				activity.startActivity(intent);
			}
		});
		items.add(item);

		item = new SetItem("数据同步", null, new SetItem.SetItemClickListener()
		{

			@Override
			public void click()
			{
				((MOASettingActivity) activity).synDataAndShowWaitUI();
			}
		});
		// Shows the last sync time stored under "Key_Syn_Time".
		item.tips = PreferenceStore.getValue("Key_Syn_Time");
		items.add(item);

		item = new SetItem("缓存清理", null, new SetItem.SetItemClickListener()
		{

			@Override
			public void click()
			{
				// Both the memory and the disk cache of the image loader are cleared before the
				// toast, and then the activity's updateCache is called.
				ImageLoader.getInstance().clearMemoryCache();
				ImageLoader.getInstance().clearDiskCache();
				ToastUtil.show(activity, "清理完成");
				((MOASettingActivity) activity).updateCache();
			}
		});
		// The folder size comes in kilobytes and is multiplied by 1024 into bytes for formatSize,
		// e.g. 2048 KB becomes 2097152 bytes.
		item.tips = NetDiskAction.formatSize((long) FileSizeUtil
				.getFolderSizeKb(ImageLoader.getInstance()
						.getDiskCache().getDirectory()) * 1024L);// 文件大小byte
		items.add(item);

		item = new SetItem("意见反馈", null, new SetItem.SetItemClickListener()
		{

			@Override
			public void click()
			{
				Intent intent = new Intent(activity, FrmInputActivity.class);
				activity.startActivity(intent);
			}
		});
		items.add(item);

		item = new SetItem("软件更新", null, new SetItem.SetItemClickListener()
		{
			@Override
			public void click()
			{
				// The callback runs only when the helper calls deal, and then shows a toast saying
				// the version is current.
				UpdateHelper.checkForUpdateWithDialog(activity,
						new UpdateHelper.UpdateCallback()
						{
							@Override
							public void deal()
							{
								ToastUtil.show(activity, "当前已经是最新版本");
							}
						});
			}
		});
		// The tip is "当前版本V" followed by the installed app version.
		item.tips = "当前版本V" + DeviceInfo.getAppVersion(activity);
		items.add(item);

		item = new SetItem("关于", null, new SetItem.SetItemClickListener()
		{

			@Override
			public void click()
			{
				Intent intent = new Intent(activity, MOAAboutActivity.class);
				activity.startActivity(intent);
			}
		});
		items.add(item);
		return items;
	}

}
