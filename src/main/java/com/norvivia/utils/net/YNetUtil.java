/*
 * Answers connectivity questions from the system ConnectivityManager. isNetAble combines the
 * private checks: first a Wi-Fi or mobile network must be available, then the active network must
 * be available too. getNetType reports the type of the active network.
 */
package com.norvivia.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norvivia.annotation.YKeep;

@YKeep
public class YNetUtil {

	private static boolean isNetWorkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// No active network (null) counts as not connected.
		if (ni != null && ni.isAvailable()) {
			return true;
		} else {
			return false;
		}
	}

	private static boolean isWifi(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo info = connectivity
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// A missing Wi-Fi network info object gives false, the same as an unavailable one;
		// isMobile follows the same pattern.
		if (info != null) {
			if (info.isAvailable()) {
				return true;
			} else {

				return false;
			}
		}
		return false;
	}

	private static boolean isMobile(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (info != null) {
			if (info.isAvailable()) {
				return true;
			} else {

				return false;
			}
		}
		return false;
	}

	public static int getNetType(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		if (info != null) {
			// Returns a ConnectivityManager TYPE_ constant such as TYPE_WIFI, or -1 when there is
			// no active network.
			return info.getType();
		} else {
			return -1;
		}

	}

	public static boolean isNetAble(Context context) {
		// Both checks must pass: for example, Wi-Fi available but no available active network
		// still gives false.
		if (!isWifi(context) && !isMobile(context)) {
			return false;
		}
		if (!isNetWorkConnected(context)) {
			return false;
		}
		return true;
	}
}
