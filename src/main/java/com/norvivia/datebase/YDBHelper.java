/*
 * Builds the app's SQLite schema from the table names and create statements in
 * YConfig.YDBTableSQL, through one shared helper. Opening a new database runs every create
 * statement in order. Opening with a higher version drops every listed table and reruns those
 * statements, so all stored rows are lost on upgrade.
 */
package com.norvivia.datebase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norvivia.YConfig;
import com.norvivia.annotation.YKeep;

/**
 * 数据库
 */
@YKeep
class YDBHelper extends SQLiteOpenHelper {
	private String[] tableNames = YConfig.YDBTableSQL.tableNames;
	private String[] createTableSqls = YConfig.YDBTableSQL.createTableSqls;
	private static YDBHelper dbHelper;

	/**
	 * Only the first call builds the helper. Later calls get the same one back, and their name and
	 * version go unused.
	 */
	public static YDBHelper getInstance(Context context,String name,int version) {
		if (dbHelper == null) {
			dbHelper = new YDBHelper(context, name, version);
		}
		return dbHelper;
	}

	private YDBHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}

	/**
	 * 更新数据库方法
	 */
	private void updateDataBase(SQLiteDatabase db) {
		if (tableNames != null) {
			for (String tableName : tableNames) {
				db.execSQL("drop table if exists " + tableName);
			}
		}
		onCreate(db);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		if (createTableSqls != null) {
			for (String createTableSql : createTableSqls) {
				db.execSQL(createTableSql);
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion < newVersion) {
			updateDataBase(db);
		}
	}

}
