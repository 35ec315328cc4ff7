/*
 * Contract for a video source given to ThunderPublisher.attachVideoCapture; startCapture receives
 * an IVideoPublisher to push frames into.
 */
package com.yy.yylivesdk4cloud;

public abstract class ThunderVideoCapture {

    public abstract void startCapture(ThunderPublisher.IVideoPublisher videoPublisher);

    public abstract void stopCapture();

    public abstract ThunderVideoCaptureConfig getCaptureConfig();
}
