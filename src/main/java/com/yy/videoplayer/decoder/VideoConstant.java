package com.yy.videoplayer.decoder;

/**
 * Constants of the video player.
 */
public class VideoConstant {

    /** FillParent stretches, AspectFit shows the whole picture, ClipToBounds fills and crops. */
    public enum ScaleMode {
        FillParent,
        AspectFit,
        ClipToBounds
    }

    /** Kinds of view that play video, as reported to the state monitor. */
    public enum ViewType {
        NO_GL_VIDEO_VIEW,
        NO_GL_VIDEO_VIEW_MULTIVIDEO
    }
}
