/*
 * Sets a click listener that routes clicks to action through the shared YDebounceClick instance,
 * using interval as the click gap.
 */
package com.norvivia.adapters

import android.view.View
import com.norvivia.annotation.YKeep
import com.norvivia.utils.YDebounceClick

/**
 * 防抖点击。
 * @param interval 点击间隔，默认100
 */
@YKeep
fun View.setOnYSafeClickListener(interval: Long = 100L, action: (v: View) -> Unit) {
    setOnClickListener(
        YDebounceClick.debounceClickListener(interval, action)
    )
}
