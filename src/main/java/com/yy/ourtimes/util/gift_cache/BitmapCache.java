package com.yy.ourtimes.util.gift_cache;

import android.graphics.drawable.BitmapDrawable;

/**
 * 礼物图片缓存: a memory cache in front of the downloaded files.
 */
interface BitmapCache {

    BitmapDrawable getFromMemCache(String url);

    /**
     * The downloaded file of url, null when there is none.
     */
    BitmapDrawable getFromDisk(String url);

    /**
     * A null drawable is not kept.
     */
    void addToMemCache(String url, BitmapDrawable drawable);
}
