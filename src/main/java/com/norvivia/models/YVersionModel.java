/*
 * One element of the update check's result list: the served version code and the apk address.
 * Field names follow the reply's keys, since Gson fills them by name.
 */
package com.norvivia.models;

import com.norvivia.annotation.YKeep;

@YKeep
public class YVersionModel {
    private String android_version;
    private String android_url;

    public String getAndroid_version() {
        return android_version;
    }

    public String getAndroid_url() {
        return android_url;
    }
}
