package com.zennelia.baseall.utils

import android.os.SystemClock
import android.view.View

/**
 * Sets a click listener that lets one click through per [time] milliseconds; clicks that come
 * sooner after the last one that went through are dropped.
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> T.clickWithTrigger(time: Long = 600, block: (T) -> Unit) {
    var lastClick = Long.MIN_VALUE / 2
    setOnClickListener {
        val now = SystemClock.uptimeMillis()
        if (now - lastClick >= time) {
            lastClick = now
            block(it as T)
        }
    }
}
