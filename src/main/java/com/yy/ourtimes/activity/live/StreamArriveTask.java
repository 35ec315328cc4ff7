package com.yy.ourtimes.activity.live;

/**
 * On the main thread: a video view's stream arrived; the time is kept for the entry timing.
 */
public class StreamArriveTask implements Runnable {

    private final VideoViewLayout layout;
    private final long ms;

    public StreamArriveTask(VideoViewLayout layout, long ms) {
        this.layout = layout;
        this.ms = ms;
    }

    @Override
    public void run() {
        LiveDurationStatistics.INSTANCE.setStreamArriveTime(ms);
        if (layout.playListener != null) {
            layout.playListener.OnStreamArrive(ms);
        }
    }
}
