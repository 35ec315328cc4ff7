package com.yy.videoplayer.render;

/**
 * A target the software decoder renders a linked stream into.
 */
public interface YYSoftDecRender {

    boolean linkToStream(long groupId, long streamId);

    boolean unLinkFromStream(long groupId, long streamId);

    /** The native handle of the target. */
    long getContext();
}
