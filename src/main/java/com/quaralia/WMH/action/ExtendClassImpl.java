/*
 * Holds the static methods that the web page calls through the JS bridge. Each one receives the
 * hosting fragment, the WebView, the JSON parameters and a callback. Most of them do their work on
 * a new background thread. The three offline methods share the WMH_Webinfo table through
 * WMHDBOpenHelper: offlineDataDownload inserts rows in column order, offlineDataGetInfo reads them
 * back by column index, and offlineDataDelete removes them by category. Results go back to the
 * page through callback.apply, usually with status 1 and "成功".
 */
package com.quaralia.WMH.action;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.webkit.WebView;

import com.quaralia.WMH.utils.WMHDBOpenHelper;
import com.quaralia.WMH.view.ProgressDialog;
import com.quaralia.frame.core.config.prefs.PreferenceStore;
import com.quaralia.frame.service.FrmMqttService;
import com.quaralia.webloader.jsbridge.Callback;
import com.quaralia.webloader.jsbridge.IBridge;
import com.quaralia.webloader.jsbridge.JSBridge;
import com.quaralia.webloader.view.EJSFragment;
import com.quaralia.webloader.view.VideoPlayActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * js端调用Android的扩展方法
 */
public class ExtendClassImpl implements IBridge {

	/**
	 * MQTT推送开关
	 * @param webLoader
	 * @param webView
	 * @param param
	 * @param callback
	 */
	public static void mqttSwitch(final EJSFragment webLoader, WebView webView,
			final JSONObject param, final Callback callback) {

		new Thread(new Runnable() {

			@Override
			public void run() {

				// optString returns an empty string for a missing key, so only an exact "1" starts
				// MQTT. Anything else stops it.
				if (param.optString("OpenOrClose").equals("1"))// 打开
				{
					FrmMqttService.startMqtt(webLoader.getActivity());
					// The chosen state is saved under OpenOrCloseMqtt so that other code can read
					// whether push is on.
					PreferenceStore.setValue(WMHConfig.OpenOrCloseMqtt, "1");
				} else// 关闭
				{
					FrmMqttService.stopMqtt(webLoader.getActivity());
					PreferenceStore.setValue(WMHConfig.OpenOrCloseMqtt, "0");
				}

			}
		}).start();

	}

	/**
	 * 离线功能-删除本地离线图文的方法
	 * @param webLoader
	 * @param webView
	 * @param param
	 * @param callback
	 */
	public static void offlineDataDelete(final EJSFragment webLoader,
			WebView webView, final JSONObject param, final Callback callback) {

		new Thread(new Runnable() {

			@Override
			public void run() {

				String json = param.toString();
				JsonParser parser = new JsonParser();
				// The org.json parameter is re-parsed into a Gson tree, and the handler reads its
				// fields from that tree.
				JsonObject jo = parser.parse(json).getAsJsonObject();
				String cateNum = jo.get("cateNum").getAsString();
				// 按分号拆分栏目号，并获取数据库实例
				String[] cateNumArray = cateNum.split(";");
				SQLiteDatabase db = WMHDBOpenHelper.getInstance()
						.getWritableDatabase();
				// Each category number is deleted separately. For example, "12;34;" splits into
				// "12", "34" and "", and the empty piece is skipped.
				for (String str : cateNumArray) {
					if (!str.isEmpty()) {
						// The category is bound as a parameter rather than joined into the SQL
						// text.
						db.execSQL("delete from WMH_Webinfo where cateNum=?",
								new Object[]{str});
					}
				}
				db.close();
				// Success is reported only after every delete has run and the database is closed.
				// A missing cateNum throws before this point, and no callback is sent.
				callback.apply(JSBridge.getJSONObject(1, "成功",
						null));
			}
		}).start();
	}

	/**
	 * 离线功能-本地缓存图文新闻的方法
	 * @param webLoader
	 * @param webView
	 * @param param
	 * @param callback
	 */
	public static void offlineDataDownload(final EJSFragment webLoader,
			WebView webView, final JSONObject param, final Callback callback) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				 try {
					SQLiteDatabase db = WMHDBOpenHelper.getInstance().getWritableDatabase();
					String json = param.toString();
					JsonParser parser = new JsonParser();
					JsonObject jo = parser.parse(json).getAsJsonObject();
					// The parameter must hold a "data" array of objects, and each object needs
					// every key read below.
					JsonArray jr=jo.getAsJsonArray("data");
					Iterator<JsonElement> it = jr.iterator();  
					while (it.hasNext()) {  
						JsonElement e = it.next();
						// This key is lowercase "catenum", while the other offline methods use
						// "cateNum".
						String cateNum=e.getAsJsonObject().get("catenum").getAsString();
						String infoID=e.getAsJsonObject().get("infoID").getAsString();
						String infoType=e.getAsJsonObject().get("infoType").getAsString();
						String title=e.getAsJsonObject().get("title").getAsString();
						String url=e.getAsJsonObject().get("url").getAsString();
						String content=e.getAsJsonObject().get("content").getAsString();
						String infoDate=e.getAsJsonObject().get("infoDate").getAsString();
						String keyWord=e.getAsJsonObject().get("keyWord").getAsString();
						// The values follow the table's column order: infoID, infoType, title,
						// content, infoDate, cateNum, three empty columns, url and keyWord.
						// offlineDataGetInfo reads url and keyWord back at indexes 9 and 10. A
						// missing key throws and lands in the catch, so rows inserted earlier stay
						// and no callback is sent.
						db.execSQL("INSERT INTO WMH_Webinfo VALUES(?,?,?,?,?,?,?,?,?,?,?)",
								new String[]{infoID,infoType,title,content,infoDate,cateNum,"","","",
								url,keyWord});
					}
					db.close();
					callback.apply(JSBridge.getJSONObject(1, "成功",
					null));
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}).start();
		
	}

	/**
	 * 离线功能-获取本地缓存图文新闻的方法
	 * @param webLoader
	 * @param webView
	 * @param param
	 * @param callback
	 */
	public static void offlineDataGetInfo(final EJSFragment webLoader,
			WebView webView, final JSONObject param, final Callback callback) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String json = param.toString();
				JsonParser parser = new JsonParser();
				JsonObject jo = parser.parse(json).getAsJsonObject();
				String cateNum=jo.get("cateNum").getAsString();
				// The page index counts from zero. Index 2 with pageSize 10 gives limit 10 and
				// offset 20, which returns rows 21 to 30. A non-numeric value throws before the
				// query.
				String cPageIndex=jo.get("currentPageIndex").getAsString();
				String pageSize=jo.get("pageSize").getAsString();
				
				//查询的方法
				SQLiteDatabase db = WMHDBOpenHelper.getInstance().getWritableDatabase();
				// The query runs inside a transaction that is always ended in the finally block.
				db.beginTransaction();
				JsonArray infoList=new JsonArray();
				try {
					Cursor c = db.rawQuery("select * from WMH_Webinfo where cateNum=? limit ? offset ?",new String[]{cateNum,pageSize
							,""+Integer.valueOf(cPageIndex)*Integer.valueOf(pageSize)});
					while (c.moveToNext()) {
						// The indexes assume the column order that offlineDataDownload inserts.
						// Columns 5 to 8 are not returned.
						String infoID = c.getString(0);//infoID
						String infoType = c.getString(1);
						String title = c.getString(2);
						String content = c.getString(3);
						String infoDate= c.getString(4);
						String url = c.getString(9);
						String keyWord = c.getString(10);
						JsonObject  info=new JsonObject();
						info.addProperty("infoType",infoType);
						info.addProperty("infoID",infoID);
						info.addProperty("title",title);
						info.addProperty("content",content);
						info.addProperty("infoDate",infoDate);
						info.addProperty("url",url);
						info.addProperty("keyWord", keyWord);
						infoList.add(info);
			        }
					c.close();
					db.setTransactionSuccessful();
					JsonObject data=new JsonObject();
					data.add("data",infoList);
					// The Gson result is converted to an org.json object because the callback
					// helper takes a JSONObject.
					JSONObject result=new JSONObject(data.toString());
					callback.apply(JSBridge.getJSONObject(1, "成功",
							result));
				} catch (Exception e) {
					e.printStackTrace();
				}finally {
					// The transaction is ended and the database closed on both success and
					// failure. A failure leaves the callback unsent.
					db.endTransaction();
					db.close();
				}
			}
		}).start();
		
	}
	
	
	//播放视频
	public static void playVideo(final EJSFragment webloader,
			WebView webView, JSONObject param, Callback callback){
		final String url=param.optString("videoUrl");
		final String thumb=param.optString("thumbUrl");
		final String title=param.optString("title");
		// Posting to the WebView runs the activity launch and the callback on the view's UI
		// thread.
		webView.post(new Runnable() {
			@Override
			public void run() {
				// Spaces and other characters a URL can't hold are escaped; its separators, port,
				// query and existing escapes stay.
				String urlNew = Uri.encode(url, ":/?#[]@!$&'()*+,;=%");
				// The player activity receives the encoded address, the title and the thumbnail
				// address as extras.
				Intent intent=new Intent(webloader.getActivity(),VideoPlayActivity.class);
				intent.putExtra("url", urlNew);
				intent.putExtra("title",title);
				intent.putExtra("thumbUrl", thumb);
				webloader.getActivity().startActivity(intent);
				callback.apply(JSBridge.getSuccessJSONObject());
			}
		});
		
	}

	//APP评分
	public static void scoreApp(final EJSFragment webloader,
			WebView webView, JSONObject param, Callback callback){
		
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The market URI names this app's own package, so a store app opens its page.
				Uri uri = Uri.parse("market://details?id=" + webloader.getActivity().getPackageName());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// The flag lets the store open in a task of its own.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					webloader.getActivity().startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// no app-store app on the device
					e.printStackTrace();
				}
			}
		}).start();
		
	}
	
	/**
	 * 显示加载进度条
	 * @param webLoader
	 * @param webView
	 * @param param
	 * @param callback
	 */
	public static void showProgressBar(final EJSFragment webLoader,
			WebView webView,final JSONObject param, final Callback callback){
		
		// The dialog is created and shown on the calling thread before the worker thread starts.
		final ProgressDialog dialog=new ProgressDialog(webLoader.getContext());
		dialog.show();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// setPostion is the delay in milliseconds between steps. If it is not a number,
				// parseInt throws on every step, which is caught, so the loop runs without pauses.
				String time=param.optString("setPostion");
				// There are 100 steps setting progress 1 to 100, and the dialog closes at 100
				// before the last pause. With "20", the bar takes about 2 seconds.
				for (int i = 0; i < 100 ; i++) {
					dialog.setProress(i+1);
					try {
						if((i+1)==100){
							dialog.dismiss();
						}
						Thread.sleep(Integer.parseInt(time));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}
}
