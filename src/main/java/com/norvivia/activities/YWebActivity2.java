/*
 * Same page-hosting flow as YWebActivity, but built on YWebView2. It exposes a YJSDelegate2
 * through the platform-style addJavascriptInterface instead of dsbridge. onCreate sets the layout,
 * finds the first YWebView2 and configures it. It then installs a client that keeps asset URLs
 * inside the view, loads the asset page and registers the reflectively built delegate. The
 * low-version notice here triggers at API 19 (KITKAT) or lower. There is no back-key override and
 * no handler call, so the back key goes straight to YActivity.
 */
package com.norvivia.activities;

import android.annotation.SuppressLint;
import android.app.Instrumentation;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.norvivia.annotation.YKeep;
import com.norvivia.listeners.OnBuilderListener;
import com.norvivia.utils.YJSDelegate2;
import com.norvivia.views.YWebView2;

/**
 * WebActivity 通过 addJavascriptInterface 实现了Js与原生之间的调用
 * 
 * 注意： 需要yfree view 的支持，在布局中添加yfree包名下的YWebView2
 * 
 */
@YKeep
public abstract class YWebActivity2<YVB extends ViewBinding> extends YActivity<YVB> {
	@YKeep
	public YWebView2 webView;

	/**
	 * 返回 web 页面布局
	 * 
	 * @return a layout res id
	 */
	public abstract int getLayout();

	/**
	 * 返回 web 页面名称
	 * <p>
	 * 例如: /TestWeb/test.html 需要加上所在的文件夹名称
	 */
	public abstract String getWebName();

	/**
	 * JSDelegate 用于生成JSAPI，以当前Activity和YWebView2为参数实例化
	 * 
	 * @return a YJSDelegate2或其子类
	 */
	public Class<? extends YJSDelegate2> getJSDelegate() {
		return YJSDelegate2.class;
	}

	/**
	 * 返回 WebActivity 中 js中的接口类
	 */
	public String getJSObjName() {
		return "yPhone";
	}

	/**
	 * 是否可以滑动关闭页面
	 */
	public boolean canScrollFinish() {
		return true;
	}

	/**
	 * 是否需要在屏幕中心自动模拟一次点击，防止web进行自动播放时被屏蔽
	 */
	public boolean enableAutoPlay() {
		return false;
	}

	@SuppressWarnings({ "unchecked", "deprecation" })
	@Override
	@SuppressLint("JavascriptInterface")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The inherited two-argument setContentView receives the canScrollFinish flag for
		// swipe-to-finish.
		setContentView(getLayout(), canScrollFinish());

		// The layout must contain a YWebView2. If it does not, the search returns null and the
		// settings call below throws a NullPointerException.
		webView = findWebView((ViewGroup) getWindow().getDecorView());

		WebSettings setting = webView.getSettings();
		setting.setUseWideViewPort(true);
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		setting.setPluginState(WebSettings.PluginState.ON);
		setting.setSavePassword(false);

		setting.setAppCacheEnabled(true);
		// The app cache is capped at 8,388,608 bytes (1024*1024*8) in the application's cache
		// directory, while page loads skip the HTTP cache.
		setting.setAppCacheMaxSize(1024 * 1024 * 8);

		setting.setAppCachePath(getApplication().getCacheDir().getAbsolutePath());
		setting.setAllowFileAccess(true);
		setting.setAllowFileAccessFromFileURLs(true);

		setting.setDatabaseEnabled(true);
		setting.setDomStorageEnabled(true);

		setting.setAllowUniversalAccessFromFileURLs(false);

		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient() {

			// Only the app's own pages open in this view, which carries the JS bridge; other links
			// go to the system browser.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Asset URLs reload inside this view. Every other URL is offered to an external
				// app, and a missing handler is ignored. Returning true in both branches means the
				// view never loads a non-asset URL itself.
				if (url.startsWith("file:///android_asset/")) {
					view.loadUrl(url);
				} else {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
					}
				}
				return true;
			}
		});
		webView.loadUrl("file:///android_asset/" + getWebName());

		try {
			// The delegate class needs a public (YActivity, YWebView2) constructor. Any reflective
			// failure becomes an IllegalStateException naming the class. The delegate is
			// registered under getJSObjName, which is "yPhone" by default.
			webView.addJavascriptInterface(getJSDelegate().getConstructor(YActivity.class, YWebView2.class).newInstance(this, webView), getJSObjName());
		} catch (Exception e) {
			throw new IllegalStateException("Cannot create the JS delegate " + getJSDelegate(), e);
		}
		setting.setJavaScriptEnabled(true);
		// On API 19 or lower, when getX5WebViewExtension returns null, a notice dialog is shown.
		// Otherwise the optional auto-play tap runs.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT && webView.getX5WebViewExtension() == null) {
			yShowBuilder("您的设备系统版本过低，部分功能可能会出现兼容性问题。\n请升级到安卓5.0或更高版本系统。", new OnBuilderListener() {

				@Override
				public void onClick() {
				}
			}, null, false);

		} else if (enableAutoPlay()) {
			// Sends a synthetic down event and then an up event at the centre of yDisplayMetrics,
			// for example (360, 640) on a 720x1280 screen.
			yRunOnTimer(new Runnable() {

				@Override
				public void run() {
					Instrumentation instrumentation = new Instrumentation();
					instrumentation.sendPointerSync(
							MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, yDisplayMetrics.widthPixels / 2f, yDisplayMetrics.heightPixels / 2f, 0));
					instrumentation.sendPointerSync(
							MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, yDisplayMetrics.widthPixels / 2f, yDisplayMetrics.heightPixels / 2f, 0));
				}
			});
		}

	}

	/**
	 * Depth-first search in child order that returns the first YWebView2 at any depth, or null if
	 * none exists.
	 */
	private YWebView2 findWebView(ViewGroup vg) {
		if (vg != null) {
			int count = vg.getChildCount();
			for (int i = 0; i < count; i++) {
				View child = vg.getChildAt(i);
				if (child instanceof YWebView2) {
					return (YWebView2) child;
				} else {
					if (child instanceof ViewGroup) {
						YWebView2 target = findWebView((ViewGroup) child);
						if (target != null) {
							return target;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * 执行web页面中的js脚本
	 * 
	 * @param script
	 *            js script
	 */
	public void yEvaluateScript(String script) {
		// The script runs as a javascript: URL, so its result is not returned.
		webView.loadUrl("javascript:" + script);
	}

	@Override
	public void onDestroy() {
		// The view is shut down in sequence: JavaScript is disabled, loading is stopped, history
		// is cleared, and the view is detached and then destroyed.
		webView.getSettings().setJavaScriptEnabled(false);
		webView.stopLoading();
		webView.setVisibility(View.GONE);
		webView.clearHistory();
		webView.clearView();
		webView.removeAllViews();
		((ViewGroup) webView.getParent()).removeView(webView);
		webView.destroy();
		// A failure while clearing the decor view is ignored so that super.onDestroy always runs.
		try {
			((ViewGroup) getWindow().getDecorView()).removeAllViews();
		} catch (Exception e) {
		}
		super.onDestroy();
	}

}
