package com.yy.yylivesdk4cloud.video;

/**
 * The app's observer of the captured camera pictures, and the capture size they come in.
 */
public class VideoFrameYuvCapture {

    private static final VideoFrameYuvCapture INSTANCE = new VideoFrameYuvCapture();

    private volatile IVideoCaptureObserver mObserver;
    private int mWidth;
    private int mHeight;

    public static VideoFrameYuvCapture getInstance() {
        return INSTANCE;
    }

    /** A null observer stops the pictures. */
    public void enableVideoCapture(IVideoCaptureObserver observer) {
        mObserver = observer;
    }

    public synchronized void updateVideoCaptureFrameInfo(int width, int height) {
        mWidth = width;
        mHeight = height;
    }
}
