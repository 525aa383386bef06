package com.quaralia.mobileoa.action;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

import com.quaralia.frame.core.app.AppUtil;
import com.quaralia.frame.core.config.prefs.PreferenceStore;
import com.quaralia.frame.core.log.LogUtil;
import com.quaralia.frame.core.task.callback.TaskCallback;
import com.quaralia.frame.core.utils.JsonUtil;
import com.quaralia.mobileoa.actys.MOABaseActivity;
import com.quaralia.mobileoa.task.TodoDetailTask;
import com.quaralia.mobileoa.task.TodoFlowTask;
import com.quaralia.mobileoa.task.TodoHandleListTask;
import com.quaralia.mobileoa.task.TodoOpinionTask;
import com.quaralia.mobileoa.task.TodoSubmitTask;
import com.quaralia.mobileoa.model.MOAFlowInfoModel;
import com.quaralia.mobileoa.model.MOAMaterialInfoModel;
import com.quaralia.mobileoa.model.MOAOperationModel;
import com.quaralia.mobileoa.model.MOATodoActivityInfoModel;
import com.quaralia.mobileoa.model.MOATodoHandleModel;
import com.quaralia.mobileoa.model.MOATodoOpinionModel;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/***
 * 待办操作类
 * 
 * 
 */
public class TodoAction extends BaseAction
{
	public static String todoGuid = "", flowGuid = "", taskGuid = "",
			userGuid = "", activityGuid = "", flowName = "", todoTitle = "",
			formGuid = "", senderName = "", sendTime = "";
	public static MOATodoActivityInfoModel currentActivityInfo;

	public static List<MOAMaterialInfoModel> materialList = new ArrayList<MOAMaterialInfoModel>();
	public static List<MOAOperationModel> operationList = new ArrayList<MOAOperationModel>();
	public static List<MOAFlowInfoModel> flowInfoList = new ArrayList<MOAFlowInfoModel>();
	public List<MOATodoHandleModel> handleList = new ArrayList<MOATodoHandleModel>();
	public static String currentOpinion = "";

	/**
	 * Sent with both the submit and the save request, so set it before calling submitOpinion.
	 */
	public String handleComment = "";

	public TodoAction(MOABaseActivity activity)
	{
		super(activity);
		// Creating the folder up front gives files saved at getDocumentPath an existing parent
		// directory.
		ensureAttachDir();
	}

	/** 当前待办的标识：待办各任务的请求参数 */
	public static JsonObject todoParas()
	{
		JsonObject paras = new JsonObject();
		paras.addProperty("TodoGuid", todoGuid);
		paras.addProperty("FlowGuid", flowGuid);
		paras.addProperty("TaskGuid", taskGuid);
		return paras;
	}

	public static String getDocumentPath()
	{
		return AppUtil.getStoragePath() + "/attach/todo/" + "GW.pdf";
	}

	public static List<MOATodoHandleModel> parseHandleList(JsonObject json)
	{
		List<MOATodoHandleModel> handleList = new ArrayList<MOATodoHandleModel>();
		try
		{
			// A missing UserArea or HandleList throws inside the try and yields the empty list.
			handleList = JsonUtil.parseList(json.get("UserArea")
					.getAsJsonObject().getAsJsonArray("HandleList"), MOATodoHandleModel.class,
					"Handle");
			Log.i("bs", handleList.toString());
		}
		catch (Exception e)
		{
			LogUtil.i("handleList is Null");
		}
		return handleList;
	}

	public static void saveCustomUrl(Activity activity)
	{
		String url = activity.getIntent().getStringExtra("CustomURL");
		if (url != null && url.length() > 0)
			PreferenceStore.setValue("TodoCustomURL", url);
		else
			PreferenceStore.removeValue("TodoCustomURL");
	}

	public static String getTodoCustomUrl()
	{
		return PreferenceStore.getValue("TodoCustomURL");
	}

	/**
	 * 确认提交或保存
	 */
	public void submitOpinion(String comment, boolean isSubmit, int nodeMode,
			int opinionMode)
	{
		// true sends the submit task, which also carries an empty extraInfo, and false sends the
		// opinion task instead; both use id 1, and the int modes are turned into strings, e.g. 2
		// becomes "2".
		if (isSubmit)
		{
			TodoSubmitTask task = new TodoSubmitTask(1, (TaskCallback) activity);
			task.nodeMode = nodeMode + "";
			task.handleComment = handleComment;
			task.comment = comment;
			task.extraInfo = "";
			task.opinionMode = opinionMode + "";
			task.start();
		}
		else
		{
			TodoOpinionTask task = new TodoOpinionTask(1,
					(TaskCallback) activity);
			task.nodeMode = nodeMode + "";
			task.handleComment = handleComment;
			task.comment = comment;
			task.opinionMode = opinionMode + "";
			task.start();
		}
	}

	/***
	 * 弹出选择意见对话框
	 * 
	 * @param items
	 * @param btv_opinion
	 */
	public void showOpinionPicker(final String[] items,
			final EditText btv_opinion)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("意见选择");
		builder.setItems(items, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int item)
			{
				// The chosen phrase is appended to the text already typed, not swapped in for it.
				btv_opinion.append(items[item]);
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * 常用意见
	 * 
	 * @param json
	 * @return
	 */
	public List<MOATodoOpinionModel> parseOpinionList(JsonObject json)
	{
		List<MOATodoOpinionModel> opinionLst = new ArrayList<MOATodoOpinionModel>();
		// UserArea is read outside the try, so a reply without it throws to the caller, while a
		// missing OpinionList only yields the empty list.
		JsonObject jsonObject = json.get("UserArea").getAsJsonObject();

		try
		{
			opinionLst = JsonUtil.parseList(
					jsonObject.get("OpinionList").getAsJsonArray(), MOATodoOpinionModel.class,
					"OpinionInfo");
		}
		catch (Exception e)
		{

		}
		return opinionLst;
	}

	public void loadTodoDetail()
	{
		TodoDetailTask task = new TodoDetailTask(3, (TaskCallback) activity);
		task.start();
	}

	/**
	 * 待办查看当前待办流程图
	 */
	public void loadTodoFlow(String guid_flow, String guid_task)
	{
		TodoFlowTask task = new TodoFlowTask(7, (TaskCallback) activity);
		task.start();
	}

	public void loadHandleList()
	{
		TodoHandleListTask task = new TodoHandleListTask(4, (TaskCallback) activity);
		task.start();
	}

	private void ensureAttachDir()
	{
		// mkdirs also creates missing parent folders, and an existing folder is left as it is.
		String rootpath = AppUtil.getStoragePath() + "/attach/todo";
		File file = new File(rootpath);
		if (!file.exists())
		{
			file.mkdirs();
		}
	}

}
