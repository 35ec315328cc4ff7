package com.yy.ourtimes.model.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

/**
 * 图片缓存 of local files: a file's picture is read once and kept until removed.
 */
public class BitmapCache {

    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(16);

    /**
     * The picture of the file at path; null when it is no picture.
     */
    public Bitmap getBitmap(String path) {
        if (path == null) {
            return null;
        }
        Bitmap bitmap = cache.get(path);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                cache.put(path, bitmap);
            }
        }
        return bitmap;
    }

    public void remove(String path) {
        if (path != null) {
            cache.remove(path);
        }
    }
}
