/*
 * Keeps one static list of YActivity instances and can finish all of them or end the whole
 * process. It also reports whether the app's process is in the foreground. The list is created on
 * first access through getActivities, and nothing here adds entries to it or removes them.
 */
package com.norvivia.activities;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.util.Log;

import com.norvivia.annotation.YKeep;

import java.util.ArrayList;
import java.util.List;

/**
 * app activity管理
 * 
 */
@YKeep
public class YActivityManager {
	private static ArrayList<YActivity> activities;

	public static ArrayList<YActivity> getActivities() {
		if (activities == null) {
			activities = new ArrayList<YActivity>();
		}
		return activities;
	}

	public static void finishApplication() {
		// Activities are finished before the process is killed, so each one gets its finish call
		// first. An exception from any single finish is swallowed.
		finishAll();
		try {
			// 结束当前进程
			android.os.Process.killProcess(android.os.Process.myPid());
			// 退出虚拟机
			System.exit(0);
		} catch (Exception e) {
		}
	}

	/**
	 * finish all activies
	 * 
	 */
	public static void finishAll() {
		ArrayList<YActivity> list = getActivities();
		int size = list.size();
		for (int i = 0; i < size; i++) {
			YActivity activity = list.get(i);
			if (activity != null) {
				try {
					activity.finish();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Finds the process whose name equals the package name. It returns true when that process's
	 * importance is anything other than IMPORTANCE_FOREGROUND, such as visible or service. It
	 * returns false when the process is foreground or is not in the list at all.
	 */
	public static boolean isBackground(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		for (RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(context.getPackageName())) {
				Log.i(context.getPackageName(),
						"此appimportace =" + appProcess.importance + ",context.getClass().getName()=" + context.getClass().getName());
				if (appProcess.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					Log.i(context.getPackageName(), "处于后台" + appProcess.processName);
					return true;
				} else {
					Log.i(context.getPackageName(), "处于前台" + appProcess.processName);
					return false;
				}
			}
		}
		return false;
	}
}
