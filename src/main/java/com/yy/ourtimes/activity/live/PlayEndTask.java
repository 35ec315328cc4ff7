package com.yy.ourtimes.activity.live;

/**
 * On the main thread: a video view's stream stopped playing.
 */
public class PlayEndTask implements Runnable {

    private final VideoViewLayout layout;

    public PlayEndTask(VideoViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (layout.playListener != null) {
            layout.playListener.OnPlayEnd();
        }
    }
}
