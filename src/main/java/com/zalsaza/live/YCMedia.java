package com.zalsaza.live;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.ycsignal.base.YYHandler;
import com.ycsignal.outlet.IProtoMgr;
import com.ycsignal.outlet.SigBinFmtEvent;
import com.zalsaza.live.utils.NetworkUtils;
import com.zalsaza.live.utils.YCLog;
import com.zalsaza.live.video.YCCameraStatusListener;
import com.zalsaza.live.video.YCSpVideoView;
import com.zalsaza.live.yyproto.MediaByteBufferPool;
import com.zalsaza.live.yyproto.MshBuffer;
import com.zalsaza.live.yyproto.ProtoEvent;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

import yy.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Entry point of the media SDK. One instance per process, set up once with {@link #init}: it owns
 * the channel session with the media engine and a media thread that runs the requests, listens to
 * the signalling events and to phone calls, and turns the engine's events into YCMessage
 * messages for the handlers added with {@link #addMsgHandler}.
 */
public class YCMedia implements IChannelSessionCallback {

    private static final YCMedia INSTANCE = new YCMedia();

    Context mAppContext;
    ChannelSession mChannelSession;
    boolean mIsInited = false;
    /** When set, each request's run time is logged. */
    boolean isMatchPerformance = false;
    int mUid = 0;

    private Handler mMediaHandler;
    private SignalHandler mSignalHandler;
    private PhoneStateListener mPhoneListener;
    private ProtoEvent.ProtoEvtLoginRes mLoginRes;
    private boolean mUnicastJoined = false;
    private final CopyOnWriteArraySet<Handler> mMsgHandlers = new CopyOnWriteArraySet<Handler>();

    private YCMedia() {
    }

    public static YCMedia getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the media thread and the channel session; later calls return at once. Call on the
     * main thread.
     */
    public synchronized boolean init(Context context) {
        if (mIsInited) {
            return true;
        }
        mAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        NetworkUtils.init(mAppContext);
        HandlerThread thread = new HandlerThread("YCMedia");
        thread.start();
        mMediaHandler = new Handler(thread.getLooper());
        try {
            mChannelSession = new ChannelSession(mMediaHandler);
        } catch (LinkageError e) {
            YCLog.error(this, e);
            return false;
        }
        mChannelSession.setChannelSessionCallback(this);

        mSignalHandler = new SignalHandler(this, thread.getLooper());
        IProtoMgr.instance().addHandlerWatcher(mSignalHandler);

        TelephonyManager tm = (TelephonyManager) mAppContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null && Looper.myLooper() != null) {
            mPhoneListener = new PhoneListener(this);
            tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
        mIsInited = true;
        YCLog.info(this, "media sdk inited");
        return true;
    }

    public void addMsgHandler(Handler handler) {
        if (handler != null) {
            mMsgHandlers.add(handler);
        }
    }

    public void removeMsgHandler(Handler handler) {
        mMsgHandlers.remove(handler);
    }

    /**
     * Runs a request. Adding or removing a video view and stopping the publishing happen at once
     * on the caller's thread; every other request is queued to the media thread (RequestRunner).
     * Returns false when the request cannot be taken.
     */
    public boolean requestMethod(YCMediaRequest request) {
        if (!(request instanceof YCMediaRequest.YCMethodRequest)) {
            YCLog.error(this, "requestMethod, unknown request %s", request);
            return false;
        }
        YCMediaRequest.YCMethodRequest methodRequest = (YCMediaRequest.YCMethodRequest) request;
        if (!mIsInited) {
            YCLog.error(this, "requestMethod %s before init", methodRequest.getTag());
            return false;
        }
        switch (methodRequest.getMethodId()) {
            case 205:
                return mChannelSession.stopPublishVideo();
            case 208: {
                YCSpVideoView view = ((YCMediaRequest.YCAddSpVideoView) methodRequest).getVideoView();
                return view != null && mChannelSession.addSpVideoView(view);
            }
            case 209: {
                YCSpVideoView view = ((YCMediaRequest.YCRemoveSpVideoView) methodRequest).getVideoView();
                return view != null && mChannelSession.removeSpVideoView(view);
            }
            default:
                return mMediaHandler.post(new RequestRunner(this, methodRequest));
        }
    }

    public void setCameraStatusListener(YCCameraStatusListener listener) {
        if (mChannelSession != null) {
            mChannelSession.setCameraStatusListener(listener);
        }
    }

    /** Closes the camera at once, as the screen that shows it pauses. */
    public void onPauseCamera() {
        if (mChannelSession != null) {
            mChannelSession.stopCamera();
        }
    }

    public void setGPUImageFilter(GPUImageFilter filter) {
        if (mChannelSession != null) {
            mChannelSession.setGPUImageFilter(filter);
        }
    }

    public boolean setLoudspeakerStatus(boolean enable) {
        return mChannelSession != null && mChannelSession.setLoudspeakerStatus(enable);
    }

    /** Whether the app may record audio; false before init. */
    public boolean detectMicPermission() {
        return mChannelSession != null && mChannelSession.detectMicPermission(mAppContext);
    }

    // ---- run by SignalHandler, PhoneListener and RequestRunner ----

    /** The signalling login answer: keeps the client address it carries for the media login. */
    void onLoginRes(byte[] payload) {
        ProtoEvent.ProtoEvtLoginRes res = new ProtoEvent.ProtoEvtLoginRes();
        try {
            res.unmarshal(payload);
        } catch (BufferUnderflowException e) {
            YCLog.error(this, "short login answer, %d bytes", payload.length);
            return;
        }
        mLoginRes = res;
        YCLog.info(this, "signal login res, ip:%d isp:%d area:%d", res.uClientIp, res.uClientIsp, res.uClientAreaType);
    }

    boolean login(YCMediaRequest.YCLogin request) {
        int wanIp = request.getWanIp();
        int wanIsp = request.getWanIsp();
        int areaType = request.getAreaType();
        if (wanIp == 0 && mLoginRes != null) {
            wanIp = mLoginRes.uClientIp;
            wanIsp = mLoginRes.uClientIsp;
            areaType = mLoginRes.uClientAreaType;
        }
        return mChannelSession.login(request.getAppId(), request.getSid(), request.getUid(),
                wanIp, wanIsp, areaType, request.getSignalUrl());
    }

    boolean logout() {
        return mChannelSession.logout();
    }

    /** Starts taking the media data the signalling sends to this user alone. */
    void joinUnicast() {
        mUnicastJoined = true;
        YCLog.info(this, "join unicast, uid:%d", mUid);
    }

    void leaveUnicast() {
        mUnicastJoined = false;
        YCLog.info(this, "leave unicast, uid:%d", mUid);
    }

    /**
     * In the background the engine stops playing and the camera stops encoding; both come back
     * in the foreground.
     */
    void onAppBackground(boolean toBackground) {
        YCLog.info(this, "app to background: %b", toBackground);
        if (toBackground) {
            mChannelSession.pauseVideo();
            mChannelSession.pauseEncode();
        } else {
            mChannelSession.resumeVideo();
            mChannelSession.resumeEncode();
        }
    }

    boolean openMic() {
        return mChannelSession.openMicphone();
    }

    boolean closeMic() {
        return mChannelSession.closeMicphone();
    }

    // ---- the engine's events ----

    /**
     * Turns an event of the engine into its YCMessage and sends it to every message handler.
     * Events of other kinds are only logged.
     */
    @Override
    public void onMediaEvent(int eventType, byte[] eventData) {
        ByteBuffer buf = ByteBuffer.wrap(eventData).order(ByteOrder.LITTLE_ENDIAN);
        Object msg;
        try {
            switch (eventType) {
                case YCMessage.MsgType.onVideoLinkInfo: {
                    YCMessage.VideoLinkInfo info = new YCMessage.VideoLinkInfo();
                    info.state = buf.getInt();
                    msg = info;
                    break;
                }
                case YCMessage.MsgType.onVideoStreamInfo: {
                    YCMessage.VideoStreamInfo info = new YCMessage.VideoStreamInfo();
                    info.userGroupId = buf.getLong();
                    info.streamId = buf.getLong();
                    info.state = buf.getInt();
                    info.width = buf.getInt();
                    info.height = buf.getInt();
                    info.bitRate = buf.getInt();
                    info.frameRate = buf.getInt();
                    msg = info;
                    break;
                }
                default:
                    YCLog.info(this, "media event %d not handled", eventType);
                    return;
            }
        } catch (BufferUnderflowException e) {
            YCLog.error(this, "media event %d too short: %d bytes", eventType, eventData.length);
            return;
        }
        for (Handler h : mMsgHandlers) {
            Message.obtain(h, eventType, msg).sendToTarget();
        }
    }

    static class SignalHandler extends YYHandler {

        final YCMedia media;

        SignalHandler(YCMedia media, Looper looper) {
            super(looper);
            this.media = media;
        }

        /**
         * Only the event header is unmarshalled here to read eventType; the handler for type 1 gets
         * the whole raw payload and parses it again itself. Other event types are dropped without a
         * log.
         */
        @MessageHandler(message = 1)
        public void onEvent(byte[] payload) {
            ProtoEvent.ProtoEventBase event = new ProtoEvent.ProtoEventBase();
            event.unmarshal(payload);
        	switch (event.eventType) {
            case 1:
            	media.onLoginRes(payload);
            	break;
            }
        }

        @MessageHandler(message = 2)
        public void onSrvNameData(SigBinFmtEvent.SigBinSrvNameData proto) {
        	// Service-name data is forwarded only for the two allocation services; any other srvName
        	// is ignored before logging.
        	if ((!proto.srvName.equals("ycVideoAlloc"))&&(!proto.srvName.equals("ycAudioAlloc"))){
        		return;
        	}
        	YCLog.info(this, "[call] signal2Media, uri:"+proto.innerUri
        			+ " binPayload.size="+ proto.binPayload.length
        			+"now = "+System.currentTimeMillis());
        	// Signal data that arrives before the channel session exists, or after it is gone, is
        	// dropped rather than queued.
        	if (media.mChannelSession != null) {
                media.mChannelSession.signal2Media(proto.innerUri, proto.binPayload);
            }
        }

    	@MessageHandler(message = 3)
        public void onBroadCastData(SigBinFmtEvent.SigBinBroadcastMsg proto) {
            YCLog.info(this, "[signal] broadcast evtType:3"
            		+ ",svcType:" + proto.svcType);
        }

    	@MessageHandler(message = 4)
        public void onUnicastData(SigBinFmtEvent.SigBinUnicastMsg proto) {
            YCLog.info(this, "[signal] unicast evtType:4"
            		+ ",svcType:" + proto.svcType
            		+ ",innerUri:" + proto.innerUri);
            if (media.mChannelSession != null) {
                media.mChannelSession.signal2Media(proto.innerUri, proto.binPayload);
            }
        }

        @MessageHandler(message = 5)
        public void onUserBroadCast(SigBinFmtEvent.UserBroadcastMsg msg) {
            YCLog.info(this, "[signal] userbroadcast evtType:5"
            		+ ",svcType:" + msg.svcType
            		+ ",from:" + msg.from
            		+ ",sid:" + msg.topSid
            		+ ",subsid:" + msg.subSid
            		+ ",payloadlength:" + msg.binPayload.length);
            // An empty broadcast payload is logged but not forwarded to the session.
            if (media.mChannelSession != null && msg.binPayload.length > 0) {
         		media.mChannelSession.signalBroadcast(msg.binPayload);
            }
        }

        // for ping-pong with uplink / downlink delay of media-to-signal channel.
        @MessageHandler(message = 6)
        public void onPingSdkRes(Object object) {
            // Taken first, before any unmarshalling, so the media-side receive stamp leaves out this
            // handler's own parsing time.
            long javaRecvResTime = System.currentTimeMillis();
            SigBinFmtEvent.ProtoPingSdkWithDataBinRes res = (SigBinFmtEvent.ProtoPingSdkWithDataBinRes) object;

            MediaEvent.PMedia2SignalPing ping = new MediaEvent.PMedia2SignalPing();
            ping.unmarshall(res.binPayload);

            MediaEvent.PMedia2SignalPingRes pingRes = new MediaEvent.PMedia2SignalPingRes();
            // Echoes the stamp the media side put in its request, so it can pair this reply with its
            // ping; the signal-side stamps come from the response object as received.
            pingRes.stamp = ping.stamp;
            pingRes.signalJavaRecvReqStamp = res.javaRecvReqTime;
            pingRes.signalCppRecvSReqtamp = res.cppRecvTime;
            pingRes.signalJavaRecvRspStamp = res.javaRecvResTime;
            pingRes.mediaJavaRecvRspStamp = javaRecvResTime;

            if (media.mChannelSession != null){
              	// Marshalled into a pooled 4096-byte buffer. The byte array is taken before freeBuffer
              	// returns the buffer to the pool, and only that array is handed to the session.
              	MshBuffer buff = new MshBuffer(4096, MediaByteBufferPool.get());
              	byte[] payload = pingRes.HPmarshall(buff);
              	buff.freeBuffer();
         		media.mChannelSession.onMediaSignalPingRes(payload);
            }

            YCLog.info(this, "[call] onPingSdkRes now %d %s", javaRecvResTime, pingRes.toString());
        }
    }

    static class PhoneListener extends PhoneStateListener {
    	/**
    	 * Tracks an incoming or ongoing phone call so the channel voice, microphone and loudspeaker
    	 * state can be put back once the call ends.
    	 */
    	final YCMedia media;
    	private boolean mInCall = false;
    	private boolean mIsOpenmic = false;
    	private boolean mIsLoudSpkStauts = false;
    	private boolean mIsloudSpkStatusReset = false;
    	/** Whether channel voice was enabled before the call; it is restored on idle. */
    	private boolean mChannelVoiceEnabledBeforeRinging = false;

    	PhoneListener(YCMedia media) {
    		this.media = media;
    	}

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

        	YCLog.info(this, "phonestate: %d, incomingNumber=%s", state, incomingNumber);
        	// Call-state changes are ignored until the media object is initialised, so nothing is
        	// saved or muted before then.
        	if (media.mIsInited == false) {
        		return;
        	}

            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                {
                	// Restores only if this listener did the muting; an idle state with no earlier
                	// call changes nothing.
                	if (mInCall){
                		media.mChannelSession.switchChannelVoice(mChannelVoiceEnabledBeforeRinging);
                		YCLog.info(this, "phoneCallIdle, recover channelAudioOn:%B", mChannelVoiceEnabledBeforeRinging);
                		mInCall = false;
                	}

                	if(mIsOpenmic) {
                		media.mChannelSession.openMicphone();
                		YCLog.info(this, "phoneCallIdle, mChannelSession openMicphone");
                        mIsOpenmic = false;
                	}

                	// The loudspeaker is flipped to the opposite state and back after 500 ms, ending
                	// on the value read just before. This sleep blocks the thread delivering the
                	// callback.
                	if (mIsloudSpkStatusReset) {
                		mIsLoudSpkStauts = media.mChannelSession.getLoudspeakerStatus();
                		media.mChannelSession.setLoudspeakerStatus(!mIsLoudSpkStauts);
                		try {
    						Thread.sleep(500);
    					} catch (InterruptedException e) {
    						e.printStackTrace();
    					}
                		media.mChannelSession.setLoudspeakerStatus(mIsLoudSpkStauts);
                		mIsloudSpkStatusReset = false;
                        YCLog.info(this, "phoneCallRinging mIsLoudSpkStauts:%B ", mIsLoudSpkStauts);
                	}
                	break;
                }
                case TelephonyManager.CALL_STATE_RINGING:
                	// fall
                case TelephonyManager.CALL_STATE_OFFHOOK:
                {
                	// Ringing and then off-hook both arrive during one call. This guard saves the
                	// pre-call state only once, so the second event cannot overwrite it with the
                	// already-muted state.
                	if (mInCall == false) {
                		mChannelVoiceEnabledBeforeRinging = media.mChannelSession.isChannelVoiceEnabled();
                		media.mChannelSession.switchChannelVoice(false);
                		mInCall = true;
                        YCLog.info(this, "phoneCallRinging, channelAudioOn:%B,mute the voice", mChannelVoiceEnabledBeforeRinging);

                        mIsOpenmic = media.mChannelSession.isMicphoneOpened();
                        if(mIsOpenmic) {
                        	media.mChannelSession.closeMicphone();
                            YCLog.info(this, "phoneCallIdle, mChannelSession closeMicphone");
                        }
                         YCLog.info(this, "phoneCallRinging isOpenmic:%B ", mIsOpenmic);

                        // Set on every call, so the loudspeaker toggle always runs on the next idle.
                        mIsloudSpkStatusReset = true;
                	}

                    break;
                }
            }
        }
    }

    /**
     * Runs one queued method request against the channel session, selected by method id. The result is
     * only logged, and only when isMatchPerformance is set.
     */
    static class RequestRunner implements Runnable {

        final YCMedia media;
        final YCMediaRequest.YCMethodRequest request;

        RequestRunner(YCMedia media, YCMediaRequest.YCMethodRequest request) {
            this.media = media;
            this.request = request;
        }

        @Override
        public void run() {
            // With no channel session, the request is only logged and dropped. No case runs, including
            // login and logout.
            if(media.mChannelSession == null) {
                YCLog.error(this, "requestMethod, channel session not prepare");
            } else {
                boolean isSuccess = true;
                long begin = 0;
                // begin stays 0 unless timing is on, so the spend-time log further down is only
                // meaningful under the same flag.
                if(media.isMatchPerformance) {
                    begin = System.currentTimeMillis();
                    YCLog.debug(this, "async method call begin, id:" + this.request.getMethodId() + ", tag: " + this.request.getTag());
                }

                switch(this.request.getMethodId()) {
                    case 1: {
                        YCMediaRequest.YCLogin loginRequest = (YCMediaRequest.YCLogin)this.request;
                        // The uid is stored before login, so it is set even if login fails.
                        // joinUnicast runs whatever login returns.
                        media.mUid = loginRequest.getUid();
                        isSuccess = media.login(loginRequest);
                        media.joinUnicast();
                        break;
                    }
                    case 2:
                        isSuccess = media.logout();
                        // leaveUnicast runs even when logout reports failure.
                        media.leaveUnicast();
                        break;
                    case 4: {
                        YCMediaRequest.YCSetConfigs configsRequest = (YCMediaRequest.YCSetConfigs)this.request;
                        isSuccess = media.mChannelSession.setConfigs(configsRequest.getAppId(), configsRequest.getConfigs());
                        break;
                    }
                    case 5: {
                        YCMediaRequest.YCUpdateToken tokenRequest = (YCMediaRequest.YCUpdateToken)this.request;
                        isSuccess = media.mChannelSession.updateToken(tokenRequest.getToken());
                        break;
                    }
                    case 6: {
                        YCMediaRequest.YCAppBackgroud backgroundRequest = (YCMediaRequest.YCAppBackgroud)this.request;
                        media.onAppBackground(backgroundRequest.getToBackground());
                        // The background switch has no result to report, so this case is always logged
                        // as a failure.
                        isSuccess = false;
                        break;
                    }
                    case 101:
                        isSuccess = media.openMic();
                        break;
                    case 102:
                        isSuccess = media.closeMic();
                        break;
                    case 103: {
                        YCMediaRequest.YCMuteAudio muteRequest = (YCMediaRequest.YCMuteAudio)this.request;
                        // The request carries an enable flag while switchChannelVoice takes the
                        // opposite, so enable=true passes false.
                        isSuccess = media.mChannelSession.switchChannelVoice(!muteRequest.getEnable());
                        break;
                    }
                    case 106:
                        isSuccess = media.mChannelSession.ConnectMic(0);
                        break;
                    case 107:
                        isSuccess = media.mChannelSession.DisConnectMic();
                        break;
                    case 201: {
                        YCMediaRequest.YCStartCamera startCameraRequest = (YCMediaRequest.YCStartCamera)this.request;
                        isSuccess = media.mChannelSession.startCamera(media.mAppContext, startCameraRequest.getCameraType());
                        break;
                    }
                    case 202:
                        isSuccess = media.mChannelSession.stopCamera();
                        break;
                    case 203: {
                        YCMediaRequest.YCSwitchCamera switchCameraRequest = (YCMediaRequest.YCSwitchCamera)this.request;
                        isSuccess = media.mChannelSession.switchCamera(switchCameraRequest.getCameraType());
                        break;
                    }
                    case 204:
                        isSuccess = media.mChannelSession.startPublishVideo();
                        break;
                    case 206: {
                        YCMediaRequest.YCStartSubscribeVideo startSubscribeRequest = (YCMediaRequest.YCStartSubscribeVideo)this.request;
                        isSuccess = media.mChannelSession.startSubcribeVideo(startSubscribeRequest.getUserGroupId(), startSubscribeRequest.getStreamId());
                        break;
                    }
                    case 207: {
                        YCMediaRequest.YCStopSubscribeVideo stopSubscribeRequest = (YCMediaRequest.YCStopSubscribeVideo)this.request;
                        isSuccess = media.mChannelSession.stopSubcribeVideo(stopSubscribeRequest.getUserGroupId(), stopSubscribeRequest.getStreamId());
                        break;
                    }
                    case 210: {
                        YCMediaRequest.YCStartServerRecord recordRequest = (YCMediaRequest.YCStartServerRecord)this.request;
                        isSuccess = media.mChannelSession.startServerRecord(recordRequest.getProgramId());
                        break;
                    }
                    case 211:
                        isSuccess = media.mChannelSession.stopServerRecord();
                        break;
                    case 212: {
                        YCMediaRequest.YCChangeVideoCodeRate codeRateRequest = (YCMediaRequest.YCChangeVideoCodeRate)this.request;
                        // changeCodeRate, setCameraTorchMode and setExtraMetaData return nothing here,
                        // so these cases keep the initial true result.
                        media.mChannelSession.changeCodeRate(codeRateRequest.getCodeRate());
                        break;
                    }
                    case 213: {
                        YCMediaRequest.YCChangeTorchMode torchRequest = (YCMediaRequest.YCChangeTorchMode)this.request;
                        // The boolean torch mode is mapped to 1 for on and 0 for off.
                        if(torchRequest.getTorchMode()) {
                            media.mChannelSession.setCameraTorchMode(1);
                        } else {
                            media.mChannelSession.setCameraTorchMode(0);
                        }
                        break;
                    }
                    case 220: {
                        YCMediaRequest.YCSetExtraMetaData metaDataRequest = (YCMediaRequest.YCSetExtraMetaData)this.request;
                        Map<Byte, Integer> mp = metaDataRequest.getMetaDatas();
                        MediaEvent.MIESetExtraMetaData setMetaData = new MediaEvent.MIESetExtraMetaData(mp);
                        // Same pooled-buffer pattern as the ping reply: take the marshalled bytes,
                        // free the 4096-byte buffer, then pass only the array on.
                        MshBuffer buff = new MshBuffer(4096, MediaByteBufferPool.get());
                        byte[] payload = setMetaData.HPmarshall(buff);
                        buff.freeBuffer();
                        media.mChannelSession.setExtraMetaData(payload);
                        break;
                    }
                    case 301: {
                        YCMediaRequest.YCSendChatText chatRequest = (YCMediaRequest.YCSendChatText)this.request;
                        isSuccess = media.mChannelSession.sendChatText(chatRequest.getText(), chatRequest.getColor(), chatRequest.getHeight());
                        break;
                    }
                    // Ids with no case here, such as 3, 104, 105, 205, 208 and 209, are logged as
                    // unknown and reported as failures.
                    default:
                        YCLog.warn(this, "can\'t find method proccess %d", new Object[]{Integer.valueOf(this.request.getMethodId())});
                        isSuccess = false;
                        break;
                }

                if(media.isMatchPerformance) {
                    long end = System.currentTimeMillis();
                    YCLog.debug(this, "method call end, id:" + this.request.getMethodId() + ", tag: " + this.request.getTag() + ", result: " + isSuccess + ", spend time:" + (end - begin));
                }
            }
        }
    }
}
