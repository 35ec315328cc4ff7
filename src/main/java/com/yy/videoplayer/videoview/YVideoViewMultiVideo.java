/*
 * A SurfaceView that composites several video slots onto one surface, each slot having its own
 * native view handle, pixel buffer, bitmap and target rectangle. A dedicated render thread with
 * its own Looper receives every public request as a message: link or unlink, scale mode, play
 * listener, surface lifecycle, screenshots and vsync ticks. The handle and bitmap work therefore
 * happens on that thread. On each second vsync from VsyncRelay the thread locks the canvas and
 * draws the background bitmap. It then copies each linked slot's buffer (the one createByteBuffer
 * handed out) into its bitmap and draws it at the rectangle last set by drawCanvas. Requests made
 * while mReady is false are dropped rather than queued, and release waits for the thread to finish
 * deInit before returning.
 */
package com.yy.videoplayer.videoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.yy.videoplayer.decoder.PlayNotify;
import com.yy.videoplayer.decoder.StateMonitor;
import com.yy.videoplayer.decoder.VideoConstant;
import com.yy.videoplayer.decoder.YYVideoLibMgr;
import com.yy.videoplayer.render.YYRenderFrameBuffer;
import com.yy.videoplayer.utils.TimeUtil;
import com.yy.videoplayer.utils.YMFLog;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implements Runnable because the view itself is the render thread's body, and implements
 * VsyncNotifier so VsyncRelay can drive the drawing.
 */
public class YVideoViewMultiVideo extends SurfaceView implements SurfaceHolder.Callback, VsyncRelay.VsyncNotifier, YSpVideoView, Runnable {
    public static final String TAG = "YVideoViewMultiVideo";

    /**
     * Public rotation codes; setRotateAngle forwards whatever int it receives unchanged to every
     * slot's native view.
     */
    public static final int kRotateAngle0 = 0;
    public static final int kRotateAngle90 = 1;
    public static final int kRotateAngle180 = 2;
    public static final int kRotateAngle270 = 3;

    /**
     * These values match the ints handleSetScaleModeEx passes to SetScaleMode: FillParent 0,
     * AspectFit 1, ClipToBounds 2.
     */
    public static final int kScaleModeFillParent = 0;
    public static final int kScaleModeAspectFit = 1;
    public static final int kScaleModeClipToBounds = 2;

    /**
     * State codes handed to SetSurfaceState from handleSurfaceCreated and handleSurfaceDestroyed.
     */
    private static final int kSurfaceCreated = 0;
    private static final int kSurfaceDestroyed = 1;

    private int bgColor = 0;

    protected int picWidth = 0;
    protected int picHeight = 0;

    boolean mAutoOrientation = false;

    boolean mIsReleased = false;
    PlayNotify playNotify;
    private IVideoInfoCallback mVideoInfoCallback = null;
    private Thread mThread;
    /**
     * Set true on the render thread once the handler exists and init has run, and false when the
     * loop ends; every public request checks it and silently skips posting when it is false.
     */
    private AtomicBoolean mReady = new AtomicBoolean(false);
    private RenderHandler mHandler;
    /**
     * mStartLock pairs initThread with run's start signal, mQuitLock pairs release with the end of
     * run, and mScreenShotLock pairs getVideoScreenshotExt with handleGetScreenShot.
     */
    private final Object mStartLock = new Object();
    private final Object mQuitLock = new Object();
    private final Object mScreenShotLock = new Object();
    private Bitmap mBackgroundBitmap = null;
    /**
     * Canvas locked from the holder during a vsync draw; kept in a field so deInit can still post
     * it if a draw was cut short.
     */
    Canvas mDrawCanvas = null;
    /**
     * vsyncT and vsyncCnt only feed the 6000 ms vsync log; index counts vsyncs so that only even
     * ones draw.
     */
    long vsyncT = 0;
    long vsyncCnt = 0;
    long index = 0;
    /**
     * Message codes for RenderHandler; MSG_QUIT is public and is handled before the view reference
     * is resolved.
     */
    public static final int MSG_QUIT = 0;
    private static final int MSG_SURFACE_REDRAWNEEDED = 1;
    private static final int MSG_SURFACE_CREATED = 2;
    private static final int MSG_SURFACE_CHANGED = 3;
    private static final int MSG_SURFACE_DESTROYED = 4;
    private static final int MSG_SET_SCALEMODE = 5;
    private static final int MSG_GET_SCREENSHOT = 6;
    private static final int MSG_SET_PLAYLISTENER = 7;
    private static final int MSG_LINKTOSTREAM = 8;
    private static final int MSG_UNLINKTOSTREAM = 9;
    private static final int MSG_SET_ORIENTATION = 10;
    private static final int MSG_VSYNC_ARRIVED = 11;
    private static final int MSG_LINKTOSTREAMEXT = 12;
    private static final int MSG_UNLINKTOSTREAMEXT = 13;

    /**
     * Every per-slot array below has mTotalVideoCnt entries and is indexed by videoIndex; mRowCnt
     * and mColCnt are set only by the grid constructor.
     */
    private int mRowCnt;
    private int mColCnt;
    private int mTotalVideoCnt;
    /**
     * mCurTime, mLastTime and mRenderCnt together measure the render frame rate over windows of at
     * least 1000 ticks.
     */
    private long []mCurTime;
    private long []mLastTime;
    private VideoPosition[] mDrawPosition;
    VideoConstant.ScaleMode mScaleMode[];
    /**
     * mFirstFrameSeeFlag makes the first-frame latency report fire once per slot;
     * mFirstFrameArrivedTime is the start of that latency, stamped when createByteBuffer allocates
     * a new buffer.
     */
    private boolean mFirstFrameSeeFlag[];
    private long mFirstFrameArrivedTime[];
    private ByteBuffer[] bmpByteBuffer;
    private Bitmap[] drawBmp;
    /**
     * Native view handle per slot, returned by CreateView and passed to every native call; entries
     * are zero when the library is not loaded, and the array is null after deInit.
     */
    private long[] context;
    /**
     * Set by linkToVideo and reset to -1 by unlinkFromVideo; handleOnVsyncArrived skips slots
     * whose stream id is -1.
     */
    private long[] mStreamId;
    private long[] mGroupId;
    private int[] mRenderCnt;
    /**
     * Number of bitmap columns that are shown for each slot, as reported by drawCanvas.
     */
    private int picRealWidth[];
    /**
     * Set by drawCanvas and cleared after the slot is visited on a drawing vsync, so the
     * frame-rate counters only count draws that follow a reported frame.
     */
    private boolean mFrameArrived[];
    private int mViewWidth;
    private int mViewHeight;
    private long[] mLastStatisticsTime;
    /**
     * handleVsync sets mFrameRendered; newRenderFrameArrived counts a miss when the flag is still
     * false at the next frame and then clears it. Atomics keep those two updates consistent.
     */
    private AtomicInteger[] mMissRenderFrameCount;
    private AtomicBoolean[] mFrameRendered;
    /**
     * mBackgroundSrc covers the whole background bitmap; mBackgroundDst is where it is drawn, or
     * the full canvas when it is null.
     */
    private Rect mBackgroundSrc;
    private VideoPosition mBackgroundPosition;
    private Rect mBackgroundDst;
    private Object[] mLock;

    /**
     * Starts the render thread without allocating any per-slot array, so mTotalVideoCnt stays 0
     * and init creates no native views; needHook is not used, since run always calls init with
     * true.
     */
    public YVideoViewMultiVideo(Context context, boolean needHook) {
        super(context.getApplicationContext());
        initThread();
    }

    public YVideoViewMultiVideo(Context context, AttributeSet attrs) {
        super(context.getApplicationContext(), attrs);
        initThread();
    }
    /**
     * Copies every slot position and the background position from params, so later changes to
     * params do not move the drawing.
     */
    public YVideoViewMultiVideo (Context context, YMultiVideoViewParams params) {
        super(context.getApplicationContext());
        mTotalVideoCnt = params.mTotalVideoCnt;
        mDrawPosition = new VideoPosition[mTotalVideoCnt];
        bmpByteBuffer = new ByteBuffer[mTotalVideoCnt];
        drawBmp = new Bitmap[mTotalVideoCnt];
        this.context = new long[mTotalVideoCnt];
        mStreamId = new long[mTotalVideoCnt];
        mGroupId = new long[mTotalVideoCnt];
        mRenderCnt = new int[mTotalVideoCnt];
        picRealWidth = new int[mTotalVideoCnt];
        mFrameArrived = new boolean[mTotalVideoCnt];
        // A view that has not been laid out yet reports 0 here; the real size arrives later in
        // handleSurfaceChanged.
        mViewWidth = getWidth();
        mViewHeight = getHeight();
        mCurTime = new long[mTotalVideoCnt];
        mLastTime = new long[mTotalVideoCnt];
        mFirstFrameSeeFlag = new boolean[mTotalVideoCnt];
        mFirstFrameArrivedTime = new long[mTotalVideoCnt];
        mLastStatisticsTime = new long[mTotalVideoCnt];
        mMissRenderFrameCount = new AtomicInteger[mTotalVideoCnt];
        mFrameRendered = new AtomicBoolean[mTotalVideoCnt];
        mScaleMode = new VideoConstant.ScaleMode[mTotalVideoCnt];
        for (int i = 0; i < mTotalVideoCnt; i++) {
            mDrawPosition[i] = new VideoPosition();
            // Each slot gets its own VideoPosition copy because drawCanvas and
            // handleSurfaceChanged later mutate these objects in place.
            YMultiVideoViewParams.clonePosition(params.mDrawPosition[i], mDrawPosition[i]);
            mCurTime[i] = 0;
            mLastTime[i] = 0;
            mScaleMode[i] = VideoConstant.ScaleMode.AspectFit;
            mFirstFrameSeeFlag[i] = false;
            mFirstFrameArrivedTime[i] = 0;
            mLastStatisticsTime[i] = 0;
            mMissRenderFrameCount[i] = new AtomicInteger(0);
            mFrameRendered[i] = new AtomicBoolean(false);
        }
        mBackgroundBitmap = params.background;
        // With no background bitmap mBackgroundSrc stays null, and handleOnVsyncArrived never
        // draws a background.
        if (mBackgroundBitmap != null) {
            mBackgroundSrc = new Rect(0, 0, mBackgroundBitmap.getWidth(), mBackgroundBitmap.getHeight());
        }
        mBackgroundPosition = new VideoPosition();
        YMultiVideoViewParams.clonePosition(params.backgroudPosition, mBackgroundPosition);
        mBackgroundDst = new Rect(mBackgroundPosition.mX,
                                  mBackgroundPosition.mY,
                                  mBackgroundPosition.mX + mBackgroundPosition.mWidth,
                                  mBackgroundPosition.mY + mBackgroundPosition.mHeight);
        YMFLog.info(TAG, "YVideoViewMultiVideo : mBackgroundSrc " + mBackgroundSrc + "-> mBackgroundDst " + mBackgroundDst.toString());
        // Reports the initial slot and background layout to StateMonitor before any surface
        // exists.
        StateMonitor.NotifyMultiVideoOriginPosition(mDrawPosition, mBackgroundPosition);
        // The thread is started last so that run's init sees the arrays and positions filled in
        // above.
        initThread();

    }
    /**
     * Builds an even grid of rowCnt * colCnt slots; for example 2 by 3 gives 6 slots, each
     * defaulting to AspectFit.
     */
    public YVideoViewMultiVideo(Context context, int rowCnt, int colCnt, Bitmap bmp) {
        super(context.getApplicationContext());
        mRowCnt = rowCnt;
        mColCnt = colCnt;
        mTotalVideoCnt = mRowCnt * mColCnt;
        mCurTime = new long[mTotalVideoCnt];
        mLastTime = new long[mTotalVideoCnt];
        mDrawPosition = new VideoPosition[mTotalVideoCnt];
        mScaleMode = new VideoConstant.ScaleMode[mTotalVideoCnt];
        mFirstFrameSeeFlag = new boolean[mTotalVideoCnt];
        mFirstFrameArrivedTime = new long[mTotalVideoCnt];
        mLastStatisticsTime = new long[mTotalVideoCnt];
        mMissRenderFrameCount = new AtomicInteger[mTotalVideoCnt];
        mFrameRendered = new AtomicBoolean[mTotalVideoCnt];
        for (int i = 0; i < mTotalVideoCnt; i++) {
            mDrawPosition[i] = new VideoPosition();
            mCurTime[i] = 0;
            mLastTime[i] = 0;
            mScaleMode[i] = VideoConstant.ScaleMode.AspectFit;
            mFirstFrameSeeFlag[i] = false;
            mFirstFrameArrivedTime[i] = 0;
            mLastStatisticsTime[i] = 0;
            mMissRenderFrameCount[i] = new AtomicInteger(0);
            mFrameRendered[i] = new AtomicBoolean(false);
        }
        bmpByteBuffer = new ByteBuffer[mTotalVideoCnt];
        drawBmp = new Bitmap[mTotalVideoCnt];
        this.context = new long[mTotalVideoCnt];
        mStreamId = new long[mTotalVideoCnt];
        mGroupId = new long[mTotalVideoCnt];
        mRenderCnt = new int[mTotalVideoCnt];
        picRealWidth = new int[mTotalVideoCnt];
        mFrameArrived = new boolean[mTotalVideoCnt];
        mViewWidth = getWidth();
        mViewHeight = getHeight();
        // mViewWidth and mViewHeight are still the pre-layout size here, so every cell computed
        // now has the size that division yields, e.g. 0 / 2 = 0.
        updateVideoPosition();
        mBackgroundBitmap = bmp;
        initThread();
    }

    @Override
    public void run() {
        try {
            Looper.prepare();
            // We can't create this until after the thread is running, so that
            // the Handler created by the render thread is bound to the correct
            // Looper.
            mHandler = new RenderHandler(this);

            // Runs on the render thread, so CreateView, the holder callback registration and the
            // vsync registration all happen here before mReady lets messages in.
            init(null, true);
            mReady.set(true);
            YMFLog.info(this, "[Render]YVideoViewMultiVideo construct done ");

            // Tell the constructor that we're ready to go.  The presence of the
            // handler makes us ready for messages.
            synchronized (mStartLock) {
                // Wakes initThread, which is waiting at most 100 ms on this lock.
                mStartLock.notifyAll();
            }

            // Blocks, dispatching messages, until MSG_QUIT makes the looper quit.
            Looper.loop();
            mReady.set(false);
        } catch (Throwable e) {
            YMFLog.error(this, "[Render]YVideoViewMultiVideo end looper throwable " + e.getMessage());
        } finally {
            YMFLog.info(this, "[Render]YVideoViewMultiVideo end ");

            // unregister listeners and release resources
            try {
                // Sits in finally so native views and bitmaps are released even when the loop
                // ended with a throwable.
                deInit();
            } catch (Throwable e) {
                YMFLog.error(this, "[Render]YVideoViewMultiVideo throwable " + e.getMessage());
            } finally {
                // Always notifies, even if deInit threw, so release is not left waiting its full
                // 500 ms.
                synchronized (mQuitLock) {
                    mQuitLock.notifyAll();
                }
            }
        }
    }

    /**
     * Returns true as soon as any slot has a reported frame that has not been drawn yet.
     */
    boolean checkFrameArrived() {
        boolean ref =false;
        for (int i = 0; i < mTotalVideoCnt; i++) {
            if (mFrameArrived[i]) {
                ref = true;
                break;
            }
        }
        return ref;
    }
    /**
     * Runs on the render thread. With 60 vsyncs a second, only the 30 even-numbered ones lock the
     * canvas and draw.
     */
    public void handleOnVsyncArrived(long timeStampNanos) {
        vsyncCnt++;
        long nowT = System.currentTimeMillis();
        if (nowT - vsyncT > 6000) {
            vsyncT = nowT;
            YMFLog.debug(this, "[Render]YVideoViewMultiVideo vsync count in 6 seconds " + vsyncCnt);
            vsyncCnt = 0;
        }
        index++;
        if (index % 2 == 0) {
            // The background is drawn first, so every slot is painted over it.
            mDrawCanvas = this.getHolder().lockCanvas();
            if (mDrawCanvas != null && mBackgroundBitmap != null) {
                mDrawCanvas.drawBitmap(mBackgroundBitmap, mBackgroundSrc,
                        mBackgroundDst != null ? mBackgroundDst : new Rect(0, 0, mDrawCanvas.getWidth(), mDrawCanvas.getHeight()), null);
            }
            // Slots never linked keep a stream id of 0, not -1, so they still reach handleVsync,
            // which returns early while they have no buffer or bitmap.
            for (int i = 0; i < mTotalVideoCnt; i++) {
                // Each slot is drawn under the view's monitor, the same one drawCanvas and
                // linkToVideo hold. A slot's rectangle, width and stream id therefore cannot
                // change part-way through its draw.
                synchronized (this) {
                    if (mStreamId[i] != -1) {
                        handleVsync(i, mDrawCanvas);
                        // Cleared even when the canvas was null and nothing was drawn, so a frame
                        // reported during a failed lock is not counted later.
                        mFrameArrived[i] = false;
                    }
                }
            }
            if (mDrawCanvas != null) {
                this.getHolder().unlockCanvasAndPost(mDrawCanvas);
                mDrawCanvas = null;
            }
        }

    }
    /**
     * Splits the view evenly: cell width is mViewWidth / mRowCnt and cell height is mViewHeight /
     * mColCnt. Index j * mRowCnt + i runs left to right, then top to bottom. Example: 1280x720
     * with 2 and 2 gives 640x360 cells, and index 3 lands at (640, 360).
     */
    public void updateVideoPosition() {
        int width = mViewWidth / mRowCnt;
        int height = mViewHeight / mColCnt;
        int x = 0;
        int y = 0;
        int index = 0;
        YMFLog.info(TAG,"updateVideoPosition mViewWidth " + mViewWidth +
                " mViewHeight " + mViewHeight +
                " x " + x +
                " y " + y +
                " width " + width +
                " height " + height);
        for (int j = 0; j < mColCnt; j++) {
            x = 0;
            for (int i = 0; i < mRowCnt; i++) {
                index = j * mRowCnt + i;
                mDrawPosition[index].mIndex = index;
                mDrawPosition[index].mX = x;
                mDrawPosition[index].mY = y;
                mDrawPosition[index].mWidth = width;
                mDrawPosition[index].mHeight = height;
                YMFLog.info(TAG,"updateVideoPosition videoIndex " + index +
                        " x " + mDrawPosition[index].mX +
                        " y " + mDrawPosition[index].mY +
                        " w " + mDrawPosition[index].mWidth +
                        " h " + mDrawPosition[index].mHeight);
                x = x + width;
            }
            y = y + height;
        }
    }

    @Override
    public void stopRender() { }

    private native int LinkToVideoStream(long context, long groupid, long rtpStreamId);
    private native void ReleaseView(long context);
    private native long CreateView(int width, int height, int videoIndex, boolean needHook);
    private native void ChangeFrame(long context, int left, int top, int right, int bottom);
    private native void ChangeSurface(long context, Object jObject);
    private native void SetSurfaceState(long context, int state);
    private native boolean IsLinkToVideoStream(long context, long groupid, long rtpStreamId);
    private native int UnlinkFromVideoStream(long context, long groupid, long rtpStreamId);
    private native boolean SetRotageAngle(long context, int rotateAngle);
    private native boolean SetScaleMode(long context, int scaleMode);
    private native boolean SetClearColor(long context, byte r, byte g, byte b);

    public static native int LoadTest();

    /**
     * The thread is started while mStartLock is held, and wait(100) releases that lock so run can
     * acquire it and notify. The constructor returns on that notify or after 100 ms; if the thread
     * is not ready by then, mReady is still false and early requests are dropped.
     */
    private void initThread() {
        mThread = new Thread(this);
        mThread.setName(TAG);
        synchronized (mStartLock) {
            try {
                mThread.start();
                mStartLock.wait(100);
            } catch (Throwable e) {
                YMFLog.error(this, e.getMessage());
            }
        }
    }
    /**
     * When the library is not loaded, handles are zeroed and neither the holder callback nor vsync
     * is registered, so the view never draws. Otherwise each slot gets a native view sized to its
     * position, a PlayNotify is created and the view subscribes to vsync last.
     */
    private void init(Context context, boolean needHook) {
        YYVideoLibMgr inst = YYVideoLibMgr.instance();
        if (!inst.isLibraryLoaded()) {
            YMFLog.error(this, "[call] LoadLibarary failed, YVideoViewMultiVideo.init .");
            for (int i = 0; i < mTotalVideoCnt; i++) {
                if (this.context != null) {
                    this.context[i] = 0;
                }
            }
        }
        else {
            this.getHolder().addCallback(this);
            setFocusable(true);
            // Reached when init runs again after deInit nulled the arrays: init() restarts the
            // thread, run calls here with context null but positions still set, and the arrays are
            // rebuilt.
            if (this.context == null && mDrawPosition != null) {
                this.context = new long[mTotalVideoCnt];
                drawBmp = new Bitmap[mTotalVideoCnt];
                bmpByteBuffer = new ByteBuffer[mTotalVideoCnt];
            }
            for (int i = 0; i < mTotalVideoCnt; i++) {
                if (mDrawPosition != null) {
                    if (mDrawPosition[i] != null && this.context != null) {
                        this.context[i] = CreateView(mDrawPosition[i].mWidth,
                                                     mDrawPosition[i].mHeight,
                                                     i,
                                                     needHook);
                    }
                }
            }
            // A failed PlayNotify leaves playNotify null, and mIsReleased keeps its previous
            // value.
            try {
                playNotify = new PlayNotify();
                playNotify.Init();
                mIsReleased = false;
            } catch (Exception e) {
                YMFLog.error(this, "[call] failed to init notifier");
            }
            for (int i = 0; i < mTotalVideoCnt; i++) {
                if (this.context != null) {
                    YMFLog.info(this, "[call] YVideoViewMultiVideo.init context: %d", this.context[i]);
                }
            }
            VsyncRelay vsyncRelay = VsyncRelay.getInstance();
            vsyncRelay.RegisterVsyncNotifier(this);
        }
    }
    /**
     * Called from VsyncRelay; the timestamp is boxed into the message and cast back to Long in
     * RenderHandler.
     */
    @Override
    public void OnVsyncArrived(long timeStampNanos) {
        if (mReady.get()) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_VSYNC_ARRIVED, timeStampNanos));
        }
    }
    @Override
    public YSpVideoView.ViewType getViewType() {
        return YSpVideoView.ViewType.SFView;
    }
    /**
     * Applies to slot 0 only. It returns true whether or not the message was posted, and before
     * the native result is known.
     */
    @Override
    public boolean setScaleMode(VideoConstant.ScaleMode scaleMode){
        if (mReady.get()) {
            ScaleModeInfo sinfo = new ScaleModeInfo(scaleMode, 0);
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_SCALEMODE, sinfo));
        }
        return  true;
    }
    @Override
    public boolean setScaleModeEx(int videoIndex, VideoConstant.ScaleMode scaleMode) {
        if (mReady.get()) {
            ScaleModeInfo sinfo = new ScaleModeInfo(scaleMode, videoIndex);
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_SCALEMODE, sinfo));
        }
        return true;
    }
    /**
     * Stores the mode for the getters before the native call, so mScaleMode changes even when the
     * mode matches none of the branches and the result stays false.
     */
    public boolean handleSetScaleModeEx(int videoIndex, VideoConstant.ScaleMode scaleMode) {
        boolean ref = false;
        mScaleMode[videoIndex] = scaleMode;
        YMFLog.info(TAG, "handleSetScaleModeEx mScaleMode[ "+ videoIndex + "] scaleMode: " + scaleMode);
        if (scaleMode == VideoConstant.ScaleMode.AspectFit) {
            ref = SetScaleMode(context[videoIndex], 1);
        } else if (scaleMode == VideoConstant.ScaleMode.ClipToBounds) {
            ref = SetScaleMode(context[videoIndex], 2);
        } else if (scaleMode == VideoConstant.ScaleMode.FillParent) {
            ref = SetScaleMode(context[videoIndex], 0);
        }
        return ref;
    }
    /**
     * Reports slot 0's mode as last handled on the render thread; a mode still queued is not
     * reflected yet.
     */
    @Override
    public VideoConstant.ScaleMode getScaleMode() {
        return mScaleMode[0];
    }
    @Override
    public VideoConstant.ScaleMode getScaleModeEx(int videoIndex) {
        return  mScaleMode[videoIndex];
    }
    /**
     * The listener reaches playNotify on the render thread, after messages queued before it.
     */
    @Override
    public void setPlayListner(PlayNotify.PlayListner listener) {
        if (mReady.get()) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_PLAYLISTENER, listener));
        }
    }
    public void handleSetPlayListner(PlayNotify.PlayListner listener) {
        playNotify.setPlayListner(listener);
    }

    /**
     * Links to slot 0.
     */
    @Override
    public void linkToStream(long groupid, long rtpStreamId) {
        linkToStreamExt(groupid, rtpStreamId, 0);
    }
    @Override
    public void linkToStreamExt(long groupid, long rtpStreamId, int videoIndex) {
        // An index at or past the slot count is logged and ignored; no result reaches the caller,
        // since linking completes later on the render thread.
        if (videoIndex >= mTotalVideoCnt) {
            YMFLog.error(TAG, "video Index error : " + videoIndex);
        }
        else {
            YMFLog.info(TAG, " linkToStreamExt streamID " + rtpStreamId + " videoIndex " + videoIndex);
            StreamInfo info = new StreamInfo();
            info.userGroupId = groupid;
            info.streamId = rtpStreamId;
            info.videoIndex = videoIndex;
            if (mReady.get()) {
                mHandler.sendMessage(mHandler.obtainMessage(MSG_LINKTOSTREAMEXT, info));
            }
        }
    }
    /**
     * Render-thread side of linkToStreamExt.
     */
    public void handleLinktoStreamExt(long groupid, long rtpStreamId, int videoIndex) {
            linkToVideo(groupid, rtpStreamId, videoIndex);
    }
    @Override
    public void unLinkFromStream(long groupid, long rtpStreamId) {
        // Unlinks slot 0.
        unLinkFromStreamExt(groupid, rtpStreamId, 0);
    }

    @Override
    public void unLinkFromStream() {
    }

    @Override
    public void unLinkFromStreamExt(long groupid, long rtpStreamId, int videoIndex) {
        // Same index check as linkToStreamExt; the unlink itself happens later on the render
        // thread.
        if (videoIndex >= mTotalVideoCnt) {
            YMFLog.error(TAG, "video Index error : " + videoIndex);
        }
        else {
            YMFLog.info(TAG, " unLinkFromStreamExt streamID " + rtpStreamId + " videoIndex " + videoIndex);
            StreamInfo info = new StreamInfo();
            info.userGroupId = groupid;
            info.streamId = rtpStreamId;
            info.videoIndex = videoIndex;
            if (mReady.get()) {
                mHandler.sendMessage(mHandler.obtainMessage(MSG_UNLINKTOSTREAMEXT, info));
            }
        }

    }
    /**
     * Render-thread side of unLinkFromStreamExt.
     */
    public void handleUnlinkFromStreamExt(long groupid, long rtpStreamId, int videoIndex) {
            unlinkFromVideo(groupid, rtpStreamId, videoIndex);
    }

    /**
     * Starts a new render thread when none exists, which is the case after deInit cleared mThread.
     */
    @Override
    public void init() {
        if (mThread == null) {
            initThread();
        }
    }

    /**
     * The holder callback is removed first so no surface messages are queued during shutdown.
     * mQuitLock is held while MSG_QUIT is sent, so run's notify cannot happen before this wait
     * starts; the wait gives up after 500 ms.
     */
    @Override
    public void release() {
        getHolder().removeCallback(this);
        if (mReady.get()) {
            synchronized (mQuitLock) {
                try {
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_QUIT));
                    mQuitLock.wait(500);
                    YMFLog.info(this, "[Render]YVideoViewMultiVideo Quit");
                } catch (Throwable e) {
                    YMFLog.error(this, "[Render]YVideoViewMultiVideo Quit throwable " + e.getMessage());
                }
            }
        }
    }
    /**
     * Runs on the render thread after the loop ends. It releases the notifier, recycles every
     * bitmap, releases every native view and nulls the arrays. The finally block always
     * unsubscribes from vsync, posts any canvas still locked and clears mThread so init() can
     * start again.
     */
    public void deInit() {
        YYVideoLibMgr inst = YYVideoLibMgr.instance();
        if (!inst.isLibraryLoaded()) {
            YMFLog.error(this, "[call] LoadLibarary failed, YVideoViewMultiVideo.deInit");
            for (int i = 0; i < mTotalVideoCnt; i++) {
                if (context != null) {
                    context[i] = 0;
                }
            }
        }
        else {
            for (int i = 0; i < mTotalVideoCnt; i++) {
                if (this.context != null) {
                    YMFLog.info(this, "[call] YVideoViewMultiVideo.release context: %d", this.context[i]);
                }
            }

            try {
                // Marked released before the notifier is torn down, so isReleased reports true
                // even if Release throws.
                mIsReleased = true;
                if(playNotify != null) {
                    playNotify.Release();
                    playNotify = null;
                }
            } catch (Exception e) {
                if(e != null) {
                    YMFLog.error(this, e.getMessage());
                }
            }
            try {
                this.getHolder().removeCallback(this);
                for (int i = 0; i < mTotalVideoCnt; i++) {
                    if (drawBmp != null && drawBmp[i] != null)
                    {
                        // Recycled here on the render thread, the only thread shown drawing these
                        // bitmaps.
                        drawBmp[i].recycle();
                        drawBmp[i] = null;
                    }
                    if (bmpByteBuffer != null) {
                        bmpByteBuffer[i] = null;
                    }

                    if(context != null)
                    {
                        // Zeroing the handle after release leaves no stale value in the array.
                        ReleaseView(context[i]);
                        context[i] = 0;
                    }
                }
                drawBmp = null;
                bmpByteBuffer = null;
                context = null;
            }
            finally {
                VsyncRelay vsyncRelay = VsyncRelay.getInstance();
                vsyncRelay.UnRegisterVsyncNotifier(this);
                if (mDrawCanvas != null) {
                    this.getHolder().unlockCanvasAndPost(mDrawCanvas);
                    mDrawCanvas = null;
                }
                mThread = null;
            }
        }
    }
    @Override
    public void onPause() { }
    @Override
    public void onResume() { }
    @Override
    public void setOrientation(OrientationType orientation,
            int degree, boolean isFlip) { }

    @Override
    public void onParentSizeChanged(int w, int h) { }

    @Override
    public boolean isReleased() {
        return mIsReleased;
    }

    @Override
    public YYRenderFrameBuffer getRenderFrameBuffer() {
        return null;
    }

    @Override
    public void setVrStream(boolean vrStream) { }

    /**
     * Handle of slot 0.
     */
    public long getViewContext() {
        return this.context[0];
    }
    /**
     * Synchronous, on the caller's thread: applies the same native code to every slot. It does not
     * update mScaleMode, and returns true whenever the library is loaded, whatever the native
     * calls return.
     */
    public boolean setScaleMode(int scaleMode) {
        boolean ref = false;
        YYVideoLibMgr inst = YYVideoLibMgr.instance();
        if (!inst.isLibraryLoaded())
        {
            YMFLog.error(this, "[call] LoadLibarary failed, YVideoViewMultiVideo.setScaleMode, mode %d", scaleMode);
        }
        else {
            YMFLog.info(this, "[call] YVideoViewMultiVideo.setScaleMode, mode %d", scaleMode);
            for (int i = 0; i < mTotalVideoCnt; i++) {
                SetScaleMode(context[i], scaleMode);
            }
            ref = true;
        }
        return ref;
    }

    /**
     * Synchronous, like setScaleMode(int): every slot gets the same angle code, and the result
     * only reflects whether the library is loaded.
     */
    public boolean setRotateAngle(int rotateAngle) {
        boolean ref = false;
        YYVideoLibMgr inst = YYVideoLibMgr.instance();
        if (!inst.isLibraryLoaded()) {
            YMFLog.error(this, "[call] LoadLibarary failed, YVideoViewMultiVideo.setRotateAngle, rotateAngle %d", rotateAngle);
        }
        else {
            YMFLog.info(this, "[call] YVideoViewMultiVideo.setRotateAngle, rotateAngle %d", rotateAngle);
            for (int i = 0; i < mTotalVideoCnt; i++) {
                SetRotageAngle(context[i], rotateAngle);
            }
            ref = true;
        }
        return ref;
    }
    /**
     * Splits the ARGB int into red, green and blue bytes and drops alpha; for example 0xFF336699
     * sends 0x33, 0x66 and 0x99 to every slot.
     */
    public boolean setClearColor(int backgroundColor) {
        boolean ref = false;
        YYVideoLibMgr inst = YYVideoLibMgr.instance();
        if (!inst.isLibraryLoaded())
        {
            YMFLog.error(this, "[call] LoadLibarary failed, YVideoViewMultiVideo.setClearColor, color %d", backgroundColor);
        }
        else {
            YMFLog.error(this, "[call] YVideoViewMultiVideo setClearColor, color %d", backgroundColor);
            bgColor = backgroundColor;
            for (int i = 0; i < mTotalVideoCnt; i++) {
                SetClearColor(context[i], (byte) Color.red(backgroundColor), (byte) Color.green(backgroundColor), (byte) Color.blue(backgroundColor));
            }
            ref = true;
        }

        return ref;
    }

    /**
     * Holds the view's monitor, like the vsync drawing, so a slot never switches stream in the
     * middle of its draw. The ids are stored before the native call, so vsync treats the slot as
     * linked even when that call fails; the return value is true only when it returns 0.
     */
    public boolean linkToVideo(long groupid, long rtpStreamId, int videoIndex) {
        synchronized(this) {
            boolean ref = false;
            YYVideoLibMgr inst = YYVideoLibMgr.instance();
            if (!inst.isLibraryLoaded())
            {
                YMFLog.error(this, "[call] LoadLibarary failed, YVideoViewMultiVideo.linkToVideo groupId %d %d, streamId %d %d, context %d", groupid >> 32, groupid & 0xFFFFFFFF, rtpStreamId >> 32, rtpStreamId & 0xFFFFFFFF, context[videoIndex]);
            }
            else {
                mGroupId[videoIndex] = groupid;
                mStreamId[videoIndex] = rtpStreamId;
                int res = LinkToVideoStream(context[videoIndex], groupid, rtpStreamId);
                YMFLog.info(this, "[call] YVideoViewMultiVideo.linkFromVideo groupId %d %d, streamId %d %d, res %d, context %d", groupid >> 32, groupid & 0xFFFFFFFF, rtpStreamId >> 32, rtpStreamId & 0xFFFFFFFF, res, context[videoIndex]);
                // Ends any previous play notification before pointing the notifier at the new ids.
                playNotify.EndPlay(false);
                playNotify.setVideoIds(groupid, rtpStreamId);
                StateMonitor.instance().NotifyAddView(rtpStreamId, videoIndex, VideoConstant.ViewType.NO_GL_VIDEO_VIEW_MULTIVIDEO, "YVideoViewMultiVideo");
                ref = (res == 0) ? true : false;
            }
            return ref;
        }

    }
    /**
     * The ids are reset to -1 after the native unlink, which makes handleOnVsyncArrived stop
     * drawing this slot. The return value is true only when UnlinkFromVideoStream returns 0.
     */
    public boolean unlinkFromVideo(long groupid, long rtpStreamId, int videoIndex) {
        boolean ref = false;
        YYVideoLibMgr inst = YYVideoLibMgr.instance();
        if (!inst.isLibraryLoaded())
        {
            YMFLog.error(this, "[call] LoadLibarary failed, YVideoViewMultiVideo.unlinkFromVideo groupId %d %d, streamId %d %d, context %d", groupid >> 32, groupid & 0xFFFFFFFF, rtpStreamId >> 32, rtpStreamId & 0xFFFFFFFF, context[videoIndex]);
        }
        else {
            StateMonitor.instance().NotifyRemoveView(rtpStreamId);
            int res = UnlinkFromVideoStream(context[videoIndex], groupid, rtpStreamId);
            mGroupId[videoIndex] = -1;
            mStreamId[videoIndex] = -1;
            if(playNotify != null){
                playNotify.EndPlay(true);
            }
            YMFLog.info(this, "[call] YVideoViewMultiVideo.unlinkFromVideo groupId %d %d, streamId %d %d, res %d context %d", groupid >> 32, groupid & 0xFFFFFFFF, rtpStreamId >> 32, rtpStreamId & 0xFFFFFFFF, res, context[videoIndex]);
            ref = (res == 0) ? true : false;
        }
        return ref;
    }

    /**
     * Synchronous query of the slot's native view; it returns false when the library is not
     * loaded.
     */
    public boolean isLinkToVideo(long groupid, long rtpStreamId, int videoIndex) {
        boolean ref = false;
        YYVideoLibMgr inst = YYVideoLibMgr.instance();
        if (!inst.isLibraryLoaded())
        {
            YMFLog.error(this, "[call] LoadLibarary failed, YVideoViewMultiVideo.IsLinkToVideoStream");
        }
        else {
            ref = IsLinkToVideoStream(context[videoIndex], groupid, rtpStreamId);
        }
        return ref;
    }

    /**
     * Surface callbacks arrive on the UI thread and are forwarded to the render thread with the
     * Surface attached.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        YMFLog.info(TAG, "[Render]surface created");
        if (mReady.get()) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SURFACE_CREATED, holder.getSurface()));
        }

    }
    /**
     * Every slot shares the one Surface. All views receive it in the first loop before any is
     * switched to the created state in the second.
     */
    public void handleSurfaceCreated(Surface jSurface) {
        YYVideoLibMgr inst = YYVideoLibMgr.instance();
        if (!inst.isLibraryLoaded())
        {
            YMFLog.error(this, "[call] LoadLibarary failed, YVideoViewMultiVideo.SetSurfaceState, context %d, state %d", this.context[0], kSurfaceCreated);
        }
        else {
            for (int i = 0; i < mTotalVideoCnt; i++) {
                if (this.context != null) {
                    ChangeSurface(this.context[i], jSurface);
                }
            }

            for (int i = 0; i < mTotalVideoCnt; i++) {
                if (this.context != null) {
                    SetSurfaceState(this.context[i], kSurfaceCreated);
                    YMFLog.info(this, "[call] YVideoViewMultiVideo.SetSurfaceState, context %d, state %d", this.context[i], kSurfaceCreated);
                }
            }
        }
    }

    /**
     * Width and height travel in arg1 and arg2, the Surface in obj.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        YMFLog.info(TAG, "[Render]surface changed width height " + width + " " + height);

        if (mReady.get()) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SURFACE_CHANGED, width, height,
                    holder.getSurface()));
        }
    }

    /**
     * Records the real surface size. A single slot whose width and height are both -2 is stretched
     * over the whole surface, for example 1080x1920 becomes (0, 0, 1080, 1920), and the background
     * follows. The grid from updateVideoPosition is not recomputed here. Each slot's x, y, width
     * and height are then sent to its native view.
     */
    public void handleSurfaceChanged(Surface jSurface, int width, int height) {
        YYVideoLibMgr inst = YYVideoLibMgr.instance();
        if (!inst.isLibraryLoaded()) {
            YMFLog.error(this, "[call] LoadLibarary failed, YVideoViewMultiVideo.ChangeFrame");
        }
        else {
            YMFLog.info(this, "[call] YVideoViewMultiVideo.ChangeFrame, width: %d, height: %d ", width, height);
            mViewWidth = width;
            mViewHeight = height;
            if (mTotalVideoCnt == 1 && mDrawPosition[0].mHeight == -2 && mDrawPosition[0].mWidth == -2) {
                mDrawPosition[0].mX = 0;
                mDrawPosition[0].mY = 0;
                mDrawPosition[0].mWidth = width;
                mDrawPosition[0].mHeight = height;
                mBackgroundDst = new Rect(0, 0, width, height);
            }

            StateMonitor.NotifyMultiVideoSurfaceChangePosition(mDrawPosition, mBackgroundPosition);
            for (int i = 0; i < mTotalVideoCnt; i++) {
                ChangeFrame(this.context[i], mDrawPosition[i].mX, mDrawPosition[i].mY, mDrawPosition[i].mWidth, mDrawPosition[i].mHeight);
            }
        }
    }

    /**
     * Forwarded to the render thread; nothing here waits for the native views to see the destroyed
     * state.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        YMFLog.info(TAG, "[Render]surface destroyed");
        if (mReady.get()) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SURFACE_DESTROYED, holder.getSurface()));
        }
    }

    /**
     * Marks every slot's native view destroyed; the Surface argument is not used.
     */
    public void handleSurfaceDestroyed(Surface jSurface) {
        YYVideoLibMgr inst = YYVideoLibMgr.instance();
        if (!inst.isLibraryLoaded())
        {
            YMFLog.error(this, "[call] LoadLibarary failed, YYVideoView.SetSurfaceState, state %d.", kSurfaceDestroyed);
        }
        else {
            for (int i = 0; i < mTotalVideoCnt; i++) {
                SetSurfaceState(this.context[i], kSurfaceDestroyed);
                YMFLog.info(this, "[call] YYVideoView.SetSurfaceState, context: %d state %d.", this.context[i], kSurfaceDestroyed);
            }
        }
    }
    /*
     * Counts frames that were not rendered and
     * reports the render lost rate.
     */
    public void newRenderFrameArrived(int videoIndex) {
        // The first frame for a slot opens its statistics window.
        if (mLastStatisticsTime[videoIndex] == 0) {
            mLastStatisticsTime[videoIndex] = System.currentTimeMillis();
        }

        // No draw happened since the previous frame reached this slot, so that frame counts as
        // missed.
        if (!mFrameRendered[videoIndex].get()) {
            mMissRenderFrameCount[videoIndex].getAndIncrement();
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Missed frames per second over windows of at least 6000 ms: 12 misses in 6000 ms gives 12
        // * 1000 / 6000 = 2.0.
        if (currentTimeMillis - mLastStatisticsTime[videoIndex] >= 6000) {
            float frameLost = (float)(mMissRenderFrameCount[videoIndex].getAndSet(0) * 1000);
            StateMonitor.NotifyRenderLostRate(mStreamId[videoIndex], frameLost / (currentTimeMillis - mLastStatisticsTime[videoIndex]));
            mLastStatisticsTime[videoIndex] = currentTimeMillis;
        }
        // Cleared so the next frame counts as missed unless handleVsync draws this slot in
        // between.
        mFrameRendered[videoIndex].set(false);
    }
    /**
     * Recycles any previous bitmap and drops its buffer, so a fresh buffer follows every existing
     * bitmap. Only 32 (ARGB_8888) and 16 (RGB_565) bits per pixel are accepted; any other value
     * returns null. Allocation failures also return null. picWidth and picHeight are shared by all
     * slots, so the last call wins.
     */
    public ByteBuffer createByteBuffer(int videoIndex, int w, int h, int bitsPerPixel) {
        ByteBuffer ref = null;

        if (drawBmp[videoIndex] != null) {
            drawBmp[videoIndex].recycle();
            drawBmp[videoIndex] = null;
            bmpByteBuffer[videoIndex] = null;
        }
        this.picWidth = w;
        this.picHeight = h;
        if (bitsPerPixel == 32) {
            try {
                drawBmp[videoIndex] = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                YMFLog.error(this, "[call] createBitmap out of memory! YYVideoView.createByteBuffer");
                return ref;
            }
        } else if (bitsPerPixel == 16) {
            try {
                drawBmp[videoIndex] = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
            } catch (OutOfMemoryError e) {
                YMFLog.error(this, "[call] createBitmap out of memory! YYVideoView.createByteBuffer");
                return ref;
            }
        } else {
            return ref;
        }
        if(bmpByteBuffer[videoIndex] == null ) {

            try {
                // One row of pixels per bitmap row: 640x360 at 32 bits is 4 * 640 * 360 = 921600
                // bytes. If allocation fails, the error is logged and null is returned, but the
                // new bitmap is kept.
                bmpByteBuffer[videoIndex] = ByteBuffer.allocateDirect(bitsPerPixel / 8 * w * h);
            } catch (Throwable e) {
                YMFLog.error(this, e.getMessage());
            }
            // The first-frame latency reported by handleVsync is measured from here.
            mFirstFrameArrivedTime[videoIndex] = System.currentTimeMillis();
            ref = bmpByteBuffer[videoIndex];
        }
        else {
            ref = bmpByteBuffer[videoIndex];
        }

        return ref;
    }
    /**
     * mScreenShotLock is held while the request is posted, so the render thread's notify cannot
     * come before this wait; the wait ends after 500 ms at most. On failure, a slot with stream id
     * 0 gets a black RGB_565 bitmap of its slot size. Any other slot yields null.
     */
    @Override
    public Bitmap getVideoScreenshotExt(int videoIndex) {
        Bitmap ss = null;
        ScreenShotInfo sinfo = new ScreenShotInfo();
        sinfo.isSuccess = false;
        sinfo.videoIndex = videoIndex;
        if (mReady.get()) {
            synchronized (mScreenShotLock) {
                mHandler.sendMessage(mHandler.obtainMessage(MSG_GET_SCREENSHOT, sinfo));
                try {
                    mScreenShotLock.wait(500);
                } catch(Throwable e) {
                    YMFLog.info(this, e.getMessage());
                }
            }
        }

        if (sinfo.isSuccess) {
            // The result has the config and size of the slot's drawBmp, built from the pixel
            // buffer the render thread handed back.
            ss = Bitmap.createBitmap(sinfo.width, sinfo.height, sinfo.config);
            if (ss != null){
                ss.copyPixelsFromBuffer(sinfo.pixelBuffer);
            }
            else {
                YMFLog.error(this," Bitmap.createBitmap failed!");
            }

        }
        else {
            if (mStreamId[sinfo.videoIndex] == 0) {
                ss = Bitmap.createBitmap(mDrawPosition[sinfo.videoIndex].mWidth, mDrawPosition[sinfo.videoIndex].mHeight, Bitmap.Config.RGB_565);
                if (ss != null) {
                    ss.eraseColor(Color.BLACK);
                }
                else {
                    YMFLog.error(this," Bitmap.createBitmap failed!");
                }
                YMFLog.info(TAG, "[Render]handleGetVideoScreenshotExt black ");
            }
            else {
                YMFLog.error(this, "[Render]YCustomGLVideoView GetScreenShot something wrong " + mStreamId[sinfo.videoIndex]);
            }
        }

        YMFLog.info(this, "[Render]YVideoViewMultiVideo GetScreenShot isSuccess " + sinfo.isSuccess + " width " + sinfo.width + " height " + sinfo.height);
        return ss;
    }

    /**
     * Message payload for link and unlink requests.
     */
    private static class StreamInfo {
        public long userGroupId;
        public long streamId;
        public int videoIndex;
    }
    /**
     * Filled by handleGetScreenShot on the render thread and read by getVideoScreenshotExt once
     * its wait ends.
     */
    private static class ScreenShotInfo {
        public int width;
        public int height;
        public Buffer pixelBuffer;
        public Bitmap.Config config;
        public boolean isSuccess;
        public int videoIndex;
    }
    /**
     * Message payload carrying a scale mode and the slot it applies to.
     */
    private class ScaleModeInfo {
        public VideoConstant.ScaleMode mode;
        public int videoIndex;
        public ScaleModeInfo(VideoConstant.ScaleMode scaleMode, int index) {
            mode = scaleMode;
            videoIndex = index;
        }
    }
    /**
     * Succeeds only when the index is in range, the slot has a stream id other than 0 and both its
     * bitmap and buffer exist. Any throwable leaves isSuccess false. The finally block always
     * notifies, so the waiting caller returns at once instead of after 500 ms.
     */
    private void handleGetScreenShot(ScreenShotInfo sinfo) {
        try {
            sinfo.isSuccess = false;
            if (sinfo.videoIndex < mTotalVideoCnt &&
                    drawBmp != null &&
                    bmpByteBuffer != null &&
                    mStreamId[sinfo.videoIndex] != 0 &&
                    drawBmp[sinfo.videoIndex] != null &&
                    bmpByteBuffer[sinfo.videoIndex] != null) {
                sinfo.height = drawBmp[sinfo.videoIndex].getHeight();
                sinfo.width = drawBmp[sinfo.videoIndex].getWidth();
                sinfo.config = drawBmp[sinfo.videoIndex].getConfig();
                // The result shares the slot buffer's backing array rather than copying it.
                sinfo.pixelBuffer = ByteBuffer.wrap(bmpByteBuffer[sinfo.videoIndex].array());
                sinfo.isSuccess = true;
            }
        } catch (Throwable e) {
            YMFLog.error(this, "[Render]YVideoViewMultiVideo handleGetScreenShot throwable " + e.getMessage());
        } finally {
            synchronized (mScreenShotLock) {
                mScreenShotLock.notifyAll();
            }
        }
    }
    @Override
    public Bitmap getVideoScreenshot() {
        return getVideoScreenshotExt(0);
    }
    /**
     * Records a new frame and its slot rectangle under the view's monitor; the actual draw waits
     * for the next even vsync. These values replace positions set by the constructors or
     * handleSurfaceChanged.
     */
    public void drawCanvas(int videoIndex, int left, int top, int width, int height, int realWidth) {
        synchronized (this) {
            mFrameArrived[videoIndex] = true;
            picRealWidth[videoIndex] = realWidth;
            mDrawPosition[videoIndex].mX = left;
            mDrawPosition[videoIndex].mY = top;
            mDrawPosition[videoIndex].mWidth = width;
            mDrawPosition[videoIndex].mHeight = height;
        }

    }
    /**
     * The whole buffer is copied from position 0 into the bitmap, so its contents must match the
     * bitmap's pixel format and size. Frames count towards the render rate only when drawCanvas
     * flagged them. After the first draw the elapsed time is reported once every 1000 ticks; 15
     * draws in that time reports 15.
     */
    public void handleVsync(int videoIndex, Canvas dstCanvas) {
        if (dstCanvas != null && videoIndex < mTotalVideoCnt) {
            if (bmpByteBuffer[videoIndex] != null && drawBmp[videoIndex] != null) {
                if (!drawBmp[videoIndex].isRecycled()) {
                    // The source width is picRealWidth, so only that many columns of the bitmap
                    // are shown. The height is the height of the slot's own bitmap.
                    Rect src = new Rect(0, 0, picRealWidth[videoIndex], drawBmp[videoIndex].getHeight());
                    RectF dst = new RectF(mDrawPosition[videoIndex].mX,
                            mDrawPosition[videoIndex].mY,
                            mDrawPosition[videoIndex].mX + mDrawPosition[videoIndex].mWidth,
                            mDrawPosition[videoIndex].mY + mDrawPosition[videoIndex].mHeight);

                    try {
                        // copyPixelsFromBuffer reads from the buffer's current position, so
                        // without rewinding a second draw would start past the data.
                        bmpByteBuffer[videoIndex].rewind();
                        drawBmp[videoIndex].copyPixelsFromBuffer(bmpByteBuffer[videoIndex]);
                        playNotify.DrawNotify();
                        if (!mFirstFrameSeeFlag[videoIndex]) {
                            YYVideoLibMgr.instance().
                            onFirstFrameSeeNotify(
                                    mGroupId[videoIndex],
                                    mStreamId[videoIndex],
                                    System.currentTimeMillis() - mFirstFrameArrivedTime[videoIndex]);
                            mFirstFrameSeeFlag[videoIndex] = true;
                        }
                        // Rotates only when the frame's orientation differs from the canvas's, for
                        // example a portrait frame on a landscape canvas. The rectangle is
                        // refitted first, then the canvas is turned 90 degrees about its centre.
                        if (mAutoOrientation &&
                                ((picRealWidth[videoIndex] < drawBmp[videoIndex].getHeight()) != (dstCanvas.getWidth() < dstCanvas.getHeight()))) {
                            caculateNewRenderDstRect(dst);
                            dstCanvas.rotate(90, (dst.left + dst.right) / 2, (dst.top + dst.bottom) / 2);
                        }

                        dstCanvas.drawBitmap(drawBmp[videoIndex], src, dst, null);

                        if(mFrameArrived[videoIndex]) {
                            mRenderCnt[videoIndex]++;
                            mCurTime[videoIndex] = TimeUtil.getTickCountLong();
                            if (mLastTime[videoIndex] == 0) {
                                mLastTime[videoIndex] = mCurTime[videoIndex];
                                // The first counted draw for a slot is reported as its first
                                // rendered frame and starts the rate window.
                                StateMonitor.NotifyFirstFrameRendered(mStreamId[videoIndex]);
                            }
                            if (mCurTime[videoIndex] - mLastTime[videoIndex] >= 1000) {
                                StateMonitor.instance().NotifyRenderFrameRate(
                                    mStreamId[videoIndex], mRenderCnt[videoIndex]);
                                mLastTime[videoIndex] = mCurTime[videoIndex];
                                mRenderCnt[videoIndex] = 0;
                            }
                        }
                        // Set for every successful draw, counted or not, so newRenderFrameArrived
                        // does not count this frame as missed.
                        mFrameRendered[videoIndex].set(true);

                    }  catch(Throwable e) {
                        YMFLog.error(this, e.getMessage());
                    }
                }
            }
        } else {
            YMFLog.error(this, "[call] Invalid parameter!");
        }
    }
    /**
     * Refits a rectangle that is about to be rotated 90 degrees so that, once turned, it fits and
     * is centred in the view with its aspect ratio kept. For a 1080x1920 view and a 1920x1080
     * rectangle, both ratios are 1.0. That gives a 1920x1080 rectangle at (-420, 420), which after
     * rotation fills 1080x1920 exactly.
     */
    private void caculateNewRenderDstRect(RectF dst) {
        float renderHeight = (dst.bottom - dst.top);
        float renderWidth = (dst.right - dst.left);
        float windowWidth = getWidth();
        float windowHeight = getHeight();
        float windowIsHeight = renderHeight / windowWidth;
        float windowIsWidth = renderWidth / windowHeight;
        float drawWidth;
        float drawHeight;
        // The ratios compare how well height fits view width and width fits view height; the
        // tighter one decides which side of the rotated result touches the view's edge.
        if (windowIsHeight >= windowIsWidth) {
            drawWidth = renderWidth / windowIsHeight;
            drawHeight = windowWidth;
        }
        else {
            drawWidth = windowHeight;
            drawHeight = renderHeight / windowIsWidth;
        }
        float newLeft = ((windowWidth - drawWidth) / 2);
        float newTop = ((windowHeight - drawHeight) / 2);
        dst.left = newLeft;
        dst.right = newLeft + drawWidth;
        dst.top = newTop;
        dst.bottom = newTop + drawHeight;
    }

    @Override
    public void setVideoInfoCallback(IVideoInfoCallback callback) {
        mVideoInfoCallback = callback;
    }

    @Override
    public YspVideoViewInfo getVideoViewInfo(long streamId) {
        return null;
    }
    /**
     * Holds the view weakly, so messages still queued do not keep a detached view alive.
     */
    private static class RenderHandler extends Handler {
        private WeakReference<YVideoViewMultiVideo> mWeakWay;

        public RenderHandler(YVideoViewMultiVideo
                           YVideoViewMultiVideo) {
            mWeakWay = new WeakReference<YVideoViewMultiVideo>(YVideoViewMultiVideo);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            // Handled before the weak reference is read, so the looper quits even when the view
            // has already been collected; queued messages are then dropped, so no vsync work runs
            // after quit.
            if (what == MSG_QUIT) {
                Looper looper = Looper.myLooper();
                if (looper != null) {
                    looper.quit();
                    removeCallbacksAndMessages(null);
                }
                return;
            }

            YVideoViewMultiVideo render = mWeakWay.get();
            if (render == null) {
                YMFLog.warn(TAG, "[Render]YVideoViewMultiVideo RenderHandler.handleMessage: MultiVideoRender is null");
                return;
            }

            switch (what) {
            case MSG_VSYNC_ARRIVED:
                 // The timestamp was boxed by OnVsyncArrived and is unboxed here.
                 render.handleOnVsyncArrived((Long)msg.obj);
                 break;
            case MSG_SURFACE_REDRAWNEEDED:
                break;
            case MSG_SURFACE_CREATED:
                render.handleSurfaceCreated((Surface)msg.obj);
                break;
            case MSG_SURFACE_CHANGED:
                // arg1 carries the width and arg2 the height, as packed by surfaceChanged.
                render.handleSurfaceChanged((Surface)msg.obj, msg.arg1, msg.arg2);
                break;
            case MSG_SURFACE_DESTROYED:
                render.handleSurfaceDestroyed((Surface)msg.obj);
                break;
            case MSG_SET_SCALEMODE:
                ScaleModeInfo sinfo = (ScaleModeInfo)msg.obj;
                render.handleSetScaleModeEx(sinfo.videoIndex,sinfo.mode);
                break;
            case MSG_GET_SCREENSHOT:
                    render.handleGetScreenShot((ScreenShotInfo) msg.obj);
                break;
            case MSG_SET_PLAYLISTENER:
                render.handleSetPlayListner((PlayNotify.PlayListner)msg.obj);
                break;
            case MSG_LINKTOSTREAMEXT:
                StreamInfo linktoInfo = (StreamInfo)msg.obj;
                render.handleLinktoStreamExt(
                         linktoInfo.userGroupId,
                         linktoInfo.streamId,
                         linktoInfo.videoIndex);
                break;
            case MSG_UNLINKTOSTREAMEXT:
                StreamInfo unlinktoInfo = (StreamInfo)msg.obj;
                render.handleUnlinkFromStreamExt(
                         unlinktoInfo.userGroupId,
                         unlinktoInfo.streamId,
                         unlinktoInfo.videoIndex);
                break;
            default:
                break;
            }
        }
    }

}
