package com.yy.yylivesdk4cloud;

/**
 * How the default camera captures: besides size and frame rate, which camera (0 front, 1 back)
 * and orientation (0 landscape, 1 portrait).
 */
public class ThunderPreviewConfig extends ThunderVideoCaptureConfig {
    public int cameraPosition = 0;
    public int captureOrientation = 0;
}
