/*
 * Loads a native library when the class is first used and exposes native decoders that turn
 * encoded image bytes into a frame count or into WebpFrameData arrays. The helpers then turn one
 * frame's raw pixels into a Bitmap. Each helper copies the frame bytes into a direct buffer,
 * copies that into a frame-sized bitmap taken from Glide's bitmap pool or newly created, draws it
 * at the frame's offset, and returns the temporary bitmap to the pool. The generate variants draw
 * onto a bitmap the caller owns and can clear the frame rectangle first. The create variants
 * return a new bitmap the size of the full image. The WithBuffer variants let a caller reuse one
 * buffer across frames.
 */
package com.quaderel.webpanimation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.yy.androidlib.util.sdk.LibraryLoader;
import com.yy.ourtimes.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class WebpUtils {
    private static final String TAG = "WebpUtils";

    static {
        // The library must be loaded before any native method below runs. It loads during class
        // initialization and depends on MyApplication.APP_CONTEXT already being set.
        LibraryLoader.loadLibrary(MyApplication.APP_CONTEXT, "xlbwebp");
    }


    /**
     * Reads until read returns -1, in 1024-byte chunks, and closes the stream in the finally
     * block. On an IOException it returns whatever bytes were read before the error.
     */
    public static byte[] readStream(InputStream inStream) {
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream(1024);
        byte[] buffer = new byte[1024];
        int len = -1;
        try {
            while ((len = inStream.read(buffer)) >= 0) {
                outSteam.write(buffer, 0, len);
                outSteam.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return outSteam.toByteArray();
    }

    /**
     * The native decoders take the byte array together with a separate length, and that length is
     * what they are given to work with.
     */
    public static native int decodeFrameCount(byte[] encodedData, int dataSize);


    public static native WebpFrameData[] decodeWithFrameData(byte[] encodedData, int dataSize);

    public static native WebpFrameData[] decodeWithFrameDataLimit(byte[] encodedData, int dataSize, int frameCount, int inSampleSize);

    /**
     * The pool is always queried for ARGB_8888. The config argument applies only when a new bitmap
     * has to be created, and every caller here passes ARGB_8888 anyway.
     */
    private static Bitmap obtainBitmap(BitmapPool pool, int frameWidth, int frameHeight, Bitmap.Config config) {
        // 从pool中复用bitmap
        Bitmap canvasBitmap = pool.get(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
        if (canvasBitmap == null) {
            Log.d(TAG, "createBitmap directly.");
            canvasBitmap = Bitmap.createBitmap(frameWidth, frameHeight, config);
        } else {
            Log.d(TAG, "createBitmap from pool.");
        }
        return canvasBitmap;
    }

    /**
     * When the frame rectangle covers exactly the whole canvas, the canvas is wiped in one call.
     * Otherwise only the frame rectangle is painted with a CLEAR xfermode, which makes it
     * transparent. Example: on a 100x100 canvas, a 30x40 frame at (10,20) clears just the area
     * from (10,20) to (40,60).
     */
    private static void clearArea(WebpFrameData config, Canvas canvas) {
        int x = config.mXOffset;
        int y = config.mYOffset;
        int right = x + config.mFrameWidth;
        int bottom = y + config.mFrameHeight;

        if (x == 0 && y == 0 && right == canvas.getWidth() && bottom == canvas.getHeight()) {
            // 全屏的，一次性清理的面积
            Log.d(TAG, "clearArea, entire canvas");
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        } else {
            Log.d(TAG, "clearArea, part canvas");
            // 部分清理区域的
            Path clearRegion = new Path();
            clearRegion.moveTo(x, y);
            clearRegion.lineTo(right, y);
            clearRegion.lineTo(right, bottom);
            clearRegion.lineTo(x, bottom);
            clearRegion.close();
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPath(clearRegion, paint);
        }
    }

    /**
     * 将该bitmap原来frame的区域清除掉
     */
    public static Bitmap clearFrameArea(Bitmap lastBitmap, WebpFrameData tile) {
        // Changes lastBitmap in place and returns the same instance. A Canvas can only wrap a
        // mutable bitmap.
        Canvas canvas = new Canvas(lastBitmap);
        clearArea(tile, canvas);
        return lastBitmap;
    }


    public static Bitmap generateFrameBitmap(Bitmap lastBitmap, WebpFrameData tile, boolean clearBeforeDraw) {
        Log.v(TAG, "call old generateWebpFrameBitmap");
        // ARGB_8888 uses 4 bytes per pixel, so a 30x40 frame needs 4800 bytes. A new direct buffer
        // is allocated on every call.
        final ByteBuffer buffer = ByteBuffer.allocateDirect(tile.mFrameWidth * tile.mFrameHeight * 4);
        return generateFrameBitmapWithBuffer(lastBitmap, tile, clearBeforeDraw, buffer);
    }

    public static Bitmap generateFrameBitmapWithBuffer(Bitmap lastBitmap, WebpFrameData tile, boolean clearBeforeDraw, ByteBuffer buffer) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // The first rewind makes the put start at index 0. The second rewind makes
        // copyPixelsFromBuffer read from the start, and that call needs at least one bitmap's
        // worth of bytes remaining.
        buffer.rewind();
        buffer.put(tile.mFramedata);
        // 从pool中复用bitmap
        BitmapPool pool = Glide.get(MyApplication.APP_CONTEXT).getBitmapPool();
        Bitmap canvasBitmap = obtainBitmap(pool, tile.mFrameWidth, tile.mFrameHeight, Bitmap.Config.ARGB_8888);
        buffer.rewind();
        canvasBitmap.copyPixelsFromBuffer(buffer);

        int x = tile.mXOffset;
        int y = tile.mYOffset;
        int right = x + tile.mFrameWidth;
        int bottom = y + tile.mFrameHeight;
        // The destination rectangle is the same size as the frame, so the whole temporary bitmap
        // is drawn at its offset without scaling.
        RectF destRect = new RectF(x, y, right, bottom);
        Canvas canvas = new Canvas(lastBitmap);
        if (clearBeforeDraw) {
            clearArea(tile, canvas);
        }
        canvas.drawBitmap(canvasBitmap, null, destRect, null);
        // The pixels are already drawn onto lastBitmap, so the temporary bitmap can go back to the
        // pool for the next frame.
        pool.put(canvasBitmap);
        return lastBitmap;
    }

    /**
     * generate the correct webp frame bitmap by the WebpFrameData
     */
    public static Bitmap createFrameBitmap(WebpFrameData config) {
        // 先通过framedata创建一个frameCanvasBitmap
        final ByteBuffer buffer = ByteBuffer.allocateDirect(config.mFrameWidth * config.mFrameHeight * 4);
        return createFrameBitmapWithBuffer(config, buffer);
    }

    public static Bitmap createFrameBitmapWithBuffer(WebpFrameData config, ByteBuffer buffer) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.rewind();
        buffer.put(config.mFramedata);
        // 从pool中复用bitmap
        BitmapPool pool = Glide.get(MyApplication.APP_CONTEXT).getBitmapPool();
        Bitmap canvasBitmap = obtainBitmap(pool, config.mFrameWidth, config.mFrameHeight, Bitmap.Config.ARGB_8888);
        buffer.rewind();
        canvasBitmap.copyPixelsFromBuffer(buffer);

        int x = config.mXOffset;
        int y = config.mYOffset;
        int right = x + config.mFrameWidth;
        int bottom = y + config.mFrameHeight;
        RectF destRect = new RectF(x, y, right, bottom);

        // 再通过frameCanvasBitmap创建一个生成bitmap
        Bitmap bitmap = Bitmap.createBitmap(config.mImageWidth, config.mImageHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(canvasBitmap, null, destRect, null);
        pool.put(canvasBitmap);
        return bitmap;
    }

}
