/*
 * Callback for a button of a dialog shown through YActivity.yShowBuilder.
 */
package com.norvivia.listeners;

import com.norvivia.annotation.YKeep;

@YKeep
public interface OnBuilderListener {
    void onClick();
}
