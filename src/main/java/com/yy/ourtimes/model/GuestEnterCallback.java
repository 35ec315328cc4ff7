package com.yy.ourtimes.model;

import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.entity.LiveFullInfo;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.model.live.LiveState;
import com.yy.ourtimes.model.callback.LiveCallbacks;
import java.lang.reflect.Type;

/**
 * 观众进入直播间的结果: the room's host, title, counts and link user; then the room's pushes, the
 * online users and (when not signed in yet) the media. Errors 10002-10004 still let the guest in;
 * 10006 means the user is in this room on another device.
 */
class GuestEnterCallback extends ResponseCallback<LiveFullInfo> {

    private final LiveModel liveModel;
    private final boolean kickOtherDevice;
    private final boolean loginMedia;
    private final String lid;

    GuestEnterCallback(LiveModel liveModel, Type type, boolean kickOtherDevice, boolean loginMedia, String lid) {
        super(type);
        this.liveModel = liveModel;
        this.kickOtherDevice = kickOtherDevice;
        this.loginMedia = loginMedia;
        this.lid = lid;
    }

    @Override
    public void onSuccess(LiveFullInfo result) {
        if (!liveModel.state.isCurrentLive(lid)) {
            return;
        }
        GuestEnterCallback.apply(liveModel, result);
        liveModel.joinedLids.add(lid);
        liveModel.updateWatchLiveInfo();
        liveModel.subscribeLiveTopic();
        liveModel.onJoinRoomSuccess(false);
        liveModel.queryOnlineUsers();
        liveModel.updateLinkUserState(false);
        if (loginMedia) {
            liveModel.loginMedia(liveModel.state.sid);
        }
    }

    /**
     * Takes what the server says of the room into the room's state: the host, the sid (the host's
     * uid when the room has none), the title, the counts, the link user and the share texts.
     */
    static void apply(LiveModel liveModel, LiveFullInfo info) {
        if (info == null) {
            return;
        }
        LiveState state = liveModel.state;
        UserInfo host = state.hostUser;
        if (info.uid != 0) {
            host.setUid(info.uid);
        }
        host.setNick(info.nick);
        host.setHeaderUrl(info.headerUrl);
        host.setVerified(info.verified);
        host.setHasFollowed(info.hasFollowed);
        host.setSex(info.sex);
        host.setUsername(info.username);
        host.setSignature(info.signature);
        host.setFansCount(info.fansCount);
        host.setHotRate(info.hotRate);
        if (info.sid != 0) {
            state.sid = info.sid;
        } else if (state.sid == 0) {
            state.sid = (int) host.getUid();
        }
        state.title = info.title;
        state.location = info.locationCityName;
        state.handsUpTotal = info.handsUpTotal;
        state.setGuestCount(info.guestCount);
        state.setTotalGuestCount(info.totalGuestCount);
        UserInfo link = new UserInfo();
        if (info.linkUid != 0) {
            link.setUid(info.linkUid);
            link.setNick(info.linkNick);
            link.setHeaderUrl(info.linkHeaderUrl);
            link.setVerified(info.linkVerified);
        }
        state.linkUser = link;
        if (info.shareTextMap != null) {
            liveModel.shareTexts = info.shareTextMap;
        }
        if (info.shareText != null) {
            liveModel.defaultShareText = info.shareText;
        }
    }

    @Override
    public void onFailure(int code, String message) {
        if (!liveModel.state.isCurrentLive(lid) || liveModel.handleEnterError(code, loginMedia)) {
            return;
        }
        if (code == 10006) {
            NotificationCenter.INSTANCE.getObserver(LiveCallbacks.MultiDeviceJoinRoom.class).onOtherDeviceJoinedRoom(false);
            return;
        }
        if (code == 10001) {
            liveModel.handleLiveEnd(lid, "");
            return;
        }
        liveModel.reportJoinFailure(code, message);
    }
}
