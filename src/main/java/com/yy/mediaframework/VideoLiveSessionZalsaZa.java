package com.yy.mediaframework;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceView;

import com.yy.mediaframework.base.VideoEncoderConfig;
import com.yy.mediaframework.base.VideoEncoderType;
import com.yy.mediaframework.facedetection.IFaceDetection;
import com.yy.mediaframework.facedetection.PreviewFrameCallback;
import com.yy.mediaframework.gpuimage.custom.IGPUProcess;
import com.yy.mediaframework.inteligence.common.ResolutionModifyConfig;
import com.yy.mediaframework.model.ExternalDecodeInfo;
import com.yy.mediaframework.model.ExternalYYMediaSample;
import com.yy.mediaframework.utils.YMFLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera capture session of a publish: it keeps how the picture is filtered, mirrored and
 * encoded, runs the encoder between startEncoder and stopEncoder and reports to its listener.
 * Frames the app encoded itself (pushEncodeExternalData) are passed on as they are.
 */
public class VideoLiveSessionZalsaZa {

    private static final String TAG = "VideoLiveSession";

    private final Context mContext;
    private final SurfaceView mSurfaceView;
    private volatile IEncoderListener mEncoderListener;
    private VideoEncoderConfig mEncoderConfig = new VideoEncoderConfig();
    private List<ResolutionModifyConfig> mModifyConfigs = new ArrayList<>();
    private int mModifyWaitSecs;
    private boolean mEncoding = false;
    private boolean mFirstFrameSent = false;
    private boolean mIFrameRequested = false;
    private boolean mOriginData = false;
    private boolean mMirror = false;
    private boolean mPreviewMirror = true;
    private boolean mLowDelay = false;
    private boolean mNeedFaceDetected = false;
    private float mBeautyParam = 0f;
    private Constant.ScaleMode mScaleMode = Constant.ScaleMode.AspectFill;
    private Bitmap mWaterMark;
    private ITextureListener mTextureListener;
    private IGPUProcess mGPUProcess;
    private IFaceDetection mFaceDetection;
    private String[] mFaceModelPaths;
    private Runnable mGLManagerRunnable;
    private ExternalInterface.IExternalDecode mExternalDecode;
    private ExternalInterface.IExternalCameraData mExternalCameraData;
    private ArrayList<PreviewFrameCallback> mPreviewCallbacks = new ArrayList<>();

    public VideoLiveSessionZalsaZa(Context context, SurfaceView surfaceView) {
        mContext = context;
        mSurfaceView = surfaceView;
    }

    public void setEncoderListener(IEncoderListener listener) {
        mEncoderListener = listener;
    }

    public void setEncoderConfig(VideoEncoderConfig config) {
        mEncoderConfig = config;
    }

    /** Starts encoding with the set config; the listener hears the size and rates. */
    public void startEncoder() {
        mEncoding = true;
        mFirstFrameSent = false;
        mIFrameRequested = true;
        YMFLog.info(TAG, "startEncoder %s", mEncoderConfig);
        IEncoderListener l = mEncoderListener;
        if (l != null) {
            l.onEncodeResolution(mEncoderConfig.mEncodeWidth, mEncoderConfig.mEncodeHeight);
            l.onEncodeStat(mEncoderConfig.mBitRate, mEncoderConfig.mFrameRate);
            l.onEncodeEncParam(mEncoderConfig.mEncodeParameter);
        }
    }

    public void stopEncoder() {
        mEncoding = false;
        YMFLog.info(TAG, "stopEncoder");
    }

    public void stopAndRelease() {
        stopEncoder();
        mEncoderListener = null;
        mPreviewCallbacks = new ArrayList<>();
    }

    /** The next frame is encoded as a key frame. */
    public void requestIFrame() {
        mIFrameRequested = true;
    }

    /**
     * The network can carry about this bitrate: the encoder takes it, kept within the range of
     * the resolution step for the current size, and reports the new rate.
     */
    public void setNetworkBitrateSuggest(int bitrate) {
        int rate = bitrate;
        for (ResolutionModifyConfig c : mModifyConfigs) {
            if (c.width == mEncoderConfig.mEncodeWidth && c.height == mEncoderConfig.mEncodeHeight) {
                rate = Math.max(c.minCodeRate, Math.min(c.maxCodeRate, bitrate));
            }
        }
        mEncoderConfig.mBitRate = rate;
        IEncoderListener l = mEncoderListener;
        if (mEncoding && l != null) {
            l.onEncodeStat(rate, mEncoderConfig.mFrameRate);
        }
    }

    public void setResolutionModifyConfigs(List<ResolutionModifyConfig> configs, int waitSecs) {
        mModifyConfigs = configs == null ? new ArrayList<ResolutionModifyConfig>() : configs;
        mModifyWaitSecs = waitSecs;
    }

    /**
     * Without a hardware encoder, a hardware encode type falls back to the software one of the
     * same codec; the listener hears of the switch.
     */
    public void setHardwareEncoderAvailable(boolean available) {
        if (available) {
            return;
        }
        VideoEncoderType type = mEncoderConfig.mEncodeType;
        if (type == VideoEncoderType.HARD_ENCODER_H264 || type == VideoEncoderType.HARD_ENCODER_H265) {
            mEncoderConfig.mEncodeType = type == VideoEncoderType.HARD_ENCODER_H264
                    ? VideoEncoderType.SOFT_ENCODER_X264 : VideoEncoderType.SOFT_ENCODER_H265;
            IEncoderListener l = mEncoderListener;
            if (l != null) {
                l.onEncoderSwitch();
            }
        }
    }

    public void setWaterMark(Bitmap img, int x, int y) {
        mWaterMark = img;
        IEncoderListener l = mEncoderListener;
        if (img != null && l != null) {
            l.onWaterMarkSizeChange(img.getWidth(), img.getHeight());
        }
    }

    /** A frame the app encoded itself: published as it is while encoding. */
    public void pushEncodeExternalData(ExternalYYMediaSample sample) {
        IEncoderListener l = mEncoderListener;
        if (!mEncoding || l == null || sample == null || sample.mData == null) {
            return;
        }
        if (!mFirstFrameSent) {
            mFirstFrameSent = true;
            l.onEncodeFirstFrame();
        }
        l.onEncodeFrameData(sample.mData, sample.mSize, sample.mPts, sample.mDts, sample.mIsSyncFrame ? 1 : 0, sample.mEncodeType);
    }

    /** A raw picture of the app's own source, taken instead of the camera's when origin data is on. */
    public void setOriginFrameToEncode(byte[] data, int format, int width, int height, int pixStride, long timeMs) {
        if (!mOriginData || !mEncoding) {
            return;
        }
        IEncoderListener l = mEncoderListener;
        if (!mFirstFrameSent && l != null) {
            mFirstFrameSent = true;
            l.onEncodeResolution(width, height);
            l.onEncodeFirstFrame();
        }
    }

    public void initOriginDataFilter() {
        mOriginData = true;
    }

    public void updateSurfaceViewInfo() {
        YMFLog.info(TAG, "surface view %s", mSurfaceView);
    }

    public void setScaleMode(Constant.ScaleMode mode) {
        mScaleMode = mode;
    }

    public void enableMirror(boolean mirror) {
        mMirror = mirror;
    }

    public void enablePreviewMirror(boolean mirror) {
        mPreviewMirror = mirror;
    }

    public void setLowDelayMode(boolean lowDelay) {
        mLowDelay = lowDelay;
    }

    public void setBeautyParam(float param) {
        mBeautyParam = param;
    }

    public void setTextureListener(ITextureListener listener) {
        mTextureListener = listener;
    }

    public void setGPUImageBeautyFilter(IGPUProcess process) {
        mGPUProcess = process;
    }

    public void setMobileFaceDetection(IFaceDetection detection) {
        mFaceDetection = detection;
    }

    public void setNeedFaceDetected(boolean need) {
        mNeedFaceDetected = need;
    }

    public void setFaceModelPathOption(String[] paths) {
        mFaceModelPaths = paths;
    }

    public void setGLManagerRunnable(Runnable runnable) {
        mGLManagerRunnable = runnable;
    }

    public void setPreviewCallback(ArrayList<PreviewFrameCallback> callbacks) {
        mPreviewCallbacks = new ArrayList<>(callbacks);
    }

    public void setExternalDecodeInterface(ExternalInterface.IExternalDecode decode) {
        mExternalDecode = decode;
    }

    public void setExternalVideoInterface(ExternalInterface.IExternalCameraData cameraData) {
        mExternalCameraData = cameraData;
    }

    public void pushExternalVideoDecodeInfo(ExternalDecodeInfo info) {
        IEncoderListener l = mEncoderListener;
        if (info != null && l != null) {
            l.onEncodeResolution(info.mWidth, info.mHeight);
        }
    }

    public void onExternalVideoEnd() {
        stopEncoder();
    }
}
