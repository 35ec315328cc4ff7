package com.yy.ourtimes.activity.live;

/**
 * On the main thread: a video view's stream paused.
 */
public class PlayPauseTask implements Runnable {

    private final VideoViewLayout layout;
    private final long ms;

    public PlayPauseTask(VideoViewLayout layout, long ms) {
        this.layout = layout;
        this.ms = ms;
    }

    @Override
    public void run() {
        if (layout.playListener != null) {
            layout.playListener.OnPlayPause(ms);
        }
    }
}
