package com.quaderel.webpanimation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * An animated WebP read through the decoder library and turned into bitmaps.
 */
@RunWith(RobolectricTestRunner.class)
public class WebpUtilsTest {

    private static void le24(ByteArrayOutputStream out, int v) {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
        out.write((v >> 16) & 0xff);
    }

    private static void chunk(ByteArrayOutputStream out, String tag, byte[] data) {
        out.write(tag.getBytes(StandardCharsets.US_ASCII), 0, 4);
        int len = data.length;
        out.write(len & 0xff);
        out.write((len >> 8) & 0xff);
        out.write((len >> 16) & 0xff);
        out.write((len >> 24) & 0xff);
        out.write(data, 0, len);
        if ((len & 1) == 1) {
            out.write(0);
        }
    }

    private static byte[] frame(int x, int y, int w, int h, int delay, int flags) {
        ByteArrayOutputStream f = new ByteArrayOutputStream();
        le24(f, x / 2);
        le24(f, y / 2);
        le24(f, w - 1);
        le24(f, h - 1);
        le24(f, delay);
        f.write(flags);
        chunk(f, "VP8L", new byte[]{0x2f, 0, 0, 0, 0});
        return f.toByteArray();
    }

    /** A 100x80 animation: a full frame, then a 40x30 one at (20,10) not blended and disposed. */
    private static byte[] animation() {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write("WEBP".getBytes(StandardCharsets.US_ASCII), 0, 4);
        ByteArrayOutputStream vp8x = new ByteArrayOutputStream();
        vp8x.write(0x02);
        le24(vp8x, 0);
        le24(vp8x, 99);
        le24(vp8x, 79);
        chunk(body, "VP8X", vp8x.toByteArray());
        chunk(body, "ANIM", new byte[6]);
        chunk(body, "ANMF", frame(0, 0, 100, 80, 50, 0));
        chunk(body, "ANMF", frame(20, 10, 40, 30, 70, 0x03));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        chunk(out, "RIFF", body.toByteArray());
        return out.toByteArray();
    }

    @Test
    public void framesAreReadWithTheirPlaceAndMadeIntoBitmaps() {
        byte[] webp = animation();
        assertEquals(2, WebpUtils.decodeFrameCount(webp, webp.length));

        WebpFrameData[] frames = WebpUtils.decodeWithFrameData(webp, webp.length);
        assertEquals(2, frames.length);
        WebpFrameData second = frames[1];
        assertEquals(20, second.mXOffset);
        assertEquals(10, second.mYOffset);
        assertEquals(40, second.mFrameWidth);
        assertEquals(30, second.mFrameHeight);
        assertEquals(70f, second.mFrameDelay, 0f);
        assertEquals(WebpFrameData.sWebpMuxNoBlend, second.mBlendMethod);
        assertEquals(WebpFrameData.sWebpMuxDisposeBackground, second.mDisposeMethod);
        assertEquals(40 * 30 * 4, second.mFramedata.length);

        Bitmap canvas = WebpUtils.createFrameBitmap(frames[0]);
        assertEquals(100, canvas.getWidth());
        assertEquals(80, canvas.getHeight());
        assertSame(canvas, WebpUtils.generateFrameBitmap(canvas, second, true));
    }

    @Test
    public void aLimitTakesTheFirstFramesScaledAndOtherDataGivesNone() {
        byte[] webp = animation();
        WebpFrameData[] frames = WebpUtils.decodeWithFrameDataLimit(webp, webp.length, 1, 2);
        assertEquals(1, frames.length);
        assertEquals(50, frames[0].mImageWidth);
        assertEquals(40, frames[0].mImageHeight);

        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        assertEquals(0, WebpUtils.decodeFrameCount(png, png.length));
        assertNull(WebpUtils.decodeWithFrameData(png, png.length));
    }
}
