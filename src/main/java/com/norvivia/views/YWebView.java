/*
 * Builds a DWebView whose constructors first pass the context through getFixedContext. On API 21
 * and 22, that method swaps in a context made from a fresh Configuration; on every other version
 * the given context is used unchanged.
 */
package com.norvivia.views;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;

import com.norvivia.annotation.YKeep;
import com.norvivia.libs.dsbridge.DWebView;

@YKeep
public class YWebView extends DWebView {

    public YWebView(Context context) {
        super(getFixedContext(context));
    }

    public YWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public static Context getFixedContext(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // On those versions the view is built on a newly created context rather than the one
            // passed in.
            return context.createConfigurationContext(new Configuration());
        } else {
            return context;
        }
    }
}
