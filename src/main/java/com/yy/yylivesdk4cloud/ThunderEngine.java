/*
 * Wraps the ThunderAPI singleton as a one-per-process engine that lets an app join a room, publish
 * its own audio and video and play remote streams. It runs in one of two modes, chosen by
 * setRoomConfig: a group-subscribe path (isThunder) and a room path that tracks individual
 * streams. Native notifications arrive as Messages on NotificationHandler, which turns them into
 * ThunderEventHandler callbacks and passes stream lists to onStreamsNotify. That method keeps
 * wholeStreams, anchorStreams and channelStreamsList in step under streamLock, and the per-uid and
 * global stop flags decide which known streams are played. Calls must follow createEngine or
 * createWithLoop, then setRoomConfig and joinRoom, with leaveRoom and destroyEngine to tear down.
 */
package com.yy.yylivesdk4cloud;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceView;

import com.yy.mediaframework.facedetection.IFaceDetection;
import com.yy.mediaframework.gpuimage.custom.IGPUProcess;
import com.yy.yylivesdk4cloud.audio.IAudioFrameObserver;
import com.yy.yylivesdk4cloud.helper.ThunderHttpsRequestHandler;
import com.yy.yylivesdk4cloud.helper.ThunderLog;
import com.yy.yylivesdk4cloud.helper.ThunderNative;
import com.yy.yylivesdk4cloud.video.IVideoCaptureObserver;
import com.yy.yylivesdk4cloud.video.IVideoDecodeObserver;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * The constructor is private and createRtcEngine hands out INSTANCE, so every field below belongs
 * to the single engine until destroyEngine clears it.
 */
public class ThunderEngine {
    private static final String TAG = "RtcEngine";

    /**
     * Shared by the static NotificationHandler and the instance methods. It is set on first
     * initialisation and cleared by resetRtcEngine, so callbacks stop after destroyEngine.
     */
    private static ThunderEventHandler mRtcEventHandler = null;
    /**
     * Receives the URL and target of each InitiateHttpsRequest notification (message 23) and sends
     * the request.
     */
    private static ThunderHttpsRequestHandler mHttpsRequestHandler = null;
    /**
     * Makes createRtcEngine load the native libraries and initialise ThunderAPI once.
     * destroyEngine sets it back to false, so a later create initialises again.
     */
    private static boolean mIsInited = false;
    private static int sMyAppId = 0;
    private static long sMySceneId = 0;
    /**
     * Last token given to joinRoom or updateToken, handed back to the app in onTokenWillExpire.
     */
    private byte[] mToken;
    /**
     * Link states reported by messages 34 and 33. Both start at 2, the value
     * checkDisconnectedStatus treats as a link being down, and the reporting logic treats 1 as up.
     */
    private static int mServiceLinkStatus = 2;
    private static int mTransLinkStatus = 2;

    private static String mLogPath = "";
    private static int mLogLevel = 0;
    private static IThunderLogCallback mYyLogCallback = null;
    /**
     * These counters throttle logging. Volume notifications are logged when the count is a
     * multiple of 200 and play-data notifications when it is a multiple of 500, starting with the
     * first.
     */
    private static int s_playVolumeNotifyCount = 0;
    private static int s_playDataNotifyCount = 0;

    /**
     * Numeric uid used in native calls. In 32-bit mode it is parsed from the string uid; otherwise
     * it is filled in when the uid mapping for the own string uid arrives.
     */
    private long mMyUid = 0;
    /**
     * Maps a server-side numeric uid to the app's string uid in 64-bit mode. Every read and write
     * happens under synchronized(this), and addUid2String keeps each string on only one key.
     */
    private Map<Long, String> mUidToStringMap = new HashMap<>();
    /**
     * True by default; setUse64bitUid flips it. It decides whether uids are converted by decimal
     * parsing or by looking up mUidToStringMap.
     */
    private boolean mIs32bitUid = true;
    private String mMyStrUid = "";
    /**
     * Set when SDK auth reports 10008 and cleared on the next result of 0, so onUserBanned(false)
     * is sent only after a ban was reported.
     */
    private boolean mIsUserBanned = false;

    /**
     * True while the group "g_<room>" is being played. It keeps joinRoomThunder and
     * tbGroupSubscribe from subscribing twice.
     */
    private boolean mBGroupSubscribe = false;
    /**
     * Publishing flags, true while local audio or video is being sent. The start and stop helpers
     * check them so each enable or disable reaches the native layer once.
     */
    private boolean mBAudioPublish = false;
    private boolean mBVideoPublish = false;
    /**
     * Name of the audio stream published in Thunder mode, built as "a_<uid>_<room>" and cleared
     * when publishing stops.
     */
    private String mStringName = "";
    private String mVideoStringName = "";
    private int mRoomAppId = 0;
    private String mRoomName = "";
    /**
     * Room profile from setRoomConfig, plus the audio profile, communication mode and scenario
     * from setAudioConfig. They are applied only when audio publishing starts.
     */
    private int mRoomConfig = 0;
    private int mAudioConfig = 0;
    private int mCommutMode = 0;
    private int mScenarioMode = 0;
    
    private boolean mBEnablePlayDataIndication = false;

    /**
     * Holds the last accepted equalizer gains; setEqGains requires 11 bands, each from -12 to 12.
     */
    private int mEqGains[] = new int[11];
    private boolean mBEnableEqualizer = false;
    private boolean mBEnableCompressor = false;
    private boolean mBEnableLimiter = false;
    private boolean mBEnableReverbEx = false;
    private ReverbExParameter mReverbExGains = new ReverbExParameter();
    private CompressorParam mCompressorGains = new CompressorParam();
    private LimterParam mLimiterGins = new LimterParam();

    /**
     * Set when stopVideoPreview released only the camera while video kept publishing, so
     * startVideoPreview recovers the encoder instead of starting a new preview.
     */
    private boolean mBOnlyReleaseCamera = false;

    /**
     * A TreeSet orders its elements by natural ordering, so ThunderAudioFilePlayer instances added
     * here must be Comparable. resetRtcEngine destroys every player still in the set.
     */
    private Set<ThunderAudioFilePlayer> mAudioFilePlayerSet = new TreeSet<>();

    //处理音视频逻辑
    private Boolean isJoinRoom = false;
    /**
     * Chosen by setRoomConfig, where profile 2 gives true. True routes joining, publishing and
     * subscribing through the group path; false routes them through the room path that tracks
     * individual streams.
     */
    private Boolean isThunder = false;
    /**
     * Set when ThunderAPI.joinRoom accepted the room-path join.
     */
    private Boolean isBoltJoin = false;
    /**
     * Engine switches. While audio or video is disabled, isMuteAudioStreamWithUid or
     * isMuteVideoStreamWithUid treats every remote stream of that kind as muted.
     */
    private Boolean isEnableAudio = true;
    private Boolean isEnableVideo = true;
    /**
     * Global stop flags for remote video and audio. They apply to any uid that has no entry of its
     * own in uidMuteVideoList or uidMuteAudioList.
     */
    private Boolean isStopAllVideo = false;
    private Boolean isStopAllAudio = false;
    /**
     * Set by enableLocalVideoCapture(false); while it is true, startVideoPreview and
     * stopLocalVideoStream return -2.
     */
    private Boolean isStopLocalVideo = false;
    /**
     * True while the local camera preview runs. Video publishing may start only when this or
     * isOtherSource is true.
     */
    private Boolean isPreview = false;
    /**
     * True when a screen or external video source replaced the default camera through
     * setCustomVideoSource.
     */
    private Boolean isOtherSource = false;
    /**
     * Armed by joinRoom and cleared by notifyJoinSuccess, so that method sends onJoinRoomSuccess
     * at most once per join.
     */
    private Boolean needNotify = false;
    /**
     * Audio source type last set by setAudioSourceType, re-applied whenever audio publishing is
     * turned back on; -1 means none was set.
     */
    private int accompanyType = -1;
    private SurfaceView rtcSurfaceView = null;
    /**
     * Join timestamps in milliseconds: joinStart is set by joinRoom and joinEnd when the join is
     * reported. The first-frame and user-joined callbacks measure elapsed time from joinEnd, and
     * leaveRoom returns both to 0.
     */
    private long joinStart = 0;
    private long joinEnd = 0;
    private ThunderVideoCanvas localCanvas = null;
    /**
     * Remote views bound to uids by setRemoteVideoCanvas. When a video stream starts, the canvas
     * whose uid matches its speaker supplies the view and scale mode.
     */
    private ArrayList<ThunderVideoCanvas> remoteCanvas = new ArrayList<>(0);
    private int thunderBoltProfile = 0;
    private int playType = 0;
    private int resolutionMode = -1;
    /**
     * Play type and publish mode used when startVideoPreview starts the preview.
     */
    private ThunderVideoEncoderConfiguration mThunderVideoEncoderConfiguration = new ThunderVideoEncoderConfiguration();
    /**
     * Remote streams currently handed to the player for playback, drawn from wholeStreams.
     */
    private ArrayList<ThunderStream> anchorStreams = new ArrayList<>(0);
    /**
     * Every remote stream kept from the latest list of each room, rebuilt from channelStreamsList
     * on each stream notification. It is used to restart streams after they were stopped.
     */
    private ArrayList<ThunderStream> wholeStreams = new ArrayList<>(0);
    /**
     * Last filtered stream list per room id. It is compared by stream name with the next list to
     * find streams that started or stopped.
     */
    private Map<String, ArrayList<ThunderStream>> channelStreamsList = new HashMap<>();
    /**
     * Speaker uids the app subscribed to in other rooms via addSubscribe. Streams from another
     * room are kept only if their speaker is listed here.
     */
    private Map<String, Set<Long>> subscribeStreamMap = new HashMap<>();
    /**
     * Per-uid stop choices keyed by string uid. An entry overrides the global stop flag for that
     * uid, and the stopAll calls clear the map.
     */
    private Map<String, Boolean> uidMuteVideoList = new HashMap<>();
    private Map<String, Boolean> uidMuteAudioList = new HashMap<>();
    /**
     * Guards anchorStreams, wholeStreams, channelStreamsList, remoteCanvas and subscribeStreamMap,
     * which both notification handling and app calls touch.
     */
    private final Object streamLock = new Object();
    /**
     * Custom audio source created by setCustomAudioSource; pushCustomAudioFrame forwards frames to
     * it.
     */
    private ExternalAudioSource mAudioSource = null;
    /**
     * Options read from the setParameters JSON. JoinWithSubscribeGroup makes the room path also
     * subscribe to the room's group, and PublishAudioToGroup is passed to the native layer.
     */
    private boolean mTbSubscribeGroup = false;
    private boolean mTbPublishGroup = false;
    /**
     * True once the numeric form of the own uid is known. That is right after joinRoom in 32-bit
     * mode, or when the mapping for the own string uid arrives in 64-bit mode; notifyJoinSuccess
     * waits for it.
     */
    private boolean mRecv64UidMap = false;

    private static ThunderEngine INSTANCE = null;
    /**
     * Single handler, created by the first createEngine or createWithLoop and registered with
     * ThunderAPI in joinRoom.
     */
    private static NotificationHandler mHandler = null;
    private static Context appContext = null;
    /**
     * Preview view shared across calls. It is taken from the local canvas, or startVideoPreview
     * creates it from appContext.
     */
    private static ThunderPreviewView staticYYLivePreview = null;
    private ThunderEngine() {
    }
    /**
     * Receives the numbered notification messages and turns them into ThunderEventHandler
     * callbacks. It holds the engine only through a WeakReference, so a pending message does not
     * keep the engine reachable.
     */
    private static class NotificationHandler extends Handler {
        private final WeakReference<ThunderEngine> mThunderEngine;
        /**
         * Without a Looper argument, Handler binds to the Looper of the thread that constructs it,
         * so createEngine must run on a thread that has one.
         */
        public NotificationHandler(ThunderEngine obj) {
            mThunderEngine = new WeakReference<ThunderEngine>(obj);
        }
        public NotificationHandler(ThunderEngine obj, Looper looper) {
            super(looper);
            mThunderEngine = new WeakReference<ThunderEngine>(obj);
        }
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 0:
                        {
                            ThunderNotification.PublishStatusInfo thunderPublishStatusInfo = (ThunderNotification.PublishStatusInfo)msg.obj;
                            // Publish status 0 marks the first local frame sent. The elapsed time
                            // counts from joinEnd, when the join was reported.
                            if (thunderPublishStatusInfo.getStatus() == 0) {
                                int elapsed = (int)(System.currentTimeMillis() - mThunderEngine.get().joinEnd);
                                if (mRtcEventHandler != null) {
                                    if (thunderPublishStatusInfo.isVideo()) {
                                        mRtcEventHandler.onFirstLocalVideoFrameSent(elapsed);
                                    } else {
                                        mRtcEventHandler.onFirstLocalAudioFrameSent(elapsed);
                                    }
                                }
                            }
                            ThunderLog.release(TAG, String.format("ThunderNotification.PublishStatusInfo stream=%s status=%d", thunderPublishStatusInfo.getStreamName(), thunderPublishStatusInfo.getStatus()));
                        }
                        break;
                    case 1:
                        {
                            ThunderNotification.PublishRunTimeInfo thunderPublishRunTimeInfo = (ThunderNotification.PublishRunTimeInfo)msg.obj;
                            ThunderLog.info(TAG, String.format("ThunderNotification.PublishRunTimeInfo stream=%s fps=%d bitrate=%d audioBitrate=%d resolution=%dx%d",
                                    thunderPublishRunTimeInfo.getStreamName(), thunderPublishRunTimeInfo.getInfo().getFps(), thunderPublishRunTimeInfo.getInfo().getBitrate(), thunderPublishRunTimeInfo.getInfo().getAudioBitrate(),
                                    thunderPublishRunTimeInfo.getInfo().getWidth(), thunderPublishRunTimeInfo.getInfo().getHeight()));
                        }
                        break;
                    case 2:
                        {
                            ThunderNotification.PlayStatusInfo thunderPlayStatusInfo = (ThunderNotification.PlayStatusInfo)msg.obj;
                            ThunderLog.release(TAG, String.format("ThunderNotification.PlayStatusInfo stream=%s status=%d", thunderPlayStatusInfo.getStream().streamName, thunderPlayStatusInfo.getStatus()));

                            // Play statuses used here: 0 and 2 report joining and leaving only in
                            // Thunder mode, and 4 reports the first played remote video.
                            if (mThunderEngine.get() != null) {
                                switch (thunderPlayStatusInfo.getStatus()) {
                                    case 0:
                                        if (mRtcEventHandler != null && mThunderEngine.get().getIsThunder()) {
                                            mThunderEngine.get().isJoinRoom = true;
                                            // The group path reports join success here with
                                            // elapsed 0 and sets isJoinRoom itself.
                                            mRtcEventHandler.onJoinRoomSuccess(mThunderEngine.get().getRoomName(), mThunderEngine.get().getMyUid(), 0);
                                        }
                                        break;
                                    case 2:
                                        if (mRtcEventHandler != null && mThunderEngine.get().getIsThunder()) {
                                            ThunderEventHandler.RoomStats roomStats = new ThunderEventHandler.RoomStats();
                                            mRtcEventHandler.onLeaveRoom(roomStats);
                                        }
                                        break;
                                    case 4:
                                        {
                                            long playStart = System.currentTimeMillis();
                                            ThunderStream stream = thunderPlayStatusInfo.getStream();
                                            ThunderStream subStream = ThunderAPI.sharedInstance().getPlayer().getSubscribeStreamByUid(stream.speakerUid);
                                            if (subStream != null) {
                                                // Time from subscribing to the first video playing;
                                                // for example, subscribed at 1000 and played at 1350
                                                // gives 350.
                                                int elapsed = (int) (playStart - subStream.startSubscribeTime);
                                                mRtcEventHandler.onRemoteVideoPlay(mThunderEngine.get().getStringUid(subStream.speakerUid), subStream.width, subStream.height, elapsed);
                                            }
                                        }
                                        break;
                                    default:
                                        break;
                                }

                            }
                            ThunderLog.release(TAG, " mThunderEngine = " + mThunderEngine.get());


                        }
                        break;
                    case 5:
                        {
                            ThunderNotification.AudioVolumeInfo thunderAudioVolumeInfo = (ThunderNotification.AudioVolumeInfo)msg.obj;

                            // Builds one AudioVolumeInfo per actual speaker uid across all entries
                            // and tracks the loudest volume; for example, volumes 30 and 70 give
                            // maxAudioVolume 70.
                            if (thunderAudioVolumeInfo.getVolumeInfos() != null) {
                                ArrayList<ThunderEventHandler.AudioVolumeInfo> audioInfo_s = new ArrayList<ThunderEventHandler.AudioVolumeInfo>();
                                int maxAudioVolume = 0;
                                int volumeIdx = 0;
                                for (Map.Entry<Long, ThunderNotification.ThunderVolumeInfo> entry : thunderAudioVolumeInfo.getVolumeInfos().entrySet()) {
                                    // Entries without actual speaker uids contribute nothing.
                                    if (entry.getValue().mActualSpeakerUidList == null || entry.getValue().mActualSpeakerUidList.isEmpty()) {
                                        continue;
                                    }
                                    for (long uid : entry.getValue().mActualSpeakerUidList) {
                                        ThunderEventHandler.AudioVolumeInfo audioVolmeInfo = new ThunderEventHandler.AudioVolumeInfo();
                                        audioVolmeInfo.uid = mThunderEngine.get().getStringUid(uid);
                                        if (!mThunderEngine.get().mIs32bitUid && (audioVolmeInfo.uid == null || audioVolmeInfo.uid.isEmpty())) {
                                            continue;
                                        }
                                        audioVolmeInfo.volume = entry.getValue().mVolume;
                                        // The pts is cast to int for the callback.
                                        audioVolmeInfo.pts = (int)(entry.getValue().mPts);
                                        maxAudioVolume = (maxAudioVolume < audioVolmeInfo.volume ? audioVolmeInfo.volume : maxAudioVolume);
                                        volumeIdx++;
                                        audioInfo_s.add(audioVolmeInfo);
                                        // Only notifications whose count is a multiple of 200 are
                                        // logged, one line per uid. The count grows only when a
                                        // notification is delivered, so counts 0, 200 and 400 log.
                                        if (s_playVolumeNotifyCount % 200 == 0) {
                                            ThunderLog.release(TAG, String.format("ThunderNotification.AudioPlayVolume, [%d] uid %s, volume %d", volumeIdx, audioVolmeInfo.uid.toString(), audioVolmeInfo.volume));
                                        }
                                    }
                                }

                                int infoCount = audioInfo_s.size();
                                // Nothing is reported when no uid survived, so the app never
                                // receives an empty volume array.
                                if (infoCount > 0) {
                                    ThunderEventHandler.AudioVolumeInfo[] audioInfo_ptr = new ThunderEventHandler.AudioVolumeInfo[infoCount];
                                    for (int i = 0; i < infoCount; i++) {
                                        audioInfo_ptr[i] = audioInfo_s.get(i);
                                    }

                                    if (mRtcEventHandler != null) {
                                        mRtcEventHandler.onPlayVolumeIndication(audioInfo_ptr, maxAudioVolume);
                                        s_playVolumeNotifyCount++;
                                    }
                                }
                            }
                        }
                        break;
                    case 4:
                        {
                            // This outer case 4 is the capture volume, separate from the nested
                            // play status 4 above.
                            ThunderNotification.ThunderAudioCaptureVolume audioCaptureVolumeInfo = (ThunderNotification.ThunderAudioCaptureVolume)msg.obj;

                            if (mRtcEventHandler != null) {
                                mRtcEventHandler.onCaptureVolumeIndication(audioCaptureVolumeInfo.mVolume, (int)audioCaptureVolumeInfo.mCpt, audioCaptureVolumeInfo.mMicVolume);
                            }
                        }
                        break;
                    case 6:
                        {
                            ThunderNotification.BizAuthResult thunderBizAuthResult = (ThunderNotification.BizAuthResult)msg.obj;
                            ThunderLog.release(TAG, String.format("ThunderNotification.BizAuthResult stream=%s group=%s result=%d", (thunderBizAuthResult.getAuthStream()!=null?thunderBizAuthResult.getAuthStream().streamName:"null"), (thunderBizAuthResult.getAuthGroup()!=null?thunderBizAuthResult.getAuthGroup().groupName:"null"), thunderBizAuthResult.getBizAuthResult()));
                            if (mRtcEventHandler != null) {
                                mRtcEventHandler.onBizAuthResult(thunderBizAuthResult.isPublishAuth(), thunderBizAuthResult.getBizAuthResult());
                            }
                        }
                        break;
                    case 7:
                        {
                            ThunderNotification.SdkAuthResult thunderSdkAuthResult = (ThunderNotification.SdkAuthResult)msg.obj;
                            ThunderLog.release(TAG, String.format("ThunderNotification.SdkAuthResult appId=%d uid=%d result=%d", thunderSdkAuthResult.getAppId(), thunderSdkAuthResult.getUid(), thunderSdkAuthResult.getSdkAuthResult()));
                            if (mRtcEventHandler != null) {
                                int authResult = thunderSdkAuthResult.getSdkAuthResult();
                                // Specific auth codes trigger their own callback first, then every
                                // result also goes to onSdkAuthResult. For example, 10008 sets the
                                // banned flag and sends onUserBanned(true), and a later 0 sends
                                // onUserBanned(false) once.
                                switch (authResult) {
                                    case 10008:
                                        mThunderEngine.get().mIsUserBanned = true;
                                        mRtcEventHandler.onUserBanned(true);
                                        break;
                                    case 10007:
                                        mRtcEventHandler.onTokenWillExpire(mThunderEngine.get().mToken);
                                        break;
                                    case 10005:
                                        mRtcEventHandler.onTokenRequested();
                                        break;
                                    case 0:
                                        if (mThunderEngine.get().mIsUserBanned) {
                                            mThunderEngine.get().mIsUserBanned = false;
                                            mRtcEventHandler.onUserBanned(false);
                                        }
                                        break;
                                    default:
                                        break;
                                }

                                mRtcEventHandler.onSdkAuthResult(authResult);
                            }
                        }
                        break;
                    case 14:
                        {
                            ThunderNotification.AudioDataInfo thunderAudioDataInfo = (ThunderNotification.AudioDataInfo)msg.obj;

                            long uid = thunderAudioDataInfo.getUid();
                            String strUid = mThunderEngine.get().getStringUid(uid);
                            if (!mThunderEngine.get().mIs32bitUid && (strUid == null || strUid.isEmpty())) {
                                break;
                            }

                            int dur = thunderAudioDataInfo.getDuration();
                            int cpt = thunderAudioDataInfo.getCpt();
                            int pts = thunderAudioDataInfo.getPts();
                            byte[] data = thunderAudioDataInfo.getData();
                            int size = data != null ? data.length : 0;

                            // Throttled like the volume log but on every 500th notification; the
                            // counter grows even when no handler is set.
                            if (s_playDataNotifyCount % 500 == 0) {
                                ThunderLog.release(TAG, String.format("ThunderNotification.AudioPlayData,cpt:%d,pts:%d, len:%d", cpt, pts, size));
                            }
                            s_playDataNotifyCount++;

                            if (mRtcEventHandler != null) {
                                mRtcEventHandler.onAudioPlayData(data, cpt, pts, strUid, dur);
                            }
                        }
                        break;
                    case 15:
                        {
                            ThunderNotification.AudioPlaySpectrumData thunderPlaySpectrumData = (ThunderNotification.AudioPlaySpectrumData)msg.obj;
                            if (mRtcEventHandler != null) {
                                mRtcEventHandler.onAudioPlaySpectrumData(thunderPlaySpectrumData.getData());
                            }
                        }
                        break;
                    case 16:
                        {
                            ThunderNotification.AudioCapturePcmData thunderCapturePcmData = (ThunderNotification.AudioCapturePcmData)msg.obj;
                            if (mRtcEventHandler != null) {
                                mRtcEventHandler.onAudioCapturePcmData(thunderCapturePcmData.getData(), thunderCapturePcmData.getDataSize(), thunderCapturePcmData.getSampleRate(), thunderCapturePcmData.getChannel());
                            }
                        }
                        break;
                    case 17:
                        {
                            ThunderNotification.UserAppMsgData thunderAppMsgData = (ThunderNotification.UserAppMsgData)msg.obj;
                            long uid = thunderAppMsgData.getUid();
                            // The sender's numeric uid is converted to the app's string form
                            // before the callback.
                            String strUid = mThunderEngine.get().getStringUid(uid);
                            if (mRtcEventHandler != null) {
                                mRtcEventHandler.onRecvUserAppMsgData(thunderAppMsgData.getData(), strUid);
                            }
                        }
                        break;
                    case 18:
                        {
                            ThunderNotification.AppMsgDataFailedStatus thunderAppMsgDataFailedStatus = (ThunderNotification.AppMsgDataFailedStatus)msg.obj;
                            ThunderLog.info(TAG, String.format("ThunderNotification.AppMsgDataFailedStatus status=%d", thunderAppMsgDataFailedStatus.getFailedStatus()));
                            if (mRtcEventHandler != null) {
                                mRtcEventHandler.onSendAppMsgDataFailedStatus(thunderAppMsgDataFailedStatus.getFailedStatus());
                            }
                        }
                        break;
                    case 19:
                        {
                            ThunderNotification.AudioRenderPcmData thunderAudioRDataInfo = (ThunderNotification.AudioRenderPcmData) msg.obj;
                            if (mRtcEventHandler != null) {
                                mRtcEventHandler.onAudioRenderPcmData(thunderAudioRDataInfo.getData(), thunderAudioRDataInfo.getDataSize(), thunderAudioRDataInfo.getDuration(), thunderAudioRDataInfo.getSampleRate(), thunderAudioRDataInfo.getChannel());
                            }
                        }
                        break;
                    case 9:
                        {
                            ThunderNotification.UidInt2String thunderUidInt2String = (ThunderNotification.UidInt2String)msg.obj;
                            // Records the numeric-to-string uid pair. When it is the own uid,
                            // addUid2String may complete the pending join report.
                            mThunderEngine.get().addUid2String(thunderUidInt2String.getUidInt(), thunderUidInt2String.getUidString());
                            ThunderLog.release(TAG, String.format("ThunderNotification.UidInt2String uid=%d str=%s", thunderUidInt2String.getUidInt(), thunderUidInt2String.getUidString()));
                        }
                        break;
                    case 22:
                        {
                            ThunderNotification.PublishRoomStreamInfo thunderPublishRoomStreamInfo = (ThunderNotification.PublishRoomStreamInfo)msg.obj;

                            // This notification is only logged and changes no state.
                            ThunderLog.info(TAG, "*************** (Not deal in thunderbolt)PublishRoomStreamInfo ***************");
                            ThunderLog.info(TAG, "ThunderNotification.PublishRoomStreamInfo roomID:" + thunderPublishRoomStreamInfo.getRoomId() + " streams:" + thunderPublishRoomStreamInfo.getStreams().size());
                            for (ThunderStream stream : thunderPublishRoomStreamInfo.getStreams()) {
                                ThunderLog.info(TAG, String.format("ThunderNotification.PublishRoomStreamInfo stream name:%s speak id:%d appid:%d",stream.streamName,stream.speakerUid,stream.appId));
                            }
                            ThunderLog.info(TAG, "*************** *********************************************** ***************");
                        }
                        break;
                    case 24:
                        {
                            ThunderNotification.StreamsNotify thunderStreamsNotify = (ThunderNotification.StreamsNotify)msg.obj;

                            ThunderLog.info(TAG, "*************** kThunderAPINotification_StreamsNotify ***************");
                            ThunderLog.info(TAG, "ThunderNotification.StreamsNotify roomID:" + thunderStreamsNotify.getRoomId() + " streams:" + thunderStreamsNotify.getStreams().size());
                            for (ThunderStream stream : thunderStreamsNotify.getStreams()) {
                                ThunderLog.info(TAG, String.format("ThunderNotification.StreamsNotify stream name:%s speak id:%d appid:%d",stream.streamName,stream.speakerUid,stream.appId));
                            }
                            ThunderLog.info(TAG, "*************** *********************************************** ***************");
                            // After logging, the stream list drives playback through
                            // onStreamsNotify.
                            mThunderEngine.get().onStreamsNotify(thunderStreamsNotify);
                        }
                        break;
                    case 13:
                        {
                            ThunderNotification.ResolutionChangeInfo res = (ThunderNotification.ResolutionChangeInfo)msg.obj;
                            // The player's record of the stream size is updated before the app
                            // hears of the change.
                            ThunderAPI.sharedInstance().getPlayer().setSubscribeStreamWHByUid(res.getStream().speakerUid, res.getWidth(), res.getHeight());
                            mRtcEventHandler.onVideoSizeChanged(mThunderEngine.get().getStringUid(res.getStream().speakerUid), res.getWidth(), res.getHeight(), 0);
                        }
                        break;
                    case 28:
                        {
                            ThunderNotification.UserJoined thunderEngineUserJoined = (ThunderNotification.UserJoined)msg.obj;
                            // User join, offline and mute notifications are forwarded only in
                            // Thunder mode. The uid is passed as the decimal of the number,
                            // without mapping.
                            if (mRtcEventHandler != null && mThunderEngine.get().getIsThunder()) {
                                int elapsed = (int)(System.currentTimeMillis() - mThunderEngine.get().joinEnd);
                                mRtcEventHandler.onUserJoined(Long.toString(thunderEngineUserJoined.getUid()), elapsed);
                            }
                        }
                        break;
                    case 29:
                        {
                            ThunderNotification.UserOffline thunderEngineUserOffline = (ThunderNotification.UserOffline)msg.obj;
                            if (mRtcEventHandler != null && mThunderEngine.get().getIsThunder()) {
                                mRtcEventHandler.onUserOffline(Long.toString(thunderEngineUserOffline.getUid()), thunderEngineUserOffline.getReason());
                            }
                        }
                        break;
                    case 27:
                        {
                            ThunderNotification.UserMuteAudio thunderEngineUserMuteAudio = (ThunderNotification.UserMuteAudio)msg.obj;
                            if (mRtcEventHandler != null && mThunderEngine.get().getIsThunder()) {
                                mRtcEventHandler.onRemoteAudioStopped(Long.toString(thunderEngineUserMuteAudio.getUid()), thunderEngineUserMuteAudio.isMuted());
                            }
                        }
                        break;
                    case 30:
                        {
                            ThunderNotification.NetworkQuality thunderEngineNetworkQuality = (ThunderNotification.NetworkQuality)msg.obj;
                            // Network quality is reported in both modes.
                            if (mRtcEventHandler != null) {
                                mRtcEventHandler.onNetworkQuality(Long.toString(thunderEngineNetworkQuality.getUid()), thunderEngineNetworkQuality.getTxQuality(), thunderEngineNetworkQuality.getRxQuality());
                            }
                        }
                        break;
                    case 23:
                        {
                            ThunderNotification.InitiateHttpsRequest thunderInitiateHttpsRequest = (ThunderNotification.InitiateHttpsRequest)msg.obj;
                            String reqUrl = thunderInitiateHttpsRequest.getReqUrl();
                            int target = thunderInitiateHttpsRequest.getTarget();
                            ThunderLog.info(TAG, String.format("ThunderNotification.InitiateHttpsRequest reqUrl=%s target=%d", reqUrl, target));
                            if (mHttpsRequestHandler != null) {
                                mHttpsRequestHandler.send(reqUrl, target);
                            }
                        }
                        break;
                    case 31:
                        {
                            ThunderNotification.RoomStats thunderStats = (ThunderNotification.RoomStats)msg.obj;
                            if (mRtcEventHandler != null) {
                                mRtcEventHandler.onRoomStats(thunderStats);
                            }
                        }
                        break;
                    case 32:
                        {
                            ThunderNotification.RtmpStreamNotify2Service thunderRtmpStreamNotify = (ThunderNotification.RtmpStreamNotify2Service)msg.obj;
                            if (mRtcEventHandler != null) {
                                mRtcEventHandler.onPublishStreamToCDNStatus(
                                       thunderRtmpStreamNotify.getUrl(), thunderRtmpStreamNotify.getAction());
                            }
                        }
                        break;
                    case 34:
                    {
                        ThunderNotification.ServiceLinkStatus status = (ThunderNotification.ServiceLinkStatus)msg.obj;
                        // Stored in the static field so message 33 can combine it with the trans
                        // link.
                        mServiceLinkStatus = status.getStatus();
                        checkDisconnectedStatus();

                        if (mServiceLinkStatus == 1) {
                            removeMessages(35);
                        }

                        // When joined, an up state (1) is reported only once the trans link is
                        // also 1, while any other state is reported at once; before joining, every
                        // change is reported. For example, service 1 with trans 2 stays silent
                        // until trans reaches 1.
                        if (mRtcEventHandler != null) {
                            if (mThunderEngine.get().isJoinRoom) {
                                if (mServiceLinkStatus == 1) {
                                    if (mTransLinkStatus == 1) {
                                        mRtcEventHandler.onConnectionStatus(mServiceLinkStatus);
                                    }
                                } else {
                                    mRtcEventHandler.onConnectionStatus(mServiceLinkStatus);
                                }

                            } else {
                                mRtcEventHandler.onConnectionStatus(mServiceLinkStatus);
                            }
                        }
                    }
                    break;
                    case 33:
                    {
                        ThunderNotification.TransLinkStatus status = (ThunderNotification.TransLinkStatus)msg.obj;
                        mTransLinkStatus = status.getStatus();
                        checkDisconnectedStatus();

                        if (mServiceLinkStatus == 1) {
                            removeMessages(35);
                        }

                        if (mRtcEventHandler != null) {
                            // Thunder mode reports the trans link alone. The room path reports an
                            // up state only when both links are 1, mirroring message 34.
                            if (mThunderEngine.get().getIsThunder()) {
                                mRtcEventHandler.onConnectionStatus(mTransLinkStatus);
                            } else {
                                if (mTransLinkStatus == 1) {
                                    if (mServiceLinkStatus == 1) {
                                        mRtcEventHandler.onConnectionStatus(mTransLinkStatus);
                                    }
                                } else {
                                    mRtcEventHandler.onConnectionStatus(mTransLinkStatus);
                                }
                            }
                        }
                    }
                    break;
                    case 35:
                    {
                        if (mRtcEventHandler != null) {
                            // Sent when a link stayed at 2 for the delay armed by
                            // checkDisconnectedStatus and the message was not removed in the
                            // meantime.
                            mRtcEventHandler.onConnectionLost();
                        }
                    }
                    break;
                    default:
                        break;
                }
            } catch (Exception e) {
                ThunderLog.error(TAG, String.format("handleMessage err=%s", e.toString()));
            }
        }

        /**
         * Returns true when either link is at 2, and then re-arms the delayed message 35. Removing
         * the pending message first restarts the delay, so status 2 at 0 s and again at 4 s pushes
         * the loss report to 14 s.
         */
        public boolean checkDisconnectedStatus() {
            boolean bDisConnect = false;

            // report the connection as lost if a link stays down for 10s
            if (mServiceLinkStatus == 2 ||
                    mTransLinkStatus == 2) {
                removeMessages(35);
                sendEmptyMessageDelayed(35, 10000L);
                bDisConnect = true;
            }

            return bDisConnect;
        }
    }

    /**
     * Creates the singleton on first use and initialises ThunderAPI once per mIsInited cycle.
     * Later calls return the same instance and ignore their arguments, including a different
     * eventHandler. appId must be a decimal int; otherwise Integer.parseInt throws
     * NumberFormatException and mIsInited stays false.
     */
    private static synchronized ThunderEngine createRtcEngine(Context context, String  appId, long sceneId, ThunderEventHandler eventHandler) {
        if (INSTANCE == null) {
            INSTANCE = new ThunderEngine();
        }

        if (!mIsInited) {
            mRtcEventHandler = eventHandler;
            mHttpsRequestHandler = new ThunderHttpsRequestHandler();
            sMyAppId = Integer.parseInt(appId);
            sMySceneId = sceneId;
            // The two native libraries are loaded before ThunderAPI initialises.
            System.loadLibrary("ffmpeg-neon");
            System.loadLibrary("Ittiamhevcdec");
            ThunderAPI.sharedInstance().initWithAppId(sMyAppId, sMySceneId, context);
            mIsInited = true;
        }

        return INSTANCE;
    }

    /**
     * Returns the singleton and, the first time, creates the notification handler on the calling
     * thread's Looper. The context is kept in appContext for views created later.
     */
    public static synchronized ThunderEngine createEngine(Context context, String  appId, long sceneId, ThunderEventHandler eventHandler) {
        ThunderEngine thunderEngine = createRtcEngine(context, appId, sceneId, eventHandler);

        // The handler is created once; after destroyEngine resets it to null, the next create
        // builds a new one.
        if (mHandler == null) {
            mHandler = new NotificationHandler(thunderEngine);
        }
        appContext = context;

        return thunderEngine;
    }

    /**
     * Merges one room's stream list into the engine's stream bookkeeping and starts or stops
     * playback of what changed. The notification's list is filtered in place and then stored as
     * that room's list. The shared lists change under streamLock, and the player calls come after
     * the lock is released.
     */
    public void onStreamsNotify(ThunderNotification.StreamsNotify notification) {
        ArrayList<ThunderStream> streams = notification.getStreams();
        if ( streams == null ) {
            return;
        }

        // ThunderAPI sees the notification before any filtering.
        ThunderAPI.sharedInstance().handleTrancodingQuerySubscribeStream(notification);
        ArrayList<ThunderStream> toStart = new ArrayList<>();
        ArrayList<ThunderStream> toStop = new ArrayList<>();
        synchronized (streamLock) {
            Iterator<ThunderStream> it = streams.iterator();
            while (it.hasNext()) {
                ThunderStream stream = it.next();

                // In 64-bit mode each stream that carries a string uid adds to the map, which may
                // complete the pending join report.
                if ( !mIs32bitUid && stream.uid64.length() > 0 ) {
                    addUid2String(stream.speakerUid, stream.uid64);
                }

                // The own stream is never played back.
                if ( this.getLongUid(mMyStrUid) == stream.speakerUid ) {
                    it.remove();
                    continue;
                }

                // Streams from other rooms are kept only for speakers added through addSubscribe,
                // and a room with no subscribed speakers contributes nothing. For example,
                // subscribing uid 7 in room "r2" keeps only uid 7's streams from that room.
                if ( !notification.getRoomId().equals(mRoomName) ) {
                    Set<Long> uidSet = subscribeStreamMap.get(notification.getRoomId());
                    if (uidSet == null || uidSet.isEmpty() ) {
                        it.remove();
                    } else if ( uidSet != null && !uidSet.contains(stream.speakerUid) ) {
                        it.remove();
                    }
                }
            }
            ArrayList<ThunderStream> oldStreams = channelStreamsList.get(notification.getRoomId());

            // notify new joined/removed
            if ( oldStreams != null ) {
                // detect start play.
                for (ThunderStream stream : streams) {
                    boolean bFound = false;
                    for (ThunderStream oldStream : oldStreams) {
                        if ( stream.streamName.equals(oldStream.streamName) ) {
                            bFound = true;
                        }
                    }

                    if ( !bFound ) {
                        toStart.add(stream);
                    }
                }

                // detect stop play.
                for (ThunderStream oldStream : oldStreams) {
                    boolean bFound = false;
                    for (ThunderStream stream : streams) {
                        if ( stream.streamName.equals(oldStream.streamName) ) {
                            bFound = true;
                        }
                    }

                    if ( !bFound ) {
                        toStop.add(oldStream);

                        // drop it from the playing list.
                        if (anchorStreams.contains(oldStream)) {
                            anchorStreams.remove(oldStream);
                        }
                    }
                }
            } else {
                toStart.addAll(streams);
            }
            // Any stream list means the room is joined; notifyJoinSuccess then reports it if its
            // other conditions hold.
            isJoinRoom = true;
            notifyJoinSuccess();

            // Stop and start callbacks go out for every changed stream before the mute filter
            // below, so a muted uid is still reported as having started.
            for (ThunderStream stream : toStop) {
                if ( stream.bVideo ) {
                    ThunderLog.release("yrtc", "onRemoteVideoStopped id:" + stream.speakerUid + " isStop:true");
                    mRtcEventHandler.onRemoteVideoStopped(getStringUid(stream.speakerUid), true);
                } else {
                    ThunderLog.release("yrtc", "onRemoteAudioStopped id:" + stream.speakerUid + " isStop:true");
                    mRtcEventHandler.onRemoteAudioStopped(getStringUid(stream.speakerUid), true);
                }
            }

            // notify start play, stop play.
            for (ThunderStream stream : toStart) {
                if ( stream.bVideo ) {
                    ThunderLog.release("yrtc", "onRemoteVideoStopped id:" + stream.speakerUid + " isStop:false");
                    mRtcEventHandler.onRemoteVideoStopped(getStringUid(stream.speakerUid), false);
                } else {
                    ThunderLog.release("yrtc", "onRemoteAudioStopped id:" + stream.speakerUid + " isStop:false");
                    mRtcEventHandler.onRemoteAudioStopped(getStringUid(stream.speakerUid), false);
                }

            }

            for (Iterator<ThunderStream> iterator = toStart.iterator(); iterator.hasNext(); ) {
                ThunderStream stream = iterator.next();
                // skip streams the user has muted.
                boolean filter = stream.bVideo ? isMuteVideoStreamWithUid(stream.speakerUid) : isMuteAudioStreamWithUid(stream.speakerUid);
                if ( filter ) {
                    iterator.remove();
                } else if ( stream.bVideo ) {
                    if ( remoteCanvas != null ) {
                        for (ThunderVideoCanvas canvas : remoteCanvas) {
                            if (getLongUid(canvas.mUid) == stream.speakerUid) {
                                stream.toView = canvas.mView;
                                stream.scaleMode = canvas.mRenderMode;
                            }
                        }
                    }
                }
            }

            // wholeStreams is rebuilt from all rooms' lists, so it always equals their union.
            wholeStreams.clear();
            channelStreamsList.put(notification.getRoomId(), streams);
            for (Map.Entry<String, ArrayList<ThunderStream>> entry : channelStreamsList.entrySet()) {
                wholeStreams.addAll(entry.getValue());
            }

            anchorStreams.addAll(toStart);
        }

        // Stops are sent before starts, outside the lock.
        if ( toStop.size() > 0 ) {
            ThunderAPI.sharedInstance().getPlayer().stopPlayStreams(toStop, null);
        }

        if ( toStart.size() > 0 ) {
            ThunderAPI.sharedInstance().getPlayer().startPlayStreams(toStart, null);
        }
    }

    /**
     * Sends onJoinRoomSuccess once all three conditions hold: a stream list arrived, joinRoom
     * armed needNotify, and the own numeric uid is known. The stream list and the uid mapping can
     * arrive in either order, since both paths call this method. elapsed is joinEnd minus
     * joinStart; for example, a report 1200 ms after joinRoom gives 1200.
     */
    private void notifyJoinSuccess() {
        if (isJoinRoom && needNotify && mRecv64UidMap) {
            joinEnd = System.currentTimeMillis();
            needNotify = false;
            int elapsed = (int)(joinEnd - joinStart);
            ThunderLog.release("yrtc", "onJoinRoomSuccess:" + mMyStrUid + "-" + getLongUid(mMyStrUid) + "," + elapsed);
            // The group subscription, if configured, starts before the app is told it joined.
            tbGroupSubscribe();
            mRtcEventHandler.onJoinRoomSuccess(mRoomName, mMyStrUid, elapsed);
        }
    }

    /**
     * Same as createEngine, but the first call's handler runs on the given looper; a looper passed
     * after the handler exists is ignored.
     */
    public static synchronized ThunderEngine createWithLoop(Context context, String    appId, long sceneId, ThunderEventHandler eventHandler, Looper looper) {
        ThunderEngine engine = createRtcEngine(context, appId, sceneId, eventHandler);

        if (mHandler == null) {
            mHandler = new NotificationHandler(engine, looper);
        }
        appContext = context;

        return engine;
    }

    /**
     * Leaves the room before ThunderAPI is de-initialised, then resets the static state so the
     * next create runs full initialisation on a new instance. Does nothing if the engine was never
     * initialised.
     */
    public static synchronized void destroyEngine() {
        if (mIsInited) {
            INSTANCE.leaveRoom();
            ThunderAPI.sharedInstance().deInit();
            mIsInited = false;
            INSTANCE.resetRtcEngine();
            INSTANCE = null;
        }
    }

    public static String getVersion() {
        return ThunderAPI.sharedInstance().getVersion();
    }

    /**
     * A non-empty path enables file logging at the current mLogLevel, so setLogLevel has to come
     * first to affect it; null or empty disables logging.
     */
    public static int setLogFilePath(final String filePath) {
        mLogPath = filePath;
        if (null != filePath && !filePath.isEmpty()) {
            ThunderAPI.enableLog(true, mLogLevel, mLogPath, null);
        } else {
            ThunderAPI.enableLog(false, mLogLevel, mLogPath, null);
        }

        return 0;
    }

    /**
     * A non-null callback enables logging to it; null disables logging.
     */
    public static int setLogCallback(IThunderLogCallback logCallback) {
        mYyLogCallback = logCallback;
        if (null != mYyLogCallback) {
            ThunderAPI.enableLog(true, mLogLevel, "", mYyLogCallback);
        } else {
            ThunderAPI.enableLog(false, mLogLevel, "", mYyLogCallback);
        }

        return 0;
    }

    /**
     * Only stored; it takes effect at the next setLogFilePath or setLogCallback call.
     */
    public static int setLogLevel(final int logLevel) {
        mLogLevel = logLevel;

        return 0;
    }

    /**
     * Expects a JSON object with both boolean keys, for example
     * {"JoinWithSubscribeGroup":true,"PublishAudioToGroup":false}. Malformed JSON or a missing key
     * returns -1; if only the second key is missing, the first has already been stored.
     */
    public int setParameters(final String param) {
        int ret = 0;
        try {
            JSONObject data = new JSONObject( param );
            mTbSubscribeGroup = data.getBoolean("JoinWithSubscribeGroup");
            mTbPublishGroup = data.getBoolean("PublishAudioToGroup");
            ThunderNative.tbPublishGroup(mTbPublishGroup);
            ThunderLog.release(TAG, String.format("[tbg] setParameters JoinWithSubscribeGroup=%b PublishAudioToGroup=%b", mTbSubscribeGroup, mTbPublishGroup));
        } catch( Exception e ) {
            ThunderLog.release(TAG, String.format("setParameters err=%s", e.toString()));
            ret = -1;
        }

        return ret;
    }

    /**
     * On the room path, subscribes to the group "g_<room>" when JoinWithSubscribeGroup is on and
     * no group subscription is active; for room "r1" the group is "g_r1".
     */
    private void tbGroupSubscribe() {
        ThunderLog.release(TAG, "tbGroupSubscribe");
        
        if ( !mTbSubscribeGroup || mBGroupSubscribe ) {
            return;
        }

        ArrayList<ThunderGroup> groupList = new ArrayList<ThunderGroup>(0);
        ThunderGroup thunderGroup = new ThunderGroup();
        thunderGroup.appId = mRoomAppId;
        thunderGroup.groupName = "g_" + mRoomName;
        groupList.add(thunderGroup);
        ThunderLog.release(TAG, "[tbg] tbGroupSubscribe");
        ThunderAPI.sharedInstance().getPlayer().startPlayStreams(null, groupList);
        mBGroupSubscribe = true;
    }

    /**
     * Undoes tbGroupSubscribe, and only when it had subscribed.
     */
    private void tbStopGroupSubscribe() {
        ThunderLog.release(TAG, "[tbg] tbStopGroupSubscribe");

        if ( mTbSubscribeGroup && mBGroupSubscribe ) {
            ArrayList<ThunderGroup> groupList = new ArrayList<ThunderGroup>(0);
            ThunderGroup thunderGroup = new ThunderGroup();
            thunderGroup.appId = mRoomAppId;
            thunderGroup.groupName = "g_" + mRoomName;
            groupList.add(thunderGroup);
            ThunderAPI.sharedInstance().getPlayer().stopPlayStreams(null, groupList);
            mBGroupSubscribe = false;
        }
    }

    public void setSceneId(long sceneId) {
        sMySceneId = sceneId;
        ThunderAPI.sharedInstance().setSceneId(sMySceneId);
    }

    /**
     * s is the channel profile and is returned on success; 2 selects Thunder mode. Returns -1 once
     * joinRoom has stamped joinStart, or -2 while joined, and changes nothing in either case.
     * roomConfig 1, 3 and 4 turn low latency on; any other value turns it off.
     */
    public int setRoomConfig(int s,int roomConfig) {
        ThunderLog.release("yrtc", "setRoomConfig: config=%d roomConfig:%d", s,roomConfig);
        switch (joinStart == 0 ? 0 : -1) {
            case 0: {
                switch (isJoinRoom ? -2 : 0) {
                    case 0: {
                        ThunderLog.release("yrtc", "setChannelProfile: working");

                        if (s == 2) {
                            isThunder = true;
                        }else{
                            isThunder = false;
                        }

                        mRoomConfig = roomConfig;

                        boolean enable = false;
                        switch( roomConfig ){
                            case 1:
                            case 3:
                                enable = true;
                                break;
                            case 4:
                                enable = true;
                                break;
                            default:
                                enable = false;
                        }
                        ThunderAPI.sharedInstance().setRoomConfig(roomConfig);
                        ThunderAPI.sharedInstance().enableLowLatency(enable);

                        break;
                    }
                    case -2:
                        s = -2;
                        break;
                }
                break;
            }
            case -1:
                s = -1;
                break;
        }
        return s;
    }

    /**
     * Maps the app's area code to the native area type: 0 to 0, 1 to 100 and 2 to 101. Any other
     * value returns -1, and area type 0 is still applied.
     */
    public int setArea(int area) {
        ThunderLog.release("yrtc", "setArea: area=%d", area);
        int ret = 0;
        int areaType = 0;

        switch (area) {
            case 0:
                areaType = 0;
                ret = 0;
                break;
            case 1:
                areaType = 100;
                ret = 0;
                break;
            case 2:
                areaType = 101;
                ret = 0;
                break;
            default:
                ret = -1;
                break;
        }

        ThunderAPI.sharedInstance().setAreaType(areaType);
        return ret;
    }

    public int enableWebSdkCompatibility(boolean enabled) {
        ThunderNative.enableWebSdkCompatibility(enabled);
        return 0;
    }

    /**
     * Must be set before joinRoom, because joinRoom and every uid conversion read mIs32bitUid.
     */
    public int setUse64bitUid(boolean use64bitUid) {
        mIs32bitUid = !use64bitUid;
        return 0;
    }
    /**
     * Returns -1 for an invalid room name, -2 for a null or empty uid, -4 when a 32-bit uid is not
     * a decimal number, and 0 once the join has started. mMyStrUid is stored before the number
     * check, so it stays set after a -4.
     */
    public int joinRoom(byte[] token, String roomName, String uid) {
        ThunderLog.release("yrtc", "joinRoom: roomName=%s, uid=%s, is32bitUid=%b, token=%s", getPrintString(roomName), getPrintString(uid), mIs32bitUid, getPrintString(token));
        int ret = 0;

        boolean bValid = isValidRoomStream(roomName);
        do {
            ret = -1;
            if ( !bValid ) {
                break;
            }

            ret = -2; // user id is empty
            if (uid == null || uid.isEmpty()) {
                break;
            }

            mMyStrUid = uid;

            // In 32-bit mode the numeric uid is known at once, so mRecv64UidMap is set here;
            // otherwise it waits for a uid mapping notification.
            if ( mIs32bitUid ) {
                ret = -4;
                try {
                    mMyUid = Long.parseLong(mMyStrUid, 10);
                    mRecv64UidMap = true;
                } catch( NumberFormatException e ) {
                    break;
                }
            }

            mRoomName = roomName;
            mRoomAppId = sMyAppId;
            if(isThunder){
                ThunderNative.setVoiceOnlySdk(true);
            }else{
                ThunderNative.setVoiceOnlySdk(false);
            }
            ThunderAPI.sharedInstance().registerNotificationHandler(mHandler);
            ThunderAPI.sharedInstance().updateToken(token);
            ThunderNative.setChannelName(mRoomName);
            mToken = token;
            ThunderAPI.sharedInstance().updateToken(mToken);

            // 32-bit mode joins media with the number, 64-bit mode with the string.
            if ( mIs32bitUid ) {
                ThunderNative.setUserInfo(mMyUid, 0);
                ThunderAPI.sharedInstance().joinMedia(mMyUid);
            } else {
                ThunderAPI.sharedInstance().joinMedia(mMyStrUid, 0, 0);
            }

            ThunderAPI.sharedInstance().setUserRole(1);

            if (isThunder) {
                joinRoomThunder();
            } else {
                joinRoomThunderBolt();
            }
            // These are set after the mode-specific join, so needNotify is armed on both paths.
            joinStart = System.currentTimeMillis();
            needNotify = true;
            ret = 0;
        } while( false );

        return ret;
    }

    /**
     * Group-path join: plays the room's group "g_<room>". Returns false, without subscribing
     * again, when a group subscription is already active.
     */
    private boolean joinRoomThunder() {
        boolean ret = false;
        do {
            if ( mBGroupSubscribe ) {
                break;
            }

            ArrayList<ThunderGroup> groupList = new ArrayList<ThunderGroup>(0);
            ThunderGroup thunderGroup = new ThunderGroup();
            thunderGroup.appId = mRoomAppId;
            thunderGroup.groupName = "g_" + mRoomName;
            groupList.add(thunderGroup);
            ThunderAPI.sharedInstance().getPlayer().startPlayStreams(null, groupList);
            mBGroupSubscribe = true;
            ret = true;
            needNotify = false;
        } while( false );

        return ret;
    }

    /**
     * Room-path join; isBoltJoin records whether ThunderAPI accepted it, and the method returns
     * true either way.
     */
    private boolean joinRoomThunderBolt() {
        boolean ret = true;
        do {
            if (ThunderAPI.sharedInstance().joinRoom(mRoomName, mMyStrUid, 1, mIs32bitUid)){
                isBoltJoin = true;
            }
        } while(false);

        return ret;
    }

    /**
     * Accepts 1 to 64 characters drawn from '-', '_', digits and ASCII letters; for example,
     * "room_1" passes and "room 1" fails on the space.
     */
    private boolean isValidRoomStream(String strInput) {
        boolean bValid = true;
        do {
            if ( strInput == null || strInput.isEmpty() ) {
                bValid = false;
                break;
            }

            int nLen = strInput.length();
            if ( nLen > 64 ) {
                bValid = false;
                break;
            }

            int validCharCount = 0;
            for( int i = 0; i < nLen; i++ ) {
                int codePoint = Character.codePointAt(strInput, i);
                if ( (codePoint == (int)'-')            ||
                        (codePoint == (int)'_')         ||
                        (codePoint >= (int)'0' && codePoint <= (int)'9')  ||
                        (codePoint >= (int)'A' && codePoint <= (int)'Z')  ||
                        (codePoint >= (int)'a' && codePoint <= (int)'z') )
                {
                    validCharCount += 1;
                }
            }

            // found invalid char
            if ( validCharCount != nLen ) {
                ThunderLog.error("yrtc", "found invalid char in roomName!");
                bValid = false;
                break;
            }
        } while( false );

        return bValid;
    }

    /**
     * The Thunder path always leaves; the room path returns -2 when not joined and changes
     * nothing. After leaving, the join, stop and stream state is reset and remote canvases and
     * cross-room subscriptions are forgotten, while per-uid stop choices are kept.
     */
    public int leaveRoom() {
        ThunderLog.release("yrtc", "leaveRoom");
        int ret = 0;

        do {
            if (isThunder) {
                leaveRoomThunder();
            } else {
                if (!isJoinRoom) {
                    ret = -2;
                    break;
                }

                leaveRoomThunderBolt();
            }

            removeAllUid2String();

            isStopLocalVideo = false;
            accompanyType = -1;
            isJoinRoom = false;
            isEnableAudio = true;
            isEnableVideo = true;
            isStopAllVideo = false;
            isStopAllAudio = false;
            joinStart = 0;
            joinEnd = 0;

            mRoomName = "";

            // The stream lists are cleared under streamLock because onStreamsNotify updates them
            // too.
            synchronized (streamLock) {
                wholeStreams.clear();
                anchorStreams.clear();
                channelStreamsList.clear();
                remoteCanvas.clear();
                subscribeStreamMap.clear();
            }


        } while(false);

        return ret;
    }

    /**
     * Returns -1 without leaving when no group subscription is active. Publishing and the
     * subscription stop before leaveMedia.
     */
    private int leaveRoomThunder() {
        int ret = 0;

        do {
            if (!mBGroupSubscribe) {
                ret = -1;
                break;
            }

            tryStopPublish();
            tryStopSubscribe();
            ThunderAPI.sharedInstance().leaveMedia();
            mBGroupSubscribe = false;
        } while( false );

        return ret;
    }

    /**
     * Stops the group subscription, audio and then video, and reattaches the default camera for
     * the next join. It then stops the preview, leaves the room and reports onLeaveRoom with empty
     * stats.
     */
    private int leaveRoomThunderBolt() {
        tbStopGroupSubscribe();
        tryStopPublish();
        tryStopSubscribe();
        tryStopVideoSubscribe();
        tryStopVideoPublish();
        ThunderAPI.sharedInstance().getPublishRoom().attachVideoCapture(ThunderAPI.sharedInstance().getPublisher().getDefaluteCamera());
        tryStopVideoPreview();

        ThunderAPI.sharedInstance().leaveRoom();
        ThunderEventHandler.RoomStats roomStats = new ThunderEventHandler.RoomStats();
        mRtcEventHandler.onLeaveRoom(roomStats);

        return 0;
    }

    public String getRoomName() {
        return mRoomName;
    }

    public int updateToken(byte[] newtoken) {
        ThunderLog.release("yrtc", "updateToken: %s ", getPrintString(newtoken));
        mToken = newtoken;
        ThunderAPI.sharedInstance().updateToken(mToken);
        return 0;
    }

    public String getMyUid() {
        return mMyStrUid;
    }

    /**
     * Returns 0 when publishing started, -1 in Thunder mode without a group subscription, and -2
     * when audio is already being published. In Thunder mode it publishes "a_<uid>_<room>" to the
     * room group, for example "a_1001_r1" to "g_r1". On the room path, remote audio and publishing
     * start only while joined.
     */
    public int enableAudioEngine() {
        ThunderLog.release("yrtc", "enableAudioEngine isThunder:" + isThunder);

        int ret = -2;

        isEnableAudio = true;

        do {
            if( isThunder) {

                if ( !mBGroupSubscribe ) {
                    ret = -1;
                    break;
                }

                if ( mBAudioPublish ) {
                    break;
                }

                mStringName = "a_" + mMyUid + "_" + mRoomName;
                String groupName = "g_" + mRoomName;
                ArrayList<String> groupList = new ArrayList<String>();
                groupList.add(groupName);

                // The stored room and audio settings are applied to this publish.
                ThunderPublishAudioConfig audioConfig = new ThunderPublishAudioConfig(2);
                audioConfig.bUseAudioProfile = true;
                audioConfig.roomConfig = mRoomConfig;
                audioConfig.audioConfig = mAudioConfig;
                audioConfig.commutMode = mCommutMode;
                audioConfig.scenarioMode = mScenarioMode;

                mBAudioPublish = true;
                ThunderAPI.sharedInstance().getPublisher().startPublishAudio(mStringName, groupList, audioConfig);
            } else {
                tbGroupSubscribe();

                if ( mBAudioPublish ) {
                    break;
                }

                // Starts every known remote audio stream that is neither playing nor muted. It
                // then turns on room audio publishing with the stored profile and re-applies the
                // audio source type.
                if (isJoinRoom) {
                    ArrayList<ThunderStream> addStreams = new ArrayList<>(0);
                    synchronized (streamLock){
                        for (ThunderStream stream : wholeStreams) {
                            if (!stream.bVideo &&  !anchorStreams.contains(stream) && !isMuteAudioStreamWithUid(stream.speakerUid)) {
                                addStreams.add(stream);
                                anchorStreams.add(stream);
                            }
                        }
                    }

                    if (addStreams.size() > 0) {
                        ThunderAPI.sharedInstance().getPlayer().startPlayStreams(addStreams, null);
                    }

                    if (!mBAudioPublish) {
                        // The profile is updated before audio is enabled, so publishing starts
                        // with it.
                        ThunderAPI.sharedInstance().getPublishRoom().updateProfile(mRoomConfig, mAudioConfig,mCommutMode,mScenarioMode);
                        ThunderAPI.sharedInstance().getPublishRoom().setAudioEnable(true);
                        if (accompanyType >= 0) {
                            ThunderAPI.sharedInstance().getPublisher().setAudioSourceType(accompanyType);
                        }
                        mBAudioPublish = true;
                    }
                }
            }
            ret = 0 ;
        } while( false );

        return ret;
    }

    /**
     * On the room path, returns 0 and does nothing when audio is already disabled. Otherwise it
     * stops group play, the playing audio streams and publishing, then marks audio disabled so
     * later stream notifications skip audio.
     */
    public int disableAudioEngine() {
        ThunderLog.release("yrtc", "disableAudioEngine isThunder:" + isThunder);

        int ret = 0;
        do {
            if( isThunder) {
                tryStopPublish();
            } else {
                if( !isEnableAudio){
                    break;
                }
                tbStopGroupSubscribe();

                ArrayList<ThunderStream> delStreams = new ArrayList<ThunderStream>(0);
                synchronized (streamLock){
                    for (ThunderStream stream : anchorStreams) {
                        if (!stream.bVideo) {
                            delStreams.add(stream);
                        }
                    }
                }

                // Audio playback stops before publishing stops; the streams leave anchorStreams
                // afterwards, under the lock.
                ThunderAPI.sharedInstance().getPlayer().stopPlayStreams(delStreams, null);

                tryStopPublish();

                ArrayList<ThunderStream> tempStreams = new ArrayList<ThunderStream>(0);
                synchronized (streamLock){
                    for (ThunderStream stream : anchorStreams) {
                        if (!stream.bVideo) {
                            tempStreams.add(stream);
                        }
                    }

                    for (ThunderStream stream : tempStreams) {
                        anchorStreams.remove(stream);
                    }
                }

                tempStreams.clear();
                isEnableAudio = false;

            }

        } while (false);

        return ret;
    }

    /**
     * Only stored; used the next time audio publishing starts.
     */
    public int setAudioConfig(int profile, int commutMode, int scenario) {
        ThunderLog.release("yrtc", "setAudioConfig: profile=%d, commutMode=%d, scenarioMode=%d", profile, commutMode, scenario);

        mAudioConfig = profile;
        mCommutMode = commutMode;
        mScenarioMode = scenario;

        return 0;
    }

    public int enableLoudspeaker(boolean enabled) {
        ThunderLog.release("yrtc", "enableLoudspeaker: %b", enabled);
        ThunderAPI.sharedInstance().getPlayer().enableLoudSpeaker(enabled);
        return 0;
    }

    public boolean isLoudspeakerEnabled() {
        return ThunderAPI.sharedInstance().getPlayer().getLoudSpeakerEnabled();
    }

    /**
     * smooth is logged but not forwarded.
     */
    public int setAudioVolumeIndication(int interval, int conferencingthreshold, int communicationthreshold, int smooth) {
        ThunderLog.release("yrtc", "setAudioVolumeIndication: interval=%d,moreThanThd=%d, lessThanThd=%d, smooth=%d", interval, conferencingthreshold, communicationthreshold, smooth);

        ThunderAPI.sharedInstance().setPlayVolumeInterval(interval, conferencingthreshold, communicationthreshold);

        return 0;
    }

    public int enableCaptureVolumeIndication(int interval, int conferencingthreshold, int communicationthreshold, int smooth) {
        ThunderLog.release("yrtc", "enableCaptureVolumeIndication: interval=%d,moreThanThd=%d, lessThanThd=%d, smooth=%d", interval, conferencingthreshold, communicationthreshold, smooth);

        ThunderAPI.sharedInstance().setCaptureVolumeInterval(interval, conferencingthreshold, communicationthreshold);

        return 0;
    }

    /**
     * filePath must be non-null; an empty path returns false without starting.
     */
    public boolean startAudioSaver(String filePath, int source, int type) {
        ThunderLog.release("yrtc", "startAudioSaver: fileName=%s,saverMode=%d, fileMode=%d",getPrintString(filePath),source, type);
        boolean bSuccess = false;
        do {
            if ( filePath.isEmpty() ) {
                break;
            }

            bSuccess = ThunderAPI.sharedInstance().startAudioSaver(filePath, source, type);
        } while ( false );

        return bSuccess;
    }

    public boolean stopAudioSaver() {
        ThunderLog.release("yrtc", "stopAudioSaver");
        return ThunderAPI.sharedInstance().stopAudioSaver();
    }

    public void setSoundEffect(int type) {
        ThunderLog.release("yrtc", "ThunderEngine::setSoundEffect %d", type);
        ThunderAPI.sharedInstance().getPublisher().setSoundEffect(type);
    }
    public void setVoiceChanger(int type) {
        ThunderLog.release("yrtc", "ThunderEngine::setVoiceChanger %d", type);
        ThunderAPI.sharedInstance().getPublisher().setVoiceChanger(type);
    }

    /**
     * Thunder mode mutes by setting the mic volume to 0 and restores it to 80. The room path
     * toggles room audio, resumes only while joined, and then re-applies the audio source type.
     */
    public int stopLocalAudioStream(boolean bStop){
        ThunderLog.release("yrtc", "stopLocalAudioStream: %b isThunder:%b", bStop,isThunder);

        if(isThunder){
            int iVolume = bStop? 0 : 80;
            ThunderAPI.sharedInstance().getPublisher().setMicVolume(iVolume);
        }else {

            if (bStop) {
                if (mBAudioPublish) {
                    ThunderAPI.sharedInstance().getPublishRoom().setAudioEnable(false);
                    mBAudioPublish = false;
                }
            } else {
                if (!mBAudioPublish && isJoinRoom) {
                    ThunderAPI.sharedInstance().getPublishRoom().setAudioEnable(true);
                    if (accompanyType >= 0) {
                        ThunderAPI.sharedInstance().getPublisher().setAudioSourceType(accompanyType);
                    }
                    mBAudioPublish = true;
                }
            }
        }


        return 0;
    }

    /**
     * Returns 0 at once when the requested state is already in force, and -2 when audio is
     * disabled. Thunder mode only mutes in the player and does not record the flag. The room path
     * clears per-uid choices, then stops every playing audio stream or starts each known one whose
     * speaker has no audio playing.
     */
    public int stopAllRemoteAudioStreams(boolean stop){

        int ret = 0;

        do
        {
            if (isStopAllAudio == stop) {
                break;
            }

            ThunderLog.release("yrtc", "stopAllRemoteAudioStreams: %b isThunder:%b isEnableAudio:%b isJoinRoom:%b", stop, isThunder, isEnableAudio, isJoinRoom);

            if (!isEnableAudio) {
                ret = -2;
                break;
            }

            // With group play (Thunder mode or JoinWithSubscribeGroup) the mute is applied in the
            // player, since group audio is not tracked in anchorStreams.
            if( isThunder || mTbSubscribeGroup ) {
                ThunderAPI.sharedInstance().getPlayer().enableAllMute(stop);
            }

            if (isThunder) {
                break;
            }
            isStopAllAudio = stop;
            uidMuteAudioList.clear();
            if (stop) {
                ArrayList<ThunderStream> delStreams = new ArrayList<>(0);
                synchronized (streamLock) {
                    for (ThunderStream stream : anchorStreams) {
                        if (!stream.bVideo) {
                            delStreams.add(stream);
                        }
                    }

                    for (ThunderStream stream : delStreams) {
                        anchorStreams.remove(stream);
                    }
                }
                if (isJoinRoom) {
                    ThunderAPI.sharedInstance().getPlayer().stopPlayStreams(delStreams, null);
                }
            }else{
                ArrayList<ThunderStream> addStreams = new ArrayList<>(0);
                synchronized (streamLock) {
                for (ThunderStream stream : wholeStreams) {
                    if (!stream.bVideo) {
                        boolean bShouldStart = true;
                        for (ThunderStream sps : anchorStreams) {
                            if (sps.speakerUid == stream.speakerUid && !sps.bVideo) {
                                bShouldStart = false;
                                break;
                            }
                        }

                        if (bShouldStart) {
                            addStreams.add(stream);
                            anchorStreams.add(stream);
                        }
                    }
                }
                }
                if (isJoinRoom) {
                    ThunderAPI.sharedInstance().getPlayer().startPlayStreams(addStreams, null);
                }
            }

        }while (false);

        return ret;

    }
    /**
     * In 64-bit mode the mute is also applied by string uid, and the stream-based mute is skipped
     * while the uid has no numeric mapping. On the room path the choice is stored in
     * uidMuteAudioList first, so it also governs streams that arrive later; -2 is returned when
     * audio is disabled.
     */
    public int stopRemoteAudioStream(String uid, boolean stop) {
        int ret = 0;
        ThunderLog.release("yrtc", "stopRemoteAudioStream: uid=%s, %b isThunder:%b isEnableAudio:%b isJoinRoom:%b", getPrintString(uid), stop, isThunder, isEnableAudio, isJoinRoom);

        do {
            if( isThunder || mTbSubscribeGroup ) {
                ThunderStream stream = new  ThunderStream();
            stream.speakerUid = getLongUid(uid);
                if ( !mIs32bitUid ) {
                    if ( uid == null ) {
                        ret = -2;
                        break;
                    }
                    ThunderAPI.sharedInstance().getPlayer().enableMute(stop, uid);
                    if ( stream.speakerUid == 0) {
                        break;
                    }
                }

                ThunderAPI.sharedInstance().getPlayer().enableMute(stop, stream);

            }
            
            if( isThunder ) {
                break;
            }

            if( !isEnableAudio ) {
                ret = -2;
                break;
            }

            uidMuteAudioList.put(uid, stop);
            long svUid = getLongUid(uid);

            if (stop) {
                ArrayList<ThunderStream> delStreams = new ArrayList<>(0);
                synchronized (streamLock) {
                    for (ThunderStream stream : anchorStreams) {
                        if (svUid == stream.speakerUid && !stream.bVideo) {
                            delStreams.add(stream);
                        }
                    }

                    for (ThunderStream stream : delStreams) {
                        anchorStreams.remove(stream);
                    }
                }

                if (isJoinRoom) {
                    ThunderAPI.sharedInstance().getPlayer().stopPlayStreams(delStreams, null);
                }
            } else {
                ArrayList<ThunderStream> addStreams = new ArrayList<>(0);
                synchronized (streamLock) {
                    ThunderStream toStart = null;
                    for (ThunderStream stream : wholeStreams) {
                        if (svUid == stream.speakerUid && !stream.bVideo) {
                            toStart = stream;
                            break;
                        }
                    }

                    // With no known stream for the uid, the choice stays recorded, and the stream
                    // is played when a later stream list brings it.
                    if (toStart == null) {
                        break;
                    }

                    boolean bShouldStart = true;
                    for (ThunderStream sps : anchorStreams) {
                        if (svUid == sps.speakerUid && !sps.bVideo) {
                            bShouldStart = false;
                            break;
                        }
                    }

                    if (bShouldStart) {
                        addStreams.add(toStart);
                        anchorStreams.add(toStart);
                    }
                }
                if (isJoinRoom) {
                    ThunderAPI.sharedInstance().getPlayer().startPlayStreams(addStreams, null);
                }
            }

        } while(false);

        return ret;
    }

    public int setLoudSpeakerVolume(int volume) {
        ThunderLog.release("yrtc", "setSpeakerphoneVolume: %d", volume);

        boolean bSuccess = ThunderAPI.sharedInstance().getPlayer().setSpeakerVolume(volume);

        return bSuccess ? 0 : -1;
    }

    public int setMicVolume(int volume) {
        ThunderLog.release("yrtc", "setMicVolume: %d", volume);

        boolean bSuccess = ThunderAPI.sharedInstance().getPublisher().setMicVolume(volume);

        return bSuccess ? 0 : -1;
    }

    /**
     * Returns -1 in Thunder mode without group play, -2 in 64-bit mode when the uid has no numeric
     * mapping, -4 when the player refuses, and 0 otherwise.
     */
    public int setRemoteAudioStreamsVolume(String uid, int volume) {
        ThunderLog.release("yrtc", "setRemoteAudioStreamsVolume: uid=%s, volume=%d", getPrintString(uid), volume);
        int ret = 0;
        do {
            if ( isThunder ) {
                if (!mBGroupSubscribe) {
                    ret = -1;
                    break;
                }
            }

            ThunderStream thunderStream = new ThunderStream();
            thunderStream.speakerUid = getLongUid(uid);

            if ( !mIs32bitUid ) {
                if ( thunderStream.speakerUid == 0 ) {
                    ret = -2;
                    break;
                }
            }

            boolean bSuccess = ThunderAPI.sharedInstance().getPlayer().setPlayVolume(volume, thunderStream);
            if( !bSuccess ){
                ret = -4;
            }
        } while ( false );

        return ret;
    }

    /**
     * Each player is tracked so resetRtcEngine can destroy it.
     */
    public ThunderAudioFilePlayer createAudioFilePlayer() {
        ThunderLog.release("yrtc", "createAudioFilePlayer");
        ThunderAudioFilePlayer audioFilePlayer = new ThunderAudioFilePlayer();
        mAudioFilePlayerSet.add(audioFilePlayer);

        return audioFilePlayer;
    }

    public void destroyAudioFilePlayer(ThunderAudioFilePlayer audioFilePlayer) {
        ThunderLog.release("yrtc", "destroyAudioFilePlayer: %s", getPrintString(audioFilePlayer));
        if (null != audioFilePlayer) {
            audioFilePlayer.destroyAudioFilePlayer();
            mAudioFilePlayerSet.remove(audioFilePlayer);
        }
    }

    public int setEnableEqualizer(boolean enabled) {
        mBEnableEqualizer = enabled;
        ThunderAPI.sharedInstance().getPublisher().EnableEqualizer(mBEnableEqualizer);

        return 0;
    }

    /**
     * Returns -1 for null, -2 for fewer than 11 values and -3 when any of the first 11 lies
     * outside -12..12; in those cases nothing is applied. For example, a band of 13 gives -3. The
     * caller's array itself is kept.
     */
    public int setEqGains(int[] gains) {
        int ret = 0;

        if (gains == null) {
            ret = -1;
            return ret;
        }

        if (gains.length < 11) {
            ret = -2;
            return ret;
        }

        // Only the first 11 entries are checked; longer arrays are handed on whole.
        for (int i=0; i<=10; ++i) {
            if (gains[i] < -12 || gains[i]> 12) {
                ret = -3;
                return ret;
            }
        }

        mEqGains = gains;
        ThunderAPI.sharedInstance().getPublisher().SetGqGains(gains);

        return ret;
    }

    public int setEnableReverb(boolean enabled) {
        mBEnableReverbEx = enabled;
        ThunderAPI.sharedInstance().getPublisher().EnableReverb(mBEnableReverbEx);

        return 0;
    }

    /**
     * Returns -1 for null and -2 when any field is out of range. Room size, reverberance, damping,
     * tones and stereo width must lie in 0..100, pre-delay in 0..200, and wet and dry gain in
     * -20..10. Only fully valid parameters are stored and applied.
     */
    public int  setReverbExParameter(ReverbExParameter params) {
        int ret = 0;

        do {
            if (params == null) {
                ret = -1;
                break;
            }

            if (params.mRoomSize < 0.0 || params.mRoomSize > 100.0) {
                ret = -2;
                break;
            }

            if (params.mPreDelay < 0.0 || params.mPreDelay > 200.0) {
                ret = -2;
                break;
            }

            if (params.mReverberance < 0.0 || params.mReverberance > 100.0) {
                ret = -2;
                break;
            }

            if (params.mHfDamping < 0.0 || params.mHfDamping > 100.0) {
                ret = -2;
                break;
            }

            if (params.mToneLow < 0.0 || params.mToneLow > 100.0) {
                ret = -2;
                break;
            }

            if (params.mToneHigh < 0.0 || params.mToneHigh > 100.0) {
                ret = -2;
                break;
            }

            if (params.mWetGain < -20.0 || params.mWetGain > 10.0) {
                ret = -2;
                break;
            }

            if (params.mDryGain < -20.0 || params.mDryGain > 10.0) {
                ret = -2;
                break;
            }

            if (params.mStereoWidth < 0 || params.mStereoWidth > 100.0) {
                ret = -2;
                break;
            }

            mReverbExGains = params;
            ThunderAPI.sharedInstance().getPublisher().setReverbExParameter(params.mRoomSize, params.mPreDelay,
                    params.mReverberance, params.mHfDamping, params.mToneLow, params.mToneHigh,
                    params.mWetGain, params.mDryGain, params.mStereoWidth);
        } while(false);

        return ret;
    }

    public int setEnableCompressor(boolean enabled) {
        mBEnableCompressor = enabled;
        ThunderAPI.sharedInstance().getPublisher().EnableCompressor(mBEnableCompressor);

        return 0;
    }

    /**
     * Returns -1 for null and -2 for a threshold outside -40..0 or a release or attack time not
     * above 0. Makeup gain, ratio and knee are passed unchecked.
     */
    public int  setCompressorParam(CompressorParam params) {
        int ret = 0;

        do {
            if (params == null) {
                ret = -1;
                break;
            }

            if (params.mThreshold < -40 || params.mThreshold > 0) {
                ret = -2;
                break;
            }

            if (params.mReleaseTime <= 0) {
                ret = -2;
                break;
            }

            if (params.mAttackTime <= 0) {
                ret = -2;
                break;
            }

            mCompressorGains = params;
            ThunderAPI.sharedInstance().getPublisher().SetCompressorParam(params.mThreshold, params.mMakeupGain, params.mRatio, params.mKnee, params.mReleaseTime, params.mAttackTime);
        } while(false);

        return ret;
    }

    public int setEnableLimiter(boolean enabled) {
        mBEnableLimiter = enabled;
        ThunderAPI.sharedInstance().getPublisher().EnableLimiter(mBEnableLimiter);

        return 0;
    }

    /**
     * Only null is rejected, with -1; the values go to the native limiter unchecked.
     */
    public int setLimiterParam(LimterParam params) {
        int ret = 0;

        if (params == null) {
            ret = -1;
            return ret;
        }

        mLimiterGins = params;
        ThunderAPI.sharedInstance().getPublisher().SetLimiterParam(params.fCeiling, params.fThreshold, params.fPreGain, params.fRelease, params.fAttack, params.fLookahead,
                                                                    params.fLookaheadRatio, params.fRMS, params.fStLink);

        return ret;
    }

    public void setExternalAudioProcessor(long processor) {
        ThunderAPI.sharedInstance().setExternalAudioProcessor(processor);
    }

    public void enableAudioPlaySpectrum(boolean enabled) {
        ThunderAPI.sharedInstance().enableAudioPlaySpectrum(enabled);
    }

    public void setAudioPlaySpectrumInfo(int numOfBands, int sensitivity) {
        ThunderAPI.sharedInstance().setAudioPlaySpectrumInfo(numOfBands, sensitivity);
    }

    public int sendUserAppMsgData(byte[] msgBuffer) {
        ThunderAPI.sharedInstance().sendUserAppMsgData(msgBuffer);
        return 0;
    }

    public void enableAudioDataIndication(boolean enabled) {
        mBEnablePlayDataIndication = enabled;
        ThunderAPI.sharedInstance().enableAudioDataIndication(mBEnablePlayDataIndication);
    }

    public void enableCapturePcmDataCallBack(boolean enabled, int cbMs, int mode) {
        ThunderAPI.sharedInstance().enableCapturePcmDataCallBack(enabled, cbMs, mode);
    }

    public boolean enableRenderPcmDataCallBack(boolean enabled, int sampleRate, int channel) {
        ThunderLog.release("yrtc","enableRenderPcmDataCallBack enable = %b sampleRate: %d, channel = %d ",enabled,sampleRate,channel);
        return ThunderAPI.sharedInstance().enableRenderPcmDataCallBack(enabled, sampleRate, channel);
    }

    /**
     * The type is remembered so it can be re-applied whenever audio publishing restarts.
     */
    public void setAudioSourceType(int type) {
        ThunderLog.release("ycall-Java", "setAudioSourceType: mode=%d", type);

        ThunderAPI.sharedInstance().getPublisher().setAudioSourceType(type);
        accompanyType = type;
    }

    public int setEnableInEarMonitor(boolean enable) {
        ThunderLog.release("ycall-Java", "setEnableInEarMonitor: %b", enable);

        boolean bSuccess = ThunderAPI.sharedInstance().getPublisher().enableInEarMonitor(enable);

        return bSuccess ? 0 : -1;
    }

    /**
     * Type 1 gives a preview view for local video, 2 a player view for remote video, and any other
     * type null.
     */
    public Object CreateRendererView(final Context context, final int type) {

        Object obj = null;
        switch (type) {
            case 1:
                obj = new ThunderPreviewView(context);
                break;
            case 2:
                obj = new ThunderPlayerView(context);
                break;
            default:
                break;
        }
        return obj;
    }

    /**
     * Returns -2 in Thunder mode. The flag is set before the mute checks below, because
     * isMuteVideoStreamWithUid treats all video as muted while it is false. When joined, every
     * known unplayed and unmuted video stream starts on its bound canvas view.
     */
    public int enableVideoEngine() {
        if (isThunder) {
            return -2;
        }

        isEnableVideo = true;

        ThunderLog.release("yrtc", "enableVideoEngine ," + isOtherSource);
        if (isJoinRoom) {
            synchronized (streamLock) {
                ArrayList<ThunderStream> addStreams = new ArrayList<>(0);
                for (ThunderStream stream : wholeStreams) {
                    if (stream.bVideo && !anchorStreams.contains(stream) && !isMuteVideoStreamWithUid(stream.speakerUid)) {
                        for (ThunderVideoCanvas canvas : remoteCanvas) {
                            if (getLongUid(canvas.mUid) == stream.speakerUid) {
                                stream.toView = canvas.mView;
                                stream.scaleMode = canvas.mRenderMode;
                            }
                        }
                        addStreams.add(stream);
                        anchorStreams.add(stream);
                    }
                }
                if (addStreams.size() > 0) {
                    ThunderAPI.sharedInstance().getPlayer().startPlayStreams(addStreams, null);
                }
            }
        }

        // Publishing needs a frame source, either a running preview or a custom source.
        if (isJoinRoom && (isPreview || isOtherSource) && !mBVideoPublish) {
            ThunderAPI.sharedInstance().getPublishRoom().setVideoEnable(true);
            mBVideoPublish = true;
        }

        return 0;
    }

    /**
     * Returns -1 when video is already disabled or in Thunder mode. The mirror reset and preview
     * stop run before isEnableVideo is cleared, since both return -2 once it is false. The default
     * camera's capture config is set to position 0 and orientation 0, and the camera is
     * reattached.
     */
    public int disableVideoEngine() {
        ThunderLog.release("yrtc", "disableVideoEngine ");
        if (!isEnableVideo || isThunder) {
            return -1;
        }


        tryStopVideoSubscribe();
        tryStopVideoPublish();

        ThunderPreviewConfig config = (ThunderPreviewConfig) ThunderAPI.sharedInstance().getPublisher().getDefaluteCamera().getCaptureConfig();
        config.cameraPosition = 0;
        config.captureOrientation = 0;

        if(isPreview){
            setLocalVideoMirrorMode(0);
        }

        ThunderAPI.sharedInstance().getPublishRoom().attachVideoCapture(ThunderAPI.sharedInstance().getPublisher().getDefaluteCamera());
        tryStopVideoPreview();

        isEnableVideo = false;
        isOtherSource = false;

        return 0;
    }

    /**
     * Returns -2 unless video is enabled on the room path; the stored config is used by later
     * preview starts.
     */
    public int setVideoEncoderConfig(final ThunderVideoEncoderConfiguration config) {
        ThunderLog.release("yrtc", "setVideoEncoderConfig playtype:"+config.playType+" publishmode:"+config.publishMode+" isEnableVideo:"+isEnableVideo);
        if (isEnableVideo && !isThunder) {
            mThunderVideoEncoderConfiguration = config;
            ThunderAPI.sharedInstance().getPublishRoom().updatePlayTypeAndPublishMode(config.playType, config.publishMode);
            return 0;
        } else {
            return -2;
        }
    }

    /**
     * The view, if any, must be a ThunderPreviewView or the cast throws ClassCastException, and it
     * becomes the shared preview surface. Returns 0 in every case.
     */
    public int setLocalVideoCanvas(final ThunderVideoCanvas local) {
        ThunderLog.release("yrtc", "setLocalVideoCanvas view:"+(local != null ? local.mView : null)+" isEnableVideo:"+isEnableVideo);
        if (isEnableVideo && !isThunder) {
            if(local != null && local.mView != null){
                staticYYLivePreview = (ThunderPreviewView) local.mView;
            }
            localCanvas = local;
            return 0;
        } else {
            return 0;
        }
    }

    /**
     * Binds a view to a uid. If the view was showing another uid, that uid's playing stream is
     * detached and restarted without a view. The new uid's playing stream is restarted on the
     * view, and its entry in wholeStreams keeps the view for later starts. Returns -1 for a null
     * canvas and -2 when video is disabled or in Thunder mode; a canvas without a view changes
     * nothing.
     */
    public int setRemoteVideoCanvas(final ThunderVideoCanvas remote) {
        ThunderLog.release("yrtc", "setRemoteVideoCanvas view:"+(remote != null ? remote.mView : null)+"uid:"+(remote != null ? remote.mUid : null)+" isEnableVideo:"+isEnableVideo);
        int ret = 0;

        do {
            if (isEnableVideo && !isThunder) {

                if (remote == null) {
                    ret = -1;
                    break;
                }

                ArrayList<ThunderStream> updateStreams = new ArrayList<>(0);
                synchronized (streamLock) {
                    if (remote.mView != null) {
                        boolean bFound = false;
                        for (ThunderVideoCanvas canvas : remoteCanvas) {
                            if (canvas.mView != remote.mView) {
                                continue;
                            }
                            bFound = true;

                            if (!canvas.mUid.equals(remote.mUid)) {
                                Long oldUid = getLongUid(canvas.mUid);

                                ArrayList<ThunderStream> delStreams = new ArrayList<>(0);
                                for (ThunderStream stream : anchorStreams) {
                                    if (stream.bVideo && oldUid == stream.speakerUid) {
                                        stream.toView = null;
                                        stream.scaleMode = 1;
                                        delStreams.add(stream);
                                        // The player picks up a changed view only when the stream
                                        // is stopped and started again.
                                        ThunderAPI.sharedInstance().getPlayer().stopPlayStreams(delStreams, null);
                                        ThunderAPI.sharedInstance().getPlayer().startPlayStreams(delStreams, null);
                                        break;
                                    }
                                }

                                for (ThunderStream stream : wholeStreams) {
                                    if (stream.bVideo && oldUid == stream.speakerUid) {
                                        stream.toView = null;
                                        stream.scaleMode = 1;
                                        break;
                                    }
                                }
                            }

                            canvas.mUid = remote.mUid;
                            canvas.mRenderMode = remote.mRenderMode;
                            break;
                        }

                        if (!bFound) {
                            remoteCanvas.add(remote);
                        }
                        Long newUid = getLongUid(remote.mUid);
                        for (ThunderStream stream : anchorStreams) {
                            if (stream.bVideo && newUid == stream.speakerUid) {
                                if (stream.toView != remote.mView) {
                                    stream.toView = remote.mView;
                                    stream.scaleMode = remote.mRenderMode;
                                    updateStreams.add(stream);
                                }
                                break;
                            }
                        }

                        if (updateStreams.size() > 0) {
                            ThunderAPI.sharedInstance().getPlayer().stopPlayStreams(updateStreams, null);
                            ThunderAPI.sharedInstance().getPlayer().startPlayStreams(updateStreams, null);
                            updateStreams.clear();
                        }

                        for (ThunderStream stream : wholeStreams) {
                            if (stream.bVideo && newUid == stream.speakerUid) {
                                stream.toView = remote.mView;
                                stream.scaleMode = remote.mRenderMode;
                                break;
                            }
                        }
                    }
                }
                ret = 0;
            } else {
                ret = -2;
            }

        } while( false );

        return ret;
    }

    public int setLocalCanvasScaleMode(int mode) {
        ThunderLog.release("yrtc", "setLocalCanvasScaleMode mode:"+mode+" isEnableVideo:"+isEnableVideo);
        if (isEnableVideo && !isThunder) {
            ThunderAPI.sharedInstance().setPreviewRenderMode(mode);
            return 0;
        } else {
            return -2;
        }
    }

    /**
     * uid must not be null. Every canvas bound to uid gets the mode, and its view must be a
     * ThunderPlayerView.
     */
    public int setRemoteCanvasScaleMode(String uid, int mode) {
        ThunderLog.release("yrtc", "setRemoteCanvasScaleMode Uid:"+uid+" mode:"+mode+" isEnableVideo:"+isEnableVideo);

        if (isEnableVideo && !isThunder) {
            synchronized (streamLock) {
                for (ThunderVideoCanvas canvas : remoteCanvas) {
                    if ((uid).equals(canvas.mUid)) {
                        ThunderPlayerView playerView = (ThunderPlayerView) canvas.mView;
                        canvas.mRenderMode = mode;
                        ThunderNative.setPlayViewScaleMode(playerView, mode);
                    }
                }
            }
            return 0;
        } else {
            return -2;
        }
    }

    /**
     * Returns -2 when video is disabled, in Thunder mode, or while local capture is off. If
     * stopVideoPreview only released the camera while publishing, the encoder is recovered.
     * Otherwise the preview starts on the shared view, created from appContext when no local
     * canvas supplied one.
     */
    public int startVideoPreview() {
        ThunderLog.release("yrtc", "startVideoPreview local view:"+localCanvas+" isEnableVideo:"+isEnableVideo);
        if (!isEnableVideo || isThunder || isStopLocalVideo){
            return -2;
        }

        if(!isPreview){
            if (mBVideoPublish && !isOtherSource && mBOnlyReleaseCamera) {
                ThunderNative.stopAndRecoverVideoEncode(false);
                mBOnlyReleaseCamera=false;
            } else {
                if (staticYYLivePreview == null) {
                    staticYYLivePreview = new ThunderPreviewView(appContext);
                }

                ThunderAPI.sharedInstance().getPublishRoom().startVideoPreview(staticYYLivePreview, mThunderVideoEncoderConfiguration.playType,mThunderVideoEncoderConfiguration.publishMode);
            }

            isPreview = true;
        }


        return 0;
    }

    /**
     * While camera video is being published, only the camera is released and publishing continues,
     * and the next startVideoPreview recovers it. Without a local canvas view the method returns
     * before clearing isPreview, so it stays set.
     */
    public int stopVideoPreview() {
        ThunderLog.release("yrtc", "stopVideoPreview local view:"+localCanvas+" isEnableVideo:"+isEnableVideo +" isPreview "+isPreview+ " mBVideoPublish "+mBVideoPublish);
        if (!isEnableVideo || isThunder) {
            return -2;
        }

        if(isPreview){
            if (mBVideoPublish && !isOtherSource && !mBOnlyReleaseCamera) {
                ThunderNative.stopAndRecoverVideoEncode(true);
                mBOnlyReleaseCamera = true;
            } else {
                ThunderAPI.sharedInstance().getPublishRoom().stopVideoPreview();
            }

            if (localCanvas == null || localCanvas.mView == null) {
                return 0;
            }

            isPreview = false;
        }
        return 0;
    }

    /**
     * Disabling stops publishing and preview and blocks further preview and publish calls until
     * capture is enabled again. Enabling only lifts the block and starts nothing.
     */
    public int enableLocalVideoCapture(boolean enabled) {
        ThunderLog.release("yrtc", "enableLocalVideoCapture localCanvas:"+localCanvas+" isEnableVideo:"+isEnableVideo);
        if (!isEnableVideo || isThunder) {
            return -2;
        }

        if(!enabled){
            tryStopVideoPublish();
            tryStopVideoPreview();
            isStopLocalVideo = true;
        }else{
            isStopLocalVideo = false;
        }
        return 0;
    }

    public int stopLocalVideoStream(boolean stop) {
        ThunderLog.release("yrtc", "stopVideoPreview stopLocalVideoStream:"+stop +" isEnableVideo:"+isEnableVideo + ",isOtherSource" + isOtherSource + " isMuteLocalVideo "+isStopLocalVideo +" isPreview "+isPreview);
        if (!isEnableVideo || isThunder || isStopLocalVideo) {
            return -2;
        }

        if (stop) {
            if (mBVideoPublish) {
                ThunderAPI.sharedInstance().getPublishRoom().setVideoEnable(false);
                mBVideoPublish = false;
                mVideoStringName = "";
            }
        } else {
            // Publishing resumes only when joined and a preview or custom source provides frames.
            if (isJoinRoom && !mBVideoPublish && (isPreview || isOtherSource)) {
                ThunderAPI.sharedInstance().getPublishRoom().setVideoEnable(true);
                mBVideoPublish = true;
            }
        }

        return 0;
    }

    /**
     * Does for video what stopRemoteAudioStream does for audio. The choice is stored by string
     * uid, and matching playing streams are stopped or the known stream is started on its bound
     * canvas view. Returns -2 when video is disabled or in Thunder mode, and 0 otherwise,
     * including when no stream of the uid is known.
     */
    public int stopRemoteVideoStream(String uid, boolean stop) {
        ThunderLog.release("yrtc", "stopRemoteVideoStream Uid:"+uid+" stop:"+stop+" isEnableVideo:"+isEnableVideo);

        if (!isEnableVideo || isThunder) {
            return -2;
        }

        uidMuteVideoList.put(uid,stop);
        long svUid = getLongUid(uid);

        if (stop) {
            ArrayList<ThunderStream> delStreams = new ArrayList<>(0);
            synchronized (streamLock) {
                for (ThunderStream stream : anchorStreams) {
                    if (svUid == stream.speakerUid && stream.bVideo) {
                        delStreams.add(stream);
                    }
                }

                for (ThunderStream stream : delStreams) {
                    anchorStreams.remove(stream);
                }
            }
            if (isJoinRoom) {
                ThunderAPI.sharedInstance().getPlayer().stopPlayStreams(delStreams, null);
            }
        } else {
            ArrayList<ThunderStream> addStreams = new ArrayList<>(0);
            synchronized (streamLock) {
                ThunderStream toStart = null;
                for (ThunderStream stream : wholeStreams) {
                    if (svUid == stream.speakerUid && stream.bVideo) {
                        toStart = stream;
                        break;
                    }
                }

                // Returning inside the synchronized block releases streamLock; the stored choice
                // still applies when the stream arrives.
                if (toStart == null) {
                    return 0;
                }

                boolean bShouldStart = true;
                for (ThunderStream sps : anchorStreams) {
                    if (svUid == sps.speakerUid && sps.bVideo) {
                        bShouldStart = false;
                        break;
                    }
                }

                if (bShouldStart) {
                    if (remoteCanvas != null) {
                        for (ThunderVideoCanvas canvas : remoteCanvas) {
                            if (getLongUid(canvas.mUid) == toStart.speakerUid) {
                                toStart.toView = canvas.mView;
                                toStart.scaleMode = canvas.mRenderMode;
                            }
                        }
                    }

                    addStreams.add(toStart);
                    anchorStreams.add(toStart);
                }
            }
            if (isJoinRoom) {
                ThunderAPI.sharedInstance().getPlayer().startPlayStreams(addStreams, null);
            }
        }

        return 0;
    }

    /**
     * Returns -2 when video is disabled or in Thunder mode, and 0 otherwise, including when that
     * state was already in force. Clears per-uid video choices, then stops every playing video
     * stream or starts each known one on its bound view.
     */
    public int stopAllRemoteVideoStreams(boolean stop) {
        ThunderLog.release("yrtc", "stopAllRemoteVideoStreams  stop:"+stop+" isEnableVideo:"+isEnableVideo);

        if (!isEnableVideo || isThunder) {
            return -2;
        }

        do {
            if (isStopAllVideo == stop) {
                break;
            }
            isStopAllVideo = stop;
            uidMuteVideoList.clear();
            if (stop) {
                ArrayList<ThunderStream> delStreams = new ArrayList<>(0);
                synchronized (streamLock) {
                    for (ThunderStream stream : anchorStreams) {
                        if (stream.bVideo) {
                            delStreams.add(stream);
                        }
                    }

                    for (ThunderStream stream : delStreams) {
                        anchorStreams.remove(stream);
                    }
                }
                if (isJoinRoom) {
                    ThunderAPI.sharedInstance().getPlayer().stopPlayStreams(delStreams, null);
                }
            }else{
                ArrayList<ThunderStream> addStreams = new ArrayList<>(0);
                synchronized (streamLock) {
                    for (ThunderStream stream : wholeStreams) {
                        if (stream.bVideo) {
                            boolean bShouldStart = true;
                            for (ThunderStream sps : anchorStreams) {
                                if (sps.speakerUid == stream.speakerUid && sps.bVideo) {
                                    bShouldStart = false;
                                    break;
                                }
                            }

                            if (bShouldStart) {
                                if (remoteCanvas != null) {
                                    for (ThunderVideoCanvas canvas : remoteCanvas) {
                                        if (getLongUid(canvas.mUid) == stream.speakerUid) {
                                            stream.toView = canvas.mView;
                                            stream.scaleMode = canvas.mRenderMode;
                                        }
                                    }
                                }

                                addStreams.add(stream);
                                anchorStreams.add(stream);
                            }
                        }
                    }
                }
                if (isJoinRoom) {
                    ThunderAPI.sharedInstance().getPlayer().startPlayStreams(addStreams, null);
                }
            }

        } while(false);

        return 0;
    }


    /**
     * This and the three registrations after it return -2 when video is disabled or in Thunder
     * mode, and 0 after handing the observer to the publisher or player.
     */
    public int registerFaceDetection(IFaceDetection iFaceDetection) {
        if(!isEnableVideo || isThunder) {
            return -2;
        }
        ThunderAPI.sharedInstance().getPublisher().setMobileFaceDetection(iFaceDetection);
        return 0;
    }

    public int registerVideoCaptureTextureObserver(IGPUProcess igpuProcess) {
        if(!isEnableVideo || isThunder) {
            return -2;
        }
        ThunderAPI.sharedInstance().getPublisher().setVideoCaptureTexture(igpuProcess);
        return 0;
    }

    public int registerVideoCaptureFrameObserver(IVideoCaptureObserver iVideoCaptureObserver) {
        if(!isEnableVideo || isThunder) {
            return -2;
        }
        ThunderAPI.sharedInstance().getPublisher().setVideoCaptureFrame(iVideoCaptureObserver);
        return 0;
    }

    public int registerVideoDecodeFrameObserver(String uid, IVideoDecodeObserver iVideoDecodeObserver) {
        if(!isEnableVideo || isThunder) {
            return -2;
        }
        ThunderAPI.sharedInstance().getPlayer().setVideoFrameObserver(uid, iVideoDecodeObserver);
        return 0;
    }

    public int registerAudioFrameObserver(IAudioFrameObserver iAudioFrameObserver) {
        return ThunderAPI.sharedInstance().registerAudioFrameObserver(iAudioFrameObserver);
    }

    public int setRecordingAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall) {
        return ThunderAPI.sharedInstance().setRecordingAudioFrameParameters(sampleRate, channel, mode, samplesPerCall);
    }

    public int setPlaybackAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall) {
        return ThunderAPI.sharedInstance().setPlaybackAudioFrameParameters(sampleRate, channel, mode, samplesPerCall);
    }

    /**
     * Decodes the image file and scales it to the requested size; for example, a 200x100 image
     * with width 100 and height 50 scales by 0.5 on both axes. A null image passes position 0,0
     * and a null bitmap. Returns -2 when video is disabled or in Thunder mode, -1 when the file
     * cannot be decoded, and otherwise the result of setWatermark.
     */
    public int setVideoWatermark(ThunderBoltImage boltImage) {
        if(!isEnableVideo || isThunder) {
            return -2;
        }
        int ret = 0;

        int x = 0;
        int y = 0;
        Bitmap bitmap = null;

        if ( boltImage != null ) {
            x = boltImage.x;
            y = boltImage.y;
            Bitmap BitmapOrg = BitmapFactory.decodeFile(boltImage.url);
            if (BitmapOrg == null) {
                return -1;
            }

            int width = BitmapOrg.getWidth();
            int height = BitmapOrg.getHeight();
            int newWidth = boltImage.width;
            int newHeight = boltImage.height;

            float scaleWidth = ((float) newWidth) / width;
            float scaleHeight = ((float) newHeight) / height;

            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);

            bitmap = Bitmap.createBitmap(BitmapOrg, 0, 0, width, height, matrix, true);
        }

        ret = ThunderAPI.sharedInstance().getPublishRoom().setWatermark(x, y, bitmap);
        return ret;
    }

    /**
     * Enabling keeps an existing source, so msec and mode from a later call have no effect until
     * the source is disabled. Disabling attaches null. Always returns 0.
     */
    public int setCustomAudioSource(boolean enable, int msec, int mode) {
        if (enable) {
            if (mAudioSource == null) {
                mAudioSource = new ExternalAudioSource(msec, mode);
            }
        } else {
            mAudioSource = null;
        }

        ThunderAPI.sharedInstance().getPublishRoom().attachAudioCapture(mAudioSource);

        return 0;
    }

    public int pushCustomAudioFrame(byte[] buffer, long ptsMs) {
        int ret = 0;

        if (mAudioSource != null) {
            mAudioSource.pushCustomAudioFrame(buffer, ptsMs);
        } else {
            ThunderLog.info("yrtc", "ExternalAudioSource is null");
            ret = -1;
        }

        return ret;
    }

    /**
     * null restores the default camera, a ScreenRecordSource attaches its screen capture, and any
     * other source is wrapped in ExternalVideoSource. isOtherSource lets publishing start without
     * a camera preview.
     */
    public int setCustomVideoSource(ThunderCustomVideoSource videoSource) {
        ThunderLog.release("yrtc", "setCustomVideoSource "+" isThunder:"+isThunder+" isEnableVideo:"+isEnableVideo+"videoSource == null ?"+(videoSource == null));

        if (!isEnableVideo || isThunder) {
            return -2;
        }

        if (videoSource == null) {
            ThunderAPI.sharedInstance().getPublishRoom().attachVideoCapture(ThunderAPI.sharedInstance().getPublisher().getDefaluteCamera());
            isOtherSource = false;
        } else if(videoSource instanceof ScreenRecordSource){
            ThunderAPI.sharedInstance().getPublishRoom().attachVideoCapture(((ScreenRecordSource)videoSource).mScreenCapture);
            isOtherSource = true;
        }else {
            ExternalVideoSource externalVideoSource = new ExternalVideoSource(videoSource);
            ThunderAPI.sharedInstance().getPublishRoom().attachVideoCapture(externalVideoSource);
            isOtherSource = true;
        }

        return 0;
    }

    /**
     * The CDN and transcoding calls pass through to ThunderAPI. The boolean is true for adding a
     * URL and for removing a transcoding task.
     */
    public int addPublishOriginStreamUrl(final String url) {
        return ThunderAPI.sharedInstance().updateSrcStreamUrlSet(true, url);
    }

    public int removePublishOriginStreamUrl(final String url) {
        return ThunderAPI.sharedInstance().updateSrcStreamUrlSet(false, url);
    }

    public int addPublishTranscodingStreamUrl(String taskId, final String url) {
        return ThunderAPI.sharedInstance().updateTranscodingStreamUrlMap(taskId, true, url);
    }

    public int removePublishTranscodingStreamUrl(String taskId, final String url) {
        return ThunderAPI.sharedInstance().updateTranscodingStreamUrlMap(taskId, false, url);
    }

    public int setLiveTranscodingTask(String taskId, final LiveTranscoding transcoding) {
        return ThunderAPI.sharedInstance().updateTranscodingMap(taskId, false, transcoding);
    }

    public int removeLiveTranscodingTask(String taskId) {
        return  ThunderAPI.sharedInstance().updateTranscodingMap(taskId, true, null);
    }

    /**
     * Returns -1 for the own room. The speaker is recorded first, so the next stream list from
     * that room keeps that speaker's streams; then the result of ThunderAPI.addSubscribe is
     * returned. A uid with no numeric form is recorded as 0.
     */
    public int addSubscribe(String roomId, String uid) {
        ThunderLog.release("yrtc", "addSubscribe roomId %s, uid %s", roomId, uid);

        int ret = 0;
        // Can't subscribe across to the own room.

        if ( mRoomName.equals(roomId) ) {
            ret = -1;
            return ret;
        }

        long speakerUid = getLongUid(uid);
        // A room's first subscription gets a new set, and the set is stored back each time.
        synchronized (streamLock) {
            Set<Long> longSet = subscribeStreamMap.get(roomId);
            if (longSet == null) {
                longSet = new HashSet<>();
            }
            longSet.add(speakerUid);

            subscribeStreamMap.put(roomId, longSet);
        }

        ret = ThunderAPI.sharedInstance().addSubscribe(roomId, uid);

        return ret;
    }

    /**
     * Stops and forgets every stream of the speaker, matched by uid alone, then drops the uid from
     * the room's subscriptions. When the room's last uid goes, its lists are dropped and
     * ThunderAPI.removeSubscribe's result is returned; otherwise 0. Returns -1 for the own room.
     */
    public int removeSubscribe(String roomId, String uid) {
        ThunderLog.release("yrtc", "removeSubscribe roomId %s, uid %s", roomId, uid);

        int ret = 0;
        // Can't subscribe across to the own room.

        if ( mRoomName.equals(roomId) ) {
            ret = -1;
            return ret;
        }
        Long speakerUid = getLongUid(uid);
        ArrayList<ThunderStream> removedStreams = new ArrayList<>(0);
        synchronized (streamLock) {
            Iterator<ThunderStream> it = anchorStreams.iterator();
            while (it.hasNext()) {
                ThunderStream stream = it.next();
                if (stream == null) {
                    continue;
                }

                if (speakerUid == stream.speakerUid) {
                    removedStreams.add(stream);
                    it.remove();
                }
            }

            Iterator<ThunderStream> it2 = wholeStreams.iterator();
            while (it2.hasNext()) {
                ThunderStream stream = it2.next();
                if (stream == null) {
                    continue;
                }

                if (speakerUid == stream.speakerUid) {
                    it2.remove();
                }
            }

            if (removedStreams.size() > 0) {
                ThunderAPI.sharedInstance().getPlayer().stopPlayStreams(removedStreams, null);
            }

            Set<Long> longSet = subscribeStreamMap.get(roomId);
            if (longSet != null && longSet.contains(speakerUid)) {
                longSet.remove(speakerUid);
                if (longSet.size() == 0) {
                    subscribeStreamMap.remove(roomId);
                    channelStreamsList.remove(roomId);
                    return ThunderAPI.sharedInstance().removeSubscribe(roomId);
                }
            }
        }

        return ret;
    }

    private boolean mIsFrontCamera = true;
    /**
     * Front maps to camera position 0 and back to 1. The stored side also decides whether
     * setLocalVideoMirrorMode can apply a mode.
     */
    public int switchFrontCamera(boolean front) {
        mIsFrontCamera = front;
        boolean bSuccess = false;
        if ( mIsFrontCamera ) {
            bSuccess = ThunderAPI.sharedInstance().getPublishRoom().setCameraPosition(0);
        } else {
            bSuccess = ThunderAPI.sharedInstance().getPublishRoom().setCameraPosition(1);
        }

        return bSuccess ? 0 : -1;
    }

    public int setVideoCaptureOrientation(int orientation) {
        if ( !isEnableVideo || isThunder ) {
            return -2;
        }

        ThunderNative.setOrientation(orientation);

        return 0;
    }


    /**
     * Valid only for the front camera and modes 0 to 3; anything else returns -1, and -2 is
     * returned when video is disabled or in Thunder mode. Mode 0 mirrors only the preview, 1 sets
     * both preview mirroring and enableMirror, 2 sets neither, and 3 sets only enableMirror.
     */
    public int setLocalVideoMirrorMode(int mirrorMode) {
        ThunderLog.info("ycall-Java",  "setLocalVideoMirrorMode %d", mirrorMode);

        if ( !isEnableVideo || isThunder ) {
            return -2;
        }

        if (mIsFrontCamera) {
            switch (mirrorMode)
            {
                case 0:
                    ThunderNative.enablePreviewMirror(true);
                    ThunderNative.enableMirror(false);
                    break;
                case 1:
                    ThunderNative.enablePreviewMirror(true);
                    ThunderNative.enableMirror(true);
                    break;
                case 2:
                    ThunderNative.enablePreviewMirror(false);
                    ThunderNative.enableMirror(false);
                    break;
                case 3:
                    ThunderNative.enablePreviewMirror(false);
                    ThunderNative.enableMirror(true);
                    break;
                default:
                    ThunderLog.info("ycall-Java",  "invalid mirror mode");
                    return -1;
            }
        } else {
            return -1;
        }

        return 0;
    }

    public boolean getIsThunder () {
        return isThunder;
    }

    /**
     * Stops local audio publishing by the mode's own means and clears the flag and stream name;
     * does nothing when not publishing.
     */
    private void tryStopPublish() {
        if ( isThunder ) {
            if ( mBAudioPublish ) {
                ThunderAPI.sharedInstance().getPublisher().stopPublishAudio();
                mBAudioPublish = false;
                mStringName = "";
            }
        } else {
            if ( mBAudioPublish ) {
                ThunderAPI.sharedInstance().getPublishRoom().setAudioEnable(false);
                mBAudioPublish = false;
                mStringName = "";
            }
        }
    }

    private void tryStopVideoPublish(){
        if ( mBVideoPublish ) {
            ThunderAPI.sharedInstance().getPublishRoom().setVideoEnable(false);
            mBVideoPublish = false;
            mVideoStringName = "";
        }
    }

    /**
     * True only for plain decimal digits after BigDecimal normalisation. "007" becomes "7" and
     * passes, "1e3" becomes "1E+3" and fails, "-5" fails, and anything BigDecimal rejects returns
     * false.
     */
    private boolean isNumeric(String str){
        boolean ret = false;
        Pattern pattern = Pattern.compile("^\\d+$");
        String inputStr = str;
        try {
            BigDecimal bigDecimal = new BigDecimal(str);
            inputStr  = bigDecimal.toString();
        } catch(Exception e) {
            return ret;
        }

        Matcher matcher= pattern.matcher(inputStr);
        return (ret = matcher.matches());
    }

    /**
     * Thunder mode leaves the room group; the room path stops and forgets every playing audio
     * stream.
     */
    private void tryStopSubscribe() {
        if ( isThunder ) {
            if (mBGroupSubscribe) {
                ArrayList<ThunderGroup> groupList = new ArrayList<ThunderGroup>(0);
                ThunderGroup thunderGroup = new ThunderGroup();
                thunderGroup.appId = mRoomAppId;
                thunderGroup.groupName = "g_" + mRoomName;
                groupList.add(thunderGroup);
                ThunderAPI.sharedInstance().getPlayer().stopPlayStreams(null, groupList);
                mBGroupSubscribe = false;
            }
        } else {
            ArrayList<ThunderStream> delStreams = new ArrayList<ThunderStream>(0);

            for (ThunderStream stream : anchorStreams) {
                if (!stream.bVideo) {
                    delStreams.add(stream);
                }
            }

            if ( delStreams.size() > 0 ) {
                for (ThunderStream stream : delStreams) {
                    anchorStreams.remove(stream);
                }

                ThunderAPI.sharedInstance().getPlayer().stopPlayStreams(delStreams, null);
            }
        }
    }

    /**
     * Stops and forgets every playing video stream while holding streamLock.
     */
    private void tryStopVideoSubscribe() {

        ArrayList<ThunderStream> delStreams = new ArrayList<ThunderStream>(0);
        synchronized (streamLock) {
            for (ThunderStream stream : anchorStreams) {
                if (stream.bVideo) {
                    delStreams.add(stream);
                }
            }

            ThunderAPI.sharedInstance().getPlayer().stopPlayStreams(delStreams, null);

            for (ThunderStream stream : delStreams) {
                anchorStreams.remove(stream);
            }
        }
    }

    /**
     * Clears isPreview itself, because stopVideoPreview can return early with it still set.
     */
    private void tryStopVideoPreview(){
        if (isPreview) {
            stopVideoPreview();
            isPreview = false;
        }
    }

    /**
     * Removes any older key for this string first, so each string uid maps from one number. When
     * the string is the own uid, the numeric uid becomes known and native user info is updated,
     * which may complete the pending join report.
     */
    private void addUid2String(long uid, String uidString) {
        ThunderLog.release(TAG, String.format("addUid2String %d,%s", uid, uidString));
        removeUid2String(uidString);
        if ( uidString.equals(mMyStrUid) ) {
            mRecv64UidMap = true;
            mMyUid = uid;
            ThunderNative.setUserInfo(uid, 0);
            notifyJoinSuccess();
        }

        synchronized(this) {
            mUidToStringMap.put(uid, uidString);
        }
    }

    /**
     * 32-bit mode prints the number. 64-bit mode looks it up and falls back to the decimal form,
     * so the result is never null or empty.
     */
    private String getStringUid(long uid) {
        String strUid = "";
        if ( mIs32bitUid ) {
            strUid = String.valueOf(uid);
            return strUid;
        }

        synchronized(this) {
            strUid = mUidToStringMap.get(uid);
        }

        if ( strUid == null || strUid.isEmpty() ) {
            strUid = Long.toString(uid);
        }

        return strUid;
    }

    /**
     * 32-bit mode parses decimal and gives 0 for anything unparsable. 64-bit mode searches the map
     * for the string and, failing that, parses it when isNumeric accepts it; 0 means no numeric
     * form was found. For example, with 42 mapped to "alice", "alice" gives 42 and an unmapped "7"
     * gives 7.
     */
    private long getLongUid(String strUid) {
        long svUid = 0;

        if ( mIs32bitUid ) {
            try {
                svUid = Long.parseLong(strUid, 10);
            } catch (NumberFormatException e) {
                svUid = 0;
            }
            return svUid;
        }

        synchronized(this) {
            do {
                if ( strUid == null || strUid.length() == 0 ) {
                    break;
                }

                Set<Long> set = mUidToStringMap.keySet();
                Iterator<Long> it = set.iterator();

                while (it.hasNext()) {
                    Long tempUid = it.next();
                    if ( strUid.equals(mUidToStringMap.get(tempUid)) ){
                        svUid = tempUid;
                        break;
                    }
                }
            } while (false);


            if (svUid == 0 && isNumeric(strUid)) {
                try {
                    svUid = Long.parseLong(strUid, 10);
                } catch (NumberFormatException e) {
                    svUid = 0;
                }
            }
        }
        return svUid;
    }

    private void removeUid2String(int svUid) {
        synchronized(this) {
            mUidToStringMap.remove(svUid);
        }
    }

    /**
     * Linear search that stops at the first match, which addUid2String keeps unique.
     */
    private void removeUid2String(String strUid) {
        synchronized(this) {
            do {
                if ( strUid == null || strUid.length() == 0 ) {
                    break;
                }

                Set<Long> set = mUidToStringMap.keySet();
                Iterator<Long> it = set.iterator();
                while (it.hasNext()) {
                    Long svUid = it.next();
                    if ( strUid.equals(mUidToStringMap.get(svUid)) ){
                        mUidToStringMap.remove(svUid);
                        break;
                    }
                }
            } while (false);
        }
    }

    private void removeAllUid2String() {
    }

    /**
     * Returns static and per-engine settings to their defaults and destroys every audio file
     * player. mHandler becomes null, so the next create builds a new handler.
     */
    private void resetRtcEngine() {
        mHandler = null;
        sMyAppId = 0;
        sMySceneId = 0;
        mRtcEventHandler = null;
        mHttpsRequestHandler = null;
        mMyUid = 0;
        mIs32bitUid = false;
        mMyStrUid    = "";
        mUidToStringMap = new HashMap<Long, String>();

        mLogLevel    = 0;
        mLogPath    = "";
        mYyLogCallback = null;

        mBGroupSubscribe = false;
        mBAudioPublish    = false;
        mRoomAppId    = 0;
        mRoomConfig = 0;
        mAudioConfig = 0;
        mCommutMode = 0;
        mScenarioMode = 0;

        s_playVolumeNotifyCount = 0;
        s_playDataNotifyCount = 0;
        mBEnablePlayDataIndication = false;
        mEqGains = new int[11];
        mBEnableEqualizer = false;
        mBEnableCompressor = false;
        mBEnableLimiter = false;
        mBEnableReverbEx = false;
        mReverbExGains = new ReverbExParameter();
        mCompressorGains = new CompressorParam();
        mLimiterGins = new LimterParam();

        for (ThunderAudioFilePlayer audioFilePlayer : mAudioFilePlayerSet) {
            audioFilePlayer.destroyAudioFilePlayer();
        }

        mAudioFilePlayerSet.clear();
        accompanyType = -1;
        isStopLocalVideo = false;
    }

    private String getPrintString(String str) {
        if (null == str) {
            return "";
        }

        return str;
    }

    /**
     * Arrays print as their type and identity hash, so token contents never reach the log.
     */
    private String getPrintString(byte[] bytes) {
        if ( null == bytes ) {
            return "";
        }

        return bytes.toString();
    }

    private String getPrintString(Object obj) {
        if (null == obj) {
            return "";
        } else {
            return obj.toString();
        }

    }

    /**
     * Disabled video counts as muted. A per-uid choice wins over the global stop flag, and lookups
     * use the string form of the uid.
     */
    private boolean isMuteVideoStreamWithUid(long uid) {
        if (!isEnableVideo){
            return true;
        }
        Boolean flag =  uidMuteVideoList.get(getStringUid(uid));
        return flag != null ? flag :isStopAllVideo;
    }

    private boolean isMuteAudioStreamWithUid(long uid) {
        if (!isEnableAudio){
            return true;
        }
        Boolean flag =  uidMuteAudioList.get(getStringUid(uid));
        return flag != null ? flag : isStopAllAudio;
    }

    /**
     * Maps the platform network type to the code sent to the app: 0 to 3, 1 to 4, 2 to 1, 3 to 5,
     * 4 to 6 and 5 to 7, with any other value sent as 0.
     */
    public static void notifyNetworkTypeChanged(int type) {
        if (mRtcEventHandler == null) {
            return;
        }

        int newType = 0;
        switch (type) {
            case 0:
                newType = 3;
                break;
            case 1:
                newType = 4;
                break;
            case 2:
                newType = 1;
                break;
            case 3:
                newType = 5;
                break;
            case 4:
                newType = 6;
                break;
            case 5:
                newType = 7;
                break;
            default:
                break;
        }
        mRtcEventHandler.onNetworkTypeChanged(newType);
    }

    /**
     * Only statuses 1, 3 and 4 are forwarded, as 0, 1 and 2. For example, 4 becomes 2, which arms
     * the connection-lost delay in the handler. Nothing is sent before a handler exists.
     */
    public static void notifyServiceLinkStatus(final int status) {
        if ( status != 1 &&
                status != 3 &&
                status != 4 ) {
            return;
        }

        if (null == mHandler) {
            return;
        }

        int conStatus = 0;

        switch(status)
        {
            case 3:
            {
                conStatus = 1;
            }
            break;
            case 4:
            {
                conStatus = 2;
            }
            break;
            default:
                break;
        }

        Message msg = Message.obtain();
        msg.what = 34;
        msg.obj = new ThunderNotification.ServiceLinkStatus(conStatus);
        mHandler.sendMessage(msg);

    }

    /**
     * Reverb settings; setReverbExParameter checks each field's range before applying them.
     */
    public static final class ReverbExParameter {
        public ReverbExParameter() {
            mRoomSize = 0.0f;
            mPreDelay = 0.0f;
            mReverberance = 0.0f;
            mHfDamping = 0.0f;
            mToneLow = 0.0f;
            mToneHigh = 0.0f;
            mWetGain = 0.0f;
            mDryGain = 0.0f;
            mStereoWidth = 0.0f;
        }
        public float mRoomSize;
        public float mPreDelay;
        public float mReverberance;
        public float mHfDamping;
        public float mToneLow;
        public float mToneHigh;
        public float mWetGain;
        public float mDryGain;
        public float mStereoWidth;
    }

    /**
     * Compressor settings; setCompressorParam checks the threshold, release and attack before
     * applying them.
     */
    public static final class CompressorParam {
        public CompressorParam() {
            mThreshold = 0;
            mMakeupGain = 0;
            mRatio = 0;
            mKnee = 0;
            mReleaseTime = 0;
            mAttackTime = 0;
        }
        public int mThreshold;
        public int mMakeupGain;
        public int mRatio;
        public int mKnee;
        public int mReleaseTime;
        public int mAttackTime;
    }

    /**
     * Limiter settings, passed to the native limiter by setLimiterParam without range checks.
     */
    public static final class LimterParam {
        public LimterParam() {
            fCeiling = 0.0f;
            fThreshold = 0.0f;
            fPreGain = 0.0f;
            fRelease = 0.0f;
            fAttack = 0.0f;
            fLookahead = 0.0f;
            fLookaheadRatio = 0.0f;
            fRMS = 0.0f;
            fStLink = 0.0f;
        }
        public float fCeiling;
        public float fThreshold;
        public float fPreGain;
        public float fRelease;
        public float fAttack;
        public float fLookahead;
        public float fLookaheadRatio;
        public float fRMS;
        public float fStLink;
    }
}
