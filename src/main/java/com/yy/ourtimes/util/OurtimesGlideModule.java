package com.yy.ourtimes.util;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.d.a;
import com.bumptech.glide.load.engine.a.j;
import com.bumptech.glide.m;
import com.bumptech.glide.n;

public class OurtimesGlideModule implements a {
    private static final String TAG = "OurtimesGlideModule";

    @Override
    public void applyOptions(Context context, n builder) {
        Log.i(TAG, "set disk cache to 500MB & DecodeFormat = PREFER_ARGB_8888");
        // Disk cache size 524288000 bytes = 500 * 1024 * 1024, i.e. 500 MB.
        builder.a(new j(context, 524288000));
    }

    @Override
    public void registerComponents(Context context, m glide) {
    }
}
