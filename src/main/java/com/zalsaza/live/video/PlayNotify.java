package com.zalsaza.live.video;

/**
 * Play events of one video view. The media engine reports what happens to the stream the view
 * plays; this turns the events into listener calls and measures the time between them.
 */
public class PlayNotify {

    /** Events the media engine reports for a view. */
    public static final int EVENT_STREAM_ARRIVE = 1;
    public static final int EVENT_PLAY_START = 2;
    public static final int EVENT_PLAY_PAUSE = 3;
    public static final int EVENT_PLAY_RESUME = 4;
    public static final int EVENT_PLAY_END = 5;

    public interface PlayListner {
        void OnPlayStart();

        void OnPlayEnd();

        void OnVideoSurfaceReady(long ms);

        void OnStreamArrive(long ms);

        void OnPlayPause(long ms);

        void OnPlayResume(long ms);

        void FromSurfaceReadyToStreamArrive(long ms);

        void FromStreamArriveToFirstOutFrame(long ms);

        void FromFirstFrameToFirstOutFrameCounts(long ms);
    }

    private volatile PlayListner mListener;
    private long mSurfaceReadyTime = 0;
    private long mStreamArriveTime = 0;

    public void setListener(PlayListner listener) {
        mListener = listener;
    }

    /** The view's surface can be drawn on. */
    public void onSurfaceReady() {
        mSurfaceReadyTime = System.currentTimeMillis();
        PlayListner l = mListener;
        if (l != null) {
            l.OnVideoSurfaceReady(mSurfaceReadyTime);
        }
    }

    /** An event of the media engine, one of the EVENT_ numbers. */
    public void onPlayEvent(int event) {
        long now = System.currentTimeMillis();
        PlayListner l = mListener;
        switch (event) {
            case EVENT_STREAM_ARRIVE:
                mStreamArriveTime = now;
                if (l != null) {
                    l.OnStreamArrive(now);
                    if (mSurfaceReadyTime > 0) {
                        l.FromSurfaceReadyToStreamArrive(now - mSurfaceReadyTime);
                    }
                }
                break;
            case EVENT_PLAY_START:
                if (l != null) {
                    l.OnPlayStart();
                    if (mStreamArriveTime > 0) {
                        l.FromStreamArriveToFirstOutFrame(now - mStreamArriveTime);
                    }
                }
                break;
            case EVENT_PLAY_PAUSE:
                if (l != null) {
                    l.OnPlayPause(now);
                }
                break;
            case EVENT_PLAY_RESUME:
                if (l != null) {
                    l.OnPlayResume(now);
                }
                break;
            case EVENT_PLAY_END:
                mStreamArriveTime = 0;
                if (l != null) {
                    l.OnPlayEnd();
                }
                break;
            default:
                break;
        }
    }
}
