package com.yy.ourtimes.activity.live;

/**
 * On the main thread: a video view drew the stream's first picture. For a viewer entering a room
 * this closes the timing of the entry.
 */
public class PlayStartTask implements Runnable {

    private final VideoViewLayout layout;

    public PlayStartTask(VideoViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        LiveDurationStatistics.INSTANCE.recordTimePoint(LiveDurationStatistics.GuestEnterTimePoint.ON_PLAY_START);
        if (layout.playListener != null) {
            layout.playListener.OnPlayStart();
        }
    }
}
