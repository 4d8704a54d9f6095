/*
 * Runs SQL against the app database and maps query rows onto plain objects. exec and query get the
 * shared helper through getDB, open it, and close both the database and the helper before
 * returning, so every call reopens the file. Each result row becomes a map of column name to
 * string, is turned into JSON, and is parsed by Gson into the requested class. querySQLFromFile
 * does the same for any SQLite file opened read-only by path, and copyDataBaseToSD copies a
 * database file to external storage.
 */
package com.norvivia.datebase;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.google.gson.Gson;
import com.norvivia.YConfig;
import com.norvivia.annotation.YKeep;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 数据库操作
 */
@YKeep
public class YDBOperater {
    /**
     * One Gson instance, shared by both query methods, turns each row's JSON into an object.
     */
    private static Gson gson = new Gson();

    /**
     * Returns true only when execSQL finished without throwing; any failure, such as bad SQL or
     * bind values, gives false.
     */
    public static boolean exec(Context context, String sql, Object... bindArgs) {
        YDBHelper dbHelper = getDB(context);
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = dbHelper.getReadableDatabase();
            sqLiteDatabase.execSQL(sql, bindArgs);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (sqLiteDatabase != null)
                sqLiteDatabase.close();
            dbHelper.close();
        }
    }

    /**
     * 查询
     */
    public static<T> ArrayList<T> query(Context context, Class<T> clazz,String sql, String... selectionArgs) {
        ArrayList<T> list=new ArrayList<T>();
        YDBHelper dbHelper = getDB(context);
        // Opened outside the try, so a failure to open is thrown to the caller instead of giving
        // back an empty list.
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            Map<String, String> dataMap = null;
            cursor = sqLiteDatabase.rawQuery(sql, selectionArgs);
            while (cursor.moveToNext()) {
                dataMap = new HashMap<String, String>();
                // Every column is read as a string. For example, a row with id 1 and name a gives
                // {"id":"1","name":"a"}, which is then parsed into clazz.
                for (String columnName : cursor.getColumnNames()) {
                    dataMap.put(columnName,
                            cursor.getString(cursor.getColumnIndex(columnName)));
                }
                list.add(gson.fromJson(new JSONObject(dataMap).toString(), clazz));
            }
        } catch (Exception e) {
            // 出错时返回已读取的结果
        } finally {
            if (cursor != null)
                cursor.close();
            sqLiteDatabase.close();
            dbHelper.close();
        }
        return list;
    }

    /**
     * 获取数据库
     */
    public static YDBHelper getDB(Context context) {
        // Always returns the singleton, so dbName and dbVersion take effect only on the first
        // call.
        return YDBHelper.getInstance(context, YConfig.dbName, YConfig.dbVersion);
    }

    /**
     * 从数据库文件查询
     * @param sqliteSource
     * @param sql
     */
    public static<T> ArrayList<T> querySQLFromFile(String sqliteSource,Class<T> clazz,String sql, String... selectionArgs) {
        ArrayList<T> list=new ArrayList<T>();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            // Opens the file by path, read-only and apart from the helper; if it cannot be opened,
            // the empty list comes back.
            database = SQLiteDatabase.openDatabase(sqliteSource, null,
                    SQLiteDatabase.OPEN_READONLY);
            cursor = database.rawQuery(sql, selectionArgs);
            Map<String, String> dataMap = null;
            while (cursor.moveToNext()) {
                dataMap = new HashMap<String, String>();
                for (String columnName : cursor.getColumnNames()) {
                    dataMap.put(columnName,
                            cursor.getString(cursor.getColumnIndex(columnName)));
                }
                list.add(gson.fromJson(new JSONObject(dataMap).toString(), clazz));
            }
        } catch (Exception e) {
            // 出错时返回已读取的结果
        } finally {
            if (cursor != null)
                cursor.close();
            if (database != null)
                database.close();
        }
        return list;
    }

    /**
     * 复制数据库到外部
     *
     * @param application
     * @param dbName
     *            database名
     * @param outName
     *            输出的name
     */
    public static void copyDataBaseToSD(Application application,String dbName,String outName) {
        String status = Environment.getExternalStorageState();
        // Does nothing when external storage is not mounted.
        if (Environment.MEDIA_MOUNTED.equals(status)) {
            // The ".db" suffix is added here, so dbName is given without it: "app" reads
            // databases/app.db, and outName "backup" writes backup.db at the external storage
            // root.
            File oldFile = new File(application.getDatabasePath(dbName)+".db");
            File newFile = new File(Environment.getExternalStorageDirectory(),
                    outName+".db");
            FileChannel inChannel = null;
            FileChannel outChannel = null;
            try {
                newFile.createNewFile();
                inChannel = new FileInputStream(oldFile).getChannel();
                outChannel = new FileOutputStream(newFile).getChannel();
                // Copies from offset 0 up to the source size as read at this moment. Errors are
                // swallowed, so the caller is not told whether the copy happened.
                inChannel.transferTo(0, inChannel.size(), outChannel);
            } catch (Exception e) {
                // 复制失败时忽略
            } finally {
                try {
                    if (inChannel != null)
                        inChannel.close();
                    if (outChannel != null)
                        outChannel.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
