package com.zalsaza.live;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.ycsignal.outlet.IProtoMgr;
import com.zalsaza.live.utils.NetworkUtils;
import com.zalsaza.live.utils.YCLog;
import com.zalsaza.live.video.YCCameraStatusListener;
import com.zalsaza.live.video.YCSpVideoView;
import com.zalsaza.live.yyproto.ProtoEvent;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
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
    private YCMedia$1 mSignalHandler;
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

        mSignalHandler = new YCMedia$1(this, thread.getLooper());
        IProtoMgr.instance().addHandlerWatcher(mSignalHandler);

        TelephonyManager tm = (TelephonyManager) mAppContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null && Looper.myLooper() != null) {
            mPhoneListener = new YCMedia$3(this);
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
     * on the caller's thread; every other request is queued to the media thread (YCMedia$9).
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
                return mMediaHandler.post(new YCMedia$9(this, methodRequest));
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

    // ---- run by YCMedia$1, YCMedia$3 and YCMedia$9 ----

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
}
