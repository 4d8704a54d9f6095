/*
 * Checks a server for a newer app version and, when one exists, downloads its APK and hands it to
 * the system package installer. checkUpdate posts to the configured update endpoint and compares
 * the first returned model's Android version with the installed version code. It then reports
 * "newest" through the listener, starts update directly, or asks the user first. update shows a
 * progress dialog and a custom notification with id 0, makes sure the base and update directories
 * exist, and downloads to "<base><updateDir>/<version>.apk", mirroring progress into both views.
 * Directory and download failures go through showErrorBuilder, whose retry calls update again with
 * the same arguments.
 */
package com.norvivia.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.content.FileProvider;

import com.norvivia.R;
import com.norvivia.YConfig;
import com.norvivia.activities.YActivity;
import com.norvivia.activities.YActivityManager;
import com.norvivia.annotation.YKeep;
import com.norvivia.listeners.OnBuilderListener;
import com.norvivia.listeners.OnCheckedListener;
import com.norvivia.listeners.YAjaxCallBack;
import com.norvivia.models.YVersionModel;

import java.io.File;
import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 版本更新校验
 */
@YKeep
public class YUpdateUtils {

	/**
	 * 版本更新校验，请配置 YConfig 里面的检测接口和项目IP
	 *
	 * @param activity 上下文对象
	 */
	public static void checkUpdate(final YActivity activity) {
		// Passes true for all three flags, so a newer version is downloaded without a prompt; an
		// up-to-date app only gets a toast, and failures produce no feedback here.
		checkUpdate(activity, new OnCheckedListener() {
			@Override
			public void onIsNewest(YVersionModel versionModel) {
				activity.yToast("已为最新版本");
			}

			@Override
			public void onFail() {
			}
		}, true, true, true);
	}

	/**
	 * 版本更新校验，请配置 YConfig 里面的检测接口和项目IP
	 *
	 * @param activity            上下文对象
	 * @param isBackUpdate        是否后台更新(不询问即更新)
	 * @param onIsNewestListener  回调用接口
	 */
	public static void checkUpdate(final YActivity activity, final OnCheckedListener onIsNewestListener, boolean isBackUpdate, boolean isProgressDialog, boolean cancelAble) {
		// Both the host and the endpoint must be non-empty; otherwise this only logs and returns,
		// and neither listener method is ever called.
		if (TextUtils.isEmpty(YConfig.UPDATEIP) || TextUtils.isEmpty(YConfig.checkUpdateInterface)) {
			activity.yLog("版本校验工具参数不完整，请配置YConfig");
			return;
		}
		activity.yPost(
				YConfig.UPDATEIP,
				YConfig.checkUpdateInterface,
				null,
				new YAjaxCallBack<YVersionModel>(activity, cancelAble) {
					@Override
					public void onSuccessed(ArrayList listModel) {
						try {
							// Only the first element of the response is read; an empty list throws
							// here and ends in onFail through the catch below.
							YVersionModel versionModel = (YVersionModel) listModel.get(0);
							// The version must parse as an integer: with server "13" and installed
							// code 12 an update starts, with "12" it counts as newest, and a value
							// like "1.2" throws and reports onFail.
							int serviceVersion = Integer.parseInt(versionModel.getAndroid_version());
							if (serviceVersion <= YVersionUtils.getVersionCode(activity.context)) {
								onIsNewestListener.onIsNewest(versionModel);
								return;
							}
							String message = "检测到新版本";

							//升级任务
							final String serviceVersionS = versionModel.getAndroid_version();
							final String path = versionModel.getAndroid_url();
							// Background mode skips the confirmation dialog and starts the
							// download at once.
							if (isBackUpdate) {
								YUpdateUtils.update(activity, serviceVersionS, path);
								return;
							}
							activity.yShowBuilder(message, "升级", new OnBuilderListener() {
								@Override
								public void onClick() {
									YUpdateUtils.update(activity, serviceVersionS, path);
								}
							}, new OnBuilderListener() {
								// Declining the prompt is reported as onIsNewest with the server
								// model, so the caller sees the same callback as for an up-to-date
								// app.
								@Override
								public void onClick() {
									onIsNewestListener.onIsNewest(versionModel);
								}
							}, true);
						} catch (Exception e) {
							// Also catches exceptions thrown synchronously by update or by the
							// listener's onIsNewest, turning them into onFail.
							onIsNewestListener.onFail();
						}
					}

					@Override
					public void onFail(Object t, Throwable throwable, String errorNo, String message) {
						// The base class handles the failed request before the caller's listener
						// is told.
						super.onFail(t, throwable, errorNo, message);
						onIsNewestListener.onFail();
					}
				}, isProgressDialog
		);
	}

	public static void update(final YActivity activity, final String version, final String downPath) {
		final ProgressDialog pd = new ProgressDialog(activity.context);
		pd.setTitle(YAppUtils.getAppName(activity) + "提示");
		pd.setIcon(YConfig.logo_icon);
		pd.setMessage("正在获取最新版本");
		pd.setMax(100);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//设置水平进度条
		pd.setIndeterminate(false);
		// The dialog cannot be dismissed by the user, so it stays until the download ends or a
		// directory step fails.
		pd.setCancelable(false);
		pd.setCanceledOnTouchOutside(false);
		pd.show();

		// This one RemoteViews object is changed in onLoading and re-posted under id 0, so the
		// notification updates in place.
		final RemoteViews views = new RemoteViews(activity.context.getPackageName(), R.layout.notification_update_version);
		views.setImageViewResource(R.id.image, YConfig.logo_icon);
		final Notification notification = new Notification();
		notification.icon = YConfig.logo_icon;
		notification.contentView = views;
		// The manager is fetched lazily and cached on the activity for later calls.
		if (activity.yNotificationManager == null) {
			activity.yNotificationManager = (NotificationManager) activity.context.getSystemService(Context.NOTIFICATION_SERVICE);
		}

		// The base path is computed once per activity and cached; if its directories cannot be
		// created, confirming the dialog finishes the whole application.
		if (activity.yBasePath == null) {
			activity.yBasePath = activity.getExternalFilesDir(YConfig.NorviViaDir).getAbsolutePath() + YConfig.PROJECTBASEDIR;
			File parents = new File(activity.yBasePath);
			if (!parents.exists()) {
				if (!parents.mkdirs()) {
					pd.dismiss();
					activity.yShowBuilder("初始化app目录失败，请检查存储空间！", new OnBuilderListener() {
						@Override
						public void onClick() {
							YActivityManager.finishApplication();
						}
					}, null, false);
					return;
				}
			}
		}
		// The APK lands in this folder named after the server version, e.g. version "13" gives
		// "<base><updateDir>/13.apk".
		final String sdCardString = activity.yBasePath + YConfig.updateDir + "/";
		File newCacheDir = new File(sdCardString);
		if (!newCacheDir.exists()) {
			if (!newCacheDir.mkdirs()) {
				activity.yNotificationManager.cancel(0);
				pd.dismiss();
				showErrorBuilder(activity, version, downPath, "下载目录初始化失败");
				return;
			}
		}
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.download(downPath, sdCardString + version + ".apk", new AjaxCallBack<File>() {

			@Override
			public void onStart() {
				// First post of the notification; later onLoading calls refresh it under the same
				// id.
				activity.yNotificationManager.notify(0, notification);
				//刚开始，先把开始下载的界面展示
			}

			@Override
			// 刷新进度条
			public void onLoading(long count, long current) {
				views.setProgressBar(R.id.pb, (int) count, (int) current,
						false);
				float rate = 0;
				if (count != 0) {
					// count is the total size and current the bytes received: 2,500,000 of
					// 10,000,000 gives 25.0, shown as "25.0%" and set as dialog progress 25; a
					// zero total leaves the rate at 0.
					rate = ((float) current / (float) count) * 100;
				}
				views.setTextViewText(R.id.tv, "已下载" + rate + "%");
				activity.yNotificationManager.notify(0, notification);

				// 设置进度
				pd.setProgress((int) rate);
			}

			@Override
			public void onSuccess(File t) {
				activity.yNotificationManager.cancel(0);
				pd.dismiss();
				String type = "application/vnd.android.package-archive";
				if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					try {
						Runtime.getRuntime().exec(new String[]{"chmod", "777", t.getAbsolutePath()});
					} catch (Exception e) {
					}
					try {
						activity.context.startActivity(new Intent(Intent.ACTION_VIEW)
								.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
								.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
								.setDataAndType(FileProvider.getUriForFile(activity.context, activity.context.getPackageName() + ".YFileProvider", t), type));
						// The app is closed right after the installer starts, so the installer can
						// replace it.
						YActivityManager.finishApplication();
					} catch (Exception e1) {
						activity.yShowBuilder("唤起系统安装器失败，是否重试？", "重试", "返回", new OnBuilderListener() {
							@Override
							public void onClick() {
								// Retry runs onSuccess again with the same downloaded file,
								// repeating the installer launch.
								onSuccess(t);
							}
						}, new OnBuilderListener() {
							@Override
							public void onClick() {
								// Back finishes the current activity only when it is the last one
								// tracked.
								if (YActivityManager.getActivities().size() <= 1) {
									activity.context.finish();
								}
							}
						}, true);
					}
					return;
				}
				// Below Android N the plain file URI is accepted by the installer.
				activity.context.startActivity(new Intent(Intent.ACTION_VIEW)
						.setDataAndType(Uri.fromFile(t), type));
				YActivityManager.finishApplication();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// Clears the notification and dialog before offering a retry of the whole
				// download.
				activity.yNotificationManager.cancel(0);
				pd.dismiss();
				showErrorBuilder(activity, version, downPath, "下载失败");
			}
		});
	}

	/**
	 * Retry restarts a full update with a new dialog, notification and download of the same
	 * version and URL; Back finishes the activity only when it is the last one tracked.
	 */
	static void showErrorBuilder(final YActivity activity, final String version, final String downPath, String message) {
		activity.yShowBuilder(message, "重试", "返回", new OnBuilderListener() {
			@Override
			public void onClick() {
				YUpdateUtils.update(activity, version, downPath);
			}
		}, new OnBuilderListener() {
			@Override
			public void onClick() {
				if (YActivityManager.getActivities().size() <= 1) {
					activity.context.finish();
				}
			}
		}, true);
	}

}
