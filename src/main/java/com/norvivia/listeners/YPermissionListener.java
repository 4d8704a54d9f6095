/*
 * Callback for a runtime permission request: onSucceed receives the granted permissions, onFailed
 * the refused ones, each with the request code the request was started with.
 */
package com.norvivia.listeners;

import com.norvivia.annotation.YKeep;

import java.util.List;

@YKeep
public interface YPermissionListener {
    /**
     * Base of the request codes handed out by YActivity.yDoPermissionThing, which starts counting
     * at defaultRequestCode + 1.
     */
    int defaultRequestCode = 100;

    void onSucceed(int requestCode, List<String> grantPermissions);

    void onFailed(int requestCode, List<String> deniedPermissions);
}
