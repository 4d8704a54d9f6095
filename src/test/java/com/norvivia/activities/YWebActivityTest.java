/*
 * Checks YWebActivity and its dsbridge DWebView. The page loads from assets, links inside the
 * asset folder load in place, and web links leave for another activity. JavaScript calls named
 * yPhone.<method> reach the YJSDelegate through the "_dsbridge" interface and answer with JSON
 * holding a code and data. start builds a Web screen before each test and reset removes it from
 * YActivityManager. call invokes the bridge directly as page script would, and answer polls for
 * the dsBridge._back reply of an asynchronous call.
 */
package com.norvivia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.norvivia.R;
import com.norvivia.TestServer;
import com.norvivia.databinding.ToastLayoutBinding;
import com.norvivia.libs.dsbridge.DWebView;
import com.norvivia.utils.YJSDelegate;
import com.norvivia.views.YWebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class YWebActivityTest {
    public static class Web extends YWebActivity<ToastLayoutBinding> {
        /**
         * Sets what onNeedBack returns; the test presses back once with each value and expects a
         * single goBack across the two presses.
         */
        boolean needBack = true;

        @Override
        public int getLayout() {
            return R.layout.dividing_space;
        }

        @Override
        public String getWebName() {
            return "web/index.html";
        }

        @Override
        public Class<? extends YJSDelegate> getJSDelegate() {
            return AppDelegate.class;
        }

        @Override
        public boolean onNeedBack() {
            return needBack;
        }

        // The app's layout holds a YWebView; here the view is built in code.
        @Override
        public View yInflate(int id) {
            return id == getLayout() ? new YWebView(this) : super.yInflate(id);
        }
    }

    // Apps often nest their delegate in the screen.
    public static class AppDelegate extends YJSDelegate {
        public AppDelegate(YActivity a, YWebView w) {
            super(a, w);
        }

        /**
         * Reachable from the page as yPhone.hello; the bridge passes the data value, so {"data":1}
         * gives "hi 1".
         */
        @JavascriptInterface
        public String hello(Object o) {
            return "hi " + o;
        }
    }

    public static class NoBridge extends YWebActivity<ToastLayoutBinding> {
        /**
         * Offers only a no-argument constructor, unlike AppDelegate's (YActivity, YWebView), and
         * the screen fails at setup when given this delegate.
         */
        public static class Delegate extends YJSDelegate {
            public Delegate() {
                super(null, null);
            }
        }

        public int getLayout() {
            return R.layout.dividing_space;
        }

        public String getWebName() {
            return "web/index.html";
        }

        public Class<? extends YJSDelegate> getJSDelegate() {
            return Delegate.class;
        }

        public View yInflate(int id) {
            return id == getLayout() ? new YWebView(this) : super.yInflate(id);
        }
    }

    private ActivityController<Web> controller;
    private Web web;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(Web.class).setup();
        web = controller.get();
    }

    @After
    public void reset() {
        YActivityManager.getActivities().remove(web);
    }

    private ShadowWebView view() {
        return Shadows.shadowOf((WebView) web.webView.getView());
    }

    private String call(String method, String args) {
        // Calls the object the view registered as _dsbridge with a method name and a JSON args
        // string, and returns its JSON reply.
        return ((DWebView.Bridge) view().getJavascriptInterface("_dsbridge")).call(method, args);
    }

    /**
     * Asynchronous calls answer by evaluating dsBridge._back("stub", ...). This waits up to ten
     * seconds, sleeping 20 ms and idling the main looper between checks, until that reply for the
     * given stub appears.
     */
    private JSONObject answer(String stub) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        String js;
        while (!(js = String.valueOf(view().getLastEvaluatedJavascript())).startsWith("dsBridge._back(\"" + stub)) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Takes the text after the first comma, minus the closing parenthesis, as a JSON array and
        // parses its first string. For example, dsBridge._back("s1",["{\"code\":1}"]) gives
        // ["{\"code\":1}"] and then the object {"code":1}.
        return new JSONObject(new JSONArray(js.substring(js.indexOf(',') + 1, js.length() - 1)).getString(0));
    }

    @Test
    public void pageCallsTheDelegate() {
        assertEquals("file:///android_asset/web/index.html", view().getLastLoadedUrl());
        WebView page = (WebView) web.webView.getView();
        assertFalse(page.getSettings().getAllowUniversalAccessFromFileURLs());
        // A link inside the asset folder loads in place; the https link does not, and instead
        // starts an activity with the link as its data.
        view().getWebViewClient().shouldOverrideUrlLoading(page, "file:///android_asset/web/b.html");
        view().getWebViewClient().shouldOverrideUrlLoading(page, "https://example.com/");
        assertEquals("file:///android_asset/web/b.html", view().getLastLoadedUrl());
        assertEquals("https://example.com/", Shadows.shadowOf(web).getNextStartedActivity().getDataString());
        // Synchronous calls answer with code 0 and the method's return value as data.
        assertEquals("{\"code\":0,\"data\":\"android\"}", call("yPhone.getDevice", "{\"data\":null}"));
        assertEquals("{\"code\":0,\"data\":\"hi 1\"}", call("yPhone.hello", "{\"data\":1}"));
        call("yPhone.copy", "{\"data\":\"text\"}");
        ClipboardManager cm = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("text", cm.getPrimaryClip().getItemAt(0).getText().toString());
        // An unknown method answers with code -1.
        assertTrue(call("yPhone.missing", "{}").startsWith("{\"code\":-1"));
        // Finishing a page load injects the dsBridge script into the page.
        view().getWebViewClient().onPageFinished((WebView) web.webView.getView(), "file:///a");
        assertTrue(view().getLastEvaluatedJavascript().contains("window.dsBridge="));
    }

    @Test
    public void postAnswersThroughTheHandler() throws Exception {
        String url;
        try (TestServer server = new TestServer().reply("pong")) {
            url = server.url();
            // The post data carries the IP, jkid and params, and the stub ties the later answer to
            // this call.
            call("yPhone.post", "{\"data\":{\"IP\":\"" + url + "\",\"jkid\":\"j1\",\"params\":{\"a\":1}},\"stub\":\"s1\"}");
            JSONObject ok = answer("s1");
            assertEquals(1, ok.getInt("code"));
            assertEquals("pong", ok.getString("result"));
            assertEquals("j1", server.form().get("jkid"));
            assertEquals("{\"a\":1}", server.form().get("jkparam"));
        }
        // The try-with-resources has closed the server by now, so this post fails and answers with
        // code 0.
        call("yPhone.post", "{\"data\":{\"IP\":\"" + url + "\",\"jkid\":\"j1\",\"params\":{}},\"stub\":\"s2\"}");
        assertEquals(0, answer("s2").getInt("code"));
        // With no IP at all, the answer carries the network-error message.
        call("yPhone.post", "{\"data\":{},\"stub\":\"s3\"}");
        assertEquals("网络请求错误，请重试", answer("s3").getString("message"));
    }

    @Test
    public void delegateThatCannotBeBuiltFailsTheScreen() {
        ActivityController<NoBridge> broken = Robolectric.buildActivity(NoBridge.class);
        // setup throws IllegalStateException; the half-built screen is then removed from the
        // registry in case it was added before the failure.
        assertThrows(IllegalStateException.class, broken::setup);
        YActivityManager.getActivities().remove(broken.get());
    }

    @Test
    public void scriptsBackAndDestroy() throws Exception {
        web.yEvaluateScript("go()");
        assertEquals("javascript:go()", view().getLastLoadedUrl());
        Object[] got = new Object[1];
        // A function name with arguments goes through evaluateJavascript as window["sum"] with the
        // arguments as the JSON array [1,2]; the callback result "3" reaches the consumer as the
        // number 3.
        web.yEvaluateScript("sum", new Object[] { 1, 2 }, v -> got[0] = v);
        assertTrue(view().getLastEvaluatedJavascript().contains("window[\"sum\"]"));
        assertTrue(view().getLastEvaluatedJavascript().contains("[1,2]"));
        view().getLastEvaluatedJavascriptCallback().onReceiveValue("3");
        assertEquals(3, got[0]);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        view().setCanGoBack(true);
        web.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        web.needBack = false;
        web.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, view().getGoBackInvocations());
        // Taken before teardown so that the destroy flag is read on the same shadow afterwards.
        ShadowWebView shadow = view();
        controller.pause().stop().destroy();
        assertTrue(shadow.wasDestroyCalled());
        assertFalse(YActivityManager.getActivities().contains(web));
    }
}
