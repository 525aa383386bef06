/*
 * Connects the net-disk screens to their background tasks and parses the replies. Each
 * task-starting method builds a task with a fixed numeric id and the hosting activity cast to
 * TaskCallback, sets the task's fields and starts it, so the activity must implement TaskCallback
 * and receives every result. The parse methods read lists out of the reply's "UserArea" object and
 * fall back to an empty list. The remaining helpers pick file icons from assets, convert sizes and
 * units, and open the create-folder screen without any network call.
 */
package com.quaralia.mobileoa.action;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.TypedValue;

import com.quaralia.frame.R;
import com.quaralia.frame.core.app.AppUtil;
import com.quaralia.frame.core.config.prefs.PreferenceStore;
import com.quaralia.frame.core.file.FileSizeUtil;
import com.quaralia.frame.core.log.LogUtil;
import com.quaralia.frame.core.task.callback.TaskCallback;
import com.quaralia.frame.core.utils.JsonUtil;
import com.quaralia.mobileoa.actys.MOABaseActivity;
import com.quaralia.mobileoa.actys.MOANetDiskCreateFolderActivity;
import com.quaralia.mobileoa.task.NetDiskCreateTask;
import com.quaralia.mobileoa.task.NetDiskDeleteTask;
import com.quaralia.mobileoa.task.NetDiskFileListTask;
import com.quaralia.mobileoa.task.NetDiskFolderListTask;
import com.quaralia.mobileoa.task.NetDiskMoveTask;
import com.quaralia.mobileoa.task.NetDiskRenameTask;
import com.quaralia.mobileoa.task.NetDiskUploadTask;
import com.quaralia.mobileoa.model.MOANetDiskFileInfoModel;
import com.quaralia.mobileoa.model.MOANetDiskFolderInfoModel;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/***
 * 网盘
 * 
 */
public class NetDiskAction extends BaseAction
{

	/**
	 * Same object as the activity, kept as a Context for the asset and resource lookups in
	 * getFileIcon.
	 */
	public Context context;

	public NetDiskAction(MOABaseActivity activity)
	{
		super(activity);
		context = activity;
	}

	/**
	 * 上传用临时图片路径
	 */
	public String getUploadTempPath()
	{
		// A single fixed name under the app storage root, so every caller gets the same path.
		return AppUtil.getStoragePath() + "/upload/temp.png";
	}

	public static int dpToPx(int dp, Context c)
	{
		// applyDimension scales by screen density and the int cast truncates, e.g. 3 dp at density
		// 1.5 gives 4.5 and returns 4.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, c
				.getResources().getDisplayMetrics());
	}

	/**
	 * 格式化大小(b/kb/mb)
	 */
	public static String formatSize(long size)
	{
		return FileSizeUtil.formatSize(size);
	}

	/**
	 * 解析文件夹列表
	 */
	public List<MOANetDiskFolderInfoModel> parseFolderList(JsonObject json)
	{
		List<MOANetDiskFolderInfoModel> netDiskLst = new ArrayList<MOANetDiskFolderInfoModel>();
		try
		{
			// A missing UserArea or FolderList throws inside the try, and the empty list is
			// returned instead.
			netDiskLst = JsonUtil.parseList(json.get("UserArea")
					.getAsJsonObject().getAsJsonArray("FolderList"), MOANetDiskFolderInfoModel.class,
					"FolderInfo");
		}
		catch (Exception e)
		{
			LogUtil.i("netdiskLst is Null");
		}
		return netDiskLst;
	}

	/**
	 * 获取文件夹下文件列表
	 */
	public void loadFolderFiles(String guid, boolean flag)
	{
		NetDiskFolderListTask task = new NetDiskFolderListTask(6,
				(TaskCallback) activity);
		task.guid = guid;
		// With flag set the task asks for scope "ALL" and sends no OUGuid; otherwise it carries
		// the OUGuid value saved in preferences.
		if (flag)
		{
			task.scope = "ALL";
		}
		else
		{
			task.ouGuid = PreferenceStore
					.getValue("MOA_KEY_OUGuid");
		}
		task.start();
	}

	/**
	 * 当前路径下文件与文件夹列表
	 */
	public List<MOANetDiskFileInfoModel> parseFileList(JsonObject json)
	{
		List<MOANetDiskFileInfoModel> netDiskLst = new ArrayList<MOANetDiskFileInfoModel>();
		// UserArea is read outside the try, so a reply without it throws to the caller, while a
		// missing ChildFilesList only yields the empty list.
		JsonObject jsonObject = json.get("UserArea").getAsJsonObject();

		try
		{
			netDiskLst = JsonUtil.parseList(
					jsonObject.get("ChildFilesList").getAsJsonArray(), MOANetDiskFileInfoModel.class,
					"ChildFilesInfo");
		}
		catch (Exception e)
		{

		}
		return netDiskLst;
	}

	/**
	 * 根据guid 删除文件（夹）
	 * 
	 * @param guid
	 */
	public void deleteNetDiskFile(String guid)
	{
		NetDiskDeleteTask task = new NetDiskDeleteTask(1,
				(TaskCallback) activity);
		task.guid = guid;
		task.start();
	}

	/**
	 * 重命名
	 * 
	 * @param name
	 * @param guid
	 */
	public void renameNetDiskFile(String name, String guid)
	{
		NetDiskRenameTask task = new NetDiskRenameTask(3,
				(TaskCallback) activity);
		task.guid = guid;
		task.name = name;
		task.start();
	}

	/**
	 * 收藏与取消收藏
	 */
	public void toggleFavorite(String guid)
	{
		NetDiskMoveTask task = new NetDiskMoveTask(2,
				(TaskCallback) activity);
		task.guid = guid;
		task.start();
	}

	/**
	 * 获取图标
	 * 
	 * @param fileName
	 * @return
	 */
	public Bitmap getFileIcon(String fileName)
	{
		// "article" is the type used when the name is empty or has no dot.
		String type = "article";
		if (!TextUtils.isEmpty(fileName))
		{
			if (fileName.contains("."))
			{
				type = fileName.substring(fileName.lastIndexOf(".") + 1);
			}
		}
		InputStream istr;
		Bitmap bmp = null;
		try
		{
			istr = context.getResources().getAssets()
					.open("imgRes/attachicon/ico_" + type + "_large@2x.png");
			bmp = BitmapFactory.decodeStream(istr);
			istr.close();
			// decodeStream returns null for data it cannot decode, so the generic article asset is
			// tried next.
			if (bmp == null)
			{
				istr = context
						.getResources()
						.getAssets()
						.open("imgRes/attachicon/ico_article_large@2x.png");
				bmp = BitmapFactory.decodeStream(istr);
				istr.close();
			}
		}
		catch (IOException e1)
		{
			// A missing asset makes open throw IOException, and the bundled drawable is the last
			// fallback.
			bmp = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.img_netdisk_article);
		}
		return bmp;
	}

	/**
	 * 创建文件夹
	 */
	public void openCreateFolder(String parentGuid)
	{
		Intent intent = new Intent(activity, MOANetDiskCreateFolderActivity.class);
		intent.putExtra("parentguid", parentGuid);
		// Request code 14 comes back to the activity's onActivityResult when the create-folder
		// screen finishes.
		activity.startActivityForResult(intent, 14);
	}

	/**
	 * 根据folder guid 返回文件列表
	 */
	public void loadFileList(String folderGuid)
	{
		NetDiskFileListTask task = new NetDiskFileListTask(5,
				(TaskCallback) activity);
		task.guid = folderGuid;
		task.start();
	}

	/**
	 * 获取分享文件列表
	 */
	public void loadSharedFiles(String userGuid)
	{
		// Same task class as loadFileList, but with id 7 and a user guid instead of a folder guid
		// in the guid field.
		NetDiskFileListTask task = new NetDiskFileListTask(
				7, (TaskCallback) activity);
		task.guid = userGuid;
		task.start();
	}

	/**
	 * 新创建文件
	 * 
	 * @param folderguid
	 * @param map
	 */
	public void createNetDiskItem(String folderguid, HashMap<String, Object> map)
	{
		// The task takes a list of file maps, so the single map is wrapped in a one-element list.
		List<HashMap<String, Object>> uploadMap = new ArrayList<HashMap<String, Object>>();
		uploadMap.add(map);
		NetDiskCreateTask task = new NetDiskCreateTask(
				8, (TaskCallback) activity);
		task.fileList = uploadMap;
		task.folderGuid = folderguid;
		task.module = "NetHardDisk";
		task.start();
	}

	/**
	 * 上传
	 * 
	 * @param localPath
	 * @param size
	 * @param parentguid
	 */
	public void uploadFile(String localPath, long size, String parentguid)
	{
		NetDiskUploadTask task = new NetDiskUploadTask(9,
				(TaskCallback) activity);
		task.localPath = localPath;
		task.fileSize = size;
		task.parentGuid = parentguid;
		task.start();
	}

}
