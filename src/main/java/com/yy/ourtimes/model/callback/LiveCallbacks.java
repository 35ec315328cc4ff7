/*
 * Listener contracts for a live room: joining and leaving, hands-up and link requests between host
 * and guests, video streams and quality, chat, praise, statistics, moderation, network state and
 * multi-device conflicts. Nested interfaces in an interface are implicitly public and static, so a
 * listener implements only those it needs, most with one or two methods. Failure methods mostly
 * take a String message; a few also take an int code. UserInfo, ChatMessage, LiveFullInfo and
 * YCMessage objects are passed straight to the listener.
 */
package com.yy.ourtimes.model.callback;

import com.zalsaza.live.YCMessage;
import com.yy.ourtimes.entity.ChatMessage;
import com.yy.ourtimes.entity.LiveFullInfo;
import com.yy.ourtimes.entity.PrepLiveAdInfo;
import com.yy.ourtimes.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

public interface LiveCallbacks {

    /**
     * Failure signatures differ: a failed hand-up carries an error code and a reason, a failed
     * hand-down only a message.
     */
    interface HandUpDown {
        void onHandUpSuccess();

        void onHandUpFailure(int errorCode, String reason);

        void onHandDownSuccess();

        void onHandDownFailure(String message);
    }

    interface LiveRoom {
        void onJoinRoomSuccess(boolean isHost);

        void onJoinRoomFailure(String message);
    }

    /**
     * The full online list arrives as a List, while changes arrive as two ArrayLists, one for
     * users who entered and one for users who quit.
     */
    interface LiveUsers {
        void onGetOnlineUsers(List<UserInfo> onlineUsers);

        void onUserEnterQuitChannel(ArrayList<UserInfo> enterList, ArrayList<UserInfo> quitList);
    }

    interface LiveStream {
        void onHostVideoPause();

        void onVideoStream(YCMessage.VideoStreamInfo videoStreamInfo);
    }


    interface SystemNotification {
        void systemNotificationPushed(String[] message);
    }

    interface CancelLink {
        void onCancelLinkSuccess();

        void onCancelLinkFailure(String message);
    }


    interface LiveCancelHandsUp {
        void onUserCancelHandsUp(long uid);
    }

    interface LiveHandsUpUsers {
        void onHandsUpUsersUpdate(boolean fetchSuccess);
    }

    interface LiveHost {
        void onLinkSuccess(UserInfo anchor, boolean videoLink);

        void onLinkFailure(String message);
    }


    interface LiveLinkUser {
        void onLinkUserCancel();

        void onLinkUserKicked();
    }

    /**
     * Both methods carry fetchLiveInfoSuccess, so the selection is reported even when fetching the
     * live info failed.
     */
    interface LiveGuest {
        void onMeSelectedAsLinkUser(UserInfo anchor, boolean fetchLiveInfoSuccess);

        void onOtherSelectedAsLinkUser(UserInfo guest, boolean fetchLiveInfoSuccess);
    }

    interface LiveStatistics {
        void onLiveStatisticsSuccess(LiveFullInfo liveFullInfo);

        void onLiveStatisticsFailure(String message);
    }

    interface LiveChat {
        void onChatMessage(ChatMessage msg);
    }

    interface LivePraise {
        void onLivePraise(int totalPraiseCount);
    }

    /**
     * onLiveEnd gets a reason string, while onForceEndLive gets only a success flag.
     */
    interface LiveEnd {
        void onLiveEnd(String reason);

        void onForceEndLive(boolean isSuccess);
    }

    /**
     * onConfirmKick carries a boolean decision rather than an error.
     */
    interface AddLive {
        void onAddLiveSuccess();

        void onAddLiveFailure(String message);

        void onConfirmKick(boolean okToKick);
    }

    /**
     * Kicking the other device reports through a success method and a failure method with a
     * message; the other three methods take only a host flag or nothing.
     */
    interface MultiDeviceJoinRoom {
        void onOtherDeviceHost();

        void onOtherDeviceJoinedRoom(boolean isHost);

        void onKickedByOtherDevice();

        void onKickOtherDeviceSuccess();

        void onKickOtherDeviceFailure(String message);
    }

    interface LiveLocation {
        void onLocationUpdate();
    }

    interface LiveShare {
        void onInnerShareSuccess();

        void onInnerShareFailure(String message);
    }

    interface ReportLive {
        void ReportLiveSuccess();

        void ReportLiveFailed(String message);
    }

    interface OnlineCount {
        void onOnlineCountChanged();
    }

    interface ForbiddenSpeak {
        void haveBeenForbidden();
    }

    interface ForbiddenSomebodySpeak {
        void onForbiddenSomebodySpeakSuccess();

        void onForbiddenSomebodySpeakFailed(int code, String message);
    }

    interface ForbiddenSomebodySpeakForever {
        void onForbiddenSomebodySpeakForeverSuccess();

        void onForbiddenSomebodySpeakForeverFailed(int code, String message);
    }

    interface NetworkStatusChanged {
        void onNetworkStatusChanged(String message);
    }

    interface HostBackground {
        void onHostBackground();

        void onHostForeground();
    }

    interface VideoLink {
        void onVideoLinkServerReject();
    }

    interface GetShareIconText {
        void onShareIconTextStart();

        void onShareIconTextStop();
    }

    /**
     * Network quality comes as three separate no-argument calls, while recovering the live reports
     * success or a failure message.
     */
    interface LiveNetworkStatus {
        void onNetworkBroken();

        void onGoodNetwork();

        void onBadNetwork();

        void onRecoverLiveSuccess();

        void onRecoverLiveFailure(String message);
    }

    interface LinkUserBackground {
        void onLinkUserBackground();

        void onLinkUserForeground();
    }

    interface AudioStatus {
        void onNoAudioPermission();
    }

    interface LeaveRoom {
        void onLeaveLiveRoom();
    }

    interface FetchLiveData {
        void onFetchLiveDataFailed(String message);

        /**
         * Delivered as the room's data (model.live.data.LiveInfo), not as the full info entity.
         */
        void onFetchLiveDataSuccess(com.yy.ourtimes.model.live.data.LiveInfo liveData);
    }

    interface PrepLiveAd {
        void onFetchPrepLiveAdSuccess(PrepLiveAdInfo adInfo);
    }

    interface LiveShowStop {
        /**
         * Receives a list of reasons, unlike LiveEnd, which gets one string.
         */
        void onLiveShowStop(List<String> reasons);
    }

    interface LiveVideoQuality {
        void onLiveVideoQualityUpdate(YCMessage.VideoCodeRateInfo info);
    }

    /**
     * Failure carries an int code as well as the message, like the ForbiddenSomebodySpeak pairs.
     */
    interface GetHandsUpListCallback {
        void onGetHandsUpListSuccess(List<UserInfo> users);

        void onGetHandsUpListFailed(int code, String message);
    }

    interface OnLiveEndClearWindow {
        void OnLiveEndClearWindow();
    }

    interface FansIntimacyValueCallBack {
        void onFansIntimacyValueUpdate(long newValue);
    }

}
