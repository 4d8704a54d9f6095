/*
 * Base activity for screens that show a page from the app's assets in a YWebView and expose a Java
 * delegate to the page's JavaScript through dsbridge. onCreate sets the layout and finds the view.
 * It then configures settings and a client that keeps asset URLs inside the view and hands other
 * URLs to an external app. It loads the page and registers a delegate built by reflection.
 * Subclasses supply the layout and page name, and may override the delegate class, JS object name,
 * back handling, swipe-to-finish and a simulated centre tap. onDestroy detaches and destroys the
 * view before calling the superclass.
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
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.norvivia.annotation.YKeep;
import com.norvivia.libs.dsbridge.OnReturnValue;
import com.norvivia.listeners.OnBuilderListener;
import com.norvivia.utils.YJSDelegate;
import com.norvivia.views.YWebView;

/**
 * WebActivity 实现了Js与原生之间的同步和异步调用（基于 dsbridge）
 * 
 * 注意： 需要yfree view 的支持，在布局中添加yfree包名下的YWebView
 * 
 */
@YKeep
public abstract class YWebActivity<YVB extends ViewBinding> extends YActivity<YVB> {
	@YKeep
	public YWebView webView;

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
	 * web源生回退事件处理，返回值为true，系统执行回退功能，false,不执行，默认为true
	 */
	public boolean onNeedBack() {
		return true;
	}

	/**
	 * JSDelegate 用于生成JSAPI，以当前Activity和YWebView为参数实例化
	 * 
	 * @return YJSDelegate 或其子类
	 */
	public Class<? extends YJSDelegate> getJSDelegate() {
		return YJSDelegate.class;
	}

	/**
	 * 返回 js 中使用的接口对象名称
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

		// The two-argument setContentView is inherited from YActivity and receives the
		// canScrollFinish flag.
		setContentView(getLayout(), canScrollFinish());

		// The layout must contain a YWebView. If it does not, findWebView returns null and the
		// next line throws a NullPointerException.
		webView = findWebView((ViewGroup) getWindow().getDecorView());

		WebSettings setting = webView.getSettings();
		setting.setUseWideViewPort(true);
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		setting.setPluginState(WebSettings.PluginState.ON);
		setting.setSavePassword(false);

		setting.setAppCacheEnabled(true);
		// The app cache is capped at 1024*1024*8 = 8,388,608 bytes and stored in the application's
		// cache directory. Separately, page loads bypass the HTTP cache because of LOAD_NO_CACHE.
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
				// Both branches return true, so the view never loads a non-asset URL by itself. If
				// no app can open such a URL, the click is silently dropped.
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
			// The delegate class needs a public constructor taking exactly (YActivity, YWebView),
			// because getConstructor matches only public constructors. Any reflective failure is
			// rethrown as IllegalStateException with the class in the message.
			webView.addJavascriptObject(getJSDelegate().getConstructor(YActivity.class, YWebView.class).newInstance(this, webView), getJSObjName());
		} catch (Exception e) {
			throw new IllegalStateException("Cannot create the JS delegate " + getJSDelegate(), e);
		}
		setting.setJavaScriptEnabled(true);
		// On API 21 or lower, when getX5WebViewExtension returns null, a one-button notice is
		// shown instead. The notice and the auto-play tap never both run.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP && webView.getX5WebViewExtension() == null) {
			yShowBuilder("您的设备系统版本过低，部分功能可能会出现兼容性问题。\n请升级到安卓5.0或更高版本系统。", new OnBuilderListener() {

				@Override
				public void onClick() {
				}
			}, null, false);

		} else if (enableAutoPlay()) {
			// The runnable, scheduled through the inherited yRunOnTimer, injects a down event and
			// then an up event at the screen centre. For example, on a 1080x1920 display the tap
			// lands at (540, 960).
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
	 * Searches depth-first in child order and returns the first YWebView found. A match nested
	 * inside an earlier child wins over a later sibling. The method returns null when the tree has
	 * none.
	 */
	private YWebView findWebView(ViewGroup vg) {
		if (vg != null) {
			int count = vg.getChildCount();
			for (int i = 0; i < count; i++) {
				View child = vg.getChildAt(i);
				if (child instanceof YWebView) {
					return (YWebView) child;
				} else {
					if (child instanceof ViewGroup) {
						YWebView target = findWebView((ViewGroup) child);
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
		// Runs the script through a javascript: URL, so no return value comes back to the caller.
		webView.loadUrl("javascript:" + script);
	}

	/**
	 * 执行web页面中的js脚本
	 * 
	 * @param method
	 *            js script method name
	 * @param args
	 *            js script args
	 * @param handler
	 *            a callback handler to accept js returnvalue
	 */
	public void yEvaluateScript(String method, Object[] args, OnReturnValue handler) {
		// Calls the named JavaScript handler through dsbridge with args. The value the page
		// returns is passed to handler.
		webView.callHandler(method, args, handler);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back navigates within the page history only when there is history and onNeedBack
			// returns true. Otherwise the key falls through to the superclass.
			if (webView.canGoBack() && onNeedBack()) {
				webView.goBack(); // goBack()表示返回WebView的上一页面
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		// JavaScript is turned off and loading is stopped before the view is cleared, removed from
		// its parent and destroyed.
		webView.getSettings().setJavaScriptEnabled(false);
		webView.stopLoading();
		webView.setVisibility(View.GONE);
		webView.clearHistory();
		webView.clearView();
		webView.removeAllViews();
		((ViewGroup) webView.getParent()).removeView(webView);
		webView.destroy();
		// Any exception from clearing the decor view is swallowed, so super.onDestroy still runs.
		try {
			((ViewGroup) getWindow().getDecorView()).removeAllViews();
		} catch (Exception e) {
		}
		super.onDestroy();
	}

}
