package com.yy.ourtimes.activity.live;

/**
 * On the main thread: hands on the time from surface ready to stream arrival.
 */
public class SurfaceToArriveTask implements Runnable {

    private final VideoViewLayout layout;
    private final long ms;

    public SurfaceToArriveTask(VideoViewLayout layout, long ms) {
        this.layout = layout;
        this.ms = ms;
    }

    @Override
    public void run() {
        if (layout.playListener != null) {
            layout.playListener.FromSurfaceReadyToStreamArrive(ms);
        }
    }
}
