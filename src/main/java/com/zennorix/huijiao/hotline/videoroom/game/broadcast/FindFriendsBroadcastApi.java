package com.zennorix.huijiao.hotline.videoroom.game.broadcast;

import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.network.loopj.HttpRequestBuilder;
import com.zennorix.network.volley.toolbox.StringResponseCallback;

/**
 * The friend-seeking broadcasts of audio live rooms (red packets that seek friends or go on top).
 */
public class FindFriendsBroadcastApi {

    /**
     * The user's last broadcast in a room and what a new one takes: the waiting time left
     * (countdownMillis), the top broadcasts left (countdownLimitCount), the coins, counts and rules
     * of each kind (txts) and whether the user is on the free speech list (isInfreeWhiteList).
     *
     * @param type 1 in an audio live room
     */
    public static void getLastFindFriendsBroadcast(StringResponseCallback callback, int userId, int roomId, int type) {
        new HttpRequestBuilder(ContextUtil.makeUrlAfterLogin("luckymoney/getLastFindFriendsBroadcast.html"))
                .setCallback(callback)
                .addParams("targetUserId", userId, "roomId", roomId, "type", type)
                .build()
                .execute();
    }
}
