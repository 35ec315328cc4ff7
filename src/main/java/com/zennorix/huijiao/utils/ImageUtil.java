package com.zennorix.huijiao.utils;

import android.text.TextUtils;
import android.widget.ImageView;

/**
 * Loads avatars, cut to a circle, into views.
 */
public class ImageUtil {

    public static void loadCircleImageWithUrl(String url, ImageView imageView, boolean noDefaultImg) {
        ImageLoader.loadCircleImageWithUrl(url, imageView, noDefaultImg);
    }

    /**
     * Loads the avatar at picSize dp; without an address defaultRes shows, unless noDefaultImg says
     * to leave the view as it is.
     */
    public static void loadCircleImageWithUrl(String url, ImageView imageView, boolean noDefaultImg, int picSize,
                                              int defaultRes) {
        if (TextUtils.isEmpty(url)) {
            if (!noDefaultImg && imageView != null) {
                imageView.setImageResource(defaultRes);
            }
            return;
        }
        ImageLoader.loadCircleImageWithUrl(ImageLoader.getTrueLoadUrl(url, picSize, picSize), imageView, noDefaultImg);
    }
}
