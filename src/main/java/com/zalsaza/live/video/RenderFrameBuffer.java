package com.zalsaza.live.video;

/**
 * The media engine's render target of a video view: the stream linked to it is decoded into it.
 * The engine reports play events through {@link #onPlayEvent}.
 */
public class RenderFrameBuffer {

    static {
        System.loadLibrary("ZalsaZaLive");
    }

    private final PlayNotify mPlayNotify;
    private long mContext;

    public RenderFrameBuffer(PlayNotify playNotify) {
        mPlayNotify = playNotify;
        mContext = Create();
    }

    /** The engine's handle of this target; 0 after release. */
    public long getContext() {
        return mContext;
    }

    public boolean linkToStream(long userGroupId, long streamId) {
        return LinkToStream(mContext, userGroupId, streamId) == 0;
    }

    public boolean unLinkFromStream(long userGroupId, long streamId) {
        return UnLinkFromStream(mContext, userGroupId, streamId) == 0;
    }

    public void release() {
        if (mContext != 0) {
            Release(mContext);
            mContext = 0;
        }
    }

    /** Called by the media engine with a PlayNotify event. */
    void onPlayEvent(int event) {
        mPlayNotify.onPlayEvent(event);
    }

    private native long Create();

    private native int Release(long context);

    private native int LinkToStream(long context, long userGroupId, long streamId);

    private native int UnLinkFromStream(long context, long userGroupId, long streamId);
}
