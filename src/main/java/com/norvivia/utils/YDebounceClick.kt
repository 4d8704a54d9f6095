/*
 * Runs a wrapped click action only when the interval has passed since the last accepted click;
 * every listener made here shares one timestamp.
 */
package com.norvivia.utils

import android.os.SystemClock
import android.view.View

object YDebounceClick {
    private var lastClickTime = 0L

    private fun invokeIfIntervalElapsed(interval: Long, action: (View) -> Unit, v: View) {
        val currentTime = SystemClock.elapsedRealtime()
        // Example: interval 500, last accepted at 1000, a tap at 1400 is dropped and one at 1500
        // runs.
        if (currentTime - lastClickTime >= interval) {
            lastClickTime = currentTime
            action(v)
        }
    }

    /**
     * 防止连点点击事件
     *
     * @param interval 点击间隔(毫秒)
     * @param action 原来的点击事件代码块
     */
    fun debounceClickListener(interval: Long, action: (View) -> Unit): View.OnClickListener {
        return View.OnClickListener { invokeIfIntervalElapsed(interval, action, it) }
    }
}
