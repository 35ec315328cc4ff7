package com.zennorix.huijiao.hotline.videoroom.praise;

/**
 * The praise bubbles floating up over a room: plain bubbles and, when there are pictures for
 * them, dynamic ones.
 */
public interface IBubbleAnimView {

    /** Floats one more bubble up. */
    void bubbleAnimation();

    boolean dynamicBubbleEnabled();

    /** Floats one more dynamic bubble up. */
    void dynamicBubbleAnimation();

    /** Takes away the bubbles floating now. */
    void stopAnimation();

    void modifySpeed(boolean cutSpeed);

    void updateBubbleStyle();

    /** Frees what the bubbles hold; the view is not used after. */
    void release();
}
