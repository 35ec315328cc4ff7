/*
 * Runs the viewer side of a live room. onCreate reads a WatchLiveInfo from the intent, binds the
 * views and calls joinRoom, which hands the room to liveModel; from then on the model and SDK
 * callbacks this activity implements drive the screen: host and guest video state, the link card
 * when a viewer is put on the mic, network status, gifts, balance, shares and confirm dialogs.
 * Vertical drags on the host video pull a neighbour's cover into view, and a long enough drag
 * switches rooms through cleanupRoom and then joinRoom; horizontal flings hide or show the panels.
 * Shared flags (linkActive, panelsHidden, liveEnded, networkStatus, scrollOffset) and the delayed
 * runnables on mainHandler link these paths, so leaving a room always goes through cleanupRoom
 * before the next join.
 */
package com.yy.ourtimes.activity.live;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GestureDetectorCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewAnimator;

import com.privonix.platform.FP;
import com.zalsaza.live.YCMedia;
import com.zalsaza.live.YCMessage;
import com.zalsaza.live.utils.NetworkUtils;
import com.yy.android.independentlogin.LoginManager;
import com.yy.android.sharesdk.ShareErrorUtil;
import com.yy.androidlib.di.InjectBean;
import com.yy.androidlib.util.logging.Logger;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.androidlib.util.sdk.DimensionUtil;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.ShareBaseActivity;
import com.yy.ourtimes.activity.income.PayActivity;
import com.yy.ourtimes.activity.live.widget.VideoQualityLayout;
import com.yy.ourtimes.activity.rank.FansIntimacyActivity;
import com.yy.ourtimes.dialog.BaseDialog;
import com.yy.ourtimes.dialog.ConfirmDialog;
import com.yy.ourtimes.dialog.LoadingDialog;
import com.yy.ourtimes.entity.LiveShareInfo;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.entity.WatchLiveInfo;
import com.yy.ourtimes.entity.feed.FeedItem;
import com.yy.ourtimes.entity.gift.BulletExpandData;
import com.yy.ourtimes.entity.gift.GiftBannerInfo;
import com.yy.ourtimes.entity.gift.GiftInfo;
import com.yy.ourtimes.entity.gift.GiftMessage;
import com.yy.ourtimes.entity.gift.HotRateInfo;
import com.yy.ourtimes.entity.gift.SendGiftMessage;
import com.yy.ourtimes.entity.notification.FollowNoticeInfo;
import com.yy.ourtimes.event.ConnectionListener;
import com.yy.ourtimes.event.LoginEvent;
import com.yy.ourtimes.image.ImageLoader;
import com.yy.ourtimes.model.ChannelManager;
import com.yy.ourtimes.model.LiveModel;
import com.yy.ourtimes.model.SearchModel;
import com.yy.ourtimes.model.UserModel;
import com.yy.ourtimes.model.access.AccessChecker;
import com.yy.ourtimes.model.callback.GiftCallback;
import com.yy.ourtimes.model.callback.LiveCallbacks;
import com.yy.ourtimes.model.callback.LoginCallback;
import com.yy.ourtimes.model.callback.NoticeCallback;
import com.yy.ourtimes.model.callback.PayCallbacks;
import com.yy.ourtimes.model.callback.SearchCallback;
import com.yy.ourtimes.model.callback.ShareCallback;
import com.yy.ourtimes.model.gift.GiftPayModel;
import com.yy.ourtimes.model.income.IncomeModel;
import com.yy.ourtimes.model.theme.ThemeClient;
import com.yy.ourtimes.statistics.LiveStatHelper;
import com.yy.ourtimes.statistics.ShareStatistics;
import com.yy.ourtimes.util.AssetUtils;
import com.yy.ourtimes.util.CameraController;
import com.yy.ourtimes.util.GPUImageFilterTools;
import com.yy.ourtimes.util.KeyboardUtils;
import com.yy.ourtimes.util.LiveTextChecker;
import com.yy.ourtimes.util.PlaybackState;
import com.yy.ourtimes.util.StringUtils2;
import com.yy.ourtimes.util.ToastUtils;
import com.yy.ourtimes.widget.BubbleAnimView;
import com.yy.ourtimes.widget.ConfirmCheckToggleButton;
import com.yy.ourtimes.widget.LoadingAnimView;
import com.yy.ourtimes.widget.PopupWindow.GiftPopupWindow;
import com.yy.ourtimes.widget.PopupWindow.SharePopupWindow;
import com.yy.ourtimes.widget.TextSlideButton;
import com.yy.ourtimes.widget.VideoPreviewLayout;
import com.yy.ourtimes.widget.gift.GiftIconView;
import com.yy.ourtimes.widget.web.WebFragment;
import com.yy.sdk.crashreport.ReportUtils;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Acts as the listener for its own gestures, clicks and touches, the video stream manager, the
 * quality selector, the popups and the many model callback interfaces, so every event lands in a
 * method of this class and works on the same fields. onCreate registers it with the gesture
 * detector, videoStreamManager, videoQualityLayout, the popups and liveModel.addLiveStream.
 */
public class WatchLiveActivity extends ShareBaseActivity implements GestureDetector.OnGestureListener,
        View.OnClickListener, View.OnTouchListener, LinkUserAnimationView.LinkUserAnimationListener,
        LiveGiftShowFragment.GiftCardShowListener, VideoStreamManager.VideoStreamListener,
        VideoQualityLayout.VideoQualityListener, ConnectionListener, BaseDialog.CancelListener,
        ConfirmDialog.ConfirmListener, GiftCallback.GetGiftBanner,
        GiftCallback.GetGiftIcon, GiftCallback.GetGiftList, GiftCallback.LiveHotRateCallBack, GiftCallback.NoBalance,
        GiftCallback.ReceiveGift, GiftCallback.SendBullet, GiftCallback.SendGifts, LiveCallbacks.AudioStatus,
        LiveCallbacks.CancelLink, LiveCallbacks.FansIntimacyValueCallBack, LiveCallbacks.GetShareIconText,
        LiveCallbacks.HandUpDown, LiveCallbacks.HostBackground, LiveCallbacks.LeaveRoom,
        LiveCallbacks.LinkUserBackground, LiveCallbacks.LiveEnd, LiveCallbacks.LiveGuest, LiveCallbacks.LiveLinkUser,
        LiveCallbacks.LiveNetworkStatus, LiveCallbacks.LivePraise, LiveCallbacks.LiveRoom, LiveCallbacks.LiveShare,
        LiveCallbacks.LiveShowStop, LiveCallbacks.LiveStream, LiveCallbacks.MultiDeviceJoinRoom,
        LiveCallbacks.NetworkStatusChanged, LiveCallbacks.OnlineCount, LiveCallbacks.VideoLink,
        LoginCallback.ForceLogout, NoticeCallback.ThemeSkin, NoticeCallback.ThemeTopic,
        PayCallbacks.GetAccountMoneyInfo, PayCallbacks.UserBalanceChanged, SearchCallback.FindHot, ShareCallback.OnShare,
        GiftPopupWindow.OnSendGiftClickListener, SharePopupWindow.ShareDoListener {

    private static final int MODE_ONE = 1;
    private static final int MODE_TWO = 2;

    private static final long CLICK_INTERVAL_MS = 1000L;
    // Duration of the background slide animations in animateBackToCenter and animateSnapBack.
    private static final long ANIM_DURATION_MS = 250L;
    // Delay before a host or guest pause tip is shown (doubled to 6000 ms for onHostVideoStop), so
    // a short stall that resumes within it never shows the tip.
    private static final long SCREEN_PAUSE_DELAY_MS = 3000L;

    // Minimum horizontal fling velocity for onFling to toggle the panels: with velocityX 2500 the
    // panels hide, with -2500 they show, and with 1500 nothing happens.
    private static final int FLING_THRESHOLD = 1999;

    private static final String TAG = "WatchLive";

    // Intent extra keys written by the static start methods and read back in readIntentInfo,
    // onCreate and onNewIntent.
    private static final String KEY_WATCH_LIVE_INFO = "EXTRA_WATCH_LIVE_INFO";
    private static final String KEY_LID = "EXTRA_LID";
    private static final String KEY_TOKEN = "EXTRA_TOKEN";
    private static final String KEY_SID = "EXTRA_SID";
    private static final String KEY_HOST_UID = "EXTRA_HOST_UID";
    private static final String KEY_NEED_REFRESH_LIST = "EXTRA_NEED_REFRESH_LIST";
    private static final String KEY_FROM = "EXTRA_FROM";

    // Request codes given to ConfirmDialog builders; onConfirm, onCancel and onCancelDialog switch
    // on them to decide what the user's answer does.
    private static final int REQUEST_KICK_OTHER_DEVICE = 1;
    private static final int REQUEST_KICKED_OUT = 2;
    private static final int REQUEST_NO_BALANCE = 5;
    private static final int REQUEST_QUIT_WITH_LINK = 6;
    private static final int REQUEST_OTHER_DEVICE_HOST = 7;

    /** The room's red packet dialogs (new packets, their results, the sender's feedback). */
    private final com.yy.ourtimes.dialog.RedPacketDialogs redPacketDialogs = new com.yy.ourtimes.dialog.RedPacketDialogs(this);

    private static final int STATE_OFF = 0;
    private static final int STATE_ON = 1;

    private static final int SLOT_0 = 0;
    private static final int SLOT_1 = 1;

    private static final int MODE_OFF = 0;
    private static final int MODE_ON = 1;

    private static final int GONE_FLAG = 0;
    private static final int SHOWN_FLAG = 1;

    @InjectBean LiveModel liveModel;
    @InjectBean GiftPayModel giftPayModel;
    @InjectBean private UserModel userModel;
    @InjectBean IncomeModel incomeModel;
    @InjectBean AccessChecker accessChecker;
    @InjectBean private SearchModel searchModel;
    @InjectBean private ChannelManager channelManager;
    @InjectBean private ThemeClient themeClient;
    // Host video surface; it also receives the touch events that feed the gesture detector.
    private VideoViewLayout hostVideoView;
    // Wraps the host view and, once the link stub is inflated, the guest view; it turns stream
    // info into the onHost* and onGuest* callbacks below.
    private VideoStreamManager videoStreamManager;
    // Status strip with two children: child 0 shows the bad or broken network icon and child 1 the
    // host pause tip.
    private ViewAnimator statusAnimator;
    ViewAnimator bottomBar;
    private ViewAnimator controlsAnimator;
    EditText chatInput;
    View inputDismissView;
    private ToggleButton moreMenuToggle;
    private BubbleAnimView praiseView;
    private GiftIconView innerShareIcon;
    private ImageView hostBackground;
    private View textIcon;
    private TextView devotedValueView;
    private ImageView networkStatusIcon;
    // Gift whose price pays for a bullet message; while it is null, sendBulletChat sends nothing.
    GiftInfo bulletGift;
    private boolean shareSucceeded;
    private View topViews;
    private WebFragment webFragment;
    private RelativeLayout webLiveEndLayout;
    private RelativeLayout rootLayout;
    // Direction picked by the first vertical move of a drag: true when the finger moves down,
    // which slides topBackground in.
    private boolean scrollingUp;
    // Set when the current room was entered by switchToFlingLive and passed to guestLiveEndHelper
    // with the end data.
    private boolean fromFling;
    private LiveTextChecker liveTextChecker;
    WatchLiveInfo watchLiveInfo;
    private TextView linkPauseText;
    private TextView linkNicknameText;
    View linkNameLayout;
    private TextView linkRankText;
    LinkEndView linkEndView;
    private View chatListRightSpace;
    private LiveChatListFragment chatListFragment;
    private VideoQualityLayout videoQualityLayout;
    private GestureDetectorCompat gestureDetector;
    // Screen height in pixels, used as the parked offset of the two neighbour backgrounds and to
    // bound where a drag may start.
    int screenHeight;
    SharePopupWindow sharePopup;
    private TextView networkTipsText;
    TextView networkStatusToast;
    View linkVideoContainer;
    private VideoPreviewLayout videoPreview;
    private VideoViewLayout guestVideoView;
    private ImageView topBackground;
    private ImageView bottomBackground;
    private GiftIconView giftIcon1;
    private GiftIconView giftIcon2;
    GiftPopupWindow giftPopup;
    private LoadingAnimView loadingView;
    private LinkUserAnimationView linkUserAnimation;
    private ImageView linkUserCover;
    View endLinkButton;
    View confirmEndLinkLayout;
    boolean keyboardShowing;
    TextSlideButton bulletSwitch;
    // While true, sendChatMessage sends the text as a paid bullet through giftPayModel instead of
    // as a plain chat line.
    boolean bulletEnabled;
    // Running fan devotion total shown in devotedValueView; addDevoted adds to it and pushes it to
    // liveModel.
    private long devotedValue;
    // Sum of onScroll distanceY values in the current drag; positive means the finger moved up and
    // bottomBackground (previous room) is showing, negative means topBackground (next room) is
    // showing.
    float scrollOffset;
    // Decided on ACTION_DOWN for each touch; onScroll and the slide animations only act while it
    // is true and no link is active.
    private boolean canScroll;
    // Neighbours in liveModel's watch list, refreshed by loadNeighborBackgrounds; a null entry
    // makes ACTION_UP show the no-more toast for that direction.
    WatchLiveInfo prevLiveInfo;
    WatchLiveInfo nextLiveInfo;
    /**
     * 直播被强制下播或主播正常下播的标记
     */
    private boolean liveEnded;
    // When true, onTouch skips the gesture detector and returns false for ACTION_DOWN.
    boolean touchBlocked;
    GuestLiveEndHelper guestLiveEndHelper;
    HostLiveCardFragment hostLiveCard;
    // Starts GOOD and only changes through updateNetworkStatus, which redraws the status strip on
    // each change.
    private NetworkStatus networkStatus = NetworkStatus.NETWORK_GOOD;
    // Wall-clock time of the last join; ACTION_DOWN allows live switching only when more than 1000
    // ms have passed since it.
    private long lastJoinTime = 0L;
    // True after hideAllPanels; while set, taps send no praise and the status strip stays hidden.
    private boolean panelsHidden = false;
    boolean first = true;
    // Main-looper handler used for every delayed pause runnable, so removeCallbacks on it in
    // cleanupRoom and onDestroy cancels all of them.
    Handler mainHandler = new Handler(Looper.getMainLooper());
    // Groups thousands for the devotion label: 1234567 is shown as 1,234,567.
    private DecimalFormat decimalFormat = new DecimalFormat("#,###");
    private long myUid = LoginManager.getInstance().getUid();
    // User whose link card is shown; it starts as a fresh UserInfo so the uid comparisons and rank
    // lookups always have an object to read.
    UserInfo mLinkUser = new UserInfo();
    // Posted 60000 ms after onPause while this viewer is linked, and removed when the activity
    // comes back, leaves the room or is destroyed.
    private Runnable pauseTimeoutRunnable = new PauseTimeoutRunnable(this);
    // A set, so registering the same listener twice still gives one onLeaveLiveRoom call per
    // cleanupRoom.
    private Set<LeaveRoomListener> leaveRoomListeners = new HashSet<LeaveRoomListener>();
    private LiveStatusController liveStatusController = new LiveStatusController(this);
    // True while this viewer is the linked guest and publishing its camera; it blocks room
    // switching, panel flings and taps, and makes back ask for confirmation.
    boolean linkActive = false;
    // True while the link card runs its fade-out; refreshGuestVideo and onLinkUserPause do nothing
    // while it is set, and showLinkUser and hideLinkUser clear it.
    boolean linkFadingOut = false;
    // Set in onPause and consumed in onResumeFragments so the resume work runs only after a real
    // pause.
    private boolean wasPaused = false;
    // Tells onResumeFragments to restart the camera and publishing for a link that was paused or
    // started while in the background.
    private boolean resumeNeedsCamera = false;
    // Set when onPause put a watched room into the background, so the resume path calls
    // onAppForeground for it.
    private boolean pausedWhileWatching = false;
    // Shows the host pause tip after SCREEN_PAUSE_DELAY_MS unless onHostVideoResume or
    // onHostVideoStart removes it first.
    Runnable hostPauseRunnable = new HostPauseRunnable(this);
    private Runnable guestPauseRunnable = new GuestPauseRunnable(this);
    private boolean scrollDirectionUnset = true; // 控制一次滑动只能向上或者向下，不能反复滑动
    // Set once a vertical scroll has picked its direction, so the same gesture's fling cannot also
    // toggle the panels.
    private boolean scrollHandled = false;
    // Kicked-out dialog built while the activity was paused; onResumeFragments shows it and clears
    // the field.
    private ConfirmDialog pendingKickDialog = null;

    // Sets up the room in a fixed order: intent data first, then the background layers, then the
    // view lookups, then joinRoom (which needs videoStreamManager), and resetLiveRoomUi last
    // because it touches views and fragments bound above.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; it lets onEventMainThread receive LoginEvent posts.
        EventBus.getDefault().register(this);
        gestureDetector = new GestureDetectorCompat(this, this);
        liveEnded = false;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        fromFling = false;

        // After this call watchLiveInfo and its hostUser are never null, so the lid check below
        // and later hostUser reads are safe to run.
        readIntentInfo();

        // An empty lid ends the activity before setContentView, so the finish override runs with
        // the view fields still null and relies on its own null checks.
        if (StringUtils2.isEmpty(watchLiveInfo.lid)) {
            ToastUtils.show(this, getString(R.string.enter_live_error_format,
                    getString(R.string.enter_live_error_lid_empty)));
            finish();
        } else {
            // Registers this activity for stream callbacks; finish and onDestroy remove it again.
            liveModel.addLiveStream(this);

            YCMedia.getInstance().setLoudspeakerStatus(true);
            setContentView(R.layout.activity_watch_live_refactor);

            // Builds the two neighbour background layers, sets screenHeight and creates
            // guestLiveEndHelper, which onTouch and showLiveEnded rely on.
            initBackgrounds();

            networkStatusToast = findViewById(R.id.tv_network_status_toast);
            networkTipsText = findViewById(R.id.tv_host_pause_tips);
            loadingView = findViewById(R.id.view_loading);
            loadingView.setText(R.string.live_loading_prepare);
            topViews = (View) findView(R.id.layout_top_views);
            devotedValueView = (TextView) findView(R.id.layout_devoted_value);
            devotedValueView.setOnClickListener(this);
            sharePopup = new SharePopupWindow(this);
            sharePopup.setOnDoShareListener(this);


            hostVideoView = findViewById(R.id.host_video);
            // Has to exist before joinRoom, which may pass the host uid to it.
            videoStreamManager = new VideoStreamManager(hostVideoView);
            videoStreamManager.setListener(this);

            LiveStatHelper.WatchLiveFrom from =
                    (LiveStatHelper.WatchLiveFrom) getIntent().getSerializableExtra(KEY_FROM);
            joinRoom(watchLiveInfo, from);

            // When liveModel.getWatchLiveCount() is at most 1, asks for the first page of hot
            // lives; onFindHotSuc stores them and loads the neighbour covers.
            if (liveModel.getWatchLiveCount() <= 1) {
                searchModel.findHot(1, true);
            }


            networkStatusIcon = (ImageView) findView(R.id.iv_network_status_audience);
            networkStatusIcon.setOnClickListener(this);
            hostBackground = findViewById(R.id.iv_host_background);


            statusAnimator = findViewById(R.id.va_status);
            findViewById(R.id.iv_close).setOnClickListener(new CloseClickListener(this));
            bottomBar = findViewById(R.id.va_bottom_bar);
            controlsAnimator = findViewById(R.id.va_controls);

            innerShareIcon = findViewById(R.id.iv_inner_share);
            innerShareIcon.setOnClickListener(new InnerShareClickListener(this));

            videoQualityLayout = findViewById(R.id.view_video_qualities);
            videoQualityLayout.setVideoQualityListener(this);

            chatInput = findViewById(R.id.et_chat);
            chatInput.setOnEditorActionListener(new EditorActionListener(this));
            inputDismissView = findViewById(R.id.view_input_dismiss);
            inputDismissView.setOnClickListener(new InputDismissClickListener(this));
            textIcon = findViewById(R.id.iv_text);
            textIcon.setOnClickListener(new TextClickListener(this));

            GiftListClickListener giftListClick = new GiftListClickListener(this);
            giftIcon1 = findViewById(R.id.iv_gift_list);
            giftIcon1.setOnClickListener(giftListClick);
            giftIcon2 = findViewById(R.id.iv_gift_list2);
            giftIcon2.setOnClickListener(giftListClick);

            refreshGiftIcons();
            findViewById(R.id.iv_hands_up).setOnClickListener(new HandsUpClickListener(this));



            findViewById(R.id.tv_send).setOnClickListener(new SendClickListener(this));

            praiseView = findViewById(R.id.view_praise);
            // Bubble padding of 20 and 40 plus half the screen height converted from pixels to
            // dip.
            praiseView.setAnimPadding(20, 40, DimensionUtil.pxToDip(this,
                    DimensionUtil.getScreenHeight(this) / 2));
            setupGiftPopup();

            hostVideoView.setOnTouchListener(this);

            bulletSwitch = (TextSlideButton) findView(R.id.switch_bullet);
            bulletSwitch.setOnButtonStateChangedListener(new BulletSwitchListener(this));

            // The tutorial is marked as shown before inflating, so it appears on one entry only;
            // each of its two layers gets a listener that walks or closes it.
            if (AssetUtils.shouldShowWatchTutorial(this)) {
                AssetUtils.markWatchTutorialShown(this);
                ViewStub stub = findViewById(R.id.vs_tutorial);
                stub.inflate();
                View view1 = findViewById(R.id.layout_tutorial_switch_live);
                View view2 = findViewById(R.id.layout_tutorial_clear_screen);
                view1.setOnClickListener(new TutorialSwitchListener(this,view1,view2));
                view2.setOnClickListener(new TutorialClearListener(this,view2,stub));
            }
            chatListRightSpace = findViewById(R.id.space_chat_list_right);
            // Listens to global layout changes of the keyboard layout, where keyboard show and
            // hide are handled.
            watchLayoutChanges((ViewGroup) findViewById(R.id.rl_keyboard_layout));

            resetLiveRoomUi();

            ImageLoader.loadCover(this, watchLiveInfo.hostUser.getHeaderUrl(), hostBackground);

            if (hostLiveCard != null) {
                hostLiveCard.bindUserInfo(watchLiveInfo.hostUser);
            }

            String networkType = ReportUtils.getNetworkType(this);
            // Warns right away if the viewer is not on WIFI; onNetworkStatusChanged repeats the
            // check later.
            checkWifi(networkType);
            refreshShareIcon();
        }
    }

    // Inflates the link-card stub the first time a link is shown; a non-null linkVideoContainer
    // marks it done, so later calls return at once. Code that touches the link views must call
    // this or check linkVideoContainer first, since they stay null until then.
    private void ensureLinkViews() {
        if (linkVideoContainer == null) {
            ViewStub stub = findViewById(R.id.vs_link_video);
            linkVideoContainer = stub.inflate().findViewById(R.id.layout_link_video);

            linkUserAnimation = linkVideoContainer.findViewById(R.id.view_link_user_animation);
            linkUserAnimation.setLinkUserAnimationListener(this);
            linkUserCover = linkVideoContainer.findViewById(R.id.iv_link_user_cover);
            linkPauseText = linkVideoContainer.findViewById(R.id.tv_link_user_pause);

            linkNicknameText = linkVideoContainer.findViewById(R.id.tv_link_user_nickname);
            linkNameLayout = linkVideoContainer.findViewById(R.id.layout_link_user_name);
            linkRankText = linkVideoContainer.findViewById(R.id.tv_link_user_rank);
            linkNicknameText.setOnClickListener(new LinkNicknameClickListener(this));

            linkEndView = linkVideoContainer.findViewById(R.id.view_link_end);

            guestVideoView = linkVideoContainer.findViewById(R.id.guest_video_view);

            // The guest surface is moved to the top overlay before videoStreamManager gets it as
            // the guest view, so guest frames are shown over the host video.
            guestVideoView.moveToTopOverlay();
            videoStreamManager.setGuestView(guestVideoView);

            endLinkButton = linkVideoContainer.findViewById(R.id.iv_end_link);
            endLinkButton.setOnClickListener(new EndLinkClickListener(this));

            confirmEndLinkLayout = linkVideoContainer.findViewById(R.id.layout_confirm_end_link);
            confirmEndLinkLayout.findViewById(R.id.tv_confirm_end_link).setOnClickListener(
                    new ConfirmEndLinkClickListener(this));
            // Both the cancel button and the confirm title dismiss the end-link confirmation
            // through one listener.
            CancelEndLiveClickListener cancelEndLive = new CancelEndLiveClickListener(this);
            confirmEndLinkLayout.findViewById(R.id.tv_cancel_end_live).setOnClickListener(cancelEndLive);
            confirmEndLinkLayout.findViewById(R.id.tv_confirm_end_link_title).setOnClickListener(cancelEndLive);

            videoPreview = linkVideoContainer.findViewById(R.id.video_preview_layout);
            videoPreview.setListener(new VideoPreviewListener(this));

            ConfirmCheckToggleButton filterToggle = findViewById(R.id.tb_filter);
            ConfirmCheckToggleButton flashLightToggle = findViewById(R.id.tb_flash_light);
            final View switchCameraButton = findViewById(R.id.iv_switch_camera);

            moreMenuToggle = findViewById(R.id.tb_menu_more);
            View moreMenu = findViewById(R.id.ll_menu_camera);
            moreMenuToggle.setOnCheckedChangeListener(new MenuCheckedListener(this,moreMenu));
            // Sets up the camera preview used when this viewer goes on the mic, starting with the
            // beauty filter and tagging filter stats as coming from a link.
            videoPreview.init(moreMenuToggle, filterToggle, flashLightToggle, moreMenu, switchCameraButton,
                    GPUImageFilterTools.FilterType.BEAUTY, true, LiveStatHelper.FilterFrom.LINK);
        }
    }
    // Runs only when no link is active, so a repeated notice for this viewer is ignored. The name
    // and cover come from info, but mLinkUser is switched to the current user's own info, so
    // updateLinkRank looks up this viewer's rank.
    @Override
    public void onMeSelectedAsLinkUser(final UserInfo info, boolean animate) {
        mLinkUser = info;
        if (!linkActive) {
            ensureLinkViews();

            // Drops a pending guest pause tip from a previous link so it cannot fire over this
            // viewer's own card.
            mainHandler.removeCallbacks(guestPauseRunnable);
            setLinkingState(false);

            // The mic is enabled before linkActive is set, and the guest view is hidden because
            // the viewer's own camera preview takes its place.
            liveModel.setMicEnabled(true);
            linkActive = true;
            guestVideoView.setVisibility(View.GONE);

            clearLinkUi();

            dismissPopups();
            showAllPanels();
            mLinkUser = userModel.getCurrentUserInfo();
            bindLinkUser(info);

            // Controls child 1 holds the camera controls; stopLinkUser and resetLiveRoomUi put
            // child 0 back.
            bottomBar.setDisplayedChild(0);
            controlsAnimator.setDisplayedChild(1);

            showLinkUser();
            videoPreview.setVisibility(View.VISIBLE);
            videoPreview.reset();

            // Both paths end in onLinkUserAnimationEnd, which is where publishing actually starts.
            if (animate) {
                animateLinkUser(info);
            } else {
                onLinkUserAnimationEnd();
            }
        }
    }

    private void clearLinkUi() {
    }

    // The room's link state in the model: 1 while this viewer is linked with the host, 2 while
    // another viewer is.
    private void setLinkingState(boolean otherLinking) {
        liveModel.setLinkState(otherLinking ? 2 : 1);
    }

    // Shows the end-link button only for this viewer's own link and hides name and rank until
    // onLinkUserAnimationEnd brings them back.
    private void animateLinkUser(UserInfo user) {
        if (linkActive) {
            endLinkButton.setVisibility(View.VISIBLE);
        } else {
            endLinkButton.setVisibility(View.GONE);
        }
        linkNameLayout.setVisibility(View.GONE);
        linkRankText.setVisibility(View.GONE);
        linkUserAnimation.startAnimation(user);
    }

    private void bindLinkUser(UserInfo user) {
        linkNicknameText.setText(user.getNick());

        updateLinkRank();
        ImageLoader.loadCover(this, user.getHeaderUrl(), linkUserCover);
    }

    // Returns early while the link views are not yet inflated. Only ranks 1 to 50 are shown: rank
    // 7 gives "No.7", while 0 or 51 hide the label.
    private void updateLinkRank() {
        if (linkRankText != null) {
            int rank = liveModel.getFanRank(mLinkUser.getUid());
            if (rank == 0 || rank > 50) {
                linkRankText.setVisibility(View.GONE);
            } else {
                linkRankText.setText(String.format("No.%d", rank));
                linkRankText.setVisibility(View.VISIBLE);
            }
        }
    }

    // Called when someone else gets the mic or the slot is cleared. A uid 0 hides the card, and a
    // repeated notice for the user already on screen returns early. If this viewer held the link,
    // its camera and publishing are stopped before the other guest's stream is bound.
    @Override
    public void onOtherSelectedAsLinkUser(final UserInfo info, boolean animate) {
        Logger.info("WatchLive", "on other selected as link user, uid: %d, last link user: %d", info.getUid(),
                mLinkUser.getUid());
        ensureLinkViews();
        // Example: a second notice for uid 42 while 42's card is visible returns here; a notice
        // for 43 replaces the card.
        if (info.getUid() == mLinkUser.getUid() && linkVideoContainer.getVisibility() == View.VISIBLE) {
            return;
        }
        LiveStatHelper.INSTANCE.statWatchLink(info.getUid());

        mainHandler.removeCallbacks(guestPauseRunnable);

        mLinkUser = info;

        setLinkingState(true);

        if (linkActive) {
            stopLinkUser();
        }

        // The guest uid is set before the card is shown so the stream callbacks that follow refer
        // to the new guest.
        videoStreamManager.setGuestUid(info.getUid());

        if (info.getUid() != 0) {
            showLinkUser();
            endLinkButton.setVisibility(View.GONE);
            guestVideoView.setVisibility(View.VISIBLE);
            bindLinkUser(info);

            if (animate) {
                animateLinkUser(info);
            } else {
                onLinkUserAnimationEnd();
            }
        } else {
            hideLinkUser();
        }
    }

    @Override
    public void onOnlineCountChanged() {
        refreshPraiseAnimation();
    }

    // Rooms with 1000 or more online viewers animate bubbles constantly; at 999 they only animate
    // on praise.
    private void refreshPraiseAnimation() {
        if (liveModel.getOnlineCount() >= 1000) {
            praiseView.setAlwaysAnimate(true);
        } else {
            praiseView.setAlwaysAnimate(false);
        }
    }

    // For this viewer's own link it joins the link and starts the front camera; if the activity is
    // paused, publishing is stopped and resumeNeedsCamera is set so onResumeFragments starts the
    // camera later. For another user's card it refreshes the guest view and, while the guest video
    // state is 0, shows the loading text over the cover.
    @Override
    public void onLinkUserAnimationEnd() {
        if (linkActive) {
            endLinkButton.setVisibility(View.VISIBLE);
            linkUserCover.setVisibility(View.GONE);
            videoPreview.setVisibility(View.VISIBLE);

            PlaybackState.enterLink();
            liveModel.joinLiveLink();
            if (isPaused()) {
                resumeNeedsCamera = true;
                liveModel.stopPublishVideo();
            } else {
                videoPreview.startFrontCamera();
                PlaybackState.startCapture();
            }
        } else {
            refreshGuestVideo();
            if (guestVideoView.getVideoState() == 0) {
                linkUserCover.setVisibility(View.VISIBLE);
                linkPauseText.setVisibility(View.VISIBLE);
                linkPauseText.setText(R.string.live_link_user_video_loading);
            }
        }

        linkNameLayout.setVisibility(View.VISIBLE);
        updateLinkRank();
    }

    // Used when quitting while linked: it cancels the link with the model first, then releases the
    // local camera and link state.
    private void endLinkSession(boolean stopStream) {
        Logger.info("WatchLive", "end live link");
        liveModel.cancelLiveLink(false);

        stopLinkUser();
    }

    // Used when the mic has no audio permission: it cancels the link and restores the card's name,
    // rank and end button without touching the camera.
    private void finishLinkCards(boolean stopStream) {
        liveModel.cancelLiveLink(false);
        confirmEndLinkLayout.setVisibility(View.GONE);
        linkNameLayout.setVisibility(View.VISIBLE);
        updateLinkRank();
        endLinkButton.setVisibility(View.VISIBLE);
    }

    // Clears linkActive first, so a second call does nothing. It releases the camera, leaves the
    // link in PlaybackState and the model, and restores the normal controls; the card stays on
    // screen, so callers hide it themselves.
    private void stopLinkUser() {
        if (linkActive) {
            linkActive = false;
            videoPreview.stopCamera();
            videoPreview.resetControls();
            videoPreview.setVisibility(View.GONE);

            PlaybackState.exitLink();
            PlaybackState.stopCapture();
            liveModel.endLiveLink();

            controlsAnimator.setDisplayedChild(0);
        }
    }

    // Stops this viewer's own link if any, then fades the card out if it is showing.
    @Override
    public void onLinkUserCancel() {
        Logger.info("WatchLive", "on link user leave");
        if (linkActive) {
            stopLinkUser();
        }

        if (linkVideoContainer != null && linkVideoContainer.getVisibility() == View.VISIBLE) {
            hideLinkUserContainer();
        }
    }

    // Hides the card at once, without fading; before the link stub is inflated it does nothing. It
    // restores the normal chat width and full praise opacity.
    final void hideLinkUser() {
        if (linkVideoContainer != null) {
            Logger.info("WatchLive", "do hide link user ");
            chatListRightSpace.getLayoutParams().width = getResources().getDimensionPixelSize(
                    R.dimen.live_chat_list_right_space_normal);
            chatListRightSpace.requestLayout();
            getChatListFragment().scrollToBottom();

            guestVideoView.setVisibility(View.GONE);
            linkVideoContainer.setVisibility(View.GONE);
            praiseView.setBaseAlpha(1.0f);
            linkFadingOut = false;

        }
    }

    // Cancels a running fade, so a card that was fading out is shown again. It narrows the chat
    // list to make room for the card and halves the praise opacity.
    private void showLinkUser() {
        Logger.info("WatchLive", "do show link user ");
        ensureLinkViews();
        if (linkVideoContainer.animate() != null) {
            linkVideoContainer.animate().cancel();
        }
        if (linkVideoContainer.getAnimation() != null) {
            linkVideoContainer.clearAnimation();
        }
        chatListRightSpace.getLayoutParams().width = getResources().getDimensionPixelSize(
                R.dimen.live_chat_list_right_space_with_link_user);
        chatListRightSpace.requestLayout();
        getChatListFragment().scrollToBottom();
        linkVideoContainer.setVisibility(View.VISIBLE);
        confirmEndLinkLayout.setVisibility(View.GONE);
        linkNameLayout.setVisibility(View.VISIBLE);
        linkUserCover.setVisibility(View.VISIBLE);
        praiseView.setBaseAlpha(0.5f);
        linkPauseText.setVisibility(View.GONE);
        linkFadingOut = false;
    }

    /**
     *隐藏上麦名片
     */
    private void hideLinkUserContainer() {
        // Runs only on a visible card that is not already fading. The card switches to the end
        // view for mLinkUser, then fades to alpha 0 over 1000 ms after a 2000 ms delay;
        // LinkCardAnimatorListener is notified when the fade ends.
        Logger.info("WatchLive", "hide link user container");
        if (linkVideoContainer.getVisibility() == View.VISIBLE && !linkFadingOut) {
            linkFadingOut = true;
            linkUserAnimation.reset();
            endLinkButton.setVisibility(View.GONE);
            linkEndView.setVisibility(View.VISIBLE);
            linkEndView.setLinkUser(mLinkUser);
            confirmEndLinkLayout.setVisibility(View.GONE);
            guestVideoView.setVisibility(View.GONE);
            linkPauseText.setVisibility(View.GONE);
            linkUserCover.setVisibility(View.VISIBLE);
            linkNameLayout.setVisibility(View.GONE);
            linkRankText.setVisibility(View.GONE);
            linkFadingOut = true;
            linkVideoContainer.animate().setStartDelay(2000L).alpha(0f).setDuration(1000L).setListener(
                    new LinkCardAnimatorListener(this)).start();
        }
    }


    // Same teardown as a cancel, except the fade runs even when the card was not visible.
    @Override
    public void onLinkUserKicked() {
        Logger.info("WatchLive", "on link user kicked");
        if (linkActive) {
            stopLinkUser();
        }
        hideLinkUserContainer();
    }

    // Opens the room with the refresh-list flag set and the entry source for stats.
    public static void start(Context context, WatchLiveInfo watchLiveInfo, LiveStatHelper.WatchLiveFrom from) {
        Intent intent = new Intent(context, WatchLiveActivity.class);
        intent.putExtra(KEY_WATCH_LIVE_INFO, watchLiveInfo);
        intent.putExtra(KEY_NEED_REFRESH_LIST, true);
        intent.putExtra(KEY_FROM, from);
        context.startActivity(intent);
    }

    // With CLEAR_TOP a running instance receives the new room through onNewIntent instead of a new
    // activity being created.
    public static void startClearTop(Context context, WatchLiveInfo watchLiveInfo, LiveStatHelper.WatchLiveFrom from) {
        Intent intent = new Intent(context, WatchLiveActivity.class);
        intent.putExtra(KEY_WATCH_LIVE_INFO, watchLiveInfo);
        intent.putExtra(KEY_NEED_REFRESH_LIST, true);
        intent.putExtra(KEY_FROM, from);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    // Converts a feed item into a WatchLiveInfo and opens it without the refresh-list flag.
    public static void startFromFeed(Context context, FeedItem feedItem, LiveStatHelper.WatchLiveFrom from) {
        WatchLiveInfo liveInfo = WatchLiveInfo.toWatchLiveInfo(feedItem);
        startWithoutRefresh(context, liveInfo, from);
    }

    public static void startWithoutRefresh(Context context, WatchLiveInfo watchLiveInfo, LiveStatHelper.WatchLiveFrom from) {
        Intent intent = new Intent(context, WatchLiveActivity.class);
        intent.putExtra(KEY_WATCH_LIVE_INFO, watchLiveInfo);
        intent.putExtra(KEY_FROM, from);
        context.startActivity(intent);
    }

    // A missing extra becomes a WatchLiveInfo with an empty lid, which makes onCreate toast and
    // finish; a missing hostUser becomes an empty UserInfo.
    private void readIntentInfo() {
        watchLiveInfo = (WatchLiveInfo) getIntent().getSerializableExtra(KEY_WATCH_LIVE_INFO);
        if (watchLiveInfo == null) {
            watchLiveInfo = new WatchLiveInfo(new UserInfo(), 0, "", "");
        } else if (watchLiveInfo.hostUser == null) {
            watchLiveInfo.hostUser = new UserInfo();
        }
    }

    // Adds two full-screen cover layers to the root, parked one screen above and one below; with
    // screenHeight 1920, topBackground sits at -1920 and bottomBackground at +1920 until a drag
    // moves them. The end-screen helper is created once and registered with NotificationCenter,
    // and finish and onDestroy remove it.
    private void initBackgrounds() {
        liveTextChecker = LiveTextChecker.getInstance(this);

        screenHeight = getResources().getDisplayMetrics().heightPixels;
        topBackground = new ImageView(this);
        RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, screenHeight);
        topBackground.setLayoutParams(topParams);
        bottomBackground = new ImageView(this);

        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, screenHeight);
        bottomBackground.setLayoutParams(bottomParams);
        rootLayout = findViewById(R.id.root);
        rootLayout.addView(topBackground,topParams);
        rootLayout.addView(bottomBackground,bottomParams);

        bottomBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
        topBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
        topBackground.setTranslationY(-screenHeight);
        bottomBackground.setTranslationY(screenHeight);


        if (guestLiveEndHelper == null) {
            guestLiveEndHelper = new GuestLiveEndHelper(this,
                    (ViewStub) findViewById(R.id.vs_guest_live_end));
            NotificationCenter.INSTANCE.addObserver(guestLiveEndHelper);
        }

        loadNeighborBackgrounds();
    }

    // The first call creates the popup and its banner; later calls, such as onGetGiftListSuc, only
    // refresh the gift list.
    final void setupGiftPopup() {
        if (giftPopup == null) {
            giftPopup = new GiftPopupWindow(this);
            giftPopup.setOnDismissListener(new GiftPopupDismissListener(this));
            giftPopup.setOnSendGiftClickListener(this);
            refreshGiftBanner();
        } else {
            giftPopup.refreshGifts();
        }
    }

    final void finishFromPopup() {
        finish();
    }

    // Tears the room down as soon as finish is called: observers, stream registration, bubbles,
    // video streams and camera listener, then cleanupRoom(0). onDestroy repeats the observer and
    // stream removals.
    @Override
    public void finish() {
        if (guestLiveEndHelper != null) {
            NotificationCenter.INSTANCE.removeObserver(guestLiveEndHelper);
        }
        liveModel.removeLiveStream(this);
        if (praiseView != null) {
            praiseView.stopBubbleAnimation("");
        }
        if (videoStreamManager != null) {
            videoStreamManager.release();
        }
        if (videoPreview != null) {
            CameraController.INSTANCE.removeStatusListener(videoPreview);
        }
        cleanupRoom(0);
        super.finish();
    }

    // Handles a room handed to an existing instance. The end-screen flag and web end view are
    // cleared first, even for the same room; the same lid then returns and keeps the current
    // session, and an empty lid (also the case when the extra is missing) only toasts. Any other
    // lid leaves the old room with reason 1 and joins the new one.
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        liveEnded = false;

        Logger.info(TAG, "on new intent");
        String lid = "";
        if (webLiveEndLayout != null) {
            webLiveEndLayout.setVisibility(View.GONE);
        }

        WatchLiveInfo newLiveInfo = (WatchLiveInfo) intent.getSerializableExtra(KEY_WATCH_LIVE_INFO);
        if (newLiveInfo != null) {
            lid = newLiveInfo.lid;
        }
        if (StringUtils2.isSame(lid, watchLiveInfo.lid)) {
            return;
        }

        if (StringUtils2.isEmpty(lid)) {
            ToastUtils.show(this, getString(R.string.enter_live_error_format,
                    getString(R.string.enter_live_error_lid_empty)));
        } else {
            cleanupRoom(1);
            resetLiveRoomUi();

            LiveStatHelper.WatchLiveFrom from = (LiveStatHelper.WatchLiveFrom) intent.getSerializableExtra(KEY_FROM);

            if (newLiveInfo.hostUser == null) {
                newLiveInfo.hostUser = new UserInfo();
            }
            joinRoom(newLiveInfo, from);
            // joinRoom has already stored the new info, so this loads the new host's cover.
            ImageLoader.loadCover(this, watchLiveInfo.hostUser.getHeaderUrl(), hostBackground);
        }
    }

    // Undoes onPause only after a real pause. A link that needs the camera restarts it and resumes
    // publishing, and a watched room is brought back to the foreground. The flags are then
    // cleared, and a kicked-out dialog held back during the pause is shown.
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if (wasPaused) {
            wasPaused = false;
            liveModel.onAppForeground();
            mainHandler.removeCallbacks(pauseTimeoutRunnable);
            if (linkActive && resumeNeedsCamera) {
                if (videoPreview != null) {
                    videoPreview.startCamera(videoPreview.getCameraType());
                }
                liveModel.startPublishVideo();
                PlaybackState.startCapture();
            }
            if (!linkActive && pausedWhileWatching) {
                liveModel.onAppForeground();
            }
        }
        resumeNeedsCamera = false;
        pausedWhileWatching = false;
        PlaybackState.setPaused(false);
        updateLinkRank();
        if (pendingKickDialog != null && !pendingKickDialog.isShowing()) {
            pendingKickDialog.showInActivity(this);
            pendingKickDialog = null;
        }
    }

    // While linked, the camera and publishing stop and the 60000 ms timeout is armed; otherwise an
    // active room is moved to the background and remembered for resume.
    @Override
    protected void onPause() {
        super.onPause();
        wasPaused = true;
        if (linkActive) {
            if (videoPreview != null) {
                videoPreview.pauseCamera();
            }
            PlaybackState.setPaused(true);
            PlaybackState.stopCapture();
            liveModel.stopPublishVideo();
            mainHandler.postDelayed(pauseTimeoutRunnable, 60000);
            resumeNeedsCamera = true;
        } else {
           if(liveModel.isLiveActive()){
               liveModel.onAppBackground();
               pausedWhileWatching = true;
           }
        }
    }


    // Returns the room UI to its pre-join state: share options follow the model, gifts and chat
    // are cleared, any link card is hidden, and the host cover and loading view stay up until
    // onHostVideoStart or onHostVideoResume hides them.
    private void resetLiveRoomUi() {
        if (liveModel.isAppShareDisabled() && sharePopup!=null) {
            sharePopup.unEnableAppShare();
        }else if(!panelsHidden && sharePopup!=null){
            sharePopup.enableAppShare();
        }
        clearGiftAndChat();
        hideLinkUser();
        hostBackground.setVisibility(View.VISIBLE);
        loadingView.show();
        controlsAnimator.setDisplayedChild(0);
        hideGuestVideoState();
    }

    private void hideFragment(int id) {
        setFragmentVisibility(id, View.INVISIBLE);
    }

    private void showFragment(int id) {
        setFragmentVisibility(id, View.VISIBLE);
    }

    // Changes only the fragment's root view, so the fragment stays attached; a fragment that is
    // missing or has no view is skipped.
    private void setFragmentVisibility(int id, int visibility) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(id);
        if (fragment != null && fragment.getView() != null) {
            fragment.getView().setVisibility(visibility);
        }
    }

    private Fragment findFragment(int id) {
        return getSupportFragmentManager().findFragmentById(id);
    }

    private void watchLayoutChanges(final ViewGroup mContentContainer) {
        mContentContainer.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this, mContentContainer));
    }

    // Notices about the room being watched are dropped; notices about other rooms go to the base
    // class.
    @Override
    public void followerShareLive(FollowNoticeInfo info) {
        if (!StringUtils2.isSame(info.getLid(), liveModel.getLid())) {
            super.followerShareLive(info);
        }
    }

    @Override
    public void followerLiving(FollowNoticeInfo info) {
        if (!StringUtils2.isSame(info.getLid(), liveModel.getLid())) {
            super.followerLiving(info);
        }
    }

    private void dismissLiveEndView() {
        if (guestLiveEndHelper != null) {
            guestLiveEndHelper.hide();
        }
    }

    // Makes the given info the current room, adds it to the model's watch list, records the join
    // time and starts the status controller. hostUser is dereferenced here, so it has to be
    // non-null. The host uid reaches videoStreamManager now only when sid, host uid and token are
    // all present; otherwise onVideoStream sets it from the model when the first stream info
    // arrives.
    private void joinRoom(WatchLiveInfo watchInfo, LiveStatHelper.WatchLiveFrom from) {
        if (watchInfo == null) {
            Logger.warn(TAG, "watch live info is null");
        } else {
            Log.v(TAG, String.format("WatchLiveInfo: lid: %s, sid: %d, user: %s", watchInfo.lid, watchInfo.sid,
                    watchInfo.hostUser == null ? "<NULL>" : watchInfo.hostUser.toString()));

            int sid = watchInfo.sid;
            long hostUid = watchInfo.hostUser.getUid();
            String token = watchInfo.token;
            String lid = watchInfo.lid;

            dismissLiveEndView();

            this.watchLiveInfo = watchInfo;
            liveModel.addWatchLive(watchLiveInfo);
            LiveStatHelper.INSTANCE.statStartWatchLive(lid, from);
            lastJoinTime = System.currentTimeMillis();
            if (sid == 0 || hostUid == 0 || StringUtils2.isEmpty(token)) {
                Logger.info(TAG, "join live room: %s", lid);
            } else {
                Logger.info(TAG, "join live room, lid: %s, sid: %d, hostUid: %d", lid, sid, hostUid);

                videoStreamManager.setHostUid(hostUid);
                lastJoinTime = System.currentTimeMillis();
            }
            liveModel.guestEnter(watchInfo);
            liveStatusController.start();
        }
    }

    // Removes every pending delayed runnable so none fires after destruction, and unregisters from
    // EventBus.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (guestLiveEndHelper != null) {
            NotificationCenter.INSTANCE.removeObserver(guestLiveEndHelper);
        }
        liveModel.removeLiveStream(this);

        if (praiseView != null) {
            praiseView.stopBubbleAnimation("");
        }
        mainHandler.removeCallbacks(hostPauseRunnable);
        mainHandler.removeCallbacks(pauseTimeoutRunnable);
        mainHandler.removeCallbacks(guestPauseRunnable);
        EventBus.getDefault().unregister(this);
    }

    private void leaveLiveRoom() {
        liveModel.cancelLiveRoom();
    }

    // Leaves the current room; type is passed to leaveWithReason and is 0 on finish or live end
    // and 1 when switching rooms. Popups close, an active link is stopped and its UI reset,
    // delayed runnables are cancelled, streams are reset, and every leave listener is told. The
    // pause flags are cleared so a later resume does not restart the old room's camera, and the
    // status controller stops until the next joinRoom starts it.
    private void cleanupRoom(int type) {
        if(liveModel.isLiveActive()){
            liveModel.cancelLiveRoom();
        }
        if (giftPopup != null && giftPopup.isShowing()) {
            giftPopup.dismiss();
        }
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
        if (linkActive) {
            stopLinkUser();
            resetLiveRoomUi();
        }
        mainHandler.removeCallbacks(pauseTimeoutRunnable);
        mainHandler.removeCallbacks(hostPauseRunnable);
        mainHandler.removeCallbacks(guestPauseRunnable);

        if (praiseView != null) {
            praiseView.stopBubbleAnimation("");
        }
        if (videoStreamManager != null) {
            videoStreamManager.reset();
        }
        liveModel.leaveWithReason(type);

        clearLinkUi();

        for (LeaveRoomListener listener : leaveRoomListeners) {
            listener.onLeaveLiveRoom();
        }

        wasPaused = false;
        resumeNeedsCamera = false;
        liveStatusController.stop();

    }

    // The checks run in order: network, non-blank text, permanent mute, then timed mute. Offline
    // the input is cleared; whitespace-only text such as "   " only toasts; a muted user keeps the
    // typed text. Otherwise the text goes out as a bullet or as chat, and chat text is first
    // replaced by the checker's cleaned version.
    final void sendChatMessage() {
        if (NetworkUtils.isNetworkAvailable()) {
            String message = chatInput.getText().toString();
            if (!StringUtils2.isEmpty(message) && message.trim().length() > 0) {
                if (liveModel.isForeverMuted(LoginManager.getInstance().getUid())) {
                    ToastUtils.showRes(getContext2(), R.string.forbidden_forever_speak_toast);
                } else if (liveModel.isMuted(LoginManager.getInstance().getUid())) {
                    ToastUtils.showRes(getContext2(), R.string.forbidden_speak_toast);
                } else {
                    if (bulletEnabled) {
                        sendBulletChat(message);
                        LiveStatHelper.INSTANCE.statSendBullet(liveModel.getLid());
                    } else {
                        LiveStatHelper.INSTANCE.statSendChatMsg(liveModel.getLid());

                        LiveTextChecker.CheckResult result = checkText(message);
                        String text = result.text;
                        if (result.sensitive) {
                            onSensitiveFound();
                        }
                        liveModel.sendChat(text);
                    }
                    clearChatInput();
                }
            } else {
                ToastUtils.showRes(this, R.string.live_send_text_error_empty);
            }
        } else {
            ToastUtils.show(this, noNetworkTips());
            clearChatInput();
        }
    }

    private LiveTextChecker.CheckResult checkText(String original) {
        return liveTextChecker.check(original);
    }

    private void onSensitiveChecked() {
    }

    // Also switches the bottom bar back to its first child, removes the tap-to-dismiss overlay and
    // hides the keyboard.
    final void clearChatInput() {
        chatInput.setText("");
        bottomBar.setDisplayedChild(0);
        inputDismissView.setVisibility(View.GONE);
        KeyboardUtils.hide(this);
    }

    // The host uid is refreshed from the model before the stream info is handled, because joinRoom
    // may not have set it.
    @Override
    public void onVideoStream(YCMessage.VideoStreamInfo videoStreamInfo) {
        videoStreamManager.setHostUid(liveModel.getHostUid());
        videoStreamManager.handleStreamInfo(videoStreamInfo);
    }

    // Only for another user's visible card that is not fading out; the pause text appears only if
    // the guest video has really stopped playing.
    final void onLinkUserPause() {
        mainHandler.removeCallbacks(guestPauseRunnable);
        if (linkVideoContainer.getVisibility() == View.VISIBLE && !linkFadingOut && !linkActive) {
            if (!guestVideoView.isPlaying()) {
                linkPauseText.setVisibility(View.VISIBLE);
                praiseView.setBaseAlpha(0.5f);
                linkPauseText.setText(R.string.live_link_user_pause);
            }
        }
    }

    @Override
    public void onHostBackground() {
        showHostPauseTips();
    }

    // Shown only while the host video state is not 1 and the network is good, since a bad network
    // uses child 0 instead. The text says whether the host went to the background or has network
    // trouble, and the strip stays hidden while the panels are hidden.
    final void showHostPauseTips() {
        if (hostVideoView.getVideoState() != 1) {
            if (networkStatus == NetworkStatus.NETWORK_GOOD) {
                if (liveModel.isHostBackground()) {
                    networkTipsText.setText(R.string.live_host_video_pause_background);
                } else {
                    networkTipsText.setText(R.string.live_host_video_pause_network);
                }
                statusAnimator.setDisplayedChild(1);
                if (!panelsHidden) {
                    statusAnimator.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onHostForeground() {
    }

    // Delays the tip by 3000 ms; a resume or start within that time removes hostPauseRunnable
    // first.
    @Override
    public void onHostVideoPause() {
        Logger.info(TAG, "on host video pause, network: %s", networkStatus);
        mainHandler.postDelayed(hostPauseRunnable, SCREEN_PAUSE_DELAY_MS);
    }

    // True while the link entrance animation view is still on screen.
    final boolean isLinkVisible() {
        return linkUserAnimation.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onGuestVideoArrive() {
        Logger.info(TAG, "on guest video arrive");
        refreshGuestVideo();
    }

    @Override
    public void onGuestVideoStart() {
        Logger.info(TAG, "on guest video start");
        refreshGuestVideo();
    }

    @Override
    public void onGuestVideoResume() {
        Logger.info(TAG, "on guest video resume");
        refreshGuestVideo();
    }

    // Only for another user's card that is not fading. Once the guest video plays, the cover and
    // pause text are hidden; while the entrance animation is visible, the cover stays up.
    private void refreshGuestVideo() {
        if (!linkFadingOut && !linkActive) {
            videoPreview.setVisibility(View.GONE);
            guestVideoView.setVisibility(View.VISIBLE);
            if (!isLinkVisible()) {
                if (guestVideoView.isPlaying()) {
                    linkUserCover.setVisibility(View.GONE);
                    linkPauseText.setVisibility(View.GONE);
                }
            } else {
                linkUserCover.setVisibility(View.VISIBLE);
                linkPauseText.setVisibility(View.GONE);
            }
        }
    }

    // After refreshing the view, arms the guest pause tip 3000 ms later; a new link or a pause
    // notice removes it.
    @Override
    public void onGuestVideoStop() {
        Logger.info(TAG, "on guest video stop");
        refreshGuestVideo();
        mainHandler.postDelayed(guestPauseRunnable, SCREEN_PAUSE_DELAY_MS);
    }

    @Override
    public void onGuestVideoPause() {
        Logger.info(TAG, "on guest video pause, network: %s", networkStatus);
        refreshGuestVideo();
        mainHandler.postDelayed(guestPauseRunnable, SCREEN_PAUSE_DELAY_MS);
    }

    // With a good network the status strip goes; otherwise updateNetworkUi shows the network icon.
    @Override
    public void onHostVideoArrive() {
        Logger.info(TAG, "on host video arrive");
        if (networkStatus == NetworkStatus.NETWORK_GOOD) {
            statusAnimator.setVisibility(View.GONE);
        } else {
            updateNetworkUi();
        }
    }

    // Cancels the pending pause tip and removes the cover and loading view; the status strip hides
    // only if the network is good.
    @Override
    public void onHostVideoResume() {
        Logger.info(TAG, "on host video resume");
        mainHandler.removeCallbacks(hostPauseRunnable);
        hostBackground.setVisibility(View.GONE);
        loadingView.hide();
        if (networkStatus == NetworkStatus.NETWORK_GOOD) {
            statusAnimator.setVisibility(View.GONE);
        }
    }

    // A stop waits twice the pause delay, 6000 ms, before the tip appears.
    @Override
    public void onHostVideoStop() {
        Logger.info(TAG, "on host video stop, network: %s", networkStatus);
        mainHandler.postDelayed(hostPauseRunnable, SCREEN_PAUSE_DELAY_MS * 2);
    }

    @Override
    public void onHostVideoStart() {
        Logger.info(TAG, "on host video start");
        hostBackground.setVisibility(View.GONE);
        mainHandler.removeCallbacks(hostPauseRunnable);
        loadingView.hide();
        if (networkStatus == NetworkStatus.NETWORK_GOOD) {
            statusAnimator.setVisibility(View.GONE);
        }
    }

    // An empty title shows the built-in end screen; any other value is loaded as a URL in the web
    // end view.
    @Override
    public void onLiveEnd(String title) {
        if (FP.empty(title)) {
            showLiveEnded();
        } else {
            showWebLiveEnd(title);
        }
    }

    @Override
    public void onForceEndLive(boolean force) {
        showLiveEnded();
    }

    // Ignores joins reported for the host role. On a viewer join it closes the loading dialog,
    // applies the share setting, loads the host cover, clears chat input and clears liveEnded.
    @Override
    public void onJoinRoomSuccess(boolean isHost) {
        if (isHost) {
            Logger.warn(TAG, "Anchor join Room but i am watcher, so return");
            return;
        }

        LoadingDialog.cancelLoading();
        if (liveModel.isAppShareDisabled()) {
            sharePopup.unEnableAppShare();
        }
        addDevoted(liveModel.getFansDevotedValue());
        ImageLoader.loadCover(this, liveModel.getHostInfo().getHeaderUrl(), hostBackground);
        channelManager.refresh();
        clearChatInput();
        devotedValue = 0;
        liveEnded = false;

        clearLinkUi();
        refreshPraiseAnimation();
    }

    // Each new room starts with high quality selected and the quality selector hidden.
    private void hideGuestVideoState() {
        if (videoQualityLayout.isLowVideoQualitySelected()) {
            videoQualityLayout.selectHighVideoQuality();
        }
        videoQualityLayout.setVisibility(View.GONE);
    }

    // Shows the error inside the enter-room message and closes the activity.
    @Override
    public void onJoinRoomFailure(String errorMessage) {
        String message = getString(R.string.enter_live_error_format, errorMessage);
        ToastUtils.show(this, message);
        finish();
    }

    // Inflates the web end view on first use and loads the title URL into it. It then leaves the
    // room with reason 0 and closes the popups; liveEnded stops a second end event from repeating
    // this.
    private void showWebLiveEnd(String title) {
        if (!liveEnded) {
            if (webLiveEndLayout == null) {
                ViewStub stub = findViewById(R.id.vs_web_live_end);
                webLiveEndLayout = (RelativeLayout) stub.inflate();
                webLiveEndLayout.findViewById(R.id.iv_close).setOnClickListener(
                        new WebCloseClickListener(this));
            }

            if (webFragment == null) {
                webFragment = (WebFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_web);
            }
            webLiveEndLayout.setVisibility(View.VISIBLE);
            webFragment.loadUrl(title);

            cleanupRoom(0);
            liveEnded = true;
            dismissPopups();
        }
    }

    // Fills the end screen with host info, end data and whether the room was reached by a fling,
    // then leaves the room once, guarded by liveEnded.
    private void showLiveEnded() {
        if (!liveEnded) {
            guestLiveEndHelper.setLiveEndInfo(liveModel.getHostInfo(), liveModel.getLiveEndData(), fromFling);
            guestLiveEndHelper.show(this);
            cleanupRoom(0);
            liveEnded = true;
            dismissPopups();
        }
    }

    // After an in-app share succeeds, the share popup's in-app option is turned off.
    @Override
    public void onInnerShareSuccess() {
        if (sharePopup != null) {
            sharePopup.unEnableAppShare();
        }
        shareSucceeded = true;
    }

    @Override
    public void onInnerShareFailure(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override
    public void onLivePraise(int loveValue) {
        if (praiseView.getVisibility() == View.VISIBLE) {
            praiseView.bubbleAnimation(BubbleAnimView.BubbleType.otherBubble, loveValue);
        }
    }

    @Override
    public void onForceLogout(String message) {
        NotificationCenter.INSTANCE.removeObserver(this);
        finish();
    }

    // A linked viewer must confirm first; on confirm, onConfirm ends the link and then finishes.
    @Override
    public void onBackPressed() {
        if (linkActive) {
            confirmQuitWithLink();
        } else {
            super.onBackPressed();
        }
    }

    final void confirmQuitWithLink() {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder();
        builder.setMessage(getString(R.string.live_confirm_quit_with_link));
        builder.setRequestCode(REQUEST_QUIT_WITH_LINK);

        ConfirmDialog dialog = builder.build();
        dialog.showInActivity(this);
    }

    // A dialog dismissed without a choice still finishes for the kicked-out and kick-other-device
    // requests.
    @Override
    public void onCancelDialog(int requestCode) {
        if (requestCode == REQUEST_KICKED_OUT) {
            finishFromPopup();
        } else if (requestCode == REQUEST_KICK_OTHER_DEVICE) {
            finish();
        }
    }

    @Override
    public void onBadNetwork() {
        Logger.info(TAG, "on bad network");

        updateNetworkStatus(NetworkStatus.NETWORK_BAD);
    }

    @Override
    public void onGoodNetwork() {
        updateNetworkStatus(NetworkStatus.NETWORK_GOOD);
    }

    @Override
    public void onNetworkBroken() {
        Logger.info(TAG, "on network broken");

        updateNetworkStatus(NetworkStatus.NETWORK_BROKEN);
    }

    @Override
    public void onRecoverLiveSuccess() {
        Logger.info(TAG, "on recover live success");
        updateNetworkStatus(NetworkStatus.NETWORK_GOOD);
    }

    @Override
    public void onRecoverLiveFailure(String unused) {
        Logger.info(TAG, "on rejoin live room failure");
        finish();
        ToastUtils.showRes(this, R.string.live_connection_broken);
    }

    // Ignores repeats of the current status. BAD is ignored while BROKEN, so GOOD to BROKEN to BAD
    // stays BROKEN until GOOD arrives. A switch to BAD is counted in stats only when video is
    // present.
    private void updateNetworkStatus(NetworkStatus status) {
        if (networkStatus != status) {
            if (status == NetworkStatus.NETWORK_BAD) {
                // Ignore BAD event if broken
                if (networkStatus == NetworkStatus.NETWORK_BROKEN) {
                    return;
                }

                if (videoStreamManager.hasVideo()) {
                    LiveStatHelper.INSTANCE.statBadNetwork(liveModel.getLid());
                }
            }

            networkStatus = status;
            updateNetworkUi();
        }
    }

    // With a good network the strip hides if the host video state is 1, or shows the pause tip
    // otherwise. With BAD or BROKEN it shows child 0 with the matching icon, whose resource id is
    // stored as the tag for onClick. Hidden panels override both and keep the strip gone.
    private void updateNetworkUi() {
        if (networkStatus == NetworkStatus.NETWORK_GOOD) {
            Logger.info(TAG, "on good network, state: %d", hostVideoView.getVideoState());
            if (hostVideoView.getVideoState() == 1) {
                statusAnimator.setVisibility(View.GONE);
            } else {
                statusAnimator.setVisibility(View.VISIBLE);
                statusAnimator.setDisplayedChild(1);
            }
        } else {
            Logger.info(TAG, "on bad network");

            int res = networkIconRes();
            networkStatusIcon.setImageResource(res);
            networkStatusIcon.setTag(res);

            statusAnimator.setVisibility(View.VISIBLE);
            statusAnimator.setDisplayedChild(0);
        }

        if (panelsHidden) {
            statusAnimator.setVisibility(View.GONE);
        }
    }

    // Returns 0 for GOOD; it is only called on the BAD or BROKEN path.
    private int networkIconRes() {
        if (networkStatus == NetworkStatus.NETWORK_BAD) {
            return R.drawable.ic_bad_network;
        } else if (networkStatus == NetworkStatus.NETWORK_BROKEN) {
            return R.drawable.ic_no_network;
        }
        return 0;
    }

    // Every click except the network icon is refused while offline; the icon stays usable because
    // it explains the outage, using the drawable id saved in its tag.
    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.iv_network_status_audience
                && !NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showRes(this, R.string.live_no_network_tips);
            return;
        }
        switch (v.getId()) {
            case R.id.layout_devoted_value:
                LiveStatHelper.INSTANCE.statLiveFansIntimacy(liveModel.getLid());
                FansIntimacyActivity.startFromLive(this, liveModel.getHostUid());
                break;
            case R.id.iv_network_status_audience:
                Object status = v.getTag();
                if (status instanceof Integer) {
                    switch ((Integer) status) {
                        case R.drawable.ic_bad_network:
                            showNetworkToast(R.string.live_bad_network);
                            break;
                        case R.drawable.ic_no_network:
                            showNetworkToast(R.string.live_no_network);
                            break;
                    }
                }
                break;
        }
    }

    // The handler is bound to the calling thread, the main thread for clicks, and hides the toast
    // after 3000 ms.
    private void showNetworkToast(int resId) {
        networkStatusToast.setVisibility(View.VISIBLE);
        networkStatusToast.setText(resId);
        new Handler().postDelayed(new NetworkToastHideRunnable(this), 3 * 1000);
    }

    final String noNetworkTips() {
        return getString(R.string.live_no_network_tips);
    }

    // Applies only when this viewer is the link user: it shows a notice and cancels the link.
    @Override
    public void onNoAudioPermission() {
        if (liveModel.isSelfLinkUser()) {
            new ConfirmDialog.Builder().setContentLayoutId(R.layout.layout_no_audio_permission)
                    .setConfirmText(getString(R.string.dialog_got_it)).hideCancelButton().build().showInActivity(this);
            finishLinkCards(false);
        }
    }

    @Override
    public void onGetGiftListSuc() {
        setupGiftPopup();
    }

    @Override
    public void onGetGiftListFail(int retCode, String errorMsg) {

    }

    // Stores the balance in the model and, if the gift popup exists, updates its balance and gift
    // package.
    @Override
    public void getBalanceSuccess(int balance) {
        incomeModel.setBalance(balance);

        if (giftPopup != null) {
            giftPopup.setBalance(balance);
            giftPopup.setGiftPackage(giftPayModel.getGiftPackage());
        }
    }

    // Only gifts priced above 200 unlock valuable sending; a price of exactly 200 does not.
    @Override
    public void OnShowGiftCard(GiftInfo info) {
        if (info != null && info.getMiBiPrice() > 200) {
            giftPopup.setCanSendValuableGift(true, info.getPropsId());
        }
    }

    @Override
    public void onReceiveSuc(GiftMessage msg) {
    }

    // A non-null message with result other than 1 is a failure: balance is requeried and a toast
    // shown unless paused. Otherwise, for this user's own send of prop 210000 the local balance
    // drops by price times count (price 10, count 3 takes off 30), and the barrage text in the
    // expand data is sent as chat.
    @Override
    public void onSendGiftsSuc(SendGiftMessage message) {
        if (message != null && message.getResult() != 1) {
            if (!isPaused()) {
                Logger.info(TAG, "onSendGiftsSuc failed result:" + message.getResult() + " count:" + message.getCount());
                incomeModel.queryBalance(hashCode());
                ToastUtils.showRes(this, R.string.gift_send_error);
            }
        } else {
            GiftInfo info = giftPayModel.getGift(message.getPropsId());
            if (info != null && message.getSenderuid() == LoginManager.getInstance().getUid()
                    && message.getPropsId() == 210000L) {
                incomeModel.setBalance(incomeModel.getBalance() - info.getMiBiPrice() * message.getCount());
                if (giftPopup != null) {
                    giftPopup.setBalance(incomeModel.getBalance());
                }

                message.parseExpand();
                if (message.getExpandData() != null) {
                    liveModel.sendChat(message.getExpandData().barrage);
                }
            }
        }
    }

    // Outside a pause, shows the reason, resets the popup mode and requeries the balance.
    @Override
    public void onSendGiftsFail(int result, String reason) {
        if (!isPaused()) {
            ToastUtils.show(this, reason);
            if (giftPopup != null) {
                giftPopup.initMode();
            }
            incomeModel.queryBalance(hashCode());
        }
    }

    // Sends nothing without a bullet gift. The cost is that gift's price, the sex is 0 when no
    // user info is cached, and the checker's cleaned text and sensitive flag go along.
    private void sendBulletChat(final String str) {
        UserInfo userInfo = userModel.getCurrentUserInfo();
        if (bulletGift != null) {
            int cost = bulletGift.getMiBiPrice();
            LiveTextChecker.CheckResult res = checkText(str);
            final String text = res.text;
            giftPayModel.sendBullet(this,
                    BulletExpandData.newBulletExpandData(text, userInfo == null ? 0 : userInfo.getSex(), watchLiveInfo.lid),
                    liveModel.getHostUid(), cost, res.sensitive);
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }


    @Override
    public void onShowPress(MotionEvent e) {

    }

    // A tap sends a praise bubble unless panels are hidden or a link is active; if the quality
    // list is open, the tap only closes it.
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (!panelsHidden && !linkActive) {
            if (videoQualityLayout.isExpanded()) {
                videoQualityLayout.collapse();
            } else {
                praiseView.bubbleAnimation(BubbleAnimView.BubbleType.selfBubble);
                liveModel.sendPraise();
            }
        }
        return false;
    }

    // The detector reports distanceY as previous minus current Y, so dragging down gives negative
    // values. The first vertical move fixes the direction for the gesture, and the matching layer
    // follows the running sum: with screenHeight 1920 and a 300 px drag down, scrollOffset becomes
    // -300 and topBackground moves from -1920 to -1620.
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!canScrollLive()) {
            Logger.info(TAG, "onScroll canScroll-----> " + false);
            return false;
        }
        if (isVertical(distanceX, distanceY)) {
            if (distanceY < 0 && scrollDirectionUnset) {
                // 根据首次滑动的方向决定，要寻找的最近的直播是上一条还是下一条
                scrollingUp = true;
                scrollDirectionUnset = false;
                scrollHandled = true;
            }
            if (distanceY > 0 && scrollDirectionUnset) {
                scrollingUp = false;
                scrollDirectionUnset = false;
                scrollHandled = true;
            }
            if (scrollingUp) {
                topBackground.setTranslationY(-screenHeight - (scrollOffset + distanceY));
            } else {
                bottomBackground.setTranslationY(-(scrollOffset + distanceY) + screenHeight);
            }
            scrollOffset += distanceY;
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    // Only horizontal flings that start below the top 100 px toggle the panels, and not after the
    // live ended, while linked, or after a vertical scroll; flinging right hides the panels and
    // flinging left shows them.
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Logger.info(TAG, "on fling, velocityX: %.2f, velocityY: %.2f, down: %.2f", velocityX, velocityY, e1.getY());
        if (!(e1.getY() < 100.0f) && !liveEnded && !linkActive && !scrollHandled
                && isHorizontal(velocityX, velocityY)) {
            if (velocityX > FLING_THRESHOLD) {
                hideAllPanels();
            } else if (velocityX < -FLING_THRESHOLD) {
                showAllPanels();
            }
        }
        return false;
    }

    private boolean isHorizontal(float distanceX, float distanceY) {
        return Math.abs(distanceX) > Math.abs(distanceY);
    }

    private boolean isVertical(float distanceX, float distanceY) {
        return Math.abs(distanceY) > Math.abs(distanceX);
    }

    // Always clears the gift show. When scrolling is allowed and a target exists, it leaves the
    // current room with reason 1, resets the UI and joins the target with source FLING, returning
    // true. With no target it resets lastJoinTime, which blocks new drags for 1000 ms.
    boolean switchToFlingLive(WatchLiveInfo newLiveInfo) {
        long curTime = System.currentTimeMillis();

        LiveGiftShowFragment giftFragment =
                (LiveGiftShowFragment) findFragment(R.id.fragment_gift_show);
        giftFragment.reset();

        if (canScrollLive()) {
            if (newLiveInfo != null) {
                Logger.info(TAG, "to live feed: %s", newLiveInfo.lid);
                fromFling = true;
                cleanupRoom(1);
                resetLiveRoomUi();
                ImageLoader.loadCover(this, newLiveInfo.hostUser.getHeaderUrl(), hostBackground);

                if (hostLiveCard != null) {
                    hostLiveCard.bindUserInfo(newLiveInfo.hostUser);
                }

                joinRoom(newLiveInfo, LiveStatHelper.WatchLiveFrom.FLING);
                return true;
            } else {
                lastJoinTime = curTime;
            }
        }
        return false;
    }

    // Runs once until showAllPanels. It hides the counters, bottom bar, praise and the fragments'
    // views, and deactivates the status controller.
    private void hideAllPanels() {
        if (!panelsHidden) {
            devotedValueView.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            praiseView.setVisibility(View.GONE);
            hideFragment(R.id.fragment_host_live_card);
            hideFragment(R.id.fragment_chat_list);


            hideFragment(R.id.fragment_online_users);
            hideFragment(R.id.fragment_gift_show);
            statusAnimator.setVisibility(View.GONE);
            liveStatusController.setActive(false);
            panelsHidden = true;
            LiveStatHelper.INSTANCE.statClearScreen();
        }
    }

    // Besides closing the popups and keyboard, notifies the OnLiveEndClearWindow observer so other
    // windows can close as well.
    private void dismissPopups() {
        if (giftPopup != null) {
            giftPopup.dismiss();
        }
        if (sharePopup != null) {
            sharePopup.dismiss();
        }
        KeyboardUtils.hide(this);
        NotificationCenter.INSTANCE.getObserver(LiveCallbacks.OnLiveEndClearWindow.class).OnLiveEndClearWindow();
    }

    // Both fragments come from the layout and are cast without a null check.
    private void clearGiftAndChat() {
        LiveGiftShowFragment giftFragment =
                (LiveGiftShowFragment) findFragment(R.id.fragment_gift_show);
        giftFragment.reset();

        LiveChatListFragment chatFragment = (LiveChatListFragment) findFragment(R.id.fragment_chat_list);
        chatFragment.resetChat();
    }

    // Restores everything hideAllPanels hid, re-enables app share if allowed, and calls
    // updateNetworkUi because the status strip was forced hidden.
    private void showAllPanels() {
        if (panelsHidden) {
            devotedValueView.setVisibility(View.VISIBLE);

            if (!liveModel.isAppShareDisabled()) {
                sharePopup.enableAppShare();
            }
            bottomBar.setVisibility(View.VISIBLE);
            praiseView.setVisibility(View.VISIBLE);
            showFragment(R.id.fragment_host_live_card);
            showFragment(R.id.fragment_online_users);
            showFragment(R.id.fragment_chat_list);
            showFragment(R.id.fragment_gift_show);
            liveStatusController.setActive(true);
            panelsHidden = false;
            updateNetworkUi();
        }
    }

    final void hideBottomBarCounts() {
        bottomBar.setVisibility(View.GONE);
    }

    final void showBottomBar() {
        bottomBar.setVisibility(View.VISIBLE);
        if (!liveModel.isAppShareDisabled()) {
            sharePopup.enableAppShare();
        }
    }

    // Uses the server hint only when it exists, is enabled and has text; otherwise the default
    // message. Confirming opens PayActivity through onConfirm.
    private void showNoBalanceDialog() {

        ConfirmDialog.Builder builder = new ConfirmDialog.Builder();

        builder.setDialogId(6);
        if (incomeModel.getNoBalanceHint() != null && incomeModel.getNoBalanceHint().status && !StringUtils2.isEmpty(
                incomeModel.getNoBalanceHint().hintText)) {
            builder.setMessage(incomeModel.getNoBalanceHint().hintText);
        } else {
            builder.setMessage(getString(R.string.gift_no_balance));
        }
        builder.setConfirmText(getString(R.string.gift_no_balance_confirm));
        builder.setCancelText(getString(R.string.gift_no_balance_cancel));
        builder.setRequestCode(REQUEST_NO_BALANCE);
        ConfirmDialog dialog = builder.build();
        dialog.showInActivity(this);

    }

    // Cannot be dismissed by back or outside taps. Confirm kicks the other device behind a loading
    // dialog; cancel leaves the room and finishes. The permission flag rides along as the dialog
    // tag.
    @Override
    public void onOtherDeviceJoinedRoom(boolean hasLivePermission) {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder();
        builder.setDialogId(3);
        builder.setMessage(getString(R.string.live_confirm_kick_other_device));
        builder.setRequestCode(REQUEST_KICK_OTHER_DEVICE);
        builder.setCancelable2(false);
        builder.setCanceledOnTouchOutside2(false);
        builder.setTag(Boolean.valueOf(hasLivePermission));

        ConfirmDialog dialog = builder.build();
        dialog.showInActivity(this);
    }

    // While paused the dialog is stored and shown from onResumeFragments; either way its confirm
    // or dismiss finishes the activity.
    @Override
    public void onKickedByOtherDevice() {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder();
        builder.setDialogId(4);
        builder.setMessage(getString(R.string.live_kicked_by_other_device_message));
        builder.setRequestCode(REQUEST_KICKED_OUT);
        builder.setCancelable2(false);
        builder.setCanceledOnTouchOutside2(false);
        builder.hideCancelButton();

        ConfirmDialog dialog = builder.build();
        if (isPaused()) {
            pendingKickDialog = dialog;
        } else {
            dialog.showInActivity(this);
            pendingKickDialog = null;
        }
        praiseView.stopBubbleAnimation(null);
    }

    @Override
    public void onKickOtherDeviceSuccess() {
        LoadingDialog.cancelLoading();
    }

    // Reuses the kick-other-device request code, so confirming retries the kick and cancelling
    // leaves.
    @Override
    public void onKickOtherDeviceFailure(String errorMessage) {
        LoadingDialog.cancelLoading();

        ConfirmDialog.Builder builder = new ConfirmDialog.Builder();
        builder.setMessage(getString(R.string.live_retry_kick_other_device));
        builder.setRequestCode(REQUEST_KICK_OTHER_DEVICE);
        builder.setCancelable2(false);
        builder.setCanceledOnTouchOutside2(false);
        ConfirmDialog dialog = builder.build();
        dialog.showInActivity(this);
    }

    // The only button finishes the activity and then tells the model to force logout.
    @Override
     public void onOtherDeviceHost() {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder();
        builder.setDialogId(8);
        builder.setMessage(getString(R.string.live_other_device_living));

        builder.setRequestCode(REQUEST_OTHER_DEVICE_HOST);
        builder.setCancelable2(false);
        builder.setCanceledOnTouchOutside2(false);
        builder.hideCancelButton();
        ConfirmDialog dialog = builder.build();
        dialog.showInActivity(this);
    }

    // Routes each dialog's confirm by request code; ending the link happens before finish, so the
    // model sees the link cancelled before finish runs cleanupRoom.
    @Override
    public void onConfirm(int requestCode, Object tag) {
        if (requestCode == REQUEST_KICK_OTHER_DEVICE) {
            LoadingDialog.showForActivityWithRequestCode(this,
                    getString(R.string.dealing),
                    2);
            liveModel.kickOtherDevice();
        } else if (requestCode == REQUEST_KICKED_OUT) {
            finish();
        /* 余额不足提示，点击弹出"充值界面"提示 */
        } else if (requestCode == REQUEST_NO_BALANCE) {
            PayActivity.start(this);
        } else if (requestCode == REQUEST_QUIT_WITH_LINK) {
            endLinkSession(true);
            finish();
        } else if (requestCode == REQUEST_OTHER_DEVICE_HOST) {
            finish();
            liveModel.onForceLogout();
        }
    }

    @Override
    public void onCancel(int requestCode) {
        if (requestCode == REQUEST_KICK_OTHER_DEVICE) {
            leaveLiveRoom();
            finish();
        }
    }

    // Type 199 goes to liveModel.shareInner while online; other types load the host avatar and
    // share it, and an OutOfMemoryError there is reported as a share error. The popup closes and
    // the share is counted in stats either way.
    @Override
    public void doShare(int type) {
        if (type == 199) {
            if(NetworkUtils.isNetworkAvailable()){
                liveModel.shareInner();
            }else{
                ToastUtils.show(this,noNetworkTips());
            }
        } else {
            try {
                shareWithAvatar(type, watchLiveInfo.lid, liveModel.getTitle());
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                onShareError(type, getString(R.string.toast_share_fail), hashCode());
            }
        }
        sharePopup.dismiss();
        ShareStatistics.statShare(watchLiveInfo.lid, type);
    }

    // Besides the toast, records the share type for this room with accessChecker.
    @Override
    public void onShareSuc(int type, int result) {
        ToastUtils.show(this, getString(R.string.toast_share_success));
        accessChecker.recordShareSuccess(watchLiveInfo.lid, type);
        shareSucceeded = true;
    }

    // Errors whose message equals ShareErrorUtil.getErrorMessage(25) get no toast.
    @Override
    public void onShareError(int type, String errorMessage, int result) {
        if (!StringUtils2.isSame(errorMessage, ShareErrorUtil.getErrorMessage(25))) {
            ToastUtils.show(this, errorMessage);
        }
    }

    // Loads the host avatar asynchronously; ShareImageCallback receives the bitmap together with
    // the text, lid and type and carries out the share.
    private void shareWithAvatar(int shareType, String lid, String shareText) {
        UserInfo info = liveModel.getHostInfo();
        ImageLoader.loadBitmap(this, info.getHeaderUrl(),
                new ShareImageCallback(this, shareText, info, lid, shareType));
    }


    private void refreshGiftBanner() {
        if (giftPopup != null) {
            giftPopup.setGiftBanner();
        }
    }

    // With an enabled icon config, a png URL loads a static icon and a webp URL plays an animated
    // one; any other ending leaves the icons as they are. A null or disabled config restores the
    // default gift drawable.
    private void refreshGiftIcons() {
        GiftBannerInfo info = giftPayModel.getGiftIconInfo();
        if (info != null && info.status) {
            // 静态icon
            if (!StringUtils2.isEmpty(info.imgUrl) && info.imgUrl.endsWith("png")) {
                if (!StringUtils2.isEmpty(info.imgUrl)) {
                    if (giftIcon1 != null) {
                        ImageLoader.loadGiftIcon(info.imgUrl, giftIcon1);
                        ImageLoader.loadGiftIcon(info.imgUrl, giftIcon2);
                    }
                }
            } else if (!StringUtils2.isEmpty(info.imgUrl) && info.imgUrl.endsWith("webp")) {
                if (!StringUtils2.isEmpty(info.imgUrl)) {
                    if (giftIcon1 != null) {
                        giftIcon1.showWebpAnimOnLine(info.imgUrl);
                        giftIcon2.showWebpAnimOnLine(info.imgUrl);
                    }
                }
            }
        } else {
            giftIcon1.setImageResource(R.drawable.ic_live_gift);
            giftIcon2.setImageResource(R.drawable.ic_live_gift);
        }
    }

    @Override
    public void onNoBalance() {
        showNoBalanceDialog();
        if (giftPopup != null) {
            giftPopup.turnToNormalMode();
        }
    }

    // If the anchor's total is above the local total, the local total is replaced by it; otherwise
    // the increment is added. With a local total of 100: total 150 and inc 10 gives 150, while
    // total 90 and inc 10 gives 110.
    @Override
    public void onHotRateChanged(HotRateInfo info) {
        long inc = info.getIncRate();
        if (info.getAnchorTotalRate() > devotedValue) {
            devotedValue = 0;
            inc = info.getAnchorTotalRate();
        }
        addDevoted(inc);
    }

    // Adds to the total, stores it in the model and redraws the label with grouped digits.
    private void addDevoted(long increments) {
        devotedValue += increments;
        liveModel.setDevotedValue(devotedValue);
        String value = getString(R.string.fans_devoted_value, decimalFormat.format(devotedValue));
        devotedValueView.setText(value);
    }

    // Stores the hot list as the watch list and reloads the neighbour covers from it.
    @Override
    public void onFindHotSuc(List<FeedItem> lives, boolean isRefresh) {
        liveModel.setWatchLives(lives);
        loadNeighborBackgrounds();
    }

    @Override
    public void onFindHotFail(int retCode, String errorMsg) {
    }

    @Override
    public void onLeaveLiveRoom() {
        clearGiftAndChat();
    }

    private void setTopViewsHidden(boolean hidden) {
        topViews.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    private LiveChatListFragment getChatListFragment() {
        if (chatListFragment == null) {
            chatListFragment = (LiveChatListFragment) findFragment(R.id.fragment_chat_list);
        }
        return chatListFragment;
    }

    @Override
    public void onSendGiftClick() {
        if (linkActive) {
            LiveStatHelper.INSTANCE.statHonoredGuestSendGift(liveModel.getLid());
        }
    }

    // Room switching needs a touch that qualified on ACTION_DOWN and no active link.
    private boolean canScrollLive() {
        return canScroll && !linkActive;
    }

    // Feeds the gesture detector unless touch is blocked. ACTION_DOWN resets the per-gesture
    // direction, closes the camera menu and allows switching only more than 1000 ms after the last
    // join and for touches between the top and bottom bars. ACTION_UP decides the drag: a missing
    // neighbour toasts and re-parks both layers, a drag of at least live_scroll_default_height
    // finishes the slide, and a shorter non-zero drag snaps back.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = true;
        if (!touchBlocked) {
            gestureDetector.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (moreMenuToggle != null) {
                    moreMenuToggle.setChecked(false);
                }

                scrollDirectionUnset = true;

                scrollHandled = false;
                // With a 1000 ms window, a touch 800 ms after joining cannot switch rooms, but one
                // 1200 ms after can.
                canScroll = System.currentTimeMillis() - lastJoinTime > 1000;

                // no live switching from touches that start in the top or bottom bar area
                if (((event.getRawY() > getResources().getDimensionPixelSize(
                        R.dimen.live_top_view_height))) && (event.getRawY() < screenHeight - getResources().getDimensionPixelSize(
                        R.dimen.live_top_view_height))
                        ) {

                } else {
                    canScroll = false;
                }

                result = !touchBlocked;
                break;
            case MotionEvent.ACTION_UP:
                if (scrollOffset > 0 && prevLiveInfo == null) {
                    ToastUtils.show(getContext2(), getString(R.string.live_no_more));
                    scrollOffset = 0;
                    topBackground.setTranslationY(-screenHeight);
                    bottomBackground.setTranslationY(screenHeight);
                } else if (scrollOffset < 0 && nextLiveInfo == null) {
                    ToastUtils.show(getContext2(), getString(R.string.live_no_more));
                    scrollOffset = 0;
                    topBackground.setTranslationY(-screenHeight);
                    bottomBackground.setTranslationY(screenHeight);
                } else {
                    if (Math.abs(scrollOffset) >= getResources().getDimensionPixelSize(
                            R.dimen.live_scroll_default_height)) {
                        animateBackToCenter();
                    } else if (scrollOffset != 0) {
                        animateSnapBack();
                    }
                }

                break;
        }
        return result;
    }


    // Slides whichever layer is showing the rest of the way to 0 over 250 ms; ScrollBackListener
    // is notified when it ends. Example: with screenHeight 1920 and scrollOffset 600,
    // bottomBackground moves from 1320 to 0.
    private void animateBackToCenter() {
        Logger.info(TAG, "canScroll-----> " + canScroll);
        if (!canScrollLive()) {
            return;
        }
        ImageView backView;
        if (scrollOffset >= 0) {
            backView = bottomBackground;
        } else {
            backView = topBackground;
        }
        ObjectAnimator anim = ObjectAnimator.ofFloat(backView, "translationY", scrollOffset >= 0 ? screenHeight - scrollOffset
                : -screenHeight - scrollOffset, 0).setDuration(ANIM_DURATION_MS);
        anim.addListener(new ScrollBackListener(this, backView));
        anim.start();
    }

    // Returns the showing layer to its parked offset and zeroes scrollOffset at once. Example:
    // with scrollOffset -200, topBackground moves from -1720 to -1920.
    private void animateSnapBack() {
        if (!canScrollLive()) {
            return;
        }
        ObjectAnimator anim;
        if (scrollOffset > 0) {
            anim = ObjectAnimator.ofFloat(bottomBackground, "translationY", screenHeight - scrollOffset, screenHeight).setDuration(ANIM_DURATION_MS);
            anim.addListener(new BottomSnapListener(this));
            anim.start();
        } else {
            anim = ObjectAnimator.ofFloat(topBackground, "translationY", -screenHeight - scrollOffset, -screenHeight).setDuration(ANIM_DURATION_MS);
            anim.addListener(new TopSnapListener(this));
            anim.start();
        }
        scrollOffset = 0;
    }

    @Override
    public void onSensitiveFound() {
        onSensitiveChecked();
    }

    // Looks up the current room's place in the watch list; the previous room's cover goes to
    // bottomBackground, revealed by dragging up, and the next room's to topBackground, revealed by
    // dragging down.
    private void loadNeighborBackgrounds() {
        int index = liveModel.indexOfWatchLive(watchLiveInfo.lid);
        prevLiveInfo = liveModel.getPreviousWatchLive(index);
        nextLiveInfo = liveModel.getNextWatchLive(index);
        if (prevLiveInfo != null) {
            if (prevLiveInfo.hostUser != null) {
                ImageLoader.loadCover(this, prevLiveInfo.hostUser.getHeaderUrl(), bottomBackground);
            }
        }
        if (nextLiveInfo != null) {
            if (nextLiveInfo.hostUser != null) {
                ImageLoader.loadCover(this, nextLiveInfo.hostUser.getHeaderUrl(), topBackground);
            }
        }
    }

    // Replaces the total with the pushed value; adding 0 then stores it and redraws the label.
    @Override
    public void onFansIntimacyValueUpdate(long value) {
        devotedValue = value;
        addDevoted(0);
    }

    @Override
    public void onLiveShowStop(List<String> lids) {
        refreshIfSameLive(lids);
    }

    // Reloads covers only when both neighbours exist and one of them is among the stopped lives.
    private void refreshIfSameLive(List<String> lids) {
        if (prevLiveInfo != null && nextLiveInfo != null) {
            boolean sameLive = liveModel.containsAny(lids, prevLiveInfo.lid, nextLiveInfo.lid);
            if (sameLive) {
                loadNeighborBackgrounds();
            }
        }
    }

    @Override
    public void onHandUpSuccess() {
        clearLinkUi();
    }

    @Override
    public void onHandUpFailure(int retCode, String errorMsg) {
        clearLinkUi();
    }

    @Override
    public void onHandDownSuccess() {
        clearLinkUi();
    }

    @Override
    public void onHandDownFailure(String errorMsg) {
        clearLinkUi();
    }

    // Called from cleanupRoom each time a room is left, including when switching to another room.
    public interface LeaveRoomListener {

        void onLeaveLiveRoom();
    }

    public void addLeaveListener(LeaveRoomListener listener) {
        leaveRoomListeners.add(listener);
    }

    public void removeLeaveListener(LeaveRoomListener listener) {
        leaveRoomListeners.remove(listener);
    }



    // The dialog has only a confirm button; VideoLinkRejectListener is notified when it is
    // dismissed.
    @Override
    public void onVideoLinkServerReject() {
        ConfirmDialog dialog = new ConfirmDialog.Builder()
                .setMessage(getString(R.string.live_video_server_reject))
                .setConfirmText(getString(R.string.dialog_got_it))
                .hideCancelButton()
                .build();
        dialog.setOnDismissListener(new VideoLinkRejectListener(this));
        dialog.showInActivity(this);
    }

    @Override
    public void onUserBalanceChanged(int miBi, int lastChangeMiBi) {
        if (giftPopup != null) {
            giftPopup.setBalance(miBi);
        }
    }

    // Ends this viewer's own link and fades the card; without an active link it does nothing.
    @Override
    public void onCancelLinkSuccess() {
        if (linkActive) {
            stopLinkUser();
            hideLinkUserContainer();
        }
    }

    @Override
    public void onCancelLinkFailure(String errorMessage) {
        ToastUtils.show(this, errorMessage);
    }

    @Override
    public void onLinkUserBackground() {
        onLinkUserPause();
    }

    @Override
    public void onLinkUserForeground() {
    }

    @Override
    public void onVideoQualityExpand() {
    }

    @Override
    public void onVideoQualityCollapse() {
    }

    // Mirrors the selector's current choice into the model's watch quality.
    @Override
    public void onVideoQualityChanged() {
        if (videoQualityLayout.isLowVideoQualitySelected()) {
           liveModel.setWatchLowQuality();
        } else {
           liveModel.setWatchHighQuality();
        }
    }

    // Passes 1 to setVideoQuality when low is chosen and 2 otherwise.
    @Override
    public void onVideoQualitySelectedLow(boolean low) {
        if (low) {
            liveModel.setVideoQuality(1);
        } else {
            liveModel.setVideoQuality(2);
        }
    }

    @Override
    public void getBalanceFailed(int retCode, String errorMsg) {
     }

    @Override
    public void onShareIconTextStart() {
        refreshShareIcon();
    }

    @Override
    public void onShareIconTextStop() {
        refreshShareIcon();
    }

    // With share info, a webp icon is animated and any other URL loaded as a plain image, and
    // non-empty share text becomes the popup title; without info, the default icon and title
    // return.
    private void refreshShareIcon() {
        LiveShareInfo info = liveModel.getShareInfo();
        if (info != null) {
            if (innerShareIcon != null && !TextUtils.isEmpty(info.getShareIcon())) {
                if (info.getShareIcon().endsWith("webp")) {
                    innerShareIcon.showWebpAnimOnLine(info.getShareIcon());
                } else {
                    ImageLoader.loadImage(this, info.getShareIcon(), innerShareIcon);
                }
            }
            if (sharePopup != null && !TextUtils.isEmpty(info.getShareText())) {
                sharePopup.setTitle(liveModel.getShareInfo().getShareText());
            }
        } else {
            if (innerShareIcon != null) {
                innerShareIcon.setImageResource(R.drawable.ic_live_share);
            }
            if (sharePopup != null) {
                sharePopup.setTitle(getString(R.string.share_to));
            }
        }
    }

    @Override
    public void onGetIconPush() {
        refreshGiftIcons();
    }

    @Override
    public void onGetGiftBanner() {
        refreshGiftBanner();
    }


    // greenrobot EventBus calls this on the main thread. Type 6 requeries the balance; type 7
    // shows the no-balance dialog and resets the gift popup, like onNoBalance.
    @Override
    public void onEventMainThread(LoginEvent event) {
        switch (event.type) {
            case 6:
                incomeModel.queryBalance(hashCode());
                break;
            case 7:
                showNoBalanceDialog();
                if (giftPopup != null) {
                    giftPopup.turnToNormalMode();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void themeSkinBeginAct() {
        refreshBubbleImage();
    }

    // Switches the bubble images when the room title matches the current theme's topic name,
    // ignoring case.
    private void refreshBubbleImage() {
        praiseView.changeBubblesImage(
                StringUtils2.isSameIgnoreCase(liveModel.getTitle(), themeClient.currentTheme.getTopicName()));
    }

    @Override
    public void ThemeTopicChanged() {
        refreshBubbleImage();
    }

    @Override
    public void onNetworkStatusChanged(String networkType) {
        checkWifi(networkType);
    }

    // Warns only when a network is available and its type is not exactly "WIFI".
    private void checkWifi(String networkType) {
        if (NetworkUtils.isNetworkAvailable()
                && !StringUtils2.isSame("WIFI", networkType)) {
            ToastUtils.showWarn(this, R.string.live_guest_not_wifi_warning);
        }
    }
}
