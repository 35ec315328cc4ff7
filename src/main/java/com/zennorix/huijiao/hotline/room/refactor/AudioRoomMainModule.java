package com.zennorix.huijiao.hotline.room.refactor;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.hotline.room.bean.StageUser;
import com.zennorix.huijiao.hotline.videoroom.gift.ArGiftEffectPlayer;
import com.zennorix.huijiao.hotline.videoroom.gift.GiftPanelFragment;
import com.zennorix.huijiao.hotline.videoroom.praise.IBubbleAnimView;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.yy.ourtimes.R;

/**
 * What users give in the room: gifts (the gift panel for a user, the gifts told to the room and
 * the AR gifts played over the video), red packets told to the room, and praise bubbles.
 */
public class AudioRoomMainModule {

    private final AudioRoomActivity activity;
    private final IBubbleAnimView bubbleView;
    private final ArGiftEffectPlayer arGiftPlayer = new ArGiftEffectPlayer();

    public AudioRoomMainModule(AudioRoomActivity activity, IBubbleAnimView bubbleView) {
        this.activity = activity;
        this.bubbleView = bubbleView;
        // The bubbles take their area from a measure that knows the view's laid-out size, so the
        // view is measured once more after its first layout.
        ((View) bubbleView).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                v.post(v::requestLayout);
            }
        });
    }

    /**
     * Opens the gift panel for the user uid (the host when no user is given).
     */
    public void onClickGiftButton(boolean withTarget, int uid) {
        int target = withTarget ? uid : RoomData.getInstance().getHostUid();
        String name = "";
        for (StageUser user : activity.getAudioRoomUserModule().getStageUsers()) {
            if (user.getUserId() == target) {
                name = user.getNickname();
            }
        }
        GiftPanelFragment.newInstance(target, name).show(activity.getSupportFragmentManager(), GiftPanelFragment.TAG);
    }

    /** The user praises the room: a bubble here, and the others see one too. */
    public void praise() {
        bubbleView.bubbleAnimation();
        RoomApi.praise(RoomData.getInstance().getRoomSid(), 1);
    }

    public void onPush(RoomPushEvent event) {
        JSONObject data = event.data;
        switch (event.cmd) {
            case RoomPushHandler.CMD_GIFT:
                activity.addRoomMessage(activity.getString(R.string.room_message_gift, data.getString("fromNick"),
                        data.getString("toNick"), data.getString("giftName"), data.getIntValue("count")));
                if (data.getIntValue("type") == 1) {
                    arGiftPlayer.play(data.getString("effectUrl"));
                }
                break;
            case RoomPushHandler.CMD_RED_PACKET:
                activity.addRoomMessage(activity.getString(R.string.room_message_red_packet, data.getString("nick"),
                        data.getString("text")));
                break;
            case RoomPushHandler.CMD_PRAISE:
                if (data.getIntValue("userId") != UserInfoUtil.getMyUserIdInt()) {
                    for (int i = 0; i < Math.max(1, Math.min(data.getIntValue("count"), 10)); i++) {
                        bubbleView.bubbleAnimation();
                    }
                }
                break;
            default:
                break;
        }
    }

    public void release() {
        arGiftPlayer.release();
        bubbleView.release();
    }
}
