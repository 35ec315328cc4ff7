package com.zennorix.huijiao.hotline.roomenter;

import android.app.Activity;

import com.zennorix.huijiao.hotline.room.refactor.AudioRoomActivity;
import com.zennorix.huijiao.utils.UserInfoUtil;

/**
 * Enters a room from a link or a notice, as a listener (as its host when the room is the user's).
 */
public class LiveEntranceWithProgress {

    public void enterAudioRoom(Activity activity, RoomIds roomIds) {
        if (activity == null || roomIds == null || roomIds.getSid() <= 0) {
            return;
        }
        AudioRoomActivity.skipAudioRoom(activity, roomIds, roomIds.getSid() == UserInfoUtil.getMyUserIdInt());
    }
}
