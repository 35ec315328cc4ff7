/*
 * Runs the one-to-one voice call screen for both outgoing and incoming calls, from the ringing
 * wait page through the talk page to exit. onCreate reads the target and direction from the
 * intent. For an outgoing call it sends an apply request and arms a 60-second timeout.
 * initCallPage then shows the target's profile, first from local cache and then from a network
 * request, while ringRunnable plays the tone. Server results arrive as EventBus2 events on the
 * inner EventSubscriber: a matching CallResultEvent with result 0 opens the talk page,
 * TalkingActionEvent operation 0 joins the voice room, and operation 1 ends the call. Hang-up,
 * refusal, timeout and failure paths go through endCall and delayQuit, which finish the activity;
 * release2 returns early once released is set, so finish and onDestroy can both call it.
 */
package com.zennorix.huijiao.call.direct;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.CallCategory;
import com.zennorix.huijiao.action.OldVersionCallAction;
import com.zennorix.huijiao.action.TalkDurationAction;
import com.zennorix.huijiao.action.UserDetailAction;
import com.zennorix.huijiao.action.UserDetailParser;
import com.zennorix.huijiao.bean.ChatTag;
import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.bean.FriendRelation;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.bean.UserDetail;
import com.zennorix.huijiao.call.CallActivity;
import com.zennorix.huijiao.call.CallType;
import com.zennorix.huijiao.call.WindowViewManager;
import com.zennorix.huijiao.call.CallState;
import com.zennorix.huijiao.call.TalkPageController;
import com.zennorix.huijiao.call.WaitPageController;
import com.zennorix.huijiao.call.BasePage;
import com.zennorix.huijiao.call.status.CallStatus;
import com.zennorix.huijiao.call.api.CallApi;
import com.zennorix.huijiao.call.random.event.FlowerBroadcastEvent;
import com.zennorix.huijiao.call.random.event.FlowerResponseEvent;
import com.zennorix.huijiao.call.random.event.TalkingActionEvent;
import com.zennorix.huijiao.call.random.event.CallResultEvent;
import com.zennorix.huijiao.call.random.event.AvailableFlowersEvent;
import com.zennorix.huijiao.call.random.event.GameDataEvent;
import com.zennorix.huijiao.call.random.event.CallHangupEvent;
import com.zennorix.huijiao.call.random.event.NetworkStatusEvent;
import com.zennorix.huijiao.call.random.event.ChannelStateEvent;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBus2;
import com.zennorix.huijiao.hotline.roomenter.yylivesdk.IJoinRoomCallback;
import com.zennorix.huijiao.hotline.roomenter.yylivesdk.YYLiveSdk;
import com.zennorix.huijiao.label.QueryLabelEvent;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.manager.CallRecordManager;
import com.zennorix.huijiao.manager.FriendManager;
import com.zennorix.huijiao.mars.request.TalkingRequestSender;
import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.zennorix.huijiao.player.AudioPlayer;
import com.zennorix.huijiao.support.widget.CallCommentTitle;
import com.zennorix.huijiao.support.widget.ConfirmDialog;
import com.zennorix.huijiao.ui.maintabs.MainActivity;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.zennorix.huijiao.utils.LabelDialogHelper;
import com.zennorix.network.signal.SignalReconnEvent;
import com.yy.ourtimes.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for a direct call to one chosen user. The same instance serves as caller or callee
 * depending on the CALL_MODE extra, and that choice is fixed for its lifetime.
 */
public class DirectCallActivity extends CallActivity {
    /**
     * Recent posts of the target taken from the user detail response; null until that request
     * succeeds. Only the first element is shown, as the talk page's rotating post.
     */
    private ArrayList<Dynamic> dynamics;

    /** 单聊界面 Activity */
    public static Activity sActivity;
    private static boolean sFlagP = false;
    public static boolean sEnabled = true;

    private static boolean sCreating = false;
    private boolean initialized = true;
    /**
     * Main-thread handler created with the activity; it carries the ring, timeout, delayed-quit
     * and calling-mode runnables, while the heartbeat runs on callHandler instead.
     */
    private Handler handler = new Handler();
    /**
     * Target user id from the TARGET_USER_ID extra, 0 when the extra is missing.
     */
    private int targetUserId;
    /**
     * True when CALL_MODE is "OUT"; decides which request id, tone, vibration and record methods
     * apply throughout.
     */
    private boolean callOut;
    private boolean oldVersion;
    /**
     * Stays -1 until the detail response supplies the target's sex; onCallOver reads it when
     * deciding on the label dialog.
     */
    private int targetSex = -1;
    private CallApi callApi;
    /**
     * Music stream volume saved before muting it for a non-normal ringer mode; 0 means nothing was
     * saved, and release2 then leaves the volume alone.
     */
    private int savedVolume = 0;
    /**
     * Set once the talk page opens; release2 uses it to log an unanswered outgoing call, and
     * delayQuit uses it to close the talk page.
     */
    private boolean talkStarted = false;

    private boolean vibrateOnCallIn = false;
    /**
     * Set when the callee reports busy (result 2) so the unanswered-call record can say so.
     */
    private boolean targetBusy;
    private EventSubscriber eventSubscriber;
    /**
     * Request id for an outgoing call, built in onCreate; incoming CallResultEvents are matched
     * against it, and onClickCancel sends it back.
     */
    private long applyTime;
    /**
     * Request id of an incoming call from KEY_CALL_APPLYID; accept, refuse and result matching all
     * use it.
     */
    private long applyId;
    /**
     * Voice channel from TalkingActionEvent operation 0, kept so a signal reconnect can
     * resubscribe to the same channel.
     */
    private int channelId;
    private String callContent;
    private String callKey;
    private ScreenOffReceiver screenOffReceiver;
    private View lockScreenView;
    /**
     * Call source type from KEY_CALL_TYPE, 0 when absent; may be switched to 101 when a recommend
     * reason exists, and the page id methods branch on it.
     */
    public int callType;
    /**
     * 主动/被动呼叫时铃声等待
     */
    Runnable ringRunnable = new Runnable() {
        // Posted 10 ms after onCreate. An outgoing call always plays the call-out tone. An
        // incoming call rings only in normal ringer mode, but it vibrates whenever the app was in
        // the background before the call arrived, whatever the ringer mode.
        public void run() {
            if (callOut) {
                callApi.playCallout();
            }
            else {
                if (AudioManager.RINGER_MODE_NORMAL == audioManager.getRingerMode()) {
                    // 手机在正常模式的时候，才响铃
                    callApi.playCalin();
                }
                if (vibrateOnCallIn) {
                    vibrate2();
                }
            }
        }
    };
    /**
     * 超时未接通 结束通话
     */
    Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Posted with a 60-second delay only for outgoing calls; turnTalkPage and release2
            // remove it, so it fires only if the call is never connected.
            LogUtil.i("DirectCallActivity", "超时未接通，退出呼叫");
            endCall();
        }
    };
    /**
     * True from turnTalkPage until a remote hang-up event; only a connected call plays the hang-up
     * tone and gets the longer 6000 ms hang-up delay.
     */
    private boolean talkConnected = false;
    private CallCommentTitle commonTitle;
    ConfirmDialog soundChecker = null;

    /**
     * 定时发送心跳
     */
    Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            // Sends one heartbeat and reposts itself, so it repeats every 3 seconds from 3 seconds
            // after onCreate until onDestroy removes it.
            LogUtil.i("DirectCallActivity", "--------startTalkingHeartBeat-------------");
            TalkingRequestSender.getInstance().startTalkingHeartBeat(UserInfoUtil.getMyUserIdInt());
            callHandler.postDelayed(this, 3 * 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The event subscriber is registered before any request goes out, and it stays registered
        // until onDestroy.
        super.onCreate(savedInstanceState);

        eventSubscriber = new EventSubscriber();
        EventBus2.register(eventSubscriber);

        LogUtil.i("DirectCallActivity", "---life-----------------onCreate");
        sActivity = this;

        LogUtil.i("DirectCallActivity", "---life-----------------onCreate really");

        // Marks the app as in a direct call; finish resets this to NONE.
        BLHJApplication.app.setCallCategory(CallCategory.DIRECT);

        // Keeps the screen on, shows the activity over the lock screen and turns the screen on, so
        // an incoming call is visible on a locked device.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        setNoTitleBar();

        callApi = CallApi.getInstance(this, CallType.DIRECT_CALL);

        setContentView(R.layout.ab);
        commonTitle = findViewById(R.id.call_common_title);
        lockScreenView = findViewById(R.id.lock_screen);
        // Overlay shown by showLockView(true); consuming every touch keeps taps from reaching the
        // call controls underneath while it is visible.
        lockScreenView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;// 锁屏后，吸收所有触屏事件
            }
        });

        LogUtil.i("DirectCallActivity", "my user info：" + UserInfoUtil.getMyUserId() + "/" + UserInfoUtil.getMyUserName());

        // Registered once here and unregistered in release2; the receiver silences an unanswered
        // incoming call when the screen goes off.
        registerScreenOffReceiver();

        Intent intent = getIntent();

        setMyUserId(UserInfoUtil.getMyUserIdInt());

        targetUserId = intent.getIntExtra("TARGET_USER_ID", 0);
        callType = intent.getIntExtra("KEY_CALL_TYPE", 0);
        callContent = intent.getStringExtra("KEY_CALL_CONTENT");
        applyId = intent.getLongExtra("KEY_CALL_APPLYID", 0);
        callKey = intent.getStringExtra("KEY_CALL_CALLKEY");
        if (FriendManager.getInstance().isMyFriend(targetUserId)) {}
        String mode = intent.getStringExtra("CALL_MODE");

        // The target is stored globally before the mode check; the detail callback and friend
        // lookups later compare against this id.
        CallState.setCallTargetUserId(targetUserId);
        // Only "IN" and "OUT" are accepted; any other value, including a missing extra, finishes
        // the activity before any page is built.
        if ("IN".equals(mode)) {
            callOut = false;
        }
        else if ("OUT".equals(mode)) {
            callOut = true;
            // Request id is the current time in ms plus the caller's own id, e.g. 5000 ms and user
            // 42 give 5042; a CallResultEvent is only acted on when its applyId equals this value.
            applyTime = System.currentTimeMillis() + UserInfoUtil.getMyUserIdInt();
            // 呼叫、请求接通
            TalkingRequestSender.getInstance().applyTalkingRequest(UserInfoUtil.getMyUserIdInt(), targetUserId, 0, applyTime);
            handler.postDelayed(timeoutRunnable, 60 * 1000);
        }
        else {
            LogUtil.e("DirectCallActivity", "没有传递参数 Call.KEY_CALL_MODE");
            finish();
            return;
        }
        LogUtil.i("DirectCallActivity", "是否是主叫方:" + callOut);
        // Runs for both directions before the incoming-only version fields below are read.
        initCallPage();

        if (callOut) {
            CallState.setCallState(10);
        }
        else {
            String version = intent.getStringExtra("INCALL_VERSION");
            // "NEW" gives false, "OLD" gives true, and any other value, including null, gives
            // false; the result only changes what happens once the talk page opens.
            if ("NEW".equals(version)) {
                oldVersion = false;
            }
            else {
                oldVersion = "OLD".equals(version);
            }
            String stat = intent.getStringExtra("APP_STAT_BEFORE_CALL_IN");
            // With no previous app state the flag stays false, so an incoming call does not
            // vibrate.
            if (stat != null) {
                vibrateOnCallIn = isAppInBackground(stat);
                LogUtil.i("DirectCallActivity", "ifvibrator:" + vibrateOnCallIn + ",tmp:" + stat);
            }
            LogUtil.i("DirectCallActivity", "对方是老版本 吗:" + oldVersion);
            setOldVersion(oldVersion);
        }

        handler.postDelayed(ringRunnable, 10);

        LogUtil.i("DirectCallActivity", "onCreate end...");

        sCreating = false;

        // A positive reportsource extra is used as given; otherwise the selective-call interface
        // source is reported.
        if (getIntent().getIntExtra("reportsource", 0) > 0) {
            setCallReportType(getIntent().getIntExtra("reportsource", 0));
        }
        else {
            setCallReportType(ContextUtil.BLReportSource.BLReportSourceCallingInterfaceForSelectiveCall.value());
        }

        setInstance(this);

        //心跳
        callHandler.postDelayed(heartBeatRunnable, 3 * 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stops whatever AudioPlayer is playing each time the screen resumes, so it does not
        // overlap the ringtone or the call audio.
        if(AudioPlayer.getInstance().isPlaying()){
            AudioPlayer.getInstance().stop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public int getTargetUserId() {
        return targetUserId;
    }

    public int getCalltype() {
        return callType;
    }

    public boolean isCallOut() {
        return callOut;
    }

    @Override
    public void onCallTalkPageClosed() {
        LogUtil.i("DirectCallActivity", "onCallTalkPage closed");
        // Hides the lock overlay once the talk page closes, so it cannot keep swallowing touches.
        if (lockScreenView.getVisibility() == View.VISIBLE) {
            lockScreenView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLockView(boolean isClose) {
        super.showLockView(isClose);
        // True shows the touch-absorbing overlay only if it is not already visible; false always
        // hides it.
        if (isClose) {
            if (lockScreenView.getVisibility() != View.VISIBLE) {
                lockScreenView.setVisibility(View.VISIBLE);
            }
        } else {
            lockScreenView.setVisibility(View.GONE);
        }
    }

    private boolean isAppInBackground(String stat) {
        // Exact match against the state string the caller put in the intent; the caller checks for
        // null first.
        return stat.equals("APP_STAT_BACK_GROUND");
    }

    private void vibrate2() {
        LogUtil.i("DirectCallActivity", "vibrator...");
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Waits 600 ms, vibrates 400 ms, pauses 400 ms and vibrates 400 ms, then loops from index
        // 0 until stopCurrentCall, turnTalkPage or endCall cancels the vibrator.
        long[] pattern = { 600, 400, 400, 400 }; // 停止 开启 停止 开启
        vibrator.vibrate(pattern, 0);// 从索引0处开始重复震动
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtil.i("DirectCallActivity", "---life------onAttachedToWindow...");
    }

    @Override
    protected View createWaitPage() {
        // The wait page is part of the main layout, so it exists as soon as setContentView has
        // run.
        return findViewById(R.id.call_page_wait);
    }

    @Override
    protected View createTalkPage() {
        ((ViewStub) findViewById(R.id.view_stub_page_talk)).inflate();
        return findViewById(R.id.call_page_talk);
    }

    private void resetTitle() {
        // Side areas end INVISIBLE rather than GONE, because the later calls override what
        // showCallTitle set and they keep their space.
        setCallTitleContent(null);
        showCallTitle(false, false);
        getCommonTitle().setLeftVisibility(View.INVISIBLE);
        getCommonTitle().setRightVisibility(View.INVISIBLE);
    }

    public CallCommentTitle getCommonTitle() {
        return commonTitle;
    }

    public void setCallTitleContent(String content) {
        // These title helpers do nothing when commonTitle is null.
        if (null != commonTitle) {
            commonTitle.setTitle(content);
        }
    }

    public void setCallTitleLeftFunction(int icon, String text, View.OnClickListener listener) {
        if (null != commonTitle) {
            commonTitle.setLeftFunction(icon, text, listener);
        }
    }

    public void setCallTitleRightFunction(int icon, View.OnClickListener listener) {
        if (null != commonTitle) {
            commonTitle.setRightFunction(icon, listener);
        }
    }

    public View getCallTitleRightFunctionView() {
        return null != commonTitle ? commonTitle.getRightFunctionView() : null;
    }

    public void showCallTitle(boolean flagLeft, boolean flagRight) {
        if (null != commonTitle) {
            commonTitle.setLeftVisibility(flagLeft ? View.VISIBLE : View.GONE);
            commonTitle.setRightVisibility(flagRight ? View.VISIBLE : View.GONE);
        }
    }

    private void setOldVersionState(boolean isOld) {
        // Outgoing-call state becomes 12 when the callee's app version is old and 11 otherwise,
        // once the profile has arrived.
        if (isOld) {
            CallState.setCallState(12);
        }
        else {
            CallState.setCallState(11);
        }
        setOldVersion(isOld);
    }

    private void setOldVersion(boolean isOld) {
        this.oldVersion = isOld;
        LogUtil.i("DirectCallActivity", "对方是老板么：" + isOld);
    }

    /**
     * Starts loading the profile, prepares the title, then configures the wait page for calling
     * out or ringing in and shows it.
     */
    private void initCallPage() {

        loadUserInfo(targetUserId);

        LogUtil.i("DirectCallActivity", "turnWaitPage--1");

        // 重置公用顶部栏
        resetTitle();

        // 设置当前头部标题等参数
        setBeforeCallMode();

        WaitPageController pageController = getPageController(WaitPageController.class);
        if (callOut) {
            // 准备呼叫 等待接通

            pageController.setCalloutState();
            if(callType != 0){
                pageController.setCallSourceType(callType,callContent);
            }
        }
        else {
            // 准备被呼叫 是否接听
            if(callType == 0 &&
                    getUserDetail() != null && !StringUtil.isEmpty(getUserDetail().recommendReason)){
                callType = 101;
                callContent = getUserDetail().recommendReason;
            }
            pageController.setCallinWaitState();
            if(callType != 0){
                pageController.setCallSourceType(callType,callContent);
            }
        }
        // 未设置为铃声模式时，将媒体音量设置为零
        if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        }
        pageController.show();
    }

    /**
     * The relation string from the loaded detail wins; FriendManager is used only when no detail
     * or relation is available.
     */
    public boolean isFrend() {
        if (getUserDetail() != null && getUserDetail().relation != null && getUserDetail().relation.getRelation() != null) {
            return getUserDetail().relation.getRelation().equals("FRIEND");
        }else{
            return FriendManager.getInstance().isMyFriend(CallState.currentCallTargetUserId());
        }
    }

    /**
     * Switches from waiting to talking. The callee also sends the start-talking request, then
     * ringing stops, the timeout is dropped, volume returns, and the talk page shows.
     */
    private void turnTalkPage() {

        if (!callOut) {
            TalkingRequestSender.getInstance().startTalkingRequest(UserInfoUtil.getMyUserIdInt(), targetUserId, 0, 1);
        }

        // updateSpeaker only acts while the status is 20300 or 30300.
        CallStatus.setStatus(20300);

        LogUtil.i("DirectCallActivity", "turnTalkPage");
        TalkPageController pageController = getPageController(TalkPageController.class);

        // 停止震动
        if (!callOut) {
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (v != null) {
                v.cancel();// 停止震动
            }
        }

        pageController.setMatchingResult(targetUserId);
        talkConnected = true;
        // Without this removal a connected outgoing call would still be ended by the 60-second
        // timeout.
        handler.removeCallbacks(timeoutRunnable);
        stopCurrentCall();
        // Volume is restored only while the stream is still muted, so a level the user raised
        // during ringing is kept.
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
        }
        getPageController(TalkPageController.class).show();
        // Calls with a peer on an old app version are also reported through the old call API.
        if (oldVersion) {
            submitOldVersionCall();
        }
        talkStarted = true;
        System.currentTimeMillis();
        // Switches the audio to calling mode one second after the talk page opens.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                setCallingMode();
            }
        }, 1000);
        postCheckSound();

        if (callOut) {
            UserInfoUtil.setFirstDirectCall(false);
        } else {
            UserInfoUtil.setFirstAnswerCall(false);
        }

        getPageController(TalkPageController.class).setUserInfo();
        // Posts that arrived before the talk page existed are applied here.
        if (null != dynamics && dynamics.size() > 0) {
            getPageController(TalkPageController.class).setCallTalkDynamicCycle(dynamics.get(0));
        }
    }

    @Override
    public void onClickAccept() {
        super.onClickAccept();
        LogUtil.i("DirectCallActivity", "onClickAccept");

        TalkingRequestSender.getInstance().applyTalkingRequest(UserInfoUtil.getMyUserIdInt(), targetUserId, 0, applyId);

        turnTalkPage();
    }

    @Override
    public long getHangupDelayTime() {
        return 1000;
    }

    @Override
    public void onClickCancel() {
        super.onClickCancel();
        TalkingRequestSender.getInstance().applyTalkingRequest(UserInfoUtil.getMyUserIdInt(), targetUserId, 1, applyTime);
        endCall();
    }

    @Override
    public void onClickHangup() {
        super.onClickHangup();
        LogUtil.i("DirectCallActivity", "onClickHangup");
        if (callApi != null) {
            // A 1000 ms delay for the locally triggered hang-up tone. Status 10500 also keeps a
            // following remote hang-up event from playing its own tone.
            hangupDelayMs = 1000;
            callApi.playHangupFromMe(isSpeakerOpen());
        }
        CallStatus.setStatus(10500);
        endCall();
    }

    @Override
    public void onClickRefuse() {
        // Declines the incoming request with result 1 and applyId.
        super.onClickRefuse();
        LogUtil.i("DirectCallActivity", "onClickRefuse");
        TalkingRequestSender.getInstance().applyTalkingRequest(UserInfoUtil.getMyUserIdInt(), targetUserId, 1, applyId);
        endCall();
    }

    /**
     * Registering only when no receiver exists keeps repeated calls from registering twice;
     * unregister clears the field so registration can happen again.
     */
    private void registerScreenOffReceiver() {
        if (screenOffReceiver == null) {
            screenOffReceiver = new ScreenOffReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            registerReceiver(screenOffReceiver, filter);
        }
    }

    private void unregisterScreenOffReceiver() {
        if (screenOffReceiver != null) {
            unregisterReceiver(screenOffReceiver);
            screenOffReceiver = null;
        }
    }

    @Override
    public void finish() {
        LogUtil.i("DirectCallActivity", "finish...");
        super.finish();
        release2();
        ((BLHJApplication) getApplication()).setCallCategory(CallCategory.NONE);
    }

    @Override
    protected void release2() {
        LogUtil.i("DirectCallActivity", "release..released:" + released);

        if (released) {
            return;
        }

        cancelCheckSound();

        LogUtil.i("DirectCallActivity", "---release---------action--start");
        try {
            cancelCheckSound();

            unregisterScreenOffReceiver();

            int v = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            LogUtil.i("DirectCallActivity", "release 1!! " + v + "/" + savedVolume);
            // Restores the saved level only if the stream is still at 0 and a non-zero level was
            // saved, e.g. saved 7 and current 0 sets 7 again.
            if (v == 0 && savedVolume != 0) {
                LogUtil.i("DirectCallActivity", "release 2!! " + v + "/" + savedVolume);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);// 恢复通话音量
            }

            if (handler != null && ringRunnable != null) {
                handler.removeCallbacks(ringRunnable);
            }
            if (handler != null) {
                handler.removeCallbacks(timeoutRunnable);
            }
            if (callApi != null) {
                callApi.stopCallMusic();
            }

            // An outgoing call that never reached the talk page is stored as unanswered, with the
            // busy flag, on a background thread.
            if (!talkStarted) {
                if (callOut) {
                    TaskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            CallRecordManager.getInstance().saveCalloutNoAnswer(targetUserId, targetBusy);
                        }
                    });
                }
            }

            sActivity = null;
            LogUtil.i("DirectCallActivity", "---release-------action--exit..");
        } catch (Exception e) {
            LogUtil.e("DirectCallActivity", e.getMessage());
        } finally {
            if (isPageControllExist(TalkPageController.class)) {
                getPageController(TalkPageController.class).release();
            }
            super.release2();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.i("DirectCallActivity", "---onDestroy--------released:" + released);
        if (!released) {
            release2();
        }
        CallStatus.setStatus(10000);
        EventBus2.unregister(eventSubscriber);
        callHandler.removeCallbacks(heartBeatRunnable);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While an incoming call rings, either volume key silences ringtone and vibration; the key
        // still goes to super, so the volume also changes.
        if (KeyEvent.KEYCODE_VOLUME_DOWN == keyCode || KeyEvent.KEYCODE_VOLUME_UP == keyCode) {
            // 等待接听状态，调节音量取消震动和来电声音
            if (!callOut) {
                stopCurrentCall();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops the current call sound; the vibration is cancelled only for incoming calls, which are
     * the only ones that vibrate.
     */
    private void stopCurrentCall() {
        callApi.stopCurrent();
        if (!callOut) {
            Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            if (v != null) {
                v.cancel();// 停止震动
            }
        }
    }

    /**
     * Shared exit for every way a call ends: it notifies the window manager, stops vibration and
     * schedules the quit 10 ms later.
     */
    private void endCall() {
        WindowViewManager.getInstance().onDirectCallEnd();

        // 来电才需要震动 / 取消震动
        if (!callOut) {
            Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            if (v != null) {
                v.cancel();// 停止震动
            }
        }

        delayQuit(10);
    }

    /**
     * quitHandled makes the page navigation run at most once even if several end paths fire, but
     * finish runs on every posted quit.
     */
    private void delayQuit(int ms) {

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("DirectCallActivity", "delayQuit...");

                callApi.stopCallMusic();

                if (!quitHandled) {
                    quitHandled = true;
                    // Returns to the foreground activity when it is not another call screen;
                    // otherwise it brings MainActivity to the front.
                    if (CallState.returnToPreviousPage) {
                        // 打开上一个界面
                        Activity activity = BLHJApplication.app.getForegroundActivity();

                        if (activity != null && !(activity instanceof CallActivity)) {
                            Intent intent = new Intent();
                            intent.setClass(DirectCallActivity.this, activity.getClass());
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                        }
                        else {
                            Intent intent = new Intent();
                            intent.setClass(DirectCallActivity.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                        }
                    }
                    if (talkStarted) {
                        getPageController(TalkPageController.class).out();
                    }
                }

                finish();
            }
        }, ms);

        // The ring runnable is removed right away at scheduling time, not when the delayed quit
        // runs.
        handler.removeCallbacks(ringRunnable);
    }

    /**
     * For a friend, the remark name is used unless it is blank, in which case the nickname is
     * used; only the first chat tag is passed on, and null is passed when there are none.
     */
    private void showUserDetail(UserDetail detail) {
        if (detail != null) {
            String relation = detail.relation.getRelation();
            String smallUrl = detail.user.getSmallUrl();
            int age = detail.user.getAge();
            String name = null;

            if ("FRIEND".equals(relation)) {
                name = detail.relation.getRemarkName();
                if (name == null || "".equals(name.trim())) {
                    name = detail.user.getNickname();
                }
            }
            else {
                name = detail.user.getNickname();
            }
            if (detail.chatTags != null && detail.chatTags.size() > 0) {
                LogUtil.i("DirectCallActivity", "onUserDetail == > sex" + detail.user.getSex() + "age ==> " + age + "name ==> " + name + "TagName ==> "
                        + detail.chatTags.get(0).getTagName());
                showUserInfo(smallUrl, name, age, detail.user.getNumOfFlower(), detail.user.getSex(), detail.chatTags.get(0), detail.user.getCity());
            } else {
                LogUtil.i("DirectCallActivity", "onUserDetail == > sex" + detail.user.getSex() + "age ==> " + age + "name ==> " + name + "TagName ==> " );
                showUserInfo(smallUrl, name, age, detail.user.getNumOfFlower(), detail.user.getSex(), null, detail.user.getCity());
            }
        }
    }

    /**
     * While the talk page is visible only that page is updated. Otherwise the wait page gets the
     * recommend reason, or a greeting built from the chat tag, and both pages receive the basic
     * info.
     */
    private void showUserInfo(String smallUrl, String name, int age, int numberOfFlower, int sex, ChatTag chatTag, String city) {
        LogUtil.i("DirectCallActivity", "：：" + smallUrl + "/" + name + "/" + age + "/" + numberOfFlower);

        LogUtil.i("DirectCallActivity", "onUserInfo ==> 2222222222222" + callOut);

        if (getPageController(TalkPageController.class).getVisibility() == View.VISIBLE) {
            LogUtil.i("DirectCallActivity", "onUserInfo ==> 33333333333333" + callOut);
            getPageController(TalkPageController.class).setUserInfo(smallUrl, name, age, numberOfFlower);
        }
        else {
            LogUtil.i("DirectCallActivity", "onUserInfo ==> 555555555555555" + callOut);
            if (getUserDetail() != null && getUserDetail().recommendReason != null) {
                callType = 101;
                getPageController(WaitPageController.class).setCallSourceType(101, getUserDetail().recommendReason);
            } else if (chatTag != null){
                getPageController(WaitPageController.class).sethelloContet(callOut, sex, chatTag, getHelloContent(chatTag, getUserDetail()));
            }
            if ( chatTag != null) {
                LogUtil.i("DirectCallActivity", "onUserInfo ==> tagName ==> " + chatTag.getTagName() + "sex ==>" + sex + "callOut ==> " + callOut);
            } else {
                LogUtil.i("DirectCallActivity", "onUserInfo ==> tagName ==> " + "sex ==>" + sex + "callOut ==> " + callOut);
            }
            getPageController(WaitPageController.class).setUserInfo(smallUrl, name, age, sex, city, UserInfoUtil.isUserFromOffical(targetUserId));
            getPageController(TalkPageController.class).setUserInfo(smallUrl, name, age, numberOfFlower);
            if (null != dynamics && dynamics.size() > 0) {
                getPageController(TalkPageController.class).setCallTalkDynamicCycle(dynamics.get(0));
            }
        }
    }

    /**
     * Shows cached data at once, then refreshes from the server; the network callback can override
     * the wait page, change the old-version state, or end an outgoing call.
     */
    private void loadUserInfo(final int userId) {

        // 优先使用缓存
        FriendManager friendManager = FriendManager.getInstance();
        User user = UserManager.getInstance().getUser(userId);

        String nickname = null;
        String smallUrl = null;
        int numberOfFlower = 0;
        int sex = 0;
        String city = null;

        if (user != null) {
            nickname = user.getNickname();
            smallUrl = user.getSmallUrl();
            numberOfFlower = user.getNumOfFlower();
            sex = user.getSex();
            city = user.getCity();
        }

        FriendRelation friendRelation = friendManager.getFriendInfo(userId);
        // A friend relation of 1 with a non-blank remark replaces the cached nickname.
        if (friendRelation != null && friendRelation.getRelation() == 1) {
            String remark = friendRelation.getRemarkName();
            if (remark != null && !"".equals(remark.trim())) {
                nickname = remark;
            }
        }

        LogUtil.i("DirectCallActivity", "本地user ");

        // The cached profile is shown only when both avatar and nickname are present, with age 0
        // and no chat tag.
        if (!StringUtil.isEmpty(smallUrl) && !StringUtil.isEmpty(nickname)) {
            UserDetail userDetail = getUserDetail();
            if(userDetail != null && userDetail.chatTags != null && userDetail.chatTags.size() > 0
                    && userDetail.chatTags.get(0).getTagName() != null) {
                showUserInfo(smallUrl, nickname, 0, numberOfFlower, sex, null, city);
            } else {
                showUserInfo(smallUrl, nickname, 0, numberOfFlower, sex, null, city);
            }
        }

        // 新接口请求
        LogUtil.i("DirectCallActivity", "更新user信息 ");
        UserDetailAction action = new UserDetailAction();
        action.setFriendUserId(userId);
        action.setCallBack(new JsonResponseCallback() {

            @Override
            public boolean onSuccess(JSONObject response) {
                // The profile is saved on a background thread while the UI, detail and sex fields
                // are updated here on the callback.
                final UserDetail detail = UserDetailParser.getUserDetail(response);
                dynamics = (ArrayList<Dynamic>) detail.applyCallLatestDynamicList;
                LogUtil.i("DirectCallActivity", "保存用户信息 " + response.toString());
                final long startTime = System.currentTimeMillis();
                TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        UserManager mgr = UserManager.getInstance();
                        mgr.saveUserWithTagDetail(detail.user, detail.set, detail.dynamicList, detail.relation, detail.totalDynamicNum,
                                detail.superPowerTags);
                        LogUtil.i("DirectCallActivity", "保存用户信息 " + (System.currentTimeMillis() - startTime));
                    }
                });

                targetSex = detail.user.getSex();
                setUserDetail(detail);

                showUserDetail(detail);

                if (callOut) {// 主动拨打
                    // Version handling is skipped when the call is no longer outgoing or the
                    // response is for another target, which also skips storing avatar and name.
                    if (!CallState.isCallout() || detail.user.getUserId() != CallState.currentCallTargetUserId()) {
                        return true;
                    }
                    String version = detail.user.getVersion();
                    boolean isOld = isOldVersion(version);
                    setOldVersionState(isOld);
                }
                // 获取对方头像
                CallState.setTargetAvatar(detail.user.getSmallUrl());

                // 获取对方名称
                CallState.setTargetName(detail.user.getNickname());
                return true;
            }

            @Override
            public boolean onFail(JSONObject err) {
                LogUtil.i("DirectCallActivity", "获取用户信息失败");
                // A failed lookup ends an outgoing call with a toast; an incoming call keeps
                // ringing with whatever cached info was shown.
                if (callOut) {
                    ToastUtil.showToast("网络状况不佳，请稍后再试");
                    endCall();
                }
                return true;
            }
        });
        action.excute();
    }

    /**
     * Old means major version below 3: "2.9.1" gives true and "3.0" gives false, while null or a
     * non-numeric major throws and is caught, giving false.
     */
    private boolean isOldVersion(String version) {
        boolean rs = false;
        LogUtil.i("DirectCallActivity", "ifoldVersion version:" + version);
        try {
            String[] tmp = version.split("\\.");
            if (tmp.length > 0 && Integer.parseInt(tmp[0]) < 3) {
                rs = true;
            }
        } catch (Exception e) {

        }
        LogUtil.i("DirectCallActivity", "ifoldVersion rs:" + rs);
        return rs;
    }

    /**
     * Written on the background thread in onCallOver.
     */
    long callEndTime;
    long callDuration;

    @Override
    protected void onCallOver(final int targetUserId, final long beginTime, final String callTime, final String recordNo) {

        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                callEndTime = System.currentTimeMillis();
                callDuration = callEndTime - beginTime;
                LogUtil.i("DirectCallActivity", "onCallOver ... targetUserId:" + targetUserId + " ,beginTime:" + beginTime + " ,callTime:" + callTime);
                CallRecordManager callManager = CallRecordManager.getInstance();

                if (recordNo != null && !recordNo.equals("")) {
                    callManager.saveCallingRecord(targetUserId, callDuration, callEndTime, recordNo);
                }

                if (callOut) {
                    callManager.saveCalloutWithAnswer(targetUserId, beginTime, callTime, null);
                } else {
                    callManager.saveCallinWithAnswer(targetUserId, beginTime, callTime, null);
                }

            }
        });

        if (oldVersion) {
            reportOldVersionCallEnd(beginTime, System.currentTimeMillis());
        }

        final long timeSpentForLabel = System.currentTimeMillis() - beginTime;
        // The label prompt is armed only when my sex is 0, the target's is 1 and the call lasted
        // at least minCallTimeForLabel; if this screen is not in the foreground, a QueryLabelEvent
        // is also posted.
        if (UserInfoUtil.getMySex() == 0 && targetSex == 1) {
            if (timeSpentForLabel >= minCallTimeForLabel) {
                LabelDialogHelper.setIsNeedQueryLabelDialog(true);
                LabelDialogHelper.setQueryLabelDialogUserId(targetUserId);
                LabelDialogHelper.setCallTimeForLabel(timeSpentForLabel);
                if (!isForeground()) {
                    LabelDialogHelper.setQueryLabelActivityForCurrent(this);
                    EventBus2.post(new QueryLabelEvent());
                }
            }
        }

    }


    /**
     * Caller and callee are ordered by direction, and the type is 1 for a friend and 3 otherwise.
     */
    private void submitOldVersionCall() {
        LogUtil.i("DirectCallActivity", "老版本提交通话开始");
        OldVersionCallAction action = new OldVersionCallAction();
        if (callOut) {
            action.setFromUserId(UserInfoUtil.getMyUserIdInt());
            action.setToUserId(CallState.currentCallTargetUserId());
        } else {
            action.setFromUserId(CallState.currentCallTargetUserId());
            action.setToUserId(UserInfoUtil.getMyUserIdInt());
        }
        if (FriendManager.getInstance().isMyFriend(CallState.currentCallTargetUserId())) {
            action.setType(1);
        } else {
            action.setType(3);
        }
        action.excute();
    }

    private void reportOldVersionCallEnd(long beginTime, long endTime) {
        LogUtil.i("DirectCallActivity", "老版本提交通话结束");
        TalkDurationAction action = new TalkDurationAction();
        // Length is the difference of the two timestamps passed in.
        action.setTimeLength(endTime - beginTime);
        action.excute();
    }

    @Override
    public void onPhoneIdleChanged() {
        LogUtil.i("DirectCallActivity", "onPhoneIdleChanged...");
        if (getPageController(WaitPageController.class).getVisibility() == View.VISIBLE) {
            // 接、打前的等待页面
            if (callOut) {
                onClickCancel();
            }
            else {
                onClickRefuse();
            }
        }
        else {
            // 通话界面
            onClickHangup();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.i("DirectCallActivity", "---life-----------------onNewIntent");
    }

    @Override
    protected void updateSpeaker(boolean select) {
        LogUtil.i("DirectCallActivity", "updateSpeaker, select:" + select + ", status:" + CallStatus.getStatus());
        // The speaker button is only updated while the status is one of the two talking values.
        if (CallStatus.getStatus() == 20300 || CallStatus.getStatus() == 30300) {
            getPageController(TalkPageController.class).setSpeakerSelect(select);
        }
    }

    @Override
    public void showRandomMatchTab(boolean bShow) {
        if (bShow) {
            commonTitle.setVisibility(View.VISIBLE);
        } else {
            commonTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Separate object registered on EventBus2 in onCreate; every handler runs on the main thread
     * and reads the activity's fields directly.
     */
    public class EventSubscriber {

        @Subscribe(threadMode = ThreadMode.MAIN)
        // 通话匹配结果事件
        public void onHandleEvent(CallResultEvent event) {
            LogUtil.i("DirectCallActivity", event.toString());
            if (callOut) {
                if (event.applyId == applyTime) {
                    if (event.result == 1) {
                        endCall();
                    }
                    else if (event.result == 0) {
                        turnTalkPage();
                    }
                    else if (event.result == 2) {
                        LogUtil.i("DirectCallActivity", "onDCallBusy");
                        callApi.playOnCall(0);

                        ToastUtil.showToast("对方正在通话");
                        targetBusy = true;
                        endCall();
                    }
                }

            }
            else {
                if (event.applyId == applyId) {
                    if (event.result == 1) {
                        endCall();
                    }
                    else if (event.result == 0) {
                        turnTalkPage();
                    }
                }
            }

        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        // 匹配/语音请求结果事件
        public void onHandleEvent(TalkingActionEvent event) {
            LogUtil.i("DirectCallActivity", "TalkingActionEvent: event.operation=" + event.toString());
            if (event.operation == 1) { // 语音挂断
                // Leaves the room and channel push first; the tone plays only for a connected call
                // not already hung up locally, and the call always ends.
                if (CallState.inChannel) {
                    EventBus2.post(new ChannelStateEvent(false));
                }

                YYLiveSdk.getVoiceInstance().leaveRoom();
                TalkingRequestSender.getInstance().unSubscribeChannelPush();
                if (CallStatus.getStatus() != 10500) {

                    LogUtil.i("DirectCallActivity", "onCallHangup");
                    if (talkConnected) {
                        LogUtil.i("DirectCallActivity", "playHungUp---");
                        hangupDelayMs = 6000;
                        callApi.playHangup(isSpeakerOpen());
                    }
                    talkConnected = false;
                }
                endCall();
            }
            else if (event.operation == 0) { // 语音通道建立完成
                // Joins the voice room, and the callback sets joinRoomState and opens the
                // microphone; channel push is subscribed and the talk page gets the channel.
                channelId = event.channelId;
                YYLiveSdk.getVoiceInstance().joinRoom(UserInfoUtil.getMyUserIdInt(), event.channelId, 2, 0, new IJoinRoomCallback() {
                    @Override
                    public void onResult(int resultCode) {
                        LogUtil.i("DirectCallActivity", "YYLiveSdk.getVoiceInstance().joinRoom success ");
                        CallState.joinRoomState = 1;
                        YYLiveSdk.getAudioSDKInstance().openMic(null);
                    }
                });
                TalkingRequestSender.getInstance().subscribeChannelPush(event.channelId);
                getPageController(TalkPageController.class).setTalkingResult(event.channelId);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(AvailableFlowersEvent event) {
            LogUtil.i("DirectCallActivity", "AvailableFlowersEvent: event.counts=" + event.counts);
            BasePage talkPage = getCurrentPage();
            // Flower and game results are forwarded only when the current page is a talk page that
            // has not gone out.
            if (talkPage != null && !talkPage.isOut() && talkPage instanceof TalkPageController) {
                ((TalkPageController) getCurrentPage()).setAvailableFlowers(event.counts);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(FlowerResponseEvent event) {
            LogUtil.i("DirectCallActivity", "SendFlowerResponeEvent: event.count=" + event.count);
            BasePage talkPage = getCurrentPage();
            if (talkPage != null && !talkPage.isOut() && talkPage instanceof TalkPageController) {
                ((TalkPageController) getCurrentPage()).setSendFlowersResult(event.count);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(FlowerBroadcastEvent event) {
            LogUtil.i("DirectCallActivity", "SendFloweBCEvent: event.fromUserid=" + event.fromUserId + ", event.count=" + event.count);
            BasePage talkPage = getCurrentPage();
            if (talkPage != null && !talkPage.isOut() && talkPage instanceof TalkPageController) {
                ((TalkPageController) getCurrentPage()).setReceivedFlowers(event.count, event.fromUserId);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(GameDataEvent event) {
            LogUtil.i("DirectCallActivity", "CCEvent: event.result=" + event.result);
            BasePage talkPage = getCurrentPage();
            if (talkPage != null && !talkPage.isOut() && talkPage instanceof TalkPageController) {
                ((TalkPageController) getCurrentPage()).setGameData(event.result);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(SignalReconnEvent event) {
            // After the signal link reconnects, channel push is resubscribed to the saved channel,
            // which is 0 if none was set.
            if (event.getNetState() == SignalReconnEvent.NET_STATE_CONNECTED) {
                LogUtil.d("DirectCallActivity", "OnSignalReconnEvent: event.getNetState()=" + event.getNetState());
                TalkingRequestSender.getInstance().subscribeChannelPush(channelId);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(CallHangupEvent event) {
            LogUtil.i("DirectCallActivity", event.toString());
            // Treated like a local hang-up, then the voice room is left.
            onClickHangup();
            YYLiveSdk.getVoiceInstance().leaveRoom();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(NetworkStatusEvent event) {
            LogUtil.i("DirectCallActivity", "MarsNetwokStatusEvent: event.status=" + event.status);
            // 网络状态异常时结束通话
            if (event.status != 4 && event.status != 3) {
                ToastUtil.showToast(getString(R.string.toast_net_discontent));
                endCall();
            }
        }

    }

    class ScreenOffReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When the screen turns off during an unanswered incoming call, ringing and vibration
            // stop but the call stays open.
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                LogUtil.i("DirectCallActivity", "收到屏幕暗了的广播");
                if (!callOut) {
                    if (getPageController(WaitPageController.class).getVisibility() == View.VISIBLE) {
                        stopCurrentCall();
                    }
                }
            }
        }
    }

    /**
     * Picks the wait page id from the call type, direction and friendship; e.g. type 101 outgoing
     * gives "181", and type 0 incoming from a friend gives "142".
     */
    public String getWaitPageId(){
        int type = getCalltype();
        LogUtil.i("DirectCallActivity", "getCurrentPageId " + type);

        if(type == 100){
            //随机拨打 接听
            return callOut ? "161" : "162";
        }else if(type == 101){
            //动态打招呼
            return callOut ? "181" : "182";
        }else{
            //主动选择打招呼
            if(FriendManager.getInstance().isMyFriend(CallState.currentCallTargetUserId())){
                return callOut  ? "141" : "142";
            }else{
                return callOut ? "121" : "122";
            }
        }
    }

    /**
     * Same choice for the talk page, without direction; e.g. type 0 with a non-friend gives "120".
     */
    public String getTalkPageId(){
        int type = getCalltype();
        LogUtil.i("DirectCallActivity", "getCurrentPageId " + type);
        if(type == 100){
            //随机拨打 接听
            return "160";
        }else if(type == 101){
            //动态打招呼
            return "180";
        }else{
            //主动选择打招呼
            return FriendManager.getInstance().isMyFriend(CallState.currentCallTargetUserId())
                    ? "140" : "120";
        }
    }
}
