package com.zennorix.huijiao.ext

import android.view.View

/**
 * Shows the view.
 */
fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * The text cut to its first max characters followed by "...", when it is longer; "" for null.
 */
fun String?.extraLong(max: Int): String {
    if (this == null) {
        return ""
    }
    return if (length > max) substring(0, max) + "..." else this
}
