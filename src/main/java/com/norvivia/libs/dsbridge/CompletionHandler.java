/*
 * Answer channel of an asynchronous bridge method, one that DWebView finds as (Object arg,
 * CompletionHandler<T>). Calling a hands the value back to the callback the page passed with its
 * call.
 */
package com.norvivia.libs.dsbridge;

import com.norvivia.annotation.YKeep;

@YKeep
public interface CompletionHandler<T> {

    /**
     * Sends value to the page's callback of this call.
     */
    void a(T value);
}
