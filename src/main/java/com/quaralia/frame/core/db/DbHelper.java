/*
 * Singleton SQLiteOpenHelper for frame.db at version 1; onCreate makes MOA_User, keyed by
 * UserGuid, with four more text columns.
 */
package com.quaralia.frame.core.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quaralia.frame.core.app.AppUtil;

/** 应用数据库，MOA_User为通讯录用户表 */
public class DbHelper extends SQLiteOpenHelper {
	private static DbHelper instance;

	private DbHelper() {
		super(AppUtil.getApplicationContext(), "frame.db", null, 1);
	}

	public static synchronized DbHelper getInstance() {
		// Rebuilt once frame.db no longer exists on disk, so a removed database is created again
		// through onCreate on the next open.
		if (instance == null || !AppUtil.getApplicationContext().getDatabasePath("frame.db").exists()) {
			instance = new DbHelper();
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table MOA_User (UserGuid text primary key, DisplayName text, Mobile text,"
				+ " TelephoneHome text, TelephoneOffice text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
