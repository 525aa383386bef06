/*
 * Singleton SQLiteOpenHelper for wmh.db at version 1, whose onCreate builds a single WMH_Webinfo
 * table of eleven text columns.
 */
package com.quaralia.WMH.utils;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quaralia.frame.core.app.AppUtil;

/** 离线图文数据库：WMH_Webinfo的列顺序与ExtendClassImpl的插入顺序一致 */
public class WMHDBOpenHelper extends SQLiteOpenHelper {
	private static WMHDBOpenHelper instance;

	private WMHDBOpenHelper() {
		super(AppUtil.getApplicationContext(), "wmh.db", null, 1);
	}

	public static synchronized WMHDBOpenHelper getInstance() {
		// A new helper is made once wmh.db is gone from disk, so the next open creates the file
		// again and runs onCreate instead of reusing the old helper.
		if (instance == null || !AppUtil.getApplicationContext().getDatabasePath("wmh.db").exists()) {
			instance = new WMHDBOpenHelper();
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table WMH_Webinfo (infoID text, infoType text, title text, content text, infoDate text,"
				+ " cateNum text, ext1 text, ext2 text, ext3 text, url text, keyWord text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
