/*
 * Plain holder for capture width, height and frame rate, returned by
 * ThunderVideoCapture.getCaptureConfig.
 */
package com.yy.yylivesdk4cloud;

public class ThunderVideoCaptureConfig {

    public int captureResolutionWidth;
    public int captureResolutionHeight;
    public int captureFrameRate;
}
