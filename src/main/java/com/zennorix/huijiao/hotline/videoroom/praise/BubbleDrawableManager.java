package com.zennorix.huijiao.hotline.videoroom.praise;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.zennorix.huijiao.BLHJApplication;
import com.yy.ourtimes.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of praise bubbles: the plain ones, and the dynamic ones (bitmaps; none yet, so no
 * dynamic bubbles float).
 */
public class BubbleDrawableManager {

    private static BubbleDrawableManager instance;

    public final List<Drawable> bubbleDrawables = new ArrayList<>();
    public final List<Drawable> dynamicBubbleDrawables = new ArrayList<>();

    public static synchronized BubbleDrawableManager getInstance() {
        if (instance == null) {
            instance = new BubbleDrawableManager();
        }
        return instance;
    }

    private BubbleDrawableManager() {
        int[] bubbles = {R.drawable.hj_praise_bubble_1, R.drawable.hj_praise_bubble_2, R.drawable.hj_praise_bubble_3};
        for (int res : bubbles) {
            bubbleDrawables.add(ContextCompat.getDrawable(BLHJApplication.app, res));
        }
    }
}
