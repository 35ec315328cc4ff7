/*
 * Runs the screen a host sees before going live: it keeps a camera preview running, collects a
 * title, an optional topic and location, lets the room be shared, and then enters the room and
 * hands over to HostLiveActivity. onCreate starts the preview, requests a room id through addLive
 * and fetches an ad, and the model answers through the LiveCallbacks and share callbacks this
 * class implements. The start button runs checkPermissionsAndStartLive and then startLive, which
 * enters the preparing state, arms an 8-second timeout and calls hostEnter. onJoinRoomSuccess or
 * onJoinRoomFailure then settles the attempt, while the boolean flags and pendingShareType carry
 * state between these paths.
 */
package com.yy.ourtimes.activity.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewAnimator;

import com.zalsaza.live.YCMedia;
import com.zalsaza.live.utils.Hw264Config;
import com.zalsaza.live.utils.NetworkUtils;
import com.yy.android.sharesdk.ShareErrorUtil;
import com.yy.android.sharesdk.ShareSdk;
import com.yy.androidlib.di.InjectBean;
import com.yy.androidlib.util.logging.Logger;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.ShareBaseActivity;
import com.yy.ourtimes.dialog.BaseDialog;
import com.yy.ourtimes.dialog.ConfirmDialog;
import com.yy.ourtimes.entity.PrepLiveAdInfo;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.image.ImageLoader;
import com.yy.ourtimes.model.ChannelManager;
import com.yy.ourtimes.model.LiveModel;
import com.yy.ourtimes.model.UserModel;
import com.yy.ourtimes.model.access.AccessChecker;
import com.yy.ourtimes.model.callback.LiveCallbacks;
import com.yy.ourtimes.model.callback.ShareCallback;
import com.yy.ourtimes.statistics.LiveStatHelper;
import com.yy.ourtimes.util.AssetUtils;
import com.yy.ourtimes.util.FileCache;
import com.yy.ourtimes.util.GPUImageFilterTools;
import com.yy.ourtimes.util.KeyboardUtils;
import com.yy.ourtimes.util.LiveTextChecker;
import com.yy.ourtimes.util.StringUtils2;
import com.yy.ourtimes.util.ToastUtils;
import com.yy.ourtimes.widget.ConfirmCheckToggleButton;
import com.yy.ourtimes.widget.VideoPreviewLayout;
import com.yy.sdk.crashreport.ReportUtils;

/**
 * 直播准备界面
 */
public class PrepareLiveActivity extends ShareBaseActivity implements
        TopicFragment.TopicSelectListener,
        BaseDialog.CancelListener,
        ConfirmDialog.ConfirmListener,
        LiveCallbacks.AddLive,
        LiveCallbacks.LiveLocation,
        LiveCallbacks.LiveRoom,
        LiveCallbacks.MultiDeviceJoinRoom,
        LiveCallbacks.NetworkStatusChanged,
        LiveCallbacks.PrepLiveAd,
        ShareCallback.OnShare {
    private static final String LOG_TAG = "PrepareLive";

    // 对话框的id
    private static final int DIALOG_KICK_OTHER_DEVICE = 2;
    /**
     * DIALOG_OTHER_DEVICE_LIVING is set only as the request code of the dialog in
     * showOtherDeviceDialog; onConfirm and onCancel branch only on DIALOG_KICK_OTHER_DEVICE.
     */
    private static final int DIALOG_OTHER_DEVICE_LIVING = 3;

    // 视频预览的调用
    private VideoPreviewLayout previewLayout;

    private boolean isStarted = false;
    /**
     * Set in onPause and cleared in onResumeFragments, so the camera is restarted only when
     * resuming after a pause; the first resume relies on the startCamera call in onCreate.
     */
    private boolean pausedForCamera = false;
    /**
     * Set from onConfirmKick; while true, startLive shows the kick confirmation dialog instead of
     * entering the room.
     */
    private boolean kickConfirmed = false;
    /**
     * Set by onOtherDeviceHost when no start attempt is in flight; the next startLive consumes it
     * by showing the other-device dialog and clearing it.
     */
    private boolean otherDeviceHostPending = false; // 启动直播时，发现另一台设备在直播

    /**
     * Zero means no share is waiting. Any other value is a share type remembered by
     * shareWhenLidReady until onAddLiveSuccess supplies a lid, and onShareSuc resets it to zero.
     */
    private int pendingShareType; // 直播间id还没获取到时触发的分享类型

    /**
     * Both stay null unless the one-time filter tip was inflated in onCreate, which is why
     * onDestroy checks them before removing the callback.
     */
    View filterTipsView;
    Runnable filterTipsHideTask;
    @InjectBean
    private UserModel userModel;
    @InjectBean
    LiveModel liveModel;
    /**
     * Disabled for the lifetime of this screen in onCreate and re-enabled in onDestroy.
     */
    @InjectBean
    ChannelManager preLiveModel;
    @InjectBean
    AccessChecker dataModel;
    private TopicSearchController topicSearchController;

    // 准备界面的几个控件的调用
    private TextView startLiveButton;
    private TextView adTextView;
    private TopicFragment topicFragment;

    /**
     * Child 0 is the preparation form and child 1 the topic panel; onBackPressed and the topic
     * icon branch on which one is displayed.
     */
    private ViewAnimator contentAnimator;
    private View disableView;
    View rootLayout; // 根布局

    private ImageView wechatMomentsButton;
    private ImageView wechatButton;
    private ImageView weiboButton;
    private ImageView qqButton;
    private ImageView qqZoneButton;

    View shareActionsView;
    EditText titleEdit;
    ToggleButton locationToggle;

    /**
     * Starts the screen with a plain intent; no extras are read.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, PrepareLiveActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.info(LOG_TAG, "onCreate");

        // make sure the screen always on
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // A stored codec mode of 1 selects hardware encoding; any other value falls back to
        // software.
        if (AssetUtils.getCodecMode(this) == 1) {
            liveModel.useHardwareCodec();
        } else {
            liveModel.useSoftwareCodec();
        }

        Hw264Config.doH264ConfigOnce();
        setNoticeEnabled(false);
        preLiveModel.setEnabled(false);

        setContentView(R.layout.activity_prepare_live);

        // click blank area to dismiss keyboard
        rootLayout = findViewById(R.id.layout_root);
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(PrepareLiveActivity.this);
            }
        });
        disableView = findViewById(R.id.view_disable);

        contentAnimator = findViewById(R.id.va_content);

        // 1.话题部分
        titleEdit = findViewById(R.id.et_title);
        titleEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        titleEdit.setSingleLine(true);
        titleEdit.setLines(4);
        // With the single-line Done action, Enter closes the keyboard instead of inserting a
        // newline, and turning off horizontal scrolling lets a long title wrap across the reserved
        // lines instead of scrolling sideways.
        titleEdit.setHorizontallyScrolling(false);
        titleEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        titleEdit.setOnClickListener(new TitleClickListener(this));
        // The controller works on titleEdit directly; onTopicSelect later inserts the chosen topic
        // through it.
        topicSearchController = new TopicSearchController(this, titleEdit);
        topicSearchController.setListener(new TopicInputListener(this));

        findViewById(R.id.iv_topic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the topic panel: from the form it opens the panel, and from the panel it
                // goes through onBackPressed, which closes it.
                if (contentAnimator.getDisplayedChild() == 0) {
                    showTopicPanel();
                } else {
                    onBackPressed();
                }
            }
        });

        // 2.定位部分
        locationToggle = findViewById(R.id.tb_location);
        liveModel.startLocation();
        // Fills the toggle text from whatever city is already known; later fixes arrive through
        // the LiveLocation callback.
        onLocationUpdate();
        // The toggle starts checked, so startLive passes true to hostEnter unless the user turns
        // it off.
        locationToggle.setChecked(true);

        //live start button
        startLiveButton = findViewById(R.id.btn_start_live);
        startLiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is trimmed before the checks and before it is sent to hostEnter.
                checkPermissionsAndStartLive(titleEdit.getText().toString().trim());
            }
        });

        //out
        findViewById(R.id.btn_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //filter  ToggleButton
        ConfirmCheckToggleButton filterToggle = findViewById(R.id.tb_filter);
        //filter tips
        if (AssetUtils.isFilterTipsEnabled(this)) {
            // The tip is shown only once: the stored flag is cleared before inflating, so later
            // launches skip this block.
            AssetUtils.disableFilterTips(this); // 开关设为false
            ViewStub vs = ((ViewStub) findViewById(R.id.vs_filter_on_tips));
            vs.inflate();
            filterTipsView = findViewById(R.id.tv_filter_on_tips);
            filterTipsHideTask = new HideFilterTipsTask(this, filterToggle);
            // 用户点击时，立即隐藏Tips
            filterToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancels the pending 5-second hide and runs the hide task now; runOnUiThread
                    // runs it immediately because click handlers already run on the UI thread.
                    filterTipsView.removeCallbacks(filterTipsHideTask);
                    runOnUiThread(filterTipsHideTask);
                }
            });
            filterTipsView.postDelayed(filterTipsHideTask, 5000); // 5s后隐藏Tips
        }

        this.adTextView = findViewById(R.id.tv_preplive_ad);
        //播放控制view
        previewLayout = ((VideoPreviewLayout) findViewById(R.id.video_preview_layout));
        // The preview owns the filter toggle and the camera-switch button; its camera type, filter
        // type and filter state are read back in onJoinRoomSuccess and passed to HostLiveActivity.
        previewLayout.init(null, filterToggle, null, null, findViewById(R.id.iv_switch_camera), GPUImageFilterTools.FilterType.BEAUTY, true, LiveStatHelper.FilterFrom.PREPARE);

        //share item
        shareActionsView = findViewById(R.id.ll_share_actions);
        wechatMomentsButton = findViewById(R.id.iv_wechat_moments);
        wechatMomentsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each share button passes its own type code, and onShareSuc maps the same codes
                // back to the button to mark it selected.
                shareWhenLidReady(200);
            }
        });
        wechatButton = findViewById(R.id.iv_wechat);
        wechatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWhenLidReady(5);
            }
        });
        weiboButton = findViewById(R.id.iv_weibo);
        weiboButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWhenLidReady(7);
            }
        });
        qqButton = findViewById(R.id.iv_qq);
        qqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWhenLidReady(6);
            }
        });
        qqZoneButton = findViewById(R.id.iv_qqzone);
        qqZoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWhenLidReady(8);
            }
        });

        setupKeyboardListener((ViewGroup) findViewById(R.id.rl_keyboard_layout));

        YCMedia.getInstance().setLoudspeakerStatus(true);
        YCMedia.getInstance().detectMicPermission();

        // The preview starts here; checkPermissionsAndStartLive later refuses to go on until
        // previewLayout reports isReady.
        previewLayout.startCamera(1);

        // Requests the room id early, so shareWhenLidReady usually finds a lid; onAddLiveSuccess
        // or onAddLiveFailure reports the result.
        liveModel.addLive();

        liveModel.fetchAd();

        // The network type is checked once at start and again on each onNetworkStatusChanged.
        checkWifiWarning(ReportUtils.getNetworkType(this));
    }

    private void checkWifiWarning(String networkType) {
        // Warns only when a network is available and its type string is not exactly "WIFI"; with
        // no network nothing is shown here, and startLive reports that case itself.
        if (NetworkUtils.isNetworkAvailable()
                && !StringUtils2.isEqual("WIFI", networkType)) {
            ToastUtils.showLong(this, R.string.live_host_not_wifi_warning);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        preLiveModel.setEnabled(true);

        if (previewLayout != null) {
            previewLayout.unInit();
        }

        if (filterTipsView != null && filterTipsHideTask != null) {
            filterTipsView.removeCallbacks(filterTipsHideTask);
        }

        // Cancels a still-pending join timeout so it cannot run after the activity is gone.
        if (rootLayout != null) {
            rootLayout.removeCallbacks(joinTimeoutTask);
        }
    }

    @Override
    public void onBackPressed() {
        // With the topic panel showing, Back only slides it away; otherwise the room is left
        // before the activity closes.
        if (contentAnimator.getDisplayedChild() == 1) {//topic选择页面
            hideTopicPanel();
        } else {
            liveModel.leaveLiveRoom();
            super.onBackPressed();
        }
    }

    /**
     * Slides in the topic panel and asks the fragment to load topics, if the fragment is attached.
     */
    final void showTopicPanel() {
        contentAnimator.setInAnimation(getContext2(), R.anim.misc_translate_in_right);
        contentAnimator.setOutAnimation(getContext2(), R.anim.misc_translate_out_left);
        contentAnimator.setDisplayedChild(1);
        if (topicFragment != null) {
            topicFragment.onTopicPageSelected();
        }
    }

    /**
     * 准备界面topic需要使用
     */
    private void hideTopicPanel() {
        contentAnimator.setInAnimation(getContext2(), R.anim.misc_translate_in_left);
        contentAnimator.setOutAnimation(getContext2(), R.anim.misc_translate_out_right);
        contentAnimator.setDisplayedChild(0);
    }

    //是否有开启直播权限
    private void checkPermissionsAndStartLive(String title) {
        KeyboardUtils.hideKeyboard(this);
        // Nothing happens while the preview is not initialised. Once it is, a camera that is not
        // ready or a missing microphone permission stops the start with a toast.
        if (previewLayout.isInited()) {
            if (!previewLayout.isReady()) {
                ToastUtils.showCameraNotReady(this);
            } else {
                // Checked again at click time because the result of the probe in onCreate is
                // discarded.
                boolean hasMicPermission = YCMedia.getInstance().detectMicPermission();
                Logger.info(LOG_TAG, "has mic permission: %b", hasMicPermission);

                if (!hasMicPermission) {
                    ToastUtils.showNoMicPermission(this);
                    return;
                }

                startLive(title);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //如果暂停播放，防止被其他地方占用相机
        if (previewLayout != null) {
            // Releases the camera while paused; onResumeFragments restarts it with the same camera
            // type.
            previewLayout.pauseCamera();
        }

        pausedForCamera = true;
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Restarts only after a pause and reuses the active camera type, so a switched camera
        // stays switched.
        if (pausedForCamera && previewLayout != null) {
            //占用结束，重新初始化相机
            previewLayout.startCamera(previewLayout.getCameraType());
        }

        pausedForCamera = false;
    }

    /**
     * Checks run in order: no network shows a toast and stops; a pending other-device notice shows
     * its dialog and is cleared; a confirmed kick shows the kick dialog; only otherwise does the
     * screen enter the preparing state and call hostEnter.
     */
    private void startLive(String title) {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show(this, R.string.live_start_error_network);
            return;
        }
        if (otherDeviceHostPending) {
            showOtherDeviceDialog();
            otherDeviceHostPending = false;
        } else if (kickConfirmed) {
            showKickOtherDeviceDialog();
        } else {
            setPreparingState();

            // 可能会出现没有回调的情况，此时就应该恢复之前的状态
            rootLayout.postDelayed(joinTimeoutTask, 8000);

            liveModel.hostEnter(title, locationToggle.isChecked());

            // The sensitive-word check only shows a notice after hostEnter has been sent; it does
            // not block the start.
            boolean hasSensitiveWord = LiveTextChecker.getInstance(this)
                    .check(title).hasSensitiveWord;
            if (hasSensitiveWord) {
                ToastUtils.show(this, R.string.please_note_your_words);
            }
        }
    }

    private void showOtherDeviceDialog() {
        // The pending room is cancelled before the dialog is shown. The dialog has no cancel
        // button and cannot be dismissed by touch or Back, which leaves only its confirm action.
        liveModel.cancelLiveRoom();

        ConfirmDialog.Builder builder = new ConfirmDialog.Builder();
        builder.setDialogId(8);
        builder.setMessage(getString(R.string.live_other_device_living));
        builder.setRequestCode(DIALOG_OTHER_DEVICE_LIVING);
        builder.setCanceledOnTouchOutside2(false);
        builder.setCancelable2(false);
        builder.hideCancelButton();
        builder.build().showInActivity(this);
    }

    private void setupKeyboardListener(ViewGroup parent) {
        parent.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, parent));
    }

    /**
     * A single instance per activity, because removeCallbacks matches the Runnable by identity.
     */
    private Runnable joinTimeoutTask = new JoinTimeoutTask(this);

    /**
     * 分享到指定平台，直播间id未获取到时先请求
     * @param shareType
     */
    private void shareWhenLidReady(int shareType) {
        String lid = liveModel.getLid();
        // Example: if the lid is still empty when the button passing 7 is tapped, 7 is stored and
        // addLive is called again; onAddLiveSuccess then shares with type 7.
        if (StringUtils2.isEmpty(lid)) {
            //需要先获取lid
            pendingShareType = shareType;
            liveModel.addLive();
        } else {
            try {
                shareToPlatform(shareType, lid);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                onShareError(shareType, getString(R.string.toast_share_fail), hashCode());
            }
        }
    }

    /**
     * 选择平台
     * @param shareType
     * @param lid
     */
    private void shareToPlatform(int shareType, String lid) {
        UserInfo info = userModel.getCurrentUserInfo();
        String headPicturePath = FileCache.getPath(PrepareLiveActivity.this, info.getHeaderUrl());
        // The avatar's cached file path is loaded asynchronously; ShareImageCallback receives the
        // user, lid and share type for the actual share.
        ImageLoader.load(PrepareLiveActivity.this, headPicturePath, new ShareImageCallback(this, info, lid, shareType));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (titleEdit != null) {
            // Re-applies the keyboard state for the title field on every resume.
            KeyboardUtils.updateKeyboard(this, titleEdit);
        }
    }

    @Override
    public void onShareSuc(int methodType, int subMethodType) {
        ToastUtils.show(this, getString(R.string.toast_share_success));
        // Marks the button whose type code matches; an unknown code only shows the toast and
        // clears the pending type.
        if (methodType == 200) {
            wechatMomentsButton.setSelected(true);
        } else if (methodType == 5) {
            wechatButton.setSelected(true);
        } else if (methodType == 7) {
            weiboButton.setSelected(true);
        } else if (methodType == 6) {
            qqButton.setSelected(true);
        } else if (methodType == 8) {
            qqZoneButton.setSelected(true);
        }
        pendingShareType = 0;
    }

    @Override
    public void onShareError(int methodType, String result, int errorCode) {
        // Every failure message is shown except one: a result equal to the SDK's message for error
        // code 25 is suppressed.
        if (!StringUtils2.isEqual(result, ShareErrorUtil.getErrorMessage(25))) {
            ToastUtils.show(this, result);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to both share SDK callback handlers without filtering the
        // request code.
        ShareSdk.INSTANCE.handleQQCallback(requestCode, resultCode, data);
        ShareSdk.INSTANCE.handleWBCallback(requestCode, resultCode, data);
    }

    @Override
    public void onJoinRoomSuccess(boolean isAnchor) {
        // Joins that are not as anchor are only logged; no screen state changes here.
        if (!isAnchor) {
            Logger.warn(LOG_TAG, "not Anchor join Room return");
        } else {
            boolean hasFollowers = liveModel.isLiveActive();
            Logger.info(LOG_TAG, "on join room success: %b", hasFollowers);

            // Proceeds only when isLiveActive is true; otherwise the preparing state and the
            // pending timeout stay as they are.
            if (hasFollowers) {
                rootLayout.removeCallbacks(joinTimeoutTask);
                // Stops receiving model callbacks before finishing, so later events do not reach
                // this closing screen.
                NotificationCenter.INSTANCE.removeObserver(this);

                // Camera type, filter type and filter state are read before finish(), which calls
                // previewLayout.unInit(), and are then passed to HostLiveActivity.
                int camera = previewLayout.getCameraType();
                GPUImageFilterTools.FilterType filterType = previewLayout.getFilterType();
                boolean isFilterOn = previewLayout.getIsFilterOn();
                finish();
                // 埋点
                if (!locationToggle.isChecked())
                    LiveStatHelper.INSTANCE.statCloseLocation();

                HostLiveActivity.start2(this, camera, filterType, isFilterOn);
            }
        }
    }

    /**
     * 从"正在创建直播间"恢复到"开始"按钮和相关状态
     */
    final void resetStartButton() {
        // Cancelling here means every path that restores the button also clears the pending timer.
        rootLayout.removeCallbacks(joinTimeoutTask);
        disableView.setVisibility(View.GONE);
        startLiveButton.setText(R.string.start_live);
        startLiveButton.setEnabled(true);
    }

    /**
     * 进入"正在创建直播间"的状态
     */
    private void setPreparingState() {
        disableView.setVisibility(View.VISIBLE);
        startLiveButton.setText(R.string.live_preparing);
        startLiveButton.setEnabled(false);
    }

    @Override
    public void onJoinRoomFailure(String error) {
        Logger.info(LOG_TAG, "on join room failure: %s", error);
        // Restores the button, shows the error inside a formatted message and cancels the room.
        resetStartButton();
        ToastUtils.show(this, getString(R.string.live_start_error_format, error));
        liveModel.cancelLiveRoom();
    }

    @Override
    public void onConfirmKick(boolean isConfirmed) {
        kickConfirmed = isConfirmed;
    }

    @Override
    public void onCancelDialog(int dialogId) {
        // Only dialog id 1 cancels the live room; other ids are ignored here.
        if (dialogId == 1) {
            liveModel.cancelLiveRoom();
        }
    }

    @Override
    public void onAddLiveSuccess() {
        // Also runs after the addLive call in onCreate; with pendingShareType at 0 nothing is
        // shared.
        if (pendingShareType != 0) {
            try {
                shareToPlatform(pendingShareType, liveModel.getLid());
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                onShareError(pendingShareType, getString(R.string.toast_share_fail), hashCode());
            }
        }
    }

    @Override
    public void onAddLiveFailure(String error) {
        // Restores the start button and shows the raw error text.
        resetStartButton();
        ToastUtils.show(this, error);
    }

    private void showKickOtherDeviceDialog() {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder();
        builder.setMessage(getString(R.string.live_confirm_kick_other_device));
        // onConfirm and onCancel compare dialogId with this code: confirm kicks the other device,
        // and cancel leaves the room and finishes.
        builder.setRequestCode(DIALOG_KICK_OTHER_DEVICE);
        builder.setCanceledOnTouchOutside2(false);
        builder.setCancelable2(false);
        builder.build().showInActivity(this);
    }

    @Override
    public void onConfirm(int dialogId, Object payload) {
        if (dialogId == DIALOG_KICK_OTHER_DEVICE) {
            liveModel.kickOtherDevice();
        }
    }

    @Override
    public void onCancel(int dialogId) {
        if (dialogId == DIALOG_KICK_OTHER_DEVICE) {
            liveModel.leaveLiveRoom();
            finish();
        }
    }

    @Override
    public void finish() {
        // Releases the preview on every finish path, including the one in onJoinRoomSuccess;
        // onDestroy calls unInit again if the layout is still set.
        if (previewLayout != null) {
            previewLayout.unInit();
        }
        super.finish();
    }

    @Override
    public void onTopicSelect(String topic) {
        // Inserts the chosen topic into the title through the search controller, returns to the
        // form and focuses the title for further typing.
        topicSearchController.insertTopic(topic);
        hideTopicPanel();
        titleEdit.requestFocus();
    }

    @Override
    public void onTopicSelectCancel() {
        onBackPressed();
    }

    @Override
    public void setTopicFragment(TopicFragment topicFragment) {
        this.topicFragment = topicFragment;
    }

    @Override
    public void onLocationUpdate() {
        String location = liveModel.getCity();
        // With a known city, both texts show it and the toggle is enabled, and calling setChecked
        // with the current state makes ToggleButton redraw its text. Without a city, both texts
        // show the same placeholder and the enabled state is left unchanged.
        if (!StringUtils2.isEmpty(location)) { //更新地址
            locationToggle.setTextOn(location);
            locationToggle.setTextOff(location);
            locationToggle.setEnabled(true);
            locationToggle.setChecked(locationToggle.isChecked());
        } else {
            locationToggle.setTextOn(getString(R.string.live_location_on)); //开启状态
            locationToggle.setTextOff(getString(R.string.live_location_on)); //关闭状态
        }
    }

    @Override
    public void onNetworkStatusChanged(String newNetworkName) {
        checkWifiWarning(newNetworkName);
    }

    @Override
    public void onFetchPrepLiveAdSuccess(final PrepLiveAdInfo adInfo) {
        // A missing view or ad leaves the ad text unchanged.
        if (this.adTextView == null || adInfo == null) return;
        boolean needStat = false;
        // Only linkable ads are reported. The stat is sent and the ad stored when nothing is
        // stored yet or the stored value differs from the ad text, and needStat is passed on to
        // the click listener.
        if (adInfo.isLinkable()) {
            String lastTitle = AssetUtils.getLastPrepLiveAd(this);
            needStat = StringUtils2.isEmpty(lastTitle) ||
                    !StringUtils2.isEqual(lastTitle, adInfo.getText());
            if (needStat) {
                LiveStatHelper.INSTANCE.statPrepareAd(adInfo.getTitle());
                AssetUtils.setLastPrepLiveAd(this, adInfo.getTitle());
            }
        }

        adTextView.setText(adInfo.getText());
        // The underline marks a linkable ad, and only linkable ads get a click listener; otherwise
        // the listener is cleared.
        adTextView.getPaint().setUnderlineText(adInfo.isLinkable());
        adTextView.setOnClickListener(adInfo.isLinkable() ? new PrepLiveAdClickListener(this, adInfo, needStat)
                : null);
    }

    /**
     * Kick results and other-device join events are ignored on this screen.
     */
    @Override
    public void onKickOtherDeviceSuccess() {
    }

    @Override
    public void onKickOtherDeviceFailure(String error) {
    }

    @Override
    public void onKickedByOtherDevice() {
    }

    @Override
    public void onOtherDeviceJoinedRoom(boolean isHost) {
    }

    @Override
    public void onOtherDeviceHost() {
        // If a start is in flight, the dialog is shown now and the button restored. Otherwise the
        // flag is kept, so the next startLive shows the dialog instead of entering.
        if (isStartButtonDisabled()) {
            otherDeviceHostPending = false;
            showOtherDeviceDialog();
            resetStartButton();
        } else {
            otherDeviceHostPending = true;
        }
    }

    private boolean isStartButtonDisabled() {
        // The disabled start button doubles as the start-in-flight marker set by
        // setPreparingState.
        return !startLiveButton.isEnabled();
    }

}
