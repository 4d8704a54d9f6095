/*
 * Shows and hides one app-wide SVProgressHUD with a loading message. Both calls run on the UI
 * thread (showing through the activity's yRunOnUIThread, hiding even once the activity is
 * finishing or destroyed), and the static isShowing flag tracks visibility.
 */
package com.norvivia.views;

import android.app.ProgressDialog;

import com.norvivia.activities.YActivity;
import com.norvivia.annotation.YKeep;
import com.norvivia.views.svprogresshud.SVProgressHUD;

@YKeep
public class YProgressDialog {

	private static ProgressDialog progressDialog;

	private static SVProgressHUD progressHud;

	@YKeep
	public static boolean isShowing = false;

	public static void showProgress(final YActivity activity) {
		activity.yRunOnUIThread(new Runnable() {
			@Override
			public void run() {
				try {
					// Any earlier HUD has a() called on it and is then replaced, so progressHud
					// only ever holds the newest one.
					if (progressHud != null) {
						progressHud.a();
					}
				} catch (Exception e) {
				}
				progressHud = new SVProgressHUD(activity.context);
				try {
					progressHud.a("拼命加载中···");
				} catch (Exception e) {
				}
				isShowing = true;
			}
		});
	}

	public static void dismissProgress(final YActivity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (progressHud != null) {
						progressHud.a();
						// Clearing the field makes a second dismiss do nothing beyond resetting
						// isShowing.
						progressHud = null;
					}
				} catch (Exception e) {
				}
				isShowing = false;
			}
		});
	}

}
