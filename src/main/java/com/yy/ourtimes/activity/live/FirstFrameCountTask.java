package com.yy.ourtimes.activity.live;

/**
 * On the main thread: hands on the frame count from the first frame to the first picture.
 */
public class FirstFrameCountTask implements Runnable {

    private final VideoViewLayout layout;
    private final long ms;

    public FirstFrameCountTask(VideoViewLayout layout, long ms) {
        this.layout = layout;
        this.ms = ms;
    }

    @Override
    public void run() {
        if (layout.playListener != null) {
            layout.playListener.FromFirstFrameToFirstOutFrameCounts(ms);
        }
    }
}
