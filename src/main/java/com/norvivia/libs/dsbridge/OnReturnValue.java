/*
 * Receives what a page function called through DWebView.callHandler returned, decoded from JSON
 * (a String, Number, Boolean, JSONObject, JSONArray, or null).
 */
package com.norvivia.libs.dsbridge;

import com.norvivia.annotation.YKeep;

@YKeep
public interface OnReturnValue<T> {

    /**
     * Called on the UI thread with the page function's return value.
     */
    void a(T value);
}
