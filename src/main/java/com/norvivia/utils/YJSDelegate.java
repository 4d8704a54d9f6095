/*
 * Exposes app and device functions to JavaScript in a YWebView page. Each bridge method takes one
 * Object argument, and most of them ignore it. The getters return config values as strings, and
 * the action methods forward to the hosting YActivity, its web view or the clipboard. post runs an
 * HTTP POST through the application's shared FinalHttp client and passes the handler a JSON string
 * holding a numeric code, plus either the response body or an error message. yEvaluateScript is a
 * native-side method that runs script through the hosting activity, but only when that activity is
 * one of the two web activity types.
 */
package com.norvivia.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.norvivia.YConfig;
import com.norvivia.activities.YActivity;
import com.norvivia.activities.YWebActivity;
import com.norvivia.activities.YWebActivity2;
import com.norvivia.annotation.YKeep;
import com.norvivia.application.YApplication;
import com.norvivia.libs.dsbridge.CompletionHandler;
import com.norvivia.views.YProgressDialog;
import com.norvivia.views.YWebView;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

@YKeep
public class YJSDelegate {
	public static final String instance = "yPhone";
	@YKeep
	public YActivity yActivity;
	@YKeep
	public YWebView webView;

	public YJSDelegate(YActivity yActivity, YWebView webView) {
		this.yActivity = yActivity;
		this.webView = webView;
	}

	/**
	 * 返回设备名称
	 * 
	 * @param object
	 * @return
	 */
	@JavascriptInterface
	public String getDevice(Object object) {
		return YConfig.device;
	}

	/**
	 * 返回APP名称
	 * 
	 * @param object
	 * @return
	 */
	@JavascriptInterface
	public String getAppName(Object object) {
		return YAppUtils.getAppName(yActivity);
	}

	/**
	 * 返回APP版本号
	 * 
	 * @param object
	 * @return
	 */
	@JavascriptInterface
	public String getVersion(Object object) {
		// The version code is returned as its decimal text, for example 12 becomes "12".
		return String.valueOf(YVersionUtils.getVersionCode(yActivity));
	}

	/**
	 * 返回当前配置类IP
	 * 
	 * @param object
	 * @return
	 */
	@JavascriptInterface
	public String getIP(Object object) {
		return YConfig.IP;
	}

	/**
	 * 返回是否为测试环境
	 * 
	 * @param object
	 * @return
	 */
	@JavascriptInterface
	public String getDebug(Object object) {
		// The flag is returned as the string "1" or "0", not as a boolean.
		if (YConfig.DEBUG) {
			return "1";
		}
		return "0";
	}

	/**
	 * 返回Http Header参数（固定为空JSON对象）
	 * 
	 * @param object
	 * @return
	 */
	@JavascriptInterface
	public String getHttpHeader(Object object) {
		return "{}";
	}

	/**
	 * 返回用户实体（当前为空字符串）
	 * 
	 * @param object
	 * @return
	 */
	@JavascriptInterface
	public String getUserEntity(Object object) {
		return "";
	}

	/**
	 * 关闭键盘
	 * 
	 * @param object
	 */
	@JavascriptInterface
	public void closeKeyBoard(Object object) {
		yActivity.yCloseInputMethod();
	}

	/**
	 * 打开QQ
	 * 
	 * @param qq
	 */
	@JavascriptInterface
	public void openQQ(Object qq) {
		// The argument is converted with toString, so a number passed from the page becomes its
		// digits.
		YQQUtils.openQQ(yActivity, qq.toString());
	}

	/**
	 * 返回上一个页面
	 * 
	 * @param object
	 */
	@JavascriptInterface
	public void goBack(Object object) {
		webView.goBack();
	}

	/**
	 * 关闭当前页面
	 * 
	 * @param object
	 */
	@JavascriptInterface
	public void close(Object object) {
		yActivity.finish();
	}

	/**
	 * 关闭当前页面
	 * 
	 * @param object
	 */
	@JavascriptInterface
	public void close2(Object object) {
		yActivity.finish();
	}

	/**
	 * 在外部浏览器中打开链接
	 * 
	 * @param url
	 */
	@JavascriptInterface
	public void openBrowser(Object url) {
		yActivity
				.startActivity(new Intent().setAction(Intent.ACTION_VIEW).setData(Uri.parse(url.toString())));
	}

	/**
	 * 输出日志
	 * 
	 * @param obj
	 */
	@JavascriptInterface
	public void log(Object obj) {
		yActivity.yLog(obj.toString());
	}

	/**
	 * 显示toast
	 * 
	 * @param message
	 */
	@JavascriptInterface
	public void toast(Object message) {
		// HTML line breaks from the page become real newlines, so "a<br/>b" shows as two lines.
		yActivity.yToast(message.toString().replace("<br/>", "\n"));
	}

	/**
	 * 显示页面等待动画
	 * 
	 * @param object
	 */
	@JavascriptInterface
	public void showProgress(Object object) {
		YProgressDialog.showProgress(yActivity);
	}

	/**
	 * 隐藏页面等待动画
	 * 
	 * @param object
	 */
	@JavascriptInterface
	public void dismissProgress(Object object) {
		YProgressDialog.dismissProgress(yActivity);
	}

	/**
	 * 拷贝文本到剪切板
	 * 
	 * @param text
	 */
	@JavascriptInterface
	public void copy(Object text) {
		// The clipboard service is looked up through the activity's context field.
		ClipboardManager cmb = (ClipboardManager) yActivity.context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setPrimaryClip(ClipData.newPlainText("text", text.toString()));
	}

	/**
	 * 公共接口请求方法
	 * 
	 * @param obj
	 */
	@JavascriptInterface
	public void post(Object obj, final CompletionHandler<String> handler) {
		try {
			// obj must be a JSONObject with string keys IP (the post target) and jkid, and an
			// object key params. A wrong type or a missing key throws, and the catch below turns
			// that into an error reply.
			JSONObject jsonObject = (JSONObject) obj;
			final String IP = jsonObject.getString("IP");
			String jkid = jsonObject.getString("jkid");
			JSONObject params = jsonObject.getJSONObject("params");
			// For example, {"jkid":"x","params":{"a":1}} is sent as the form fields jkid=x and
			// jkparam={"a":1}.
			AjaxParams ajaxParams = new AjaxParams();
			ajaxParams.put("jkid", jkid);
			ajaxParams.put("jkparam", params.toString());
			YApplication.getFinalHttp().post(IP, ajaxParams, new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String t) {
							Map<String, Object> resultMap = new HashMap<>();
							// A null body counts as a failure and gets code 0, so a reply with
							// code 1 always carries a result string.
							if (t != null) {
								resultMap.put("code", 1);
								resultMap.put("result", t);
							} else {
								resultMap.put("code", 0);
								// YConfig.DEBUG chooses between a detailed message and a generic
								// message asking the user to retry.
								resultMap.put("message", YConfig.DEBUG ? "网络请求响应为空" : "网络请求错误，请重试");
							}
							handler.a(new Gson().toJson(resultMap));
						}

						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							Map<String, Object> resultMap = new HashMap<>();
							resultMap.put("code", 0);
							// The failure text strMsg is included only in debug builds.
							resultMap.put("message", YConfig.DEBUG ? "网络请求异常！！！" + strMsg : "网络请求错误，请重试");
							handler.a(new Gson().toJson(resultMap));
						}
					});
		} catch (Exception e) {
			// This is the synchronous error path. The page still gets the same {code, message}
			// shape instead of no reply.
			Map<String, Object> resultMap = new HashMap<>();
			resultMap.put("code", 0);
			resultMap.put("message",
					YConfig.DEBUG ? "网络请求异常！！！" + e.getLocalizedMessage() : "网络请求错误，请重试");
			handler.a(new Gson().toJson(resultMap));
		}
	}

	/**
	 * 调用JS函数
	 * 
	 * @param js
	 */
	public void yEvaluateScript(String js) {
		// If the activity is neither web activity type, the script is dropped without any error.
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
