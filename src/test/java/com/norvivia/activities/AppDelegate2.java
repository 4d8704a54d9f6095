package com.norvivia.activities;

import com.norvivia.utils.YJSDelegate2;
import com.norvivia.views.YWebView2;

/** The app's own delegate for the web screen tests. */
public class AppDelegate2 extends YJSDelegate2 {
    public AppDelegate2(YActivity a, YWebView2 w) {
        super(a, w);
    }
}
