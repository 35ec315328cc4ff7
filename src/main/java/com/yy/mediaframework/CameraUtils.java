package com.yy.mediaframework;

/**
 * Camera helpers of the video framework.
 */
public class CameraUtils {

    /** Which camera: the ordinal is the camera position of the configs (0 front, 1 back). */
    public enum CameraFacing {
        FacingFront,
        FacingBack
    }
}
