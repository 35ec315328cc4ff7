package com.yy.ourtimes.util.gift_cache;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps gift images as long as memory allows (soft references).
 */
class ReferenceBitmapCache implements BitmapCache {

    private final Context context;
    private final Map<String, SoftReference<BitmapDrawable>> cache = new HashMap<String, SoftReference<BitmapDrawable>>();

    ReferenceBitmapCache(Context context) {
        this.context = context;
    }

    @Override
    public synchronized BitmapDrawable getFromMemCache(String url) {
        SoftReference<BitmapDrawable> ref = cache.get(url);
        return ref == null ? null : ref.get();
    }

    @Override
    public BitmapDrawable getFromDisk(String url) {
        return LruBitmapCache.loadFile(context, url);
    }

    @Override
    public synchronized void addToMemCache(String url, BitmapDrawable drawable) {
        if (url != null && drawable != null) {
            cache.put(url, new SoftReference<BitmapDrawable>(drawable));
        }
    }
}
