/*
 * Provides a second JavaScript bridge that mirrors YJSDelegate for pages hosted in a YWebView2.
 * Its methods take no argument or a String instead of an Object. Getters return config values, and
 * actions forward to the YActivity, the web view or the clipboard. This bridge has no network post
 * method. goBack is handed to the UI thread, and every other method runs on the calling thread.
 */
package com.norvivia.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.norvivia.YConfig;
import com.norvivia.activities.YActivity;
import com.norvivia.activities.YWebActivity;
import com.norvivia.activities.YWebActivity2;
import com.norvivia.annotation.YKeep;
import com.norvivia.views.YProgressDialog;
import com.norvivia.views.YWebView2;

@YKeep
public class YJSDelegate2 {
	public static final String instance = "yPhone";
	@YKeep
	public YActivity yActivity;
	@YKeep
	public YWebView2 webView;

	public YJSDelegate2(YActivity yActivity, YWebView2 webView) {
		this.yActivity = yActivity;
		this.webView = webView;
	}
	
	/**
	 * 返回设备名称
	 * 
	 * @return
	 */
	@JavascriptInterface
	public String getDevice() {
		return YConfig.device;
	}
	
	/**
	 * 返回APP名称
	 * 
	 * @return
	 */
	@JavascriptInterface
	public String getAppName() {
		return YAppUtils.getAppName(yActivity);
	}
	
	/**
	 * 返回APP版本号
	 * 
	 * @return
	 */
	@JavascriptInterface
	public String getVersion() {
		// The version code is returned as its decimal text, so the page always receives a string.
		return String.valueOf(YVersionUtils.getVersionCode(yActivity));
	}

	/**
	 * 返回当前配置类IP
	 * 
	 * @return
	 */
	@JavascriptInterface
	public String getIP() {
		return YConfig.IP;
	}

	/**
	 * 返回是否为测试环境
	 * 
	 * @return
	 */
	@JavascriptInterface
	public String getDebug() {
		// The flag is returned as the string "1" or "0", not as a boolean.
		if (YConfig.DEBUG) {
			return "1";
		}
		return "0";
	}
	
	/**
	 * 返回Http Header参数（固定为空JSON对象）
	 * 
	 * @return
	 */
	@JavascriptInterface
	public String getHttpHeader() {
		return "{}";
	}
	
	/**
	 * 返回用户实体（当前为空字符串）
	 * 
	 * @return
	 */
	@JavascriptInterface
	public String getUserEntity() {
		return "";
	}

	/**
	 * 关闭键盘
	 */
	@JavascriptInterface
	public void closeKeyBoard() {
		yActivity.yCloseInputMethod();
	}

	/**
	 * 打开QQ
	 * 
	 * @param qq
	 */
	@JavascriptInterface
	public void openQQ(String qq) {
		// The number is passed on as given. YQQUtils appends it to the chat URI.
		YQQUtils.openQQ(yActivity, qq);
	}
	
	/**
	 * 返回上一个页面
	 */
	@JavascriptInterface
	public void goBack() {
		// Bridge calls arrive off the UI thread, where the web view may not be used.
		yActivity.yRunOnUIThread(new Runnable() {
			@Override
			public void run() {
				// The web view goes back only if it still has history, and this runs after the
				// bridge method has returned.
				webView.goBack();
			}
		});
	}
	
	/**
	 * 关闭当前页面
	 */
	@JavascriptInterface
	public void close() {
		yActivity.finish();
	}

	/**
	 * 关闭当前页面
	 */
	@JavascriptInterface
	public void close2() {
		yActivity.finish();
	}

	/**
	 * 在外部浏览器中打开链接
	 * 
	 * @param url
	 */
	@JavascriptInterface
	public void openBrowser(String url) {
		// The link opens in whichever app handles ACTION_VIEW for the URI. If none does,
		// startActivity throws to the bridge caller.
		yActivity
				.startActivity(new Intent().setAction(Intent.ACTION_VIEW).setData(Uri.parse(url)));
	}

	/**
	 * 输出日志
	 * 
	 * @param log
	 */
	@JavascriptInterface
	public void log(String log) {
		yActivity.yLog(log);
	}

	/**
	 * 显示toast
	 * 
	 * @param text
	 */
	@JavascriptInterface
	public void toast(String text) {
		// Any "<br/>" in the text becomes a newline, so "a<br/>b" shows as two lines.
		yActivity.yToast(text.replace("<br/>", "\n"));
	}

	/**
	 * 显示页面等待动画
	 */
	@JavascriptInterface
	public void showProgress() {
		YProgressDialog.showProgress(yActivity);
	}

	/**
	 * 隐藏页面等待动画
	 */
	@JavascriptInterface
	public void dismissProgress() {
		YProgressDialog.dismissProgress(yActivity);
	}
	
	/**
	 * 拷贝文本到剪切板
	 * 
	 * @param text
	 */
	@JavascriptInterface
	public void copy(String text) {
		// The clip is stored under the label "text" and replaces the current primary clip.
		ClipboardManager cmb = (ClipboardManager)yActivity.context.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setPrimaryClip(ClipData.newPlainText("text", text));
	}
	
	/**
	 * 调用JS函数
	 * 
	 * @param js
	 */
	public void yEvaluateScript(String js) {
		// If the activity is neither web activity type, the script is silently ignored.
		if (yActivity instanceof YWebActivity) {
			((YWebActivity) yActivity).yEvaluateScript(js);
			return;
		}
		if (yActivity instanceof YWebActivity2) {
			((YWebActivity2) yActivity).yEvaluateScript(js);
			return;
		}
	}
}
