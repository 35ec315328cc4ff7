package com.yy.mediaframework;

import android.graphics.Bitmap;
import android.media.projection.MediaProjection;
import android.os.Environment;
import android.view.SurfaceView;

import com.yy.mediaframework.base.VideoEncoderConfig;
import com.yy.mediaframework.base.VideoEncoderType;
import com.yy.mediaframework.facedetection.IFaceDetection;
import com.yy.mediaframework.facedetection.PreviewFrameCallback;
import com.yy.mediaframework.gpuimage.FilterType;
import com.yy.mediaframework.gpuimage.custom.IGPUProcess;
import com.yy.mediaframework.gpuimage.custom.ElbeDexWrapper;
import com.yy.mediaframework.gpuimage.custom.PhonePerformanceLevel;
import com.yy.mediaframework.inteligence.common.ResolutionModifyConfig;
import com.yy.mediaframework.model.ExternalDecodeInfo;
import com.yy.mediaframework.model.ExternalYYMediaSample;
import com.yy.mediaframework.screenlive.ScreenLiveSessionZalsaZa;
import com.yy.mediaframework.utils.YMFLog;

import java.util.ArrayList;
import java.util.List;

public class VideoPublish implements IEncoderListener {
    private static VideoPublish mInstance;
    private static String TAG = "[VideoPublish]";

    /**
     * Three independent session slots; null means that kind of session is not running, and the
     * forwarding methods check the slot before calling into it.
     */
    private VideoLiveSessionZalsaZa mVideoLiveSessionZalsaZa = null;
    private ScreenLiveSessionZalsaZa mScreenLiveSessionZalsaZa = null;
    /**
     * Origin-data session, created by startOriginDataCapture with the origin-data filter enabled.
     */
    private VideoLiveSessionZalsaZa mExternalVideoLiveSessionZalsaZa = null;
    private SurfaceView mSurfaceView;
    private CameraPreviewConfig mCameraPreviewConfig;
    private IPublishListener mIPublishListener;

    /**
     * Starts as PublishVideoConfig(0) and is replaced only by the two update...PublishVideoConfig
     * methods, which also pass it on to restart publishing.
     */
    private PublishVideoConfig mPublishVideoConfig = new PublishVideoConfig(0);  // 视频编码配置
    private VideoEncoderConfig mVideoEncoderConfig = new VideoEncoderConfig();  // 视频编码配置，SDK独有,yycloud编码配置请使用PublishVideoConfig

    /**
     * Target of the last successful startPublish call; the update...PublishVideoConfig methods
     * restart publishing with these same values.
     */
    private String mStreamName = "";
    private ArrayList<String> mGroupNames = null;
    private ElbeDexWrapper mElbeDexWrapper;

    /**
     * Watermark cache: setWatermark stores it even with no session, and every startPublish path
     * except the camera branch of startPublishVideo reapplies it before starting the encoder.
     */
    private Bitmap mWaterMarkBitmap = null;
    private int mOffsetX = 0;
    private int mOffsetY = 0;

    /**
     * Set only by stopAndRecoverStream; while true the camera is released, so setCameraPosition
     * and updateCameraPreviewParam record new values without touching the camera.
     */
    private boolean mStopStreamFlag = false;
    /**
     * True from startOriginDataCapture until stopOriginDataCapture, stopPreview or
     * startPreviewWithView clears it; read when a session is created to decide whether it gets the
     * origin-data filter.
     */
    private boolean mOriginDataPublishFlag = false;

    private Constant.ScaleMode mScaleMode = Constant.ScaleMode.AspectFill;

    /**
     * Cached mirror flags, preview mirrored and encoded output not mirrored by default;
     * initLiveSession reapplies both to each new camera session.
     */
    private boolean mPreviewMirror = true;
    private boolean mEncoderMirror = false;

    /**
     * Filled by encoder callbacks from whichever session is encoding; they keep their defaults
     * (null or 0) until the first callback arrives.
     */
    private VideoEncoderType mEncodeType;
    private int mBitRate;
    private int mFrameRate;
    private int mWidth;
    private int mHeight;

    /**
     * Registered preview-frame callbacks, kept without duplicates; the whole list is handed to the
     * camera session whenever it changes.
     */
    private ArrayList<PreviewFrameCallback> mCameraPreviewClientList = new ArrayList<PreviewFrameCallback>();


    /**
     * Selects which stored encoder value getVideoPublishInfo returns.
     */
    public enum VideoPublishInfoEnum {
        FRAME,
        BITRATE,
        RESOLUTION
    }

    /**
     * Maps 0 to ScacleToFill, 1 to AspectFit and 2 to AspectFill; any other value leaves the
     * previous mode in place, which is still logged and pushed to the camera session. The mode is
     * cached so initLiveSession and initOriginLiveSession apply it to sessions created later.
     */
    public void setScaleMode(int mode) {
        if (mode == 0) {
            mScaleMode = Constant.ScaleMode.ScacleToFill;
        } else if (mode == 1) {
            mScaleMode = Constant.ScaleMode.AspectFit;
        } else if (mode == 2) {
            mScaleMode = Constant.ScaleMode.AspectFill;
        }

        YMFLog.info(TAG, "setScaleMode " + mode + " :" + mScaleMode);

        if (mVideoLiveSessionZalsaZa != null) {
            mVideoLiveSessionZalsaZa.setScaleMode(mScaleMode);
        }

    }

    /**
     * Creates the single instance on first call; all state lives in that instance, so every caller
     * shares the same sessions and cached settings.
     */
    public static VideoPublish getInstance() {
        if (null == mInstance) {
            mInstance = new VideoPublish();
        }

        return mInstance;

    }

    private VideoPublish() {

    }


    /**
     * Does nothing and returns 0 if a camera session already exists, so a second call swaps
     * neither the surface view nor the listener. Otherwise it builds the session, attaches this
     * object as its encoder listener, resets the encoder config, and binds a fresh ElbeDexWrapper
     * to it with the BeautyFace filter and a lookup-table path under external storage. It returns
     * 0 in every case.
     */
    public int initLiveSession(SurfaceView surfaceView, IPublishListener listener) {
        if (null == mVideoLiveSessionZalsaZa) {
            mSurfaceView = surfaceView;
            mIPublishListener = listener;

            if (null != mVideoLiveSessionZalsaZa) {
                deInitLiveSession();
            }

            YMFLog.info(this, TAG + "initLiveSession..." + "surfaceView: " + surfaceView);

            mVideoLiveSessionZalsaZa = new VideoLiveSessionZalsaZa(YYVideoSDK.getInstance().getAppContext(), surfaceView);

            // Only the origin-data capture path sets this flag, and startPreviewWithView clears it
            // before calling here, so preview sessions start without the origin-data filter.
            if (mOriginDataPublishFlag)
                mVideoLiveSessionZalsaZa.initOriginDataFilter();

            mVideoLiveSessionZalsaZa.setEncoderListener(this);
            mVideoEncoderConfig = new VideoEncoderConfig();

            mElbeDexWrapper = new ElbeDexWrapper();
            mElbeDexWrapper.setVideoLiveSessionZalsaZa(mVideoLiveSessionZalsaZa);
            mElbeDexWrapper.setFilterType(FilterType.BeautyFace);
            mElbeDexWrapper.setLookupTable(Environment.getExternalStorageDirectory().getAbsolutePath() + '/' + "baseoppo.png");

            // The cached scale mode and mirror flags are applied last so settings made before the
            // session existed take effect on it.
            mVideoLiveSessionZalsaZa.updateSurfaceViewInfo();
            mVideoLiveSessionZalsaZa.setScaleMode(mScaleMode);
            enablePreviewMirror(mPreviewMirror);
            enableMirror(mEncoderMirror);
        }

        return 0;
    }


    /**
     * Detaches the listener before stopAndRelease so this object no longer receives that session's
     * callbacks, then drops the reference so later forwarding calls skip it. With no camera
     * session it only clears the wrapper, and it returns 0 either way.
     */
    public int deInitLiveSession() {

        YMFLog.info(this, TAG + "deInitLiveSession....");

        if (null != mVideoLiveSessionZalsaZa) {
            mVideoLiveSessionZalsaZa.setEncoderListener(null);

            mVideoLiveSessionZalsaZa.stopAndRelease();
            mVideoLiveSessionZalsaZa = null;

            // mSurfaceView and mElbeDexWrapper are shared with the origin-data session.
            // Tearing down either session clears them for both.
            mSurfaceView = null;
        }

        if (null != mElbeDexWrapper) {
            mElbeDexWrapper.setVideoLiveSessionZalsaZa(null);
            mElbeDexWrapper = null;
        }


        return 0;
    }

    /**
     * The listener is replaced on every call, but a session is created only when none exists, so
     * an existing session keeps its original MediaProjection. The ST library is switched off
     * before the screen session is built and switched back on in deInitScreenLiveSession.
     */
    public int initScreenLiveSession(MediaProjection mediaProjection, IPublishListener iPublishListener, boolean isUseST) {
        mIPublishListener = iPublishListener;

        if (null == mScreenLiveSessionZalsaZa) {
            YYVideoSDK.getInstance().enableSTLibrary(false);
            mScreenLiveSessionZalsaZa = new ScreenLiveSessionZalsaZa(YYVideoSDK.getInstance().getAppContext(), mediaProjection);
            mScreenLiveSessionZalsaZa.setEncoderListener(this);
        }
        return 0;
    }

    /**
     * Reverses initScreenLiveSession: re-enables the ST library, detaches the listener, releases
     * the session and clears the slot. With no screen session it only logs.
     */
    public int deInitScreenLiveSession() {

        YMFLog.info(this, TAG + "deInitLiveSession....");

        if (null != mScreenLiveSessionZalsaZa) {
            YYVideoSDK.getInstance().enableSTLibrary(true);

            mScreenLiveSessionZalsaZa.setEncoderListener(null);

            mScreenLiveSessionZalsaZa.stopAndRelease();
            mScreenLiveSessionZalsaZa = null;


        }

        return 0;
    }

    /**
     * Forwarded only to the screen session; ignored when none exists.
     */
    public void setDeltaYYPtsMillions(long delta) {

        YMFLog.info(this, TAG + "setDeltaYYPtsMillions: " + delta);

        if (null != mScreenLiveSessionZalsaZa) {
            mScreenLiveSessionZalsaZa.setDeltaYYPtsMillions(delta);
        }

    }

    /**
     * Ignored, not cached, when no camera session exists.
     */
    public void setBeautyParam(float param) {

        if (null != mVideoLiveSessionZalsaZa) {
            mVideoLiveSessionZalsaZa.setBeautyParam(param);
        }

    }

    //    Start & Stop video preview
    public int startPreviewWithView(SurfaceView surfaceView, CameraPreviewConfig config, IPublishListener iPublishListener) {
        // Clears the origin-data flag before initLiveSession so the preview session is built
        // without the origin-data filter. config must be non-null; it is kept for
        // stopAndRecoverStream and setCameraPosition. mCameraPosition equal to the front-facing
        // ordinal selects the front camera and any other value the back camera; orientation 0
        // passes true, anything else false. Returns 0 whether or not the camera starts.
        mOriginDataPublishFlag = false;

        initLiveSession(surfaceView, iPublishListener);

        YMFLog.info(this, TAG + "startPreviewWithView, config: " + config);

        mCameraPreviewConfig = config;

        CameraUtils.CameraFacing cameraFacing = (config.mCameraPosition == CameraUtils.CameraFacing.FacingFront.ordinal()) ?
                CameraUtils.CameraFacing.FacingFront : CameraUtils.CameraFacing.FacingBack;

        YYCamera.getInstance().startPreview(config.mCaptureResolutionWidth, config.mCaptureResolutionHeight, config.mCaptureFrameRate, cameraFacing,
                (config.mCaptureOrientation == 0) ? true : false, CameraInterface.CameraResolutionMode.CAMERA_RESOLUTION_RANGE_MODE);

        return 0;
    }

    /**
     * Stops the camera before releasing the session that consumes its frames. Clearing the config
     * also makes later stopAndRecoverStream calls do nothing until a new preview starts.
     */
    public int stopPreview() {
        YMFLog.info(this, TAG + "stopPreview....");

        YYCamera.getInstance().stopPreview();
        deInitLiveSession();
        mCameraPreviewConfig = null;

        mOriginDataPublishFlag = false;

        return 0;
    }

    // Start & Stop video publish
    public int startPublishVideo(String streamName, ArrayList<String> groupNames, Object config) {
        // Sends the config to the camera session if one exists, else to the screen session, else
        // returns -1. Only a VideoEncoderConfig is accepted; null or any other type returns -1.
        // The config field is overwritten before the session check, so a call that returns -1 for
        // lack of a session still replaces it.
        int ret = 0;

        YMFLog.info(this, TAG + "startPublishVideo, streamName: " + streamName + " ,config: ");

        boolean bConfig = (null == config) ? false : true;

        //配置
        if (config instanceof VideoEncoderConfig) {
            mVideoEncoderConfig = (VideoEncoderConfig) config;
        } else {
            bConfig = false;
        }

        if ((null != mVideoLiveSessionZalsaZa) && bConfig) {
            mStreamName = streamName;
            mGroupNames = groupNames;

            mVideoLiveSessionZalsaZa.setEncoderListener(this);
            mVideoLiveSessionZalsaZa.setEncoderConfig(mVideoEncoderConfig);

            // Like startPublishLiveVideo, this path reattaches the encoder listener.
            // After stopPublishVideo has detached it, encoded frames from a session restarted here
            // reach onEncodeFrameData again.
            mVideoLiveSessionZalsaZa.startEncoder();

        } else if ((null != mScreenLiveSessionZalsaZa) && bConfig) {
            mStreamName = streamName;
            mGroupNames = groupNames;

            // For the hardware H.264 and H.265 encoders the screen path writes this encode
            // parameter into the caller's own config object, replacing whatever parameter it held.
            if ((mVideoEncoderConfig.mEncodeType == VideoEncoderType.HARD_ENCODER_H264) ||
                    (mVideoEncoderConfig.mEncodeType == VideoEncoderType.HARD_ENCODER_H265)) {
                mVideoEncoderConfig.mEncodeParameter = "bitrate-mode=1";
            }

            mScreenLiveSessionZalsaZa.setEncoderListener(this);
            mScreenLiveSessionZalsaZa.setEncoderConfig(mVideoEncoderConfig);
            // Screen capture is sized to the encode resolution and started, and the watermark is
            // set, before startEncoder runs.
            mScreenLiveSessionZalsaZa.setCaptureResolution(mVideoEncoderConfig.mEncodeWidth, mVideoEncoderConfig.mEncodeHeight);
            mScreenLiveSessionZalsaZa.startCapture();

            if (null != mWaterMarkBitmap) {
                mScreenLiveSessionZalsaZa.setWaterMark(mWaterMarkBitmap, mOffsetX, mOffsetY);
            }

            mScreenLiveSessionZalsaZa.startEncoder();

        } else {
            ret = -1;
        }

        return ret;
    }

    /**
     * Wraps the current encode settings in a one-element list, passing the bitrate and the frame
     * rate into two parameter slots each, and applies it to every existing session through
     * setResolutionModifyConfigs with a wait of 10.
     */
    private void initModifyConfigs(VideoEncoderConfig videoEncoderConfig) {
        ResolutionModifyConfig resolutionModifyConfig = new ResolutionModifyConfig(videoEncoderConfig.mEncodeWidth, videoEncoderConfig.mEncodeHeight,
                videoEncoderConfig.mBitRate, videoEncoderConfig.mBitRate,
                videoEncoderConfig.mFrameRate, videoEncoderConfig.mFrameRate,
                videoEncoderConfig.mEncodeType, videoEncoderConfig.mEncodeParameter);

        ArrayList<ResolutionModifyConfig> resolutionModifyConfigs = new ArrayList<>();
        resolutionModifyConfigs.add(resolutionModifyConfig);

        setResolutionModifyConfigs(resolutionModifyConfigs, 10);
    }

    /**
     * Stops encoding in every existing session, clearing each listener first, but keeps the
     * sessions and camera alive so a startPublish call can resume with a new config. Returns 0 in
     * every case.
     */
    public int stopPublishVideo() {
        YMFLog.info(this, TAG + "stopPublishVideo....");

        if (null != mVideoLiveSessionZalsaZa) {
            mVideoLiveSessionZalsaZa.setEncoderListener(null);
            mVideoLiveSessionZalsaZa.stopEncoder();
        }

        if (null != mScreenLiveSessionZalsaZa) {
            mScreenLiveSessionZalsaZa.setEncoderListener(null);
            mScreenLiveSessionZalsaZa.stopEncoder();
        }

        if (null != mExternalVideoLiveSessionZalsaZa) {
            mExternalVideoLiveSessionZalsaZa.setEncoderListener(null);
            mExternalVideoLiveSessionZalsaZa.stopEncoder();
        }

        return 0;
    }

    /**
     * Returns the last config given to an update...PublishVideoConfig method, or the initial
     * PublishVideoConfig(0).
     */
    public PublishVideoConfig getCurPublishVideoConfig() {
        return mPublishVideoConfig;
    }

    /**
     * Null is rejected with false. Otherwise the config is stored and the camera encoder is
     * stopped and restarted with the stream name and groups of the last successful start; true is
     * returned even if that restart returns -1.
     */
    public boolean updateLivePublishVideoConfig(PublishVideoConfig config) {
        boolean bRet = true;

        if (null == config) {
            YMFLog.error(this, TAG + "updatePublishVideoConfig:config is null");
            bRet = false;
        } else {
            mPublishVideoConfig = config;

            stopPublishLiveVideo();
            startPublishLiveVideo(mStreamName, mGroupNames, mPublishVideoConfig);

        }

        return bRet;
    }

    /**
     * Stops only the screen encoder; the screen session and its capture remain until
     * deInitScreenLiveSession.
     */
    public void stopPublishScreenVideo() {
        YMFLog.info(this, TAG + "stopPublishScreenVideo");

        if (null != mScreenLiveSessionZalsaZa) {
            mScreenLiveSessionZalsaZa.setEncoderListener(null);
            mScreenLiveSessionZalsaZa.stopEncoder();
        }
    }

    /**
     * Counterpart of startPublishLiveVideo; the camera session and preview remain.
     */
    public void stopPublishLiveVideo() {
        YMFLog.info(this, TAG + "stopPublishLiveVideo");

        if (null != mVideoLiveSessionZalsaZa) {
            mVideoLiveSessionZalsaZa.setEncoderListener(null);
            mVideoLiveSessionZalsaZa.stopEncoder();
        }
    }

    /**
     * Counterpart of startPublishOriginVideo; the origin-data session stays alive.
     */
    public void stopPublishOriginVideo() {
        YMFLog.info(this, TAG + "stopPublishOriginVideo");

        if (null != mExternalVideoLiveSessionZalsaZa) {
            mExternalVideoLiveSessionZalsaZa.setEncoderListener(null);
            mExternalVideoLiveSessionZalsaZa.stopEncoder();
        }
    }

    /**
     * Same acceptance rules as startPublishVideo, but only the origin-data session is used:
     * without it, or without a VideoEncoderConfig, -1 is returned. The cached watermark is
     * reapplied before startEncoder.
     */
    public int startPublishOriginVideo(String streamName, ArrayList<String> groupNames, Object config) {
        int ret = 0;

        YMFLog.info(this, TAG + "startPublishOriginVideo, streamName: " + streamName + " ,config: ");
        boolean bConfig = (null == config) ? false : true;

        //配置
        if (config instanceof VideoEncoderConfig) {
            mVideoEncoderConfig = (VideoEncoderConfig) config;
        } else {
            bConfig = false;
        }

        if ((null != mExternalVideoLiveSessionZalsaZa) && bConfig) {
            mStreamName = streamName;
            mGroupNames = groupNames;

            mExternalVideoLiveSessionZalsaZa.setEncoderListener(this);
            mExternalVideoLiveSessionZalsaZa.setEncoderConfig(mVideoEncoderConfig);


            if (null != mWaterMarkBitmap) {
                mExternalVideoLiveSessionZalsaZa.setWaterMark(mWaterMarkBitmap, mOffsetX, mOffsetY);
            }

            mExternalVideoLiveSessionZalsaZa.startEncoder();
        } else {
            ret = -1;
        }

        return ret;
    }

    /**
     * Camera-only variant of startPublishVideo that also reapplies the cached watermark before
     * starting the encoder; returns -1 with no camera session or a config that is not a
     * VideoEncoderConfig.
     */
    public int startPublishLiveVideo(String streamName, ArrayList<String> groupNames, Object config) {
        int ret = 0;

        YMFLog.info(this, TAG + "startPublishLiveVideo, streamName: " + streamName + " ,config: ");
        boolean bConfig = (null == config) ? false : true;

        //配置
        if (config instanceof VideoEncoderConfig) {
            mVideoEncoderConfig = (VideoEncoderConfig) config;
        } else {
            bConfig = false;
        }

        if ((null != mVideoLiveSessionZalsaZa) && bConfig) {
            mStreamName = streamName;
            mGroupNames = groupNames;

            mVideoLiveSessionZalsaZa.setEncoderListener(this);
            mVideoLiveSessionZalsaZa.setEncoderConfig(mVideoEncoderConfig);


            if (null != mWaterMarkBitmap) {
                mVideoLiveSessionZalsaZa.setWaterMark(mWaterMarkBitmap, mOffsetX, mOffsetY);
            }

            mVideoLiveSessionZalsaZa.startEncoder();
        } else {
            ret = -1;
        }

        return ret;
    }

    /**
     * Screen-only variant matching the screen branch of startPublishVideo: same hardware-encoder
     * parameter override, capture sizing, watermark and start order, returning -1 with no screen
     * session or a config that is not a VideoEncoderConfig.
     */
    public int startPublishScreenVideo(String streamName, ArrayList<String> groupNames, Object config) {
        int ret = 0;

        YMFLog.info(this, TAG + "startPublishScreenVideo, streamName: " + streamName + " ,config: ");
        boolean bConfig = (null == config) ? false : true;

        //配置
        if (config instanceof VideoEncoderConfig) {
            mVideoEncoderConfig = (VideoEncoderConfig) config;
        } else {
            bConfig = false;
        }

        if ((null != mScreenLiveSessionZalsaZa) && bConfig) {
            mStreamName = streamName;
            mGroupNames = groupNames;

            if ((mVideoEncoderConfig.mEncodeType == VideoEncoderType.HARD_ENCODER_H264) ||
                    (mVideoEncoderConfig.mEncodeType == VideoEncoderType.HARD_ENCODER_H265)) {
                mVideoEncoderConfig.mEncodeParameter = "bitrate-mode=1";
            }

            mScreenLiveSessionZalsaZa.setEncoderListener(this);
            mScreenLiveSessionZalsaZa.setEncoderConfig(mVideoEncoderConfig);
            mScreenLiveSessionZalsaZa.setCaptureResolution(mVideoEncoderConfig.mEncodeWidth, mVideoEncoderConfig.mEncodeHeight);
            mScreenLiveSessionZalsaZa.startCapture();

            if (null != mWaterMarkBitmap) {
                mScreenLiveSessionZalsaZa.setWaterMark(mWaterMarkBitmap, mOffsetX, mOffsetY);
            }

            mScreenLiveSessionZalsaZa.startEncoder();
        } else {
            ret = -1;
        }

        return ret;
    }

    public boolean setTorchMode(int position) {
        return false;

    }

    public int getTorchMode() {
        return 0;

    }

    public boolean setVideoZoomFactor(float zoomFactor) {
        return false;

    }

    public float getVideoZoomFactor() {
        return 0;

    }

    /**
     * Returns true in every case. With no known camera facing nothing happens. A position
     * different from the current facing's ordinal is written into the stored preview config, so a
     * later stopAndRecoverStream reopens that side, and the camera is switched at once only while
     * the stream is not stopped.
     */
    public boolean setCameraPosition(int position) {
        YMFLog.info(this, TAG + "[tracer] live setCameraPosition mStopStreamFlag " + mStopStreamFlag + " position " + position);

        if (YYCamera.getInstance().getCameraFacing() == null) {
            return true;
        }

        if (position != YYCamera.getInstance().getCameraFacing().ordinal()) {
            if (mCameraPreviewConfig != null && mCameraPreviewConfig.mCameraPosition != position) {
                mCameraPreviewConfig.mCameraPosition = position;
            }

            if (!mStopStreamFlag) YYCamera.getInstance().switchCamera();

        }

        return true;

    }

    public SurfaceView getCurrentView() {
        return mSurfaceView;
    }

    /**
     * Unlike setCameraPosition this does not check for a null facing, so it must only be called
     * once the camera has a facing.
     */
    public int getCameraPosition() {
        return YYCamera.getInstance().getCameraFacing().ordinal();
    }

    /**
     * The bitmap and offsets are cached even with no session so later startPublish calls can
     * reapply them, and are pushed at once to every session that exists.
     */
    public int setWatermark(Bitmap img, int x, int y) {
        mWaterMarkBitmap = img;
        mOffsetX = x;
        mOffsetY = y;


        if (null != mVideoLiveSessionZalsaZa) {
            mVideoLiveSessionZalsaZa.setWaterMark(img, x, y);
        }

        if (null != mScreenLiveSessionZalsaZa) {
            mScreenLiveSessionZalsaZa.setWaterMark(img, x, y);
        }

        if (null != mExternalVideoLiveSessionZalsaZa) {
            mExternalVideoLiveSessionZalsaZa.setWaterMark(img, x, y);
        }

        return 0;
    }

    /**
     * Forwards the key-frame request to every session that exists; with none it does nothing.
     */
    public void requestEncodeIFrame() {
        if (null != mVideoLiveSessionZalsaZa) {
            mVideoLiveSessionZalsaZa.requestIFrame();
        }

        if (null != mScreenLiveSessionZalsaZa) {
            mScreenLiveSessionZalsaZa.requestIFrame();
        }

        if (null != mExternalVideoLiveSessionZalsaZa) {
            mExternalVideoLiveSessionZalsaZa.requestIFrame();
        }
    }

    /**
     * Forwarded to every existing session, each with its own log line; nothing is cached for
     * sessions created later.
     */
    public void setNetworkBitrateSuggest(int bitrate) {
        if (null != mVideoLiveSessionZalsaZa) {
            YMFLog.info(this, TAG + "[tracer] live setNetworkBitrateSuggest outside " + bitrate);
            mVideoLiveSessionZalsaZa.setNetworkBitrateSuggest(bitrate);
        }

        if (null != mScreenLiveSessionZalsaZa) {
            YMFLog.info(this, TAG + "[tracer] screen setNetworkBitrateSuggest outside " + bitrate);
            mScreenLiveSessionZalsaZa.setNetworkBitrateSuggest(bitrate);
        }

        if (null != mExternalVideoLiveSessionZalsaZa) {
            YMFLog.info(this, TAG + "[tracer] live setNetworkBitrateSuggest outside " + bitrate);
            mExternalVideoLiveSessionZalsaZa.setNetworkBitrateSuggest(bitrate);
        }
    }

    /**
     * Stores the latest bitrate and frame rate for getVideoPublishInfo; when several sessions
     * report, the last report wins.
     */
    @Override
    public void onEncodeStat(int bitRate, int frameRate) {
        mBitRate = bitRate;
        mFrameRate = frameRate;
    }

    /**
     * Stored for the RESOLUTION query of getVideoPublishInfo.
     */
    @Override
    public void onEncodeResolution(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    public void onEncodeEncParam(String encParamStr) {

    }

    @Override
    public void onEncodeFirstFrame() {

    }

    /**
     * Remembers the encoder type for getVideoPublishEncodeInfo and relays the frame unchanged to
     * the registered publish listener; frames are dropped when no listener is set.
     */
    @Override
    public void onEncodeFrameData(byte[] data, int offset, long pts, long dts, int isSyncFrame, VideoEncoderType encoderType) {
        mEncodeType = encoderType;

        if (null != mIPublishListener) {
            mIPublishListener.onEncodeFrameData(data, offset, pts, dts, isSyncFrame, encoderType);
        }
    }

    @Override
    public void onWaterMarkSizeChange(int width, int height) {

    }

    @Override
    public void onEncoderSwitch() {

    }

    /**
     * Null until the first encoded frame arrives through onEncodeFrameData.
     */
    public VideoEncoderType getVideoPublishEncodeInfo() {
        return mEncodeType;
    }

    /**
     * Before any encoder report the stored values are 0. RESOLUTION packs width into the high 16
     * bits and height into the low 16: 1280x720 gives (1280 << 16) | 720 = 83886800, and a caller
     * recovers width with info >> 16 and height with info & 0xFFFF.
     */
    public int getVideoPublishInfo(VideoPublishInfoEnum type) {
        int info = -1;

        if (type.ordinal() == VideoPublishInfoEnum.FRAME.ordinal()) {
            info = mFrameRate;
        } else if (type.ordinal() == VideoPublishInfoEnum.BITRATE.ordinal()) {
            info = mBitRate;
        } else if (type.ordinal() == VideoPublishInfoEnum.RESOLUTION.ordinal()) {
            info = (mWidth << 16) | mHeight;
        }

        return info;

    }

    /**
     * Ignored when no camera session exists; the listener is not cached for later sessions.
     */
    public void setTextureListener(ITextureListener listener) {
        if (null != mVideoLiveSessionZalsaZa) {
            YMFLog.info(this, TAG + "setTextureListener: " + listener);
            mVideoLiveSessionZalsaZa.setTextureListener(listener);
        }
    }

    /**
     * Cached so initLiveSession can reapply it; pushed at once only to the camera session.
     */
    public void enableMirror(boolean mirror) {
        mEncoderMirror = mirror;
        YMFLog.info(this, TAG + "enableMirror : " + mirror);

        if (null != mVideoLiveSessionZalsaZa) {
            mVideoLiveSessionZalsaZa.enableMirror(mirror);
        }
    }


    /**
     * Preview-side counterpart of enableMirror, cached and reapplied the same way.
     */
    public void enablePreviewMirror(boolean mirror) {
        mPreviewMirror = mirror;
        YMFLog.info(this, TAG + "enablePreviewMirror : " + mirror);

        if (null != mVideoLiveSessionZalsaZa) {
            mVideoLiveSessionZalsaZa.enablePreviewMirror(mirror);
        }
    }


    /*   ##############################OriginData Publish###############################   */
    public void setExternalDecodeInterface(ExternalInterface.IExternalDecode externalDecodeCallback) {
        // This and the following external-data methods forward only to the camera session, not to
        // the origin-data session, and drop the call when no camera session exists.
        YMFLog.info(this, TAG + "setExternalDecodeInterface : " + externalDecodeCallback);
        if (null != mVideoLiveSessionZalsaZa) {
            mVideoLiveSessionZalsaZa.setExternalDecodeInterface(externalDecodeCallback);
        }
    }

    public void setExternalVideoInterface(ExternalInterface.IExternalCameraData externalCameraData) {
        YMFLog.info(this, TAG + "setExternalVideoInterface : " + externalCameraData);
        if (null != mVideoLiveSessionZalsaZa) {
            mVideoLiveSessionZalsaZa.setExternalVideoInterface(externalCameraData);
        }
    }

    public void pushEncodeExternalData(ExternalYYMediaSample avcCallbackInfo) {
        if (null != mVideoLiveSessionZalsaZa) {
            mVideoLiveSessionZalsaZa.pushEncodeExternalData(avcCallbackInfo);
        }
    }

    public void setGLManagerRunnable(Runnable runnable) {
        if (null != mVideoLiveSessionZalsaZa) {
            mVideoLiveSessionZalsaZa.setGLManagerRunnable(runnable);
        }
    }

    public void pushExternalVideoDecodeInfo(ExternalDecodeInfo externalDecodeInfo) {
        if (null != mVideoLiveSessionZalsaZa) {
            mVideoLiveSessionZalsaZa.pushExternalVideoDecodeInfo(externalDecodeInfo);
        }
    }

    public void onExternalVideoEnd() {
        YMFLog.info(this, TAG + "onExternalVideoEnd....");

        if (null != mVideoLiveSessionZalsaZa) {
            mVideoLiveSessionZalsaZa.onExternalVideoEnd();
        }
    }

    /**
     * Reaches the camera and screen sessions only; the origin-data session is not updated and the
     * value is not cached.
     */
    public int setHardwareEncoderAvailable(boolean available) {

        YMFLog.info(this, TAG + "setHardwareEncoderAvailable: " + available);

        if (null != mVideoLiveSessionZalsaZa) {
            mVideoLiveSessionZalsaZa.setHardwareEncoderAvailable(available);
        }

        if (null != mScreenLiveSessionZalsaZa) {
            mScreenLiveSessionZalsaZa.setHardwareEncoderAvailable(available);
        }

        return 0;
    }


    /**
     * Returns whichever wrapper the most recent initLiveSession or initOriginLiveSession created,
     * or null after either session has been torn down.
     */
    public ElbeDexWrapper getElbeDexWrapperObject() {
        return mElbeDexWrapper;
    }


    /**
     * 热更新摄像头参数
     */
    public void updateCameraPreviewParam(CameraPreviewConfig config) {

        // config must be non-null. It is stored even while the stream is stopped, so
        // stopAndRecoverStream later restarts the camera with these values; the camera itself is
        // changed only while the stream is running. Facing and orientation follow the same mapping
        // as startPreviewWithView.
        CameraUtils.CameraFacing cameraFacing = (config.mCameraPosition == CameraUtils.CameraFacing.FacingFront.ordinal()) ?
                CameraUtils.CameraFacing.FacingFront : CameraUtils.CameraFacing.FacingBack;

        mCameraPreviewConfig = config;

        YMFLog.info(this, "updateCameraPreviewParam config : " + config + " mStopStreamFlag " + mStopStreamFlag);


        if (!mStopStreamFlag)
            YYCamera.getInstance().changePreviewParameter(config.mCaptureResolutionWidth, config.mCaptureResolutionHeight, config.mCaptureFrameRate, cameraFacing,
                    (config.mCaptureOrientation == 0) ? true : false, CameraInterface.CameraResolutionMode.CAMERA_RESOLUTION_RANGE_MODE);
    }


    /**
     * Maps 2 and 1 to their levels; every other value, including negatives and values above 2,
     * selects Level_0.
     */
    public void setPhonePerformanceLevel(int level) {
        YMFLog.info(this, "setPhonePerformanceLevel: " + level);

        if (level == 2) {
            YYVideoSDK.getInstance().setPhonePerformanceLevel(PhonePerformanceLevel.Level_2);
        } else if (level == 1) {
            YYVideoSDK.getInstance().setPhonePerformanceLevel(PhonePerformanceLevel.Level_1);
        } else {
            YYVideoSDK.getInstance().setPhonePerformanceLevel(PhonePerformanceLevel.Level_0);
        }

    }

    public void setPreviewShreCtxCfg(boolean use) {

        // Passed straight to the SDK singleton without touching any session.
        YYVideoSDK.getInstance().setPreviewShareCtxCfg(use);

    }

    /*
    * 用于设置预览窗口是否使用 GLES20.glClear
    * */
    public void setUseGLClear(boolean use) {

        YYVideoSDK.getInstance().setUseGLClear(use);

    }

    /**
     * Forwarded to all three sessions; the log line shows the list size or " null". Nothing is
     * stored, so sessions created later do not receive the list.
     */
    public void setResolutionModifyConfigs(List<ResolutionModifyConfig> configs, int waitSecs) {
        YMFLog.info(this, "setResolutionModifyConfigs: " + ((null == configs) ? " null" : configs.size()) + " secs:" + waitSecs);

        if (null != mVideoLiveSessionZalsaZa) {
            mVideoLiveSessionZalsaZa.setResolutionModifyConfigs(configs, waitSecs);
        }

        if (null != mScreenLiveSessionZalsaZa) {
            mScreenLiveSessionZalsaZa.setResolutionModifyConfigs(configs, waitSecs);
        }

        if (null != mExternalVideoLiveSessionZalsaZa) {
            mExternalVideoLiveSessionZalsaZa.setResolutionModifyConfigs(configs, waitSecs);
        }
    }

    /**
     * Screen session only; ignored when none exists.
     */
    public void changeScreenLiveMode(Boolean gameMode, Bitmap bitmap) {
        if (null != mScreenLiveSessionZalsaZa) {
            mScreenLiveSessionZalsaZa.changeScreenLiveMode(gameMode, bitmap);
        }
    }

    public void setLowDelayMode(boolean lowDelayMode) {
        // Camera session only; not cached for sessions created later.
        if (null != mVideoLiveSessionZalsaZa) {
            mVideoLiveSessionZalsaZa.setLowDelayMode(lowDelayMode);
        }
    }

    /**
     * isStop must not be null, since comparing it with the flag unboxes it. Acts only when the
     * requested state differs from the current one and a preview config exists; otherwise it just
     * logs. Stopping releases the camera; recovering restarts preview from the stored config,
     * which may carry a camera position or parameters changed while stopped. The flag is updated
     * after the camera call.
     */
    public void stopAndRecoverStream(Boolean isStop) {

        if ((mStopStreamFlag != isStop) && (null != mCameraPreviewConfig)) {
            YMFLog.info(TAG, " stopAndRecoverStream " + isStop);

            if (isStop) {
                CameraInterface.getInstance().releaseCamera();
            } else {
                CameraUtils.CameraFacing cameraFacing = (mCameraPreviewConfig.mCameraPosition == CameraUtils.CameraFacing.FacingFront.ordinal()) ?
                        CameraUtils.CameraFacing.FacingFront : CameraUtils.CameraFacing.FacingBack;

                YYCamera.getInstance().startPreview(mCameraPreviewConfig.mCaptureResolutionWidth,
                        mCameraPreviewConfig.mCaptureResolutionHeight, mCameraPreviewConfig.mCaptureFrameRate,
                        cameraFacing, (mCameraPreviewConfig.mCaptureOrientation == 0) ? true : false,
                        CameraInterface.CameraResolutionMode.CAMERA_RESOLUTION_RANGE_MODE);
            }

            mStopStreamFlag = isStop;
        } else {
            YMFLog.info(TAG, " stopAndRecoverStream is allready " + isStop + " previewConfig  null");
        }
    }

    /**
     * Sets the origin-data flag before creating the session so initOriginLiveSession enables the
     * origin-data filter on it.
     */
    public void startOriginDataCapture(SurfaceView surfaceView, IPublishListener listener) {
        mOriginDataPublishFlag = true;

        initOriginLiveSession(surfaceView, listener);
    }

    /**
     * Clears the flag and tears down only the origin-data session; camera and screen sessions are
     * untouched.
     */
    public void stopOriginDataCapture() {
        mOriginDataPublishFlag = false;
        deInitOriginLiveSession();
    }

    /**
     * Same as updateLivePublishVideoConfig, but stops and restarts the origin-data encoder.
     */
    public boolean updateOriginPublishVideoConfig(PublishVideoConfig config) {
        boolean bRet = true;

        if (null == config) {
            YMFLog.error(this, TAG + "updatePublishVideoConfig:config is null");
            bRet = false;
        } else {
            mPublishVideoConfig = config;

            stopPublishOriginVideo();
            startPublishOriginVideo(mStreamName, mGroupNames, mPublishVideoConfig);

        }

        return bRet;
    }

    /**
     * Counterpart of initLiveSession for the origin-data slot: no-op if that session exists,
     * otherwise it takes over the shared surface view, listener, encoder config and ElbeDexWrapper
     * and binds them to the new session. Scale mode is applied, but unlike initLiveSession the
     * mirror flags are not.
     */
    private int initOriginLiveSession(SurfaceView surfaceView, IPublishListener iPublishListener) {

        if (null == mExternalVideoLiveSessionZalsaZa) {
            mSurfaceView = surfaceView;
            mIPublishListener = iPublishListener;

            if (null != mExternalVideoLiveSessionZalsaZa) {
                deInitLiveSession();
            }

            YMFLog.info(this, TAG + "initOriginLiveSession..." + "surfaceView: " + surfaceView);

            mExternalVideoLiveSessionZalsaZa = new VideoLiveSessionZalsaZa(YYVideoSDK.getInstance().getAppContext(), surfaceView);

            if (mOriginDataPublishFlag) {
                mExternalVideoLiveSessionZalsaZa.initOriginDataFilter();
            }

            mExternalVideoLiveSessionZalsaZa.setEncoderListener(this);
            mVideoEncoderConfig = new VideoEncoderConfig();

            mElbeDexWrapper = new ElbeDexWrapper();
            mElbeDexWrapper.setVideoLiveSessionZalsaZa(mExternalVideoLiveSessionZalsaZa);
            mElbeDexWrapper.setFilterType(FilterType.BeautyFace);
            mElbeDexWrapper.setLookupTable(Environment.getExternalStorageDirectory().getAbsolutePath() + '/' + "baseoppo.png");

            mExternalVideoLiveSessionZalsaZa.updateSurfaceViewInfo();
            mExternalVideoLiveSessionZalsaZa.setScaleMode(mScaleMode);

        }

        return 0;
    }

    /**
     * Same teardown as deInitLiveSession, applied to the origin-data slot, with the same effect on
     * the shared surface view and wrapper.
     */
    private int deInitOriginLiveSession() {

        YMFLog.info(this, TAG + "deInitOriginLiveSession....");

        if (null != mExternalVideoLiveSessionZalsaZa) {
            mExternalVideoLiveSessionZalsaZa.setEncoderListener(null);

            mExternalVideoLiveSessionZalsaZa.stopAndRelease();
            mExternalVideoLiveSessionZalsaZa = null;

            mSurfaceView = null;
        }

        if (null != mElbeDexWrapper) {
            mElbeDexWrapper.setVideoLiveSessionZalsaZa(null);
            mElbeDexWrapper = null;
        }


        return 0;
    }

    /**
     * Raw frames with their format, size, stride and timestamp go to the camera session; they are
     * dropped when none exists.
     */
    public void setOriginFrameToEncode(byte[] data, int format, int width, int height, int pixStride, long timeMs) {
        if (null != mVideoLiveSessionZalsaZa) {
            mVideoLiveSessionZalsaZa.setOriginFrameToEncode(data, format, width, height, pixStride, timeMs);
        }
    }

    public void setFaceModelPathOption(String[] path) {
        if (null != mVideoLiveSessionZalsaZa) {
            mVideoLiveSessionZalsaZa.setFaceModelPathOption(path);
        }

    }

    /**
     * Face detection and GPU filter setters need a camera session; without one the call is logged
     * as an error and lost, since nothing is cached.
     */
    public void setMobileFaceDetection(IFaceDetection iFaceDetection) {
        if (null != mVideoLiveSessionZalsaZa) {
            mVideoLiveSessionZalsaZa.setMobileFaceDetection(iFaceDetection);
        } else {
            YMFLog.error(TAG, "registerMobileFaceDetectionModule failed");
        }
    }

    public void enableFaceDetected(boolean enable) {
        if (null != mVideoLiveSessionZalsaZa) {
            mVideoLiveSessionZalsaZa.setNeedFaceDetected(enable);
        } else {
            YMFLog.error(TAG, "registerMobileFaceDetectionModule failed");
        }
    }

    public void setGPUImageBeautyFilter(IGPUProcess iGPUProcess) {
        if (null != mVideoLiveSessionZalsaZa) {
            mVideoLiveSessionZalsaZa.setGPUImageBeautyFilter(iGPUProcess);
        } else {
            YMFLog.error(TAG, "setGPUImageBeautyFilter failed");
        }
    }

    /**
     * Duplicates are ignored. When no camera session exists the callback is only stored; it
     * reaches a session the next time this method or removePreviewFrameCallback runs while one
     * exists, since initLiveSession does not pass the list.
     */
    public void addPreviewFrameCallback(PreviewFrameCallback callback) {
        if (!mCameraPreviewClientList.contains(callback)) {
            mCameraPreviewClientList.add(callback);
        }

        if (null != mVideoLiveSessionZalsaZa) {
            mVideoLiveSessionZalsaZa.setPreviewCallback(mCameraPreviewClientList);
        }
    }

    /**
     * Removing an unregistered callback changes nothing, but the list is still handed to the
     * camera session again.
     */
    public void removePreviewFrameCallback(PreviewFrameCallback callback) {
        if (mCameraPreviewClientList.contains(callback)) {
            mCameraPreviewClientList.remove(callback);
        }

        if (null != mVideoLiveSessionZalsaZa) {
            mVideoLiveSessionZalsaZa.setPreviewCallback(mCameraPreviewClientList);
        }
    }
}
