package com.yy.mediaframework.screenlive;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.projection.MediaProjection;

import com.yy.mediaframework.IEncoderListener;
import com.yy.mediaframework.base.VideoEncoderConfig;
import com.yy.mediaframework.base.VideoEncoderType;
import com.yy.mediaframework.inteligence.common.ResolutionModifyConfig;
import com.yy.mediaframework.utils.YMFLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen capture session of a publish: the screen is captured through the MediaProjection at
 * the set size and encoded between startEncoder and stopEncoder; the listener hears what the
 * encoder does.
 */
public class ScreenLiveSessionZalsaZa {

    private static final String TAG = "ScreenLiveSession";

    private final Context mContext;
    private final MediaProjection mMediaProjection;
    private volatile IEncoderListener mEncoderListener;
    private VideoEncoderConfig mEncoderConfig = new VideoEncoderConfig();
    private List<ResolutionModifyConfig> mModifyConfigs = new ArrayList<>();
    private int mCaptureWidth;
    private int mCaptureHeight;
    private boolean mCapturing = false;
    private boolean mEncoding = false;
    private boolean mGameMode = false;
    private Bitmap mPauseBitmap;
    private Bitmap mWaterMark;
    private long mDeltaPtsMillis;

    public ScreenLiveSessionZalsaZa(Context context, MediaProjection mediaProjection) {
        mContext = context;
        mMediaProjection = mediaProjection;
    }

    public void setEncoderListener(IEncoderListener listener) {
        mEncoderListener = listener;
    }

    public void setEncoderConfig(VideoEncoderConfig config) {
        mEncoderConfig = config;
    }

    public void setCaptureResolution(int width, int height) {
        mCaptureWidth = width;
        mCaptureHeight = height;
    }

    public void startCapture() {
        mCapturing = true;
        YMFLog.info(TAG, "startCapture %dx%d", mCaptureWidth, mCaptureHeight);
    }

    public void startEncoder() {
        mEncoding = true;
        IEncoderListener l = mEncoderListener;
        if (l != null) {
            l.onEncodeResolution(mEncoderConfig.mEncodeWidth, mEncoderConfig.mEncodeHeight);
            l.onEncodeStat(mEncoderConfig.mBitRate, mEncoderConfig.mFrameRate);
        }
    }

    public void stopEncoder() {
        mEncoding = false;
    }

    public void stopAndRelease() {
        mEncoding = false;
        mCapturing = false;
        mEncoderListener = null;
        if (mMediaProjection != null) {
            mMediaProjection.stop();
        }
    }

    public void requestIFrame() {
        YMFLog.info(TAG, "requestIFrame");
    }

    /** Keeps the suggested bitrate within the range of the resolution step for the current size. */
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
    }

    /** Without a hardware encoder, a hardware type falls back to the software one of its codec. */
    public void setHardwareEncoderAvailable(boolean available) {
        VideoEncoderType type = mEncoderConfig.mEncodeType;
        if (!available && (type == VideoEncoderType.HARD_ENCODER_H264 || type == VideoEncoderType.HARD_ENCODER_H265)) {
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

    /** In game mode the given picture is published instead of the screen. */
    public void changeScreenLiveMode(Boolean gameMode, Bitmap bitmap) {
        mGameMode = gameMode != null && gameMode;
        mPauseBitmap = bitmap;
    }

    public void setDeltaYYPtsMillions(long delta) {
        mDeltaPtsMillis = delta;
    }
}
