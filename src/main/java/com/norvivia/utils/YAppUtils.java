package com.norvivia.utils;

import android.content.Context;

import com.norvivia.annotation.YKeep;

/**
 * 应用信息工具类
 */
@YKeep
public class YAppUtils {

	/**
	 * The application's label as the launcher shows it (android:label of the application).
	 */
	public static String getAppName(Context context) {
		return context.getPackageManager()
				.getApplicationLabel(context.getApplicationInfo()).toString();
	}
}
