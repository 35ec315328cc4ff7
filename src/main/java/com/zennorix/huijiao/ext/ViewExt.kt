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

/**
 * Takes the view away (GONE).
 */
fun View.gone() {
    visibility = View.GONE
}

/**
 * Takes every child of the group away (GONE); the group itself stays as it is.
 */
fun android.view.ViewGroup.allChildGone() {
    for (i in 0 until childCount) {
        getChildAt(i).visibility = View.GONE
    }
}
