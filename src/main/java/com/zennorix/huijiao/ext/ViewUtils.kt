package com.zennorix.huijiao.ext

import android.view.View

/**
 * Shows and hides views that may be missing.
 */
object ViewUtils {

    @JvmStatic
    fun visible(view: View?) {
        view?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun gone(view: View?) {
        view?.visibility = View.GONE
    }

    /**
     * Shows the view when visible, else takes it away (GONE).
     */
    @JvmStatic
    fun visibilityBy(view: View?, visible: Boolean) {
        view?.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
