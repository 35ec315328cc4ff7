package com.yy.ourtimes.util.gift_cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.yy.ourtimes.util.FileCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The gift image cache, of either kind: an image not downloaded yet is not there; a downloaded one
 * is read from its file once and kept in memory after that.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftCacheUtilsTest {

    @Test
    public void aGiftImageIsReadFromItsFileOnceThenFromMemory() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (GiftCacheUtils.CacheType type : GiftCacheUtils.CacheType.values()) {
            String url = "http://127.0.0.1:18703/files/gift-" + type + ".png";
            GiftCacheUtils cache = GiftCacheUtils.create(context, type, "gifts");
            assertNull(cache.getBitmap(url));

            File file = new File(FileCache.getFilePath(url));
            try (OutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            BitmapDrawable image = cache.getBitmap(url);
            assertNotNull(image);
            assertTrue(file.delete());
            assertSame(image, cache.getBitmap(url));
        }
    }
}
