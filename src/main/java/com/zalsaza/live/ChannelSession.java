/*
 * Wraps a native live-media session: the constructor obtains a native handle from Create(), and
 * almost every public method forwards to a private native method with that handle as its first
 * argument, turning a native result of 0 into true. login and logout track whether a session is
 * active in a flag guarded by the object lock, and cache the identity that a repeat login is
 * compared against. Camera work is split in two: a Java CameraClient owned by this object, whose
 * filter and bitrate changes are posted to the caller's Handler, and native camera start, stop and
 * switch calls. Media events arriving from native code are also posted to that Handler before
 * reaching the registered IChannelSessionCallback.
 */
package com.zalsaza.live;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;

import com.zalsaza.live.utils.YCLog;
import com.zalsaza.live.video.CameraClient;
import com.zalsaza.live.video.IVideoLiveCallback;
import com.zalsaza.live.video.RenderFrameBuffer;
import com.zalsaza.live.video.YCCameraStatusListener;
import com.zalsaza.live.video.YCSpVideoView;
import com.zalsaza.live.video.YCVideoView;
import com.zalsaza.live.video.glvideo.YCGLVideoView;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import yy.co.cyberagent.android.gpuimage.GPUImageFilter;

public class ChannelSession {
	AudioManager audiomanager;

	private final String TAG = "ChannelSession";

	/**
	 * Native session handle returned by Create(); 0 means creation failed. It is passed unchanged
	 * to every instance native call and is reset to 0 in finalize after Release.
	 */
	private long context = 0;
	/**
	 * True while a login is in effect. Writes in logout and at the start of login take the object
	 * lock, and readers should go through isPrepared().
	 */
	private boolean isPrepared = false;
	/**
	 * Login parameters cached by login. mAppid is read again by changeCodeRate and
	 * startPublishVideo, so it stays 0 until the first login. mUid and mSid are compared against
	 * the next login and zeroed by logout.
	 */
	private int mAppid = 0;
	private int mUid = 0;
	private int mSid = 0;
	private int mWanIp = 0;
	private int mWanIsp = 0;
	private int mAreaType = 0;

	/**
	 * 摄像头管理
	 */
	CameraClient camera = null;

	// 摄像头状态监听器
    private YCCameraStatusListener mCameraStatusListener;

	/**
	 * Every posted camera task and media event runs on this Handler's thread, so camera filter,
	 * render and bitrate changes happen in one thread.
	 */
	private Handler callerThreadHandler = null; // 当处理视频数据时,保证在一个线程之内. 此线程即camrea线程

	/**
	 * Defaults of 320x240 at 10 fps. The mPrefer copies below start from them and are replaced by
	 * handleSeverVideoEncConfig.
	 */
	private final int kPreferVideoWidth = 320;
	private final int kPreferVideoHeight = 240;
	private final int kPreferFrameRate = 10;

	private int mPreferFrameRate = kPreferFrameRate;
	private int mPreferVideoWidth = kPreferVideoWidth;
	private int mPreferVideoHeight = kPreferVideoHeight;

	/**
	 * 开麦权限检测器
	 */
	private AudioRecPermissionDet audioRecPermissionDet = null;

	/**
	 * 视频回调
	 */
	IVideoLiveCallback mVideoLiveCallback = null;

	// 正在切换相机
    AtomicBoolean mSwitchingCamera = new AtomicBoolean(false);

    /**
     * Receives onMediaEvent on the handler thread; while it is null, media events are only logged.
     */
    IChannelSessionCallback mCallback;

    //use for camera torch mode
    public static final int kCameraTorchModeTorchOff = 0;
    /**
     * setCameraTorchMode turns the torch on only for this value; any other mode, including
     * kCameraTorchModeTorchOff, turns it off.
     */
    public static final int kCameraTorchModeTorchOn = 1;

    /**
     * 构造函数
     * 
     * @param callerThreadHandler
     *            回调处理线程
     */
    public ChannelSession(Handler callerThreadHandler) {
		super();
		this.callerThreadHandler = callerThreadHandler; // 当处理视频数据时,保证在一个线程之内.
		// If Create throws, context is forced to 0 and construction still completes, so later
		// native calls receive a 0 handle.
		try {
			this.context = Create();
		} catch (Exception e) {
			this.context = 0;
			YCLog.info(this, "channel session::Reload mediaLibrary failed!");
		}
		if (this.context == 0) {
			YCLog.error(this, "Channel session create failed");
		}
	}

	/**
	 * for: 回收内存的时候释放掉自己
	 */
	@Override
	public void finalize() throws Throwable {
		// Release is called with whatever handle is held, including 0 when creation failed.
		this.Release(context);
		this.context = 0;
		super.finalize();
	}

    /*
     * 登录媒体服务器, 已用相同uid和sid登录时直接返回, 信息变化时先登出再重新登录
     */
    public boolean login(int appId, int topSid, int uid, int wanIp, int wanIsp, int areaType, byte[] signalUrl ){
        boolean ret = false;
        YCLog.info(this,"[call] session login appid=%d sid =%d, uid=%d, wanIp=%d, wanIsp=%d, areaType=%d start",appId,topSid,uid,wanIp,wanIsp,areaType);
        // An active session with the same uid and sid counts as already logged in; any other
        // identity is logged out before the new login.
        if (isPrepared()) {
            // 登陆信息未改变
            if (uid == this.mUid && topSid == this.mSid) {
                // Returns true without calling native Login even if appId, wanIp or signalUrl
                // differ. For example, login(5, 100, 7, ...) after login(3, 100, 7, ...) keeps app
                // id 3.
                YCLog.info(this, "[call] Channel session has logined uid =%d,sid=%d",uid,topSid);
                return true;
            }
            YCLog.info(this, "[call] Channel session has logined but uinfo changed uid =%d %d,topSid=%d %d",uid,this.mUid,topSid,this.mSid);
            // logout calls native Logout and zeroes mUid and mSid before the new values are stored
            // below.
            this.logout();
        }
        synchronized (this) {
            // The flag is set before native Login runs, so isPrepared() reports true while the
            // login is in progress.
            isPrepared = true;
        }
        this.mAppid = appId ;
        this.mUid = uid ;
        this.mSid = topSid;
        this.mWanIp = wanIp;
        this.mWanIsp = wanIsp;
        this.mAreaType = areaType;
        // A native result of 0 means success; the cached fields already hold the new values
        // whatever the result.
        int result = this.Login(context,appId,topSid,uid,wanIp,wanIsp,areaType,signalUrl);
        YCLog.info(this,"[call] session login appid=%d sid =%d, uid=%d, wanIp=%d, wanIsp=%d, areaType=%d, result=%d finish",appId,topSid,uid,wanIp,wanIsp,areaType,result);
        ret = (result==0);
        // On failure the flag drops back to false, so the next call with the same uid and sid runs
        // a full login instead of returning early.
        isPrepared = (result==0);
        return ret;
    }

	public void setGPUImageFilter(final GPUImageFilter filter) {
		if (camera != null) {
			// The filter change runs later on the handler thread. camera is checked again inside
			// run because stopCamera may clear it before the task runs.
			callerThreadHandler.post(new Runnable() {
				@Override
				public void run() {
					if (camera != null)
						camera.setGPUImageFilter(filter);
				}
			});
		}
	}

	public void switchGpuRender(final boolean enable) {
		if (camera != null) {
			callerThreadHandler.post(new Runnable() {
				@Override
				public void run() {
					if (camera != null) {
						camera.switchRender3(enable);
					}
				}
			});
		}
	}

    /**
     * Reads the flag under the same lock that logout and login use to write it.
     */
    public boolean isPrepared() {
        boolean prepared = false;
        synchronized (this) {
            prepared = isPrepared;
        }
        return prepared;
    }

    public boolean logout() {
        boolean ret = true;
        // With no active session this returns true without calling native Logout, so repeated
        // logout calls are harmless.
        if(!isPrepared()){
            YCLog.error(this,"Channel session Unprepare failed, channel session is not prepared");
            return ret;
        }

        synchronized (this) {
            // Cleared before native Logout so that a concurrent login sees no active session and
            // does not short-circuit.
            isPrepared = false;
        }

        YCLog.info(this, "Channel session Unprepare.");
        int result = this.Logout(context);
        // Zeroing the identity means a later login is never matched against the old uid and sid.
        mUid = 0;
        mSid = 0;
        ret = result == 0;
        return ret;
    }

    public boolean pauseChannel() {
        return this.Pause(context) == 0;
    }

    public boolean resumeChannel() {
        return this.Resume(context) == 0;
    }

    // 静音,非静音切换
    public boolean switchChannelVoice(boolean isMute) {
        return this.SwitchVoice(context, isMute) == 0;
    }

	// 是否静音
    public boolean isChannelVoiceEnabled() {
        return this.IsVoiceEnabled(context);
    }

	public boolean openMicphone() {
		return this.OpenMic(context) == 0;
	}

	public boolean closeMicphone() {
		return this.CloseMic(context) == 0;
	}

    // 接通/断开 麦克风
    public boolean ConnectMic(int mcId) {
        // Resolves to the private native overload with a leading long handle, not to itself,
        // because the parameter lists differ.
        return this.ConnectMic(context,mcId);
    }

    public boolean DisConnectMic() {
        return this.DisConnectMic(context);
    }

	// 麦克风是否打开
	public boolean isMicphoneOpened() {
		return this.IsMicOpened(context);
	}

	/** 设置扬声器音量 */
	public boolean setSpeakerVolume(int speakerVolume) {
		// The speaker, loudspeaker and volume-range natives take no session handle, unlike the
		// other calls.
		return NativeSetSpeakerVolume(speakerVolume);
	}

	/** 获取设置扬声器范围 */
	public int getSpeakerVolumeRange() {
		return NativeGetSpeakerVolumeRange();
	}

	/** 外放模式设置 */
	public boolean setLoudspeakerStatus(boolean enable) {
		return NativeSetLoudspeakerStatus(enable);
	}

    public void signal2Media(int event,byte[] message) {
        this.signal2Media(context,event,message);
    }
    public void signalBroadcast(byte[] message) {
        this.signalBroadcast(context, message);
    }

    public void onMediaSignalPingRes(byte[] mediaPingRsp) {
        this.OnMediaSignalPingRes(context,mediaPingRsp);
    }

	/** 扬声器是否外放 */
	public boolean getLoudspeakerStatus() {
		return NativeGetLoudspeakerStatus();
	}

	/** 获取扬声器当前音量 */
	public int getSpeakerVolume() {
		return NativeGetSpeakerVolume();
	}
	
	public void onProtoLinkConnected(int linkFlag) {
		this.onProtoLinkConnected(context,linkFlag); 
	}

	// ////////////////// 以下为设置播放View(SurfaceView)
	/**
	 * 设置阅读view
	 * 
	 * @param videoView
	 */
	public boolean addVideoView(YCVideoView videoView) {
		// Passes the view's native context pointer. A null view throws here, whereas
		// removeVideoView returns false for null.
		return this.AddView(context, videoView.getViewContext()) == 0;
	}

	/**
	 * 移除阅读view
	 * 
	 * @param videoView
	 */
	public boolean removeVideoView(YCVideoView videoView) {
		// Starts at -1 so that a null view yields false without reaching native code.
		int ret = -1;
		if (null != videoView) {
			ret = this.RemoveView(context, videoView.getViewContext());
		}

		return (ret == 0);
	}

    public boolean addSpVideoView(YCSpVideoView videoView) {
        boolean ret = true;
        // GL views are registered through their render frame buffer and SF views through their
        // view context. Any other view type returns true with nothing registered.
        if( YCSpVideoView.ViewType.GLView == videoView.getViewType() ){
            // The cast assumes that a view reporting GLView is a YCGLVideoView.
            RenderFrameBuffer frameBuffer = ((YCGLVideoView)videoView).getRenderFrameBuffer();
            ret = addRenderFrameBuffer(frameBuffer);
        } else if(  YCSpVideoView.ViewType.SFView == videoView.getViewType() ) {
            ret =  addVideoView( (YCVideoView)videoView);
        }
        return ret;
    }

    public boolean removeSpVideoView(YCSpVideoView videoView) {
        boolean ret = true;
        if( YCSpVideoView.ViewType.GLView == videoView.getViewType() ){
            RenderFrameBuffer frameBuffer = ((YCGLVideoView)videoView).getRenderFrameBuffer();
            ret = removeRenderFrameBuffer(frameBuffer);
        } else if(  YCSpVideoView.ViewType.SFView == videoView.getViewType() ) {
            ret =  removeVideoView( (YCVideoView)videoView);
        }
        return ret;
    }

    public boolean addRenderFrameBuffer(RenderFrameBuffer frameBuffer) {
        // A null frameBuffer throws here; removeRenderFrameBuffer instead returns false for null.
        return this.AddRenderFrameBuffer(context, frameBuffer.getContext()) == 0;
    }

    public boolean removeRenderFrameBuffer(RenderFrameBuffer frameBuffer) {
        int ret = -1;
        if (null != frameBuffer) {
            ret = this.RemoveRenderFrameBuffer(context, frameBuffer.getContext());
        }

        return (ret == 0);
    }

	
	// 网络状态检测
	public void onNetworkStateChange(int state) {
		YCLog.info("ChannelSession", "current network: " + state);
		this.OnNetworkStateChange(context, state);
	}

	// 订阅视频
	public boolean startSubcribeVideo(long sid, long ssid) {
		return this.StartSubcribeVideo(context, sid, ssid) == 0;
	}

	// 取消视频订阅
	public boolean stopSubcribeVideo(long sid, long ssid) {

		return this.StopSubcribeVideo(context, sid, ssid ) == 0;
	}

	/**
	 * 上报质量清单
	 */
	public void changeCodeRate(int rate) {
		// Sends the app id from the last login along with the rate; it is 0 before any login.
		this.changeCodeRate(context, rate, mAppid);
	}

	/** 暂停channel */
	private boolean Pause() {
		return this.Pause(context) == 0;
	}

	/** 恢复channel */
	private boolean Resume() {
		return this.Resume(context) == 0;
	}

	// ////////////////懒得区分player API

	/** 暂停播放 */
	public boolean pauseVideo() {
		return this.PauseVideoPlay(context) == 0;
	}

	/** 恢复播放 */
	public boolean resumeVideo() {
		return this.ResumeVideoPlay(context) == 0;
	}

	/**
	 * 本地录播 -- 服务器录屏
	 * 
	 * @param path 目标文件夹
	 * @return
	 */
	public boolean startServerRecord(String path) {
		return this.StartServerRecord(context, path) == 0;
	}

	public boolean stopServerRecord() {
		return this.StopServerRecord(context) == 0;
	}
	
	/** 视频录制 --- 独立录屏
	 * 已弃用. 
	 * */
	@Deprecated
	public boolean startVideoRecord(long sid, long ssid, String path) {
		// Converts the path with the platform default charset, whereas startServerRecord passes
		// the String itself to native code.
		return this.StartVideoRecord(context, sid, ssid, path.getBytes()) == 0;
	}

	/** 已弃用. */
	@Deprecated
	public boolean stopVideoRecord(long sid, long ssid) {
		return this.StopVideoRecord(context, sid, ssid) == 0;
	}

	public boolean setVideoWaterMark(byte[] data, int width, int height) {
		// The length comes from the array itself; a null data array throws before the native call.
		return this.SetWaterMark(context, data, data.length, width, height) == 0;
	}

	/**
	 * 视频录屏的回调
	 * 
	 * @param videoLiveCallback
	 */
	@Deprecated
	public void setVideoLiveCallback(IVideoLiveCallback videoLiveCallback) {
		this.mVideoLiveCallback = videoLiveCallback;
	}

	/**
	 * 摄像头状态监听器
	 * 
	 * @param cameraStatusListener
	 */
	public void setCameraStatusListener(YCCameraStatusListener cameraStatusListener) {
		this.mCameraStatusListener = cameraStatusListener;
	}

	/**
	 * 开启camera
	 * 
	 * @param ctx
	 *            上下文
	 * @param cameraType
	 *            类型， 前置后置
	 * @return
	 */
	public boolean startCamera(Context ctx, int cameraType) {
        // Any existing client is released first, so at most one CameraClient is held at a time.
        if (this.camera != null) {
            this.camera.release();
            this.camera = null;
        }
        this.camera = new CameraClient(ctx, callerThreadHandler);
        // 设置监听器
        if (mCameraStatusListener != null) {
            // The listener is attached only if it was set before this call.
            // setCameraStatusListener afterwards only stores it for the next startCamera.
            this.camera.setStatusListener(this.mCameraStatusListener);
        }
		// The return value reflects only the native StartCamera result; the Java client has been
		// created even when that fails.
		return this.StartCamera(context, cameraType) == 0;
	}

	/** 关闭camera */
	public boolean stopCamera() {
		// Native camera stop runs first, then the listener is detached and the Java client is
		// released and cleared.
		int ret = this.StopCamera(context);
		if (this.camera != null) {
			this.camera.setStatusListener(null);
			this.camera.release();
			this.camera = null;
		}
		return ret == 0;
	}

	/**
	 * 恢复编码
	 */
	public boolean resumeEncode() {
		boolean ret = false;
		// Returns true only when a camera client exists to restart the encoder on.
		if (camera != null) {
			ret = true;
			camera.startVideoEncoder();
		}
		return ret;
	}

	/**
	 * 暂停编码
	 */
	public boolean pauseEncode() {
		if (camera != null) {
			camera.stopVideoEncoder();
		}
		return false;
	}

    public int getZoom(){
        // With no camera client, the zoom queries return 0 or false and setZoom does nothing.
        return camera !=null? camera.getZoom():0;
    }

    public int getMaxZoom(){
        return camera!=null?camera.getMaxZoom():0;
    }

    public boolean isZoomSupported(){
        return camera !=null? camera.isZoomSupported():false;
    }

    public void setZoom(int valuePercent){
        if(camera!=null)
            camera.setZoom(valuePercent);
    }

	/**
	 * 开启视频发布
	 * @return
	 */
	public boolean startPublishVideo() {
		/** 关闭vad检测 */
		NativeSetVADEnable(false);
        YCLog.info(TAG, "startPublishVideo");
		// Voice-activity detection is switched off before publishing starts, and stopPublishVideo
		// switches it back on before stopping.
		return StartPublishVideo(context, this.mAppid) == 0;
	}

	/** 停止视频发布 */
	public boolean stopPublishVideo() {
		/** 开启vad检测 */
		NativeSetVADEnable(true);
        YCLog.info(TAG, "stopPublishVideo");
        return StopPublishVideo(context) == 0;
	}

    public boolean updateToken(byte[] url){
        return UpdateToken(context, url)==0;
    }

    public boolean setConfigs(int configType, Map<Integer, Integer> configs) {
        return SetConfigs(context, configType, configs)==0;
    }

    public boolean sendChatText(String text, int targetType, int targetId) {
        byte[] utf16bytes = null;
        int result = -1;
        try {
            // Text is sent as UTF-16LE, two bytes per BMP character, so "hi" becomes 4 bytes. If
            // the encoding is unavailable, result stays -1 and false is returned.
            utf16bytes = text.getBytes("utf-16LE");
            result = this.SendChatText(context, utf16bytes, targetType, targetId);
        } catch (UnsupportedEncodingException e) {
            YCLog.error(this, e);
        }

        return result == 0;
    }

    /** 视频通话切换摄像头, 正在切换时返回false */
    public boolean switchCamera(int camDevice) {
        int ret = -1;
        boolean turnToFrontCam = false;
        // Returns false while a switch is already marked in progress. Only camDevice 1 passes true
        // as turnToFrontCam; any other value passes false.
        if (!mSwitchingCamera.get()) {
            mSwitchingCamera.set(true);
            turnToFrontCam = camDevice == 1;
            ret = this.SwitchCamera(context, turnToFrontCam);
            // The flag is cleared once native SwitchCamera returns, whatever its result.
            mSwitchingCamera.set(false);
        }

        return ret == 0;
    }

    /**
     * 设置默认的tcp/udp音频代理地址.
     * @param ip 代理地址
     * @param ports 需要依次fallback, 必须一次性全部传入
     * @return
     */
    public boolean setDefaultAudioProxyAddr(String ip, short[] ports) {
        // The ports array is handed over in a single call and kept in its given order for
        // fallback.
        return SetDefaultAudioProxyAddr(context, ip, ports) == 0;
    }

    public void setCommonConfig(int key, int value) {
        this.SetCommonConfig(context, key, value);
    }

    public int getCommonConfig(int key) {
        return this.GetCommonConfig(context, key);
    }

    public int getActuallyBitrate() {
        return this.GetActuallyBitrate(context);
    }

    public int getActuallyFps() {
        return this.GetActuallyFps(context);
    }

    public int setBitrate( final int bitrateKbps) {
        if (camera != null) {
                // Converts kbps to bps on the handler thread, so 800 becomes 800000. The method
                // returns 0 immediately whether or not a task was posted.
                callerThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (camera != null)
                        camera.setBitrate(bitrateKbps *  1000);
                }
            });
        }
        return 0;
    }

    public static long getTickCountLong() {
        // Static, so it needs neither a session nor a valid handle.
        return ChannelSession.nGetTickCount();
    }

    public boolean setCameraTorchMode( final int mode ){
        // Evaluates to false without a camera client, so no torch change is attempted.
        boolean turnOn = (mode ==  ChannelSession.kCameraTorchModeTorchOn);
        return (camera !=null)?camera.setTorch(turnOn):false;
    }

    public boolean getCameraTorchMode(  ){

        return (camera !=null)? camera.getTorch():false;
    }

    public boolean isCameraStarted() {
        return (camera !=null)?camera.isCameraStarted():false;
    }

    public void setChannelSessionCallback(IChannelSessionCallback callback) {
        this.mCallback = callback;
    }

    // ///////////////// 本地调用 for: JNIcall
    // CallHandler

    // 媒体事件
    public void handleMediaEvent(final int eventType, final byte[] eventData) {
        // 将调用分发到工作者线程
        this.callerThreadHandler.post(new Runnable() {
            // The event is handed to the handler thread so the calling thread returns at once.
            // mCallback is read when the task runs, not when it is posted.
            @Override
            public void run() {

                // 回调媒体事件
                if ( ChannelSession.this.mCallback != null ) {
                    mCallback.onMediaEvent(eventType, eventData);
                } else {
                    YCLog.info(this, "[callBack] bug in handleMediaEvent mChannelSessionCallback == null" );
                }

            }
        });
    }

    // ////////////////////////////////////////////////////////////////////
    // 主播端
    // //////////////////////////////////////////////////////////////////
    // 服务器下发视频编码配置
    public void handleSeverVideoEncConfig(int width, int height, int fps) {
        // Stores the server's encode settings in the mPrefer fields; nothing is sent to native
        // code here.
        YCLog.info(this,"[callBack] handleSeverVideoEncConfig width:%d height:%d frameRate:%d",width,height,fps);
        // The frame rate is always taken. Width and height change only when both are nonzero, so
        // (0, 480, 15) updates only the fps.
        this.mPreferFrameRate = fps;
        // 宽高为0时不更新
        if( (width!=0) && ( height!=0) ) {
            this.mPreferVideoWidth = width;
            this.mPreferVideoHeight = height;
        }
    }

    public void onViewPlayEventNotify(long sid, long ssid, int event) {
        YCLog.info(this, "[call] channelSession onViewPlayEventNotify userGroupId:%d streamId:%d eventType:%d",sid,ssid,event);
        this.OnViewPlayEventNotify(context, sid, ssid, event);
	}

	/**
	 * An inner, non-static class, so each instance needs an enclosing ChannelSession. All fields
	 * start at 0.
	 */
	public class VideoSPSInfo {
		public int appId = 0;
		public long streamId = 0;
		public int fps = 0;
		public int width = 0;
		public int height = 0;
	}

    /*
     * 申请录音权限
     */
    public boolean detectMicPermission(Context context) {
        // The detector is created on first use and reused by later calls.
        if (this.audioRecPermissionDet == null ) this.audioRecPermissionDet = new AudioRecPermissionDet();
        // Because of &&, the second check runs only when the first one passes.
        boolean ret = this.audioRecPermissionDet.IsRecordPermitCase0(context)
                && this.audioRecPermissionDet.IsRecordPermitCase1();
        YCLog.info(this, "[call] channelSession detectMicPermission ret: %d", ret);
        return ret;
    }

    public int PushOuterAudioData(byte[] buf, int len, int fd, int ts, int speex) {
        // Forwards to the native overload of the same name, which takes the session handle first.
        return PushOuterAudioData(this.context, buf, len, fd, ts, speex);
    }

    // 设置额外的 metaData
    public void setExtraMetaData(byte[] data) {
        this.SetExtraMetaData(context, data);
    }

    // //////////////////////////////////////////////////////////
    // JNI API
    // //////////////////////////////////////////////////////////
    static {
        // mediacodec is loaded before ZalsaZaLive, and this order should be kept.
        System.loadLibrary("mediacodec");
        // Both loads run at class initialization, before any constructor can call Create; if
        // either library fails to load, the class fails to initialize.
        System.loadLibrary("ZalsaZaLive");
    }

    /**
     * Returns the handle stored in context; the constructor treats 0 as failure.
     */
    private native long Create();

    private native int Release(long context);

    private native int Login(long context, int appid, int sid, int uid, int wanIp, int wanIsp, int AreaType,byte[] signalUrl);

    private native int Logout(long context);

    private native int StartPublishVideo(long context, int currentAppId);

    private native int StopPublishVideo(long context);

    private native int UpdateToken(long context, byte[] token);

    private native int SendChatText(long context, byte[] utf16string, int targetType, int targetId);

    private native int SetConfigs(long context, int appid, Map<Integer, Integer> configs);

    private native int AddView(long context, long viewPtr);

    private native int RemoveView(long context, long viewPtr);

    private native int AddRenderFrameBuffer(long context, long frameBufferPtr);

    private native int RemoveRenderFrameBuffer(long context, long frameBufferPtr);

    private native int SetWaterMark(long context, byte[] iamgeData, int length, int x, int y);

    private native int Pause(long context);

    private native int Resume(long context);

    private native int PauseVideoPlay(long context);

    private native int ResumeVideoPlay(long context);

    private native int SwitchVoice(long context, boolean voiceEnable);

    private native boolean IsVoiceEnabled(long context);

    private native int OpenMic(long context);

    private native boolean ConnectMic(long context, int mcId);

    private native boolean DisConnectMic(long context);

    private native int SwitchCamera(long context, boolean support);

    private native int CloseMic(long context);

    private native boolean IsMicOpened(long context);

    /**
     * These natives take no handle, so they act independently of any session instance.
     */
    private native boolean NativeSetSpeakerVolume(int volume);

    private native int NativeGetSpeakerVolume();

    private native int NativeGetSpeakerVolumeRange();

    private native boolean NativeSetLoudspeakerStatus(boolean loudSpeakerMode);

    private native void NativeSetVADEnable(boolean vadEnabled);

    private native boolean NativeGetLoudspeakerStatus();

    private native int onProtoLinkConnected(long context, int linkFlag);

    private native int OnNetworkStateChange(long context, int state);

    private native int StartServerRecord(long context, String path);

    private native int StopServerRecord(long context);

    private native int StartVideoRecord(long context, long sid, long ssid, byte[] filePath);

    private native int StopVideoRecord(long context, long sid, long ssid);

    private native int StartSubcribeVideo(long context, long sid, long ssid);

    private native int StopSubcribeVideo(long context, long sid, long ssid);

    private native int SetCameraTouchMode(long context, boolean focus);

    private native int StartCamera(long context, int camDeviceId);

    private native int StopCamera(long context);

    private native int changeCodeRate(long context, int rate, int AppId);

    private native int GetActuallyFps(long context);

    private native int GetActuallyBitrate(long context);

    private native void SetCommonConfig(long context, int key, int value);

    private native int GetCommonConfig(long context, int key);

    private native int OnViewPlayEventNotify(long context, long sid, long ssid, int event);

    private native int OnMediaSignalPingRes(long context, byte[] msg);
    private native int signalBroadcast(long context, byte[] brMsg);
    private native int signal2Media(long context, int event, byte[] content);

    private native int PushOuterAudioData(long context, byte[] buf, int len, int fd, int ts, int speex);

    private native int SetExtraMetaData(long context, byte[] data);

    private native int SetBitrate(long context, int bitrate);

    private native int SetDefaultAudioProxyAddr(long context, String ip, short[] ports);

    /**
     * Static native with no handle, backing getTickCountLong.
     */
    private static native long nGetTickCount();

}
