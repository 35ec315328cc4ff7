package com.yy.yylivesdk4cloud.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.yy.videoplayer.render.VideoRenderNotify;
import com.yy.yylivesdk4cloud.IThunderLogCallback;
import com.yy.yylivesdk4cloud.LiveTranscodingParams;
import com.yy.yylivesdk4cloud.ThunderAudioCapture;
import com.yy.yylivesdk4cloud.ThunderDeviceInfo;
import com.yy.yylivesdk4cloud.ThunderGroup;
import com.yy.yylivesdk4cloud.ThunderLayout;
import com.yy.yylivesdk4cloud.ThunderPlayerView;
import com.yy.yylivesdk4cloud.ThunderPublishAudioConfig;
import com.yy.yylivesdk4cloud.ThunderPublishInfo;
import com.yy.yylivesdk4cloud.ThunderPublishVideoConfig;
import com.yy.yylivesdk4cloud.ThunderStream;
import com.yy.yylivesdk4cloud.ThunderVideoCapture;
import com.yy.yylivesdk4cloud.audio.IAudioFrameObserver;
import com.yy.yylivesdk4cloud.video.IVideoDecodeObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The live engine (native library "yylivesdk4cloud"). The engine reports to the app through the
 * notification dispatcher handed to init: every handler it collects gets each notification as
 * Message.obj (a ThunderNotification object) with its number as Message.what.
 */
public class ThunderNative {

    /** Keeps the handlers that get the engine's notifications. */
    public interface NotificationDispatcher {
        void registerNotificationHandler(Handler handler);

        void unregisterNotificationHandler(Handler handler);

        /** The handlers now registered, or null when there are none. */
        Object[] collectNotificationHandlers();
    }

    public static native int init(long appId, long sceneId, Context appContext, ThunderDeviceInfo deviceInfo,
                                  NotificationDispatcher dispatcher);

    public static native void fini();

    public static native void enableLog(boolean enable, IThunderLogCallback callback, int level, String filePath);

    public static native void fetchedLogConfig();

    public static native String getVersion();

    public static native int getVersionInt();

    public static native void setAreaType(int areaType);

    public static native void setSceneId(long sceneId);

    public static native void updateToken(byte[] token, byte[] extra);

    public static native void joinMedia(long uid, long vtoken, long markId);

    public static native void joinMedia(String uid, long vtoken, long markId);

    public static native void leaveMedia();

    public static native void joinChannel(String roomId, String uid, boolean audioOnly, int role);

    public static native void leaveChannel();

    public static native void setChannelName(String roomName);

    public static native void setUserInfo(long uid, int appId);

    public static native void setUserRole(int role);

    public static native void setVoiceOnlySdk(boolean voiceOnly);

    public static native void enableLowLatency(boolean enable);

    public static native void setRoomConfig(int config);

    public static native void tbPublishGroup(boolean enable);

    public static native void enableWebSdkCompatibility(boolean enable);

    public static native void setArgoConfig(HashMap<Integer, Integer> config);

    public static native void setHttpsBinaryResponse(String length, byte[] data, int reqId, int httpRspCode, int error);

    public static native void setHttpsTextResponse(String length, String text, int reqId, int httpRspCode, int error);

    public static native void resolveServiceData(String srcId, int rpcName, byte[] data);

    public static native void sendUserAppMsgData(byte[] msg);

    public static native void notifyNetState(int netType);

    public static native void notifyAppBackground(boolean background);

    // ---- audio ----

    public static native void enableVad(boolean enable);

    public static native void setPlayVolumeInterval(int interval, int smooth, int enableVad);

    public static native void setCaptureVolumeInterval(int interval, int smooth, int enableVad);

    public static native boolean startAudioSaver(String path, int audioMix, int samplingRate);

    public static native boolean stopAudioSaver();

    public static native void setExternalAudioProcessor(long nativeHandle);

    public static native void enableAudioPlaySepctrum(boolean enable);

    public static native void setAudioPlaySepctrumInfo(int interval, int bands);

    public static native void enableAudioDataIndication(boolean enable);

    public static native void enableCapturePcmDataCallBack(boolean enable, int format, int samplingRate);

    public static native void enableRenderPcmDataCallBack(boolean enable, int sampleRate, int channel);

    public static native void registerAudioFrameObserver(IAudioFrameObserver observer);

    public static native void setRecordingAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall);

    public static native void setPlaybackAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall);

    public static native void attachAudioCapture(ThunderAudioCapture capture);

    public static native int startPublishAudio(String streamName, ArrayList<String> groupNames, ThunderPublishAudioConfig config);

    public static native int stopPublishAudio();

    public static native boolean setMicVolume(int volume);

    public static native void setAudioSourceType(int type);

    public static native boolean enableInEarMonitor(boolean enable);

    public static native void setSoundEffect(int type);

    public static native void setVoiceChanger(int type);

    public static native void EnableEqualizer(boolean enable);

    public static native void SetGqGains(int[] gains);

    public static native void EnableCompressor(boolean enable);

    public static native void SetCompressorParam(int threshold, int ratio, int attackTime, int releaseTime, int gain, int kneeWidth);

    public static native void EnableLimiter(boolean enable);

    public static native void setLimiterParameter(float downSlope, float threshold, float attackTimeMs, float releaseTimeMs,
                                                  float delayTimeMs, float makeupGain, float downGradeStepDb, float upGradeStepDb,
                                                  float expandRatio);

    public static native void EnableReverb(boolean enable);

    public static native void setReverbExParameter(float reverbMode, float predelay, float reverbLevel, float feedback,
                                                   float wetDryRatio, float color, float fatSound, float toneSize, float roomSize);

    // ---- video publishing ----

    public static native int startVideoPreview(Object view, int playType, int mode);

    public static native int stopVideoPreview();

    public static native int setPreviewRenderMode(int mode);

    public static native void attachVideoCapture(ThunderVideoCapture capture);

    public static native int startCapture();

    public static native int stopCapture();

    public static native int startPublishVideo(String streamName, ArrayList<String> groupNames, ThunderPublishVideoConfig config);

    public static native int stopPublishVideo();

    public static native int startPublishLive(String roomId, boolean owner, ThunderPublishVideoConfig videoConfig,
                                              ThunderPublishAudioConfig audioConfig, ThunderLayout layout);

    public static native int updatePublishLive(String roomId, boolean owner, ThunderPublishVideoConfig videoConfig,
                                               ThunderPublishAudioConfig audioConfig, ThunderLayout layout);

    public static native int stopPublishLive(String roomId);

    public static native HashMap<Integer, String> getSupportModeInfoWithPlayType(int playType);

    public static native ThunderPublishVideoConfig getRemoteVideoConfig(int playType, int mode);

    public static native int getDefaultPublishVideoMode(int playType);

    public static native ThunderPublishVideoConfig getVideoConfig();

    public static native boolean updateVideoConfig(ThunderPublishVideoConfig config);

    public static native ThunderPublishInfo getPublishInfo();

    public static native void disableHardEncoder(Boolean disable);

    public static native boolean setCameraPosition(int position);

    public static native void setOrientation(int orientation);

    public static native int setWatermark(int x, int y, Bitmap watermark);

    public static native int setFaceBeautyLevel(float level);

    public static native void enableMirror(boolean enable);

    public static native void enablePreviewMirror(boolean enable);

    public static native void stopAndRecoverVideoEncode(boolean stop);

    public static native void setLivePublishRtmpParam(boolean on, String url, String stream);

    public static native void updatePublishStreamUrl(HashSet<String> urls);

    public static native void queryTransCodingChannelStream(HashSet<String> roomIds);

    public static native void updateTranscodingParams(HashMap<String, LiveTranscodingParams> params);

    public static native void updateTranscodingUserStreams(HashSet<String> streamNames);

    // ---- playing ----

    public static native void startPlayStreams(ArrayList<ThunderStream> streams, ArrayList<ThunderGroup> groups);

    public static native void stopPlayStreams(ArrayList<ThunderStream> streams, ArrayList<ThunderGroup> groups);

    public static native void enableLoudSpeaker(boolean enable);

    public static native boolean getLoudSpeakerEnabled();

    public static native void enableAllMute(boolean mute);

    public static native void enableMute(boolean mute, String streamName);

    public static native boolean setSpeakerVolume(int volume);

    public static native boolean setPlayVolume(int volume, String streamName);

    public static native void setVideoFrameObserver(String uid, IVideoDecodeObserver observer);

    public static native void setPlayViewScaleMode(ThunderPlayerView view, int mode);

    public static native void enableHardwareDecoder(boolean enable, int codec);

    public static native void onVideoRenderEvent(long callbackPtr, ArrayList<VideoRenderNotify> notifies);

    public static native void onFirstFrameRenderNotify(long uid, long source, long track, long render, int width);

    public static native void onUpdateVideoSizeChanged(long uid, int width, int height);
}
