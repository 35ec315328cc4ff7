package com.yy.videoplayer.decoder;

import android.content.Context;

import com.yy.videoplayer.utils.YMFLog;
import com.yy.videoplayer.videoview.IVideoInfoCallback;
import com.yy.videoplayer.videoview.YVideoViewExt;

/**
 * The video player library: whether its native part is loaded, the app it runs in, and the
 * listener that hears about the videos shown.
 */
public class YYVideoLibMgr {

    private static final String TAG = "YYVideoLibMgr";
    private static final YYVideoLibMgr INSTANCE = new YYVideoLibMgr();

    private Context mAppContext;
    private volatile boolean mLibraryLoaded = false;
    private volatile boolean mUseClear = true;
    private volatile IVideoInfoCallback mVideoInfoListener;

    public static YYVideoLibMgr instance() {
        return INSTANCE;
    }

    /**
     * Keeps the app's context; the native part must already be loaded (System.loadLibrary
     * "yyvideoplayer").
     */
    public synchronized void init(Context context, String version, String appName, String osVersion, String model, String logPath) {
        mAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        YMFLog.info(TAG, "init %s %s, %s %s, library loaded: %b", appName, version, model, osVersion, isLibraryLoaded());
    }

    public Context getAppContext() {
        return mAppContext;
    }

    /** Whether the native part answers; asked until it does. */
    public boolean isLibraryLoaded() {
        if (!mLibraryLoaded) {
            try {
                YVideoViewExt.LoadTest();
                mLibraryLoaded = true;
            } catch (UnsatisfiedLinkError e) {
                return false;
            }
        }
        return true;
    }

    /** Whether views clear their surface before drawing. */
    public void setUseClear(boolean useClear) {
        mUseClear = useClear;
    }

    public void setVideoInfoListener(IVideoInfoCallback listener) {
        mVideoInfoListener = listener;
    }

    public void onFirstFrameSeeNotify(long groupId, long streamId, long delayMs) {
        IVideoInfoCallback l = mVideoInfoListener;
        if (l != null) {
            l.onFirstFrameSeeNotify(groupId, streamId, delayMs);
        }
    }

    public void onDecodedFrameData(long uid, int width, int height, byte[] data, int size, long pts) {
        IVideoInfoCallback l = mVideoInfoListener;
        if (l != null) {
            l.onDecodedFrameData(uid, width, height, data, size, pts);
        }
    }
}
