package com.norvivia.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.norvivia.YConfig;
import com.norvivia.activities.YActivity;
import com.norvivia.activities.YCrashActivity;
import com.norvivia.annotation.YKeep;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 应用崩溃捕获<br>
 * install makes every uncaught exception open YCrashActivity (which reports it and shows
 * YConfig.crashMsg) with the YConfig.YBundleKey extras, then ends the crashed process. Each
 * YActivity installs it in onCreate when YConfig.yCrashHandlerAble is set; the handler holds the
 * application context, so a later install only replaces it.
 */
@YKeep
public class YCrashHandler implements Thread.UncaughtExceptionHandler {

	private final Context context;

	private YCrashHandler(Context context) {
		this.context = context;
	}

	public static void install(YActivity activity) {
		Thread.setDefaultUncaughtExceptionHandler(
				new YCrashHandler(activity.getApplicationContext()));
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter stackTrace = new StringWriter();
		ex.printStackTrace(new PrintWriter(stackTrace));
		// NEW_TASK because the intent is started from the application context; YCrashActivity
		// runs in its own process (see its manifest note), so it outlives this one.
		Intent intent = new Intent(context, YCrashActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				.putExtra(YConfig.YBundleKey.yCrashMSG, stackTrace.toString())
				.putExtra(YConfig.YBundleKey.yCrashIP, YConfig.IP)
				.putExtra(YConfig.YBundleKey.yCrashJKID, YConfig.commitErrorLog)
				.putExtra(YConfig.YBundleKey.yCrashAlertMSG, YConfig.crashMsg)
				.putExtra(YConfig.YBundleKey.yCrashRestartActivity, YConfig.restartActivity);
		context.startActivity(intent);
		Process.killProcess(Process.myPid());
	}
}
