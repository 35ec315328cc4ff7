/*
 * Reports live streaming statistics through StatReporter, attaching the live id and host uid to
 * most events. Besides one-off events it keeps two sessions. liveSession spans statStartLive to
 * statEndLive and sums link time between statStartLink and statEndLink. watchSession spans
 * statStartWatchLive to statEndWatchLive and carries the entry source and a high loss flag.
 * Session events count only when the passed lid equals the session's lid, and each end call
 * reports its durations and resets its session; the single INSTANCE holds this state for every
 * caller.
 */
package com.yy.ourtimes.statistics;

import android.hardware.Camera;

import com.yy.androidlib.di.DI;
import com.yy.androidlib.di.InjectBean;
import com.yy.androidlib.util.logging.Logger;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.ourtimes.model.LiveModel;
import com.yy.ourtimes.util.StringUtils2;
import com.yy.ourtimes.util.TimeUtils;

import java.io.Serializable;

/**
 * 直播相关的统计助手
 */
public enum LiveStatHelper {

    INSTANCE;

    private static final String TAG = "LiveStat";

    public static final String USER_FRAGMENT = "top_fragment"; // 人员列表
    public static final String BULLET_FRAGMENT = "bullet_fragment"; // 弹幕
    public static final String COMMUNSL_SCREEN = "communal_screen"; // 公屏

    public enum WatchLiveFrom implements Serializable {
        INNER_NOTICE, // 应用内推送
        FLING, // 滑屏
        HOME_FOLLOW, // 首页关注直播
        HOME_HOT, // 首页推荐直播
        SYSTEM_NOTICE, // 系统推送
        INFO_CARD, // 用户信息卡
        TOPIC_LIST, // 话题列表
        H5, // H5页面
        OTHERS_ACTIVITY, // 其他页面跳转
        AD_DIALOG; // 开机广告
    }

    public enum FilterFrom implements Serializable {
        PREPARE, // 直播预览
        ON_AIR, // 开播中
        LINK; // 连麦
    }

    public enum LiveStatus implements Serializable{
        HOST, // 主播
        LINK_USER, // 连麦者
        AUDIENCE; // 观众
    }


    @InjectBean
    private LiveModel liveModel;

    /**
     * Host-side session, set by statStartLive and cleared by statEndLive for the same lid. A
     * second statStartLive overwrites it without reporting the first.
     */
    private LiveSession liveSession = new LiveSession();

    /**
     * Viewer-side session, set by statStartWatchLive and cleared by statEndWatchLive. A new start
     * before an end overwrites the old session without reporting it.
     */
    private WatchSession watchSession = new WatchSession();

    /**
     * Injection happens once, when INSTANCE is created on first use of the enum. Later methods
     * read liveModel for the current lid and host uid.
     */
    LiveStatHelper() {
        DI.inject(this);
    }

    public void statSeeLuckyMoneyEntry(LiveStatus liveStatus) {
        // Uses the current lid from liveModel rather than a passed one. The label is the role
        // name, e.g. AUDIENCE.
        StatReporter.reportProperty("see_lucky_money_entry", liveStatus.name(), liveProperty());
    }

    public void statClickLuckyMoneyEntry(LiveStatus liveStatus) {
        StatReporter.reportProperty("click_lucky_money_entry", liveStatus.name(), liveProperty());
    }

    public void statSendLuckyMoney(double amount) {
        StatReporter.reportValue("send_lucky_money", null, amount, liveProperty());
    }

    public void statReceiveLuckyMoney(double amount, long uid) {
        Property property = liveProperty();
        property.putString("sender_uid", String.valueOf(uid));
        // The amount is the event value, and the sender uid is added as a string property.
        StatReporter.reportValue("receive_lucky_money", null, amount, property);
    }

    public void statWatchLink(long uid) {
        Property property = buildProperty(liveModel.getLid());
        property.putString("link_uid", String.valueOf(uid));
        StatReporter.reportProperty("watch_link", null, property);
    }

    public void statFollowLinkUser(long uid) {
        Property property = buildProperty(liveModel.getLid());
        property.putString("link_uid", String.valueOf(uid));
        StatReporter.reportProperty("follow_link_user", null, property);
    }

    public void statToggleFlashLight(boolean on, FilterFrom from) {
        // The label joins source and state, e.g. ON_AIR with on true gives ON_AIR_ON.
        StatReporter.reportLabel("toggle_flash_light", from.name() + "_" + (on ? "ON" : "OFF"));
    }

    public void statSwitchCamera(int cameraType, FilterFrom from) {
        // Any camera id other than the front facing constant is labelled BACK, e.g. PREPARE_BACK.
        StatReporter.reportLabel("switch_camera", from.name() + "_" + (cameraType == Camera.CameraInfo.CAMERA_FACING_FRONT ? "FRONT" : "BACK"));
    }

    public void statToggleFilter(boolean on, FilterFrom from) {
        // Sends two events per toggle. The first is a label joining source and state; the second
        // is an event named by state with the source as label, e.g. live_filter_on labelled LINK.
        StatReporter.reportLabel("toggle_filter", from.name() + "_" + (on ? "ON" : "OFF"));
        StatReporter.reportLabel("live_filter_" + (on ? "on" : "off"), from.name());
    }

    public void statSelectHighQuality() {
        StatReporter.reportLabel("host_select_video_quality", "HIGH");
    }

    public void statSelectLowQuality() {
        StatReporter.reportLabel("host_select_video_quality", "LOW");
    }

    public void statPrepareAd(String title) {
        Property property = new Property();
        property.putString("title", title);
        StatReporter.reportProperty("prepare_ad", null, property);
    }

    public void statPrepareAdClicked(String title) {
        Property property = new Property();
        property.putString("title", title);
        StatReporter.reportProperty("prepare_ad_clicked", null, property);
    }

    public void markWatchHighLoss(String lid) {
        // Ignored unless a watch session for this lid is open. The flag is reported and cleared at
        // statEndWatchLive.
        if(watchSession.isFor(lid)){
            watchSession.highLoss = true;
        }
    }

    public void statStartLink(String lid, long uid) {
        // Ignored unless the live session matches lid.
        if(liveSession.isFor(lid)){
            liveSession.startLink(uid);
        }
    }

    public void statEndLink(String lid, long uid) {
        if(liveSession.isFor(lid)){
            // The duration is in milliseconds and is checked before conversion. A 40000 ms link
            // therefore passes the check yet reports 0 minutes, and a repeated end returns 0 and
            // reports nothing.
            long duration = liveSession.endLink(uid);
            if(duration > 0){
                StatReporter.reportValue("single_link_duration", null, toMinutes(duration), buildProperty(lid));
            }
        }
    }

    public void statSelectedToLink(String lid) {
        StatReporter.reportProperty("selected_to_link", null, buildProperty(lid));
    }

    public void statCancelLink(String lid) {
        StatReporter.reportProperty("live_cancel_link", null, buildProperty(lid));
    }

    public void statKickLink(String lid) {
        StatReporter.reportProperty("live_kick_link", null, buildProperty(lid));
    }

    public void statCloseLocation() {
        StatReporter.report("live_close_location");
    }

    public void statStartLiveTopic() {
        StatReporter.report("start_live_topic");
    }

    public void statClearScreen() {
        StatReporter.report("clear_screen");
    }

    public void statPraiseLive(String lid, int total) {
        Logger.info(TAG, "stat praise live, lid: %s, count: %s", lid, total);
        // total is sent as the event value.
        StatReporter.reportValue("live_praise", null, total, buildProperty(lid));
    }

    /**
     * 进入直播间
     */
    public void statStartWatchLive(String lid, WatchLiveFrom from) {
        Logger.info(TAG, "stat start watch live: %s, from: %s", lid, from);
        long now = System.currentTimeMillis();
        Property property = buildProperty(lid);
        property.putString("time", String.valueOf(now));
        property.putString("from", from.name());
        StatReporter.reportProperty("start_watch_live", null, property);
        // The session starts after the start event is sent, with the same timestamp, so the
        // reported start and the later duration agree.
        watchSession.start(lid, now, from);
    }

    /**
     * 退出直播间
     */
    public void statEndWatchLive(String lid) {
        Logger.info(TAG, "stat end watch live: %s", lid);
        long now = System.currentTimeMillis();
        Property property = buildProperty(lid);
        property.putString("end", String.valueOf(now));
        // Start time, source, duration and the high loss label are added only when the session
        // matches. end_watch_live is sent in every case; without a match it carries only lid, host
        // uid and end time.
        if(watchSession.isFor(lid)) {
            property.putString("start", String.valueOf(watchSession.startTime));
            property.putString("from", watchSession.from.name());
            // Whole minutes, truncated: a start at 1000000 and an end at 1179999 gives 179999 ms,
            // reported as 2.
            long duration = toMinutes(now - watchSession.startTime);
            // A negative value, meaning now is earlier than the stored start, is only logged and
            // is still reported.
            if (duration < 0) {
                Logger.warn(TAG, "watch live duration is negative");
            }
            Property durationProperty = buildProperty(lid);
            durationProperty.putString("start", String.valueOf(watchSession.startTime));
            durationProperty.putString("from", watchSession.from.name());
            StatReporter.reportValue("watch_live_duration", null, duration, durationProperty);
            if (watchSession.highLoss) {
                StatReporter.reportLabel("watch_high_loss", lid);
            }
            // Reset after reporting, so a later end call for the same lid finds no session.
            watchSession.reset();
        }
        StatReporter.reportProperty("end_watch_live", null, property);
    }

    /**
     * 结束直播
     */
    public void statEndLive(String lid) {
        Logger.info(TAG, "stat end live: %s", lid);
        long now = System.currentTimeMillis();
        Property property = buildProperty(lid);
        property.putString("end", String.valueOf(now));

        if (liveSession.isFor(lid)) {
            property.putString("start", String.valueOf(liveSession.startTime));
            // Live duration in whole minutes, computed the same way as the watch duration.
            long duration = toMinutes(now - liveSession.startTime);
            if (duration < 0) {
                Logger.warn(TAG, "live duration is negative");
            }
            Property durationProperty = buildProperty(lid);
            durationProperty.putString("start", String.valueOf(liveSession.startTime));
            Property linkProperty = buildProperty(lid);
            StatReporter.reportValue("live_time_duration", null, duration, durationProperty);
            // Link totals are keyed by whether any link completed, e.g. linkCount 0 gives noLink.
            // totalLinkDuration stays in milliseconds, unlike the minute durations, and both link
            // reports share one property set.
            String key = liveSession.linkCount > 0 ? "hasLink" : "noLink";
            StatReporter.reportValue("total_link_duration", key, liveSession.totalLinkDuration, linkProperty);
            StatReporter.reportValue("total_link_count", key, liveSession.linkCount, linkProperty);
            liveSession.reset();
        }
        // Sent whether or not the session matched.
        StatReporter.reportProperty("end_live_time", null, property);
    }

    /**
     * 开始直播
     */
    public void statStartLive(String lid) {
        Logger.info(TAG, "stat start live: %s", lid);
        long now = System.currentTimeMillis();
        Property property = buildProperty(lid);
        property.putString("time", String.valueOf(now));
        StatReporter.reportProperty("start_live_time", null, property);
        // The session begins with the same timestamp reported in start_live_time.
        liveSession.start(lid, now);
    }

    public void statSendChatMsg(String lid) {
        StatReporter.reportProperty("send_chat_msg", null, buildProperty(lid));
    }

    public void statSendBullet(String lid) {
        StatReporter.reportProperty("send_bullet", null, buildProperty(lid));
    }

    public void statLiveFansIntimacy(String lid) {
        StatReporter.reportProperty("live_fans_intimacy", null, buildProperty(lid));
    }

    public void statBadNetwork(String lid) {
        StatReporter.reportProperty("live_bad_network", null, buildProperty(lid));
    }

    public void statClickGiftEntrance(String lid) {
        StatReporter.reportProperty("click_gift_entrance", null, buildProperty(lid));
    }

    public void statHonoredGuestSendGift(String lid) {
        StatReporter.reportProperty("honored_guest_send_gift", null, buildProperty(lid));
    }

    public void statUserInfoCardClicked(String lid, String from) {
        StatReporter.reportProperty("user_info_card_clicked", from, buildProperty(lid));
    }

    //弹个人信息卡，点击了关注
    public void statUserInfoCardFollowed(String lid) {
        StatReporter.reportProperty("user_info_card_followed", null, buildProperty(lid));
    }

    //直播中点击了举手按钮
    public void statClickHandsUp(String lid){
        StatReporter.reportProperty("click_hands_up",null,buildProperty(lid));
    }

    //点击取消举手
    public void statCancelHandsUp(String lid){
        StatReporter.reportProperty("cancel_hands_up",null,buildProperty(lid));
    }

    //主播点击连麦页面按钮
    public void statAnchorClickConnectList(String lid){
        StatReporter.reportProperty("anchor_click_connect_list",null,buildProperty(lid));
    }

    //用户点击连麦页面头像
    public void statClickConnectAvatar(String lid,int score, int postion){
        Property property = buildProperty(lid);
        property.putInt("score",score);
        property.putInt("“fans_rank",postion);
        StatReporter.reportProperty("click_connect_avatar",null,property);
    }

    //主播选中连麦者的位置
    public void statAudienceSelectedPos(String lid,int postion,int numberOfHandleUp){
        Property property = buildProperty(lid);
        property.putInt("rank",postion);
        property.putInt("hands_up_num",numberOfHandleUp);
        StatReporter.reportProperty("audience_selected_pos",null,property);
    }

    public void statClickFollowWhenLiveEnd(){
        Property property = new Property();
        // No lid here, only the host uid taken from liveModel.
        property.putString("anchor_uid",String.valueOf(liveModel.getHostUid()));
        StatReporter.reportProperty("click_follow_btn_when_live_end",null,property);
    }

    public void statForbiddenTalkForever(String lid){
        StatReporter.reportProperty("forbidden_talk_forever",null,buildProperty(lid));
    }

    public void statInnerPushAppear(String id, long uid){
        Property property = new Property();
        property.putString("anchor_uid",String.valueOf(uid));
        // The passed id becomes the event label.
        StatReporter.reportProperty("app_inner_push_appear",id,property);
    }

    public void statInnerPushClick(String id, long uid){
        Property property = new Property();
        property.putString("anchor_uid",String.valueOf(uid));
        StatReporter.reportProperty("app_inner_push_click",id,property);
    }

    //禁言一次
    public void statForbiddenTalkOnce(String lid){
        StatReporter.reportProperty("forbidden_talk_once",null,buildProperty(lid));
    }

    //收到关注主播开播
    public void statLivePushReceived(long uid){
        Property property = new Property();
        property.putString("anchor_uid",String.valueOf(uid));
        StatReporter.reportProperty("live_push_received",null,property);
    }

    //点击关注主播开播
    public void statLivePushClicked(long fromUid, long uid){
        Property property = new Property();
        property.putString("anchor_uid", String.valueOf(uid));
        property.putString("clicked_uid", String.valueOf(fromUid));
        StatReporter.reportProperty("live_push_clicked", null, property);
    }

    //系统推送接收
    public void statSystemPushReceived(long aid){
        Property property = new Property();
        // The argument is formatted as a time by TimeUtils and stored under received_uid; the
        // notification receiver passes the current time.
        property.putString("received_uid", TimeUtils.formatTime(aid));
        StatReporter.reportProperty("system_live_push_received", null, property);
    }

    //系统推送点击
    public void statSystemPushClicked(long fid, long uid){
        Property property = new Property();
        // The first argument is stored as clicked_uid, and the second is formatted as click_time.
        property.putString("clicked_uid", String.valueOf(fid));
        property.putString("click_time", TimeUtils.formatTime(uid));
        StatReporter.reportProperty("system_live_push_clicked", null, property);
    }

    public void statReceiveLivePush(long uid, boolean sel){
        Property property = new Property();
        property.putString("idol_id", Long.toString(uid));
        // sel picks between the two Chinese labels for on and off.
        StatReporter.reportProperty("receive_live_push", sel? "开启" : "关闭", property);
    }

    private Property liveProperty() {
        // Lid from liveModel, for events raised without an explicit lid.
        return buildProperty(liveModel.getLid());
    }

    private Property buildProperty(String lid) {
        // Base property set for most events: the given lid and the host uid from liveModel.
        Property property = new Property();
        property.putString("lid", lid);
        property.putString("anchor_uid", String.valueOf(liveModel.getHostUid()));
        return property;
    }

    private long toMinutes(long millis) {
        // Integer division truncates: 59999 ms gives 0 and 120000 ms gives 2.
        return millis / 1000 / 60;
    }

    /**
     * Counters for one live. A linkStart of 0 means no link is open.
     */
    static class LiveSession {
        String lid;
        long startTime;
        long totalLinkDuration;
        int linkCount;
        long linkStart; // 连麦开始时间

        void start(String lid, long time){
            this.lid = lid;
            this.startTime = time;
        }

        /**
         * Only the latest start time is kept. The uid is logged, not stored, so a second start
         * overwrites the first.
         */
        void startLink(long uid){
            Logger.info(TAG, "start link: %d", uid);
            linkStart = System.currentTimeMillis();
        }

        /**
         * 返回值为连麦持续时间，单位为毫秒
         */
        long endLink(long uid){
            // If no link was started (linkStart is 0), the duration is 0 and nothing is added to
            // the totals.
            long duration = linkStart == 0 ? 0 : System.currentTimeMillis() - linkStart;
            Logger.info(TAG, "end link: %d, %d", uid, duration);
            // Totals change only for a link that was open and lasted at least a millisecond. On a
            // zero duration linkStart stays set, so a later end still counts that link.
            if(linkStart != 0 && duration > 0) {
                this.totalLinkDuration += duration;
                linkStart = 0;
                linkCount++;
            }
            return duration;
        }

        boolean isFor(String lid){
            // A null lid never matches. After reset the session lid is null, so nothing matches
            // until a new start.
            return lid != null && StringUtils2.isEqual(this.lid, lid);
        }

        void reset(){
            lid = null;
            startTime = 0;
            totalLinkDuration = 0;
            linkCount = 0;
            linkStart = 0;
        }
    }

    /**
     * State for one viewing. highLoss is set by markWatchHighLoss and cleared by reset.
     */
    static class WatchSession {
        String lid;
        long startTime;
        WatchLiveFrom from;
        boolean highLoss = false;

        void start(String lid, long time, WatchLiveFrom from){
            this.lid = lid;
            this.startTime = time;
            this.from = from;
        }

        boolean isFor(String lid){
            return lid != null && StringUtils2.isEqual(this.lid, lid);
        }

        void reset(){
            lid = null;
            from = null;
            startTime = 0;
            from = null;
            highLoss = false;
        }
    }
}
