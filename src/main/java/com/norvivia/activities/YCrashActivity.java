/*
 * Shows a non-cancelable dialog after a crash and, if a jkid extra is present, posts the crash
 * message to the URL given in the intent. onCreate installs a transparent full-screen view under a
 * dialog theme. It then calls sendCrashInfo and showCrashBuilder in that order. All their data
 * comes from Intent extras keyed by YConfig.YBundleKey.
 */
package com.norvivia.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.norvivia.R;
import com.norvivia.YConfig;
import com.norvivia.annotation.YKeep;
import com.norvivia.application.YApplication;
import com.norvivia.utils.net.YJsonKV;
import com.norvivia.utils.net.YResponseUtils;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 应用崩溃后显示提示并上报崩溃信息的Activity<br>
 * <font color= RED>需要在程序的AndroidManifest.xml文件中注册Activity<br>
 *    As: <activity android:name="com.norvivia.activities.YCrashActivity" android:process=":YProcess" /><br>
 *    
 */
@YKeep
public final class YCrashActivity extends Activity {

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The real targetSdkVersion is saved first. When the app targets above 26 (O), only the
		// super.onCreate call sees 26, and the saved value is restored right after it.
		int targetSdkVersion = getApplicationInfo().targetSdkVersion;
		// 调用 super.onCreate 时临时将 targetSdkVersion 限制为 26，之后还原
		if (targetSdkVersion > Build.VERSION_CODES.O) {
			getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.O;
		}
		super.onCreate(savedInstanceState);
		getApplicationInfo().targetSdkVersion = targetSdkVersion;

		this.setTheme(R.style.ActivityDialogStyle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		final View view = new View(this);
		view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		view.setBackgroundColor(Color.TRANSPARENT);

		setContentView(view);

		sendCrashInfo();
		showCrashBuilder();
	}

	private void sendCrashInfo() {
		String jkid = getIntent().getStringExtra(YConfig.YBundleKey.yCrashJKID);
		// A missing or empty jkid skips the upload. The dialog is still shown afterwards.
		if (TextUtils.isEmpty(jkid)) {
			return;
		}
		YJsonKV kv = new YJsonKV();
		kv.put("msg", getIntent().getStringExtra(YConfig.YBundleKey.yCrashMSG));
		AjaxParams params = new AjaxParams();
		params.put("jkid", getIntent().getStringExtra(YConfig.YBundleKey.yCrashJKID));
		// The crash message goes into a YJsonKV under the key "msg" and is sent, after
		// YResponseUtils.encodeParams, as the jkparam field.
		params.put("jkparam", YResponseUtils.encodeParams(kv));

		// The anonymous AjaxCallBack overrides no methods, so the response and any failure are not
		// acted on here.
		YApplication.getFinalHttp().post(getIntent().getStringExtra(YConfig.YBundleKey.yCrashIP), params, new AjaxCallBack<Object>() {
		});
	}

	private void showCrashBuilder() {
		// No dialog is shown once the activity is already finishing.
		if (this.isFinishing()) {
			return;
		}
		final Class restartActivity = (Class) getIntent().getSerializableExtra(YConfig.YBundleKey.yCrashRestartActivity);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getIntent().getStringExtra(YConfig.YBundleKey.yCrashAlertMSG));
		builder.setCancelable(false);
		// The button label follows the restart extra: "重新启动" when a class was given, "退出应用"
		// otherwise.
		builder.setPositiveButton(restartActivity != null ? "重新启动" : "退出应用", new DialogInterface.OnClickListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (restartActivity != null) {
					startActivity(new Intent(YCrashActivity.this, restartActivity));
				}
				YCrashActivity.this.finish();
			}
		});
		final Dialog dialog = builder.create();
		// Cancel is turned off for both the back key and outside touches, so the positive button
		// is the only way to close the dialog.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

}
