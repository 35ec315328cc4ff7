package com.yy.videoplayer.render;

/**
 * One picture of a stream drawn on screen, as reported to the live engine.
 */
public class VideoRenderNotify {
    public long streamId;
    public long renderTimeMs;

    public VideoRenderNotify(long streamId, long renderTimeMs) {
        this.streamId = streamId;
        this.renderTimeMs = renderTimeMs;
    }
}
