/*
 * Callback that receives broadcast data as a map of named values.
 */
package com.norvivia.interfaces;

import com.norvivia.annotation.YKeep;

import java.util.Map;

@YKeep
public interface YBroadcastReceiver {
    void onReceive(Map<String, Object> data);
}
