package com.norvivia.activities;

import android.webkit.JavascriptInterface;
import com.norvivia.utils.YJSDelegate;
import com.norvivia.views.YWebView;

/** The app's own delegate for the web screen tests. */
public class AppDelegate extends YJSDelegate {
    public AppDelegate(YActivity a, YWebView w) {
        super(a, w);
    }

    @JavascriptInterface
    public String hello(Object o) {
        return "hi " + o;
    }
}
