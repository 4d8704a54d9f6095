/*
 * Checks YWebActivity2 with a small Web2 screen. The page loads from the asset folder, file URLs
 * get no universal access, outside links open in another activity, and the YJSDelegate2 registered
 * under the name "app" answers device, toast and back calls. Web2 replaces its layout with a
 * YWebView2 built in code. reset removes the screen from YActivityManager because this class does
 * not use the shared reset.
 */
package com.norvivia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.norvivia.R;
import com.norvivia.databinding.ToastLayoutBinding;
import com.norvivia.utils.YJSDelegate2;
import com.norvivia.views.YWebView2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class YWebActivity2Test {
    public static class Web2 extends YWebActivity2<ToastLayoutBinding> {
        @Override
        public int getLayout() {
            return R.layout.dividing_space;
        }

        @Override
        public String getWebName() {
            return "index.html";
        }

        @Override
        public Class<? extends YJSDelegate2> getJSDelegate() {
            return AppDelegate2.class;
        }

        @Override
        public String getJSObjName() {
            return "app";
        }

        // The app's layout holds a YWebView2; here the view is built in code.
        @Override
        public View yInflate(int id) {
            return id == getLayout() ? new YWebView2(this) : super.yInflate(id);
        }
    }

    public static class AppDelegate2 extends YJSDelegate2 {
        public AppDelegate2(YActivity a, YWebView2 w) {
            super(a, w);
        }
    }

    private Web2 web;

    @After
    public void reset() {
        YActivityManager.getActivities().remove(web);
    }

    @Test
    public void pageCallsTheDelegate2() throws Exception {
        web = Robolectric.buildActivity(Web2.class).setup().get();
        ShadowWebView view = Shadows.shadowOf((WebView) web.webView.getView());
        assertEquals("file:///android_asset/index.html", view.getLastLoadedUrl());
        assertFalse(((WebView) web.webView.getView()).getSettings().getAllowUniversalAccessFromFileURLs());
        // An http link is not loaded in the page: the last URL stays the asset, and an activity is
        // started with the link as its data.
        view.getWebViewClient().shouldOverrideUrlLoading((WebView) web.webView.getView(), "http://example.com/");
        assertEquals("file:///android_asset/index.html", view.getLastLoadedUrl());
        assertEquals("http://example.com/", Shadows.shadowOf(web).getNextStartedActivity().getDataString());
        YJSDelegate2 delegate = (YJSDelegate2) view.getJavascriptInterface("app");
        assertEquals("android", delegate.getDevice());
        // The delegate turns <br/> into a newline before toasting; the toast is posted, so the
        // looper must idle before it can be read.
        delegate.toast("a<br/>b");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a\nb", ShadowToast.getTextOfLatestToast());
        view.setCanGoBack(true);
        // goBack is called from a thread other than main, as a bridge call would be, and it acts
        // only once the main looper runs; hence zero calls first and one after idling.
        Thread bridge = new Thread(delegate::goBack);
        bridge.start();
        bridge.join();
        assertEquals(0, view.getGoBackInvocations());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, view.getGoBackInvocations());
        // yEvaluateScript with plain script text loads it as a javascript: URL.
        web.yEvaluateScript("go()");
        assertEquals("javascript:go()", view.getLastLoadedUrl());
    }
}
