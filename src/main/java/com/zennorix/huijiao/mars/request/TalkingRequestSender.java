package com.zennorix.huijiao.mars.request;

import android.util.Base64;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.protobuf.InvalidProtocolBufferException;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.call.CallState;
import com.zennorix.huijiao.call.random.event.AvailableFlowersEvent;
import com.zennorix.huijiao.call.random.event.CallResultEvent;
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
import com.zennorix.huijiao.hotline.eventbus.bus.EventBus2;
import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.network.signal.SignalReconnEvent;

import java.util.ArrayList;
import java.util.List;

import bilin.Push;

/**
 * Sends the requests of the calls to the call server: random matching, the choice of a match, the
 * talks and their channel, direct calls and the heartbeat of a call screen. The server answers each
 * request with what it keeps for this user (the pushes: the users matched, the talk's channel, the
 * answer of a direct call, what the other user sent on the channel...); the heartbeat, every few
 * seconds while a call screen is open, fetches them too. Each push goes out as an event on EventBus2,
 * on the main thread, in the order the server gave them.
 * <p>
 * A request that gets no answer means the link is lost (NetworkStatusEvent DISCONNECTED); the first
 * answer after a loss means it is back (NetworkStatusEvent RECONNECTED and a SignalReconnEvent).
 */
public class TalkingRequestSender {

    private static final String TAG = "TalkingRequestSender";
    private static final TalkingRequestSender instance = new TalkingRequestSender();

    /** The channel whose pushes the user takes; 0 when none. */
    private int subscribedChannelId;
    private boolean linkLost;

    public static TalkingRequestSender getInstance() {
        return instance;
    }

    /**
     * Starts looking for a user to talk with: of sex targetSex, near city; matchType 1 when the user
     * filtered on the sex, 0 otherwise. matchId is null for a new match.
     */
    public void startMatching(int targetSex, int matchType, String city, String matchId) {
        send("talking/startMatching", "targetSex", targetSex, "matchType", matchType, "city", city,
                "matchId", matchId);
    }

    /**
     * Stops looking, leaving the match (and a talk) the user is in.
     */
    public void cancelMatching(int targetSex, int matchType, String city, String matchId) {
        send("talking/cancelMatching", "targetSex", targetSex, "matchType", matchType, "city", city,
                "matchId", matchId);
    }

    /**
     * The user's choice of a match: 1 takes it, 0 lets it go.
     */
    public void selectMatchingResult(String matchId, int result) {
        send("talking/selectMatchingResult", "matchId", matchId, "result", result);
    }

    /**
     * A talk between two users: flag 0 starts it (operation: 1 a direct call, 2 a random one, 3 a
     * random one the user filtered), flag 1 ends it.
     */
    public void startTalkingRequest(int fromUserId, int toUserId, int flag, int operation) {
        send("talking/startTalking", "fromUserId", fromUserId, "toUserId", toUserId, "flag", flag,
                "operation", operation);
    }

    /**
     * A direct call: the caller applies (flag 0) or cancels (flag 1) with its own applyId; the
     * callee accepts (flag 0) or refuses (flag 1) with the applyId it was given.
     */
    public void applyTalkingRequest(int fromUserId, int toUserId, int flag, long applyId) {
        send("talking/applyTalking", "fromUserId", fromUserId, "toUserId", toUserId, "flag", flag,
                "applyId", applyId);
    }

    /** Tells the server the call screen is still there, and takes what it keeps. */
    public void startTalkingHeartBeat(int userId) {
        send("talking/heartbeat", "userId", userId);
    }

    /** Takes the pushes of a talk's channel. */
    public void subscribeChannelPush(int channelId) {
        subscribedChannelId = channelId;
        send("talking/subscribeChannel", "channelId", channelId);
        if (!CallState.inChannel) {
            CallState.inChannel = true;
            EventBus2.post(new ChannelStateEvent(true));
        }
    }

    /** Stops taking the pushes of the channel. */
    public void unSubscribeChannelPush() {
        int channelId = subscribedChannelId;
        subscribedChannelId = 0;
        CallState.inChannel = false;
        if (channelId != 0) {
            send("talking/unsubscribeChannel", "channelId", channelId);
        }
    }

    /** The channel whose pushes the user takes; 0 when none. */
    public int getSubscribedChannelId() {
        return subscribedChannelId;
    }

    /** Sends data of the talk's games to the other user of the channel. */
    public void sendChannelData(String data) {
        send("talking/channelData", "channelId", subscribedChannelId, "data", data);
    }

    /** Asks how many flowers the user holds. */
    public void queryAvailableFlowers() {
        send("talking/flowers");
    }

    /** Gives count flowers to the other user of the talk. */
    public void sendFlowers(int toUserId, int count) {
        send("talking/sendFlowers", "toUserId", toUserId, "count", count, "channelId", subscribedChannelId);
    }

    private void send(final String path, Object... params) {
        BLHJApplication.post(ContextUtil.makeUrlAfterLogin(path), null, true, false, new JsonResponseCallback() {
            @Override
            public boolean onSuccess(JSONObject response) {
                if (linkLost) {
                    linkLost = false;
                    EventBus2.post(new NetworkStatusEvent(NetworkStatusEvent.RECONNECTED));
                    EventBus2.post(new SignalReconnEvent(SignalReconnEvent.STATE_RECONNECTED));
                }
                dispatch(response.getJSONArray("pushes"));
                return true;
            }

            @Override
            public boolean onFail(JSONObject response) {
                // null: no answer came
                if (response == null) {
                    LogUtil.i(TAG, path + ": no answer");
                    if (!linkLost) {
                        linkLost = true;
                        EventBus2.post(new NetworkStatusEvent(NetworkStatusEvent.DISCONNECTED));
                    }
                } else {
                    LogUtil.i(TAG, path + " refused: " + response);
                }
                return true;
            }
        }, params);
    }

    private void dispatch(JSONArray pushes) {
        if (pushes == null) {
            return;
        }
        for (int i = 0; i < pushes.size(); i++) {
            Object event = toEvent(pushes.getJSONObject(i));
            if (event != null) {
                EventBus2.post(event);
            }
        }
    }

    /**
     * The event of a push: its "type" names it, the other fields are the event's.
     */
    static Object toEvent(JSONObject push) {
        String type = push.getString("type");
        if (type == null) {
            return null;
        }
        switch (type) {
            case "matchResp":
                return new MatchRandomCallRespEvent(push.getIntValue("onlineUserCount"),
                        push.getIntValue("maleCount"), push.getIntValue("femaleCount"));
            case "cancelResp":
                return new CancelMatchRandomRespEvent(push.getIntValue("resultCode"));
            case "matchUsers":
                return new MatchUserInfoEvent(push.getString("matchId"), matchUsers(push.getJSONArray("users")));
            case "matchResult":
                return new MatchingResultEvent(push.getBooleanValue("success"));
            case "comfortWord":
                return new ComfortWordEvent(push.getString("comfortWord"));
            case "talkingAction":
                return new TalkingActionEvent(push.getIntValue("operation"), push.getIntValue("channelId"));
            case "callResult":
                return new CallResultEvent(push.getLongValue("applyId"), push.getIntValue("result"));
            case "channelData":
                return new GameDataEvent(push.getString("data"));
            case "flowers":
                return new AvailableFlowersEvent(push.getIntValue("counts"));
            case "flowerResp":
                return new FlowerResponseEvent(push.getIntValue("count"));
            case "flowerBroadcast":
                return new FlowerBroadcastEvent(push.getIntValue("fromUserId"), push.getIntValue("count"));
            default:
                LogUtil.i(TAG, "unknown push " + push);
                return null;
        }
    }

    /**
     * The users of a match: each a bilin.MatchUserInfo message, in base64.
     */
    private static List<Push.MatchUserInfo> matchUsers(JSONArray users) {
        List<Push.MatchUserInfo> result = new ArrayList<>();
        if (users == null) {
            return result;
        }
        for (int i = 0; i < users.size(); i++) {
            try {
                result.add(Push.MatchUserInfo.parseFrom(Base64.decode(users.getString(i), Base64.DEFAULT)));
            } catch (InvalidProtocolBufferException e) {
                LogUtil.e(TAG, "bad match user", e);
            }
        }
        return result;
    }
}
