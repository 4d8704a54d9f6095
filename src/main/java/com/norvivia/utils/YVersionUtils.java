package com.norvivia.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.norvivia.annotation.YKeep;

/**
 * 版本信息工具类
 */
@YKeep
public class YVersionUtils {

	/**
	 * The installed versionCode of this app, compared by YUpdateUtils with the served
	 * android_version; 0 when the package cannot be read.
	 */
	@SuppressWarnings("deprecation")
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
