package com.zennorix.huijiao.hotline.room.refactor;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.areffect.EffectRequestUtil;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBus2;
import com.zennorix.huijiao.hotline.room.bean.RoleStatusWrapper;
import com.zennorix.huijiao.hotline.room.bean.RoleWrapper;
import com.zennorix.huijiao.hotline.room.bean.StageUser;
import com.zennorix.huijiao.hotline.room.redpackets.view.RedPacketsSendDialogActivity;
import com.zennorix.huijiao.hotline.room.view.ApplyListDialog;
import com.zennorix.huijiao.hotline.room.view.ExpressionDialog;
import com.zennorix.huijiao.hotline.room.view.stage.BaseStageFragment;
import com.zennorix.huijiao.hotline.room.view.stage.OnStageUserClickListener;
import com.zennorix.huijiao.hotline.room.view.stage.VidioStageFragment;
import com.zennorix.huijiao.hotline.room.view.stage.component.StageComponentAdapter;
import com.zennorix.huijiao.hotline.roomenter.RoomIds;
import com.zennorix.huijiao.hotline.roomenter.yylivesdk.AudioEffectHolder;
import com.zennorix.huijiao.hotline.videoroom.game.GameModule;
import com.zennorix.huijiao.hotline.videoroom.gift.GiftListService;
import com.zennorix.huijiao.hotline.videoroom.karaoke.KaraokeModule;
import com.zennorix.huijiao.hotline.videoroom.praise.BubbleAnimViewWithoutSurface;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.hotline.videoroom.user.json.RoomUser;
import com.zennorix.huijiao.manager.Plugin60sSwitchManager;
import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.zennorix.huijiao.ui.ImageDetailLauncher;
import com.zennorix.huijiao.ui.activity.userinfo.FriendUserInfoActivity;
import com.zennorix.huijiao.ui.dialog.AudioRoomMoreDialog;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.yy.ourtimes.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * A room, as its host or a listener: the video stage (host and two guest seats, with the
 * 60-second quick chat), the karaoke panel, what the room was told (gifts, red packets), praise
 * bubbles and the bar of actions (expressions, gifts, praise, songs, the video preview with its
 * magic effects, the quick chat switch, more). Started with the room's id (ImageDetailLauncher's
 * extras); it enters the room on the server, joins its video and receives its pushes until it
 * closes.
 */
public class AudioRoomActivity extends BaseActivity implements OnStageUserClickListener,
        AudioRoomUserModule.StageListener, VideoPreviewViewInterface {

    private static final String STAGE_TAG = "stage";

    private int roomId;
    private TemplateViewModel templateViewModel;
    private VideoViewModel videoViewModel;
    private AudioRoomUserModule audioRoomUserModule;
    private AudioRoomMainModule audioRoomMainModule;
    private GameModule gameModule;
    private KaraokeModule karaokeModule;
    private VideoPreviewView videoPreviewView;
    private View previewContainer;
    private final List<CharSequence> messages = new ArrayList<>();
    private ArrayAdapter<CharSequence> messageAdapter;

    /** Enters a room by its ids, as its host when isHost. */
    public static void skipAudioRoom(Context context, RoomIds roomIds, boolean isHost) {
        Intent intent = new Intent(context, AudioRoomActivity.class);
        intent.putExtra(ImageDetailLauncher.EXTRA_ROOM_ID, roomIds.getSid());
        intent.putExtra(ImageDetailLauncher.EXTRA_IS_HOST, isHost);
        intent.putExtra(ImageDetailLauncher.EXTRA_ENTER_SRC, RoomData.getInstance().getLiveEnterSrc());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        roomId = intent.getIntExtra(ImageDetailLauncher.EXTRA_ROOM_ID, 0);
        RoomData room = RoomData.getInstance();
        room.clear();
        room.setRoomSid(roomId);
        room.setIsHost(intent.getBooleanExtra(ImageDetailLauncher.EXTRA_IS_HOST, roomId == UserInfoUtil.getMyUserIdInt()));
        room.setRoomTypeOfAudioLive(intent.getIntExtra(ImageDetailLauncher.EXTRA_ROOM_TYPE, 0));
        room.setLiveEnterSrc(intent.getIntExtra(ImageDetailLauncher.EXTRA_ENTER_SRC, room.getLiveEnterSrc()));
        RoomPushHandler.getInstance().start();

        setContentView(R.layout.hj_audio_room);
        setNoTitleBar();
        templateViewModel = ViewModelProviders.of(this).get(TemplateViewModel.class);
        videoViewModel = ViewModelProviders.of(this).get(VideoViewModel.class);
        audioRoomUserModule = new AudioRoomUserModule(this, templateViewModel);
        audioRoomMainModule = new AudioRoomMainModule(this, (BubbleAnimViewWithoutSurface) findViewById(R.id.room_praise_bubbles));
        gameModule = new GameModule(this);
        karaokeModule = new KaraokeModule(this, findViewById(R.id.room_karaoke_panel), R.id.room_sound_effect_container,
                () -> audioRoomUserModule.getRoleStatusWrapper());
        previewContainer = findViewById(R.id.room_preview_container);
        videoViewModel.getNoticeText().observe(this, notice -> gameModule.setNotice(notice));

        ((TextView) findViewById(R.id.room_id_text)).setText(getString(R.string.room_id_text, roomId));
        findViewById(R.id.room_close).setOnClickListener(v -> finish());
        ListView messageList = findViewById(R.id.room_message_list);
        messageAdapter = new ArrayAdapter<>(this, R.layout.item_room_message, messages);
        messageList.setAdapter(messageAdapter);
        bindActions();

        if (savedInstanceState == null) {
            VidioStageFragment stage = new VidioStageFragment();
            stage.setMUserClickListener(this);
            getSupportFragmentManager().beginTransaction().replace(R.id.room_stage_container, stage, STAGE_TAG).commitNow();
        }
        EventBus2.register(this);
        enterRoom();
    }

    private void bindActions() {
        boolean host = RoomData.getInstance().isHost();
        findViewById(R.id.room_btn_expression).setOnClickListener(v -> new ExpressionDialog(this, audioRoomUserModule).show());
        findViewById(R.id.room_btn_gift).setOnClickListener(v -> audioRoomMainModule.onClickGiftButton(false, 0));
        findViewById(R.id.room_btn_praise).setOnClickListener(v -> audioRoomMainModule.praise());
        findViewById(R.id.room_btn_karaoke).setOnClickListener(v -> karaokeModule.showSongList());
        findViewById(R.id.room_btn_more).setOnClickListener(v -> showMoreDialog());
        View preview = findViewById(R.id.room_btn_preview);
        preview.setVisibility(host ? View.GONE : View.VISIBLE);
        preview.setOnClickListener(v -> showVideoPreview());
        final View plugin = findViewById(R.id.room_btn_plugin60s);
        plugin.setOnClickListener(v -> videoViewModel.openOrClosePlugin60s());
        Plugin60sSwitchManager.getInstance().observe(this, allowed ->
                plugin.setVisibility(host && allowed != null && allowed ? View.VISIBLE : View.GONE));
        videoViewModel.getPlugin60sIsOpen().observe(this, open ->
                ((TextView) plugin).setText(open != null && open ? R.string.room_plugin60s_close : R.string.room_plugin60s_open));
    }

    private void enterRoom() {
        RoomApi.enterRoom(roomId, new JsonResponseCallback() {
            @Override
            public boolean onSuccess(JSONObject response) {
                if (isFinishing()) {
                    return true;
                }
                JSONObject host = response.getJSONObject("host");
                if (host != null) {
                    RoomData.getInstance().setHost(RoomUser.fill(new RoomUser(), host));
                }
                ((TextView) findViewById(R.id.room_title)).setText(response.getString("title"));
                Plugin60sSwitchManager.getInstance().setValue(response.getBooleanValue("plugin60s"));
                audioRoomUserModule.onEnter(response);
                StageComponentAdapter hostSeat = stage() == null ? null : stage().seat(0);
                if (hostSeat != null) {
                    hostSeat.setFollowed(response.getBooleanValue("followHost"));
                    hostSeat.refreshAttentionView();
                }
                joinVideo();
                return true;
            }

            @Override
            public boolean onFail(JSONObject response) {
                ToastUtil.showToast(response == null ? getString(R.string.room_enter_failed) : response.getString("errorMsg"));
                finish();
                return true;
            }
        });
        GiftListService.getVideoGiftListInitializer().load();
        EffectRequestUtil.getInstance().requestEmoticonsList();
        AudioSuperSwitchConfig.getAudioSuperSwitchConfig();
        loadSoundEffectList();
    }

    private void joinVideo() {
        templateViewModel.getLiveSdkSuccess().setValue(AudioEffectHolder.getVideoSDKInstance().joinRoom(roomId));
    }

    /** The karaoke sound effects the server offers, kept for the sound effect panel. */
    private void loadSoundEffectList() {
        com.zennorix.network.volley.toolbox.BiLinNetWork.post(new JsonResponseCallback() {
            @Override
            public boolean onSuccess(JSONObject response) {
                String list = response.getString("soundEffectList");
                if (list != null) {
                    ContextUtil.getSPEditor().putString("soundEffectList", list).apply();
                }
                return true;
            }

            @Override
            public boolean onFail(JSONObject response) {
                return true;
            }
        }, ContextUtil.makeUrlAfterLogin("getConfigByKey.do"), null, false, "getConfigByKey",
                com.zennorix.network.volley.Request.Priority.NORMAL, "key", "soundEffectList");
    }

    public BaseStageFragment stage() {
        return (BaseStageFragment) getSupportFragmentManager().findFragmentByTag(STAGE_TAG);
    }

    public AudioRoomUserModule getAudioRoomUserModule() {
        return audioRoomUserModule;
    }

    public AudioRoomMainModule getAudioRoomMainModule() {
        return audioRoomMainModule;
    }

    public GameModule getGameModule() {
        return gameModule;
    }

    public KaraokeModule getKaraokeModule() {
        return karaokeModule;
    }

    /** Adds a line to what the room was told. */
    public void addRoomMessage(CharSequence message) {
        messages.add(message);
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStageUsersChanged(List<StageUser> users) {
        BaseStageFragment stage = stage();
        if (stage != null) {
            stage.updateStageUsers(users);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomPush(RoomPushEvent event) {
        if (event.data != null && event.data.getIntValue("roomId") != roomId) {
            return;
        }
        switch (event.cmd) {
            case RoomPushHandler.CMD_STAGE:
            case RoomPushHandler.CMD_APPLY_LIST:
                audioRoomUserModule.onPush(event);
                break;
            case RoomPushHandler.CMD_EXPRESSION:
                showExpression(event.data);
                break;
            default:
                audioRoomMainModule.onPush(event);
        }
    }

    /** Shows an expression on the seat of the user who sent it. */
    private void showExpression(JSONObject data) {
        BaseStageFragment stage = stage();
        if (stage == null) {
            return;
        }
        for (StageUser user : stage.getStageUsers()) {
            if (user.getUserId() == data.getIntValue("userId") && stage.seat(user.getMikeIndex()) != null) {
                stage.seat(user.getMikeIndex()).showExpression(data.getString("gifUrl"));
            }
        }
    }

    private void showMoreDialog() {
        final AudioRoomMoreDialog dialog = new AudioRoomMoreDialog(this);
        RoleStatusWrapper role = audioRoomUserModule.getRoleStatusWrapper();
        dialog.setRoomTypeRole(RoomData.getInstance().getRoomTypeOfAudioLive(), role.getRoleWrapper().getRole());
        dialog.setAudienceStatus(role.getAudienceStatus());
        dialog.setOnOrdinaryPanelClickListener(new AudioRoomMoreDialog.OnOrdinaryPanelClickListener() {
            @Override
            public void onItemClick(int resId) {
                dialog.dismiss();
                if (resId == R.id.btn_redpackage) {
                    BaseActivity.skipTo(AudioRoomActivity.this, RedPacketsSendDialogActivity.class, new Intent());
                } else if (resId == R.id.btn_announcement) {
                    gameModule.openTitleAnnouncementDialog();
                } else if (resId == R.id.btn_share) {
                    ToastUtil.showToast(getString(R.string.room_share_text, roomId));
                } else if (resId == R.id.btn_shareGiftIntroduction) {
                    addRoomMessage(getString(R.string.room_gift_introduction));
                }
            }

            @Override
            public void onDismiss() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // ---------------- the stage's seats ----------------

    @Override
    public void onUserClick(@NonNull StageUser user) {
        if (user.getUserId() != UserInfoUtil.getMyUserIdInt()) {
            FriendUserInfoActivity.skipTo(this, user.getUserId(), null, 0);
        }
    }

    @Override
    public void onLongClick(@NonNull StageUser user) {
        if (user.getUserId() > 0 && user.getUserId() != UserInfoUtil.getMyUserIdInt()) {
            audioRoomMainModule.onClickGiftButton(true, user.getUserId());
        }
    }

    @Override
    public void chooseLinkMicUser(boolean fromStage, boolean invite, int mikeIndex) {
        new ApplyListDialog(this, audioRoomUserModule, mikeIndex).show();
    }

    /** A listener asks to go on the mic; with the preview switch on, the camera preview comes first. */
    @Override
    public void applyLinkMic() {
        if (ContextUtil.getBooleanConfig("audienceOnMikePreview", false)) {
            showVideoPreview();
        } else {
            audioRoomUserModule.applyLinkMic();
        }
    }

    @Override
    public void addAttention(@NonNull final StageUser user) {
        RoomApi.addAttention(user.getUserId(), new JsonResponseCallback() {
            @Override
            public boolean onSuccess(JSONObject response) {
                BaseStageFragment stage = stage();
                if (stage != null && stage.seat(user.getMikeIndex()) != null) {
                    stage.seat(user.getMikeIndex()).setFollowed(true);
                    stage.refreshAttentionView();
                }
                return true;
            }

            @Override
            public boolean onFail(JSONObject response) {
                return true;
            }
        });
    }

    // ---------------- the video preview ----------------

    /** The user's own camera picture with the magic effects, before asking to go on the mic. */
    public void showVideoPreview() {
        if (audioRoomUserModule.getRoleStatusWrapper().getRoleWrapper().getRole() != RoleWrapper.AUDIENCE) {
            return;
        }
        previewContainer.setVisibility(View.VISIBLE);
        if (videoPreviewView == null) {
            videoPreviewView = new VideoPreviewView(this, (ViewGroup) previewContainer, this);
        }
        videoPreviewView.setNextPreviewVisible(true, getString(R.string.room_apply_link));
        videoPreviewView.startPreviewVideo();
    }

    public VideoPreviewView getVideoPreviewView() {
        return videoPreviewView;
    }

    @Override
    public void applyLink() {
        previewContainer.setVisibility(View.GONE);
        audioRoomUserModule.applyLinkMic();
    }

    @Override
    public void closeVideoPreviewView() {
        previewContainer.setVisibility(View.GONE);
        AudioEffectHolder.getVideoSDKInstance().showEffect("");
    }

    @Override
    protected void onDestroy() {
        EventBus2.unregister(this);
        karaokeModule.release();
        audioRoomMainModule.release();
        RoomApi.leaveRoom(roomId);
        AudioEffectHolder.getVideoSDKInstance().leaveRoom();
        RoomData.getInstance().clear();
        super.onDestroy();
    }
}
