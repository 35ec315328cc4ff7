package com.yy.yylivesdk4cloud.video.serviceConfig;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import com.yy.mediaframework.CameraPreviewConfig;
import com.yy.mediaframework.base.VideoEncoderConfig;
import com.yy.mediaframework.base.VideoEncoderType;
import com.yy.mediaframework.inteligence.common.ResolutionModifyConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The video settings of the live SDK: the encode settings of each publish mode (video level), the
 * camera capture for them, the steps the encoder may take on a bad network, and what the device
 * can decode. Sizes are landscape; callers swap them for portrait.
 */
public class VideoConfigManager {

    /** The settings of one publish mode. */
    public static class VideoLiveConfig {
        public final int videoLevel;
        public final int width;
        public final int height;
        public final int frameRate;
        public final int bitrateKbps;

        VideoLiveConfig(int videoLevel, int width, int height, int frameRate, int bitrateKbps) {
            this.videoLevel = videoLevel;
            this.width = width;
            this.height = height;
            this.frameRate = frameRate;
            this.bitrateKbps = bitrateKbps;
        }
    }

    private static final VideoLiveConfig[] LEVELS = {
            new VideoLiveConfig(1, 320, 180, 15, 200),
            new VideoLiveConfig(2, 640, 360, 15, 500),
            new VideoLiveConfig(3, 960, 544, 20, 1000),
            new VideoLiveConfig(4, 1280, 720, 24, 1500),
            new VideoLiveConfig(5, 1920, 1080, 30, 3000),
    };
    private static final int DEFAULT_LEVEL = 2;

    private static final VideoConfigManager INSTANCE = new VideoConfigManager();

    private VideoLiveConfig mCurrent;
    private boolean mHardDecodeDisabled = false;
    private volatile boolean mH265PlaySupport = false;

    public static VideoConfigManager instance() {
        return INSTANCE;
    }

    private static VideoLiveConfig level(int mode) {
        for (VideoLiveConfig c : LEVELS) {
            if (c.videoLevel == mode) {
                return c;
            }
        }
        return LEVELS[DEFAULT_LEVEL - 1];
    }

    /**
     * The encode settings of the mode (an unknown mode takes level 2), which become the current
     * live config. Interactive play (type 1) encodes in software, others in hardware.
     */
    public synchronized VideoEncoderConfig getVideoEncodeConfigByType(int type, int mode) {
        mCurrent = level(mode);
        VideoEncoderConfig c = new VideoEncoderConfig();
        c.mEncodeWidth = mCurrent.width;
        c.mEncodeHeight = mCurrent.height;
        c.mFrameRate = mCurrent.frameRate;
        c.mBitRate = mCurrent.bitrateKbps * 1000;
        c.mEncodeType = type == 1 ? VideoEncoderType.SOFT_ENCODER_X264 : VideoEncoderType.HARD_ENCODER_H264;
        c.mLowDelay = checkLowDelayByType(type);
        return c;
    }

    /** The camera capture for the mode: at least its encode size, at its frame rate. */
    public CameraPreviewConfig getCameraPreviewConfigByType(int type, int mode) {
        VideoLiveConfig l = level(mode);
        CameraPreviewConfig c = new CameraPreviewConfig(type);
        c.mCaptureResolutionWidth = Math.max(640, l.width);
        c.mCaptureResolutionHeight = Math.max(360, l.height);
        c.mCaptureFrameRate = l.frameRate;
        return c;
    }

    public synchronized VideoLiveConfig getCurrentVideoLiveConfig() {
        return mCurrent;
    }

    public synchronized void resetCurrentVideoLiveConfig() {
        mCurrent = null;
    }

    /**
     * The steps the encoder may take from the current config: its size at 60% to 100% of the
     * bitrate, then the level below at its own bitrate.
     */
    public synchronized List<ResolutionModifyConfig> getCurrentModifyConfig() {
        List<ResolutionModifyConfig> list = new ArrayList<>();
        if (mCurrent == null) {
            return list;
        }
        list.add(new ResolutionModifyConfig(mCurrent.width, mCurrent.height, mCurrent.bitrateKbps * 600, mCurrent.bitrateKbps * 1000,
                mCurrent.frameRate, mCurrent.frameRate, VideoEncoderType.HARD_ENCODER_H264, ""));
        if (mCurrent.videoLevel > 1) {
            VideoLiveConfig lower = level(mCurrent.videoLevel - 1);
            list.add(new ResolutionModifyConfig(lower.width, lower.height, lower.bitrateKbps * 600, lower.bitrateKbps * 1000,
                    lower.frameRate, lower.frameRate, VideoEncoderType.HARD_ENCODER_H264, ""));
        }
        return list;
    }

    /** Seconds the network must stay changed before the encoder takes another step. */
    public int getCurrentIntervalSecs() {
        return 10;
    }

    /** Interactive play (type 1) favours low delay. */
    public boolean checkLowDelayByType(int type) {
        return type == 1;
    }

    /**
     * The view type for a stream's codec (1 H.264, 2 H.265 in hardware): 1 while hardware decoding
     * is allowed, else 0 (software).
     */
    public synchronized int getPlayViewTypeFromStream(int type) {
        return (type == 1 || type == 2) && !mHardDecodeDisabled ? 1 : 0;
    }

    public synchronized void disableHardDecode(boolean disable) {
        mHardDecodeDisabled = disable;
    }

    public int getVideoDecodeTranscoding(int videoType) {
        return videoType;
    }

    public int getVideoEncodeTranscoding(int scaleType, int videoType) {
        return videoType;
    }

    /** Beauty level the phone can carry (0-2). */
    public int getCurrentBeautifyLevel() {
        return 2;
    }

    public boolean getPreviewShareCtxSupport() {
        return true;
    }

    public boolean getUseClear() {
        return true;
    }

    public boolean H265PlaySupport() {
        return mH265PlaySupport;
    }

    /** Asks the device whether it decodes H.265. */
    public void probeDevice() {
        boolean hevc = false;
        for (int i = 0; i < MediaCodecList.getCodecCount() && !hevc; i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if (info.isEncoder()) {
                continue;
            }
            for (String t : info.getSupportedTypes()) {
                if (t.equalsIgnoreCase("video/hevc")) {
                    hevc = true;
                }
            }
        }
        mH265PlaySupport = hevc;
    }
}
