/*
 * A Fresco drawee view that loads an image from a URI string and starts its animation as soon as
 * the image is ready.
 */
package com.yy.ourtimes.widget.gift;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

public class GiftIconView extends SimpleDraweeView {
    public static final String TAG = "GiftIconView";

    public GiftIconView(Context context) {
        super(context);
    }

    public GiftIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the current controller, so any image already shown is swapped for the one at path;
     * autoplay starts an animated image without a separate start call.
     */
    public void showWebpAnimOnLine(String path) {
        Log.d(TAG, "showWebpAnimOnLine Path: " + path);
        Uri uri = Uri.parse(path);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
        setController(controller);
    }
}
