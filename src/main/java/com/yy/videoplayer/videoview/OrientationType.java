package com.yy.videoplayer.videoview;

/**
 * How a view turns its video with the device.
 */
public enum OrientationType {
    Auto,
    Portrait,
    Landscape
}
