package com.yy.ourtimes.widget.bubble;

import android.widget.ImageView;

/**
 * A pooled bubble: its image view (a child of the bubble view once created), its motion and its
 * path. initialized is set after its first flight, so the next use resets instead of creating.
 */
public class BubbleItem {
    public boolean initialized;
    public ImageView view;
    public BubbleMotion motion;
    public BubblePathEvaluator pathEvaluator;
}
