package com.yy.ourtimes.util.gift_cache;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import com.yy.ourtimes.util.FileCache;

/**
 * Keeps the most recently used gift images, up to an eighth of the app's memory.
 */
class LruBitmapCache implements BitmapCache {

    private final Context context;
    private final LruCache<String, BitmapDrawable> cache;

    LruBitmapCache(Context context) {
        this.context = context;
        int size = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
        cache = new LruCache<String, BitmapDrawable>(size) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                return value.getBitmap() == null ? 1 : value.getBitmap().getByteCount();
            }
        };
    }

    @Override
    public BitmapDrawable getFromMemCache(String url) {
        return url == null ? null : cache.get(url);
    }

    @Override
    public BitmapDrawable getFromDisk(String url) {
        return loadFile(context, url);
    }

    @Override
    public void addToMemCache(String url, BitmapDrawable drawable) {
        if (url != null && drawable != null) {
            cache.put(url, drawable);
        }
    }

    static BitmapDrawable loadFile(Context context, String url) {
        if (url == null || !FileCache.isCached(url)) {
            return null;
        }
        android.graphics.Bitmap bitmap = BitmapFactory.decodeFile(FileCache.getFilePath(url));
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }
}
