/*
 * Result of YUpdateUtils.checkUpdate: onIsNewest when the served version is the installed one (or
 * the user declines the update), onFail when the check could not be done.
 */
package com.norvivia.listeners;

import com.norvivia.annotation.YKeep;
import com.norvivia.models.YVersionModel;

@YKeep
public interface OnCheckedListener {
    void onIsNewest(YVersionModel versionModel);

    void onFail();
}
