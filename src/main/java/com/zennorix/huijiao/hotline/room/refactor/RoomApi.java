package com.zennorix.huijiao.hotline.room.refactor;

import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.network.loopj.HttpRequestBuilder;

/**
 * The requests of a room to the huijiao API: entering and leaving it, its stage (asking to go on
 * the mic, the host's list of those asking, taking one on, leaving the mic), and what users send
 * to it (expressions, praise, gifts). Each change the server makes is pushed to the room's users
 * (RoomPushHandler).
 */
public class RoomApi {

    public static void enterRoom(int roomId, JsonResponseCallback callback) {
        post("room/enterRoom.html", callback, "roomId", roomId);
    }

    public static void leaveRoom(int roomId) {
        post("room/leaveRoom.html", null, "roomId", roomId);
    }

    /** A listener asks the host to go on the mic. */
    public static void applyMike(int roomId, JsonResponseCallback callback) {
        post("room/applyMike.html", callback, "roomId", roomId);
    }

    /** The host's list of the listeners asking to go on the mic ("applyUsers"). */
    public static void queryApplyList(int roomId, JsonResponseCallback callback) {
        post("room/queryApplyList.html", callback, "roomId", roomId);
    }

    /** The host takes a listener who asked onto a guest seat. */
    public static void acceptApply(int roomId, int userId, int mikeIndex, JsonResponseCallback callback) {
        post("room/acceptApply.html", callback, "roomId", roomId, "targetUserId", userId, "mikeIndex", mikeIndex);
    }

    public static void leaveMike(int roomId, JsonResponseCallback callback) {
        post("room/leaveMike.html", callback, "roomId", roomId);
    }

    /** The expressions users may send ("expressions"). */
    public static void queryExpressionList(JsonResponseCallback callback) {
        post("room/queryExpressionList.html", callback);
    }

    public static void sendExpression(int roomId, int expressionId, JsonResponseCallback callback) {
        post("room/sendExpression.html", callback, "roomId", roomId, "expressionId", expressionId);
    }

    /** The user praised the room count times. */
    public static void praise(int roomId, int count) {
        post("room/praise.html", null, "roomId", roomId, "count", count);
    }

    /** The gifts the room offers ("gifts") and the video stage's quick gifts ("videoGiftConfig"). */
    public static void queryGiftList(JsonResponseCallback callback) {
        post("room/queryGiftList.html", callback);
    }

    /** Sends count of a gift to a user of the room, paid with the sender's coins. */
    public static void sendGift(int roomId, int toUserId, int giftId, int count, JsonResponseCallback callback) {
        post("room/sendGift.html", callback, "roomId", roomId, "targetUserId", toUserId, "giftId", giftId,
                "count", count);
    }

    /** Follows a user (the host of a room, or its guest). */
    public static void addAttention(int userId, JsonResponseCallback callback) {
        post("addAttention.html", callback, "targetUserId", userId);
    }

    private static void post(String path, JsonResponseCallback callback, Object... params) {
        new HttpRequestBuilder(ContextUtil.makeUrlAfterLogin(path))
                .setCallback(callback == null ? IGNORE : callback)
                .addParams(params)
                .build()
                .execute();
    }

    private static final JsonResponseCallback IGNORE = new JsonResponseCallback() {
        @Override
        public boolean onSuccess(com.alibaba.fastjson.JSONObject response) {
            return true;
        }

        @Override
        public boolean onFail(com.alibaba.fastjson.JSONObject response) {
            return true;
        }
    };
}
