/*
 * Forwards local publishing work to ThunderNative: preview, video and audio publishing, capture
 * sources, watermark, beauty and audio effects. Most methods log and pass their arguments straight
 * through. A few first validate or clamp their input, or replace nulls with defaults. The class
 * caches the last audio and video configs and the attached audio and video capture sources.
 * Play-type arguments go through convertPlayType before any native query. Building an instance
 * registers the video log callback with YMFLog, so media-framework logs flow through
 * ThunderVideoLogCallback from the start.
 */
package com.yy.yylivesdk4cloud;

import android.graphics.Bitmap;

import com.yy.mediaframework.facedetection.IFaceDetection;
import com.yy.mediaframework.gpuimage.custom.IGPUProcess;
import com.yy.mediaframework.gpuimage.custom.ElbeDexWrapper;
import com.yy.mediaframework.utils.YMFLog;
import com.yy.yylivesdk4cloud.helper.ThunderLog;
import com.yy.yylivesdk4cloud.helper.ThunderNative;
import com.yy.yylivesdk4cloud.video.IVideoCaptureObserver;
import com.yy.yylivesdk4cloud.video.ThunderVideoLogCallback;
import com.yy.yylivesdk4cloud.video.VideoFrameYuvCapture;

import java.util.ArrayList;
import java.util.HashMap;

public class ThunderPublisher {

    /**
     * Last config passed to startPublishAudio, after null was replaced by the default. It stays
     * null until the first such call, and getCurPublishAudioConfig returns it as is.
     */
    private ThunderPublishAudioConfig mAudioConfig = null;
    /**
     * Set only by attachAudioCapture. While it is null, every startPublishAudio call attaches
     * mDefaultMic natively.
     */
    private ThunderAudioCapture mAudioCapture = null;
    /**
     * Created eagerly so that a fallback source always exists, both for startPublishAudio and for
     * attachAudioCapture(null).
     */
    private ThunderDefaultMic mDefaultMic = new ThunderDefaultMic();

    /**
     * Last video config given to startPublishVideo or updatePublishVideoConfig.
     * getCurPublishVideoConfig does not read it; it asks native code instead.
     */
    private ThunderPublishVideoConfig mVideoConfig = null;
    private ThunderVideoCapture mVideoCapture = null;

    private ThunderDefaultCamera mDefaultCamera = new ThunderDefaultCamera();

    /**
     * Package-private, so instances are built inside this package. The logger is registered here,
     * before any preview or publish call can produce media-framework logs.
     */
    ThunderPublisher() {
        YMFLog.registerLogger(ThunderVideoLogCallback.sharedInstance());
    }

    public int startPreviewWithView(Object previewView, int PlayType, int Mode) {
        // previewView.toString() runs before the native call, so a null view throws
        // NullPointerException and native preview is never started.
        ThunderLog.release("ycall-Java", "startPreviewWithView view:%s", previewView.toString());
        return ThunderNative.startVideoPreview(previewView, PlayType, Mode);
    }

    public int stopPreview() {
        ThunderLog.release("ycall-Java", "stopVideoPreview");
        return ThunderNative.stopVideoPreview();
    }

    public void setLivePublishRtmpParam(boolean bOnOff, String url, String stream) {
        ThunderLog.release("ycall-Java", "setLivePublishRtmpParam");
        ThunderNative.setLivePublishRtmpParam(bOnOff, url, stream);
    }

    public void setVideoCaptureFrame(IVideoCaptureObserver listener) {
        VideoFrameYuvCapture.getInstance().enableVideoCapture(listener);
    }

    public void setVideoCaptureTexture(IGPUProcess mProcess) {
        ThunderBridgeLib.getInstance().setGPUImageProcessFilter(mProcess);
    }

    public ElbeDexWrapper getBeautyFilter() {
        return ThunderBridgeLib.getInstance().getBeautyFilter();
    }

    public void setMobileFaceDetection(IFaceDetection detection) {
        ThunderBridgeLib.getInstance().setMobileFaceDetection(detection);
    }

    /**
     * Returns -1 without calling native code when streamName is null or empty. A null groupNames
     * becomes an empty list, and a null config becomes a default ThunderPublishVideoConfig.
     * Otherwise it returns ThunderNative's result.
     */
    public int startPublishVideo(String streamName, ArrayList<String> groupNames, ThunderPublishVideoConfig mVideoConfig) {
        int iRet = -1;
        if (streamName == null || streamName.isEmpty()) {
            ThunderLog.error("ycall-Java", "startPublishVideo stream name must be set");
            return iRet;
        }
        if (groupNames == null) {
            groupNames = new ArrayList<>(0);
        }
        if (mVideoConfig == null) {
            mVideoConfig = new ThunderPublishVideoConfig();
        }
        // The parameter shadows the field, so this. is needed to cache the possibly defaulted
        // config.
        this.mVideoConfig = mVideoConfig;
        ThunderLog.release("ycall-Java", "startPublishVideo streamName:%s, groupNames size:%d, config:%s",
                streamName, (groupNames.size()), mVideoConfig.toString());

        iRet = ThunderNative.startPublishVideo(streamName, groupNames, mVideoConfig);
        return iRet;
    }

    public int stopPublishVideo() {
        ThunderLog.release("ycall-Java", "stopPublishVideo");
        return ThunderNative.stopPublishVideo();
    }

    public HashMap<Integer, String> getSupportModeInfoWithPlayType(int playType) {
        // The caller's play type is remapped first, for example 2 is sent to native code as 5.
        return ThunderNative.getSupportModeInfoWithPlayType(convertPlayType(playType));
    }

    public void disableHardEncoder(Boolean disable) {
        ThunderNative.disableHardEncoder(disable);
    }

    public ThunderPublishVideoConfig getRemotePublishVideoConfig(int playType, int Mode) {
        return ThunderNative.getRemoteVideoConfig(convertPlayType(playType), Mode);
    }

    public int getDefaultPublishVideoMode(int playType) {
        return ThunderNative.getDefaultPublishVideoMode(convertPlayType(playType));
    }

    public ThunderPublishVideoConfig getCurPublishVideoConfig() {
        // Reads the live config from native code, unlike getCurPublishAudioConfig, which returns
        // the Java-side cache.
        return ThunderNative.getVideoConfig();
    }

    public boolean updatePublishVideoConfig(ThunderPublishVideoConfig config) {
        // The config is cached before the native update, so the field changes even when
        // updateVideoConfig returns false.
        this.mVideoConfig = config;
        return ThunderNative.updateVideoConfig(mVideoConfig);
    }

    public int startPublishAudio(String streamName, ArrayList<String> groupNames, ThunderPublishAudioConfig mAudioConfig) {
        int iRet = -1;
        // This runs before the stream-name check, so the default mic is attached even when the
        // call then returns -1.
        if (mAudioCapture == null) {
            ThunderNative.attachAudioCapture(mDefaultMic);
        }

        if (streamName == null || streamName.isEmpty()) {
            ThunderLog.error("ycall-Java", "startPublishAudio stream name must be set");
            return iRet;
        }
        if (groupNames == null) {
            groupNames = new ArrayList<>(0);
        }
        // A null audio config is replaced by ThunderPublishAudioConfig(4) and cached like any
        // caller-supplied config.
        if (mAudioConfig == null) {
            mAudioConfig = new ThunderPublishAudioConfig(4);
        }
        this.mAudioConfig = mAudioConfig;
        ThunderLog.release("ycall-Java", "startPublishAudio streamName:%s, groupNames size:%d, config:%s",
                streamName, (groupNames.size()), mAudioConfig.toString());

        iRet = ThunderNative.startPublishAudio(streamName, groupNames, mAudioConfig);
        return iRet;
    }

    public int stopPublishAudio() {
        ThunderLog.release("ycall-Java", "stopPublishAudio");
        return ThunderNative.stopPublishAudio();
    }

    public ThunderPublishAudioConfig getCurPublishAudioConfig() {
        // Null until startPublishAudio has run once; after that, the last config used there.
        return mAudioConfig;
    }

    public boolean setCameraPosition(int pos) {
        ThunderLog.release("ycall-Java", "setCameraPosition %d", pos);
        return ThunderNative.setCameraPosition(pos);
    }

    public int setWatermark(int x, int y, Bitmap water) {
        // A null bitmap returns -1 without logging or reaching native code.
        if (water == null) {
            return -1;
        }
        ThunderLog.release("ycall-Java", "setWatermark in (%d,%d)", x, y);
        return ThunderNative.setWatermark(x, y, water);
    }

    public int setFaceBeautyLevel(float level) {
        // Clamps to [0, 1] with a small tolerance: 1.5 becomes 1.0, -0.2 and 0.0000005 become 0.0,
        // and 0.5 passes through unchanged.
        if (level >= 1.000001f)
            level = 1.0f;
        else if (level < 1.0e-06f)
            level = 0.0f;
        ThunderLog.release("ycall-Java", "setFaceBeautyLevel %f", level);
        return ThunderNative.setFaceBeautyLevel(level);
    }

    public boolean setMicVolume(int volume) {
        // Only the lower bound is applied here: -5 is sent as 0, while large values pass through
        // unchanged.
        if (volume < 0) {
            volume = 0;
        }
        ThunderLog.release("ycall-Java", "setMicVolume %d", volume);
        return ThunderNative.setMicVolume(volume);
    }

    public void enableVad(boolean enable) {
        ThunderLog.release("ycall-Java", "enableVad %b", enable);
        ThunderNative.enableVad(enable);
    }

    public void EnableEqualizer(boolean bEnable) {
        ThunderLog.release("ycall-Java", "EnableEqualizer %b", bEnable);
        ThunderNative.EnableEqualizer(bEnable);
    }

    public void SetGqGains(int[] gain) {
        ThunderNative.SetGqGains(gain);
    }

    public void EnableCompressor(boolean bEnable) {
        ThunderNative.EnableCompressor(bEnable);
    }

    public void EnableLimiter(boolean benable) {
        ThunderNative.EnableLimiter(benable);
    }

    public void SetCompressorParam(int threshold, int ratio, int attack_time, int release_time, int gain, int knee_width) {
        ThunderNative.SetCompressorParam(threshold, ratio, attack_time, release_time, gain, knee_width);
    }

    public void SetLimiterParam(float downSlope, float threshold, float attackTimeMs, float releaseTimeMs, float delayTimeMs, float makeupGain, float downGradeStepDb, float upGradeStepDb, float expandRatio) {
        ThunderNative.setLimiterParameter(downSlope, threshold, attackTimeMs, releaseTimeMs, delayTimeMs, makeupGain, downGradeStepDb, upGradeStepDb, expandRatio);
    }

    public void EnableReverb(boolean bEnable) {
        ThunderNative.EnableReverb(bEnable);
    }

    public void setReverbExParameter(float reverb_mode, float predelay, float reverb_level, float feedback, float wet_dry_ratio, float color, float fat_sound, float tone_size, float room_size) {
        ThunderNative.setReverbExParameter(reverb_mode, predelay, reverb_level, feedback, wet_dry_ratio, color, fat_sound, tone_size, room_size);
    }

    public ThunderDefaultMic getDefaluteMic() {
        // Always the built-in mic, whatever source attachAudioCapture last selected.
        return mDefaultMic;
    }

    public void attachAudioCapture(ThunderAudioCapture audioCapture) {
        // Null selects the default mic, so mAudioCapture is non-null after this call and
        // startPublishAudio stops re-attaching the default mic.
        if (audioCapture == null) {
            mAudioCapture = mDefaultMic;
        } else {
            mAudioCapture = audioCapture;
        }

        ThunderLog.release("ycall-Java", "attachAudioCapture %s", mAudioCapture.toString());
        ThunderNative.attachAudioCapture(mAudioCapture);
    }

    public void setMixAudioCapture(ArrayList<ThunderAudioCapture> audioCaptures) {

    }

    public ThunderDefaultCamera getDefaluteCamera() {
        return mDefaultCamera;
    }

    public void attachVideoCapture(ThunderVideoCapture videoCapture) {
        // The field is assigned before logging, so a null argument is stored and then toString
        // throws NullPointerException before the native attach.
        mVideoCapture = videoCapture;
        ThunderLog.release("ycall-Java", "attachVideoCapture %s", mVideoCapture.toString());
        ThunderNative.attachVideoCapture(mVideoCapture);
    }

    public void setMixVideoCapture(ArrayList<ThunderVideoCapture> videoCapture) {

    }

    public void initSreenLiveSession(ThunderScreenCapture screenCapture) {
        // A null screen capture is ignored; otherwise it becomes the attached video source through
        // attachVideoCapture.
        if (screenCapture != null) {
            attachVideoCapture(screenCapture);
        }
    }

    public void setOrientation(int orientation) {
        ThunderNative.setOrientation(orientation);
    }

    public void setAudioSourceType(int node) {
        ThunderNative.setAudioSourceType(node);
    }

    public boolean enableInEarMonitor(boolean enable) {
        return ThunderNative.enableInEarMonitor(enable);
    }

    public void setSoundEffect(int type) {
        ThunderLog.release("ycall-Java", "ThunderPublisher::setSoundEffect %d", type);
        ThunderNative.setSoundEffect(type);
    }

    public void setVoiceChanger(int type) {
        ThunderLog.release("ycall-Java", "ThunderPublisher::setVoiceChanger %d", type);
        ThunderNative.setVoiceChanger(type);
    }

    // Maps the public play type to the native one: 0 and 1 stay, 2 becomes 5, others pass through.
    private int convertPlayType(int type) {

        int iRet;
        switch (type) {
            case 0: {
                iRet = 0;
                break;
            }
            case 1: {
                iRet = 1;
                break;
            }
            case 2: {
                iRet = 5;
                break;
            }
            default: {
                iRet = type;
                break;
            }
        }
        return iRet;
    }


    /**
     * Native 层数据接口.
     * 如果App已经完成Video采集工作,可以直接使用此接口,
     * 将数据传入
     */
    public interface IVideoPublisher {
        /**
         * @param data       视频数据
         * @param encodeType 编码类型,参考 ThunderConstant.ThunderVideoEncodeType 里面的定义
         * @param pts        时间戳
         * @param dts        解码时间戳
         */
        void pushVideoData(byte[] data, ThunderConstant.ThunderVideoEncodeType encodeType, long pts, long dts);

        /**
         * @param data     视频数据
         * @param width    视频宽
         * @param height   视频高
         * @param rotation 旋转角度
         * @param format   图像数据格式
         * @param pts      时间戳
         */
        void pushVideoData(byte[] data, int width, int height, int rotation, int format, long pts);
    }

    /**
     * Native 层数据接口.
     * 如果App已经完成Audio采集工作,可以直接使用此接口,
     * 将数据传入
     */
    public interface IAudioPublisher {
        /**
         * @param data 音频数据
         * @param pts  时间戳
         */
        void pushAudioData(byte[] data, long pts);
    }
}
