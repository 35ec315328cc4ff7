package com.zennorix.huijiao.ext

import android.content.Context
import android.widget.ImageView

/**
 * Loads pictures from their addresses into views.
 */
object ImageLoader {

    /**
     * Loads the picture at url into the view; a missing address leaves the view as it is.
     */
    @JvmStatic
    fun loadImage(imageView: ImageView, context: Context, url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        com.zennelia.baseall.imageloader.ImageLoader.getInstance().load(url).context(context).into(imageView)
    }
}
