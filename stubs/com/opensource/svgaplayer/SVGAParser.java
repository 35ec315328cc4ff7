/*
 * Stand-in for SVGAPlayer (com.opensource.svgaplayer), an animation renderer that is not served:
 * parse(url) fetches the file on a thread of its own and hands it, undecoded, to the completion on
 * the main thread; a file that can't be fetched or is empty is an error.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
    }

    public void parse(final URL url, final ParseCompletion callback) {
        new Thread(() -> {
            byte[] data = null;
            try (InputStream in = url.openStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                data = out.toByteArray();
            } catch (Exception e) {
                data = null;
            }
            final byte[] result = data;
            mainHandler.post(() -> {
                if (result == null || result.length == 0) {
                    callback.onError();
                } else {
                    callback.onComplete(new SVGAVideoEntity(result));
                }
            });
        }, "SVGAParser").start();
    }
}
