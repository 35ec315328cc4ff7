package com.yy.mediaframework;

/**
 * Constants of the video framework.
 */
public class Constant {

    /** How the camera picture fills the preview. */
    public enum ScaleMode {
        ScacleToFill,
        AspectFit,
        AspectFill
    }
}
