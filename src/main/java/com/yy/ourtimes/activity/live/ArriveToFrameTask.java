package com.yy.ourtimes.activity.live;

/**
 * On the main thread: hands on the time from stream arrival to the first picture.
 */
public class ArriveToFrameTask implements Runnable {

    private final VideoViewLayout layout;
    private final long ms;

    public ArriveToFrameTask(VideoViewLayout layout, long ms) {
        this.layout = layout;
        this.ms = ms;
    }

    @Override
    public void run() {
        if (layout.playListener != null) {
            layout.playListener.FromStreamArriveToFirstOutFrame(ms);
        }
    }
}
