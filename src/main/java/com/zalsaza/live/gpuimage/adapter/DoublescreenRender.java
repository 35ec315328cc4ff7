/*
 * Drives a camera preview through a GPU filter on a dedicated GL thread, then shows the result on
 * a window surface and can also feed it to a hardware H.264 encoder. Caller-thread methods on
 * DoublescreenRender post messages through RenderHandler, and RenderThread runs them against one
 * EGL context. A surface-available call must come first: it starts the thread, creates the camera
 * OES texture and SurfaceTexture, and hands that texture to the host. Each frame is rendered
 * offscreen at the output size, drawn to the window, and then either drawn to the encoder's input
 * surface or read back and converted to a YUV buffer that getPreviewData copies out.
 */
package com.zalsaza.live.gpuimage.adapter;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;

import com.zalsaza.live.video.CameraClient;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import yy.co.cyberagent.android.gpuimage.Rotation;
import yy.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Public face used from the caller thread; every GL call is forwarded to RenderThread.
 */
public class DoublescreenRender {

    private static final String TAG = "OffscreenRender";

    /**
     * Offscreen output size; setOutPicParm overwrites it with width and height swapped.
     */
    private int mOutWitdh = 480;
    private int mOutHeight = 320;
    /**
     * Image size given to the renderer in doSurfaceReady; setPrevPicSize also stores it swapped.
     */
    private int mPreviewWitdh;
    private int mPreviewHeight;
    private int mCalibrate;
    private RenderThread mRenderThread = null;
    private boolean mIsFrontCam;

    /**
     * Kept here so a filter chosen before the surface exists is still applied when doSurfaceReady
     * runs.
     */
    private GPUImageFilter mCurFilter = new GPUImageFilter();
    /**
     * Created and released on the render thread, but getCameraST reads it from the caller thread.
     */
    private SurfaceTexture mCameraTexture = null;
    private Rotation mRotation = Rotation.NORMAL;

    private int mDegrees;
    /**
     * Kilobits per second; it is multiplied by 1000 before reaching an encoder.
     */
    private int mBitrateKbps = 1000;
    private int mFrameRate = 20;
    /**
     * Held weakly so this renderer does not keep the camera client alive.
     */
    private WeakReference<CameraClient> mWeakHost;
    private Handler mCallerThreadHandler;

    /**
     * Static and shared across instances; it is only cleared here, under mSurfaceLock.
     */
    private static SurfaceTexture mSurfaceTexture = null;
    private static Object mSurfaceLock = new Object();

    /**
     * The orientation becomes mDegrees, which setOutPicParm combines with its own degrees
     * argument.
     */
    public DoublescreenRender(Handler handler, CameraClient host,int orientation) {
        mCallerThreadHandler = handler;
        mWeakHost = new WeakReference<CameraClient>(host);
        mDegrees = orientation;
    }

    /**
     * Blocks until the GL thread is ready, so getHandler cannot throw here; the holder is then
     * handled on that thread.
     */
    public void handleSurfaceAvailable(SurfaceHolder holder, int width, int height) {
        startRenderThread();
        mRenderThread.getHandler().handleSurfaceTextureAvailable(holder, width, height);
    }

    /**
     * The stored fps only takes effect when the next encoder is created; only the bitrate goes to
     * a running encoder.
     */
    public void setBitrate(int bitrary, int fps){
        mBitrateKbps = bitrary;
        mFrameRate = fps;
        if (mRenderThread != null) {
            mRenderThread.getHandler().setEncoderBitrate(bitrary);
        }
    }

    static public void handleSurfaceTextureDestroy() {
        synchronized (mSurfaceLock) {
            mSurfaceTexture = null;
        }
    }

    /**
     * Returns false until the thread exists and until a fresh YUV frame has been produced since
     * the last copy.
     */
    public boolean getPreviewData(byte[] array) {
        if (mRenderThread != null) {
            return mRenderThread.getPreviewData(array);
        }
        return false;
    }

    /**
     * Before the render thread starts, the request is dropped rather than queued.
     */
    public void setRecordingEnabled(boolean enabled, OnHardEncodeWaySyncListener listener){
        if (mRenderThread != null) {
            mRenderThread.getHandler().setRecordingEnabled(enabled, listener);
        }
    }

    /**
     * Runs at most once; waitUntilReady keeps the caller from getting the handler before the
     * looper is set up.
     */
    private void startRenderThread() {
        // 启动opengl绘制线程
        if (mRenderThread == null) {
            mRenderThread = new RenderThread();
            mRenderThread.setName("Offscreen render");
            mRenderThread.start();
            mRenderThread.waitUntilReady();
        }
    }

    /**
     * Called on the render thread once the camera SurfaceTexture and the renderer are set up, so
     * the host can attach the camera.
     */
    public void onGPUTextureSurfaceAvaliable(SurfaceTexture inSurfaceTexture) {
        CameraClient host = mWeakHost.get();
        if (host != null) {
            host.cameraSTReady(inSurfaceTexture);
        }
    }

    public SurfaceTexture getCameraST() {
        return mCameraTexture;
    }

    /**
     * A null filter leaves the current one in place; otherwise it is stored and, if the thread
     * runs, sent for immediate use.
     */
    public void setParm(GPUImageFilter filter, int mirror) {
        if (filter == null) {
            return;
        }

        mCurFilter = filter;
        if (mRenderThread != null) {
            mRenderThread.getHandler().setParm(mCurFilter,mirror);
        }
    }

    /**
     * True makes frameAvailable draw to the encoder input surface; false makes it read pixels back
     * into the YUV buffer instead.
     */
    public void setSurfaceEncodeEnable(boolean enable) {
        if (mRenderThread != null) {
            mRenderThread.getHandler().setSurfaceEncodeEnable(enable);
        }
    }

    // Carries commands from the caller thread to the render thread.
    static private class RenderHandler extends Handler {
        /**
         * Message codes; handleMessage throws for any code not listed here.
         */
        private static final int MSG_SURFACE_AVAIL = 0;
        private static final int MSG_SET_PARM = 1;
        private static final int MSG_DO_FRAME = 2;
        private static final int MSG_SHUTDOWN = 3;
        private static final int MSG_START_REC = 4;
        private static final int MSG_RECORDING_ENABLED = 5;
        private static final int MSG_SURFACEENCODE_ENABLED = 6;
        private static final int MSG_CAMERA_READY = 7;
        private static final int MSG_SET_BITRATE = 8;

        /**
         * Weak so a queued message cannot keep a finished thread alive; messages that arrive after
         * it is gone are logged and dropped.
         */
        private WeakReference<RenderThread> mWeakRenderThread;

        /**
         * Call from render thread.
         */
        public RenderHandler(RenderThread rt) {
            mWeakRenderThread = new WeakReference<RenderThread>(rt);
        }

        /**
         * Converts kbps to bits per second, e.g. 1000 becomes 1,000,000.
         */
        public void setEncoderBitrate(int bitrate) {
            sendMessage(obtainMessage(MSG_SET_BITRATE, bitrate * 1000, 0));
        }

        public void handleCameraReady() {
            sendMessage(obtainMessage(MSG_CAMERA_READY));
        }

        public void handleSurfaceTextureAvailable(SurfaceHolder holder, int width, int height) {
            sendMessage(obtainMessage(MSG_SURFACE_AVAIL, width, height, holder));
        }

        public void setParm(GPUImageFilter filter,int mirror) {
            sendMessage(obtainMessage(MSG_SET_PARM,mirror,0,filter));
        }

        /**
         * A Message holds only two ints, so the long is split into its high and low 32 bits; 1000
         * is sent as 0 and 1000.
         */
        public void sendFrameAvailable(long timestamp) {
            sendMessage(obtainMessage(MSG_DO_FRAME, (int) (timestamp >> 32), (int) timestamp));
        }

        public void sendShutdown() {
            sendMessage(obtainMessage(MSG_SHUTDOWN));
        }

        public void startRecord(int angle,File outPath) {
            sendMessage(obtainMessage(MSG_START_REC,angle,0,outPath));
        }

        /**
         * The boolean travels as arg1 (1 or 0) and the listener as obj.
         */
        public void setRecordingEnabled(boolean enable, OnHardEncodeWaySyncListener listener) {
            sendMessage(obtainMessage(MSG_RECORDING_ENABLED, enable ? 1 : 0, 0, listener));
        }

        public void setSurfaceEncodeEnable(boolean enable) {
            sendMessage(obtainMessage(MSG_SURFACEENCODE_ENABLED, enable ? 1 : 0, 0));
        }


        @Override  // runs on RenderThread
        public void handleMessage(Message msg) {
            int what = msg.what;

            // Returns early if the thread object has been collected.
            RenderThread rt = mWeakRenderThread.get();
            if (rt == null) {
                Log.w(TAG, "RenderHandler.handleMessage: weak ref is null");
                return;
            }

            switch (what) {
                // The camera texture and renderer must exist before surfaceChanged, whose
                // doSurfaceReady uses both.
                case MSG_SURFACE_AVAIL:
                    rt.handleCameraReady();
                    rt.surfaceChanged(msg.arg1, msg.arg2, (SurfaceHolder) msg.obj);
                    break;
                case MSG_SET_PARM:
                    rt.setParm((GPUImageFilter) msg.obj, msg.arg1);
                    break;
                case MSG_DO_FRAME:
                    // The low half is masked so its sign bit does not spread into the high half.
                    long timestamp = (((long) msg.arg1) << 32) |
                            (((long) msg.arg2) & 0xffffffffL);
                    rt.frameAvailable(timestamp);
                    break;
                case MSG_SHUTDOWN:
                    rt.shutdown();
                    break;
                case MSG_START_REC:
                    // Only stores the file; no other code shown here reads it.
                    rt.mOutputFile = (File) msg.obj;
                    break;
                case MSG_RECORDING_ENABLED:
                    rt.setRecordingEnabled(msg.arg1 != 0 ? true : false, (OnHardEncodeWaySyncListener) msg.obj);
                    break;
                case MSG_SURFACEENCODE_ENABLED:
                    rt.setSurfaceEncodeEnabled(msg.arg1 != 0 ? true : false);
                    break;
                case MSG_SET_BITRATE:
                    rt.setEncoderBitrate(msg.arg1);
                    break;
                default:
                    throw new RuntimeException("unknown message " + what);
            }
        }
    }


    public interface OnHardEncodeWaySyncListener {
        void OnEncodedDataAvailable(ByteBuffer data, int offset, int length, long pts, long timestamp);

        void OnEncodedHeaderAvailable(ByteBuffer csd0, int csd0len, int flag);
    }

    /**
     * Owns the EGL context and every GL object; all its private methods run on this thread through
     * its looper.
     */
    private class RenderThread extends Thread {
        /**
         * Guards mReady, which tells the caller thread that mHandler and mEglCore exist.
         */
        private Object mStartLock = new Object();
        private boolean mReady = false;
        private EglCore mEglCore;
        /**
         * Volatile because it is written on this thread and read from the caller thread.
         */
        private volatile RenderHandler mHandler;
        private final float[] mIdentityMatrix = new float[16];

        private RectSpirit2d mFullScreen = null;
        private RectSpirit2d mSurfaceDraw = null;
        private GPUImageRendererWraper mRender = null;
        private WindowSurface mPreviewTextureWindow = null;
        /**
         * -1 means no camera texture exists; releaseGl deletes only positive ids.
         */
        private int mCameraTextureID = -1;
        private int surfaceWidth;
        private int surfaceHeight;

        RenderThread() {
            super();
        }

        /**
         * Sets up the looper, handler and EGL context, signals readiness, then processes messages
         * until shutdown quits the looper.
         */
        @Override
        public void run() {
            Looper.prepare();
            mHandler = new RenderHandler(this);

            mEglCore = new EglCore(null, 3);
            // 通知调用waitUntilReady()的线程
            synchronized (mStartLock) {
                mReady = true;
                mStartLock.notify();
            }
            // 执行绘制
            Looper.loop();

            Log.d(TAG, "looper quit");
            // GL objects are freed before the EGL context, while it still exists.
            releaseGl();
            mEglCore.release();

            synchronized (mStartLock) {
                mReady = false;
            }
        }

        /**
         * Loops on mReady so a wakeup before readiness makes it wait again; interrupts are
         * swallowed.
         */
        public void waitUntilReady() {
            synchronized (mStartLock) {
                while (!mReady) {
                    try {
                        mStartLock.wait();
                    } catch (InterruptedException ie) { /* not expected */ }
                }
            }
        }

        /**
         * Frees the renderer, camera texture, window surface, texture and sprites, then detaches
         * the context so EglCore can be released.
         */
        private void releaseGl() {
            GlUtil.checkGlError("releaseGl start");
            mRender.destroy();
            if (mCameraTexture != null) {
                mCameraTexture.release();
                mCameraTexture = null;
            }

            if(null != mPreviewTextureWindow)
            {
                mPreviewTextureWindow.release();
                mPreviewTextureWindow = null;
            }

            GlUtil.checkGlError("releaseGl done");
            // One-element array because glDeleteTextures takes an array of ids.
            int textures[] = new int[1];
            if(mCameraTextureID > 0)
            {
                textures[0] = mCameraTextureID;
                GLES20.glDeleteTextures(1, textures, 0);
                mCameraTextureID = -1;
            }

            GlUtil.checkGlError("releaseGl done");
            if(null != mFullScreen)
            {
                mFullScreen.release(false);
                mFullScreen = null;
            }
            GlUtil.checkGlError("releaseGl done");
            if(null != mSurfaceDraw)
            {
                mSurfaceDraw.release(false);
                mSurfaceDraw = null;
            }
            mRender = null;

            GlUtil.checkGlError("releaseGl done");

            pixelBuf = null;
            mEglCore.makeNothingCurrent();
        }

        /**
         * Stops the encoder first; quitSafely lets messages already due finish before run
         * continues to cleanup.
         */
        private void shutdown() {
            Log.d(TAG, "shutdown");
            mShutdown = true;
            stopEncoder();
            Looper.myLooper().quitSafely();
        }

        /**
         * Throws if called before run has signalled readiness or after it has finished.
         */
        public RenderHandler getHandler() {
            synchronized (mStartLock) {
                if (!mReady) {
                    throw new RuntimeException("not ready");
                }
            }
            return mHandler;
        }

        /**
         * Front and back cameras get different rotation and flip flags so both come out upright.
         */
        public void createRender(int textureID) {
            Matrix.setIdentityM(mIdentityMatrix, 0);
            mRender = new GPUImageRendererWraper(textureID);
            if (mIsFrontCam) {
                mRender.setRotation(Rotation.ROTATION_180, false, false);
            } else {
                mRender.setRotation(Rotation.NORMAL, false, true);
            }
        }

        /**
         * Guards mYUVBuffer and mRecodeDataUpdate, which are shared between the render thread and
         * callers of getPreviewData.
         */
        private Object mPreviewDataLock = new Object();
        private ByteBuffer mYUVBuffer = null;
        private boolean mRecodeDataUpdate = false;
        /**
         * Copies the newest YUV frame once; clearing the flag lets the render thread write the
         * next one.
         */
        public boolean getPreviewData(byte[] array) {
            try {
                synchronized (mPreviewDataLock) {
                    if (mYUVBuffer == null) {
                    }
                    // The array must hold at least width*height*3/2 bytes, e.g. 230400 for
                    // 480x320; otherwise false is returned.
                    if (mRecodeDataUpdate && array.length >= mYUVBuffer.array().length) {
                        System.arraycopy(mYUVBuffer.array(), 0, array, 0, mYUVBuffer.array().length);
                        mRecodeDataUpdate = false;
                        return true;
                    }
                }
            } catch (Throwable e) {
                Log.e("doublerender", "getPreviewData exception");
                return false;
            }
            return false;
        }

        private final float[] mSTMatrix = new float[16];

        private ByteBuffer pixelBuf = null;

        private boolean mShutdown = false;
        private boolean mRecordingEnabled = false;
        private boolean mEncodeSurfaceEnable = true;
        private WindowSurface mInputWindowSurface = null;
        private Hw264Encoder mVideoEncoder = null;
        /**
         * True only until the first frameAvailableSoon call, then false for every later frame.
         */
        private boolean startEncoder = true;
        private int mCount = 100;
        private File mOutputFile;

        /**
         * Builds the preview window surface and the two sprites; the caller must already have run
         * handleCameraReady.
         */
        private void surfaceChanged(int width, int height, SurfaceHolder holder) {
            Log.d(TAG, "surfaceChanged " + width + "x" + height);

            surfaceWidth = width;
            surfaceHeight = height;
            mPreviewTextureWindow = new WindowSurface(mEglCore, holder.getSurface(), false);
            mPreviewTextureWindow.makeCurrent();
            // 获取surface的真实参数（比如后来设置的BufferSIze）
            surfaceWidth = mPreviewTextureWindow.getWidth();
            surfaceHeight = mPreviewTextureWindow.getHeight();

            mSurfaceDraw = new RectSpirit2d(RectSpirit2d.ProgramType.TEXTURE_2D);

            mFullScreen = new RectSpirit2d(RectSpirit2d.ProgramType.TEXTURE_2D);
            // The front camera's sprite gets its first flip flag set in addition.
            if (mIsFrontCam) {
                mFullScreen.setTextRotation(0, true, true);
            } else {
                mFullScreen.setTextRotation(0, false, true);
            }
            // Scales the output-size image into the window using both sizes.
            mFullScreen.adjustTexture(mOutWitdh, mOutHeight, surfaceWidth, surfaceHeight);

            mSurfaceDraw.setTextRotation(0, false, true);
            doSurfaceReady();
        }

        /**
         * Configures the renderer for the preview image size and output size, then tells the host
         * the camera texture is ready.
         */
        private void doSurfaceReady() {
            mRender.setImageSize(mPreviewWitdh, mPreviewHeight);
            mRender.onSurfaceChanged(mOutWitdh, mOutHeight);
            mRender.setFilter(mCurFilter);
            onGPUTextureSurfaceAvaliable(mCameraTexture);
        }

        /**
         * Ignored after shutdown; the mirror argument is not used here.
         */
        private void setParm(GPUImageFilter filter, int mirror) {
            if (mShutdown) {
                return;
            }

            if (mRender != null) {
                mRender.setFilter(filter);
            }
        }

        /**
         * Creates an encoder only if none exists; on IOException it stays null and frameAvailable
         * skips encoding.
         */
        private void startEncoder(OnHardEncodeWaySyncListener listener) {
            Log.d(TAG, "starting to record");
            if (null == mVideoEncoder) {
                try {
                    mVideoEncoder = new Hw264Encoder(mOutWitdh, mOutHeight, mBitrateKbps * 1000, mFrameRate, listener);
                } catch (IOException e) {
                    Log.d(TAG, "##################start thread exception###");
                }
            }
        }

        private void setSurfaceEncodeEnabled(boolean enabled) {
            mEncodeSurfaceEnable = enabled;
        }

        /**
         * Repeating the current state does nothing, so a second enable cannot make a second
         * encoder.
         */
        private void setRecordingEnabled(boolean enabled, OnHardEncodeWaySyncListener listener) {
            if (enabled == mRecordingEnabled) {
                return;
            }
            if (enabled) {
                startEncoder(listener);
            } else {
                stopEncoder();
            }
            mRecordingEnabled = enabled;
        }

        /**
         * Shuts down the encoder and releases its EGL window surface; it can be called more than
         * once.
         */
        private void stopEncoder() {
            if (mVideoEncoder != null) {
                Log.d(TAG, "stopping recorder, mVideoEncoder=" + mVideoEncoder);
                mVideoEncoder.shutdown();
                mVideoEncoder = null;
            }

            if (mInputWindowSurface != null) {
                mInputWindowSurface.release();
                mInputWindowSurface = null;
            }
        }

        // SurfaceTexture of camera
        private void handleCameraReady() {
            // Creates an external OES texture, the renderer that samples it, and a SurfaceTexture
            // the camera writes into.
            mCameraTextureID = GlUtil.createTextureObject(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
            createRender(mCameraTextureID);
            mCameraTexture = new SurfaceTexture(mCameraTextureID);
        }

        /**
         * The argument is unused; the encoder's presentation time comes from the camera
         * SurfaceTexture instead.
         */
        private void frameAvailable(long timestamp) {
            // Latches the newest camera image into the OES texture before it is drawn.
            mCameraTexture.updateTexImage();

            GlUtil.checkGlError("draw start");
            mPreviewTextureWindow.makeCurrent();

            // 设置GLProgram输出纹理的大小
            GLES20.glViewport(0, 0, mOutWitdh, mOutHeight); // 离屏FBO与屏幕的FBO大小不同
            GlUtil.checkGlError("draw start");

            GLES20.glClearColor(.0f, .0f, .0f, 1f);
            GlUtil.checkGlError("draw start");
            // 清空前一FBO中纹理的画面数据(这一步可省略)
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            GlUtil.checkGlError("draw start");
            // The SurfaceTexture matrix corrects the orientation and cropping of the camera image
            // when it is sampled.
            mCameraTexture.getTransformMatrix(mSTMatrix);
            mRender.onDrawFrame(mSTMatrix); // 离屏渲染

            // Readback path: runs only while recording with surface encoding off.
            if (!mEncodeSurfaceEnable && mRecordingEnabled) { // 解码纹理, 采集YUV数据
                if (pixelBuf == null) {
                    // Four bytes per RGBA pixel, e.g. 480*320*4 = 614400 bytes, allocated once and
                    // reused.
                    pixelBuf = ByteBuffer.allocateDirect(mOutWitdh * mOutHeight * 4); // RGBA
                    pixelBuf.order(ByteOrder.LITTLE_ENDIAN);
                }
                GLES20.glReadPixels(0, 0, mOutWitdh, mOutHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuf);
                synchronized (mPreviewDataLock) {
                    if (mYUVBuffer == null) {
                        mYUVBuffer = ByteBuffer.allocate((mOutWitdh * mOutHeight * 3) / 2);
                    }
                    // A frame not yet taken by getPreviewData is kept; newer frames are dropped
                    // until it is copied.
                    if (!mRecodeDataUpdate) {
                        RBGAtoYUV(pixelBuf.array(), mOutWitdh, mOutHeight, mYUVBuffer.array());
                        mRecodeDataUpdate = true;
                    }
                }
            }

            // Switches back to the window's default framebuffer after offscreen rendering.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GlUtil.checkGlError("draw start");

            // The window may be a different size from the output, so the viewport is reset to the
            // surface size.
            GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
            GlUtil.checkGlError("draw start");
            mFullScreen.drawFrame(mRender.getLastTextureID(), GlUtil.IDENTITY_MATRIX);
            GlUtil.checkGlError("draw start");
            // If the swap fails, the error is logged and the encoder step is skipped for this
            // frame.
            boolean swapResult = mPreviewTextureWindow.swapBuffers();
            if (!swapResult) {
                Log.e(TAG, "#########mPreviewTextureWindow swapBuffers failed, killing renderer thread");
            } else {

                if (mEncodeSurfaceEnable && mRecordingEnabled) {

                    // Stays in preview-only mode until startEncoder has made an encoder.
                    if (mVideoEncoder == null) {
                        return;
                    }

                    // Until the encoder has an input surface, each frame just signals it and skips
                    // drawing.
                    if (mVideoEncoder.getInputSurface() == null) {
                        mVideoEncoder.frameAvailableSoon(startEncoder);
                        startEncoder = false;
                        return;
                    }

                    // Made once, on the first frame where the encoder surface exists, and released
                    // in stopEncoder.
                    if (mInputWindowSurface == null) {
                        // 持续编码此Surface
                        mInputWindowSurface = new WindowSurface(mEglCore, mVideoEncoder.getInputSurface(), true);
                    }

                    // 持续编码此Surface
                    mVideoEncoder.frameAvailableSoon(startEncoder);

                    // Draws the filtered texture again, this time at the output size, into the
                    // encoder's input surface.
                    GlUtil.checkGlError("draw start");
                    mInputWindowSurface.makeCurrent();
                    // 设置GLProgram输出纹理的大小
                    GLES20.glViewport(0, 0, mOutWitdh, mOutHeight); // 离屏FBO与屏幕的FBO大小不同
                    GlUtil.checkGlError("draw start");

                    GLES20.glClearColor(.0f, .0f, .0f, 1f);
                    GlUtil.checkGlError("draw start");
                    // 清空前一FBO中纹理的画面数据(这一步可省略)
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                    GlUtil.checkGlError("draw start");

                    mSurfaceDraw.drawFrame(mRender.getLastTextureID(), mIdentityMatrix);
                    // 此Surface_time会关联到编码时的pts
                    mInputWindowSurface.setPresentationTime(mCameraTexture.getTimestamp());
                    // Swapping queues the frame to the encoder with the timestamp set above.
                    swapResult = mInputWindowSurface.swapBuffers();
                }

                if (!swapResult) {
                    Log.e(TAG, "#########swapBuffers failed, killing renderer thread");
                }
            }
        }

        private void drawBox() {
            mCount++;
            if (mCount > 500) {
                mCount = 100;
            }
            GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
            GLES20.glScissor(0, 0, mCount, mCount);
            GLES20.glClearColor(0.0f, 1.0f, 0.0f, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            GLES20.glDisable(GLES20.GL_SCISSOR_TEST); // 取消clear别的地方
        }

        /**
         * The argument is already in bits per second (see RenderHandler.setEncoderBitrate).
         */
        public void setEncoderBitrate(int bitrate) {
            if (mVideoEncoder != null) {
                mVideoEncoder.setBitrate(bitrate);
            }
        }
    }

    /**
     * Native converter that fills the yuv array, sized width*height*3/2, from RGBA pixels.
     */
    public static native void RBGAtoYUV(byte[] rgba, int width, int height, byte[] yuv);

    /**
     * Stores the size swapped: (640, 480) gives width 480 and height 640.
     */
    public void setPrevPicSize(int width, int height) {
        mPreviewWitdh = height;
        mPreviewHeight = width;
    }

    /**
     * Swaps the output size like setPrevPicSize and derives a rotation from the camera type, the
     * stored orientation and degrees.
     */
    public void setOutPicParm(int width, int height, boolean isFrontCam,int degrees) {
        mOutWitdh = height;
        mOutHeight = width;
        mIsFrontCam = isFrontCam;

        int rotation;
        if (mIsFrontCam) {
            // Front camera, e.g. mDegrees 90 and degrees 0: (360 - 90) % 360 = 270.
            rotation = (360 - (mDegrees + degrees) % 360) % 360;
        } else {
            rotation = (degrees - mDegrees + 360) % 360;
        }

        // Adds 270 and wraps, e.g. 270 becomes 180 and mCalibrate becomes 180.
        rotation = rotation + 270;
        rotation %= 360;
        mCalibrate = 360 - rotation;
        mRotation = Rotation.fromInt(rotation);
        // With a stored orientation of 0 the rotation is forced to NORMAL whatever was computed.
        if(mDegrees == 0){
            mRotation = Rotation.NORMAL;
        }
    }

    /**
     * Requires the render thread to be running; before that mRenderThread is null.
     */
    public void startRecored(int orientation, File outPath){
        mRenderThread.getHandler().startRecord(orientation,outPath);
    }

    /**
     * Posts a frame message with a fixed value of 1000; each call draws one camera frame.
     */
    public void sendFrameAvailable() {
        mRenderThread.getHandler().sendFrameAvailable(1000);
    }

    /**
     * Asks the thread to shut down and waits for it to finish releasing GL, so a later
     * handleSurfaceAvailable starts a new thread.
     */
    public void release() {
        mCallerThreadHandler = null;

        if (mRenderThread != null) {
            mRenderThread.getHandler().sendShutdown();
            try {
                mRenderThread.join();
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
            mRenderThread = null;
        }
    }

}
