/*
 * One in-app receiver registered through YActivity.yRegisterReceiver: the action it listens to
 * and the receiver that ySendBroadcast calls.
 */
package com.norvivia.models;

import com.norvivia.annotation.YKeep;
import com.norvivia.interfaces.YBroadcastReceiver;

@YKeep
public class YBroadcastModel {
    public String action;
    public YBroadcastReceiver receiver;

    public YBroadcastModel(String action, YBroadcastReceiver receiver) {
        this.action = action;
        this.receiver = receiver;
    }
}
