package com.yy.ourtimes.activity.live;

/**
 * On the main thread: a video view's surface is ready; the time is kept for the entry timing.
 */
public class SurfaceReadyTask implements Runnable {

    private final VideoViewLayout layout;
    private final long ms;

    public SurfaceReadyTask(VideoViewLayout layout, long ms) {
        this.layout = layout;
        this.ms = ms;
    }

    @Override
    public void run() {
        LiveDurationStatistics.INSTANCE.setSurfaceReadyTime(ms);
        if (layout.playListener != null) {
            layout.playListener.OnVideoSurfaceReady(ms);
        }
    }
}
