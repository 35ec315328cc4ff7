/*
 * Runs the host's on-air screen. onCreate starts the camera preview, live tasks and red packet
 * query, and registers with the live model and EventBus. The many callback methods then update
 * network warnings, the linked guest's video panel, gifts, hands-up requests and multi-device
 * conflicts. Every way of stopping funnels into endLive, which ends the live on the model and
 * posts a 5 s fallback exit; showLiveEndView replaces that exit with the end screen once
 * statistics arrive. Shared flags such as liveEnding, liveEnded, showLoadingOnEnd and
 * linkUserHiding decide what later callbacks may still do, and delayed runnables all go through
 * one main-looper handler.
 */
package com.yy.ourtimes.activity.live;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalsaza.live.YCMessage;
import com.zalsaza.live.utils.Hw264Config;
import com.zalsaza.live.utils.NetworkUtils;
import com.yy.android.sharesdk.ShareErrorUtil;
import com.yy.androidlib.di.InjectBean;
import com.yy.androidlib.util.logging.Logger;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.androidlib.util.sdk.DimensionUtil;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.BaseActivity;
import com.yy.ourtimes.activity.live.widget.VideoQualityLayout;
import com.yy.ourtimes.activity.rank.FansIntimacyActivity;
import com.yy.ourtimes.dialog.ConfirmDialog;
import com.yy.ourtimes.dialog.LoadingDialog;
import com.yy.ourtimes.entity.LiveFullInfo;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.entity.gift.GiftInfo;
import com.yy.ourtimes.entity.gift.GiftShowInfo;
import com.yy.ourtimes.entity.gift.HotRateInfo;
import com.yy.ourtimes.event.ConnectionListener;
import com.yy.ourtimes.event.LoginEvent;
import com.yy.ourtimes.image.ImageLoader;
import com.yy.ourtimes.model.ChannelManager;
import com.yy.ourtimes.model.LiveModel;
import com.yy.ourtimes.model.callback.GiftCallback;
import com.yy.ourtimes.model.callback.LiveCallbacks;
import com.yy.ourtimes.model.callback.LoginCallback;
import com.yy.ourtimes.model.callback.NoticeCallback;
import com.yy.ourtimes.model.callback.ShareCallback;
import com.yy.ourtimes.model.gift.GiftPayModel;
import com.yy.ourtimes.model.live.data.LiveInfo;
import com.yy.ourtimes.model.rp.RedPacketModel;
import com.yy.ourtimes.model.theme.ThemeClient;
import com.yy.ourtimes.statistics.LiveStatHelper;
import com.yy.ourtimes.util.GPUImageFilterTools;
import com.yy.ourtimes.util.LivePreferences;
import com.yy.ourtimes.util.LiveStateTracker;
import com.yy.ourtimes.util.StringUtils2;
import com.yy.ourtimes.util.ToastUtils;
import com.yy.ourtimes.widget.BubbleAnimView;
import com.yy.ourtimes.widget.ConfirmCheckToggleButton;
import com.yy.ourtimes.widget.VideoPreviewLayout;
import com.yy.ourtimes.widget.giftlistview.GiftListView;
import com.yy.ourtimes.widget.join_live.JoinLiveWaitingView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 开播页面
 */
public class HostLiveActivity extends BaseActivity implements View.OnClickListener,	LinkUserAnimationView.LinkUserAnimationListener, LiveGiftShowFragment.ReceiveGiftListListener, LiveGiftShowFragment.GiftCardShowListener, LinkVideoPlayer.PlayListener, VideoQualityLayout.VideoQualityListener,
        	ConnectionListener, ConfirmDialog.ConfirmListener, GiftCallback.LiveHotRateCallBack, LiveCallbacks.AudioStatus, LiveCallbacks.FansIntimacyValueCallBack, LiveCallbacks.FetchLiveData, LiveCallbacks.ForbiddenSomebodySpeak, LiveCallbacks.ForbiddenSomebodySpeakForever,
        	LiveCallbacks.LinkUserBackground, LiveCallbacks.LiveEnd, LiveCallbacks.LiveHandsUpUsers, LiveCallbacks.LiveHost, LiveCallbacks.LiveLinkUser, LiveCallbacks.LiveNetworkStatus, LiveCallbacks.LivePraise,
        	LiveCallbacks.LiveStatistics, LiveCallbacks.LiveStream, LiveCallbacks.MultiDeviceJoinRoom, LiveCallbacks.NetworkStatusChanged, LiveCallbacks.OnlineCount, LoginCallback.ForceLogout, NoticeCallback.ThemeSkin, NoticeCallback.ThemeTopic,
        	ShareCallback.OnShare, RedPacketModel.QueryConfigListener {

    private static final String LOG_TAG = "HostLive";
    /**
     * Intent extra keys: start2 writes all three and onCreate reads them back, with defaults when
     * they are missing.
     */
    private static final String EXTRA_CAMERA_TYPE = "CAMERA_TYPE";
    private static final String EXTRA_FILTER_TYPE = "FILTER_TYPE";
    private static final String EXTRA_IS_FILTER_ON = "IS_FILTER_ON";
    /**
     * Request codes handed to ConfirmDialog and dispatched in onConfirm; onKickedByOtherDevice
     * passes the literal 2, which lands in the ACTION_CONTINUE_LIVE branch.
     */
    private static final int ACTION_END_LIVE = 1;
    private static final int ACTION_CONTINUE_LIVE = 2;
    /**
     * How long the network status toast stays up before ToastHideRunnable runs.
     */
    private static final long TOAST_DELAY_MS = 3000;
    /**
     * Used by the other-device-host dialog, whose confirm simply closes the activity.
     */
    private static final int ACTION_FINISH = 3;

    /** The room's red packet dialogs (the create dialog its button asks for, new packets, results, feedback). */
    private final com.yy.ourtimes.dialog.RedPacketDialogs redPacketDialogs = new com.yy.ourtimes.dialog.RedPacketDialogs(this);

    /**
     * The camera preview; the null checks in onPause, onResumeFragments and releaseResources guard
     * calls made before it is found.
     */
    VideoPreviewLayout videoPreviewLayout;
    /**
     * linkVideoLayout and the guest views below are inflated lazily by initLinkVideoViews, so they
     * stay null until a video stream, link success or hide request first arrives.
     */
    View linkVideoLayout;
    private VideoViewLayout guestVideoView;
    private ImageView linkUserCover;
    private TextView linkUserPauseText;
    private TextView linkUserRankText;
    private TextView linkUserNicknameText;
    private LinkUserAnimationView linkUserAnimationView;
    View linkUserNameLayout;
    View confirmEndLinkLayout;
    private View chatListRightSpace;
    View endLinkButton;
    LinkEndView linkEndView;
    /**
     * Injected model behind most host operations here: preparing and ending the live, stream
     * registration, network status, hands-up count, fan ranks and quality switching.
     */
    @InjectBean LiveModel liveModel;
    @InjectBean private GiftPayModel giftPayModel;
    /**
     * Only refresh is called on it, once in onCreate.
     */
    @InjectBean private ChannelManager userModel;
    @InjectBean private ThemeClient themeModel;
    @InjectBean private RedPacketModel redPacketModel;
    /**
     * Animated highlight over the hands-up button; started by onHandsUpUsersUpdate and stopped in
     * onPause.
     */
    ImageView handsUpBling;
    private VideoQualityLayout videoQualityLayout;
    private View videoQualityTipsView;
    private View badNetworkTipsView;
    /**
     * Unchecked when the preview is tapped, which closes the more menu.
     */
    ToggleButton moreMenuToggle;
    View moreMenuRedPoint;
    private GiftListView giftListView;
    private TextView handsUpCountText;
    /**
     * Inline text toast shown by showNetworkToast when the network icon is tapped.
     */
    TextView networkStatusToast;
    private TextView devotedValueText;
    private View hostControlsLayout;
    private ImageView networkStatusIcon;
    private View handsUpListLayout;

    private LiveChatListFragment chatListFragment;
    private LiveGiftShowFragment giftShowFragment;
    private JoinLiveWaitingView joinLiveWaitingView;
    private LinkVideoPlayer linkVideoPlayer;
    private LiveEndPresenter liveEndPresenter;
    private BubbleAnimView praiseBubbleView;
    /**
     * Last status applied by updateNetworkStatus; it starts GOOD and never holds
     * NETWORK_RECOVERED, which is mapped to GOOD before it is stored.
     */
    private NetworkStatus networkStatus = NetworkStatus.NETWORK_GOOD;
    /**
     * Main-looper handler for the idle exit, exit fallback, link-video timeout and bling-stop
     * runnables.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set only by stopLiveForBadNetwork and passed to LiveEndPresenter, so the end screen knows
     * the network stopped the live.
     */
    private boolean stopLiveForNetwork = false;
    /**
     * Read here only in onClick, to decide whether a preview tap may detach the preview's click
     * listener.
     */
    boolean linkUserActive = false;
    /** Show loading dialog on end view, false when kicked out by another device */
    private boolean showLoadingOnEnd = true;
    /**
     * Lets showLiveEndView go ahead even when no statistics (liveFullInfo) were received.
     */
    boolean forceShowEnd = false;
    /** Camera is paused, set when the activity is paused */
    private boolean cameraPaused = false;
    /**
     * Statistics from onLiveStatisticsSuccess; while null, showLiveEndView waits unless
     * forceShowEnd is set.
     */
    private LiveFullInfo liveFullInfo = null;
    /**
     * Posted 5 s after endLive as a fallback exit; removed when the end view appears or in
     * onDestroy.
     */
    private Runnable exitRunnable = new ExitLiveRunnable(this);
    /**
     * Running total shown in devotedValueText; replaced by onFansIntimacyValueUpdate and grown by
     * onHotRateChanged.
     */
    private long devotedValue; // 粉丝亲密值
    /**
     * Groups thousands, e.g. 1234567 is shown as "1,234,567".
     */
    private DecimalFormat devotedValueFormat = new DecimalFormat("#,###");

    /**
     * Starts as an empty UserInfo, so updateLinkUserRank can read a uid before any guest has
     * linked.
     */
    UserInfo linkUser = new UserInfo();
    /**
     * Posted 60 s after onPause while idleExitEnabled; removed on resume, finish and destroy.
     */
    private Runnable idleExitRunnable = new IdleExitRunnable(this);
    /**
     * Armed for 3 s when the guest video stops or pauses; removed when it starts or resumes, when
     * the link ends and on destroy.
     */
    private Runnable linkVideoTimeoutRunnable = new LinkVideoTimeoutRunnable(this);
    /**
     * Posted 3 s after new hands-up users arrive, and posted at once when the count drops to zero.
     */
    private Runnable handsUpBlingRunnable = new HandsUpBlingRunnable(this);
    /**
     * Started at the end of onCreate and stopped in endLive.
     */
    private LiveStatusController liveStatusController = new LiveStatusController(this);

    /**
     * Becomes true on the first endLive call and is never cleared, so onResumeFragments no longer
     * restarts the camera or re-arms idle handling.
     */
    private boolean liveEnding = false;
    /**
     * Consecutive bad-network reports; any other status resets it, and updateNetworkStatus
     * compares it against 2 and 3.
     */
    private int badNetworkCount = 0;
    /**
     * Cleared before opening the fans intimacy page so that leaving for it does not arm the idle
     * exit; onResumeFragments sets it again.
     */
    private boolean idleExitEnabled = true;
    /**
     * Set when the end presenter is created; from then on endLive does nothing, back press
     * finishes, and showLiveEndView will not build a second presenter.
     */
    private boolean liveEnded = false;
    /**
     * True while animateHideLinkUser's fade is running; showLinkLayout and resetLinkLayout clear
     * it.
     */
    boolean linkUserHiding = false;

    /**
     * Cancels any pending link-video timeout, then shows the pause message only if the link layout
     * is visible, no hide is in progress and the guest video is not playing.
     */
    final void showLinkUserPaused() {
        handler.removeCallbacks(linkVideoTimeoutRunnable);
        if (linkVideoLayout.getVisibility() == View.VISIBLE && !linkUserHiding && !guestVideoView.isPlaying()) {
            linkUserPauseText.setVisibility(View.VISIBLE);
            linkUserPauseText.setText(R.string.live_link_user_pause);
        }
    }

    /**
     * The filter type goes in as a Serializable extra; onCreate falls back to BEAUTY if it is
     * missing or of another type, to filter on when the flag is missing, and to camera type 1.
     */
    public static void start2(Context context, int cameraType, GPUImageFilterTools.FilterType filterType, boolean isFilterOn) {
        context.startActivity(new Intent(context, HostLiveActivity.class)
                .putExtra(EXTRA_CAMERA_TYPE, cameraType)
                .putExtra(EXTRA_FILTER_TYPE, filterType)
                .putExtra(EXTRA_IS_FILTER_ON, isFilterOn));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is recreated, the model restores its saved state before anything below
        // uses it.
        if (savedInstanceState != null) {
            liveModel.restoreState();
        }
        setNoticeEnabled(false);

        //set layout
        setContentView(R.layout.activity_host_live);

        handsUpCountText = (TextView) findView(R.id.tv_join_live_list);
        networkStatusToast = findViewById(R.id.tv_network_status_toast);
        // The gift payment model is initialised before the model is told to prepare the host live.
        giftPayModel.init();
        liveModel.prepareHostLive();
        // Keeps the screen awake for as long as the broadcast window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Delivers LoginEvent to onEventMainThread; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        devotedValueText = (TextView) findView(R.id.layout_devoted_value);
        devotedValueText.setOnClickListener(this);
        hostControlsLayout = (View) findView(R.id.ll_host_controls);
        handsUpBling = (ImageView) findView(R.id.iv_hands_up_bling);
        networkStatusIcon = (ImageView) findView(R.id.iv_network_status);
        handsUpListLayout = (View) findView(R.id.layout_hands_up_list);
        networkStatusIcon.setOnClickListener(this);
        videoQualityTipsView = (View) findView(R.id.view_switch_video_quality_tips);
        videoQualityTipsView.setOnClickListener(this);
        videoQualityLayout = findViewById(R.id.view_video_qualities);
        videoQualityLayout.setVideoQualityListener(this);
        // Registers this activity with the live model; onDestroy removes it again.
        liveModel.addLiveStream(this);
        chatListRightSpace = findViewById(R.id.space_chat_list_right);

        videoPreviewLayout = findViewById(R.id.video_preview_layout);
        ConfirmCheckToggleButton filterToggle = findViewById(R.id.tb_filter);
        ConfirmCheckToggleButton flashToggle = findViewById(R.id.tb_flash_light);
        View switchCameraButton = findViewById(R.id.iv_switch_camera);
        Serializable filterTypeExtra = getIntent().getSerializableExtra(EXTRA_FILTER_TYPE);
        // Uses the enum only if the extra really is a FilterType, so a missing or foreign value
        // falls back to BEAUTY instead of failing the cast.
        GPUImageFilterTools.FilterType filterType = (filterTypeExtra instanceof GPUImageFilterTools.FilterType ? (GPUImageFilterTools.FilterType) filterTypeExtra : GPUImageFilterTools.FilterType.BEAUTY);
        moreMenuToggle = findViewById(R.id.tb_menu_more);
        moreMenuRedPoint = findViewById(R.id.tb_menu_more_red_point);
        View cameraMenuLayout = findViewById(R.id.ll_menu_camera);
        videoPreviewLayout.init(moreMenuToggle, filterToggle, flashToggle, cameraMenuLayout, switchCameraButton, filterType, getIntent().getBooleanExtra(EXTRA_IS_FILTER_ON, true), LiveStatHelper.FilterFrom.ON_AIR);
        // Camera type defaults to 1 when the extra is missing.
        videoPreviewLayout.startCamera(getIntent().getIntExtra(EXTRA_CAMERA_TYPE, 1));

        findViewById(R.id.iv_close).setOnClickListener(new CloseClickListener(this));
        moreMenuToggle.setOnCheckedChangeListener(new MoreMenuCheckedChangeListener(this, cameraMenuLayout));
        findViewById(R.id.iv_red_packet).setOnClickListener(new RedPacketClickListener(this));

        praiseBubbleView = findViewById(R.id.view_praise);
        // The last padding value is half the screen height converted to dip, e.g. a 1920 px tall
        // screen gives 960 px converted to dip.
        praiseBubbleView.setAnimPadding(20, 40, DimensionUtil.pxToDip(this, DimensionUtil.getScreenHeight(this) / 2));
        userModel.refresh();
        // switchVideoQuality stores 1 for low quality and 3 for high, so any stored value other
        // than 1 preselects high quality.
        if (LivePreferences.getVideoQuality(this) != 1) {
            videoQualityLayout.selectHighVideoQuality();
        }
        // Live tasks are stopped again in endLive and in onDestroy.
        liveModel.startLiveTasks();
        // The show has started: the server's red packet config shows the red packet button.
        redPacketModel.queryConfig();
        // Applies the model's current network status right away, so the icon and warnings match it
        // before the first callback arrives.
        updateNetworkStatus(liveModel.getNetworkStatus());
        liveStatusController.start();
    }

    @Override
    protected void onResumeFragments() {
        // Skipped entirely once the live is ending. Otherwise it cancels the idle exit armed in
        // onPause, restarts the camera with its previous type if onPause paused it, and tells the
        // model the host is in the foreground.
        super.onResumeFragments();
        if (!liveEnding) {
            handler.removeCallbacks(idleExitRunnable);
            if (cameraPaused) {
                cameraPaused = false;
                if (videoPreviewLayout != null) {
                    videoPreviewLayout.startCamera(videoPreviewLayout.getCameraType());
                }
                liveModel.notifyHostForeground();
            }
            LiveStateTracker.onLiveResume();
            LiveStateTracker.setInBackground(false);
            // Re-enables the idle exit that opening the fans intimacy page had turned off, and
            // refreshes the guest's rank badge.
            idleExitEnabled = true;
            updateLinkUserRank();
        }
        
    }

    @Override
    protected void onPause() {
        // Pauses the camera and tells the model the host went to the background. The idle exit is
        // armed for 60 s unless the host left for the fans intimacy page, and the hands-up bling
        // is stopped so it does not keep running unseen.
        super.onPause();

        if (videoPreviewLayout != null) {
            videoPreviewLayout.pauseCamera();
            cameraPaused = true;
            liveModel.notifyHostBackground();
        }

        if (idleExitEnabled) {
            handler.postDelayed(idleExitRunnable, 60000);
        }

        // The pending bling-stop runnable is removed because the animation is stopped and hidden
        // right here.
        handler.removeCallbacks(handsUpBlingRunnable);
        ((AnimationDrawable) handsUpBling.getBackground()).stop();
        handsUpBling.setVisibility(View.GONE);
        LiveStateTracker.onLivePause();
        LiveStateTracker.setInBackground(true);
    }

    @Override
    public void onBackPressed() {
        // While the live is still running, back asks for confirmation instead of closing; once the
        // end screen is up it just finishes.
        if (!liveEnded) {
            showEndLiveConfirm();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the link player and removes the exit, idle and link-timeout runnables so none
        // fires after destruction, then frees the preview and gift list. It also removes the model
        // registration and stops and releases the model, which endLive may have done already.
        super.onDestroy();
        if (praiseBubbleView != null) {
            praiseBubbleView.stopBubbleAnimation("");
        }
        if (linkVideoPlayer != null) {
            linkVideoPlayer.release();
        }
        handler.removeCallbacks(exitRunnable);
        handler.removeCallbacks(idleExitRunnable);
        handler.removeCallbacks(linkVideoTimeoutRunnable);
        releaseResources();
        liveModel.removeLiveStream(this);
        liveModel.stopLiveTasks();
        liveModel.release();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shared by onDestroy and both multi-device paths, which call it before endLive so the camera
     * preview is torn down straight away.
     */
    private void releaseResources() {
        if (videoPreviewLayout != null) {
            videoPreviewLayout.unInit();
            LiveStateTracker.onLivePause();
        }
        if (giftListView != null) {
            giftListView.release();
        }
    }

    /**
     * Cancel ends in the empty onCancel, so the live simply continues; confirm reaches onConfirm
     * with ACTION_END_LIVE.
     */
    final void showEndLiveConfirm() {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder();
        builder.setMessage(getString(R.string.live_end_confirm_message));
        builder.setConfirmText(getString(R.string.end_live));
        builder.setCancelText(getString(R.string.continue_live));
        builder.setDialogId(7);
        builder.setRequestCode(ACTION_END_LIVE);
        builder.build().showInActivity(this);
    }

    @Override
    public void onConfirm(int requestCode, Object tag) {
        // The ACTION_CONTINUE_LIVE branch is reached from the kicked-by-other-device dialog. That
        // path had cleared showLoadingOnEnd, so it is set again here because showLiveEndView
        // requires it.
        if (requestCode == ACTION_END_LIVE) {
            endLive(true);
        } else if (requestCode == ACTION_CONTINUE_LIVE) {
            showLoadingOnEnd = true;
            showLiveEndView();
        } else if (requestCode == ACTION_FINISH) {
            finish();
        }
    }

    @Override
    public void onCancel(int requestCode) {
    }

    @Override
    public void onLiveEnd(String reason) {
        Logger.info(LOG_TAG, "on end live");
        endLive(false);
    }

    @Override
    public void onForceEndLive(final boolean banned) {
        Logger.info(LOG_TAG, "on force end live, banned: %b", banned);
        finish();
    }

    @Override
    public void onLivePraise(int pariseCount) {
        praiseBubbleView.bubbleAnimation(BubbleAnimView.BubbleType.otherBubble, pariseCount);
    }

    @Override
    public void onForceLogout(String errorMessage) {
        NotificationCenter.INSTANCE.removeObserver(this);
        finish();
    }

    /**
     * Also removes the idle exit, so a runnable posted by onPause cannot fire after finishing.
     */
    @Override
    public void finish() {
        super.finish();
        handler.removeCallbacks(idleExitRunnable);
    }

    /**
     * Marks the live as ending on every call, but its body runs only while the end view has not
     * been shown. It closes the hands-up popup and shows an uncancelable loading dialog unless a
     * multi-device path cleared showLoadingOnEnd. It then ends the live on the model, stops and
     * releases it, and arms the 5 s exit fallback, which showLiveEndView cancels if statistics
     * arrive in time. Finally it closes the gift list, releases and drops the link player, and
     * stops the status controller.
     */
    private void endLive(boolean resetfsmflag) {
        liveEnding = true;
        if (!liveEnded) {
            if (joinLiveWaitingView != null) {
                joinLiveWaitingView.dismiss();
            }

            if (showLoadingOnEnd) {
                LoadingDialog.showUncancelable(this, getString(R.string.loading));
            }

            if (stopLiveForNetwork) {
                liveModel.endLiveAsHost();
            } else if (resetfsmflag) {
                liveModel.endLiveAsHost();
            } else {
                liveModel.endLiveAsHost();
            }
            liveModel.stopLiveTasks();
            liveModel.release();
            handler.postDelayed(exitRunnable, 5000);

            if (giftListView != null) {
                giftListView.dismiss();
            }

            if (linkVideoPlayer != null) {
                linkVideoPlayer.release();
                linkVideoPlayer = null;
            }

            liveStatusController.stop();
        }
    }

    @Override
    public void onLiveStatisticsSuccess(LiveFullInfo liveFullInfo) {
        this.liveFullInfo = liveFullInfo;
        showLiveEndView();
    }

    @Override
    public void onLiveStatisticsFailure(String error) {
        showLiveEndView();
    }

    @Override
    public void onBadNetwork() {
        Logger.info(LOG_TAG, "on bad network");
        updateNetworkStatus(NetworkStatus.NETWORK_BAD);
    }

    @Override
    public void onGoodNetwork() {
        Logger.info(LOG_TAG, "on good network");
        updateNetworkStatus(NetworkStatus.NETWORK_GOOD);
    }

    @Override
    public void onNetworkBroken() {
        Logger.info(LOG_TAG, "on network broken");
        updateNetworkStatus(NetworkStatus.NETWORK_BROKEN);
    }

    @Override
    public void onRecoverLiveSuccess() {
        Logger.info(LOG_TAG, "on recover live success");
        updateNetworkStatus(NetworkStatus.NETWORK_RECOVERED);
    }

    @Override
    public void onRecoverLiveFailure(String reason) {
        Logger.info(LOG_TAG, "on recover live failure: %s", reason);
        endLive(true);
        ToastUtils.show(this, R.string.live_connection_broken);
    }

    /**
     * Folds RECOVERED into GOOD. A BAD report while already BROKEN is ignored and resets the
     * counter. Each other BAD report raises badNetworkCount; any other status resets it and hides
     * the stop tips. At low quality the 2nd consecutive BAD shows the stop tips and the 3rd ends
     * the live; at high quality the 2nd only offers switching quality. E.g. low quality with BAD,
     * BAD, BAD gives counts 1, 2 (tips), 3 (stop), but BAD, GOOD, BAD gives 1, 0, 1. The icon is
     * touched only when the status actually changes.
     */
    private void updateNetworkStatus(NetworkStatus newStatus) {
        if (newStatus == NetworkStatus.NETWORK_RECOVERED) {
            newStatus = NetworkStatus.NETWORK_GOOD;
        }

        if (newStatus == NetworkStatus.NETWORK_BAD && networkStatus == NetworkStatus.NETWORK_BROKEN) {
            // Ignore bad network while broken and reset the bad network counter
            badNetworkCount = 0;
        } else {
            if (newStatus == NetworkStatus.NETWORK_BAD) {
                badNetworkCount++;
                if (videoQualityLayout.isLowVideoQualitySelected()) {
                    if (badNetworkCount == 2) {
                        showBadNetworkTips();
                    } else if (badNetworkCount == 3) {
                        // 3 times of bad network, stop live
                        stopLiveForBadNetwork();
                    }
                } else {
                    if (badNetworkCount == 2) {
                        videoQualityTipsView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                badNetworkCount = 0;
                hideBadNetworkTips();
            }
            Logger.info(LOG_TAG, "network status, bad times: %d", badNetworkCount);
            if (networkStatus != newStatus) {
                Logger.info(LOG_TAG, "update network status: %s", newStatus);
                networkStatus = newStatus;
                if (newStatus == NetworkStatus.NETWORK_GOOD) {
                    networkStatusIcon.setVisibility(View.GONE);
                    videoQualityTipsView.setVisibility(View.GONE);
                } else {
                    networkStatusIcon.setVisibility(View.VISIBLE);
                    int iconResId;
                    if (newStatus == NetworkStatus.NETWORK_BROKEN) {
                        iconResId = R.drawable.ic_no_network;
                    } else {
                        iconResId = R.drawable.ic_bad_network;
                    }
                    networkStatusIcon.setImageResource(iconResId);
                    // The icon's resource id is kept as the view tag so onClick can choose the
                    // matching toast text.
                    networkStatusIcon.setTag(iconResId);
                }
            }
        }
    }

    /**
     * The flag is set before endLive so LiveEndPresenter is created with it.
     */
    private void stopLiveForBadNetwork() {
        stopLiveForNetwork = true;
        endLive(true);
    }

    /**
     * The ViewStub is inflated only the first time; later calls reuse the inflated view.
     */
    private void showBadNetworkTips() {
        if (badNetworkTipsView == null) {
            badNetworkTipsView = ((ViewStub) findViewById(R.id.vs_bad_network_to_stop_live_tips)).inflate();
        }
        badNetworkTipsView.setVisibility(View.VISIBLE);
    }

    private void hideBadNetworkTips() {
        if (badNetworkTipsView != null) {
            badNetworkTipsView.setVisibility(View.GONE);
        }
    }

    /**
     * Adds to the running total and re-renders it, so passing 0 just redraws. E.g. 1200 plus 34
     * shows "1,234" inside the fans_devoted_value string.
     */
    private void addDevotedValue(long addValue) {
        devotedValue += addValue;
        String value = getString(R.string.fans_devoted_value, devotedValueFormat.format(devotedValue));
        devotedValueText.setText(value);
    }

    // ---------------------- UI Listener -------------------------

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_preview_layout:
                // A preview tap collapses the quality panel if it is open and closes the more
                // menu. The preview's click listener is detached only when no guest is linked and
                // the panel was already collapsed.
                boolean expanded = videoQualityLayout.isExpanded();
                if (expanded) {
                    videoQualityLayout.collapse();
                }
                moreMenuToggle.setChecked(false);
                if (!linkUserActive && !expanded) {
                    videoPreviewLayout.setOnClickListener(null);
                }
                break;

            case R.id.layout_hands_up_list:
                showJoinLiveWaiting(v);
                break;

            case R.id.iv_gift_list:
                List<GiftShowInfo> giftShowInfos = getGiftShowFragment().getReceivedGifts();
                showGiftList(giftShowInfos, true);
                break;

            case R.id.layout_devoted_value:
                if (NetworkUtils.isNetworkAvailable()) {
                    // Idle exit is turned off before leaving, so the onPause that follows does not
                    // schedule the 60 s exit.
                    idleExitEnabled = false;
                    FansIntimacyActivity.startFromLive(this, liveModel.getHostUid());
                } else {
                    ToastUtils.show(this, getString(R.string.live_no_network_tips));
                }
                break;

            case R.id.iv_network_status:
                // The tag is the icon resource set by updateNetworkStatus; a view without an
                // Integer tag shows nothing.
                Object tag = v.getTag();
                if (tag instanceof Integer) {
                    switch ((Integer) tag) {
                        case R.drawable.ic_bad_network:
                            showNetworkToast(R.string.live_bad_network);
                            break;
                        case R.drawable.ic_no_network:
                            showNetworkToast(R.string.live_no_network);
                            break;
                    }
                }
                break;

            case R.id.view_switch_video_quality_tips:
                // Only changes the selection in the quality panel; the panel's listener callbacks
                // drive the actual switch.
                videoQualityLayout.selectLowVideoQuality();
                break;
        }
    }

    @Override
    public void onOnlineCountChanged() {
        // At 1000 or more viewers the praise bubbles animate continuously.
        if (liveModel.getOnlineCount() >= 1000) {
            praiseBubbleView.setAlwaysAnimate(true);
        } else {
            praiseBubbleView.setAlwaysAnimate(false);
        }
    }

    private void showJoinLiveWaiting(View anchorView) {
        // Records the click statistic, then replaces any open popup with a fresh one anchored on
        // the tapped view.
        LiveStatHelper.INSTANCE.statAnchorClickConnectList(liveModel.getLid());
        if (joinLiveWaitingView != null) {
            joinLiveWaitingView.dismiss();
        }
        joinLiveWaitingView = new JoinLiveWaitingView(this);
        joinLiveWaitingView.show(anchorView);
    }

    private void showNetworkToast(int messageResId) {
        networkStatusToast.setVisibility(View.VISIBLE);
        networkStatusToast.setText(messageResId);
        // Hides the toast again after TOAST_DELAY_MS (3 s).
        new Handler().postDelayed(new ToastHideRunnable(this), TOAST_DELAY_MS);
    }

    /**
     * Applies the selected quality to the model and stores 1 for low or 3 for high, which onCreate
     * reads back on the next start. It then runs the H.264 config and restarts the camera. The
     * network status is reset to GOOD, which clears the bad-network count and tips, so reports
     * from before the switch do not count toward stopping the live.
     */
    private void switchVideoQuality() {
        if (videoQualityLayout.isLowVideoQualitySelected()) {
            liveModel.setLowVideoQuality();
            LivePreferences.setVideoQuality(this, 1);
            LiveStatHelper.INSTANCE.statSelectLowQuality();
        } else {
            liveModel.setHighVideoQuality();
            LivePreferences.setVideoQuality(this, 3);
            LiveStatHelper.INSTANCE.statSelectHighQuality();
        }
        Hw264Config.doH264ConfigOnce();
        videoPreviewLayout.restartCamera();
        updateNetworkStatus(NetworkStatus.NETWORK_GOOD);
    }

    // ---------------------- Show device audio permission warning -------------------------

    @Override
    public void onNoAudioPermission() {
        // Not show toast in host live
    }

    // ---------------------- Multi device conflict -------------------------

    @Override
    public void onOtherDeviceJoinedRoom(boolean isHost) {
        // No toast in host live activity
    }

    /**
     * Clearing showLoadingOnEnd means endLive shows no loading dialog and showLiveEndView waits.
     * The camera is released before ending, and if the end view is not up yet a non-cancelable
     * one-button dialog appears. Its code 2 routes its confirm to the ACTION_CONTINUE_LIVE branch,
     * which shows the end view.
     */
    @Override
    public void onKickedByOtherDevice() {
        showLoadingOnEnd = false;
        releaseResources();
        endLive(true);
        if (!liveEnded) {
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder();
            builder.setMessage(getString(R.string.live_kicked_by_other_device_message));
            builder.setRequestCode(2);
            builder.setCancelable2(false);
            builder.setCanceledOnTouchOutside2(false);
            builder.hideCancelButton();
            builder.build().showInActivity(this);
        }
    }

    @Override
    public void onOtherDeviceHost() {
        showLoadingOnEnd = false;
        releaseResources();
        endLive(true);
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder();
        builder.setDialogId(8);
        builder.setMessage(getString(R.string.live_other_device_living));
        builder.setRequestCode(ACTION_FINISH);
        builder.setCancelable2(false);
        builder.setCanceledOnTouchOutside2(false);
        builder.hideCancelButton();
        builder.build().showInActivity(this);
    }

    @Override
    public void onKickOtherDeviceSuccess() {
    }

    @Override
    public void onKickOtherDeviceFailure(String reason) {
    }

    final void showLiveEndView() {
        // Needs a live not yet ended, loading on end still allowed, and statistics or
        // forceShowEnd. It then cancels the exit fallback and loading dialog and builds the
        // presenter once, setting liveEnded before showing it.
        if (!liveEnded && showLoadingOnEnd && (forceShowEnd || liveFullInfo != null)) {
            handler.removeCallbacks(exitRunnable);
            LoadingDialog.cancelLoading();
            if (liveEndPresenter == null) {
                liveEndPresenter = new LiveEndPresenter(this, liveFullInfo, stopLiveForNetwork, (ViewStub) findViewById(R.id.vs_host_live_end));
                liveEnded = true;
                liveEndPresenter.show();
            }
        }
    }

    @Override
    public void onHotRateChanged(HotRateInfo hotRateInfo) {
        // If the server's total is ahead of the local value, the local total is reset and the
        // server total is used instead of the increment. E.g. local 500, total 800, increment 20
        // gives 800; local 500, total 400, increment 20 gives 520.
        long increaseHotRate = hotRateInfo.getIncRate();
        // Total rate ahead of the local value: take the total instead
        if (hotRateInfo.getAnchorTotalRate() > devotedValue) {
            devotedValue = 0;
            increaseHotRate = hotRateInfo.getAnchorTotalRate();
        }
        addDevotedValue(increaseHotRate);
    }

    private LiveChatListFragment getChatListFragment() {
        // The fragment is looked up once and cached in the field.
        if (chatListFragment == null) {
            chatListFragment = (LiveChatListFragment) findFragment(R.id.fragment_chat_list);
        }
        return chatListFragment;
    }

    private LiveGiftShowFragment getGiftShowFragment() {
        if (giftShowFragment == null) {
            giftShowFragment = (LiveGiftShowFragment) findFragment(R.id.fragment_gift_show);
        }
        return giftShowFragment;
    }

    private Fragment findFragment(int fragmentId) {
        return getSupportFragmentManager().findFragmentById(fragmentId);
    }

    @Override
    public void onGetReceiveGiftList(List<GiftShowInfo> giftShowInfos) {
        showGiftList(giftShowInfos, false);
    }

    /**
     * Builds the gift list on first use, with a dismiss listener. Data is always refreshed, but
     * the list opens only when asked and not already showing; the host controls and comments are
     * hidden while it is open.
     */
    private void showGiftList(List<GiftShowInfo> giftShowInfos, boolean show) {
        if (giftListView == null) {
            giftListView = GiftListView.newInstance(this);
            giftListView.setOnDismissListener(new GiftListDismissListener(this));
        }
        giftListView.setData(giftShowInfos);
        if (!giftListView.isShowing() && show) {
            setHostControlsHidden(true);
            giftListView.show(getWindow().getDecorView());
        }
    }

    /**
     * Hides or shows the host controls and the chat comments together.
     */
    final void setHostControlsHidden(boolean hidden) {
        hostControlsLayout.setVisibility(hidden ? View.GONE : View.VISIBLE);
        if (hidden) {
            getChatListFragment().hideComments();
        } else {
            getChatListFragment().showComments();
        }
    }

    @Override
    public void onFansIntimacyValueUpdate(long devotedValue) {
        this.devotedValue = devotedValue;
        addDevotedValue(0);
    }

    @Override
    public void OnShowGiftCard(GiftInfo giftInfo) {

    }

    @Override
    public void onVideoStream(YCMessage.VideoStreamInfo videoStreamInfo) {
        // Link views and the player are created on the first stream, so the player exists before
        // it is updated.
        ensureLinkVideoPlayer();
        linkVideoPlayer.updateVideoStream(videoStreamInfo);
    }

    /**
     * The link views are inflated first because the player is built around guestVideoView.
     */
    private void ensureLinkVideoPlayer() {
        if (linkVideoPlayer == null) {
            initLinkVideoViews();
            linkVideoPlayer = new LinkVideoPlayer(guestVideoView);
            linkVideoPlayer.setListener(this);
        }
    }

    @Override
    public void onHostVideoPause() {
        // nothing to do
    }

    @Override
    public void onGuestVideoArrive() {
        Logger.info(LOG_TAG, "on guest video arrive");
    }

    @Override
    public void onGuestVideoStart() {
        Logger.info(LOG_TAG, "on guest video start");
        // Video is flowing again, so the pending timeout is dropped before the cover is updated.
        handler.removeCallbacks(linkVideoTimeoutRunnable);
        updateLinkUserCover();
    }

    @Override
    public void onGuestVideoResume() {
        Logger.info(LOG_TAG, "on guest video resume");
        handler.removeCallbacks(linkVideoTimeoutRunnable);
        updateLinkUserCover();
    }

    @Override
    public void onGuestVideoStop() {
        Logger.info(LOG_TAG, "on guest video stop");
        updateLinkUserCover();
        // If the video does not come back within 3 s, linkVideoTimeoutRunnable runs.
        handler.postDelayed(linkVideoTimeoutRunnable, 3000);
    }

    @Override
    public void onGuestVideoPause() {
        Logger.info(LOG_TAG, "on guest video pause, network: %s", networkStatus);
        updateLinkUserCover();
        handler.postDelayed(linkVideoTimeoutRunnable, 3000);
    }

    /**
     * Requires the link views to be inflated, since linkUserAnimationView is null before
     * initLinkVideoViews.
     */
    final boolean isLinkUserShown() {
        return linkUserAnimationView.getVisibility() == View.VISIBLE;
    }

    /**
     * Does nothing during a hide. While the animation view is visible the avatar cover stays up
     * and the pause text is hidden. Otherwise both are hidden once the guest video plays; if it is
     * not playing they are left as they are.
     */
    private void updateLinkUserCover() {
        if (!linkUserHiding) {
            if (!isLinkUserShown()) {
                if (guestVideoView.isPlaying()) {
                    linkUserCover.setVisibility(View.GONE);
                    linkUserPauseText.setVisibility(View.GONE);
                }
            } else {
                linkUserCover.setVisibility(View.VISIBLE);
                linkUserPauseText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inflates the link stub once and keeps it hidden until showLinkLayout. One cancel listener
     * serves both the cancel button and the confirm title, so tapping either dismisses the
     * end-link confirmation.
     */
    private void initLinkVideoViews() {
        if (linkVideoLayout == null) {
            linkVideoLayout = ((ViewStub) findViewById(R.id.vs_link_video)).inflate().findViewById(R.id.layout_link_video);
            linkVideoLayout.setVisibility(View.GONE);
            // Bubbles stay fully opaque until a guest is linked; showLinkLayout halves their
            // alpha.
            praiseBubbleView.setBaseAlpha(1.0f);
            guestVideoView = linkVideoLayout.findViewById(R.id.guest_video_view);
            linkUserAnimationView = linkVideoLayout.findViewById(R.id.view_link_user_animation);
            linkUserAnimationView.setLinkUserAnimationListener(this);
            linkUserCover = linkVideoLayout.findViewById(R.id.iv_link_user_cover);
            linkUserPauseText = linkVideoLayout.findViewById(R.id.tv_link_user_pause);
            linkUserNicknameText = linkVideoLayout.findViewById(R.id.tv_link_user_nickname);
            linkUserNameLayout = linkVideoLayout.findViewById(R.id.layout_link_user_name);
            linkUserRankText = linkVideoLayout.findViewById(R.id.tv_link_user_rank);
            linkUserNicknameText.setOnClickListener(new LinkUserNicknameClickListener(this));
            linkEndView = linkVideoLayout.findViewById(R.id.view_link_end);
            endLinkButton = linkVideoLayout.findViewById(R.id.iv_end_link);
            endLinkButton.setOnClickListener(new EndLinkClickListener(this));
            confirmEndLinkLayout = linkVideoLayout.findViewById(R.id.layout_confirm_end_link);
            confirmEndLinkLayout.findViewById(R.id.tv_confirm_end_link).setOnClickListener(new ConfirmEndLinkClickListener(this));
            CancelEndLinkClickListener cancelEndLinkListener = new CancelEndLinkClickListener(this);
            confirmEndLinkLayout.findViewById(R.id.tv_cancel_end_live).setOnClickListener(cancelEndLinkListener);
            confirmEndLinkLayout.findViewById(R.id.tv_confirm_end_link_title).setOnClickListener(cancelEndLinkListener);
        }
    }

    @Override
    public void onLinkSuccess(UserInfo userInfo, boolean hasVideo) {
        Logger.info(LOG_TAG, "on link success");
        ensureLinkVideoPlayer();
        handler.removeCallbacks(linkVideoTimeoutRunnable);
        linkVideoLayout.animate().cancel();
        showLinkLayout();
        guestVideoView.setVisibility(View.VISIBLE);
        linkUserCover.setVisibility(View.VISIBLE);
        linkUserPauseText.setVisibility(View.GONE);
        confirmEndLinkLayout.setVisibility(View.GONE);
        linkUser = userInfo;
        linkVideoPlayer.setLinkUid(linkUser.getUid());
        linkUserNicknameText.setText(linkUser.getNick());
        updateLinkUserRank();
        linkUserNameLayout.setVisibility(View.GONE);
        linkUserRankText.setVisibility(View.GONE); // Only show link rank after nickname animation ended
        endLinkButton.setVisibility(View.VISIBLE);
        ImageLoader.loadAvatar(this, linkUser.getHeaderUrl(), linkUserCover);
        linkUserAnimationView.startAnimation(linkUser);
        LiveStateTracker.onLinkStart();
    }

    /**
     * Before the link views exist the text is null and nothing happens. A fan rank from 1 to 50
     * shows as "No.n" (rank 7 gives "No.7"), while 0 or a rank above 50 hides the badge.
     */
    private void updateLinkUserRank() {
        if (linkUserRankText != null) {
            int linkUserRank = liveModel.getFanRank(linkUser.getUid());
            if (linkUserRank != 0 && linkUserRank <= 50) {
                linkUserRankText.setText(String.format("No.%d", linkUserRank));
                linkUserRankText.setVisibility(View.VISIBLE);
            } else {
                linkUserRankText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLinkFailure(String error) {
        Logger.info(LOG_TAG, "on link failure");
        ToastUtils.show(this, error);
    }

    @Override
    public void onLinkUserCancel() {
        handler.removeCallbacks(linkVideoTimeoutRunnable);
        animateHideLinkUser();
        LiveStateTracker.onLinkEnd();
    }

    /**
     * Undoes showLinkLayout: restores the normal chat right margin, hides the link layout, makes
     * the bubbles opaque again and clears the hiding flag.
     */
    final void resetLinkLayout() {
        chatListRightSpace.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.live_chat_list_right_space_normal);
        getChatListFragment().scrollToBottom();
        chatListRightSpace.requestLayout();
        linkVideoLayout.setVisibility(View.GONE);
        praiseBubbleView.setBaseAlpha(1.0f);
        linkUserHiding = false;
    }

    /**
     * Widens the space to the right of the chat list to make room for the guest video, and scrolls
     * the chat so the newest lines stay visible. The guest view is raised to the top overlay and
     * the praise bubbles are dimmed to half alpha.
     */
    private void showLinkLayout() {
        chatListRightSpace.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.live_chat_list_right_space_with_link_user);
        getChatListFragment().scrollToBottom();
        linkVideoLayout.setVisibility(View.VISIBLE);
        guestVideoView.moveToTopOverlay();
        praiseBubbleView.setBaseAlpha(0.5f);
        linkUserHiding = false;
        confirmEndLinkLayout.setVisibility(View.GONE);
        linkUserNameLayout.setVisibility(View.VISIBLE);
        linkUserCover.setVisibility(View.VISIBLE);
    }

    /**
     * Ensures the views exist, then runs only if the link layout is visible and not already
     * hiding. It swaps the video for the end view with the avatar, hides the controls, and fades
     * the layout to transparent over 1 s after a 2 s delay.
     */
    private void animateHideLinkUser() {
        Logger.info(LOG_TAG, "animate hide link user container");
        ensureLinkVideoPlayer();
        if (linkVideoLayout.getVisibility() == View.VISIBLE && !linkUserHiding) {
            linkUserHiding = true;
            linkUserAnimationView.reset();
            endLinkButton.setVisibility(View.GONE);
            linkEndView.setVisibility(View.VISIBLE);
            linkEndView.setLinkUser(linkUser);
            confirmEndLinkLayout.setVisibility(View.GONE);
            guestVideoView.setVisibility(View.GONE);
            linkUserPauseText.setVisibility(View.GONE);
            linkUserCover.setVisibility(View.VISIBLE);
            linkUserNameLayout.setVisibility(View.GONE);
            linkUserRankText.setVisibility(View.GONE);
            linkVideoLayout.animate().setStartDelay(2000).alpha(0.0f).setDuration(1000)
                    .setListener(new LinkUserHideAnimatorListener(this)).start();
        }
    }

    @Override
    public void onLinkUserAnimationEnd() {
        updateLinkUserCover();
        linkUserPauseText.setText(R.string.live_link_user_video_loading);
        linkUserNameLayout.setVisibility(View.VISIBLE);
        updateLinkUserRank();
        endLinkButton.setVisibility(View.VISIBLE);
    }

    // ---------------------- Login/Logout -------------------------

    @Override
    public void onEventMainThread(LoginEvent event) {
        // Only event type 3 is handled: it closes any open hands-up popup.
        switch (event.type) {
            case 3:
                if (joinLiveWaitingView != null) {
                    joinLiveWaitingView.dismiss();
                }
                break;
        }
    }

    @Override
    public void onLinkUserKicked() {
        Logger.info(LOG_TAG, "on kick link user");
        linkUserAnimationView.reset();
        LiveStateTracker.onLinkEnd();
        animateHideLinkUser();
    }

    /**
     * Callback for guest going to background.
     */
    @Override
    public void onLinkUserBackground() {
        showLinkUserPaused();
    }

    @Override
    public void onLinkUserForeground() {
        // Do nothing
    }

    @Override
    public void onHandsUpUsersUpdate(boolean hasNew) {
        int count = liveModel.getHandsUpCount();

        handler.removeCallbacks(handsUpBlingRunnable);
        if (count > 0) {
            if (hasNew) {
                handsUpBling.setVisibility(View.VISIBLE);
                ((AnimationDrawable) handsUpBling.getBackground()).start();
                handler.postDelayed(handsUpBlingRunnable, 3000);
            }
            String countText = count > 99 ? "99+" : String.valueOf(count);
            handsUpListLayout.setBackgroundResource(R.drawable.icon_live_bling00);
            handsUpCountText.setText(countText);
            handsUpCountText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            handsUpCountText.setText("");
            handsUpListLayout.setBackgroundResource(R.drawable.bg_hands_up_white_circle);
            handler.post(handsUpBlingRunnable);
            handsUpCountText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_join_live_join, 0, 0, 0);
        }
    }

    @Override
    public void themeSkinBeginAct() {
        updateBubblesImage();
    }

    private void updateBubblesImage() {
        // Passes StringUtils2.pickNotEmpty's choice between the live title and the current theme's
        // topic name.
        praiseBubbleView.changeBubblesImage(StringUtils2.pickNotEmpty(liveModel.getTitle(), themeModel.currentTheme.getTopicName()));
    }

    //-------------------------
    @Override
    public void onForbiddenSomebodySpeakSuccess() {
        ToastUtils.show(getContext2(), R.string.forbidden_success);
    }

    @Override
    public void onForbiddenSomebodySpeakFailed(int code, String message) {
        ToastUtils.show(getContext2(), message);
    }

    @Override
    public void onNetworkStatusChanged(String newNetworkType) {
        checkWifiWarning(newNetworkType);
    }

    private void checkWifiWarning(String networkStatus) {
        // Warns only when a network is available and the new type is not "WIFI".
        if (NetworkUtils.isNetworkAvailable() && !StringUtils2.isSame("WIFI", networkStatus)) {
            ToastUtils.showWarning(this, R.string.live_host_not_wifi_warning);
        }
    }

    @Override
    public void onFetchLiveDataSuccess(LiveInfo liveInfo) {
        // Hands the devoted fans from the fetched live data to the model; on failure the list is
        // set to null.
        liveModel.setFans(liveInfo.devotedFans);
    }

    @Override
    public void onFetchLiveDataFailed(String error) {
        Logger.info(LOG_TAG, "fetch live data failed");
        liveModel.setFans((List) null);
    }

    @Override
    public void ThemeTopicChanged() {
        updateBubblesImage();
    }

    @Override
    public void onVideoQualityExpand() {
        // The preview listens for taps only while the quality panel is open, so a tap on the
        // preview collapses it.
        videoPreviewLayout.setOnClickListener(this);
    }

    @Override
    public void onVideoQualityCollapse() {
        videoPreviewLayout.setOnClickListener(null);
    }

    @Override
    public void onVideoQualityChanged() {
        // A change in the panel's selection triggers the full quality switch.
        switchVideoQuality();
    }

    @Override
    public void onVideoQualitySelectedLow(boolean fromButton) {
        // Not implement
    }

	@Override
	public void onForbiddenSomebodySpeakForeverFailed(int reason, String error) {
        ToastUtils.show(this, error);
	}

	@Override
	public void onForbiddenSomebodySpeakForeverSuccess() {
        ToastUtils.show(this, getString(R.string.forbidden_forever_success));
	}

	@Override
	public void onShareSuc(int utype, int tag) {
        // Only shares tagged with this activity's hashCode react. On success a matching presenter
        // is told the share type: 200, 5 or 7.
        if (tag == hashCode()) {
            ToastUtils.show(this, getString(R.string.toast_share_success));
            if (liveEndPresenter != null) {
                if (utype == 200) {
                    liveEndPresenter.onSharedWithType200();
                } else if (utype == 5) {
                    liveEndPresenter.onSharedWithType5();
                } else if (utype == 7) {
                    liveEndPresenter.onSharedWithType7();
                }
            }
        }
	}

	@Override
	public void onShareError(int utype, String msg, int tag) {
        // Shows the error text unless it equals ShareErrorUtil's message for code 25.
        if (!StringUtils2.isSame(msg, ShareErrorUtil.getErrorMessage(25))) {
            ToastUtils.show(this, msg);
        }
	}

	@Override
    public void onQueryRedPacketConfigSuccess(int maxMillion, int remainCount) {
        // A non-negative remaining count shows the red packet button, plus the menu red point if
        // preferences allow; a negative count hides only the red point.
        if (remainCount >= 0) {
            findViewById(R.id.iv_red_packet).setVisibility(View.VISIBLE);
            if (LivePreferences.shouldShowRedPacketRedPoint(this)) {
                moreMenuRedPoint.setVisibility(View.VISIBLE);
            }
        } else {
            moreMenuRedPoint.setVisibility(View.GONE);
        }
    }

	@Override
	public void onQueryRedPacketConfigFailed(int reslutCode, int errorCode, String error) {
		// Ignore
	}
}
