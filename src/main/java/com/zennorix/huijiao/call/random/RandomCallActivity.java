/*
 * Runs the random voice-matching screen: it shows a request page, moves to a waiting, matched or
 * live-room page when the server pushes a match, and moves to a talk page once a call starts.
 * Server pushes arrive as events on the inner EventSubscriber on the main thread. Each handler
 * checks which page controller is current before acting, and shares state with the activity
 * through matchId, selectedUserId, channelId and pendingPageType. Nothing starts until
 * RECORD_AUDIO is granted; startCallFlow then opens the request page. turnRequestPage plays the
 * exit animation for the page recorded in pendingPageType, and commonHandleTurnRequestPage then
 * resets every page and, two seconds later, either cancels matching (the cancel reply restarts it)
 * or fetches recommended live rooms. quitRandomCall unregisters the subscriber, cancels matching
 * and finishes, and finish releases the page controllers.
 */
package com.zennorix.huijiao.call.random;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bilin.Push;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennelia.baseall.utils.PermissionListener;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.CallCategory;
import com.zennorix.huijiao.action.UserDetailAction;
import com.zennorix.huijiao.action.UserDetailParser;
import com.zennorix.huijiao.bean.CallLiveRoomList;
import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.bean.LabelListBean;
import com.zennorix.huijiao.bean.LabelSetBean;
import com.zennorix.huijiao.bean.LabelStatusBean;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.bean.UserDetail;
import com.zennorix.huijiao.call.BasePage;
import com.zennorix.huijiao.call.CallActivity;
import com.zennorix.huijiao.call.CallState;
import com.zennorix.huijiao.call.CallType;
import com.zennorix.huijiao.call.LiveRoomPageController;
import com.zennorix.huijiao.call.MatchWaitingController;
import com.zennorix.huijiao.call.MatchedMalePageController;
import com.zennorix.huijiao.call.RequestPageController;
import com.zennorix.huijiao.call.TalkPageController;
import com.zennorix.huijiao.call.api.CallApi;
import com.zennorix.huijiao.call.api.RandomLiveApi;
import com.zennorix.huijiao.call.api.TimerController;
import com.zennorix.huijiao.call.random.event.AvailableFlowersEvent;
import com.zennorix.huijiao.call.random.event.CallHangupEvent;
import com.zennorix.huijiao.call.random.event.CancelMatchRandomRespEvent;
import com.zennorix.huijiao.call.random.event.ChannelStateEvent;
import com.zennorix.huijiao.call.random.event.ComfortWordEvent;
import com.zennorix.huijiao.call.random.event.FlowerBroadcastEvent;
import com.zennorix.huijiao.call.random.event.FlowerResponseEvent;
import com.zennorix.huijiao.call.random.event.GameDataEvent;
import com.zennorix.huijiao.call.random.event.MatchRandomCallRespEvent;
import com.zennorix.huijiao.call.random.event.MatchUserInfoEvent;
import com.zennorix.huijiao.call.random.event.MatchingResultEvent;
import com.zennorix.huijiao.call.random.event.NetworkStatusEvent;
import com.zennorix.huijiao.call.random.event.TalkingActionEvent;
import com.zennorix.huijiao.call.random.listener.ReceiveFlowerInterface;
import com.zennorix.huijiao.call.random.listener.SendFlowerInterface;
import com.zennorix.huijiao.call.random.params.RandomCallParams;
import com.zennorix.huijiao.call.status.CallStatus;
import com.zennorix.huijiao.chat.ChatReporter;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBus2;
import com.zennorix.huijiao.hotline.room.refactor.AudioRoomActivity;
import com.zennorix.huijiao.hotline.roomenter.RoomIds;
import com.zennorix.huijiao.hotline.roomenter.yylivesdk.AudioEffectHolder;
import com.zennorix.huijiao.hotline.roomenter.yylivesdk.IJoinRoomCallback;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.label.LabelModule;
import com.zennorix.huijiao.label.QueryLabelEvent;
import com.zennorix.huijiao.manager.CallRecordManager;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.mars.request.TalkingRequestSender;
import com.zennorix.huijiao.member.MemberOpenedActivity;
import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.zennorix.huijiao.support.selectpicture.AllFolderImagesActivity;
import com.zennorix.huijiao.support.selectpicture.CutImageActivity;
import com.zennorix.huijiao.support.selectpicture.SingleFolderImagesActivity;
import com.zennorix.huijiao.support.widget.CallCommentTitle;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.ui.maintabs.MainActivity;
import com.zennorix.huijiao.utils.AnimController;
import com.zennorix.huijiao.utils.CityUtil;
import com.zennorix.huijiao.utils.ConfigPrefs;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.ErrorHandler;
import com.zennorix.huijiao.utils.JsonUtil;
import com.zennorix.huijiao.utils.LabelDialogHelper;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.MatchAnimHelper;
import com.zennorix.huijiao.utils.NewHiidoSDKUtil;
import com.zennorix.huijiao.utils.PermissionUtils;
import com.zennorix.huijiao.utils.PopupPosUtil;
import com.zennorix.huijiao.utils.RandomCircleView;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.zennorix.huijiao.utils.config.LiveSrcStat;
import com.zennorix.huijiao.utils.judge.JudgeReporter;
import com.zennorix.huijiao.utils.judge.ParamsBuilder;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.zennorix.network.signal.SignalReconnEvent;
import com.zennorix.network.volley.Request;
import com.zennorix.network.volley.toolbox.BiLinNetWork;
import com.zennorix.network.volley.toolbox.StringResponseCallback;
import com.yy.ourtimes.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements TimerListener so the countdown ticks of callTimer reach onProgress, which updates the
 * waiting and live-room pages and abandons the match when the count reaches zero.
 */
public class RandomCallActivity extends CallActivity implements TimerController.TimerListener {
    private static final String TAG = "RandomCallActivity";
    /**
     * In the platform vibrator pattern the first value is a delay and later values alternate on
     * and off times in milliseconds: wait 50 ms, vibrate 100 ms, then two zero-length steps.
     * turnTalkPage passes repeat index -1, so the pattern plays once.
     */
    private static final long[] VIBRATE_PATTERN = new long[]{50, 100, 0, 0};
    public static int DEFAULT_REQUEST_CODE = 1001;
    public static int requestCode = RandomCallActivity.DEFAULT_REQUEST_CODE;

    /**
     * Registered with EventBus2 in onCreate and unregistered in quitRandomCall and onDestroy;
     * every server push this screen reacts to goes through this object.
     */
    private EventSubscriber eventSubscriber;
    /**
     * Starts as "0" so that the first MatchUserInfoEvent counts as a new match. It is replaced by
     * each new matchId in turnToMatchingPage, and reset to "0" when the filter changes on the
     * request page. It is also passed to cancelMatching and selectMatchingResult.
     */
    private String matchId = "0";
    /**
     * Set only by the filter menu. It becomes 1 when the picked entry lines up with targetSex (the
     * male entry with targetSex 0, the female entry with targetSex 1) and 0 otherwise. It is sent
     * with every startMatching and cancelMatching, and startTalkingFlow maps 0 to operation 2 and
     * anything else to operation 3.
     */
    private int matchType = 0;
    /**
     * Raised by the filter menu and cleared by the cancel-reply handler once it has restarted
     * matching with the new matchType. While it stays true, every cancel reply on the request page
     * restarts matching.
     */
    private boolean filterChanged;
    /**
     * Counts only pushes whose matchId differs from the current one. The VIP popup in
     * commonHandleTurnRequestPage needs at least 3 of them.
     */
    private int matchSuccessCount = 0;

    private BroadcastReceiver backgroundReceiver;

    /**
     * Every handler runs on the main thread. Most of them act only when getCurrentPage is
     * non-null, not out and of the expected controller type, because a push can arrive after the
     * screen has already moved to another page.
     */
    public class EventSubscriber {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(MatchUserInfoEvent event) {//匹配到用户后的事件
            LogUtil.i(TAG, "MatchUserInfoEvent: size=" + event.users.size());
            BasePage basePage = getCurrentPage();
            LogUtil.i(TAG, "MatchUserInfoEvent: current matchid=" + matchId + ", new matchid=" + event.matchId
                    + ", equals=" + matchId.equals(event.matchId));
            if (matchId.equals(event.matchId)) {//匹配id相同时只更新匹配等待页的数据
                if (basePage instanceof MatchWaitingController) {
                    ((MatchWaitingController) basePage).setMatchingData(event.matchId, event.users);
                    // The same match can come back with updated online flags; if every other user
                    // is offline, the match is abandoned at once instead of waiting for the
                    // countdown.
                    checkAllOffline(event.users);
                }
            } else {//走匹配成功的流程
                // Counted before the page check, so a new match that arrives while another page is
                // showing still raises the VIP-popup counter.
                matchSuccessCount++;
                LogUtil.i(TAG, "matchCountSuccess:" + matchSuccessCount);

                // A new match is shown only from the request page. If the waiting, matched or talk
                // page is current, the push is dropped apart from the counter above.
                if (getCurrentPage() instanceof RequestPageController) {
                    turnToMatchingPage(event);
                }
            }
        }

        /**
         * 随机匹配请求返回
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(MatchRandomCallRespEvent event) {
            BasePage basePage = getCurrentPage();
            // Only the request page shows the online totals, so a late reply after the page
            // changed is ignored.
            if (basePage != null && !basePage.isOut() && basePage instanceof RequestPageController) {
                LogUtil.i(TAG, "MatchRandomCallRespEvent: onlineUserCount=" + event.onlineUserCount +
                        ", maleCount=" + event.maleCount + ", femaleCount=" + event.femaleCount);
                ((RequestPageController) basePage).setMatchRandomCallResp(event.onlineUserCount,
                        event.maleCount, event.femaleCount);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(CancelMatchRandomRespEvent event) {
            LogUtil.i(TAG, "CancleMatchRandomRespEvent: " + event.resultCode);
            // Any non-zero resultCode is ignored, which leaves the 5 s timeoutRunnable, if posted,
            // to end the call.
            if (event.resultCode == 0) {
                BasePage basePage = getCurrentPage();
                if (basePage == null || basePage.isOut())
                    return;
                if (basePage instanceof RequestPageController) {
                    if (!isFinishing() && !isDestroyed()) {
                        // A filter change takes priority: matching restarts with the new
                        // matchType, and the pending timeout is removed so it cannot quit a
                        // running search.
                        if (filterChanged) {
                            TalkingRequestSender.getInstance().startMatching(targetSex, matchType, cityPinYin, null);
                            TaskExecutor.removeRunnableFromMainThread(timeoutRunnable);
                            filterChanged = false;
                        } else if (!matchRetried) {
                            matchRetried = true;
                            TalkingRequestSender.getInstance().startMatching(targetSex, matchType, cityPinYin, null);
                            TaskExecutor.removeRunnableFromMainThread(timeoutRunnable);
                        }
                    }
                } else if (basePage instanceof TalkPageController) {
                    // leaveRoomAndReset ends with a cancel request, so the reply arriving while
                    // the talk page is current is what returns the screen to the request page.
                    turnRequestPage();
                }
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(ComfortWordEvent event) {
            LogUtil.i(TAG, "ComfortWordEvent: " + event.comfortWord);
            getPageController(MatchedMalePageController.class).setComfortWord(event.comfortWord);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(MatchingResultEvent event) {
            // A failed result is acted on only while the matched male page is current; initRequest
            // sends a cancel whose reply restarts matching from the request page.
            LogUtil.i(TAG, "MatchingResultEvent: " + event.success);
            if (event.success) {
                startTalkingFlow();
            } else {
                if (getCurrentPage() instanceof MatchedMalePageController) {
                    initRequest();
                }
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(TalkingActionEvent event) {
            LogUtil.i(TAG, "TalkingActionEvent: event.operation=" + event.operation);
            // Operation 1 tears the voice channel down and operation 0 joins it. Other operation
            // values are logged and ignored.
            if (event.operation == 1) {
                // The teardown runs only when the pushed channel differs from the stored
                // channelId, and that id is then stored, so a second operation 1 with the same id
                // does nothing.
                if (channelId != event.channelId) {
                    channelId = event.channelId;
                    // The label flow applies only while the voice room is joined and the sex pair
                    // matches (own sex 0, selectedUserSex 1). All other pairs go to the plain
                    // teardown below.
                    if (AudioEffectHolder.getVoiceInstance().isInRoom() && UserInfoUtil.getMySex() == 0 && selectedUserSex == 1) {
                        // Stays 0 unless the talk page is current, so a teardown from any other
                        // page never reaches LABEL_MIN_CALL_TIME and shows no label dialog.
                        long thisTime = 0;
                        BasePage basePage = getCurrentPage();
                        if (basePage != null && !basePage.isOut() && basePage instanceof TalkPageController) {
                            TalkPageController talkPageController = (TalkPageController) getCurrentPage();
                            talkPageController.stopCallTimeView();
                            thisTime = talkPageController.getCallTime();
                        }
                        // The caller hands the label dialog to whatever handles QueryLabelEvent
                        // and then quits the screen at once. The callee instead queries label
                        // status itself, and it leaves the room only after that query or its popup
                        // ends.
                        if (CallState.isCallerRole) {
                            // The label dialog needs a call of at least LABEL_MIN_CALL_TIME, in
                            // the same unit as getCallTime. The helper is loaded with the user,
                            // the time and this activity before the event is posted.
                            if (thisTime >= CallActivity.LABEL_MIN_CALL_TIME) {
                                LabelDialogHelper.setIsNeedQueryLabelDialog(true);
                                LabelDialogHelper.setQueryLabelDialogUserId(selectedUserId);
                                LabelDialogHelper.setCallTimeForLabel(thisTime);
                                LabelDialogHelper.setQueryLabelActivityForCurrent(RandomCallActivity.this);
                                EventBus2.post(new QueryLabelEvent());
                            }
                            EventBus2.post(new ChannelStateEvent(false));
                            onRandomQuit();
                            leaveRoomAndReset();
                        } else {
                            EventBus2.post(new ChannelStateEvent(false));
                            if (thisTime >= CallActivity.LABEL_MIN_CALL_TIME) {
                                checkLabelStatus(thisTime);
                            } else {
                                leaveRoomAndReset();
                            }
                        }

                    } else {
                        // Without the label pair, only the caller quits the screen; both roles
                        // leave the voice room and send the cancel that resets matching.
                        if (CallState.isCallerRole) {
                            EventBus2.post(new ChannelStateEvent(false));
                            onRandomQuit();
                        }
                        leaveRoomAndReset();
                    }
                }
            } else if (event.operation == 0) {
                // Stored before joining so that a later SignalReconnEvent can re-subscribe to this
                // channel's pushes.
                channelId = event.channelId;

                // The callback does not read code. For any result it sets voiceJoinState to 1 and
                // opens the microphone.
                AudioEffectHolder.getVoiceInstance().joinRoom(UserInfoUtil.getMyUserIdInt(), event.channelId, 2, 0, new IJoinRoomCallback() {
                    @Override
                    public void onResult(int code) {
                        LogUtil.i(TAG, "YYLiveSdk.getVoiceInstance().joinRoom success ");
                        CallState.voiceJoinState = 1;
                        AudioEffectHolder.getAudioSDKInstance().openMic(null);
                    }
                });
                TalkingRequestSender.getInstance().subscribeChannelPush(event.channelId);
            }
        }

        /**
         * 拿到账户的鲜花余额
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(AvailableFlowersEvent event) {
            LogUtil.i(TAG, "AvailableFlowersEvent: event.counts=" + event.counts);
            BasePage basePage = getCurrentPage();
            // Only pages that implement SendFlowerInterface show the balance; the cast is applied
            // to getCurrentPage again, which is the page just checked.
            if (basePage != null && !basePage.isOut() && basePage instanceof SendFlowerInterface) {
                ((SendFlowerInterface) getCurrentPage()).setAvailableFlowers(event.counts);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(FlowerResponseEvent event) {
            LogUtil.i(TAG, "SendFlowerResponeEvent: event.count=" + event.count);
            BasePage basePage = getCurrentPage();
            if (basePage != null && !basePage.isOut() && basePage instanceof SendFlowerInterface) {
                ((SendFlowerInterface) getCurrentPage()).setSendFlowersResult(event.count);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(FlowerBroadcastEvent event) {
            LogUtil.i(TAG, "SendFloweBCEvent: event.fromUserid=" + event.fromUserId + ", event.count=" + event.count);
            BasePage basePage = getCurrentPage();
            // Received flowers are shown only by pages that implement ReceiveFlowerInterface; on
            // any other page the broadcast is dropped.
            if (basePage != null && !basePage.isOut() && basePage instanceof ReceiveFlowerInterface) {
                ((ReceiveFlowerInterface) getCurrentPage()).setReceivedFlowers(event.count, event.fromUserId);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(NetworkStatusEvent event) {
            LogUtil.i(TAG, "MarsNetwokStatusEvent: event.status=" + event.status);
            // Any status other than 3 or 4 ends the screen with a network toast. For example,
            // status 2 quits, status 3 is ignored, and status 4 falls through to the restart
            // below.
            if (event.status != 4 && event.status != 3) {
                ToastUtil.showToast(getString(R.string.toast_net_discontent));
                quitRandomCall();
            }

            // On status 4, matching restarts only if the request page is current; on other pages
            // nothing more happens.
            if (event.status == 4) {//在请求页时重新发起匹配
                BasePage basePage = getCurrentPage();
                if (basePage != null && !basePage.isOut() && basePage instanceof RequestPageController)
                    TalkingRequestSender.getInstance().startMatching(targetSex, matchType, cityPinYin, null);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(GameDataEvent event) {
            LogUtil.i(TAG, "CCEvent: event.result=" + event.result);
            BasePage basePage = getCurrentPage();
            if (basePage != null && !basePage.isOut() && basePage instanceof TalkPageController) {
                ((TalkPageController) getCurrentPage()).setGameData(event.result);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(SignalReconnEvent event) {
            // Only the reconnected state matters: the channel push subscription is renewed with
            // the stored channelId, which is 0 if no channel has been joined yet.
            if (event.getNetState() == SignalReconnEvent.STATE_RECONNECTED) {
                LogUtil.d(TAG, "OnSignalReconnEvent: event.getNetState()=" + event.getNetState());
                TalkingRequestSender.getInstance().subscribeChannelPush(channelId);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(CallHangupEvent event) {
            // Unlike the TalkingActionEvent teardown, the label dialog here is gated only by the
            // sex pair, not by caller role or room state.
            LogUtil.i(TAG, event.toString());
            //本方随机相遇场景：打标签
            if (UserInfoUtil.getMySex() == 0 && selectedUserSex == 1) {
                long thisTime = 0;
                BasePage basePage = getCurrentPage();
                if (basePage != null && !basePage.isOut() && basePage instanceof TalkPageController) {
                    TalkPageController talkPageController = (TalkPageController) getCurrentPage();
                    talkPageController.stopCallTimeView();
                    thisTime = talkPageController.getCallTime();
                }
                if (thisTime >= CallActivity.LABEL_MIN_CALL_TIME) {
                    LabelDialogHelper.setIsNeedQueryLabelDialog(true);
                    LabelDialogHelper.setQueryLabelDialogUserId(selectedUserId);
                    LabelDialogHelper.setCallTimeForLabel(thisTime);
                    LabelDialogHelper.setQueryLabelActivityForCurrent(RandomCallActivity.this);
                    EventBus2.post(new QueryLabelEvent());
                }
            }

            // onRandomQuit ends in quitRandomCall and finish, and the voice room is left
            // afterwards.
            onRandomQuit();

            AudioEffectHolder.getVoiceInstance().leaveRoom();
        }
    }

    /***
     * 退到后台时：onRandomCallMinimized->closeRandomPages->onRandomQuit
     */
    class BackgroundReceiver extends BroadcastReceiver {

        /**
         * Registered for two actions, but only BL_BACK2 has an effect; a BL_FORE2 broadcast is
         * received and ignored.
         */
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            if ("com.zennorix.action.BL_BACK2".equals(arg1.getAction())) {
                onRandomCallMinimized();
            }
        }
    }

    /**
     * Content view of the request page, stored when commonHandleTurnRequestPage first shows it.
     */
    private View pageView;

    /**
     * Catches the IllegalArgumentException that dismiss can throw, logs it, and always clears
     * filterPopup in finally, so the next showFilterMenu builds a fresh popup.
     */
    public void dimissMenu() {
        try {
            if (filterPopup != null && filterPopup.isShowing()) {
                filterPopup.dismiss();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            filterPopup = null;
        }
    }

    private int targetSex;
    private String cityPinYin;
    /**
     * Sends a talking heartbeat with the user's id and reposts itself every 3000 ms through
     * handler. startCallFlow makes the first post 3 s after the call flow starts, and only
     * onDestroy removes it.
     */
    Runnable heartBeatTask = new Runnable() {

        @Override
        public void run() {
            LogUtil.i(TAG, "--------startTalkingHeartBeat-------------");
            TalkingRequestSender.getInstance().startTalkingHeartBeat(UserInfoUtil.getMyUserIdInt());
            handler.postDelayed(this, 3000L);
        }
    };

    /**
     * Set from the match in turnToMatchingPage or through setSelectedUserId. It is used for the
     * talk request, the user-info fetch and the label dialog.
     */
    private int selectedUserId;
    /**
     * -1 until a two-user match supplies a sex through setSelectedUserSex. That setter stores the
     * value mapped 0→1 and 1→0, and the label checks compare it with 1.
     */
    private int selectedUserSex = -1;
    /**
     * Milliseconds at the moment the talk page first opened, and 0 while no talk is running.
     * onCallOver reports a duration only when this is non-zero.
     */
    private long callStartTime = 0;
    private long callDuration = 0;

    /**
     * Cleared each time a new match arrives, so the first cancel reply after it restarts matching
     * and later replies do not.
     */
    private boolean matchRetried = false;  // 标记是否已重新发起过匹配

    private int channelId;
    private LabelModule labelModule;

    private CallApi callSoundPlayer;
    private Vibrator vibrator;
    /**
     * True once the user accepts a call; getHangupDelayTime then returns the caller delay instead
     * of the callee delay. resetRcCaller clears it.
     */
    private boolean callAccepted;
    /**
     * Blocks nested calls to turnRequestPage. It is cleared only at the end of
     * commonHandleTurnRequestPage, which for animated exits runs after the animation, so calls
     * during the animation are dropped.
     */
    private boolean pageTurning = false;
    private int PAGE_TYPE_DEFAULT = 0;
    private int PAGE_TYPE_MALE = 1;
    private int PAGE_TYPE_FEMALE = 2;
    private int PAGE_TYPE_LIVEROOM = 3;
    /**
     * Records which page is showing so that turnRequestPage knows which exit animation to play.
     * Each branch there sets it back to PAGE_TYPE_DEFAULT before animating.
     */
    private int pendingPageType = PAGE_TYPE_DEFAULT;
    /**
     * Only the sex-0 branch of turnToMatchingPage reads it; the first such match switches pages
     * through a posted runnable, and the flag is cleared there.
     */
    private boolean firstMatchPending = true;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        // The subscriber and receiver are registered before the layout is set up, so pushes are
        // handled from the start. They are registered even when the logged-in user turns out to be
        // missing.
        super.onCreate(savedInstanceState);

        eventSubscriber = new EventSubscriber();
        EventBus2.register(eventSubscriber);
        registerBackgroundReceiver();

        RandomCallParams.getInstance().getCommonParams();
        setNoTitleBar();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.ak);

        titleView = findViewById(R.id.call_common_title);
        lockScreenView = findViewById(R.id.lock_screen);
        // The lock view consumes every touch, so while it is visible nothing beneath it can be
        // clicked.
        lockScreenView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // block all click
                return true;
            }
        });

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        callTimer = new TimerController();
        callTimer.setTimerListener(this);

        callSoundPlayer = CallApi.getInstance(this, CallType.RANDOM_CALL);

        // Config values are seconds converted to milliseconds. With the defaults, the caller delay
        // is 15 × 1000 = 15000 ms and the callee delay is 3 × 1000 = 3000 ms.
        callerHangupDelay = ContextUtil.getIntConfig("RC_CALLER_HANGUP_DELAY_TIME", 15) * 1000L;
        calleeHangupDelay = ContextUtil.getIntConfig("RC_CALLEE_HANGUP_DELAY_TIME", 3) * 1000L;

        /**
         * 进入随机匹配时将当前的CallCategory设置为RANDOM
         */
        ((BLHJApplication) getApplication()).setCallCategory(CallCategory.RANDOM);
        // Registers this activity as the current CallActivity instance in the base class.
        CallActivity.setInstance(this);

        setMyUserId(UserInfoUtil.getMyUserIdInt());
        // The male match-fail counter is cleared on every entry to this screen; turnTalkPage
        // clears it again when a talk begins.
        CallState.setMaleMatchFailTimes(0);
        User user = UserManager.getInstance().getCurrentLoginUser();
        // With no logged-in user the activity finishes before targetSex and cityPinYin are set and
        // before permission is requested, so no matching ever starts.
        if (user == null) {
            finish();
            return;
        }
        // Defaults are derived from the user's own sex. A user of sex 1 gets maleFilter false and
        // targetSex 0; any other value gets maleFilter true and targetSex 1.
        maleFilter = user.getSex() == 1 ? false : true;
        targetSex = (user.getSex() == 1 ? 0 : 1);
        // A location from RandomCallParams takes priority. Otherwise the city comes from the
        // province of the user's profile city, converted with ErrorHandler.getPinYin.
        if (RandomCallParams.getInstance().getLocation() != null) {
            cityPinYin = RandomCallParams.getInstance().getLocation();
        } else {
            cityPinYin = ErrorHandler.getPinYin(CityUtil.getProvinceName(user.getCity()));
        }

        labelModule = new LabelModule(this);

        // All of the call flow waits on RECORD_AUDIO; the request page and heartbeat start only
        // from startCallFlow.
        requestRecordPermission();
    }

    /**
     * Starts the heartbeat loop, shows the request page, whose delayed cancel and reply start the
     * first search, and reports entry. readIntentSource must run before the enter report because
     * the report sends sourceFrom.
     */
    private void startCallFlow() {
        handler.postDelayed(heartBeatTask, 3000L);
        turnRequestPage();
        reportEntryJudge();

        readIntentSource();
        NewHiidoSDKUtil.reportTimesEvent(NewHiidoSDKUtil.RANDOM_CALL_ENTER, new String[]{sourceFrom, UserInfoUtil.isVipUser() ? "1" : "2"});
    }

    /**
     * Starts the flow at once if the permission is already held. A denial or a never-ask answer
     * shows the dialog that closes the screen.
     */
    private void requestRecordPermission() {
        if (com.zennelia.baseall.utils.PermissionHelper.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            startCallFlow();
        } else {
            com.zennelia.baseall.utils.PermissionHelper.showPermission(this, Manifest.permission.RECORD_AUDIO, new PermissionListener() {
                @Override
                public void permissionGranted() {
                    startCallFlow();
                }

                @Override
                public void permissionDenied() {
                    showPermissionDeniedDialog();
                }

                @Override
                public void permissionNeverAsked() {
                    showPermissionDeniedDialog();
                }
            });
        }
    }

    /**
     * Skips the dialog when the activity is already going away. Both buttons finish the activity;
     * the settings button first opens the app settings.
     */
    private void showPermissionDeniedDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        final Context activity = getContext();
        String permissionName = PermissionUtils.getPermissionName(activity, Manifest.permission.RECORD_AUDIO);
        String content = getString(R.string.permission_content, permissionName);

        new DialogToast(activity,
                getString(R.string.permission_title),
                content,
                activity.getString(R.string.permission_dialog_setting),
                activity.getString(R.string.permission_dialog_cancel),
                null,
                () -> {
                    PermissionUtils.gotoSetting(activity);
                    finish();
                },
                v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Whenever the screen returns to the foreground, any playback running in the shared
        // AudioPlayer is stopped.
        if (com.zennorix.huijiao.player.AudioPlayer.getInstance().isPlaying()) {
            com.zennorix.huijiao.player.AudioPlayer.getInstance().stop();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The subscriber and heartbeat are removed after super.onDestroy, and resources are
        // released only if finish has not already done it.
        LogUtil.i(TAG, "--------destory-------------released:" + isReleased);
        super.onDestroy();

        EventBus2.unregister(eventSubscriber);
        handler.removeCallbacks(heartBeatTask);

        // A live-room popup posted with a delay would otherwise still fire after the activity is
        // gone.
        if (liveRoomPopupTask != null) {
            TaskExecutor.removeTask(liveRoomPopupTask);
        }

        if (!isReleased) {
            releaseResources();
        }

        //置0
        CallState.matchCounter = 0;
        CallState.retryCount = 0;
    }

    /************标题部分**************/
    private CallCommentTitle titleView;

    @Override
    public CallCommentTitle getCommonTitle() {
        return titleView;
    }

    @Override
    public void setCallTitleContent(String content) {
        if (titleView != null) {
            titleView.setTitle(content);
        }
    }

    @Override
    public void setCallTitleLeftFunction(int drawableId, String text,
                                         View.OnClickListener l) {
        if (titleView != null) {
            titleView.setLeftFunction(drawableId, text, l);
        }
    }

    @Override
    public void setCallTitleRightFunction(int drawableId, View.OnClickListener l) {
        if (titleView != null) {
            titleView.setRightFunction(drawableId, l);
        }
    }

    @Override
    public View getCallTitleRightFunctionView() {
        return titleView != null ? titleView.getRightFunctionView() : null;
    }

    @Override
    public void showCallTitle(boolean showLeft, boolean showRight) {
        if (titleView != null) {
            titleView.setLeftVisibility(showLeft ? View.VISIBLE : View.GONE);
            titleView.setRightVisibility(showRight ? View.VISIBLE : View.GONE);
        }
    }

    /************初始化页面控制对象部分**************/
    @Override
    protected View createRequestPage() {
        // Each create method inflates its ViewStub and returns the inflated root found by id.
        // After inflating, the stub is removed from the view tree, so a second call would find no
        // stub and fail on the cast.
        LogUtil.i(TAG, "onCreateNewRequestPage");
        ((ViewStub) findViewById(R.id.view_stub_page_request)).inflate();
        return findViewById(R.id.call_page_request);
    }

    @Override
    protected View createMatchedFemalePage() {
        LogUtil.i(TAG, "onCreateMatchedFemalePage");
        ((ViewStub) findViewById(R.id.view_stub_page_matched_female)).inflate();
        return findViewById(R.id.call_page_matched_female);
    }

    @Override
    protected View createMatchedMalePage() {
        LogUtil.i(TAG, "onCreateMatchedMalePage");
        ((ViewStub) findViewById(R.id.view_stub_page_matched_male)).inflate();
        return findViewById(R.id.call_page_matched_male);
    }

    @Override
    protected View createTalkPage() {
        LogUtil.i(TAG, "onCreateTalkPage");
        ((ViewStub) findViewById(R.id.view_stub_page_talk)).inflate();
        return findViewById(R.id.call_page_talk);
    }

    @Override
    protected View createLiveRoomPage() {
        LogUtil.i(TAG, "onCreateLiveRoomPage");
        ((ViewStub) findViewById(R.id.view_stub_page_liveroom)).inflate();
        return findViewById(R.id.call_page_liveroom);
    }

    @Override
    public void onRandomQuit() {
        super.onRandomQuit();

        if (CallState.needReturnToForeground) {
            handleFinish();
        }

        BasePage currentPage = getCurrentPage();
        if (currentPage != null && !currentPage.isOut()) {
            currentPage.out();
        }

        quitRandomCall();
    }

    /***
     * 处理从前台退出的逻辑:回到前台的其他页面，否则回到主页
     */
    private void handleFinish() {
        // Brings the foreground activity back if it is not a call screen; otherwise MainActivity.
        // FLAG_ACTIVITY_REORDER_TO_FRONT moves an existing instance to the top instead of stacking
        // a new one.
        Activity activity = BLHJApplication.app.getForegroundActivity();
        if (activity != null && !(activity instanceof CallActivity)) {
            Intent intent = new Intent();
            intent.setClass(this, activity.getClass());
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
    }

    /**
     * 遮罩view
     */
    private View lockScreenView;

    @Override
    public void showLockView(boolean show) {
        // The talk menu is dismissed only when the lock changes from hidden to shown; hiding it
        // always sets GONE.
        super.showLockView(show);
        if (show) {
            if (lockScreenView.getVisibility() != View.VISIBLE) {
                lockScreenView.setVisibility(View.VISIBLE);
                getPageController(TalkPageController.class).dimissMenu();
            }
        } else {
            lockScreenView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCallTalkPageClosed() {
        LogUtil.i(TAG, "onCallTalkPage closed");
        // Closing the talk page always clears the lock overlay, so a later page is not left
        // blocked.
        if (lockScreenView.getVisibility() == View.VISIBLE) {
            lockScreenView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickAccept() {
        // Accepting marks this side as the accepter for the hangup delay and moves straight to the
        // talk page.
        super.onClickAccept();

        LogUtil.i(TAG, "onClickAccept");
        callAccepted = true;
        turnTalkPage();
    }

    @Override
    public void onProgress(int progressType, int tag, int total, int progress) {
        // Only progressType 1, the countdown, is handled, and the shown value is progress minus
        // one. For example, progress 3 gives left 2: both pages show 2 and the countdown sound
        // plays. Progress 1 gives left 0: the match is declined and the request page returns.
        // Progress 0 gives -1: the tips are clamped to 0.
        if (progressType == 1) {//只需要watch倒计时情况
            LogUtil.i(TAG, "倒计时:" + progress);
            final int left = progress - 1;
            if (left >= 0) {
                getPageController(MatchWaitingController.class).setUpdateTimeTips(left);
                getPageController(LiveRoomPageController.class).setUpdateTimeTips(left);
                if (left == 0) {//倒计时结束
                    LogUtil.i(TAG, "倒计时结束, callModel = " + CallState.getRandomCallModel());
                    // A timeout is reported only when it happens on the live-room page; the report
                    // carries retryCount + 1 as the attempt number.
                    if (getPageController(LiveRoomPageController.class).getVisibility() == View.VISIBLE) {
                        NewHiidoSDKUtil.reportTimesEvent(NewHiidoSDKUtil.RANDOM_CALL_LIVE_TIMEOUT, new String[]{"3", (CallState.retryCount + 1) + ""});
                    }
                    // Sends result 0 for the current matchId before leaving, so the server learns
                    // that this match was not taken.
                    TalkingRequestSender.getInstance().selectMatchingResult(matchId, 0);
                    turnRequestPage();
                }
            } else {
                getPageController(MatchWaitingController.class).setUpdateTimeTips(0);
                getPageController(LiveRoomPageController.class).setUpdateTimeTips(0);
            }
            // Checked outside the left >= 0 block, but it can only hold when left equals 2. The
            // sound is skipped while the activity is finishing.
            if (left == 2 && !isFinishing()) {
                callSoundPlayer.playOnTimeDown();
            }
        }
    }

    @Override
    protected void updateSpeakerState(boolean openSpeaker) {
        LogUtil.i(TAG, "updateSpeaker, select:" + openSpeaker + ", status:" + CallStatus.getStatus());
        // The speaker button exists only on the talk page, which turnTalkPage marks with status
        // 40400; in any other state the change is ignored.
        if (CallStatus.getStatus() == 40400) {
            getPageController(TalkPageController.class).setSpeakerSelect(openSpeaker);
        }
    }

    @Override
    protected void onCallOver(final int userId, final long beginTime, final String callTime, final String roomId) {
        LogUtil.d(TAG, "onCallOver... targetUserId:" + userId + " ,beginTime:" +
                beginTime + " ,callTime:" + callTime + " ,everyCallBeginTime:" + callStartTime);
        // A duration is recorded only when a talk actually started. Milliseconds are divided down
        // to whole seconds, for example 65400 ms gives 65 s, and ChatReporter gets the call only
        // at or above its threshold.
        if (callStartTime != 0) {
            callDuration = System.currentTimeMillis() - callStartTime;
            UserInfoUtil.addOnceRandomCall();
            UserInfoUtil.addOnceRancomCallTime(callDuration);
            long durations = callDuration / 1000;
            LogUtil.e(TAG, "thisTime" + callDuration + ",distanceTime：" + durations + "S，levealTime:" + ChatReporter.reportThreshold);

            if (durations >= ChatReporter.reportThreshold) {
                LogUtil.e(TAG, "上报通话时长：" + durations + "S");
                ChatReporter.report("userId", UserInfoUtil.getMyUserId(), "interactUserIds",
                        userId, "type", 2, "durations", durations);
            }
            NewHiidoSDKUtil.reportTimesEvent(NewHiidoSDKUtil.RANDOM_CALL_DURATION, new String[]{durations + "", userId + ""});
        }
        // The call record is saved on a background task whether or not a talk started.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                CallRecordManager.getInstance().saveRandomCallRecord(userId, beginTime, callTime);
            }
        });
    }

    @Override
    public void onClickHangup() {
        super.onClickHangup();
        LogUtil.i(TAG, "onClickHangup");
        // stopCall decides between asking the server to end the talk and returning to the request
        // page locally.
        stopCall();
    }

    /***
     * 响应页面回调
     */
    @Override
    public void onGotoPage(int turnType) {
        // Pages ask for the request page with 1 and for leaving the screen with 2; any other value
        // does nothing.
        switch (turnType) {
            case 1:
                turnRequestPage();
                break;
            case 2:
                quitRandomCall();
                break;
            default:
                break;
        }
    }

    @Override
    public long getHangupDelayTime() {
        // callAccepted picks between the two configured delays: 15000 ms or 3000 ms with the
        // default config.
        return callAccepted ? callerHangupDelay : calleeHangupDelay;
    }

    private long callerHangupDelay;
    private long calleeHangupDelay;

    private void turnRequestPage() {
        if (pageTurning) {
            return;
        }
        pageTurning = true;

        // Male match mode holds only when the filter is off and targetSex is 0. It controls the
        // match counter, the live-room popup and the recommended-room fallback.
        if (!maleFilter && targetSex == 0) {
            CallState.maleMatchMode = true;
        } else {
            CallState.maleMatchMode = false;
        }

        LogUtil.i(TAG, "turnRequestPage: start");

        // Taken before any animation runs, so commonHandleTurnRequestPage sees whether the request
        // page was already showing when the turn began.
        final boolean alreadyRequest = (getPageController(RequestPageController.class).getVisibility() == View.VISIBLE);
        if (pendingPageType == PAGE_TYPE_MALE) {
            pendingPageType = PAGE_TYPE_DEFAULT;
            // In male match mode each return from the matched male page counts toward the
            // live-room threshold, except when the return comes from the talk page (status 40400).
            if (CallState.maleMatchMode && CallStatus.getStatus() != 40400) {
                CallState.matchCounter++;
            }

            View contentView = getPageController(MatchedMalePageController.class).getContentView();
            CardView maleCv = contentView.findViewById(R.id.cv_matched_male);
            LinearLayout maleLlLeft = contentView.findViewById(R.id.ll_left_male);
            LinearLayout maleLlRight = contentView.findViewById(R.id.ll_right_male);
            ObjectAnimator animCv = MatchAnimHelper.getMatchAnimationTwo(maleCv, this);
            ObjectAnimator animLational = MatchAnimHelper.getMatchAnimationOne(maleLlLeft);
            ObjectAnimator animRotation = MatchAnimHelper.getMatchAnimationOne(maleLlRight);
            AnimatorSet maleAnimatorSet = new AnimatorSet();
            maleAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    commonHandleTurnRequestPage(alreadyRequest, true);
                }
            });
            // The card animation runs first and then both side animations together; the request
            // page is set up only when the whole set ends, with bottom info shown.
            maleAnimatorSet.play(animLational).with(animRotation).after(animCv);
            maleAnimatorSet.start();
        } else if (pendingPageType == PAGE_TYPE_FEMALE) {
            pendingPageType = PAGE_TYPE_DEFAULT;

            // The waiting page is shown so that its person layout can be animated out before the
            // request page returns.
            getPageController(MatchWaitingController.class).show();
            View contentView = getPageController(MatchWaitingController.class).getContentView();
            RandomCircleView matching_random_circle = findViewById(R.id.layout_random_circle);
            matching_random_circle.setVisibility(View.VISIBLE);
            matching_random_circle.startOrignalAniamtion(MatchAnimHelper.
                    getMatchAnimatorFive((RelativeLayout) contentView.findViewById(R.id.rl_female_person)), new AnimController.OrignAnimatorEndListener() {
                @Override
                public void end() {
                    commonHandleTurnRequestPage(alreadyRequest, false);
                }
            });
        } else if (pendingPageType == PAGE_TYPE_LIVEROOM) {
            pendingPageType = PAGE_TYPE_DEFAULT;

            View contentView = getPageController(LiveRoomPageController.class).getContentView();
            RandomCircleView matching_random_circle = findViewById(R.id.layout_random_circle);
            matching_random_circle.setVisibility(View.VISIBLE);
            matching_random_circle.startOrignalAniamtion(MatchAnimHelper.
                    getMatchAnimatorFive((RelativeLayout) contentView.findViewById(R.id.rl_liveroom_person)), new AnimController.OrignAnimatorEndListener() {
                @Override
                public void end() {
                    commonHandleTurnRequestPage(alreadyRequest, false);
                }
            });
        } else {
            // With no page to animate out, for example on the first call from startCallFlow, the
            // request page is set up at once.
            pendingPageType = PAGE_TYPE_DEFAULT;
            commonHandleTurnRequestPage(alreadyRequest, false);
        }

    }

    /**
     * Finishes a return to the request page. It shows the page if needed and resets every existing
     * page controller, stops the countdown, clears the call target, and schedules the next search
     * step. It then replaces the popups, marks the request state and releases pageTurning.
     * showBottomInfo is true only when coming from the matched male page.
     */
    public void commonHandleTurnRequestPage(boolean alreadyRequest, boolean showBottomInfo) {
        if (!alreadyRequest) {
            getPageController(RequestPageController.class).show();

            RandomCircleView matching_random_circle = findViewById(R.id.layout_random_circle);
            matching_random_circle.setVisibility(View.VISIBLE);
            if (showBottomInfo) {
                matching_random_circle.startOrignalAniamtion(MatchAnimHelper.getMatchAnimationFour((LinearLayout) findViewById(R.id.bottom_info_layout)),
                        new AnimController.OrignAnimatorEndListener() {
                            @Override
                            public void end() {
                            }
                        });
            }

            pageView = getPageController(RequestPageController.class).getContentView();
        }

        // Despite its name, this resets the title bar: the left button quits and the right button
        // opens the filter menu.
        showLabelPopupFlow();
        callTimer.stop();
        setBeforeCallMode();

        CallState.setCallTargetUserId(0);
        //重置各个页面的数据状态
        if (isPageControllExist(TalkPageController.class)) {
            getPageController(TalkPageController.class).reset();
        }
        if (isPageControllExist(MatchWaitingController.class)) {
            getPageController(MatchWaitingController.class).reset();
        }
        if (isPageControllExist(MatchedMalePageController.class)) {
            getPageController(MatchedMalePageController.class).reset();
        }
        if (isPageControllExist(LiveRoomPageController.class)) {
            getPageController(LiveRoomPageController.class).reset();
        }

        cancelCheckSound();
        // The next search step waits 2000 ms after the page change. Both branches reach the server
        // from the main thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The recommended rooms are fetched only after a male-page exit whose counter
                // exactly equals baseMatchCount + retryCount × retryStep. If those were 3, 1 and
                // 2, the room list would be fetched only at counter 5, and counts 4 or 6 would
                // cancel instead.
                if (showBottomInfo && (CallState.matchCounter == (CallState.baseMatchCount + CallState.retryCount * CallState.retryStep))) {
                    //请求推荐主播列表
                    requestRecommendedLiveRooms();
                } else {
                    // This cancel is also how matching restarts: its reply handler calls
                    // startMatching. If no reply restarts matching, the 5 s runnable below quits
                    // the screen.
                    TalkingRequestSender.getInstance().cancelMatching(targetSex, matchType, cityPinYin, matchId);
                    //服务器未返回时的超时兜底
                    TaskExecutor.postToMainThread(timeoutRunnable, 5 * 1000L);
                }
            }
        }, 2000L);

        // Cancelling first clears the old popup tasks and scheduling afterwards posts a fresh one;
        // in the reverse order the new popup would be removed straight away.
        cancelPopups();
        scheduleLiveRoomPopup();
        dimissMenu();

        CallState.setCallState(31);
        CallStatus.setStatus(40000);

        // Cleared only here, after the page state has been set, so a turnRequestPage issued during
        // the animations above is dropped.
        pageTurning = false;
        // The VIP popup needs at least one retry, a non-VIP user, at least 3 new matches, and more
        // than vipPopupInterval (518,400,000 ms, six days) since the stored last-shown time.
        if (CallState.retryCount > 0 && !UserInfoUtil.isVipUser()
                && matchSuccessCount >= 3 && System.currentTimeMillis() - ConfigPrefs.getInstance().getLong("RandomCall_VIP", 0L) > vipPopupInterval) {
            TaskExecutor.postToMainThread(vipPopupTask, 300L);
        }
    }

    /**
     * Moves from the request page to the page for a new match. With two users the female waiting
     * page is used, with model 11. When the own sex is 0 the waiting page is also used, with model
     * 13. Otherwise the matched male page is used without a countdown.
     */
    private void turnToMatchingPage(final MatchUserInfoEvent event) {
        LogUtil.i(TAG, "turnToMatchingPage");
        // Clearing the flag lets the next cancel reply restart matching once more.
        matchRetried = false;
        RandomCircleView matching_random_circle = findViewById(R.id.layout_random_circle);
        matching_random_circle.setVisibility(View.VISIBLE);

        matchId = event.matchId;
        selectedUserId = getSelectedUserIdFromMatch(event);
        labelModule.setUserId(selectedUserId);
        CallState.setCallTargetUserId(selectedUserId);
        CallStatus.setStatus(40301);
        // callStartTime is zeroed in both countdown branches, so onCallOver ignores the time spent
        // waiting for the match.
        if (event.users.size() == 2) {
            if (callSoundPlayer != null) {
                callSoundPlayer.playOnConnWithTa();
            }
            callTimer.start(1, matchTimeout, 0);
            callStartTime = 0;
            CallState.setRandomCallModel(11);
            turnToMatchingFemalePage(event);
        } else if (UserManager.getInstance().getCurrentLoginUser().getSex() == 0) {
            if (callSoundPlayer != null) {
                callSoundPlayer.playOnConnWithTa();
            }
            callTimer.start(1, matchTimeout, 0);
            callStartTime = 0;
            CallState.setRandomCallModel(13);

            // The first such match switches pages through a zero-delay post to the handler, after
            // the current event handling finishes; later matches switch at once.
            if (firstMatchPending) {
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        turnToMatchingFemalePage(event);
                        firstMatchPending = false;
                    }
                }, 0);
            } else {
                turnToMatchingFemalePage(event);
            }
        } else {
            turnToMatchingMalePage(event);
        }
        // Any pending live-room or VIP popup and the filter menu are cleared when a match is
        // shown.
        cancelPopups();
    }

    /**
     * The countdown starts here too, so onProgress can time out of the live-room page.
     * pendingPageType makes the next turnRequestPage play the live-room exit animation.
     */
    private void turnToLiveRoomPage(List<CallLiveRoomList.RoomInfo> roomInfoList) {
        callTimer.start(1, matchTimeout, 0);
        LogUtil.i(TAG, "turnToLiveRoomPage");
        pendingPageType = PAGE_TYPE_LIVEROOM;

        getPageController(LiveRoomPageController.class).setRecommendLiveRoomData(roomInfoList);

        // The entrance animation plays only when the page was not already visible; the room data
        // above is set either way.
        boolean isVisible = (getPageController(LiveRoomPageController.class).getVisibility() == View.VISIBLE);
        if (!isVisible) {
            getPageController(LiveRoomPageController.class).show();
            View contentView = getPageController(LiveRoomPageController.class).getContentView();
            RandomCircleView circleView = findViewById(R.id.layout_random_circle);
            circleView.startUpAnimation(MatchAnimHelper.
                    getMatchAnimatorServen((RelativeLayout) contentView.findViewById(R.id.rl_liveroom_person), this));

        }
        showLabelPopupFlow();
    }

    /**
     * Shares the match list with the waiting page. The same call refreshes data when a push
     * repeats the current matchId.
     */
    private void turnToMatchingFemalePage(final MatchUserInfoEvent event) {
        LogUtil.i(TAG, "turnToMatchingFemalePage");
        pendingPageType = PAGE_TYPE_FEMALE;

        // Data is set before show, so the page can fill in the users before it becomes visible.
        getPageController(MatchWaitingController.class).setMatchingData(event.matchId, event.users);

        boolean isVisible = (getPageController(MatchWaitingController.class).getVisibility() == View.VISIBLE);
        if (!isVisible) {
            getPageController(MatchWaitingController.class).show();
            View contentView = getPageController(MatchWaitingController.class).getContentView();
            RandomCircleView circleView = findViewById(R.id.layout_random_circle);
            circleView.startUpAnimation(MatchAnimHelper.
                    getMatchAnimatorServen((RelativeLayout) contentView.findViewById(R.id.rl_female_person), this));
        }
        showLabelPopupFlow();
    }

    /**
     * Everything happens after the circle's down animation ends. If the circle view is missing,
     * nothing happens and the page does not change. Exceptions are logged with the message used as
     * both tag and text.
     */
    private void turnToMatchingMalePage(final MatchUserInfoEvent event) {
        pendingPageType = PAGE_TYPE_MALE;
        try {
            RandomCircleView circle_matching_random_circle = findViewById(R.id.layout_random_circle);
            LinearLayout circle_bottom_info = findViewById(R.id.bottom_info_layout);
            if (circle_matching_random_circle != null) {
                circle_matching_random_circle.startDownAnimation(MatchAnimHelper.getMatchAnimatorNine(circle_bottom_info), new AnimController.DownAnimatorEndListener() {
                    @Override
                    public void end() {
                        LogUtil.i(TAG, "turnToMatchingMalePage");
                        final MatchedMalePageController tmpMatchMalePageController = getPageController(MatchedMalePageController.class);
                        boolean isVisible = (tmpMatchMalePageController.getVisibility() == View.VISIBLE);
                        // The page is shown and animated only the first time. The side layouts
                        // stay invisible until the card animation ends, and then they animate
                        // together.
                        if (!isVisible) {

                            tmpMatchMalePageController.show();

                            CardView cv_matched_male = findViewById(R.id.cv_matched_male);
                            LinearLayout ll = findViewById(R.id.ll_wait_call);
                            LinearLayout animHandlerLayoutLeft = findViewById(R.id.ll_left_male);
                            LinearLayout animHandlerLayoutright = findViewById(R.id.ll_right_male);
                            if (animHandlerLayoutLeft != null) {
                                animHandlerLayoutLeft.setVisibility(View.INVISIBLE);
                            }
                            if (animHandlerLayoutright != null) {
                                animHandlerLayoutright.setVisibility(View.INVISIBLE);
                            }
                            ObjectAnimator animation = MatchAnimHelper.getMatchAnimatorTen(cv_matched_male, RandomCallActivity.this);
                            ObjectAnimator animation1 = MatchAnimHelper.getMatchAnimatorEleven(animHandlerLayoutLeft);
                            ObjectAnimator animation2 = MatchAnimHelper.getMatchAnimatorTwelve(animHandlerLayoutright);
                            ObjectAnimator animation3 = MatchAnimHelper.getMatchAnimatorThirteen(ll);
                            animation.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    if (animHandlerLayoutLeft != null) {
                                        animHandlerLayoutLeft.setVisibility(View.VISIBLE);
                                    }
                                    if (animHandlerLayoutright != null) {
                                        animHandlerLayoutright.setVisibility(View.VISIBLE);
                                    }
                                    AnimatorSet lightAnimatorSet = new AnimatorSet();
                                    lightAnimatorSet.play(animation1).with(animation2);
                                    lightAnimatorSet.start();
                                }
                            });
                            AnimatorSet maleAnimatorSet = new AnimatorSet();
                            maleAnimatorSet.playTogether(animation, animation3);
                            maleAnimatorSet.start();
                        }

                        // Runs whether or not the page was already visible, so a repeated push
                        // refreshes the offered users.
                        tmpMatchMalePageController.setOptionalMatchingResult(event.users);
                        showLabelPopupFlow();
                    }
                });

            }
        } catch (Exception e) {
            String logStr = e.getMessage();
            LogUtil.e(logStr, logStr);
        }
    }


    /**
     * The user details are fetched on every call. Sound, vibration, timing, status 40400 and the
     * counter resets happen only on the first switch, while the talk page is not yet visible.
     */
    private void turnTalkPage() {
        LogUtil.i(TAG, "turnTalkPage");
        fetchUserInfo(selectedUserId);
        TalkPageController tmpTalkPageController = getPageController(TalkPageController.class);
        RandomCircleView circle_matching_random_circle = findViewById(R.id.layout_random_circle);
        circle_matching_random_circle.setVisibility(View.GONE);
        boolean isVisible = (tmpTalkPageController.getVisibility() == View.VISIBLE);
        if (!isVisible) {
            postCheckSound();
            vibrator.vibrate(VIBRATE_PATTERN, -1);
            // The match countdown must stop here, or onProgress would later decline the match and
            // leave the talk.
            callTimer.stop();
            callSoundPlayer.playOnCallStart();
            callStartTime = System.currentTimeMillis();
            setCallingMode();
            UserInfoUtil.setFirstRandomCall(false);
            getPageController(TalkPageController.class).show();
            getPageController(TalkPageController.class).setMatchingResult(selectedUserId);
            CallStatus.setStatus(40400);

            CallState.setMaleMatchFailTimes(0);
            // A talk resets the counters that decide when recommended live rooms are offered.
            CallState.matchCounter = 0;
            CallState.retryCount = 0;
        } else {
            UserInfoUtil.setFirstRandomCall(false);
        }
    }

    private void stopCall() {
        LogUtil.i(TAG, "stopCall");

        if (callSoundPlayer != null) {
            callSoundPlayer.playOnCallStop();
        }

        // For the label sex pair the talk is ended with a server request, operation 1, and the
        // teardown waits for the pushed result. For other pairs the talk page is closed here and
        // the request page returns.
        if (UserInfoUtil.getMySex() == 0 && selectedUserSex == 1) {
            TalkingRequestSender.getInstance().startTalkingRequest(UserInfoUtil.getMyUserIdInt(), selectedUserId, 1, 0);
        } else {
            BasePage basePage = getCurrentPage();
            if (basePage != null && !basePage.isOut() && basePage instanceof TalkPageController) {
                basePage.out();
            }
            turnRequestPage();
        }
    }

    public void resetRcCaller() {
        callAccepted = false;
    }

    private void quitRandomCall() {
        LogUtil.i(TAG, "quit...start..");
        // Unregistering first means pushes arriving during the teardown below are ignored.
        EventBus2.unregister(eventSubscriber);
        CallStatus.setStatus(10000);

        // Cancels matching with the server before the activity finishes.
        initRequest();

        unregisterBackgroundReceiver();

        callSoundPlayer.stopCurrent();
        callTimer.stop();
        // finish, overridden below, releases the page controllers before the activity closes.
        finish();
        LogUtil.i(TAG, "quit...end..");
    }

    @Override
    public void finish() {
        // Released before super.finish; releaseResources skips its body when isReleased is already
        // set, so a repeat call from onDestroy does not release twice.
        releaseResources();
        super.finish();
    }

    private void scheduleLiveRoomPopup() {
        // The popup is scheduled only outside male match mode and not when targetSex is 1 with
        // maleFilter set. Each scheduling resets the show count to 1.
        if (!CallState.maleMatchMode && (targetSex != 1 || !maleFilter)) {
            popupShowCount = 1;
            TaskExecutor.postToMainThread(liveRoomPopupTask, POPUP_DELAY);
        }
    }

    private int popupShowCount = 1;

    /**
     * Shows the live-room dialog only when acHelper exists. Going to chat enters a recommended
     * room. Waiting reposts the task once after POPUP_RETRY_DELAY, so each scheduling shows the
     * dialog at most twice.
     */
    private Runnable liveRoomPopupTask = new Runnable() {
        @Override
        public void run() {
            if (acHelper != null) {
                DialogToast dialog =
                        new DialogToast(RandomCallActivity.this, null,
                                getResources().getString(R.string.pop_up_for_random_call_to_live),
                                "前往聊天",
                                "我再等等",
                                null,
                                false,
                                new DialogToast.OnClickDialogToastListener() {
                                    @Override
                                    public void onPositiveClick() {
                                        NewHiidoSDKUtil.reportTimesEvent(NewHiidoSDKUtil.RANDOM_CALL_LIVE_POPUP, new String[]{"2"});
                                        enterRecommendedLiveRoom();
                                    }
                                }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NewHiidoSDKUtil.reportTimesEvent(NewHiidoSDKUtil.RANDOM_CALL_LIVE_POPUP, new String[]{"1"});
                                // The retry happens only after the first showing and outside male
                                // match mode; popupShowCount is then 2, so a second dismissal
                                // posts nothing.
                                if (popupShowCount == 1 && !CallState.maleMatchMode) {
                                    TaskExecutor.postToMainThread(liveRoomPopupTask, CallActivity.POPUP_RETRY_DELAY);
                                    popupShowCount++;
                                }
                            }
                        });

                acHelper.showPopUpToOneRandomLive(dialog);
            }
        }
    };

    /***
     * 取消所有的弹层轮询
     */
    private void cancelPopups() {

        if (acHelper != null) {
            TaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    acHelper.cancelCurrentDialog();
                }
            });
        }

        TaskExecutor.removeTask(liveRoomPopupTask);
        TaskExecutor.removeTask(vipPopupTask);
        dimissMenu();
    }

    /**
     * Asks for a random live room and reads hotlineLiveId and userId from the response. Both must
     * be positive to enter; empty responses, non-positive values and failures only show a toast.
     * The last argument to skipAudioRoom is true when the room's user is the current user.
     */
    private void enterRecommendedLiveRoom() {
        RandomLiveApi.getRandomLiveId(new StringResponseCallback() {
            @Override
            public boolean onSuccess(String response) {
                if (StringUtil.isNotEmpty(response)) {
                    JSONObject data = JSON.parseObject(response);
                    int sid = data.getIntValue("hotlineLiveId");
                    long roomId = data.getLongValue("userId");
                    if (sid > 0 && roomId > 0) {
                        RoomData.getInstance().setLiveEnterSrc(LiveSrcStat.RANDOM_CALL_RECOMMEND);
                        AudioRoomActivity.skipAudioRoom(RandomCallActivity.this, new RoomIds.Builder().setSid(sid).build(),
                                roomId == UserInfoUtil.getMyUserIdInt());
                        //关闭当前的RandomCallActivity
                        quitRandomCall();
                    } else {
                        ToastUtil.showToast("进入房间失败");
                    }
                } else {
                    ToastUtil.showToast("进入房间失败");
                }
                return false;
            }

            @Override
            public boolean onFail(String errorMsg) {
                ToastUtil.showToast("进入房间失败");
                return false;
            }
        });

    }

    private PopupWindow filterPopup;

    /**
     * Builds the filter popup anchored to the clicked view. A choice updates matchType and
     * maleFilter and raises filterChanged. On the request page (status 40000) the choice also
     * resets matchId and sends a cancel, whose reply restarts matching with the new type. On other
     * pages the flag waits for the next cancel reply.
     */
    private void showFilterMenu(View resid) {
        View v = LayoutInflater.from(this).inflate(R.layout.st, null);

        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.menu_filter_male) {
                    matchType = (targetSex == 0 ? 1 : 0);
                    maleFilter = true;
                    NewHiidoSDKUtil.reportTimesEvent(NewHiidoSDKUtil.RANDOM_CALL_FILTER, new String[]{"1"});
                } else if (v.getId() == R.id.menu_filter_female) {
                    matchType = (targetSex == 1 ? 1 : 0);
                    maleFilter = false;
                    NewHiidoSDKUtil.reportTimesEvent(NewHiidoSDKUtil.RANDOM_CALL_FILTER, new String[]{"2"});
                }

                filterChanged = true;
                if (CallStatus.getStatus() == 40000) {
                    matchId = "0";
                    initRequest();
                }
                LogUtil.i(TAG, "cancelMatching: matchType=" + matchType);
                dimissMenu();
            }
        };

        updateFilterIcons(v);

        v.findViewById(R.id.menu_filter_male).setOnClickListener(clickListener);
        v.findViewById(R.id.menu_filter_female).setOnClickListener(clickListener);

        filterPopup = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        filterPopup.setBackgroundDrawable(new ColorDrawable());

        // The computed position is moved 20 px toward the start before showing.
        int[] point = PopupPosUtil.calculatePopWindowPos(resid, v);
        point[0] -= 20;
        filterPopup.showAtLocation(resid, Gravity.START | Gravity.TOP, point[0], point[1]);
    }

    /**
     * Posted 5 s after each cancel from the request page. The cancel reply handler removes it when
     * it restarts matching; otherwise it fires, shows the network toast and ends the screen.
     */
    private Runnable timeoutRunnable = new Runnable() {

        @Override
        public void run() {
            LogUtil.i(TAG, "timeoutRunnable triggered");
            TaskExecutor.removeRunnableFromMainThread(timeoutRunnable);
            ToastUtil.showToast(getString(R.string.toast_net_discontent));
            //服务器超时未处理时，主动取消兜底
            quitRandomCall();
        }
    };

    private void updateFilterIcons(View v) {
        // Highlights the current choice: the male entry when maleFilter is true, the female entry
        // otherwise.
        if (maleFilter) {
            ((ImageView) v.findViewById(R.id.menu_iv_filter_male)).setImageResource(R.drawable.a7p);
            ((TextView) v.findViewById(R.id.menu_tv_filter_male)).setTextColor(getResources().getColor(R.color.ct));
            ((ImageView) v.findViewById(R.id.menu_iv_filter_female)).setImageResource(R.drawable.a7m);
            ((TextView) v.findViewById(R.id.menu_tv_filter_female)).setTextColor(getResources().getColor(R.color.cm));
        } else {
            ((ImageView) v.findViewById(R.id.menu_iv_filter_male)).setImageResource(R.drawable.a7o);
            ((TextView) v.findViewById(R.id.menu_tv_filter_male)).setTextColor(getResources().getColor(R.color.cm));
            ((ImageView) v.findViewById(R.id.menu_iv_filter_female)).setImageResource(R.drawable.a7n);
            ((TextView) v.findViewById(R.id.menu_tv_filter_female)).setTextColor(getResources().getColor(R.color.ct));
        }
    }

    /**
     * For a two-user match, returns the first uid that is not the current user's and records that
     * user's sex. For any other size, returns the first user's uid and leaves the sex unchanged.
     * Returns 0 only when both entries carry the current user's uid.
     */
    private int getSelectedUserIdFromMatch(MatchUserInfoEvent event) {
        if (event.users.size() == 2) {
            for (Push.MatchUserInfo user : event.users) {
                if (user.getUid() != UserInfoUtil.getMyUserIdInt()) {
                    setSelectedUserSex(user.getSex());
                    return user.getUid();
                }
            }
        } else {
            return event.users.get(0).getUid();
        }
        return 0;
    }

    /**
     * Maps 0 to 1 and 1 to 0; any other value leaves selectedUserSex unchanged.
     */
    public void setSelectedUserSex(int sex) {
        if (sex == 0)
            selectedUserSex = 1;
        else if (sex == 1)
            selectedUserSex = 0;
    }

    /**
     * Keeps CallState, the field and labelModule pointing at the same user.
     */
    public void setSelectedUserId(int userId) {
        CallState.setCallTargetUserId(userId);
        selectedUserId = userId;
        labelModule.setUserId(userId);
    }

    public int getSelectedUserSex() {
        return selectedUserSex;
    }

    public int getSelectedUserId() {
        return selectedUserId;
    }

    /************筛选框部分**************/
    private boolean maleFilter;

    /**
     * Sets the title bar for the matching pages: no title text, a left button that quits the
     * screen, and a right button that opens the filter menu.
     */
    private void showLabelPopupFlow() {
        setCallTitleContent(null);
        setCallTitleLeftFunction(R.drawable.hz, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRandomQuit();
            }
        });
        showCallTitle(true, false);
        setCallTitleRightFunction(R.drawable.hx, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterMenu(v);
            }
        });
    }

    @Override
    public void showRandomMatchTab(boolean show) {
        if (show) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    /***************页面资源释放***************/
    @Override
    protected void releaseResources() {
        /**
         * 释放页面资源的时候，将CallCategory从RANDOM改回NONE
         */
        ((BLHJApplication) getApplication()).setCallCategory(CallCategory.NONE);

        LogUtil.i(TAG, "released:" + isReleased);
        if (!isReleased) {
            try {
                if (isPageControllExist(TalkPageController.class)) {
                    getPageController(TalkPageController.class).release();
                }
                if (isPageControllExist(MatchedMalePageController.class)) {
                    getPageController(MatchedMalePageController.class).release();
                }
                if (isPageControllExist(MatchWaitingController.class)) {
                    getPageController(MatchWaitingController.class).release();
                }
                if (isPageControllExist(LiveRoomPageController.class)) {
                    getPageController(LiveRoomPageController.class).release();
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "release err.." + e.getMessage());
            } finally {
                super.releaseResources();
            }
        }
    }

    /*********************匹配请求******************/
    public void initRequest() {
        LogUtil.i(TAG, "initRequest matchId=" + matchId);
        TalkingRequestSender.getInstance().cancelMatching(targetSex, matchType, cityPinYin, matchId);
    }

    /**
     * Registers only once per activity instance, since the field is set on first registration.
     */
    private void registerBackgroundReceiver() {
        LogUtil.i(TAG, "registReciever.... receiver:" + backgroundReceiver);
        if (backgroundReceiver == null) {
            backgroundReceiver = new BackgroundReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.zennorix.action.BL_BACK2");
            filter.addAction("com.zennorix.action.BL_FORE2");
            LogUtil.i(TAG, "registReciever.... registerReceiver");
            registerReceiver(backgroundReceiver, filter);
        }
    }

    /**
     * The exception from unregistering an already unregistered receiver is logged and swallowed.
     * The field is not cleared, so a later call tries again and hits the same catch.
     */
    private void unregisterBackgroundReceiver() {
        LogUtil.i(TAG, "unregistReciever...receiver:" + backgroundReceiver);
        if (backgroundReceiver != null) {

            try {
                unregisterReceiver(backgroundReceiver);
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }

        }
    }

    /**
     * Going to the background ends the screen unless a talk is running (status 40400).
     */
    private void onRandomCallMinimized() {
        int callState = CallStatus.getStatus();
        LogUtil.i(TAG, "onRandomCallMin " + callState);
        if (callState != 40400) {
            closeRandomPages();
        }
    }

    /**
     * Milliseconds since the talk page's begin time, or 0 when the talk page is not current.
     */
    public long getCurrentCallTime() {
        long thisTime = 0;
        BasePage basePage = getCurrentPage();
        if (basePage != null && !basePage.isOut() && basePage instanceof TalkPageController) {
            TalkPageController thisPage = (TalkPageController) getCurrentPage();
            thisTime = System.currentTimeMillis() - thisPage.getBeginTime();
        }
        return thisTime;
    }

    /**
     * 未在通话中退后台时，关闭选图相关Activity并退出随机相遇
     */
    private void closeRandomPages() {
        LogUtil.i(TAG, "closeRandomPages");

        for (Activity activity : activityStack) {
            LogUtil.i(TAG, "allActivities:" + activity.getClass().getSimpleName());
            if (activity instanceof SingleFolderImagesActivity
                    || activity instanceof AllFolderImagesActivity
                    || activity instanceof CutImageActivity) {
                activity.finish();
                LogUtil.i(TAG, "finish activity:" + activity.getClass().getSimpleName());
            }
        }
        onRandomQuit();
    }

    /**
     * 获取User的详细信息
     */
    private void fetchUserInfo(final int targetUserId) {
        LogUtil.i(TAG, "去下载user ");
        UserDetailAction detailAction = new UserDetailAction();
        detailAction.setFriendUserId(targetUserId);
        detailAction.setCallBack(new JsonResponseCallback() {
            @Override
            public boolean onSuccess(JSONObject response) {
                LogUtil.i(TAG, "拿到userinfo：" + response.toString());
                final UserDetail userDetail = UserDetailParser.getUserDetail(response);
                final long startTime = System.currentTimeMillis();
                final ArrayList<Dynamic> latestDynamicList = (ArrayList<Dynamic>) userDetail.applyCallLatestDynamicList;
                TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        UserManager.getInstance().saveUserWithTagDetail(userDetail.user, userDetail.set,
                                userDetail.dynamicList, userDetail.relation, userDetail.totalDynamicNum, userDetail.superPowerTags);
                        LogUtil.i(TAG, "保存用户信息 " + (System.currentTimeMillis() - startTime)
                                + "标签信息:" + userDetail.superPowerTags);
                    }
                });
                if (userDetail.user.getUserId() == CallState.currentCallTargetUserId()) {
                    setUserDetail(userDetail);
                    CallState.setTargetAvatar(userDetail.user.getSmallUrl());
                    CallState.setTargetName(userDetail.user.getNickname());
                    LogUtil.i(TAG, "设置通话页用户信息" + userDetail.user.getUserId());
                    getPageController(TalkPageController.class).setUserInfo();
                    if (latestDynamicList != null && latestDynamicList.size() > 0) {
                        getPageController(TalkPageController.class).setCallTalkDynamicCycle(latestDynamicList.get(0));
                    }
                }
                return true;
            }

            @Override
            public boolean onFail(JSONObject response) {
                LogUtil.i(TAG, "获取userinfo失败");
                return true;
            }
        });
        detailAction.excute();
    }

    /**
     * Sends the start-talking request, with operation 2 for matchType 0 and 3 otherwise, and shows
     * the talk page without waiting for a reply.
     */
    private void startTalkingFlow() {
        int operation;
        if (matchType == 0) {
            operation = 2;
        } else {
            operation = 3;
        }
        TalkingRequestSender.getInstance().startTalkingRequest(UserInfoUtil.getMyUserIdInt(), selectedUserId, 0, operation);
        turnTalkPage();
    }

    /**
     * "1" unless the launching intent names a non-empty source.
     */
    private String sourceFrom = "1";
    /**
     * 6 × 24 × 60 × 60 × 1000 = 518,400,000 ms.
     */
    private final long vipPopupInterval = (long) 6 * 24 * 60 * 60 * 1000;

    /**
     * Shows the VIP dialog only when acHelper exists. Opening membership starts the member page
     * with flag 2 and ends this screen, and cancelling does nothing. The show time is stored
     * whenever the dialog is handed over, and it drives the six-day gap.
     */
    private Runnable vipPopupTask = new Runnable() {
        @Override
        public void run() {
            if (acHelper != null) {
                final DialogToast dialog =
                        new DialogToast(RandomCallActivity.this, null,
                                getResources().getString(R.string.pop_up_for_random_call_to_vip),
                                "去开通",
                                "取消",
                                null,
                                false,
                                new DialogToast.OnClickDialogToastListener() {
                                    @Override
                                    public void onPositiveClick() {
                                        Intent intent = new Intent(RandomCallActivity.this, MemberOpenedActivity.class);
                                        intent.putExtra("flag", 2);
                                        startActivity(intent);
                                        quitRandomCall();
                                    }
                                }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                acHelper.showPopUpToOneRandomLive(dialog);
                //记录当前时间
                ConfigPrefs.getInstance().putLong("RandomCall_VIP", System.currentTimeMillis());
            }
        }
    };

    private void readIntentSource() {
        if (getIntent() != null) {
            sourceFrom = getIntent().getStringExtra(NewHiidoSDKUtil.EXTRA_SOURCE);
            // An empty or missing extra falls back to "1", so the enter report always carries a
            // source.
            if (StringUtil.isEmpty(sourceFrom)) {
                sourceFrom = "1";
            }
        }
    }

    private void reportEntryJudge() {
        JudgeReporter.reportJudge("20013501", 0,
                new ParamsBuilder().put("ent_id", 0).get());
    }

    private TimerController callTimer;

    /**
     * Treats the match as dead when no user other than the current one has isonline 1. For
     * example, [self, other with isonline 0] is all offline. A list holding only the current user,
     * or an empty list, also counts as all offline.
     */
    private void checkAllOffline(List<Push.MatchUserInfo> users) {
        boolean AllOffLine = true;
        for (Push.MatchUserInfo user : users) {
            if (user.getUid() != UserInfoUtil.getMyUserIdInt() && user.getIsonline() == 1) {
                AllOffLine = false;
                break;
            }
        }
        if (AllOffLine) {
            callTimer.stop();
            LogUtil.i(TAG, "全部离线");
            TalkingRequestSender.getInstance().selectMatchingResult(matchId, 0);
            turnRequestPage();
        }
    }

    /**
     * Leaves the voice room, drops the channel push subscription and sends a cancel. When the talk
     * page is current, the cancel reply returns the screen to the request page.
     */
    private void leaveRoomAndReset() {
        AudioEffectHolder.getVoiceInstance().leaveRoom();
        TalkingRequestSender.getInstance().unSubscribeChannelPush();
        initRequest();
    }

    /**
     * Only status 0 leads to the label popup; a null result, any other status or a failed query
     * leaves the room at once.
     */
    private void checkLabelStatus(long thisTime) {
        labelModule.queryLabelStatus(new LabelModule.QuaryLabelListener() {
            @Override
            public void onSuccess(LabelStatusBean result) {
                if (result == null || result.getStatus() != 0) {
                    leaveRoomAndReset();
                } else {
                    showLabelPopupFlowSelected();
                }
            }

            @Override
            public void onFail(String message) {
                leaveRoomAndReset();
            }
        }, thisTime);
    }

    /**
     * A null label list or a failed query leaves the room instead of showing the popup.
     */
    private void showLabelPopupFlowSelected() {
        labelModule.queryAllLabels(new LabelModule.GetLabelsListener() {
            @Override
            public void onSuccess(LabelListBean labelListBean) {
                if (labelListBean != null) {
                    showLabelPopup(labelListBean);
                } else {
                    leaveRoomAndReset();
                }
            }

            @Override
            public void onFail(String message) {
                leaveRoomAndReset();
            }
        });
    }


    /**
     * If the activity is going away, the popup is handed off by posting QueryLabelEvent, and the
     * room is not left here. Otherwise the room is left when the popup is dismissed; a successful
     * label hides the popup, and a failure only shows a toast.
     */
    private void showLabelPopup(LabelListBean labelListBean) {
        LogUtil.d(TAG, "showLabelPopup isFinishing = " + isFinishing() + ",isDestroyed = " + isDestroyed());
        if (isFinishing() || isDestroyed()) {
            EventBus2.post(new QueryLabelEvent());
            return;
        }
        labelModule.showLabelPopup(getRootView(), labelListBean.getChatTags(), new LabelModule.OnSetLabelListener() {
            @Override
            public void onSuccess(LabelSetBean data) {
                ToastUtil.showToast("评价成功");
                labelModule.hideLabelPopup();

            }

            @Override
            public void onFail(String message) {
                ToastUtil.showToast("评价失败");
            }
        }, new LabelModule.PopupDismissListener() {
            @Override
            public void dismiss() {//关闭标签选择弹层
                leaveRoomAndReset();
            }
        }, 1);

    }

    /***************************请求推荐主播列表****************************/
    private void requestRecommendedLiveRooms() {
        String url = ContextUtil.makeUrlAfterLogin("getRecRoomInfoForRandomCall.do");

        BiLinNetWork.post(new StringResponseCallback() {
            @Override
            public boolean onSuccess(String response) {
                LogUtil.i(TAG, "getMaleLiveRoom->onSuccess->response = " + response);
                CallLiveRoomList callLiveRoomList = JsonUtil.toObject(response, CallLiveRoomList.class);
                if (callLiveRoomList != null && callLiveRoomList.roomInfoList != null
                        && callLiveRoomList.roomInfoList.size() > 0) {
                    turnToLiveRoomPage(callLiveRoomList.roomInfoList);
                } else {
                    TalkingRequestSender.getInstance().startMatching(targetSex, matchType, cityPinYin, null);
                    if (CallState.maleMatchMode) {
                        CallState.matchCounter = 0;
                    }
                }
                return false;
            }

            @Override
            public boolean onFail(String errorMsg) {
                LogUtil.i(TAG, "getMaleLiveRoom->onFail->response = " + errorMsg);
                TalkingRequestSender.getInstance().startMatching(targetSex, matchType, cityPinYin, null);
                if (CallState.maleMatchMode) {
                    CallState.matchCounter = 0;
                }
                return false;
            }
        }, url, null, false, TAG, Request.Priority.NORMAL, new Object[]{"userId", UserInfoUtil.getMyUserId()});
    }
}
