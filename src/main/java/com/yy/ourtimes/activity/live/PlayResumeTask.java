package com.yy.ourtimes.activity.live;

/**
 * On the main thread: a video view's stream plays again after a pause.
 */
public class PlayResumeTask implements Runnable {

    private final VideoViewLayout layout;
    private final long ms;

    public PlayResumeTask(VideoViewLayout layout, long ms) {
        this.layout = layout;
        this.ms = ms;
    }

    @Override
    public void run() {
        if (layout.playListener != null) {
            layout.playListener.OnPlayResume(ms);
        }
    }
}
