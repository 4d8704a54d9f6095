/*
 * Global hook set in YConfig.onShowBuilder that may take over YActivity.yShowBuilder: returning
 * true means it showed its own dialog and the default one is skipped.
 */
package com.norvivia.listeners;

import com.norvivia.activities.YActivity;
import com.norvivia.annotation.YKeep;

@YKeep
public interface OnShowBuilderListener {
    boolean onShowBuilder(YActivity activity, String title, String text, String positiveText,
                          OnBuilderListener positiveListener, String negativeText,
                          OnBuilderListener negativeListener, boolean cancelAble);
}
