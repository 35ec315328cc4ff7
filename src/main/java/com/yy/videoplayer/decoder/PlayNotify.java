package com.yy.videoplayer.decoder;

/**
 * Play events of one view: the view reports the stream it links to and each picture it draws;
 * the listener hears when the stream's first picture is drawn and when the playing ends.
 */
public class PlayNotify {

    public interface PlayListner {
        void OnPlayStart();

        void OnPlayEnd();
    }

    private volatile PlayListner mListener;
    private long mGroupId = -1;
    private long mStreamId = -1;
    private boolean mStarted = false;
    private boolean mInited = false;

    public void Init() {
        mInited = true;
        mStarted = false;
    }

    public void Release() {
        mInited = false;
        mListener = null;
    }

    public void setPlayListner(PlayListner listener) {
        mListener = listener;
    }

    /** The stream the view now plays; its first drawn picture starts the playing. */
    public void setVideoIds(long groupId, long streamId) {
        mGroupId = groupId;
        mStreamId = streamId;
        mStarted = false;
    }

    /** A picture was drawn. */
    public void DrawNotify() {
        if (!mInited || mStarted || mStreamId == -1) {
            return;
        }
        mStarted = true;
        PlayListner l = mListener;
        if (l != null) {
            l.OnPlayStart();
        }
    }

    /**
     * The playing ends; with unlinked the view also lets go of its stream.
     */
    public void EndPlay(boolean unlinked) {
        boolean wasStarted = mStarted;
        mStarted = false;
        if (unlinked) {
            mGroupId = -1;
            mStreamId = -1;
        }
        PlayListner l = mListener;
        if (wasStarted && l != null) {
            l.OnPlayEnd();
        }
    }
}
