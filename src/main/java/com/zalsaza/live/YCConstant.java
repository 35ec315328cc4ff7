package com.zalsaza.live;

/**
 * Constants of the media SDK's public API.
 */
public class YCConstant {

    /**
     * How a video or preview fills its view: ClipToBounds fills the view and crops the overflow,
     * AspectFit shows the whole picture with bars, FillParent stretches it.
     */
    public enum ScaleMode {
        AspectFit,
        ClipToBounds,
        FillParent
    }
}
