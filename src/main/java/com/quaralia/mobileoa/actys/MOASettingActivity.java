/*
 * Lists setting rows from SettingItemFactory and runs a row's listener when it is tapped.
 * showItems rebuilds the rows each time, so synDataAndShowWaitUI and updateCache call it after
 * their work to show fresh tips. The sync replaces the local MOA_User table with users from the
 * server and stores the sync time.
 */
package com.quaralia.mobileoa.actys;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quaralia.frame.R;
import com.quaralia.frame.core.config.prefs.PreferenceStore;
import com.quaralia.frame.core.date.DateUtil;
import com.quaralia.frame.core.db.DbHelper;
import com.quaralia.frame.core.task.BaseTask;
import com.quaralia.mobileoa.action.MOAHttpUtil;
import com.quaralia.mobileoa.action.SettingItemFactory;
import com.quaralia.mobileoa.model.SetItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 设置：SettingItemFactory的各行（标题与提示），点击执行该行的操作 */
public class MOASettingActivity extends MOABaseActivity {
	private ListView listView;
	/**
	 * Kept in the same order as the adapter rows, so a clicked position indexes the matching item.
	 */
	private List<SetItem> items;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.moa_setting_activity);
		getNbBar().setNBTitle("设置");
		listView = (ListView) findViewById(R.id.moa_setting_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				items.get(position).listener.click();
			}
		});
		showItems();
	}

	private void showItems() {
		items = new SettingItemFactory(this).buildSettingItems();
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (SetItem item : items) {
			Map<String, String> row = new HashMap<String, String>();
			row.put("title", item.title);
			row.put("tips", item.tips);
			rows.add(row);
		}
		// Each row shows the title on its first line and the tips on its second.
		listView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
				new String[] { "title", "tips" }, new int[] { android.R.id.text1, android.R.id.text2 }));
	}

	/** 同步通讯录：OA服务的用户写入MOA_User，记下同步时间 */
	public void synDataAndShowWaitUI() {
		showLoading();
		BaseTask task = new BaseTask() {
			@Override
			public Object execute() {
				JsonObject json = MOAHttpUtil.request("GetUserList", new JsonObject());
				// The table is rewritten only when both status blocks report success. No toast is
				// shown here, so no context is needed.
				if (MOAHttpUtil.checkStatusResponse(json, false, null)) {
					SQLiteDatabase db = DbHelper.getInstance().getWritableDatabase();
					// The delete and the inserts commit together. If an insert throws,
					// setTransactionSuccessful is skipped and endTransaction rolls back, leaving
					// the previous user list.
					db.beginTransaction();
					try {
						db.delete("MOA_User", null, null);
						// Each UserList element wraps its fields in a UserInfo object.
						for (JsonElement user : json.getAsJsonObject("UserArea").getAsJsonArray("UserList")) {
							JsonObject info = user.getAsJsonObject().getAsJsonObject("UserInfo");
							db.execSQL("insert into MOA_User (UserGuid, DisplayName, Mobile, TelephoneHome, TelephoneOffice)"
									+ " values (?, ?, ?, ?, ?)", new Object[] { info.get("UserGuid").getAsString(),
									info.get("DisplayName").getAsString(), info.get("Mobile").getAsString(),
									info.get("TelephoneHome").getAsString(), info.get("TelephoneOffice").getAsString() });
						}
						db.setTransactionSuccessful();
					} finally {
						db.endTransaction();
					}
				}
				// The response is returned even on failure, so the callback can show the reason in
				// a toast.
				return json;
			}
		};
		task.refreshHandler = new BaseTask.RefreshCallback() {
			@Override
			public void refresh(Object result) {
				hideLoading();
				if (MOAHttpUtil.checkStatusResponse(result, true, getContext())) {
					// The sync time is stored as text in yyyy-MM-dd HH:mm:ss form, then the rows
					// are rebuilt.
					PreferenceStore.setValue("Key_Syn_Time", DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
					showItems();
				}
			}
		};
		task.start();
	}

	/** 缓存清理后显示新的缓存大小 */
	public void updateCache() {
		showItems();
	}
}
