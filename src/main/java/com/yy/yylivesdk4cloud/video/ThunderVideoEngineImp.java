/*
 * Bridges a native engine with the Java video publish (capture and encode) and playback (decode
 * and render) libraries. On the publish side, the preview and publish state fields gate what each
 * call does. startPreview, startEncodeVideo, updatePublishVideoConfig, attachVideoCapture and
 * setOrientation fetch encoder settings from VideoConfigManager. They swap width and height for a
 * portrait camera or a landscape screen capture, then start the publish path that matches the
 * attached capture's class. On the play side, startPlayVideoStream registers a view and scale mode
 * per stream key, and onVideoStreamArrive and onVideoStreamStop link and unlink that view to a
 * stream id. updatePlayVideoStream and setDecodeType re-prepare views on the main thread. Encoded
 * frames and render events go to native code through a stored callback pointer, and decoded frames
 * go to per-uid observers; init must run first because it creates the maps, publisher and handler.
 */
package com.yy.yylivesdk4cloud.video;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.yy.mediaframework.CameraPreviewConfig;
import com.yy.mediaframework.IPublishListener;
import com.yy.mediaframework.ITextureListener;
import com.yy.mediaframework.PublishVideoConfig;
import com.yy.mediaframework.VideoPublish;
import com.yy.mediaframework.YYVideoCodec;
import com.yy.mediaframework.base.VideoEncoderConfig;
import com.yy.mediaframework.base.VideoEncoderType;
import com.yy.mediaframework.gpuimage.custom.ElbeDexWrapper;
import com.yy.mediaframework.inteligence.common.ResolutionModifyConfig;
import com.yy.mediaframework.stat.VideoDataStat;
import com.yy.videoplayer.VideoPlayer;
import com.yy.videoplayer.decoder.YYVideoLibMgr;
import com.yy.videoplayer.render.VideoRenderNotify;
import com.yy.videoplayer.stat.VideoPlayerDataStat;
import com.yy.yylivesdk4cloud.ExternalVideoSource;
import com.yy.yylivesdk4cloud.ThunderAPI;
import com.yy.yylivesdk4cloud.ThunderConstant;
import com.yy.yylivesdk4cloud.ThunderDefaultCamera;
import com.yy.yylivesdk4cloud.ThunderPlayerView;
import com.yy.yylivesdk4cloud.ThunderPreviewConfig;
import com.yy.yylivesdk4cloud.ThunderPreviewView;
import com.yy.yylivesdk4cloud.ThunderPublisher;
import com.yy.yylivesdk4cloud.ThunderScreenCapture;
import com.yy.yylivesdk4cloud.ThunderVideoCapture;
import com.yy.yylivesdk4cloud.helper.ThunderLog;
import com.yy.yylivesdk4cloud.helper.ThunderNative;
import com.yy.yylivesdk4cloud.video.serviceConfig.VideoConfigManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the publisher's listener, receiving encoded frames through onEncodeFrameData, and as its
 * texture listener through onTextureCallback; it passes itself to the publisher in startPreview
 * and when it starts screen or external-source capture.
 */
public class ThunderVideoEngineImp implements IPublishListener, ITextureListener {

    /**
     * Values for mVideoPublishState and mVideoPreviewState. The preview field only ever holds NONE
     * or PREVIEW, and the publish field is only set to NONE or ENCODE by this class.
     */
    public static final int YYPUBLISH_VIDEO_STATE_NONE = 0;
    public static final int YYPUBLISH_VIDEO_STATE_PREVIEW = 1;
    public static final int YYPUBLISH_VIDEO_STATE_ENCODE = 2;

    /**
     * Type codes accepted by getPublishRuntimeInfo and getPlayRuntimeInfo to pick which runtime
     * figure to read.
     */
    private static final int VIDEO_STAT_FPS = 0;
    private static final int VIDEO_STAT_BITRATE = 1;
    private static final int VIDEO_STATE_RESOLUTION = 2;

    private static final String TAG = "ThunderVideoEngineImp";

    /**
     * Attached capture source; its runtime class chooses the publish path. A null value takes the
     * same path as the default camera in every branch except isUsingDefaultCamera.
     */
    private ThunderVideoCapture mCapture;
    /**
     * Obtained from the publisher only after startPreview; until then setPubFaceBeautyLevel does
     * nothing.
     */
    private ElbeDexWrapper mElbeDexWrapper;
    /**
     * Set by init from the VideoPublish singleton; most publish calls dereference it without a
     * null check, so they need init to have run.
     */
    private VideoPublish mPublisher = null;

    /**
     * Snapshot of what the encoder is actually running, returned to callers of the publish
     * methods. encodeBitrate holds mBitRate divided by 1000, encodeType is 0 for the H264 family
     * and 1 for H265, and mode holds the live config's videoLevel or -1.
     */
    private static class YVideoPublishVideoConfig {
        @Override
        public String toString() {
            // Example: a 640x360 encoder at 15 fps and 600 with hardware encoding and level 1
            // prints as "640x360@15 600 hard:true mode:1".
            return encodeResolutionWidth + "x" + encodeResolutionHeight + "@"
                    + encodeFrameRate + " " + encodeBitrate
                    + " hard:" + bHardwareEncoder + " mode:" + mode;
        }

        /**
         * Sets only the seven encode fields; mirror, low latency, orientation and playType keep
         * their Java defaults until the caller assigns them right after construction.
         */
        public YVideoPublishVideoConfig(int encodeFrameRate, int encodeBitrate, int encodeResolutionWidth,
                                        int encodeResolutionHeight, int encodeType, boolean bHardwareEncoder, int mode) {
            this.encodeFrameRate = encodeFrameRate;
            this.encodeBitrate = encodeBitrate;
            this.encodeResolutionWidth = encodeResolutionWidth;
            this.encodeResolutionHeight = encodeResolutionHeight;
            this.encodeType = encodeType;
            this.bHardwareEncoder = bHardwareEncoder;
            this.mode = mode;
        }

        int encodeFrameRate;
        int encodeBitrate;
        int encodeResolutionWidth;
        int encodeResolutionHeight;
        int encodeType;
        boolean bHardwareEncoder;
        int mode;
        boolean bMirrorFrontCamera;
        boolean bLowLatency;
        int orientation;
        int playType;
    }

    /**
     * Opaque native callback handle; while it is 0, encoded frames and render events are dropped
     * instead of forwarded.
     */
    private long mCallBackPtr = 0;

    /**
     * Read only by isUsingDefaultCamera; when true, camera textures are not routed to the camera's
     * data callback.
     */
    private boolean bMixMode = false;
    private int mVideoPublishState = 0;
    private int mVideoPreviewState = 0;
    /**
     * Created on the first successful startEncodeVideo or the first updatePublishVideoConfig, then
     * updated in place. stopEncodeVideo does not clear it, so setOrientation and
     * attachVideoCapture can restart publishing from its playType and mode.
     */
    private YVideoPublishVideoConfig mCurrentVideoConfig = null;

    /**
     * Bound to the main looper; its thread identity decides whether view preparation runs inline
     * or is posted.
     */
    private Handler mUiHandler = null;

    // 视频的view
    HashMap<String, ThunderPlayerView> mVideoViewMap;
    /**
     * Stream key to the stream id last linked by onVideoStreamArrive; updatePlayVideoStream reads
     * it to unlink the old id before linking a new one.
     */
    HashMap<String, Long> mVideoViewStreamKeyAndIdMap;
    private Map<String, WeakReference> mPlayViewAndStreamKeyMap = new HashMap<>();

    // 缩放模式
    HashMap<String, Integer> mVideoScaleModeMap;

    private VideoConfigManager mVideoConfigManager;

    /**
     * Decode observers keyed by the decimal string of a uid, matching the key built in
     * onDecodedFrameData and queryOnlyDecoded.
     */
    HashMap<String, IVideoDecodeObserver> mVideoFrameObserverMap;
    /**
     * Per-uid enable flags. Their keys come from the high 32 bits of a stream id (see
     * onVideoStreamArrive); setVideoFrameObserver(null) removes the flag.
     */
    HashMap<String, Boolean> mVideoFrameObserverEnableMap;
    /**
     * startPreview passes the final capture width and height to this singleton.
     */
    private VideoFrameYuvCapture mVideoFrameCapture  = VideoFrameYuvCapture.getInstance();

    /**
     * Runs the encoder crash test on a separate thread and waits at most 500 ms. If the test takes
     * longer, construction continues while the thread keeps running. An Exception from the test is
     * logged before the latch is released, so the wait does not run the full timeout in that case.
     */
    public ThunderVideoEngineImp() {
        //verify video encoder
        CountDownLatch waitSync = new CountDownLatch(1);
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    YYVideoCodec.testVideoEncoderCrash();
                } catch (Exception e) {
                    ThunderLog.error("ThunderVideoEngineImp",
                            "testVideoEncoderCrash crash " + e.toString());
                }
                waitSync.countDown();
            }
        };

        Thread thread = new Thread(task);
        thread.start();
        try {
            // The boolean returned by await, which says whether the test finished in time, is not
            // checked.
            waitSync.await(500, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            ThunderLog.error("ThunderVideoEngineImp",
                    "testVideoEncoderCrash waitSync crash " + e.toString());
        }
    }

    /**
     * Created in init, registered as the decoder library's info listener, and attached to each
     * view's underlying video view when its stream arrives.
     */
    private ThunderVideoPlayListener mThunderVideoPlayListener = null;

    /**
     * Must precede every play and publish call, since the maps, publisher and handler are null
     * until here. Calling it again replaces all maps and drops every registered view, scale mode
     * and observer.
     */
    public void init() {
        mVideoViewMap = new HashMap<>();
        mVideoScaleModeMap = new HashMap<>();
        mVideoViewStreamKeyAndIdMap = new HashMap<>();
        mVideoFrameObserverMap = new HashMap<>();
        mVideoFrameObserverEnableMap = new HashMap<>();

        // 初始化publisher
        mPublisher = VideoPublish.getInstance();
        mVideoConfigManager = VideoConfigManager.instance();
        // Built with the app context held by the decoder library manager, so that manager must
        // already have its context when init runs.
        mThunderVideoPlayListener =
                new ThunderVideoPlayListener(YYVideoLibMgr.instance().getAppContext(), this);
        YYVideoLibMgr.instance().setVideoInfoListener(mThunderVideoPlayListener);

        mUiHandler = new Handler(Looper.getMainLooper());

        // Starts ThunderVideoConfig's asynchronous load; the instance is not kept, so nothing here
        // waits for or reads its result.
        ThunderVideoConfig videoConfig = new ThunderVideoConfig();
        videoConfig.AsyncLoad();

    }

    /**
     * Does nothing before init, since mPublisher is still null.
     */
    public void setPreviewScaleMode(int mode) {
        if (mPublisher != null) {
            mPublisher.setScaleMode(mode);
        }
    }

    public static String getVideoEngineVersion() {
        return "Android: 200.0.18&200.0.14";
    }

    /**
     * Re-binds a registered view after a decoder switch. With softDecode the view is re-prepared
     * as type 0; otherwise setDecodeType maps decodeType to a view type. Both paths then link the
     * new id, re-enable the uid's observer flag and re-apply the stored scale mode. Returns -1
     * when no view is registered for the key, else 1 if the view now reports type 1 and 0
     * otherwise, overriding setDecodeType's result.
     */
    public int updatePlayVideoStream(String str, long id, int decodeType, boolean softDecode) {
        ThunderLog.info(TAG, "updatePlayVideoStream bSoftDecode ==" + Boolean.toString(softDecode));


        int videoTypeRet = 0;

        final ThunderPlayerView view = mVideoViewMap.get(str);
        if ( view == null) {
            ThunderLog.warn(TAG, "updatePlayVideoStream: cann't find video view for stream:%s", str);
            return -1;
        }
        // -1 means no id was recorded for this key, as when onVideoStreamArrive never ran; the
        // soft path then skips unlinking.
        long id_old = mVideoViewStreamKeyAndIdMap.get(str) == null ? -1 : (long) mVideoViewStreamKeyAndIdMap.get(str);

        if (softDecode) {
            /**
             * 当前回调切换成软解：先解除view和视频的绑定，
             * 再用软解类型重新准备view，然后重新绑定视频
             */
            ThunderLog.info(TAG, "updatePlayVideoStream bSoftDecode == true, view == hard,need change");
            if (id_old != -1) {
                view.unLinkFromStream(id_old);
            }

            // prepareView must run on the main thread. Off the main thread, the call is posted
            // there and this thread blocks on the latch, so linkToStream never runs before the
            // view is prepared.
            if (Thread.currentThread().getId() == mUiHandler.getLooper().getThread().getId()) {
                view.prepareView(0);
            } else {
                final CountDownLatch barrier = new CountDownLatch(1);
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.prepareView(0);
                        barrier.countDown();
                    }
                });
                try {
                    // No timeout: the caller stays blocked until the main looper runs the posted
                    // task. An interrupt only logs and moves on to linking.
                    barrier.await();
                } catch (InterruptedException e) {
                    ThunderLog.error(TAG, "updatePlayVideoStream .barrier.await" + e.toString());
                }
            }

            ThunderLog.info(TAG, "updatePlayVideoStream link stream:%s, %d", str, id);
            view.linkToStream(id);

        } else {
            /**
             * 当前回调切换成硬解：
             * 先解除view和视频绑定，
             * 再通过外层获取到的解码类型（decodeType）来准备view，
             * 准备完成重新绑定新的视频
             */
            ThunderLog.info(TAG, "updatePlayVideoStream unlink stream:%s-%d", str, id_old);
            view.unLinkFromStream(id_old);
            videoTypeRet = setDecodeType(str, decodeType);

            ThunderLog.info(TAG, "updatePlayVideoStream link stream:%s, %d", str, id);
            view.linkToStream(id);
        }

        // The uid is the high 32 bits of the stream id; for example, id 0x0000000500000003 gives
        // uid 5 and key "5".
        long uid = id>>32;
        String skey = String.valueOf(uid);
        mVideoFrameObserverEnableMap.put(skey, true);

        // A missing scale mode is only logged; the return value is still taken from the view type.
        int scaleMode = mVideoScaleModeMap.get(str) == null ? -1 : mVideoScaleModeMap.get(str);
        if (scaleMode == -1) {
            ThunderLog.error(TAG, "updatePlayVideoStream mVideoScaleModeMap can't find scaleMode in map :"
                    + mVideoScaleModeMap.size());
            videoTypeRet = view.getViewType() == 1 ? 1 : 0;
        } else {
            view.setScaleMode(scaleMode);
            videoTypeRet = view.getViewType() == 1 ? 1 : 0;
        }
        return videoTypeRet;
    }

    //改变发布的低延时模式
    public void setLowDelayMode(boolean lowDelay) {
        // Calls the publisher only when a publish config exists and the flag actually changes.
        // Before the first encode it only logs, so the value is not remembered for later starts.
        if (mCurrentVideoConfig != null && mCurrentVideoConfig.bLowLatency != lowDelay) {
            mPublisher.setLowDelayMode(lowDelay);
            mCurrentVideoConfig.bLowLatency = lowDelay;
        }

        ThunderLog.info(TAG, "setLowDelayMode new mode " + lowDelay + " old :" +
                (mCurrentVideoConfig == null ? "null" : mCurrentVideoConfig.bLowLatency));
    }

    //根据解码类型重新准备view并设置缩放模式
    public int setDecodeType(final String streamKey, final int type) {

        int decodeType = mVideoConfigManager.getPlayViewTypeFromStream(type);
        ThunderLog.info(TAG, "setDecodeType streamKey " + streamKey + " type:" + type);
        if (mVideoConfigManager == null) {
            ThunderLog.error(TAG, "setDecodeType mVideoConfigManager == null!");
            return -1;
        }

        int scaleMode = mVideoScaleModeMap.get(streamKey) == null ? -1 : mVideoScaleModeMap.get(streamKey);
        if (scaleMode == -1) {
            ThunderLog.error(TAG, "setDecodeType mVideoScaleModeMap can't find scaleMode in map :"
                    + mVideoScaleModeMap.size());
            int decodeTypeRet = -1;
            return decodeTypeRet;
        }

        final ThunderPlayerView view = mVideoViewMap.get(streamKey);
        if (mVideoViewMap.get(streamKey) == null) {
            ThunderLog.error(TAG, "setDecodeType mVideoScaleModeMap can't find view in map :"
                    + mVideoViewMap.size());
            int decodeTypeRet = -1;
            return decodeTypeRet;
        }

        // Same main-thread rule as updatePlayVideoStream: inline on the main thread, otherwise
        // post and block until preparation finishes.
        if (Thread.currentThread().getId() == mUiHandler.getLooper().getThread().getId()) {
            view.prepareView(decodeType);
        } else {
            final CountDownLatch barrier = new CountDownLatch(1);
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    view.prepareView(decodeType);
                    barrier.countDown();
                }
            });
            try {
                barrier.await();
            } catch (InterruptedException e) {
                ThunderLog.error(TAG, "setDecodeType .barrier.await" + e.toString());
            }
        }

        // Applied after preparation so the stored mode is set on the view as it was just prepared
        // for the new type.
        view.setScaleMode(scaleMode);

        ThunderLog.info(TAG, streamKey + " setDecodeType success : scaleMode" + scaleMode + ", decodeType: " + decodeType);
        int decodeTypeRet = (decodeType == 1) ? 1 : 0;
        return decodeTypeRet;
    }

    /**
     * Returns false before init, otherwise whatever the config manager reports.
     */
    public boolean H265PlaySupport() {
        boolean ret = false;
        if (mVideoConfigManager == null) {
            ret = false;
        } else {
            ThunderLog.info(TAG, "H265PlaySupport " + mVideoConfigManager.H265PlaySupport());
            ret = mVideoConfigManager.H265PlaySupport();
        }
        return ret;
    }

    /**
     * Returns true without doing any work.
     */
    public boolean startVideoEngine() {
        boolean ret = true;
        return ret;
    }

    //获取配置里的播放转码类型
    public int getVideoDecodeTranscoding(int videoType) {
        int scaleType = videoType;
        if (mVideoConfigManager != null) {
            scaleType = mVideoConfigManager.getVideoDecodeTranscoding(videoType);
        }
        return scaleType;
    }

    /**
     * The fallback is videoType, not scaleType, when the config manager is missing.
     */
    public int getVideoEncodeTranscoding(int scaleType, int videoType) {
        int getScaleType = videoType;
        if (mVideoConfigManager != null) {
            getScaleType = mVideoConfigManager.getVideoEncodeTranscoding(scaleType, videoType);
        }
        return getScaleType;
    }

    /**
     * Returns true without doing any work.
     */
    public boolean stopVideoEngine() {
        boolean ret = true;
        return ret;
    }

    /**
     * A value of 0 stops forwarding of encoded frames and render events to native code.
     */
    public void setVideoEngineCallBack(long callbackPtr) {
        mCallBackPtr = callbackPtr;
    }

    /**
     * Unlike the publish paths, a null capture does not count here: textures are forwarded only
     * when mix mode is off and the capture is an instance of ThunderDefaultCamera.
     */
    private boolean isUsingDefaultCamera() {
        boolean ret = (!bMixMode && mCapture != null && mCapture instanceof ThunderDefaultCamera);
        return ret;
    }

    /**
     * Switches the capture source. While encoding, it first tears down the old path: stop
     * publishing, stop the external source, and release any screen session. It then swaps the
     * reference, rebuilds the encoder config from the stored playType and mode, and restarts on
     * the new source's path. Outside the encode state it only replaces the reference. The encode
     * branches read mCurrentVideoConfig, so that config must exist whenever the state is ENCODE.
     */
    public void attachVideoCapture(Object capture) {
        if (mVideoPublishState == YYPUBLISH_VIDEO_STATE_ENCODE) {
            // Chooses how to stop by the old source: screen publishing for a screen capture; live
            // publishing for exactly ExternalVideoSource, for null, or for a default camera. Any
            // other class is not stopped here.
            if ( mCapture != null && mCapture instanceof ThunderScreenCapture) {
                mPublisher.stopPublishScreenVideo();
            } else if ( mCapture != null && mCapture.getClass() == ExternalVideoSource.class ) {
                mPublisher.stopPublishLiveVideo();
            } else if (mCapture == null || mCapture instanceof ThunderDefaultCamera) {
                mPublisher.stopPublishLiveVideo();
            }
            // Each flag was set when its path started, so the matching source is stopped and the
            // flag cleared before the new capture is attached.
            if ( mOriginYuvCaptureInited ) {
                mPublisher.stopOriginDataCapture();
                mCapture.stopCapture();
                mOriginYuvCaptureInited = false;
            }
            if ( mScreenCaptureInited ) {
                mPublisher.deInitScreenLiveSession();
                mScreenCaptureInited = false;
            }
        }

        ThunderLog.info(TAG, "detach capture: "
                + (mCapture == null ? "ThunderDefaultCamera" : mCapture.toString())
                + " mVideoPublishState" + mVideoPublishState);

        // A null argument is allowed and means the default camera; any object that is not a
        // ThunderVideoCapture throws ClassCastException here.
        mCapture = (ThunderVideoCapture) capture;
        ThunderLog.info(TAG, "attach capture: "
                + (mCapture == null ? "ThunderDefaultCamera" : mCapture.toString()));

        if (mVideoPublishState == YYPUBLISH_VIDEO_STATE_ENCODE) {
            // The stored mode holds a videoLevel, which can be -1, and is passed back to the
            // config manager as the mode.
            VideoEncoderConfig videoEncodeConfig =
                    getVideoEncoderConfigByType((mCurrentVideoConfig.playType), mCurrentVideoConfig.mode);
            ArrayList<ResolutionModifyConfig> cfgs_copy = new ArrayList<>();
            // A landscape screen capture swaps the encode size, so a 368x640 config becomes
            // 640x368; the resolution tiers are copied swapped to match.
            if (mCapture != null && mCapture.getClass() == ThunderScreenCapture.class
                    && ((ThunderScreenCapture) mCapture).isLandscap()) {//屏幕分享横屏逻辑，交换长宽值
                int wh = videoEncodeConfig.mEncodeWidth;
                videoEncodeConfig.mEncodeWidth = videoEncodeConfig.mEncodeHeight;
                videoEncodeConfig.mEncodeHeight = wh;

                copyResolutionModifyConfigReverse(cfgs_copy);
            }else if ( mCapture == null || mCapture.getClass() == ThunderDefaultCamera.class) {
                //camera的时候需要啊判断相机的横竖屏问题
                ThunderPreviewConfig previewConfig = (ThunderPreviewConfig) (mCapture == null
                        ? ThunderAPI.sharedInstance().getPublisher().getDefaluteCamera() : mCapture).getCaptureConfig();
                // Orientation 1 swaps width and height, as in startEncodeVideo, so a 1280x720
                // config encodes at 720x1280.
                if (previewConfig.captureOrientation == 1) {//竖屏，交换长宽值
                    int wh = videoEncodeConfig.mEncodeWidth;
                    videoEncodeConfig.mEncodeWidth = videoEncodeConfig.mEncodeHeight;
                    videoEncodeConfig.mEncodeHeight = wh;

                    copyResolutionModifyConfigReverse(cfgs_copy);
                } else {//横屏直接用
                    copyResolutionModifyConfig(cfgs_copy);
                }
            } else {
                copyResolutionModifyConfig(cfgs_copy);
            }
            // Reuses the stored low-delay flag rather than recomputing it from the type as
            // startEncodeVideo does.
            videoEncodeConfig.mLowDelay = mCurrentVideoConfig.bLowLatency;
            // The tiers and interval are handed over before the start call so the new session
            // begins with them.
            mPublisher.setResolutionModifyConfigs(cfgs_copy, mVideoConfigManager.getCurrentIntervalSecs());
            // Uses instanceof, so subclasses of ThunderScreenCapture also take the screen path;
            // the session is created only once per encode run.
            if ( mCapture instanceof ThunderScreenCapture) {
                if ( !mScreenCaptureInited ) {
                    ThunderScreenCapture captureInfo = (ThunderScreenCapture) mCapture;
                    mPublisher.initScreenLiveSession(captureInfo.getMediaProjection(),
                            this, captureInfo.isLandscap());
                    mScreenCaptureInited = true;
                }
                mPublisher.startPublishScreenVideo("general", null, videoEncodeConfig);
                ThunderLog.info(TAG, "startPublishScreenVideo %dx%d %d %d %s %b %b",
                        videoEncodeConfig.mEncodeWidth,
                        videoEncodeConfig.mEncodeHeight,
                        videoEncodeConfig.mFrameRate,
                        videoEncodeConfig.mBitRate,
                        videoEncodeConfig.mEncodeType.name(),
                        mCurrentVideoConfig.bMirrorFrontCamera,
                        videoEncodeConfig.mLowDelay);
            } else if (mCapture != null && mCapture.getClass() == ExternalVideoSource.class) {
                // The first start for an external source begins origin capture and hands the
                // source a sink that feeds raw frames into setOriginFrameToEncode; the
                // encoded-data overload ignores its input.
                if ( !mOriginYuvCaptureInited ) {
                    ThunderLog.warn(TAG,"startOriginDataCapture !");
                    mPublisher.startOriginDataCapture(null, this);
                    mCapture.startCapture(new ThunderPublisher.IVideoPublisher() {
                        @Override
                        public void pushVideoData(byte[] buffer, int width, int height,
                                                  int pixelStride, int videoPixelFormat, long timestamp) {
                            setOriginFrameToEncode(buffer,width,height,pixelStride,videoPixelFormat,
                                    timestamp);
                        }

                        @Override
                        public void pushVideoData(byte[] data, ThunderConstant.ThunderVideoEncodeType videoEncodeType,
                                                  long type, long timestamp) {}
                    });
                    mOriginYuvCaptureInited = true;
                }
                mPublisher.startPublishLiveVideo("general", null, videoEncodeConfig);
                ThunderLog.info(TAG, "startPublishLiveVideo yuv %dx%d %d %d %s %b %b",
                        videoEncodeConfig.mEncodeWidth,
                        videoEncodeConfig.mEncodeHeight,
                        videoEncodeConfig.mFrameRate,
                        videoEncodeConfig.mBitRate,
                        videoEncodeConfig.mEncodeType.name(),
                        mCurrentVideoConfig.bMirrorFrontCamera,
                        videoEncodeConfig.mLowDelay);
            } else {
                // Default path for the camera, a null capture and any other capture class.
                mPublisher.startPublishLiveVideo("general", null, videoEncodeConfig);
                ThunderLog.info(TAG, "startPublishLiveVideo %dx%d %d %d %s %b %b",
                        videoEncodeConfig.mEncodeWidth,
                        videoEncodeConfig.mEncodeHeight,
                        videoEncodeConfig.mFrameRate,
                        videoEncodeConfig.mBitRate,
                        videoEncodeConfig.mEncodeType.name(),
                        mCurrentVideoConfig.bMirrorFrontCamera,
                        videoEncodeConfig.mLowDelay);
            }
        }

    }

    /*
    *return cameraPreviewConfig
    */
    private CameraPreviewConfig getCameraPreviewConfigByType(int type, int mode) {
        CameraPreviewConfig cameraPreviewConfig =
                mVideoConfigManager.getCameraPreviewConfigByType(type, mode);
        ThunderLog.info(TAG, "getCameraPreviewConfigByType:" + cameraPreviewConfig.toString());
        return cameraPreviewConfig;
    }

    /*
    *return beauty level
    * 获取美颜档次
    */
    private int getBeautyLevelInCurrentConfig() {
        int GLBeautyLevel = 0;
        if (mVideoConfigManager != null) {
            GLBeautyLevel = mVideoConfigManager.getCurrentBeautifyLevel();
        }
        ThunderLog.info(TAG, "getBeautyLevelInCurrentConfig:" + GLBeautyLevel);
        return GLBeautyLevel;
    }

    /*
    *return preview cfg
    * 默认传true上去
    */

    private boolean getPreviewShareCtxConfig() {
        boolean bPreviewShareCtx = true;
        if (mVideoConfigManager != null) {
            bPreviewShareCtx = mVideoConfigManager.getPreviewShareCtxSupport();
        }
        ThunderLog.info(TAG, "getPreviewShareCtxConfig:" + bPreviewShareCtx);
        return bPreviewShareCtx;
    }

    /*
    *return use clear cfg
    * 默认传true上去
    */

    private boolean getUseClear() {
        boolean bUseClear = true;
        if (mVideoConfigManager != null) {
            bUseClear = mVideoConfigManager.getUseClear();
        }
        ThunderLog.info(TAG, "getUseClear:" + bUseClear);
        return bUseClear;
    }

    /*
    *return videoencodecfg
    *  videoencodecfg:传入一个视频的编码大配方过去，包括长宽，帧率，码率，编码方式
    */
    private VideoEncoderConfig getVideoEncoderConfigByType(int type, int mode) {
        VideoEncoderConfig videoEncoderConfig =
                mVideoConfigManager.getVideoEncodeConfigByType(type, mode);
        ThunderLog.info(TAG, "getVideoEncoderConfigByType:" + videoEncoderConfig.toString());
        return videoEncoderConfig;
    }

    /*
    *return lowdelay
    *  根据传入的视频编码的类型判断是否支持低延时编码
    */

    private boolean checkLowDelayByType(int type) {
        return mVideoConfigManager.checkLowDelayByType(type);
    }

    /**
     * Copies the five capture fields; everything else keeps the values from CameraPreviewConfig's
     * constructor with argument 0.
     */
    private CameraPreviewConfig toCamerePreviewConfig(ThunderPreviewConfig thunderCameraPreviewConfig) {
        CameraPreviewConfig cameraPreviewConfig = new CameraPreviewConfig(0);
        cameraPreviewConfig.mCaptureResolutionWidth = thunderCameraPreviewConfig.captureResolutionWidth;
        cameraPreviewConfig.mCaptureResolutionHeight = thunderCameraPreviewConfig.captureResolutionHeight;
        cameraPreviewConfig.mCameraPosition = thunderCameraPreviewConfig.cameraPosition;
        cameraPreviewConfig.mCaptureFrameRate = thunderCameraPreviewConfig.captureFrameRate;
        cameraPreviewConfig.mCaptureOrientation = thunderCameraPreviewConfig.captureOrientation;
        return cameraPreviewConfig;
    }

    /**
     * For a screen capture, a changed orientation stops encoding, flips the capture's landscape
     * flag and restarts with the stored settings, and the method returns the stored config. For
     * the camera, it swaps the default camera's capture size and pushes new preview parameters,
     * stopping and restarting encoding when needed. In that case it returns the stored config only
     * while encoding and null otherwise.
     */
    public YVideoPublishVideoConfig  setOrientation(int orientation) {
        ThunderLog.info(TAG, " setOrientation " + + orientation);
        YVideoPublishVideoConfig temp = null;
        if ( mCapture != null && mCapture instanceof ThunderScreenCapture ) { //屏幕分享
            ThunderScreenCapture screenCapture = (ThunderScreenCapture)mCapture;
            // Orientation 1 means landscape and anything else portrait, so a portrait capture with
            // orientation 2 still enters this block, calls setIslandScape(false) and restarts
            // encoding.
            if ( (screenCapture.isLandscap() && orientation != 1)
                    || (!screenCapture.isLandscap() && orientation != 0) ) {
                // Read before stopEncodeVideo, because that call resets the state to NONE.
                boolean bScreenPublishing = (mVideoPublishState == YYPUBLISH_VIDEO_STATE_ENCODE);
                // stopEncodeVideo also resets the config manager's current live config and tears
                // down the screen session, so the restart rebuilds both.
                stopEncodeVideo();
                screenCapture.setIslandScape(orientation == 1);
                if ( mCurrentVideoConfig != null && bScreenPublishing ) {
                    startEncodeVideo(mCurrentVideoConfig.bMirrorFrontCamera,
                            mCurrentVideoConfig.bLowLatency,
                            mCurrentVideoConfig.playType, mCurrentVideoConfig.mode);
                }
            }
            temp = mCurrentVideoConfig;
        } else {
            ThunderDefaultCamera camera = ThunderAPI.sharedInstance().getPublisher().getDefaluteCamera(); //第0个为默认的相机
            ThunderPreviewConfig previewConfig = (ThunderPreviewConfig) camera.getCaptureConfig();
            boolean bOrientationChanged = (orientation != previewConfig.captureOrientation);
            if ( orientation == previewConfig.captureOrientation) { //没改
                ;
            } else {//横竖屏幕变化
                // Swaps width and height without a temporary. For example, 1280x720 becomes width
                // 2000, then height 2000-720=1280, then width 2000-1280=720; int wraparound keeps
                // this exact even for very large sums.
                previewConfig.captureOrientation = orientation;
                previewConfig.captureResolutionWidth = previewConfig.captureResolutionHeight
                        + previewConfig.captureResolutionWidth;
                previewConfig.captureResolutionHeight = previewConfig.captureResolutionWidth
                        - previewConfig.captureResolutionHeight;
                previewConfig.captureResolutionWidth = previewConfig.captureResolutionWidth
                        - previewConfig.captureResolutionHeight;
                camera.setCaptureConfig(previewConfig);
            }

            // With the default camera (null capture) previewing and not encoding, only the preview
            // parameters change. Every other case stops encoding around the update and restarts it
            // if it had been running.
            if (   ( mCapture != null && mCapture instanceof ThunderScreenCapture    //截屏录制状态实在录制后才修改
                    && mVideoPublishState == YYPUBLISH_VIDEO_STATE_ENCODE
                    && mVideoPreviewState == YYPUBLISH_VIDEO_STATE_PREVIEW)
                   || (  mCapture == null //camera启动的时候
                         && mVideoPublishState !=  YYPUBLISH_VIDEO_STATE_ENCODE
                         && mVideoPreviewState == YYPUBLISH_VIDEO_STATE_PREVIEW ) ) { //预览的时候
                mPublisher.updateCameraPreviewParam(toCamerePreviewConfig(previewConfig));
            } else {
                boolean bPublishing = (mVideoPublishState == YYPUBLISH_VIDEO_STATE_ENCODE);
                // Runs even when nothing is being encoded; stopEncodeVideo then just logs and
                // still calls the publisher's stop.
                stopEncodeVideo();

                mPublisher.updateCameraPreviewParam(toCamerePreviewConfig(previewConfig));
                if ( mCurrentVideoConfig!= null && bPublishing ) {
                    startEncodeVideo(mCurrentVideoConfig.bMirrorFrontCamera,
                            mCurrentVideoConfig.bLowLatency,
                            mCurrentVideoConfig.playType, mCurrentVideoConfig.mode);
                }
            }

            if ( mCurrentVideoConfig != null ) {
                mCurrentVideoConfig.orientation = orientation;
            }
            // The stored size is swapped only when not encoding. When encoding, the restart above
            // has already written fresh dimensions, and swapping them would undo that.
            if ( mCurrentVideoConfig != null && bOrientationChanged
                    && mVideoPublishState != YYPUBLISH_VIDEO_STATE_ENCODE ) {
                mCurrentVideoConfig.encodeResolutionWidth = mCurrentVideoConfig.encodeResolutionWidth
                        + mCurrentVideoConfig.encodeResolutionHeight;
                mCurrentVideoConfig.encodeResolutionHeight = mCurrentVideoConfig.encodeResolutionWidth
                        - mCurrentVideoConfig.encodeResolutionHeight;
                mCurrentVideoConfig.encodeResolutionWidth = mCurrentVideoConfig.encodeResolutionWidth
                        - mCurrentVideoConfig.encodeResolutionHeight;
            }
            temp = (mVideoPublishState ==  YYPUBLISH_VIDEO_STATE_ENCODE
                    ? mCurrentVideoConfig : null);
        }

        return temp;
    }

    /**
     * Pushes device tuning (performance level, shared context, GL clear) before starting, because
     * the publisher reads it when the preview begins. It takes the capture config for type and
     * mode, uses the default camera's position, swaps width and height for portrait, starts the
     * preview on the view's surface, then writes the resulting size and frame rate back into the
     * camera config. The view must be a ThunderPreviewView. The method always returns 0.
     */
    public int startPreview(final Object view, int type, int mode) {

        ThunderDefaultCamera camera = ThunderAPI.sharedInstance().getPublisher().getDefaluteCamera(); //第0个为默认的相机
        ThunderPreviewConfig previewConfig = (ThunderPreviewConfig) camera.getCaptureConfig();

        mPublisher.setPhonePerformanceLevel(getBeautyLevelInCurrentConfig());
        mPublisher.setPreviewShreCtxCfg(getPreviewShareCtxConfig());
        mPublisher.setUseGLClear(getUseClear());

        final CameraPreviewConfig cameraPreviewConfig =
                getCameraPreviewConfigByType(type, mode);
        cameraPreviewConfig.mCameraPosition = ((ThunderPreviewConfig) camera.getCaptureConfig()).cameraPosition;
        // Portrait (orientation 1) swaps the capture size; for example, 1280x720 becomes 720x1280,
        // and that swapped size is what the YUV capture and camera config receive.
        if (previewConfig.captureOrientation == 1) {
            int wh = cameraPreviewConfig.mCaptureResolutionWidth;
            cameraPreviewConfig.mCaptureResolutionWidth = cameraPreviewConfig.mCaptureResolutionHeight;
            cameraPreviewConfig.mCaptureResolutionHeight = wh;
        }
        if(mVideoFrameCapture != null){
            mVideoFrameCapture.updateVideoCaptureFrameInfo(cameraPreviewConfig.mCaptureResolutionWidth,cameraPreviewConfig.mCaptureResolutionHeight);
        }
        cameraPreviewConfig.mCaptureOrientation = previewConfig.captureOrientation;

        mPublisher.startPreviewWithView(((ThunderPreviewView) view).getSurfaceView(), cameraPreviewConfig, this);
        // The texture listener is installed only when the camera has a data callback, so textures
        // are routed through onTextureCallback only in that case.
        if ( camera.getCameraDataCallback() != null) {
            ThunderLog.info(TAG,"setTextureListener %s %s",
                    camera.getCameraDataCallback().toString(), toString());
            mPublisher.setTextureListener(this);
        }

        // Fetched after the preview starts; setPubFaceBeautyLevel has no effect before this point.
        mElbeDexWrapper = mPublisher.getElbeDexWrapperObject();

        // 把实际采集参数写回相机配置
        previewConfig.captureFrameRate = cameraPreviewConfig.mCaptureFrameRate;
        previewConfig.captureResolutionHeight = cameraPreviewConfig.mCaptureResolutionHeight;
        previewConfig.captureResolutionWidth = cameraPreviewConfig.mCaptureResolutionWidth;
        camera.setCaptureConfig(previewConfig);

        mVideoPreviewState = YYPUBLISH_VIDEO_STATE_PREVIEW;

        // Restarts encoding only for an attached exact ThunderDefaultCamera that was encoding.
        // Mirroring is passed as false, and low delay is worked out inside startEncodeVideo.
        if ( (mCapture != null && mCapture.getClass() == ThunderDefaultCamera.class && mVideoPublishState == YYPUBLISH_VIDEO_STATE_ENCODE ) ) {
            ThunderLog.info(TAG, "startPreview attach camera SO publish:"
                    + type + ":" + mode);
            startEncodeVideo(false, false, type, mode);
        }


        return 0;

    }

    /**
     * Sink for external-source frames; does nothing before init.
     */
    public  void setOriginFrameToEncode(byte[] buffer, int width, int height,
                                        int pixelStride, int videoFormat, long timestamp) {
        if ( mPublisher != null ) {
            mPublisher.setOriginFrameToEncode(buffer, width, height, pixelStride, videoFormat,timestamp);
        }
    }

    /**
     * A wrong prior state is only logged; the state is reset and the publisher is asked to stop
     * anyway, and its result is returned. Encoding is not stopped here.
     */
    public int stopPreview() {
        if (mVideoPreviewState != YYPUBLISH_VIDEO_STATE_PREVIEW) {
            ThunderLog.info(TAG, "stopPreview previewState wrong:" + mVideoPreviewState);
        }
        mVideoPreviewState = YYPUBLISH_VIDEO_STATE_NONE;
        int ret = mPublisher.stopPreview();
        return ret;
    }

    /**
     * Builds the encoder config for type and mode, orients it and the resolution tiers for the
     * current source, and sets low delay. It then creates the screen session or external source
     * once, and starts screen or live publishing. Only a 0 result records the running settings
     * into mCurrentVideoConfig, yet the state becomes ENCODE either way. The bLowLatency argument
     * is not read, and the return value can be null if the very first start fails.
     */
    public YVideoPublishVideoConfig startEncodeVideo(boolean bMirrorFrontCamera,
                                                     boolean bLowLatency, int type, int mode) {

        VideoEncoderConfig videoEncodeConfig = getVideoEncoderConfigByType(type, mode);
        ArrayList<ResolutionModifyConfig> cfgs_copy = new ArrayList<>();
        if ( mCapture != null && mCapture.getClass() == ThunderScreenCapture.class
                && ((ThunderScreenCapture) mCapture).isLandscap()) {//屏幕分享横屏逻辑，交换长宽值
            int wh = videoEncodeConfig.mEncodeWidth;
            videoEncodeConfig.mEncodeWidth = videoEncodeConfig.mEncodeHeight;
            videoEncodeConfig.mEncodeHeight = wh;

            copyResolutionModifyConfigReverse(cfgs_copy);
        }else if (  mCapture != null && mCapture.getClass() != ThunderDefaultCamera.class) {
            //安卓截屏或是外部数据，是不用考虑自己旋转问题
            copyResolutionModifyConfig(cfgs_copy);
        } else { //camera的时候需要啊判断相机的横竖屏问题
            ThunderDefaultCamera camera = ThunderAPI.sharedInstance().getPublisher().getDefaluteCamera(); //第0个为默认的相机
            ThunderPreviewConfig previewConfig = (ThunderPreviewConfig) camera.getCaptureConfig();
            if (previewConfig.captureOrientation == 1) {//竖屏，交换长宽值
                int wh = videoEncodeConfig.mEncodeWidth;
                videoEncodeConfig.mEncodeWidth = videoEncodeConfig.mEncodeHeight;
                videoEncodeConfig.mEncodeHeight = wh;

                copyResolutionModifyConfigReverse(cfgs_copy);
            } else {//横屏直接用
                copyResolutionModifyConfig(cfgs_copy);
            }
        }

        // Web SDK compatibility forces low delay on; otherwise the config manager decides by type.
        if (mIsEnableWebSdkCompatibility) {
            videoEncodeConfig.mLowDelay = true;
        } else {
            videoEncodeConfig.mLowDelay = checkLowDelayByType(type);
        }


        ThunderLog.info(TAG, "startPublishVideo %dx%d %d %d %s %b %b",
                videoEncodeConfig.mEncodeWidth,
                videoEncodeConfig.mEncodeHeight,
                videoEncodeConfig.mFrameRate,
                videoEncodeConfig.mBitRate,
                videoEncodeConfig.mEncodeType.name(),
                bMirrorFrontCamera,
                videoEncodeConfig.mLowDelay);

        // Uses an exact class match, so the session is created only for ThunderScreenCapture
        // itself, once per encode run until stopEncodeVideo clears the flag.
        if ( mCapture != null && mCapture.getClass() == ThunderScreenCapture.class ) {
            if ( !mScreenCaptureInited ) {
                ThunderScreenCapture captureInfo = (ThunderScreenCapture) mCapture;
                mPublisher.initScreenLiveSession(captureInfo.getMediaProjection(),
                        this, captureInfo.isLandscap());
                mScreenCaptureInited = true;
            }

        }

        // Starts origin capture and connects the source's raw-frame sink only once; later calls
        // reuse the running source.
        if ( mCapture != null && mCapture.getClass() == ExternalVideoSource.class
                && !mOriginYuvCaptureInited ) {
            mPublisher.startOriginDataCapture(null, this);
            mCapture.startCapture(new ThunderPublisher.IVideoPublisher() {
                @Override
                public void pushVideoData(byte[] buffer, int width, int height,
                                          int pixelStride, int videoPixelFormat, long timestamp) {
                    setOriginFrameToEncode(buffer,width,height,pixelStride,videoPixelFormat,
                            timestamp);
                }

                @Override
                public void pushVideoData(byte[] data, ThunderConstant.ThunderVideoEncodeType videoEncodeType,
                                          long type, long timestamp) {}
            });
            mOriginYuvCaptureInited = true;
        }


        // Resolution tiers and the interval are set before the start call so the new session uses
        // them.
        mPublisher.setResolutionModifyConfigs(cfgs_copy, mVideoConfigManager.getCurrentIntervalSecs());

        int ret = -1;
        if ( mCapture != null && mCapture instanceof ThunderScreenCapture) {
            ret = mPublisher.startPublishScreenVideo("general", null, videoEncodeConfig);
        } else {
            ret = mPublisher.startPublishLiveVideo("general", null, videoEncodeConfig);
        }

        // Bookkeeping happens only on success; after a failure the previous snapshot, if any,
        // stays as it was.
        if (ret == 0) {
            int encodeType;
            boolean bHardEncoder;
            // Maps the encoder to (hardware, codec): H264 hard gives (true, 0), X264 soft gives
            // (false, 0), H265 soft gives (false, 1), H265 hard gives (true, 1), and any other
            // type gives (false, 0).
            if (videoEncodeConfig.mEncodeType == VideoEncoderType.HARD_ENCODER_H264) {
                bHardEncoder = true;
                encodeType = 0;
            } else if (videoEncodeConfig.mEncodeType == VideoEncoderType.SOFT_ENCODER_X264) {
                bHardEncoder = false;
                encodeType = 0;
            } else if (videoEncodeConfig.mEncodeType == VideoEncoderType.SOFT_ENCODER_H265) {
                bHardEncoder = false;
                encodeType = 1;
            } else if (videoEncodeConfig.mEncodeType == VideoEncoderType.HARD_ENCODER_H265) {
                bHardEncoder = true;
                encodeType = 1;
            } else {
                bHardEncoder = false;
                encodeType = 0;
            }

            // -1 when the config manager has no current live config.
            int videoLevel = mVideoConfigManager.getCurrentVideoLiveConfig() == null ? -1 :
                    (mVideoConfigManager.getCurrentVideoLiveConfig().videoLevel);
            // Constructed only once; the assignments below overwrite every field on each
            // successful start, including the first.
            if (mCurrentVideoConfig == null) {
                mCurrentVideoConfig = new YVideoPublishVideoConfig(videoEncodeConfig.mFrameRate,
                        (videoEncodeConfig.mBitRate / 1000), videoEncodeConfig.mEncodeWidth,
                        videoEncodeConfig.mEncodeHeight, encodeType, bHardEncoder, videoLevel);
            }
            mCurrentVideoConfig.bLowLatency = videoEncodeConfig.mLowDelay;
            mCurrentVideoConfig.bMirrorFrontCamera = bMirrorFrontCamera;
            mCurrentVideoConfig.playType = type;
            mCurrentVideoConfig.mode = videoLevel;
            mCurrentVideoConfig.encodeFrameRate = videoEncodeConfig.mFrameRate;
            // Stored in thousands, with integer division; for example, 800000 becomes 800, and
            // 1500 becomes 1.
            mCurrentVideoConfig.encodeBitrate = videoEncodeConfig.mBitRate / 1000;
            mCurrentVideoConfig.encodeResolutionWidth = videoEncodeConfig.mEncodeWidth;
            mCurrentVideoConfig.encodeResolutionHeight = videoEncodeConfig.mEncodeHeight;
            mCurrentVideoConfig.bHardwareEncoder = bHardEncoder;
            mCurrentVideoConfig.encodeType = encodeType;
            // Orientation comes from the final encode size: 1280x720 gives 1, 720x1280 gives 0,
            // and a square size gives 0.
            mCurrentVideoConfig.orientation = (mCurrentVideoConfig.encodeResolutionWidth
                    > mCurrentVideoConfig.encodeResolutionHeight ? 1 : 0);//设定横竖屏
        }

        // The state is set to ENCODE after a failed start as well.
        if ( mVideoPublishState != YYPUBLISH_VIDEO_STATE_PREVIEW ) {
            ThunderLog.info(TAG, "startPublishVideo videoState wrong:" + mVideoPublishState);
        }
        mVideoPublishState = YYPUBLISH_VIDEO_STATE_ENCODE;

        return mCurrentVideoConfig;

    }

    /**
     * Resets the manager's live config and sets the state to NONE before stopping the publisher.
     * It then stops the external source and the screen session if they were started, so the next
     * start initializes them again. mCurrentVideoConfig is kept, and the method always returns 0.
     */
    public int stopEncodeVideo() {
        ThunderLog.info(TAG, "stopEncodeVideo ....");
        //重置当前的视频直播配置
        mVideoConfigManager.resetCurrentVideoLiveConfig();

        if (mVideoPublishState != YYPUBLISH_VIDEO_STATE_ENCODE) {
            ThunderLog.info(TAG, "stopEncodeVideo videoState wrong:" + mVideoPublishState);
        }
        mVideoPublishState = YYPUBLISH_VIDEO_STATE_NONE;
        mPublisher.stopPublishVideo();
        if ( mOriginYuvCaptureInited ) {
            mPublisher.stopOriginDataCapture();
            mCapture.stopCapture();
            mOriginYuvCaptureInited = false;
        }

        if ( mScreenCaptureInited ) {
            mPublisher.deInitScreenLiveSession();
            mScreenCaptureInited = false;
        }

        return 0;

    }


    /**
     * The bitmap argument must be an android Bitmap or null, or the cast throws.
     */
    public void changeScreenLiveMode(boolean type, Object bitmap) {
        mPublisher.changeScreenLiveMode(type, (Bitmap) bitmap);
    }

    /**
     * Only records the view and scale mode under the key, replacing any earlier entry; the view is
     * linked later, when onVideoStreamArrive delivers a stream id. Returns -1 for a null view or a
     * null or empty key, else 0.
     */
    public int startPlayVideoStream(String streamKey, Object videoView, int videoScaleMode) {

        int ret = -1;

        if (videoView == null || streamKey == null || streamKey.isEmpty()) {
            return ret;
        }

        ThunderPlayerView tvv = (ThunderPlayerView) videoView;
        ThunderLog.info(TAG, "startPlayVideoStream " + streamKey + " scaleMode:" + videoScaleMode);
        mVideoScaleModeMap.put(streamKey, videoScaleMode);
        mVideoViewMap.put(streamKey, tvv);
        // Pushes the current GL clear setting to the decoder library each time a stream view is
        // registered.
        YYVideoLibMgr.instance().setUseClear(getUseClear());

        ret = 0;
        return ret;
    }

    /**
     * Unlinks everything from the view, releases it on the main thread, and forgets the key's view
     * and stream id. The scale mode entry is kept. Returns -1 when the key has no view.
     */
    public int stopPlayVideoStream(String streamKey) {
        int ret = -1;

        final ThunderPlayerView tvv = mVideoViewMap.get(streamKey);
        if (tvv == null) {
            return ret;
        }
        ThunderLog.info(TAG, "stopPlayVideoStream" + streamKey);

        tvv.unLinkFromStream();

        if (Thread.currentThread().getId() == mUiHandler.getLooper().getThread().getId()) {
            tvv.unPrepareView();
        } else {
            // Off the main thread, the release is posted without waiting, so this method returns,
            // and the view has left the maps, before unPrepareView runs.
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    tvv.unPrepareView();
                }
            });
        }

        mVideoViewMap.remove(streamKey);
        mVideoViewStreamKeyAndIdMap.remove(streamKey);

        ret = 0;
        return ret;
    }

    /**
     * Finds the view by equals and updates both its stored scale mode and the live view. Only the
     * first matching key in HashMap iteration order is updated if one view is registered under
     * several keys.
     */
    public void setPlayVideoViewScaleMode(Object toView, int mode) {

        if (toView == null) {
            return;
        }

        // 循环
        Iterator<HashMap.Entry<String, ThunderPlayerView>> it = mVideoViewMap.entrySet().iterator();
        while (it.hasNext()) {
            HashMap.Entry<String, ThunderPlayerView> entry = it.next();
            if (toView.equals(entry.getValue())) {
                // 找到
                String streamKey = entry.getKey();
                mVideoScaleModeMap.put(streamKey, mode);
                entry.getValue().setScaleMode(mode);
                return;
            }
        }

        ThunderLog.warn(TAG, "setPlayVideoViewScaleMode toView is not found!");

    }


    /**
     * A null observer removes both the observer and the uid's enable flag; a non-null one is
     * stored and cast to IVideoDecodeObserver, which throws for any other type. The key should be
     * the decimal uid string that onDecodedFrameData looks up.
     */
    public void setVideoFrameObserver(String streamKey, Object observer) {

        if (observer == null) {
            ThunderLog.info(TAG, "setVideoFrameObserver remove " + streamKey + " ->"+ observer);
            mVideoFrameObserverMap.remove(streamKey);
            mVideoFrameObserverEnableMap.remove(streamKey);
        } else {
            ThunderLog.info(TAG, "setVideoFrameObserver " + streamKey + " ->" + observer);
            mVideoFrameObserverMap.put(streamKey, (IVideoDecodeObserver) observer);
        }
    }

    /**
     * Changes the scale mode only when toView is the view already registered for the key; it never
     * swaps views. Returns false otherwise, or the view's own setScaleMode result.
     */
    public boolean updatePlayVideoView(String streamKey, Object toView, int mode) {
        boolean ret = false;

        if (toView == null || streamKey == null || streamKey.isEmpty()) {
            return ret;
        }

        /*
         * 判断该流是否已绑定了这个view
         */
        ThunderPlayerView tpv = mVideoViewMap.get(streamKey);
        if (tpv == null) {
            ret = false;
        }else if (!tpv.equals(toView)) {
            ThunderLog.warn(TAG, "may toView is change!");
            ret = false;
        } else {
            mVideoScaleModeMap.put(streamKey, mode);
            ThunderLog.debug(TAG, "update play scale mode: " + mode);
            ret = tpv.setScaleMode(mode);
        }
        return ret;
    }

    /**
     * Copies each of the manager's current resolution tiers into new objects in the given list. A
     * null or empty tier list leaves the list unchanged, and the publisher then receives an empty
     * list.
     */
    private void copyResolutionModifyConfig(List<ResolutionModifyConfig> list) {
        if ( mVideoConfigManager.getCurrentModifyConfig() == null
                || mVideoConfigManager.getCurrentModifyConfig().size() <= 0) {
            return;
        }

        for (int i = 0; i < mVideoConfigManager.getCurrentModifyConfig().size(); i++) {
            ResolutionModifyConfig cfg = new ResolutionModifyConfig(
                    mVideoConfigManager.getCurrentModifyConfig().get(i).width,
                    mVideoConfigManager.getCurrentModifyConfig().get(i).height,
                    mVideoConfigManager.getCurrentModifyConfig().get(i).minCodeRate,
                    mVideoConfigManager.getCurrentModifyConfig().get(i).maxCodeRate,
                    mVideoConfigManager.getCurrentModifyConfig().get(i).minFrameRate,
                    mVideoConfigManager.getCurrentModifyConfig().get(i).maxFrameRate,
                    mVideoConfigManager.getCurrentModifyConfig().get(i).videoEncoderType,
                    mVideoConfigManager.getCurrentModifyConfig().get(i).encoderParams
            );
            list.add(cfg);
        }
    }

    /**
     * Same as copyResolutionModifyConfig but with each tier's width and height swapped, so a
     * 640x360 tier becomes 360x640 to match a swapped encode size.
     */
    private void copyResolutionModifyConfigReverse(List<ResolutionModifyConfig> list) { //根据横竖屏交换长宽值
        if ( mVideoConfigManager.getCurrentModifyConfig() == null
                || mVideoConfigManager.getCurrentModifyConfig().size() <= 0) {
            return;
        }

        for (int i = 0; i < mVideoConfigManager.getCurrentModifyConfig().size(); i++) {
            ResolutionModifyConfig cfg = new ResolutionModifyConfig(
                    mVideoConfigManager.getCurrentModifyConfig().get(i).height,
                    mVideoConfigManager.getCurrentModifyConfig().get(i).width,
                    mVideoConfigManager.getCurrentModifyConfig().get(i).minCodeRate,
                    mVideoConfigManager.getCurrentModifyConfig().get(i).maxCodeRate,
                    mVideoConfigManager.getCurrentModifyConfig().get(i).minFrameRate,
                    mVideoConfigManager.getCurrentModifyConfig().get(i).maxFrameRate,
                    mVideoConfigManager.getCurrentModifyConfig().get(i).videoEncoderType,
                    mVideoConfigManager.getCurrentModifyConfig().get(i).encoderParams
            );
            list.add(cfg);
        }
    }

    /**
     * Rebuilds the encoder only when there is no stored config or the type or mode differs. It
     * orients the config and tiers, stops publishing, then restarts screen publishing or updates
     * the external or live publish config in place. Mirroring is applied on its own when it
     * changes. The state is set to ENCODE in every case, and the updated snapshot is returned.
     */
    public YVideoPublishVideoConfig updatePublishVideoConfig(boolean bMirrorFrontCamera,
                                                             boolean bLowLatency, int type, int mode) {
        final String TAG = "ThunderVideoEngineImp";


        // The stored mode holds the live config's videoLevel, so a caller's mode is compared with
        // that level. For example, a stored -1 triggers a rebuild for every mode except -1.
        boolean bUpdate = (mCurrentVideoConfig == null ? true
                : (type != mCurrentVideoConfig.playType || mode != mCurrentVideoConfig.mode));

        if (bUpdate) {
            VideoEncoderConfig videoEncodeConfig = getVideoEncoderConfigByType(type, mode);
            ArrayList<ResolutionModifyConfig> cfgs_copy = new ArrayList<>();
            if (mCapture != null && mCapture.getClass() == ThunderScreenCapture.class
                    && ((ThunderScreenCapture) mCapture).isLandscap()) {//屏幕分享横屏逻辑，交换长宽值
                int wh = videoEncodeConfig.mEncodeWidth;
                videoEncodeConfig.mEncodeWidth = videoEncodeConfig.mEncodeHeight;
                videoEncodeConfig.mEncodeHeight = wh;
                copyResolutionModifyConfigReverse(cfgs_copy);
            } else if ( (  mCapture == null
                           || mCapture.getClass() == ThunderDefaultCamera.class)) {
                ThunderDefaultCamera camera = ThunderAPI.sharedInstance().getPublisher().getDefaluteCamera(); //第0个为默认的相机
                ThunderPreviewConfig previewConfig = (ThunderPreviewConfig) camera.getCaptureConfig();
                if (previewConfig.captureOrientation == 1) {//竖屏，交换长宽值
                    int wh = videoEncodeConfig.mEncodeWidth;
                    videoEncodeConfig.mEncodeWidth = videoEncodeConfig.mEncodeHeight;
                    videoEncodeConfig.mEncodeHeight = wh;
                    copyResolutionModifyConfigReverse(cfgs_copy);
                } else {//横屏直接用
                    copyResolutionModifyConfig(cfgs_copy);
                }
            } else {
                copyResolutionModifyConfig(cfgs_copy);
            }

            PublishVideoConfig publishVideoConfig = new PublishVideoConfig();
            publishVideoConfig.assign(videoEncodeConfig);
            // Low delay comes only from the type. The bLowLatency argument is only used to log a
            // mismatch, and web SDK compatibility is not applied here.
            publishVideoConfig.mLowDelay = checkLowDelayByType(type);
            if ((publishVideoConfig.mLowDelay) != bLowLatency) {
                ThunderLog.info(TAG, "updatePublishVideoConfig %b :%d", bLowLatency, type);
            }

            mPublisher.setResolutionModifyConfigs(cfgs_copy, mVideoConfigManager.getCurrentIntervalSecs());
            // Publishing is stopped before every path. The screen path starts again, while the
            // external and camera paths go through the publisher's config-update calls instead of
            // a fresh start.
            mPublisher.stopPublishVideo();
            if ( mCapture!= null && mCapture.getClass() == ThunderScreenCapture.class ) {
                mPublisher.startPublishScreenVideo("general", null, publishVideoConfig);
            } else if (mCapture != null && mCapture.getClass() == ExternalVideoSource.class){
                mPublisher.updateOriginPublishVideoConfig(publishVideoConfig);
            } else {
                mPublisher.updateLivePublishVideoConfig(publishVideoConfig);
            }

            int encodeType;
            boolean bHardware;
            if (videoEncodeConfig.mEncodeType == VideoEncoderType.HARD_ENCODER_H264) {
                bHardware = true;
                encodeType = 0;
            } else if (videoEncodeConfig.mEncodeType == VideoEncoderType.SOFT_ENCODER_X264) {
                bHardware = false;
                encodeType = 0;
            } else if (videoEncodeConfig.mEncodeType == VideoEncoderType.SOFT_ENCODER_H265) {
                bHardware = false;
                encodeType = 1;
            } else if (videoEncodeConfig.mEncodeType == VideoEncoderType.HARD_ENCODER_H265) {
                bHardware = true;
                encodeType = 1;
            } else {
                bHardware = false;
                encodeType = 0;
            }

            int videoLevel = mVideoConfigManager.getCurrentVideoLiveConfig() == null ? -1 :
                    (mVideoConfigManager.getCurrentVideoLiveConfig().videoLevel);

            // Construction runs only when no snapshot exists, which is always the case the first
            // time since bUpdate is then true.
            if (mCurrentVideoConfig == null) {

                mCurrentVideoConfig = new YVideoPublishVideoConfig(videoEncodeConfig.mFrameRate,
                        (videoEncodeConfig.mBitRate / 1000), videoEncodeConfig.mEncodeWidth,
                        videoEncodeConfig.mEncodeHeight, encodeType, bHardware, videoLevel);
            }
            mCurrentVideoConfig.playType = type;
            mCurrentVideoConfig.mode = videoLevel;
            mCurrentVideoConfig.encodeFrameRate = videoEncodeConfig.mFrameRate;
            mCurrentVideoConfig.encodeBitrate = videoEncodeConfig.mBitRate / 1000;
            mCurrentVideoConfig.encodeResolutionWidth = videoEncodeConfig.mEncodeWidth;
            mCurrentVideoConfig.encodeResolutionHeight = videoEncodeConfig.mEncodeHeight;
            mCurrentVideoConfig.bHardwareEncoder = bHardware;
            mCurrentVideoConfig.encodeType = encodeType;
            // The camera orientation is read from the default camera's config; external and screen
            // sources are recorded as 0.
            if ( mCapture == null || mCapture.getClass() == ThunderDefaultCamera.class) {
                mCurrentVideoConfig.orientation = ((ThunderPreviewConfig) ThunderAPI.sharedInstance().getPublisher()
                        .getDefaluteCamera().getCaptureConfig()).captureOrientation;
            } else {
                mCurrentVideoConfig.orientation = 0;//外部数据分享的时候默认传0
            }
            mCurrentVideoConfig.bLowLatency = publishVideoConfig.mLowDelay;

        }

        // mCurrentVideoConfig is non-null here: either it already existed or the block above
        // created it.
        if (bMirrorFrontCamera != mCurrentVideoConfig.bMirrorFrontCamera) {
            mPublisher.enableMirror(bMirrorFrontCamera);
            mCurrentVideoConfig.bMirrorFrontCamera = bMirrorFrontCamera;
        }

        // Marks the state as encoding even if publishing had never been started.
        if (YYPUBLISH_VIDEO_STATE_ENCODE != mVideoPublishState) {
            mVideoPublishState = YYPUBLISH_VIDEO_STATE_ENCODE;
            ThunderLog.info(TAG, "updatePublishVideoConfig state:" + "2");
        }

        return mCurrentVideoConfig;
    }


    /*
    *设置前后置摄像头
    */
    public boolean setCameraPosition(int position) {
        // The position is written into the default camera's config object and passed to the
        // publisher, whose result is returned.
        ThunderDefaultCamera c = ThunderAPI.sharedInstance().getPublisher().getDefaluteCamera();
        ThunderPreviewConfig config = (ThunderPreviewConfig)c.getCaptureConfig();
        config.cameraPosition = position;
        return mPublisher.setCameraPosition(position);
    }

    /*
    *设置摄像头在视频画面的图片水印
    */
    public int setPubWatermark(float x, float y, Object watermark) {
        // Coordinates are truncated to int, so 10.7 becomes 10; the watermark must be an android
        // Bitmap or null.
        return mPublisher.setWatermark((Bitmap) watermark, (int) x, (int) y);
    }

    /**
     * Has no effect until startPreview has fetched the wrapper, and returns 0 either way.
     */
    public int setPubFaceBeautyLevel(float level) {
        if (mElbeDexWrapper != null) {
            mElbeDexWrapper.setBeautyParam(level);
        }
        return 0;
    }

    /**
     * Called when a stream id becomes available for a registered key. It links the view, attaches
     * the play listener to the underlying video view if there is one, records the id for later
     * unlinking, and enables the uid's frame observer flag. Returns -1 when no view is registered.
     */
    public int onVideoStreamArrive(String streamKey, long streamID) {

        int ret = -1;
        ThunderPlayerView tvv = mVideoViewMap.get(streamKey);
        if (tvv == null) {
            ThunderLog.warn(TAG, "onVideoStreamArrive: cannot find video view for stream:%s", streamKey);
            return ret;
        }

        ThunderLog.info(TAG, "link stream:%s, %d", streamKey, streamID);
        tvv.linkToStream(streamID);

        //绑定监听事件
        if (null != tvv && null != tvv.getYspVideoView()) {
            tvv.getYspVideoView().setVideoInfoCallback(mThunderVideoPlayListener);
        }
        mVideoViewStreamKeyAndIdMap.put(streamKey, streamID);

        long uid = streamID >> 32;
        String skey = String.valueOf(uid);
        mVideoFrameObserverEnableMap.put(skey, true);

        ret = 0;
        return ret;
    }

    /**
     * Reverses onVideoStreamArrive: it unlinks the id, disables the uid's observer flag and
     * detaches the listener. The recorded id stays in the map until stopPlayVideoStream.
     */
    public int onVideoStreamStop(String streamKey, long streamID) {
        int ret = -1;
        ThunderPlayerView tvv = mVideoViewMap.get(streamKey);
        if (tvv == null) {
            ThunderLog.warn(TAG, "onVideoStreamStop: cann't find video view for stream:%s", streamKey);
            return ret;
        }

        ThunderLog.info(TAG, "unlink stream:%s-%d", streamKey, streamID);
        tvv.unLinkFromStream(streamID);

        // Same uid derivation as onVideoStreamArrive: the high 32 bits of the stream id, as a
        // decimal string.
        long uid = streamID >> 32;
        String skey = String.valueOf(uid);
        mVideoFrameObserverEnableMap.put(skey, false);

        if (null != tvv && null != tvv.getYspVideoView()) {
            tvv.getYspVideoView().setVideoInfoCallback(null);
        }
        ret = 0;

        return ret;
    }

    /**
     * Asks the encoder for a key frame and always returns 0.
     */
    public int onRequestIFrame() {
        mPublisher.requestEncodeIFrame();
        return 0;
    }

    /**
     * The suggestion arrives in thousands and is scaled back up, so 500 becomes 500000; the cast
     * applies to bitrate before the int multiplication.
     */
    public int onDynamicBitrate(long bitrate) {
        mPublisher.setNetworkBitrateSuggest((int) bitrate * 1000);
        return 0;
    }

    /*
    *return hiido data 给hiido
    */
    public String getAnchorHiidoStatInfo(long time) {
        // Delegates to the publish-side stat singleton for the given time.
        return VideoDataStat.getInstance().getAnchorVideoData(time);
    }

    public String getAudienceHiidoStatInfo(long time) {
        // Delegates to the player-side stat singleton for the given time.
        return VideoPlayerDataStat.getInstance().getAudienceVideoData(time);

    }

    /*
    *return hiido model
    */
    public int getPublishRuntimeInfo(int type) {
        // Maps the type code to a publisher info query and truncates the result to int; an unknown
        // type returns 0.
        int ret = 0;
        switch (type) {
            case VIDEO_STAT_BITRATE:
                ret = (int)mPublisher.getVideoPublishInfo(
                        VideoPublish.VideoPublishInfoEnum.BITRATE);
                break;
            case VIDEO_STAT_FPS:
                ret = (int)mPublisher.getVideoPublishInfo(
                        VideoPublish.VideoPublishInfoEnum.FRAME);
                break;
            case VIDEO_STATE_RESOLUTION:
                ret = (int)mPublisher.getVideoPublishInfo(
                        VideoPublish.VideoPublishInfoEnum.RESOLUTION);
                break;
            default:
                break;
        }
        return ret;

    }

    /*
    *return hiido model
    */
    public long getPlayRuntimeInfo(long playID, int type) {

        // The bitrate case returns 0 without a query; only frame rate and resolution are read from
        // the player for playID, and an unknown type returns 0.
        long ret = 0L;

        switch (type) {
            case VIDEO_STAT_BITRATE:

                break;
            case VIDEO_STAT_FPS:
                ret = VideoPlayer.getInstance().getPlayerInfo(
                        playID, VideoPlayer.VideoPlayerInfoEnum.FRAME);
                break;
            case VIDEO_STATE_RESOLUTION:
                ret = VideoPlayer.getInstance().getPlayerInfo(
                        playID, VideoPlayer.VideoPlayerInfoEnum.RESOLUTION);
                break;
            default:
                break;
        }
        return ret;
    }

    //编码数据回调，转给native层
    @Override
    public void onEncodeFrameData(byte[] data, int size, long pts, long dts, int flags, VideoEncoderType enc) {
        // Codec numbering here is 1 for the H264 family and 2 for H265, unlike the 0 and 1 stored
        // in encodeType. DEFAULT and ERROR are logged and sent as codec 1 software. Frames are
        // forwarded to native code only while a callback pointer is set.
        int codecType = 1;
        boolean bHardWare = false;
        switch (enc) {
            case HARD_ENCODER_H264:
                bHardWare = true;
                codecType = 1;
                break;
            case SOFT_ENCODER_X264:
                bHardWare = false;
                codecType = 1;
                break;
            case HARD_ENCODER_H265:
                bHardWare = true;
                codecType = 2;
                break;
            case SOFT_ENCODER_H265:
                bHardWare = false;
                codecType = 2;
                break;
            case DEFAULT:
            case ERROR:
                ThunderLog.warn("yvideo-Java", "unknown encoder type" + enc.toString());
                break;
            default:
                break;
        }
        if (mCallBackPtr != 0) {
            onVideoEncodedFrame(mCallBackPtr, data, size, pts, dts, flags, codecType, bHardWare);
        }
    }

    @Override
    public int onTextureCallback(int textID, int width, int height) {
        // Returns the incoming texture unchanged unless the default camera is in use and has a
        // data callback; in that case the callback's returned texture id replaces it.
        int retID = textID;
        if (isUsingDefaultCamera()) {
            ThunderDefaultCamera camera = ThunderAPI.sharedInstance().getPublisher().getDefaluteCamera();
            if ( camera.getCameraDataCallback() != null) {
                retID = camera.getCameraDataCallback().onTextureCallback(textID, width, height);
            }
        }
        return retID;
    }

    /**
     * Render events are forwarded only while a native callback pointer is set.
     */
    void onVideoRenderNotify(ArrayList<VideoRenderNotify> notifies) {
        if (mCallBackPtr != 0) {
            ThunderNative.onVideoRenderEvent(mCallBackPtr,notifies);
        }
    }


    //硬解出错时关闭硬解
    void onHardwareDecodeErrorNotify(long playView, long playID, int level) {


        // Disables hardware decoding for both codec ids 1 and 2 in native code and tells the
        // config manager; the view, play id and level are only logged.
        ThunderLog.info(TAG,"onHardwareDecodeErrorNotify %d", level);

        ThunderNative.enableHardwareDecoder(false, 1);
        ThunderNative.enableHardwareDecoder(false, 2);

        if (mVideoConfigManager != null) {
            mVideoConfigManager.disableHardDecode(true);
        }

    }



    /**
     * Since the publish state only takes NONE or ENCODE, this stops or recovers the stream only
     * while encoding.
     */
    public void stopAndRecoverVideoEncode(boolean bStop) {
        if (mPublisher != null && mVideoPublishState != YYPUBLISH_VIDEO_STATE_NONE) {
            mPublisher.stopAndRecoverStream(bStop);
        }
    }


    public boolean queryOnlyDecoded(int uid) {
        // True when an observer is registered under the uid's decimal string.
        String skey = String.valueOf(uid);
        IVideoDecodeObserver observer = mVideoFrameObserverMap.get(skey);
        return (observer != null);
    }

    //设置发布的PTS调整值
    public int setPublisherPtsAdjustVal(int val) {
        // Does nothing before init; always returns 0.
        if ( mPublisher != null ) {
            ThunderLog.debug(TAG,"setPublisherPtsAdjustVal " + val);
            mPublisher.setDeltaYYPtsMillions(val);
        }
        return 0;
    }

    //解码数据回调，转给对应uid的观察者
    public void onDecodedFrameData(long uid,int width,int height, byte[] buffer,int size, long pts) {
        // Looks up the observer by the uid's decimal string; without one, the frame is logged and
        // dropped.
        String skey = String.valueOf(uid);
        IVideoDecodeObserver observer = mVideoFrameObserverMap.get(skey);
        if (observer == null) {
            ThunderLog.info(TAG, "onVideoDecodedFrame not found uid " + uid);
        } else {
            if (mVideoFrameObserverEnableMap.get(skey) != null && mVideoFrameObserverEnableMap.get(skey)) {
            }
            // Delivered to the observer regardless of the uid's enable flag.
            observer.onVideoDecodeFrame((long) uid, width, height, (byte[]) buffer, size, pts);
        }
    }

    public void onFirstFrameRenderNotify(long uid,long source,long track,long render, int width) {
        // Forwarded to native code without using the callback pointer.
        ThunderNative.onFirstFrameRenderNotify(uid,source,track,render, width);
    }

    public void onUpdateVideoSizeChanged(long uid,int width,int height) {
        // Forwarded to native code without using the callback pointer.
        ThunderNative.onUpdateVideoSizeChanged(uid,width,height);
    }


    /**
     * Read only by startEncodeVideo, so the change takes effect on the next encode start.
     */
    public void setWebSdkCompatibility(boolean enable) {
        mIsEnableWebSdkCompatibility = enable;

    }

    /**
     * Mirrors the local preview only; setMirror controls the published image.
     */
    public void setPreviewMirror(boolean enable) {
        if ( mPublisher != null ) {
            mPublisher.enablePreviewMirror(enable);
        }
    }

    /**
     * Changes the publisher's mirroring without updating the stored bMirrorFrontCamera, which
     * updatePublishVideoConfig compares against.
     */
    public void setMirror(boolean enable) {
        if ( mPublisher != null ) {
            mPublisher.enableMirror(enable);
        }
    }

    /**
     * Makes startEncodeVideo force low delay on when true.
     */
    private boolean mIsEnableWebSdkCompatibility = false;
    /**
     * True between screen session creation and stopEncodeVideo or a capture swap, so the session
     * is created at most once per encode run.
     */
    private Boolean mScreenCaptureInited = false;
    /**
     * True while an external source is feeding raw frames; cleared when its capture is stopped.
     */
    private Boolean mOriginYuvCaptureInited = false;

    /**
     * Called only from onEncodeFrameData, and only when the callback pointer is nonzero.
     */
    private native void onVideoEncodedFrame(long callBackPtr, byte[] data,
                                            int size, long pts, long dts, int flags, int codecType, boolean bHardWare);
}
