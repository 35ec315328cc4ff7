package com.yy.ourtimes.util;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

public class OurtimesGlideModule implements GlideModule {
    private static final String TAG = "OurtimesGlideModule";

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        Log.i(TAG, "set disk cache to 500MB & DecodeFormat = PREFER_ARGB_8888");
        // Disk cache size 524288000 bytes = 500 * 1024 * 1024, i.e. 500 MB.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 524288000));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
