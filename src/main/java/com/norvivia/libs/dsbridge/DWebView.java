/*
 * A tbs WebView whose page can call Java objects registered with addJavascriptObject. One
 * JavaScript interface, _dsbridge, takes every call as call("namespace.method", argsJson), where
 * argsJson is {"data":arg} plus "stub" when the page waits for an asynchronous answer. A public
 * method of the registered object marked @JavascriptInterface and taking (Object arg,
 * CompletionHandler<T>) answers later through the handler, which runs dsBridge._back(stub, [value])
 * in the page; one taking (Object arg) answers at once with {"code":0,"data":value}. A failed call
 * answers {"code":-1,"message":...}. JSON objects reach the Java method as org.json.JSONObject.
 * The methods run on the UI thread, the bridge thread waiting for a synchronous answer.
 * When a page finishes loading, a small script defines dsBridge.call(method, arg, callback) on top
 * of the interface; the WebViewClient set by the app is wrapped so that it still gets every event.
 * callHandler calls a global function of the page and hands its return value to an OnReturnValue.
 */
package com.norvivia.libs.dsbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.export.external.interfaces.ClientCertRequest;
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.norvivia.annotation.YKeep;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

@YKeep
public class DWebView extends WebView {
    private static final String BRIDGE_NAME = "_dsbridge";

    // Defines dsBridge in the page: call(method, arg, callback) returns the synchronous answer and
    // keeps the callback under a stub name until _back delivers the asynchronous one.
    private static final String BRIDGE_SCRIPT = "(function(){if(window.dsBridge)return;var n=0,cbs={};"
            + "window.dsBridge={call:function(m,a,cb){if(typeof a=='function'){cb=a;a=null;}"
            + "var p={data:a===undefined?null:a},id;"
            + "if(typeof cb=='function'){id='cb'+(++n);cbs[id]=cb;p.stub=id;}"
            + "var r=JSON.parse(" + BRIDGE_NAME + ".call(m,JSON.stringify(p)));"
            + "if(r.code!=0){delete cbs[id];throw new Error(r.message);}return r.data;},"
            + "_back:function(id,a){var f=cbs[id];delete cbs[id];if(f)f.apply(null,a);}};})();";

    private final Map<String, Object> javaScriptObjects = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final BridgeClient bridgeClient = new BridgeClient();

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.setWebViewClient(bridgeClient);
        super.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    /**
     * Makes the @JavascriptInterface methods of object callable from the page as
     * "namespace.method".
     */
    public void addJavascriptObject(Object object, String namespace) {
        javaScriptObjects.put(namespace == null ? "" : namespace, object);
    }

    /**
     * Calls the page's global function method with args and hands its return value to handler
     * (which may be null).
     */
    @SuppressWarnings("unchecked")
    public <T> void callHandler(String method, Object[] args, final OnReturnValue<T> handler) {
        JSONArray array = new JSONArray();
        if (args != null) {
            for (Object arg : args) {
                array.put(JSONObject.wrap(arg));
            }
        }
        String script = "(function(){var f=window[" + JSONObject.quote(method) + "];"
                + "return typeof f=='function'?f.apply(window," + array + "):undefined;})()";
        evaluate(script, handler == null ? null : new ValueCallback<String>() {

            @Override
            public void onReceiveValue(String value) {
                Object ret = null;
                try {
                    ret = new JSONTokener(value).nextValue();
                } catch (Exception e) {
                }
                handler.a(ret == JSONObject.NULL ? null : (T) ret);
            }
        });
    }

    /**
     * The app's client keeps getting every event; the bridge script is added when a page finishes.
     */
    @Override
    public void setWebViewClient(WebViewClient client) {
        bridgeClient.client = client == null ? new WebViewClient() : client;
    }

    private void evaluate(final String script, final ValueCallback<String> callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, callback);
        } else {
            mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    evaluateJavascript(script, callback);
                }
            });
        }
    }

    private Object invoke(final Method method, final Object target, final Object[] params) throws Exception {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return method.invoke(target, params);
        }
        FutureTask<Object> task = new FutureTask<>(new Callable<Object>() {

            @Override
            public Object call() throws Exception {
                return method.invoke(target, params);
            }
        });
        mainHandler.post(task);
        return task.get();
    }

    /**
     * The one interface the page calls.
     */
    @YKeep
    public class Bridge {

        @JavascriptInterface
        public String call(String methodName, String argsJson) {
            JSONObject ret = new JSONObject();
            try {
                int dot = methodName.lastIndexOf('.');
                Object target = javaScriptObjects.get(dot < 0 ? "" : methodName.substring(0, dot));
                String name = methodName.substring(dot + 1);
                if (target == null) {
                    throw new NoSuchMethodException(methodName);
                }
                JSONObject args = new JSONObject(argsJson == null ? "{}" : argsJson);
                Object arg = args.isNull("data") ? null : args.get("data");
                final String stub = args.optString("stub", null);
                Method method;
                Object[] params;
                try {
                    method = target.getClass().getMethod(name, Object.class, CompletionHandler.class);
                    params = new Object[] { arg, new CompletionHandler<Object>() {

                        @Override
                        public void a(Object value) {
                            if (stub != null) {
                                evaluate("dsBridge._back(" + JSONObject.quote(stub) + ","
                                        + new JSONArray().put(JSONObject.wrap(value)) + ")", null);
                            }
                        }
                    } };
                } catch (NoSuchMethodException e) {
                    method = target.getClass().getMethod(name, Object.class);
                    params = new Object[] { arg };
                }
                if (!method.isAnnotationPresent(JavascriptInterface.class)) {
                    throw new NoSuchMethodException(methodName);
                }
                Object data = invoke(method, target, params);
                ret.put("code", 0);
                ret.put("data", JSONObject.wrap(data));
            } catch (Exception e) {
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                try {
                    ret.put("code", -1);
                    ret.put("message", String.valueOf(cause));
                } catch (Exception ignored) {
                }
            }
            return ret.toString();
        }
    }

    /**
     * Hands every event to the app's client and adds the bridge script when a page finishes.
     */
    private class BridgeClient extends WebViewClient {
        WebViewClient client = new WebViewClient();

        @Override
        public void onPageFinished(WebView view, String url) {
            evaluate(BRIDGE_SCRIPT, null);
            client.onPageFinished(view, url);
        }

        // Plain forwarding of the remaining events.
        @Override public void onLoadResource(WebView v, String url) { client.onLoadResource(v, url); }
        @Override public boolean shouldOverrideUrlLoading(WebView v, String url) { return client.shouldOverrideUrlLoading(v, url); }
        @Override public boolean shouldOverrideUrlLoading(WebView v, WebResourceRequest r) { return client.shouldOverrideUrlLoading(v, r); }
        @Override public void onPageStarted(WebView v, String url, Bitmap icon) { client.onPageStarted(v, url, icon); }
        @Override public void onReceivedError(WebView v, int code, String desc, String url) { client.onReceivedError(v, code, desc, url); }
        @Override public void onReceivedError(WebView v, WebResourceRequest r, WebResourceError e) { client.onReceivedError(v, r, e); }
        @Override public void onReceivedHttpError(WebView v, WebResourceRequest r, WebResourceResponse e) { client.onReceivedHttpError(v, r, e); }
        @Override public WebResourceResponse shouldInterceptRequest(WebView v, String url) { return client.shouldInterceptRequest(v, url); }
        @Override public WebResourceResponse shouldInterceptRequest(WebView v, WebResourceRequest r) { return client.shouldInterceptRequest(v, r); }
        @Override public WebResourceResponse shouldInterceptRequest(WebView v, WebResourceRequest r, Bundle b) { return client.shouldInterceptRequest(v, r, b); }
        @Override public void doUpdateVisitedHistory(WebView v, String url, boolean reload) { client.doUpdateVisitedHistory(v, url, reload); }
        @Override public void onFormResubmission(WebView v, Message dontResend, Message resend) { client.onFormResubmission(v, dontResend, resend); }
        @Override public void onReceivedHttpAuthRequest(WebView v, HttpAuthHandler h, String host, String realm) { client.onReceivedHttpAuthRequest(v, h, host, realm); }
        @Override public void onReceivedSslError(WebView v, SslErrorHandler h, SslError e) { client.onReceivedSslError(v, h, e); }
        @Override public void onReceivedClientCertRequest(WebView v, ClientCertRequest r) { client.onReceivedClientCertRequest(v, r); }
        @Override public void onScaleChanged(WebView v, float oldScale, float newScale) { client.onScaleChanged(v, oldScale, newScale); }
        @Override public void onUnhandledKeyEvent(WebView v, KeyEvent e) { client.onUnhandledKeyEvent(v, e); }
        @Override public boolean shouldOverrideKeyEvent(WebView v, KeyEvent e) { return client.shouldOverrideKeyEvent(v, e); }
        @Override public void onTooManyRedirects(WebView v, Message cancel, Message cont) { client.onTooManyRedirects(v, cancel, cont); }
        @Override public void onReceivedLoginRequest(WebView v, String realm, String account, String args) { client.onReceivedLoginRequest(v, realm, account, args); }
        @Override public void onDetectedBlankScreen(String url, int status) { client.onDetectedBlankScreen(url, status); }
        @Override public void onPageCommitVisible(WebView v, String url) { client.onPageCommitVisible(v, url); }
        @Override public boolean onRenderProcessGone(WebView v, RenderProcessGoneDetail d) { return client.onRenderProcessGone(v, d); }
    }
}
