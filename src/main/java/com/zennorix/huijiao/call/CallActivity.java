package com.zennorix.huijiao.call;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;

import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.ChatTag;
import com.zennorix.huijiao.bean.UserDetail;
import com.zennorix.huijiao.call.api.CallApi;
import com.zennorix.huijiao.hotline.roomenter.yylivesdk.YYLiveSdk;
import com.zennorix.huijiao.manager.FriendManager;
import com.zennorix.huijiao.support.selectpicture.AllFolderImagesActivity;
import com.zennorix.huijiao.support.widget.CallCommentTitle;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.utils.HeadSetDetection;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.yy.ourtimes.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the call screens; the call screen on show is kept so others can tell a call is going on.
 * <p>
 * A call screen shows one page at a time (the request page, a match, the wait for an answer, the
 * talk...): getPageController makes a page the first time it is asked for, from the view the screen
 * gives for it (createRequestPage, createTalkPage...), and a page shown becomes the current one,
 * with its background brought in by the screen's CallBgSwitcher. The screen also holds the call's
 * audio (the calling mode, the speaker, the lock of the screen while the phone is at the ear), the
 * detail of the other user, and the hooks the pages call when the user acts (accept, refuse,
 * cancel, hang up).
 */
public class CallActivity extends BaseActivity {

    /** A call this long (ms) may be rated with labels. */
    public static final long LABEL_MIN_CALL_TIME = 30 * 1000L;
    /** How long a random call waits (ms) before live rooms are offered. */
    public static final long POPUP_DELAY = 60 * 1000L;
    /** How long after a refusal (ms) the live rooms are offered again. */
    public static final long POPUP_RETRY_DELAY = 60 * 1000L;
    /** How long after a talk began (ms) the voice is checked. */
    public static final long CHECK_SOUND_DELAY = 10 * 1000L;
    private static final int REQUEST_TUYA_BACKGROUND = 2001;

    private static CallActivity callActInstance;

    public static CallActivity getCallActInstance() {
        return callActInstance;
    }

    public static void setInstance(CallActivity activity) {
        callActInstance = activity;
    }

    protected final Handler handler = new Handler(Looper.getMainLooper());
    /** The handler of the call's own tasks (the heartbeat). */
    protected final Handler callHandler = new Handler(Looper.getMainLooper());
    protected AudioManager audioManager;
    /** Set once the screen let go of its resources (releaseResources, release2). */
    protected boolean released;
    protected boolean isReleased;
    /** How long (ms) the hang-up tone may go on after the screen closed. */
    protected long hangupDelayMs = 1000;
    /** Set once the end of the call was handled, so it is handled once. */
    protected boolean quitHandled;
    /** The seconds a match waits for the users' choice. */
    protected int matchTimeout = 16;
    protected long minCallTimeForLabel = LABEL_MIN_CALL_TIME;
    protected ActivityHelper acHelper;
    /** The activities of the app, oldest first. */
    protected List<Activity> activityStack;

    private final Map<Class<? extends BasePage>, BasePage> pages = new LinkedHashMap<>();
    private BasePage currentPage;
    private UserDetail userDetail;
    private int myUserId;
    private int callReportType;
    private boolean speakerOpen;
    private SensorManager sensorManager;
    private boolean proximityWatched;
    private PhoneStateListener phoneStateListener;

    private final Runnable checkSoundTask = new Runnable() {
        @Override
        public void run() {
            if (!YYLiveSdk.getVoiceInstance().isInRoom() && !isFinishing()) {
                ToastUtil.showToast(getString(R.string.call_no_sound_tip));
            }
        }
    };

    private final SensorEventListener proximityListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // near the ear: the screen locks so the cheek touches nothing
            showLockView(event.values[0] < event.sensor.getMaximumRange());
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        acHelper = new ActivityHelper();
        activityStack = BLHJApplication.app.getActivities();
        watchPhone();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(checkSoundTask);
        stopWatchingProximity();
        if (phoneStateListener != null) {
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
                    .listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        if (acHelper != null) {
            acHelper.cancelCurrentDialog();
        }
        if (callActInstance == this) {
            setInstance(null);
        }
        // the hang-up tone may go on a little after the screen closed
        new Handler(Looper.getMainLooper()).postDelayed(CallApi::stopHangupTone, hangupDelayMs);
        super.onDestroy();
    }

    public Context getContext() {
        return this;
    }

    /************ pages **************/

    /**
     * The page of the given kind, made from the screen's view for it the first time it is asked for.
     */
    public <T extends BasePage> T getPageController(Class<T> type) {
        BasePage page = pages.get(type);
        if (page == null) {
            page = createPageController(type);
            pages.put(type, page);
        }
        return type.cast(page);
    }

    public boolean isPageControllExist(Class<? extends BasePage> type) {
        return pages.containsKey(type);
    }

    /** The page shown last; null before one is. */
    public BasePage getCurrentPage() {
        return currentPage;
    }

    private BasePage createPageController(Class<? extends BasePage> type) {
        if (type == RequestPageController.class) {
            return new RequestPageController(this, createRequestPage());
        } else if (type == MatchWaitingController.class) {
            return new MatchWaitingController(this, createMatchedFemalePage());
        } else if (type == MatchedMalePageController.class) {
            return new MatchedMalePageController(this, createMatchedMalePage());
        } else if (type == TalkPageController.class) {
            return new TalkPageController(this, createTalkPage());
        } else if (type == LiveRoomPageController.class) {
            return new LiveRoomPageController(this, createLiveRoomPage());
        } else if (type == WaitPageController.class) {
            return new WaitPageController(this, createWaitPage());
        }
        throw new IllegalArgumentException("no page " + type);
    }

    /** The view of a random call's request page. */
    protected View createRequestPage() {
        return null;
    }

    /** The view of a random call's match, waiting for the users' choice. */
    protected View createMatchedFemalePage() {
        return null;
    }

    /** The view of the women offered to a man in a random call. */
    protected View createMatchedMalePage() {
        return null;
    }

    /** The view of the talk. */
    protected View createTalkPage() {
        return null;
    }

    /** The view of the live rooms offered in a random call. */
    protected View createLiveRoomPage() {
        return null;
    }

    /** The view of a direct call waiting for an answer. */
    protected View createWaitPage() {
        return null;
    }

    /**
     * A page was shown: a page of the screen becomes the current one, hiding the one before, and its
     * background comes in.
     */
    void onPageShow(BasePage page) {
        if (!pages.containsValue(page)) {
            return;
        }
        if (currentPage != null && currentPage != page) {
            currentPage.hide();
        }
        boolean changed = currentPage != page;
        currentPage = page;
        CallBgSwitcher switcher = findViewById(R.id.call_bg_switcher);
        if (changed && switcher != null && page.getBackgroundResource() != 0) {
            switcher.getNextView().setImageResource(page.getBackgroundResource());
            switcher.showNext();
        }
    }

    /************ title **************/

    public CallCommentTitle getCommonTitle() {
        return null;
    }

    public void setCallTitleContent(String content) {
    }

    public void setCallTitleLeftFunction(int drawableId, String text, View.OnClickListener l) {
    }

    public void setCallTitleRightFunction(int drawableId, View.OnClickListener l) {
    }

    public View getCallTitleRightFunctionView() {
        return null;
    }

    public void showCallTitle(boolean showLeft, boolean showRight) {
    }

    public void showRandomMatchTab(boolean show) {
    }

    /************ the other user **************/

    public void setMyUserId(int userId) {
        myUserId = userId;
    }

    public int getMyUserId() {
        return myUserId;
    }

    public UserDetail getUserDetail() {
        return userDetail;
    }

    public void setUserDetail(UserDetail userDetail) {
        this.userDetail = userDetail;
    }

    /** The other user of the call. */
    public long getCurrentItemId() {
        return CallState.currentCallTargetUserId();
    }

    /**
     * Whether the other user is a friend: by the relation of their detail when it came and
     * useDetail is set, else by the friends kept on the device.
     */
    public boolean isTargeFriend(boolean useDetail) {
        if (useDetail && userDetail != null && userDetail.relation != null && userDetail.relation.getRelation() != null) {
            return "FRIEND".equals(userDetail.relation.getRelation());
        }
        return FriendManager.getInstance().isMyFriend(CallState.currentCallTargetUserId());
    }

    /**
     * The greeting shown for a chat label of the other user.
     */
    public String getHelloContent(ChatTag chatTag, UserDetail detail) {
        if (chatTag == null || StringUtil.isEmpty(chatTag.getTagName())) {
            return null;
        }
        String name = detail != null && detail.user != null && !StringUtil.isEmpty(detail.user.getNickname())
                ? detail.user.getNickname() : "TA";
        return getString(R.string.call_hello_content, name, chatTag.getTagName());
    }

    /** Where the call was started from, for the reports. */
    public void setCallReportType(int type) {
        callReportType = type;
    }

    public int getCallReportType() {
        return callReportType;
    }

    /************ audio **************/

    /**
     * Before a talk: the phone's normal mode, the earpiece, no lock of the screen.
     */
    public void setBeforeCallMode() {
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
        stopWatchingProximity();
        showLockView(false);
        setSpeakerOpen(false);
    }

    /**
     * In a talk: the phone's call mode, and the screen locks while the phone is at the ear.
     */
    public void setCallingMode() {
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
        setSpeakerOpen(speakerOpen);
        if (!proximityWatched && sensorManager != null) {
            Sensor proximity = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            if (proximity != null) {
                proximityWatched = sensorManager.registerListener(proximityListener, proximity,
                        SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    private void stopWatchingProximity() {
        if (proximityWatched) {
            sensorManager.unregisterListener(proximityListener);
            proximityWatched = false;
        }
    }

    public boolean isSpeakerOpen() {
        return speakerOpen;
    }

    /**
     * Plays the other user from the loudspeaker (true) or the earpiece; a headset, when in, plays
     * either way.
     */
    public void setSpeakerOpen(boolean open) {
        speakerOpen = open;
        YYLiveSdk.getAudioSDKInstance().setSpeakerOn(open);
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(open && !HeadSetDetection.isHeadsetOn());
        }
        updateSpeaker(open);
    }

    /** Shows the speaker's state on the screen. */
    protected void updateSpeaker(boolean select) {
        updateSpeakerState(select);
    }

    protected void updateSpeakerState(boolean openSpeaker) {
    }

    /**
     * Checks, a while after the talk began, that the voice got through; says so when not.
     */
    public void postCheckSound() {
        handler.removeCallbacks(checkSoundTask);
        handler.postDelayed(checkSoundTask, CHECK_SOUND_DELAY);
    }

    public void cancelCheckSound() {
        handler.removeCallbacks(checkSoundTask);
    }

    /**
     * Covers the screen (show) so that touches do nothing, or uncovers it.
     */
    public void showLockView(boolean show) {
    }

    /************ the user's actions and the call's end **************/

    /** The user took the call (or the match). */
    public void onClickAccept() {
        CallState.isCallerRole = true;
    }

    /** The user refused a call coming in. */
    public void onClickRefuse() {
    }

    /** The user cancelled a call going out. */
    public void onClickCancel() {
    }

    /** The user hung up. */
    public void onClickHangup() {
        cancelCheckSound();
    }

    /** The talk page closed. */
    public void onCallTalkPageClosed() {
    }

    /**
     * A page asks for another one: 1 the request page, 2 leaving the call.
     */
    public void onGotoPage(int turnType) {
    }

    /** How long (ms) after the talk began hanging up is offered. */
    public long getHangupDelayTime() {
        return 0;
    }

    /**
     * A talk with targetUserId ended: it began at beginTime and lasted callTime (as shown,
     * mm:ss); recordNo names the talk's record, when it has one.
     */
    protected void onCallOver(int targetUserId, long beginTime, String callTime, String recordNo) {
    }

    /** The user leaves the random call. */
    public void onRandomQuit() {
        cancelCheckSound();
    }

    /** A phone call came in or went out on the device. */
    public void onPhoneIdleChanged() {
    }

    private void watchPhone() {
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                if (state != TelephonyManager.CALL_STATE_IDLE) {
                    onPhoneIdleChanged();
                }
            }
        };
        try {
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
                    .listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (SecurityException e) {
            // no right to the phone's state: phone calls don't end the call
            LogUtil.i("CallActivity", "can't watch the phone: " + e.getMessage());
            phoneStateListener = null;
        }
    }

    /************ the doodle's background **************/

    /**
     * Lets the user pick a picture for the doodle's background.
     */
    public void showPictureSelectDialog() {
        AllFolderImagesActivity.skipToForResult(this, true, false, REQUEST_TUYA_BACKGROUND);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TUYA_BACKGROUND && resultCode == RESULT_OK && data != null
                && isPageControllExist(TalkPageController.class)) {
            getPageController(TalkPageController.class).getTuyaManager().setPath(data.getStringExtra("path"));
        }
    }

    /************ release **************/

    /**
     * Lets go of the screen's pages and the call's resources; once.
     */
    protected void releaseResources() {
        cancelCheckSound();
        stopWatchingProximity();
        released = true;
        isReleased = true;
    }

    protected void release2() {
        releaseResources();
    }

    /**
     * The dialogs a call screen shows over itself (offers of live rooms, of membership): one at a
     * time, and cancelled when the screen moves on.
     */
    public class ActivityHelper {
        private DialogToast currentDialog;

        public void showPopUpToOneRandomLive(DialogToast dialog) {
            cancelCurrentDialog();
            currentDialog = dialog;
            if (!dialog.isShowing() && !isFinishing()) {
                dialog.show();
            }
        }

        public void cancelCurrentDialog() {
            if (currentDialog != null && currentDialog.isShowing()) {
                currentDialog.dismiss();
            }
            currentDialog = null;
        }
    }
}
