/*
 * Exposes one process-wide entry point to a native real-time audio and video library, loading the
 * native libraries and mostly forwarding calls to ThunderNative after logging them. initWithAppId
 * must succeed before joins, config pushes or handler registration are useful, since it creates
 * the notification dispatcher, the network and foreground listeners, the config query service and
 * the version values; deInit tears these down and drops the shared instance. Room, media and
 * subscribe calls also update the config service profile and the broadcast service channel before
 * the native call. It keeps Java-side maps of publish URLs, transcoding tasks and per-user stream
 * notifications, and pushes the whole current map to native code on each change.
 */
package com.yy.yylivesdk4cloud;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.yy.mediaframework.VideoLibAPI;
import com.yy.videoplayer.decoder.YYVideoLibMgr;
import com.yy.yylivesdk4cloud.audio.IAudioFrameObserver;
import com.yy.yylivesdk4cloud.helper.ThunderLog;
import com.yy.yylivesdk4cloud.helper.ThunderNative;
import com.yy.yylivesdk4cloud.system.ThunderForeBackgroundListener;
import com.yy.yylivesdk4cloud.system.ThunderNetStateService;
import com.yy.yylivesdk4cloud.video.serviceConfig.ArgoServiceImp;
import com.yy.yylivesdk4cloud.video.serviceConfig.TranscodingConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Singleton facade: callers reach it through sharedInstance, and the player, publisher and
 * publish-room objects it owns are handed out by getters rather than built by callers.
 */
public class ThunderAPI {

    private ThunderPlayer mPlayer = null;
    private ThunderPublisher mPublisher = null;
    private ThunderPublishRoom mPubRoom = null;
    private ThunderNetStateService mNetStateService = null;
    private ThunderForeBackgroundListener mForeBackgroundListener = null;
    /**
     * Filled from native code only by a successful initWithAppId and reset by deInit, so it is
     * null before init and after teardown; mVersionInt follows the same life cycle with 0.
     */
    private String mVersion = null;
    private int  mVersionInt = 0;
    /**
     * Created in initWithAppId and handed to ThunderNative.init, so handler registration needs a
     * prior init call.
     */
    private ThunderNative.NotificationDispatcher mNotificationDispatcher = null;
    private ArgoServiceImp mArgoService = null;
    /**
     * Guards against a second init and makes deInit and the config or HTTPS response setters do
     * nothing while false.
     */
    private boolean mIsInited = false;
    private boolean m32BitUid = true;
    private ThunderServiceChannel mServiceChannel = null;
    /**
     * Loads the player library first, then the main SDK library; a failure of the first is only
     * logged, but a failure of the second returns before the player, publisher, publish room and
     * service channel are created, so their getters then return null.
     */
    private ThunderAPI() {
        try {
            System.loadLibrary("yyvideoplayer");
        } catch (Throwable e) {
            e.printStackTrace();
            ThunderLog.error("ycall-Java", "load yyvideoplayer failed!");
        }
        try {
            System.loadLibrary("yylivesdk4cloud");
        } catch (Throwable e) {
            e.printStackTrace();
            ThunderLog.error("ycall-Java", "load yylivesdk4cloud failed!");
            return;
        }
        mPlayer = new ThunderPlayer();
        mPublisher = new ThunderPublisher();
        mPubRoom = new ThunderPublishRoomImp();
        mServiceChannel = new ThunderServiceChannel();
    }

    /**
     * Rebuilds the instance when deInit has cleared the holder's field, so a later init works on a
     * fresh object.
     */
    public static ThunderAPI sharedInstance() {
        if (SingletonHolder.INSTANCE == null)
            SingletonHolder.INSTANCE = new ThunderAPI();

        return SingletonHolder.INSTANCE;
    }

    public static void enableLog(boolean enable, int type, String filePath, IThunderLogCallback callback) {
        // Touching the instance first runs the constructor, which loads the native libraries the
        // log call depends on.
        ThunderAPI.sharedInstance();
        ThunderNative.enableLog(enable, callback, type, filePath);
        ThunderLog.release("ycall-Java","enableLog enable:%b level:%d", enable, type);
    }

    public void fetchedLogConfig() {ThunderNative.fetchedLogConfig();}

    public String getVersion() { return this.mVersion; }

    public int getVersionInt() { return this.mVersionInt; }

    /**
     * Returns false without changes when already initialised. Any listeners left from an earlier
     * instance state are finished before new ones are made, and mIsInited is set only after every
     * step has run, so a failed native init leaves the object uninitialised and callable again.
     */
    public boolean initWithAppId(long appId, long sceneId, Context appContext) {
        if (mIsInited)
            return false;
        ThunderLog.release("ycall-Java","init appId:%d sceneId:%d appContext:%s", appId, sceneId, appContext.toString());
        if (mNetStateService != null)
            mNetStateService.fini();

        if (mForeBackgroundListener != null)
            mForeBackgroundListener.fini();

        this.mNotificationDispatcher = new ThunderNative.NotificationDispatcher() {
            // The lock guards the set because registration comes from the caller's thread while
            // collection may come from elsewhere.
            private final HashSet<Handler> mNotificationHandlers = new HashSet<>();
            public void registerNotificationHandler(Handler notificationHandler) {
                synchronized (mNotificationHandlers) {
                    mNotificationHandlers.add(notificationHandler);
                }
            }

            public void unregisterNotificationHandler(Handler notificationHandler) {
                synchronized (mNotificationHandlers) {
                    mNotificationHandlers.remove(notificationHandler);
                }
            }

            // Hands back a snapshot array taken under the lock, or null rather than an empty array
            // when no handler is registered, so callers must check for null.
            @Override
            public Object[] collectNotificationHandlers() {
                synchronized (mNotificationHandlers) {
                    Object[] result = null;
                    if (mNotificationHandlers.size() > 0) {
                        result = mNotificationHandlers.toArray();
                    }
                    return result;
                }
            }
        };
        ThunderDeviceInfo tDevInfo = new ThunderDeviceInfo(appContext);
        YYVideoLibMgr.instance().init(appContext, "1.0", "YYLiveDemo", Build.VERSION.RELEASE, Build.MODEL, null);
        // A negative result from native init ends init here, before the service channel,
        // listeners, video library and config service are set up.
        int result = ThunderNative.init(appId, sceneId, appContext, tDevInfo, mNotificationDispatcher);
        if (result < 0) {
            ThunderLog.error("ycall-Java","init failed!");
            return false;
        }
        // Null only when the constructor returned early after the main library failed to load.
        if (mServiceChannel != null) {
            mServiceChannel.init(appContext, appId);
            mServiceChannel.registBroadcastListener();
        }
        // The listeners are created after native init succeeds, so their callbacks start only once
        // native code is ready.
        mNetStateService = new ThunderNetStateService(appContext);
        mForeBackgroundListener = new ThunderForeBackgroundListener(appContext);
        mNetStateService.init();
        mForeBackgroundListener.init();
        VideoLibAPI.instance().initVideoLib(appId, sceneId, appContext);
        YYVideoLibMgr.instance().init(appContext, "1.0", "YYLiveDemo", Build.VERSION.RELEASE, Build.MODEL, null);
        mVersion = ThunderNative.getVersion();
        mVersionInt = ThunderNative.getVersionInt();
        // The config query service needs the device info, app id and scene id gathered above;
        // setSceneId, joinMedia and joinRoom later update its profile.
        mArgoService = new ArgoServiceImp(appContext, tDevInfo, appId, sceneId);
        mIsInited = true;
        ThunderLog.release("ycall-Java","init succeeded, version %s", mVersion, " versionInt %u", mVersionInt);
        return true;
    }

    /**
     * Clears mIsInited first, then finishes the listeners, the service channel and the config
     * service before ThunderNative.fini, and finally empties the singleton holder so the next
     * sharedInstance builds a new object.
     */
    public void deInit() {
        if (!mIsInited)
            return;
        mIsInited = false;
        if (mNetStateService != null)
            mNetStateService.fini();

        if (mForeBackgroundListener != null)
            mForeBackgroundListener.fini();

        if (mServiceChannel != null ) {
            mServiceChannel.unregistBroadcastListener();
            mServiceChannel.fini();
        }
        if(mArgoService != null)
            mArgoService.fini();
        ThunderNative.fini();
        mNetStateService = null;
        mForeBackgroundListener = null;
        mArgoService = null;
        mVersion = null;
        mVersionInt = 0;
        SingletonHolder.INSTANCE = null;

        ThunderLog.release("ycall-Java","[call] ThunderAPI.deInit success");
    }

    /**
     * Delegates to the dispatcher made in initWithAppId; the handler is logged through toString,
     * so it must not be null.
     */
    public void registerNotificationHandler(Handler handler) {
        ThunderLog.release("ycall-Java","registerNotificationHandler %s", handler.toString());
        this.mNotificationDispatcher.registerNotificationHandler(handler);
    }

    public void unregisterNotificationHandler(Handler handler) {
        ThunderLog.release("ycall-Java","unregisterNotificationHandler %s", handler.toString());
        this.mNotificationDispatcher.unregisterNotificationHandler(handler);
    }

    public void setAreaType(int areaType) {
        ThunderLog.release("ycall-Java","setAreaType %d", areaType);
        ThunderNative.setAreaType(areaType);
    }

    public void enableVad(boolean canEnable) {
        ThunderLog.release("ycall-Java","enableVad %b", canEnable);
        ThunderNative.enableVad(canEnable);
    }

    /**
     * Updates the config service profile and re-queries configs before telling native code, so
     * fetched configs match the new scene.
     */
    public void setSceneId(long sceneId) {
        if (mArgoService != null) {
            this.mArgoService.setProfileParam("scene_id",String.valueOf(sceneId));
            this.mArgoService.queryConfigs();
        }
        ThunderLog.release("ycall-Java","setSceneId %d", sceneId);
        ThunderNative.setSceneId(sceneId);
    }

    /**
     * A null token is ignored silently; otherwise the token goes to native code with a null second
     * argument.
     */
    public void updateToken(byte[] sToken) {
        if (sToken != null) {
            ThunderLog.release("ycall-Java","updateToken sToken %d", sToken.length);
            ThunderNative.updateToken(sToken, null);
        }
    }

    /**
     * Equivalent to the three-argument form with vtoken and markid of 0.
     */
    public void joinMedia(long localYYId) {
        ThunderLog.release("ycall-Java","joinMedia %d", localYYId);
        fetchConfigsWith(Long.toString(localYYId));
        ThunderNative.joinMedia(localYYId, 0, 0);
    }

    public void joinMedia(long localYYId, long vtoken, long markid) {
        ThunderLog.release("ycall-Java","joinMedia %d %d %d", localYYId, vtoken, markid);
        fetchConfigsWith(Long.toString(localYYId));
        ThunderNative.joinMedia(localYYId, vtoken, markid);
    }

    /**
     * A null login id is replaced with an empty string so logging, the config profile and the
     * native call all get a non-null value.
     */
    public void joinMedia(String loginId, long vtoken, long markid) {
        if (loginId == null) {
            loginId = new String();
        }
        ThunderLog.release("ycall-Java","joinMedia %s %d %d", loginId, vtoken, markid);
        fetchConfigsWith(loginId);
        ThunderNative.joinMedia(loginId, vtoken, markid);
    }

    /**
     * Sets the config profile uid to the login id and queries configs; without a config service,
     * after deInit or before init, it does nothing.
     */
    private void fetchConfigsWith(String loginId) {
        if (mArgoService != null) {
            ThunderLog.release("ycall-Java","fetchConfigsWith %s", loginId);
            mArgoService.setProfileParam("uid", loginId);
            mArgoService.queryConfigs();
        }
    }

    public void leaveMedia() {
        ThunderLog.release("ycall-Java","leaveMedia");
        ThunderNative.leaveMedia();
    }

    /**
     * Needs both roomId and uid; otherwise it logs and returns false without touching native code.
     * On success it subscribes broadcasts, sets uid and channel_id on the config profile, queries
     * configs, and returns true without waiting for a native result.
     */
    public boolean joinRoom(String roomId, String uid, int role, boolean audioOnly) {
        if (roomId != null && uid != null) {
            if (mServiceChannel != null)
                mServiceChannel.subscribeBroadcast(roomId, uid);
            if (this.mArgoService != null) {
                this.mArgoService.setProfileParam("uid", uid);
                this.mArgoService.setProfileParam("channel_id", roomId);
                this.mArgoService.queryConfigs();
            }
            ThunderLog.info("ycall-Java","joinRoom %s %s %d", roomId, uid, role);
            ThunderNative.joinChannel(roomId, uid, audioOnly, role);
            return true;
        }
        ThunderLog.info("ycall-Java","joinRoom param error");
        return false;
    }

    /**
     * Clears all publish and transcoding bookkeeping before leaving, so a later room starts with
     * empty maps on the Java side.
     */
    public void leaveRoom() {
        if (null != mServiceChannel)
            mServiceChannel.unSubscribeBroadcast();
        resetParamsStatus();
        ThunderLog.info("ycall-Java","leaveRoom");
        ThunderNative.leaveChannel();
    }

    private void set32BitUid(boolean canUse) {
        ThunderLog.release("ycall-Java","set32BitUid %b", canUse);
        this.m32BitUid = canUse;
    }

    public void setUserRole(int role) {
        ThunderLog.release("ycall-Java","setUserRole %d", role);
        ThunderNative.setUserRole(role);
    }

    public void enableLowLatency(boolean enable) {
        ThunderLog.release("ycall-Java","enableLowLatency %b", enable);
        ThunderNative.enableLowLatency(enable);
    }

    public void setRoomConfig(int config) {
        ThunderLog.release("ycall-Java","setRoomConfig %d", config);
        ThunderNative.setRoomConfig(config);
    }

    public void setPlayVolumeInterval(int interval, int smooth, int enableVad) {
        ThunderNative.setPlayVolumeInterval(interval, smooth, enableVad);
    }

    public void setCaptureVolumeInterval(int interval, int smooth, int enableVad) {
        ThunderNative.setCaptureVolumeInterval(interval, smooth, enableVad);
    }

    public boolean startAudioSaver(String path, int audioMix, int samplingRate) {
        return ThunderNative.startAudioSaver(path, audioMix, samplingRate);
    }

    public boolean stopAudioSaver() {
        return ThunderNative.stopAudioSaver();
    }

    public ThunderPublisher getPublisher() {
        return mPublisher;
    }

    public ThunderPublishRoom getPublishRoom() {
        return mPubRoom;
    }

    public ThunderPlayer getPlayer() {
        return mPlayer;
    }

    public void setExternalAudioProcessor(long nativeHandle) {
        ThunderLog.release("ycall-Java","setExternalAudioProcessor %d", nativeHandle);
        ThunderNative.setExternalAudioProcessor(nativeHandle);
    }

    public void enableAudioPlaySpectrum(boolean enable) {
        ThunderNative.enableAudioPlaySepctrum(enable);
    }

    public void setAudioPlaySpectrumInfo(int interval, int bands) {
        ThunderNative.setAudioPlaySepctrumInfo(interval, bands);
    }

    public void enableAudioDataIndication(boolean enable) {
        ThunderNative.enableAudioDataIndication(enable);
    }

    public void enableCapturePcmDataCallBack(boolean enable, int format, int samplingRate) {
        ThunderNative.enableCapturePcmDataCallBack(enable, format, samplingRate);
    }

    /**
     * Returns true once the pair passes the check, whatever native code then does.
     */
    public boolean enableRenderPcmDataCallBack(boolean enable, int sampleRate, int channel) {
        // The sample rate must be -1 or one of 8000, 16000, 44100 or 48000, and the channel count
        // -1, 1 or 2. Any other pair is rejected before native code is called.
        if (!((sampleRate == -1 || sampleRate==8000 || sampleRate == 16000 || sampleRate == 44100 || sampleRate == 48000) && (channel == -1 || channel == 1 || channel == 2)))
            return false;
        ThunderNative.enableRenderPcmDataCallBack(enable, sampleRate, channel);
        return true;
    }

    /**
     * Null messages are dropped without reaching native code.
     */
    public void sendUserAppMsgData(byte[] msg) {
        if (msg != null)
            ThunderNative.sendUserAppMsgData(msg);
    }


    /**
     * Like the two HTTPS response setters below, this drops the call silently while the object is
     * not initialised.
     */
    public void setArgoConfig(HashMap<Integer, Integer> config) {
        if (!mIsInited) {
            return;
        }
        ThunderNative.setArgoConfig(config);
    }

    public void setHttpsBinaryResponse(String rawData, byte[] bytesLen, int reqId, int httpRspCode, int error) {
        if (!mIsInited) {
            return;
        }
        ThunderNative.setHttpsBinaryResponse(rawData, bytesLen, reqId, httpRspCode, error);
    }

    public void setHttpsTextResponse(String strLen, String jsonData, int reqId, int httpRspCode, int error) {
        if (!mIsInited) {
            return;
        }
        ThunderNative.setHttpsTextResponse(strLen, jsonData, reqId, httpRspCode, error);
    }

    public int setPreviewRenderMode(int previewRenderMode) {
        return ThunderNative.setPreviewRenderMode(previewRenderMode);
    }

    /**
     * Always returns 0; the native registration result is not checked, and the two frame-parameter
     * setters below return 0 the same way.
     */
    public int registerAudioFrameObserver(IAudioFrameObserver observer) {
        ThunderNative.registerAudioFrameObserver(observer);
        return 0;
    }

    public int setRecordingAudioFrameParameters(final int sampleRate, final int channel, final int mode, final int samplesPerCall) {
        ThunderNative.setRecordingAudioFrameParameters(sampleRate, channel, mode, samplesPerCall);
        return 0;
    }


    public int setPlaybackAudioFrameParameters(final int sampleRate, final int channel, final int mode, final int samplesPerCall) {
        ThunderNative.setPlaybackAudioFrameParameters(sampleRate, channel, mode, samplesPerCall);
        return 0;
    }

    /**
     * Publish stream URLs; the whole set is sent to native code after every change.
     */
    private HashSet<String> mSrcStreamUrlSet = new HashSet<>();
    /**
     * Transcoding task id mapped to the output stream URLs added for that task.
     */
    private HashMap<String, HashSet<String>> mTranscodingStreamUrlMap = new HashMap<>();
    /**
     * Transcoding task id mapped to the params last sent for it; native code always receives this
     * whole map.
     */
    private HashMap<String, LiveTranscodingParams> mTranscodingParamsMap = new HashMap<>();
    /**
     * Keys of the form "uid@roomId" for layout users, each mapped to the stream names already
     * forwarded to native code for that user.
     */
    private HashMap<String, HashSet<String>> mTranscodingStreamNotify = new HashMap<>();
    /**
     * Returns -1 when an add finds the URL already present or a remove finds it absent, yet native
     * code still gets the unchanged set; for example adding "u" twice gives 0 then -1.
     */
    public int updateSrcStreamUrlSet(boolean canAdd, String streamUrl) {
        boolean result = false;
        if (canAdd) {
            result = mSrcStreamUrlSet.add(streamUrl);
        } else {
            result = mSrcStreamUrlSet.remove(streamUrl);
        }
        ThunderNative.updatePublishStreamUrl(mSrcStreamUrlSet);
        return result?0:-1;
    }

    /**
     * Subscribes broadcasts for the pair and asks native code for the streams of the single
     * channel loginId; always returns 0.
     */
    public int addSubscribe(String loginId, String userId) {
        if (mServiceChannel != null)
            mServiceChannel.subscribeBroadcast(loginId, userId);
        HashSet<String> tmp = new HashSet<>();
        tmp.add(loginId);
        ThunderNative.queryTransCodingChannelStream(tmp);
        return 0;
    }

    /**
     * Only unsubscribes broadcasts; nothing is removed from the transcoding maps and native code
     * is not called.
     */
    public int removeSubscribe(String loginId) {
        if (mServiceChannel != null)
            mServiceChannel.unSubscribeBroadcast(loginId);
        return 0;
    }

    /**
     * Returns -2 for an invalid task id, -3 when removing from a task with no URL set, else 0 or
     * -1 by the set operation's result. If params already exist for the task, they get the updated
     * URL set, the full params map is pushed to native code and the result is forced to 0.
     */
    public int updateTranscodingStreamUrlMap(String TaskId, boolean canAdd, String streamUrl) {
        if (!isValidTranscoingTaskId(TaskId)) {
            return -2;
        }
        boolean result = false;
        HashSet<String> currentTranscodingStreamUrlSet = mTranscodingStreamUrlMap.get(TaskId);
        if (canAdd) {
            // The first URL for a task creates its set, which is then stored under the task id.
            if (currentTranscodingStreamUrlSet == null) {
                currentTranscodingStreamUrlSet = new HashSet<>();
            }
            result = currentTranscodingStreamUrlSet.add(streamUrl);
            mTranscodingStreamUrlMap.put(TaskId, currentTranscodingStreamUrlSet);
        } else {
            if (currentTranscodingStreamUrlSet == null) {
                return -3;
            }
            result = mTranscodingStreamUrlMap.get(TaskId).remove(streamUrl);
        }

        // Tasks without params only record the URLs; they are attached later when
        // updateTranscodingMap builds params from this map.
        if (mTranscodingParamsMap.get(TaskId) != null) {
            mTranscodingParamsMap.get(TaskId).transcodingStreamUrls = mTranscodingStreamUrlMap.get(TaskId);
            ThunderLog.info("yrtc","updateTranscodingStreamUrlMap user %s", mTranscodingParamsMap.get(TaskId).userToString());
            ThunderNative.updateTranscodingParams(mTranscodingParamsMap);
            result = true;
        }
        return result?0:-1;
    }

    /**
     * Returns -2 for an invalid task id and -3 when removing an unknown task. Otherwise it either
     * removes the task or replaces its params with a new layout and config, pushing the full
     * params map to native code each time.
     */
    public int updateTranscodingMap(String TaskId, boolean remove, LiveTranscoding inputTranscoding) {
        int ret = 0;
        if (!isValidTranscoingTaskId(TaskId)) {
            ret = -2;
        } else {
            boolean result = false;
            if (remove) {
                result = mTranscodingParamsMap.containsKey(TaskId);
                if (!result) {
                    ThunderLog.info("ycall-Java","can not find taskId %s", TaskId.toString());
                    return -3;
                }
                // Unsubscribes the broadcasts of every user in the removed task's layout and
                // forgets their notify entries.
                updateTranscodingQuerySubScribe(true, mTranscodingParamsMap.get(TaskId).usersLayout);
                // an empty params entry tells native code to stop the task before it is dropped
                mTranscodingParamsMap.put(TaskId,new LiveTranscodingParams());
                ThunderNative.updateTranscodingParams(mTranscodingParamsMap);
                mTranscodingParamsMap.remove(TaskId);
            } else {
                // New params take the config JSON for the requested mode, any output URLs recorded
                // for this task id, and the caller's user layout.
                LiveTranscodingParams curTranscodingParams = new LiveTranscodingParams();
                curTranscodingParams.transcodingCofig = getTranscodingConfigJsonFromArgo(inputTranscoding.getTransCodingMode());
                curTranscodingParams.transcodingStreamUrls = mTranscodingStreamUrlMap.get(TaskId);
                curTranscodingParams.usersLayout = inputTranscoding.getUsers();
                result = true;
                // Only a previous layout needs diffing: its users missing from the new layout are
                // unsubscribed before the new users are subscribed.
                if (mTranscodingParamsMap.containsKey(TaskId) && mTranscodingParamsMap.get(TaskId).usersLayout != null) {
                    LiveTranscodingParams oriParams = mTranscodingParamsMap.get(TaskId);
                    // users of the previous layout that are missing from the new one
                    ArrayList<LiveTranscoding.TranscodingUser> removeUserLayouts = new ArrayList<>();
                    // Users match on both roomId and uid. For example an old layout [u1@r1, u2@r1]
                    // against a new one [u2@r1, u3@r2] marks only u1@r1 for removal.
                    if (curTranscodingParams.usersLayout != null && curTranscodingParams.usersLayout.size() != 0) {
                        for (int i = 0; i < oriParams.usersLayout.size(); i++) {
                            LiveTranscoding.TranscodingUser ori = oriParams.usersLayout.get(i);
                            int j = 0;
                            for (j = 0; j < curTranscodingParams.usersLayout.size(); j++) {
                                LiveTranscoding.TranscodingUser cur = curTranscodingParams.usersLayout.get(j);

                                if (cur.roomId.equals(ori.roomId) && cur.uid.equals(ori.uid))
                                    break;
                            }

                            // The inner loop ran to the end without a match, so this old user is
                            // absent from the new layout.
                            if (j == curTranscodingParams.usersLayout.size()) {
                                removeUserLayouts.add(ori);
                            }
                        }
                    } else {
                        // An empty or missing new layout drops every old user.
                        removeUserLayouts.addAll(oriParams.usersLayout);
                    }
                    updateTranscodingQuerySubScribe(true, removeUserLayouts);
                }
                // Users kept from the old layout already have notify keys and are skipped, so in
                // the example above only u3@r2 is subscribed and only r2 is queried.
                updateTranscodingQuerySubScribe(false, curTranscodingParams.usersLayout);
                ThunderLog.info("yrtc","user layout %s", curTranscodingParams.userToString());
                mTranscodingParamsMap.put(TaskId, curTranscodingParams);
                ThunderNative.updateTranscodingParams(mTranscodingParamsMap);
            }
            if (!result) {
                ret = -1;
            }
        }
        return ret;
    }

    /**
     * Matches a room's stream list against tracked layout users and sends native code only stream
     * names not forwarded before, remembering them in the notify map so repeats of the same
     * notification add nothing.
     */
    public void handleTrancodingQuerySubscribeStream(ThunderNotification.StreamsNotify streamList) {
        HashSet<String> querySet = new HashSet<>();
        for (Map.Entry<String, HashSet<String>> item : mTranscodingStreamNotify.entrySet()) {
            // The key was built as uid + "@" + roomId, so the parts before and after the first "@"
            // give back the uid and room id.
            String uid = item.getKey().split("@")[0];
            String roomId = item.getKey().split("@")[1];

            if (streamList.getRoomId().equals(roomId)) {
                for (ThunderStream stream : streamList.getStreams()) {
                    if (uid.equals(String.valueOf(stream.speakerUid))) {
                        // speakerUid is compared in its string form with the uid taken from the
                        // key.
                        if (!item.getValue().contains(stream.streamName)) {
                            querySet.add(stream.streamName);
                            item.getValue().add(stream.streamName);
                        }
                    }
                }
            }
        }

        // Native code is called only when this notification brought at least one new stream name.
        if (!querySet.isEmpty())
            ThunderNative.updateTranscodingUserStreams(querySet);
    }

    /**
     * With remove set, forgets each user's notify key and unsubscribes its room broadcast;
     * otherwise adds a key for each new user, subscribes, and queries the streams of every newly
     * used room once. A null list does nothing.
     */
    private void updateTranscodingQuerySubScribe(boolean remove, ArrayList<LiveTranscoding.TranscodingUser> users) {
        if (users == null)
            return;
        HashSet<String> usedChannelSet = new HashSet<>();

        for (LiveTranscoding.TranscodingUser user : users) {
            String uid = user.uid;
            String roomId = user.roomId;
            // keyed as "uid@roomId"
            String key = uid + "@" + roomId;
            // Only users that still have a key are unsubscribed, so calling this twice for the
            // same user unsubscribes once.
            if (remove) {
                if (mTranscodingStreamNotify.containsKey(key)) {
                    mTranscodingStreamNotify.remove(key);
                    if (mServiceChannel != null)
                        mServiceChannel.unSubscribeBroadcast(roomId);
                }
            } else {
                if (!mTranscodingStreamNotify.containsKey(key)) {
                    HashSet<String> tmpSet = new HashSet<>();
                    mTranscodingStreamNotify.put(key, tmpSet);

                    if (mServiceChannel != null)
                        mServiceChannel.subscribeBroadcast(roomId, uid);
                    usedChannelSet.add(roomId);
                }

            }
        }

        // The set collapses repeats, so two new users in room r1 cause one query for r1.
        if (!usedChannelSet.isEmpty())
            ThunderNative.queryTransCodingChannelStream(usedChannelSet);
    }

    /**
     * Returns the config for the mode from TranscodingConfigManager as is, which may be null or
     * empty; it is logged only when non-empty.
     */
    private String getTranscodingConfigJsonFromArgo(int TranscodingMode) {
        String TranscodingConfig = TranscodingConfigManager.instance().getTranscodingCfgByMode(TranscodingMode);
        if (TranscodingConfig != null && TranscodingConfig.length() > 0) {
            ThunderLog.info("yrtc","getTranscodingConfigJsonFromArgo %s", TranscodingConfig.toString());
        }
        return TranscodingConfig;
    }

    /**
     * Empties all four publish and transcoding maps on the Java side only; native code is not told
     * here.
     */
    private void resetParamsStatus() {
        mSrcStreamUrlSet.clear();
        mTranscodingStreamUrlMap.clear();
        mTranscodingParamsMap.clear();
        mTranscodingStreamNotify.clear();
    }

    // a task id is 1 to 20 ASCII letters or digits
    private boolean isValidTranscoingTaskId(String TaskId) {
        if (TaskId == null || TaskId.isEmpty())
            return false;

        int length = TaskId.length();
        if (length > 20)
            return false;

        // Counts characters in 0-9, A-Z and a-z; the id is valid only when every character counts.
        // For example "task01" counts 6 of 6 and passes, while "task-1" counts 5 of 6 and fails.
        int validUnicodeCount = 0;
        for (int i = 0; i < length; i++) {
            int curChar = Character.codePointAt(TaskId, i);
            if (('0'<= curChar && curChar <= '9') || ('A'<= curChar && curChar <= 'Z') || ('a'<= curChar && curChar <= 'z'))
                validUnicodeCount++;
        }

        if (validUnicodeCount == length)
            return true;
        return false;
    }

    /**
     * Holds the shared instance; its initializer builds the first ThunderAPI when sharedInstance
     * first reads the field, and deInit sets the field to null.
     */
    private static class SingletonHolder {
        private static ThunderAPI INSTANCE = new ThunderAPI();
    }
}
