/*
 * Callback that takes a Context and the Intent that was received.
 */
package com.norvivia.interfaces;

import android.content.Context;
import android.content.Intent;

import com.norvivia.annotation.YKeep;

@YKeep
public interface YBroadcastReceiver2 {
    void onReceive(Context context, Intent intent);
}
