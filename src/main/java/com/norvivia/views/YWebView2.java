/*
 * Subclasses the WebView from the com.tencent.smtt.sdk package without adding behaviour. Each
 * constructor forwards its arguments unchanged to the matching superclass constructor, so the
 * class can be declared in layouts or created in code with any supported combination of
 * attributes, style, interfaces and private browsing.
 */
package com.norvivia.views;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.norvivia.annotation.YKeep;

import java.util.Map;

@YKeep
public class YWebView2 extends WebView {

    public YWebView2(Context context, boolean privateBrowsing) {
        super(context, privateBrowsing);
    }

    public YWebView2(Context context) {
        super(context);
    }

    public YWebView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YWebView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public YWebView2(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    /**
     * The interface map is handed straight to the superclass, and this class keeps no reference to
     * it.
     */
    public YWebView2(Context context, AttributeSet attrs, int defStyleAttr, Map<String, Object> javaScriptInterfaces, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, javaScriptInterfaces, privateBrowsing);
    }
}
