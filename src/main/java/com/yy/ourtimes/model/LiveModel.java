/*
 * Runs one live-room session for the current user, as host or viewer, and keeps every piece of it
 * in one shared LiveState. Entry calls such as hostEnter, guestEnter and the rejoin methods post
 * to /liveShow endpoints, and their callbacks drive the next step. loginMedia needs two passes: it
 * first connects liveSignal, then onSignalLoginSuccess calls it again to log into YCMedia and
 * connect liveChannel. Room pushes (onPushMessage), channel text (onChannelText, onChatText) and
 * media SDK messages (onMessage) are filtered by type, sender and lid, then turned into LiveState
 * changes and NotificationCenter events. init must run before anything else, and leaveLiveRoom or
 * onUserLogout resets the shared state.
 */
package com.yy.ourtimes.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalsaza.live.YCMedia;
import com.zalsaza.live.YCMediaRequest;
import com.zalsaza.live.YCMessage;
import com.zalsaza.live.utils.FP;
import com.zalsaza.live.utils.Hw264Config;
import com.zalsaza.live.yyproto.ProtoEvent;
import com.ycsignal.outlet.IProtoMgr;
import com.yy.android.independentlogin.LoginManager;
import com.yy.androidlib.di.AfterInject;
import com.yy.androidlib.di.InjectBean;
import com.yy.androidlib.util.logging.Logger;
import com.yy.androidlib.util.network.NetworkMonitor;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.live.LiveDurationStatistics;
import com.yy.ourtimes.activity.live.NetworkStatus;
import com.yy.ourtimes.entity.ChatMessage;
import com.yy.ourtimes.entity.GiftBatch;
import com.yy.ourtimes.entity.GuestEntry;
import com.yy.ourtimes.entity.LiveEndInfo;
import com.yy.ourtimes.entity.LiveFullInfo;
import com.yy.ourtimes.entity.LiveMessage;
import com.yy.ourtimes.entity.LiveShareInfo;
import com.yy.ourtimes.entity.LiveStartNotice;
import com.yy.ourtimes.entity.LiveStartResult;
import com.yy.ourtimes.entity.ShareType;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.entity.WatchLiveInfo;
import com.yy.ourtimes.entity.fan.FanEntry;
import com.yy.ourtimes.entity.feed.FeedItem;
import com.yy.ourtimes.entity.gift.GiftMessage;
import com.yy.ourtimes.entity.gift.HotRateInfo;
import com.yy.ourtimes.model.callback.GiftCallback;
import com.yy.ourtimes.model.callback.LiveCallbacks;
import com.yy.ourtimes.model.callback.LoginCallback;
import com.yy.ourtimes.model.http.ApiClient;
import com.yy.ourtimes.model.http.ConnectionListener;
import com.yy.ourtimes.model.http.UserStore;
import com.yy.ourtimes.model.live.AppStatus;
import com.yy.ourtimes.model.live.HandsUpController;
import com.yy.ourtimes.model.live.LiveChannel;
import com.yy.ourtimes.model.live.LiveSignal;
import com.yy.ourtimes.model.live.LiveState;
import com.yy.ourtimes.model.live.MediaHandler;
import com.yy.ourtimes.model.live.queue.LinkUserQueue;
import com.yy.ourtimes.model.request.live.AdRequest;
import com.yy.ourtimes.model.request.live.AddLiveRequest;
import com.yy.ourtimes.model.request.live.CancelLinkRequest;
import com.yy.ourtimes.model.request.live.ChatRequest;
import com.yy.ourtimes.model.request.live.FetchLsDataRequest;
import com.yy.ourtimes.model.request.live.FindHandsUpRequest;
import com.yy.ourtimes.model.request.live.GenTokenRequest;
import com.yy.ourtimes.model.request.live.GuestEnterRequest;
import com.yy.ourtimes.model.request.live.GuestLeaveRequest;
import com.yy.ourtimes.model.request.live.KickRequest;
import com.yy.ourtimes.model.request.live.ListGuestRequest;
import com.yy.ourtimes.model.request.live.LiveInfoRequest;
import com.yy.ourtimes.model.request.live.MuteGuestRequest;
import com.yy.ourtimes.model.request.live.ReportRequest;
import com.yy.ourtimes.model.request.live.SelectLinkUserRequest;
import com.yy.ourtimes.model.request.live.StartLiveRequest;
import com.yy.ourtimes.model.request.live.StopLiveRequest;
import com.yy.ourtimes.model.response.live.AddLiveResult;
import com.yy.ourtimes.model.response.live.LinkResult;
import com.yy.ourtimes.model.live.data.LiveInfo;
import com.yy.ourtimes.model.rp.RedPacketModel;
import com.yy.ourtimes.statistics.LiveStatHelper;
import com.yy.ourtimes.statistics.StatReporter;
import com.yy.ourtimes.util.ErrorActions;
import com.yy.ourtimes.util.JsonUtils;
import com.yy.ourtimes.util.ListUtils;
import com.yy.ourtimes.util.LocationHelper;
import com.yy.ourtimes.util.StreamUtils;
import com.yy.ourtimes.util.StringUtils2;
import com.yy.ourtimes.util.timer.ProbeTimer;
import com.yy.ourtimes.util.timer.RepeatTimer;
import com.yy.ourtimes.util.timer.TimedDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Receives callbacks from the media handler, signal, network monitor, API client, app status,
 * follow model, channel and hands-up controller. All of them are wired in init, so none fire
 * before injection is done.
 */
public class LiveModel extends BaseModel implements NetworkMonitor.NetworkChanged,
        UserModel.FollowListener, LoginCallback.Login, LoginCallback.LogoutListener,
        ConnectionListener, ApiClient.SignalListener, AppStatus.AppStatusListener,
        LiveChannel.ChannelListener, MediaHandler.Listener, HandsUpController.Listener,
        LiveSignal.Listener {

    /**
     * When the online count is at or above this value, incoming type 4 channel messages are
     * dropped and requestHandsUp skips its channel broadcast; the server request still goes out.
     */
    public static final int ONLINE_LIMIT = 1000;
    private static final String TAG = "LiveModel";
    /**
     * Used by shouldSendChat. A chat within 3000 ms of the last allowed one is not sent to the
     * channel. After 30000 ms of silence the repeat history is forgotten.
     */
    private static final long CHAT_THROTTLE_MS = 3000;
    private static final long CHAT_WINDOW_MS = 30000;

    /**
     * Posts to and removes from the main looper only the badNetworkCheck runnable.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @InjectBean
    Context context;

    @InjectBean
    private ApiClient apiClient;

    @InjectBean
    UserStore userStore;

    @InjectBean
    private UserModel userModel;

    @InjectBean
    private RedPacketModel redPacketModel;

    /**
     * The helpers from here down to repeatTimer are built in init rather than injected, so they
     * are null until init has run.
     */
    private MediaHandler mediaHandler;

    private LiveSignal liveSignal;
    private LiveChannel liveChannel;
    private TimedDispatcher messageDispatcher;
    private HandsUpController handsUpController;
    private ProbeTimer speakerProbe;
    private LinkUserQueue linkUserQueue;
    private RepeatTimer repeatTimer;

    private final JsonParser jsonParser = new JsonParser();

    private LocationHelper locationHelper;

    /**
     * The one live-session state that every handler reads and writes. It is created once in init
     * and cleared with reset() rather than replaced, so references held by other classes stay
     * valid.
     */
    LiveState state;

    private String defaultNickname;

    /**
     * isJoined reports whether the current lid is in this set, and onUserLogout clears it.
     */
    final Set<String> joinedLids = new HashSet<String>();

    /**
     * The ordered list of lives the viewer can swipe through. addWatchLive and setWatchLives both
     * keep at most one entry per lid.
     */
    private List<WatchLiveInfo> watchLives = new ArrayList<WatchLiveInfo>();

    /**
     * Together with recentChats this is shouldSendChat's memory. requestGuestEnter clears both,
     * while leaveLiveRoom zeroes only the time.
     */
    private long lastChatTime;
    private LinkedList<String> recentChats = new LinkedList<String>();

    /**
     * Each lookbehind finds the first run of digits after "type": or "uid":, with or without an
     * opening quote, so routing needs no full JSON parse. For example, {"type":"5","uid":42}
     * yields type 5 and uid 42.
     */
    private Pattern typePattern = Pattern.compile("(?<=\"type\":\"?)\\d+");
    private Pattern uidPattern = Pattern.compile("(?<=\"uid\":\"?)\\d+");
    /**
     * Set by onConnect and cleared by onDisconnect. It decides whether a good publish rate may
     * report a good network, and it is the only input to getNetworkStatus.
     */
    private boolean connected = false;

    /**
     * Start timestamps for the guest_enter and start_live duration reports. Zero means no start is
     * pending, and elapsedSince refuses to report from zero.
     */
    private long guestEnterTime;
    private long startLiveTime;

    /**
     * 分享文案，支持定制化<br/>
     * key为-1对应默认文案
     */
    Map<Integer, String> headerTexts;

    /**
     * 分享文案，支持定制化 </br>
     * key为-1对应默认文案
     */
    Map<Integer, String> shareTexts;

    /**
     * 默认分享文案
     */
    String defaultShareText;

    /**
     * Filled from an s_ls_share push and set to null by s_ls_share_stop; setShareInfo can also
     * replace it.
     */
    private LiveShareInfo shareInfo;

    /**
     * Returns the share info as last set by a push or by setShareInfo, possibly null.
     */
    public LiveShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(LiveShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    /**
     * 获取当前分享文案
     */
    public String getShareText(int platformId) {
        // Lookup order is the platform's own text, then the map's -1 entry, then defaultShareText
        // from the s_share_text push. Example: with shareTexts {-1: "A"}, platform 3 gives "A".
        // With no map at all the result is defaultShareText, which may still be null.
        final String shareText;
        if (shareTexts != null) {
            shareText = shareTexts.get(platformId);
            if (!StringUtils2.isEmpty(shareText)) {
                return shareText;
            }

            final String defaultText = shareTexts.get(-1);
            if (!StringUtils2.isEmpty(defaultText)) {
                return defaultText;
            }
        }
        return defaultShareText;
    }

    /**
     * 获取头部文案
     */
    public String getHeaderText(int platformId) {
        // Unlike getShareText, the -1 entry is returned even when it is missing or empty. The
        // empty string comes back only when no header map exists.
        final String headerText;
        if (headerTexts != null) {
            headerText = headerTexts.get(platformId);
            if (!StringUtils2.isEmpty(headerText)) {
                return headerText;
            }

            return headerTexts.get(-1);
        }

        return "";
    }

    /**
     * Only the host of a live in progress is updated. The followed flag then shows in
     * getLiveEndData's hasFollowed.
     */
    @Override
    public void onFollow(long uid) {
        if (state.isLive()) {
            UserInfo user = getHostInfo();
            if (user.getUid() == uid) {
                user.setHasFollowed(true);
            }
        }
    }

    @Override
    public void onCancelFollow(long uid) {
        // Mirror of onFollow: clears the host's followed flag while a live is in progress.
        if (state.isLive()) {
            UserInfo user = getHostInfo();
            if (user.getUid() == uid) {
                user.setHasFollowed(false);
            }
        }
    }

    /**
     * Uses the lid of the current room.
     */
    public void findHandsUp() {
        findHandsUp(getLid());
    }

    public void findHandsUp(String lid) {
        // HandsUpListType supplies the generic list type the response is parsed into.
        FindHandsUpRequest request = new FindHandsUpRequest(lid, 100);
        apiClient.post("/liveShow/findHandsUp", request, new HandsUpCallback(this,
                new HandsUpListType(this).getType()));
    }

    /**
     * 查询直播结束统计信息
     */
    public void queryLiveEndStatistics() {
        Logger.info(TAG, "query live end statistics");
        // LiveEndStatCallback handles the /liveShow/get result for the current uid and lid.
        LiveInfoRequest request = new LiveInfoRequest();
        request.uid = getUid();
        request.lid = getLid();
        apiClient.post("/liveShow/get", request, new LiveEndStatCallback(this, LiveFullInfo.class));
    }

    public void setLinkState(int linkState) {
        // Ignored outside a live, and getLinkState then reports 0, so a value set for one room
        // cannot carry into a state where no room is live.
        if (state != null && state.isLive()) {
            state.linkState = linkState;
        }
    }

    /**
     * 连麦状态
     */
    public int getLinkState() {
        return state != null && state.isLive() ? state.linkState : 0;
    }

    public void notifyHostBackground() {
        // Broadcasts type 18 with the host's uid. A receiver's handleLiveMessage sets
        // hostBackground only when the uid matches its host, or marks the link user instead when
        // it matches the link user.
        Logger.info(TAG, "notify host background");
        LiveMessage message = new LiveMessage();
        message.type = 18;
        message.uid = getUid();
        sendMessage(message);
    }

    public void notifyHostForeground() {
        // Type 19 undoes type 18 on receivers.
        Logger.info(TAG, "notify host foreground");
        LiveMessage message = new LiveMessage();
        message.type = 19;
        message.uid = getUid();
        sendMessage(message);
    }

    public int getWatchLiveCount() {
        return watchLives.size();
    }

    public void addWatchLive(WatchLiveInfo liveInfo) {
        // The first entry with the same lid wins, and later duplicates are ignored.
        for (WatchLiveInfo info : watchLives) {
            if (StringUtils2.equals(info.lid, liveInfo.lid)) {
                return;
            }
        }

        watchLives.add(liveInfo);
    }

    public void clearLinkUser() {
        // Sends a link request for the same empty UserInfo the model uses to mean that there is no
        // link user.
        selectLinkUser(new UserInfo());
    }

    //APP 收到直播间其他人发的情况
    @Override
    public void onChannelText(long uid, String text) {
        // Own messages are skipped because sendChat and sendCustomChatText already showed them
        // locally.
        if (uid != getUid()) {
            handleChatMessage(uid, text);
        }
    }

    /**
     * 观众端请求更换低画质码流
     */
    public void setWatchLowQuality() {
        // Asks for the code rate that state kept from media message 106. When that rate is 0 or
        // less nothing is requested.
        Logger.info(TAG, "set watch live low quality: %d", state.getCodeRate());
        if (state.getCodeRate() > 0) {
            YCMedia.getInstance().requestMethod(new YCMediaRequest.YCChangeVideoCodeRate(state.getCodeRate()));
        }
    }

    /**
     * 观众端请求高画质
     */
    public void setWatchHighQuality() {
        Logger.info(TAG, "set watch live high quality");
        // A code rate of 0 is what this class passes for the high-quality stream.
        YCMedia.getInstance().requestMethod(new YCMediaRequest.YCChangeVideoCodeRate(0));
    }

    /**
     * 通知媒体SDK应用回到前台
     */
    @Override
    public void onAppForeground() {
        // Keeps the media SDK's background flag in step with the app's lifecycle as AppStatus
        // reports it.
        YCMedia.getInstance().requestMethod(new YCMediaRequest.YCAppBackgroud(false));
    }

    /**
     * 通知媒体SDK应用进入后台
     */
    @Override
    public void onAppBackground() {
        YCMedia.getInstance().requestMethod(new YCMediaRequest.YCAppBackgroud(true));
    }

    /**
     * onPushMessage compares each constant's name, via toString(), with the incoming push type
     * string, so renaming a constant changes which pushes match.
     */
    private enum LivePushType {
        u_live_data,

        u_live_gift,

        u_live_hot_rate,

        /**
         * 批量礼物消息
         */
        u_live_gift_batch,
    }

    private void handleLivePush(String data) {
        // Order matters here. Own type 5 and 9 echoes are dropped first, because the sender
        // already showed them. Types 1, 5 and 9 then go to the batching dispatcher with uid 0. The
        // red packet model gets the next chance to consume the message, and only then is it fully
        // parsed. Example: {"type":5,"uid":42} is dropped when the local uid is 42.
        final int type = parseType(data);

        final long uid = parseUid(data);
        if (uid == getUid() && (type == 5 || type == 9)) {
            return;
        }

        if (type == 1 || type == 5 || type == 9) {
            messageDispatcher.dispatch(0, data);
            return;
        }

        if (redPacketModel.onPushMessage(type, data)) {
            return;
        }

        final LiveMessage message = JsonUtils.fromJson(data, LiveMessage.class);
        // Pushes for a room other than the current one are dropped, and isCurrentLiveId logs them.
        if (!isCurrentLiveId(message.lid)) {
            return;
        }

        // A type 17 start notice updates state. If the live is not starting now it is handled as
        // ended; otherwise the current link user is announced again. The online count listeners
        // are told in both cases.
        if (message.type == 17) {
            Logger.info(TAG, "on live push: %d", message.type);
            LiveStartNotice notice = JsonUtils.fromJson(data, LiveStartNotice.class);
            state.updateStartNotice(notice);
            if (!notice.startingNow) {
                handleLiveEnd(notice.lid, "");
            } else {
                updateLinkUserState(false);
            }

            NotificationCenter.INSTANCE.getObserver(LiveCallbacks.OnlineCount.class).onOnlineCountChanged();
            return;
        }

        // All remaining types share the channel message handling.
        handleLiveMessage(message);
    }

    public void resetSignal() {
        // Used by rejoinHostLive before it re-enters the room.
        liveSignal.reset();
    }

    @Override
    public void onPushMessage(String type, String data) {
        // The push type is a string, not the number inside the data. The first four branches match
        // LivePushType names and the rest match fixed strings.
        if (LivePushType.u_live_data.toString().equals(type)) {
            handleLivePush(data);

        } else if (LivePushType.u_live_gift.toString().equals(type)) {
            GiftMessage giftMessage = JsonUtils.fromJson(data, GiftMessage.class);
            // A null parse result or a gift for another lid is ignored.
            if (giftMessage != null && isCurrentLiveId(giftMessage.getLid())) {
                NotificationCenter.INSTANCE.getObserver(GiftCallback.ReceiveGift.class).onReceiveSuc(giftMessage);
            }

        } else if (LivePushType.u_live_gift_batch.toString().equals(type)) {
            GiftBatch batch = JsonUtils.fromJson(data, GiftBatch.class);
            // Gifts in a batch take the batch's lid before dispatch, so listeners see one message
            // per gift just as with single gift pushes.
            if (batch != null) {
                String lid = batch.lid;
                List<GiftMessage> messages = batch.giftList;
                if (isCurrentLiveId(lid) && !FP.empty(batch.giftList)) {
                    for (GiftMessage giftMessage : messages) {
                        giftMessage.setLid(lid);
                        NotificationCenter.INSTANCE.getObserver(GiftCallback.ReceiveGift.class)
                                .onReceiveSuc(giftMessage);
                    }
                }
            }

        } else if (LivePushType.u_live_hot_rate.toString().equals(type)) {
            HotRateInfo hotRateInfo = JsonUtils.fromJson(data, HotRateInfo.class);
            // Stored in state as well, so getFansDevotedValue can read the latest hot rate later.
            if (hotRateInfo != null && isCurrentLiveId(hotRateInfo.getLid())) {
                state.setHotRate(hotRateInfo);
                NotificationCenter.INSTANCE.getObserver(GiftCallback.LiveHotRateCallBack.class)
                        .onHotRateChanged(hotRateInfo);
            }

        } else if (StringUtils2.equals(type, "s_ls_stop")) {
            // Each stopped lid is removed from the watch list, then one notification carries the
            // whole list. Data without a "lids" array changes nothing.
            JsonObject object = (JsonObject) jsonParser.parse(data);
            JsonArray array = object.getAsJsonArray("lids");
            if (array != null) {
                List<String> lids = new ArrayList<String>();
                for (int i = 0; i < array.size(); i++) {
                    String lid = array.get(i).getAsString();
                    removeWatchLive(lid);
                    lids.add(lid);
                }
                NotificationCenter.INSTANCE.getObserver(LiveCallbacks.LiveShowStop.class).onLiveShowStop(lids);
            }

        } else if (StringUtils2.equals(type, "u_quit_live")) {
            JsonObject object = (JsonObject) jsonParser.parse(data);
            // A host only gets the notification. A viewer in the same lid just leaves, while a
            // viewer in another lid first reports leaving with reason 0 through leaveWithReason.
            String lid = object.get("lid").getAsString();
            Logger.info(TAG, "on kicked by other device, other lid: ", lid);
            if (!isHost()) {
                if (StringUtils2.equals(lid, state.lid)) {
                    //当前直播间
                    exitRoom();
                } else {
                    //非当前直播间
                    leaveWithReason(0);
                }
            }
            NotificationCenter.INSTANCE.getObserver(LiveCallbacks.MultiDeviceJoinRoom.class).onKickedByOtherDevice();

        } else if (StringUtils2.equals(type, "s_share_text")) {
            //设置默认分享文案
            Logger.info(TAG, "share text = %s", data);
            JsonObject object = (JsonObject) jsonParser.parse(data);
            // The default share text comes from the push's "headerText" field and is the last
            // fallback in getShareText.
            defaultShareText = object.get("headerText").getAsString();

        } else if (StringUtils2.equals(type, "s_ls_share")) {
            Logger.info(TAG, "ls_share data = %s", data);
            // Replaces any earlier share info; the listeners then read it through getShareInfo.
            shareInfo = JsonUtils.fromJson(data, LiveShareInfo.class);
            NotificationCenter.INSTANCE.getObserver(LiveCallbacks.GetShareIconText.class).onShareIconTextStart();

        } else if (StringUtils2.equals(type, "s_ls_share_stop")) {
            Logger.info(TAG, "ls_share_stop data");
            shareInfo = null;
            NotificationCenter.INSTANCE.getObserver(LiveCallbacks.GetShareIconText.class).onShareIconTextStop();
        }
    }

    @AfterInject
    public void init() {
        // state is built, and the default quality applied, before this object is registered with
        // the media SDK, the signal manager and the other sources. Callbacks that read state
        // therefore cannot see null.
        mediaHandler = new MediaHandler();
        mediaHandler.setListener(this);

        liveSignal = new LiveSignal(apiClient);
        liveSignal.setListener(this);

        liveChannel = new LiveChannel(this);
        locationHelper = new LocationHelper(context);

        handsUpController = new HandsUpController(apiClient, this);
        messageDispatcher = new UserMessageDispatcher(this, 500);
        speakerProbe = new ProbeTask(this);

        linkUserQueue = new LinkUserQueue(3000L);

        repeatTimer = new RepeatTask(this, 1000L);
        state = new LiveState();
        // Sends the high-quality preset to the media SDK.
        applyDefaultQuality();
        YCMedia.getInstance().addMsgHandler(mediaHandler);

        IProtoMgr.instance().addHandlerWatcher(liveSignal);
        NetworkMonitor.addMonitor(context, this);

        apiClient.addSignalListener(this);
        apiClient.addConnectionListener(this);
        AppStatus.INSTANCE.addListener(this);
        userModel.addFollowListener(this);
    }

    /**
     * 获取上次收到Push的时间
     */
    public long getLastPushTime() {
        // Both push-time accessors delegate to state, so the value goes back to whatever reset()
        // leaves it at when the room is left.
        return state.getLastPushTime();
    }

    public void setLastPushTime(long time) {
        this.state.setLastPushTime(time);
    }

    private void applyDefaultQuality() {
        // 设置高画质
        setHighVideoQuality();
    }

    private Map<Integer, Integer> baseVideoConfig() {
        // The keys and values every quality preset starts from. A new map is built on each call,
        // so one preset's additions never leak into another.
        Map<Integer, Integer> params = new HashMap<Integer, Integer>();
        params.put(0, 0);
        params.put(201, 5);
        params.put(202, 2000);
        params.put(101, 4);
        params.put(106, 2000);
        params.put(121, 0);
        params.put(111, 1);
        return params;
    }

    private void setExtraMetaDataOn() {
        // Sends a byte-keyed metadata map to the media SDK. The Off variant below sends only key
        // 105, with value 0.
        HashMap<Byte, Integer> extraData = new HashMap<Byte, Integer>();
        extraData.put((byte) 105, 1);
        extraData.put((byte) 111, 3);
        YCMediaRequest request = new YCMediaRequest.YCSetExtraMetaData(extraData);
        YCMedia.getInstance().requestMethod(request);
    }

    private void setExtraMetaDataOff() {
        HashMap<Byte, Integer> extraData = new HashMap<Byte, Integer>();
        extraData.put((byte) 105, 0);
        YCMediaRequest request = new YCMediaRequest.YCSetExtraMetaData(extraData);
        YCMedia.getInstance().requestMethod(request);
    }

    /**
     * 设置低画质
     */
    public void setLowVideoQuality() {
        // All four presets add the same keys to the base map and differ only in their values. They
        // also pass the same first argument that loginZalsaZa gives YCLogin.
        Logger.info(TAG, "set low video quality");
        Map<Integer, Integer> config = baseVideoConfig();
        config.put(102, 192);
        config.put(103, 320);
        config.put(104, 15);
        config.put(105, 200);
        config.put(11, 80);
        config.put(12, 150);
        config.put(14, 100);
        config.put(13, 150);
        config.put(15, 1);
        YCMediaRequest.YCSetConfigs setConfigs = new YCMediaRequest.YCSetConfigs(1240050001, config);
        YCMedia.getInstance().requestMethod(setConfigs);
    }

    /**
     * 设置低画质-高码率。
     */
    public void setLowVideoQualityHigher() {
        // Same keys as the low preset, with larger values throughout.
        Logger.info(TAG, "set low video quality");
        Map<Integer, Integer> config = baseVideoConfig();
        config.put(102, 368);
        config.put(103, 640);
        config.put(104, 20);
        config.put(105, 900);
        config.put(11, 700);
        config.put(12, 1100);
        config.put(14, 900);
        config.put(13, 1300);
        config.put(15, 1);
        YCMediaRequest.YCSetConfigs setConfigs = new YCMediaRequest.YCSetConfigs(1240050001, config);
        YCMedia.getInstance().requestMethod(setConfigs);
    }

    public void setMediumVideoQuality() {
        // Same keys again; the values lie between the low-higher and high presets, except for key
        // 104.
        Logger.info(TAG, "set medium video quality");
        Map<Integer, Integer> config = baseVideoConfig();
        config.put(102, 540);
        config.put(103, 960);
        config.put(104, 15);
        config.put(105, 900);
        config.put(11, 700);
        config.put(12, 1100);
        config.put(14, 900);
        config.put(13, 1100);
        config.put(15, 1);
        YCMediaRequest.YCSetConfigs setConfigs = new YCMediaRequest.YCSetConfigs(1240050001, config);
        YCMedia.getInstance().requestMethod(setConfigs);
    }

    /**
     * 设置高画质
     */
    public void setHighVideoQuality() {
        // The default preset, applied by init and prepareHostLive.
        Logger.info(TAG, "set high video quality");
        Map<Integer, Integer> config = baseVideoConfig();
        config.put(102, 720);
        config.put(103, 1280);
        config.put(104, 20);
        config.put(105, 1300);
        config.put(11, 1100);
        config.put(12, 1600);
        config.put(14, 1300);
        config.put(13, 1800);
        config.put(15, 1);
        YCMediaRequest.YCSetConfigs setConfigs = new YCMediaRequest.YCSetConfigs(1240050001, config);
        YCMedia.getInstance().requestMethod(setConfigs);
    }

    @Override
    public void onMessage(Message msg) {
        // Routes media SDK messages by their what code. Several codes only mark timing points for
        // the guest-enter statistics or write a log line.
        switch (msg.what) {
            case 101:
                onVideoLink((YCMessage.VideoLinkInfo) msg.obj);
                break;
            case 102: {
                YCMessage.VideoStreamInfo info = (YCMessage.VideoStreamInfo) msg.obj;
                // Only state 1 marks the stream-arrival point, but every stream info still reaches
                // the registered LiveStream listeners.
                if (info.state == 1) {
                    //获取视频流后记录时间点
                    Logger.info(TAG, "Stream arrive: %d", System.currentTimeMillis());
                    LiveDurationStatistics
                            .INSTANCE
                            .recordTimePoint(LiveDurationStatistics.GuestEnterTimePoint.STREAM_ARRIVE);
                }
                onVideoStreamInfo(info);
                break;
            }
            case 104:
                onDownlinkPlr((YCMessage.VideoDownlinkPlrInfo) msg.obj);
                break;
            case 105: {
                LiveDurationStatistics
                        .INSTANCE
                        .recordTimePoint(LiveDurationStatistics.GuestEnterTimePoint.LIVE_BROADCAST_NOTIFY);
                YCMessage.VideoliveBroadcastInfo info = (YCMessage.VideoliveBroadcastInfo) msg.obj;
                Logger.info(TAG, "on video live broadcast info, has video: %b", info.hasVideo);
                break;
            }
            case 106: {
                YCMessage.VideoCodeRateInfo info = (YCMessage.VideoCodeRateInfo) msg.obj;
                // The code rate list is kept so that setWatchLowQuality can request its rate.
                state.setCodeRates(info.codeRateList);
                Logger.info(TAG, "on video code rate size: %d", FP.size(info.codeRateList));
                break;
            }
            case 107: {
                YCMessage.VideoCodeRateChange change = (YCMessage.VideoCodeRateChange) msg.obj;
                Logger.info(TAG, "on video code rate change, result: %d, code rate: %d",
                        change.result, change.codeRate);
                break;
            }
            case 109:
                onNoVideo((YCMessage.NoVideoInfo) msg.obj);
                break;
            case 201:
                YCMessage.AudioLinkInfo audioLinkInfo = (YCMessage.AudioLinkInfo) msg.obj;
                Logger.info(TAG, "on audio link info: %s", audioLinkInfo.state);
                break;
            case 202:
                YCMessage.AudioSpeakerInfo audioSpeakInfo = (YCMessage.AudioSpeakerInfo) msg.obj;
                Logger.info(TAG, "on audio speaker: %d", audioSpeakInfo.state);
                break;
            case 203:
                YCMessage.MicStateInfo micStateInfo = (YCMessage.MicStateInfo) msg.obj;
                Logger.info(TAG, "on mic state: %d", micStateInfo.state);
                break;
            case 210:
                NotificationCenter.INSTANCE.getObserver(LiveCallbacks.AudioStatus.class).onNoAudioPermission();
                break;
            case 300:
                YCMessage.MediaInnerCommandInfo commandInfo = (YCMessage.MediaInnerCommandInfo) msg.obj;
                Logger.info(TAG, "on media inner command: %d", commandInfo.command);
                break;
            case 301:
                // MediaSDK初始化完成
                LiveDurationStatistics
                        .INSTANCE
                        .recordTimePoint(LiveDurationStatistics.GuestEnterTimePoint.MEDIA_SDK_READY);
                break;
            case 303: {
                onUplinkFlowInfo((YCMessage.AppUplinkFlowInfo) msg.obj);
                break;
            }

            default: {
                // Unhandled codes are logged, except for 204, 111 and 302, which arrive without a
                // log line.
                if (msg.what != 204
                        && msg.what != 111
                        && msg.what != 302) {
                    Logger.info(TAG, "onMediaMessage: %d", msg.what);
                }
            }
        }
    }

    private void onUplinkFlowInfo(final YCMessage.AppUplinkFlowInfo info) {
        // The publish rate drives the network indicator. The statistics work then runs on the io
        // scheduler, and any error there is only logged.
        Logger.info(TAG, "on up link flow info: %d, uid: %d, appId: %d, publishRate: %d",
                info.flow, info.uid, info.appid, info.nPublishRate);

        if (!isHost() && !isLinkUid(getUid())) {
            // The message is still processed after this log.
            Logger.error(TAG, "receive up link flow while not host or link user");
        }

        updateNetworkQuality(info.nPublishRate);
        // lid and timestamp are captured on the calling thread, so the report describes the room
        // at the moment the message arrived, not when the task runs.
        final Property property = new Property();
        property.putString("lid", state.lid);
        property.putLong("timeStamp", System.currentTimeMillis());
        Observable
                .create(new UplinkFlowTask(this, info, property))
                .subscribeOn(Schedulers.io())
                .subscribe(ErrorActions.logError(TAG));
    }

    /**
     * 观众端下行丢包率过高时提示网络差
     */
    private void onDownlinkPlr(final YCMessage.VideoDownlinkPlrInfo info) {
        // Applies to plain viewers only. At a loss rate of 0.15 or more, bad network is reported
        // and a 15 s recovery check is restarted. Example: 0.2 triggers it, 0.1 does nothing.
        Logger.info(TAG, "on video down link loss rate: %2f", info.plr);

        final boolean host = state.host;
        if (host || isLinkUid(getUid())) {
            return;
        }

        if (info.plr >= 0.15) {
            Logger.info(TAG, "on video down link loss rate big: %2f", info.plr);
            // Removing the pending check first keeps at most one recovery check queued.
            handler.removeCallbacks(badNetworkCheck);
            NotificationCenter.INSTANCE.getObserver(LiveCallbacks.LiveNetworkStatus.class)
                    .onBadNetwork();
            scheduleBadNetworkCheck();
        }
    }

    private void scheduleBadNetworkCheck() {
        // The same runnable is removed in onDisconnect and onPushConnect, so the check only fires
        // if neither happens within 15000 ms.
        handler.postDelayed(badNetworkCheck, 15000L);
    }

    /**
     * 根据上行发布码率更新网络质量
     */
    private void updateNetworkQuality(int kbps) {
        // Only publishers, meaning the host or the link user, judge the network from their upload
        // rate.
        if (!state.host && !isLinkUid(getUid())) {
            //上麦用户和主播端接收
            return;
        }

        // Example: 60 kbps reports bad. 500 kbps reports good only while connected, so a broken
        // network shown after onDisconnect is not overwritten.
        if (kbps < 80) {
            NotificationCenter.INSTANCE
                    .getObserver(LiveCallbacks.LiveNetworkStatus.class)
                    .onBadNetwork();
        } else if (connected) {
            NotificationCenter.INSTANCE
                    .getObserver(LiveCallbacks.LiveNetworkStatus.class)
                    .onGoodNetwork();
        }

    }

    public void onChatText(YCMessage.ChatText chatText) {
        // Text from the media SDK; unlike onChannelText, the sender is not checked against the
        // local uid.
        if (chatText != null) {
            handleChatMessage((long) chatText.uid, chatText.text);
        }
    }

    private void handleChatMessage(long uid, final String chatText) {
        // Type 4 messages are never shown. Below the limit they only start speakerProbe, and at
        // 1000 online or more they are dropped. Types 1, 5 and 9 go to the dispatcher with the
        // sender's uid. Of the rest, only types 18 and 19 are handled, and they take the channel
        // sender's uid rather than the one in the text.
        int msgType = parseType(chatText);

        final boolean skipSpeak = getOnlineCount() >= ONLINE_LIMIT && msgType == 4;
        if (skipSpeak) {
            //观众数超过限制,客户端丢弃发言消息
            return;
        }

        if (msgType == 1 || msgType == 9 || msgType == 5) {
            messageDispatcher.dispatch(uid, chatText);
        } else if (msgType == 4) {
            speakerProbe.start(1);
        } else {
            final LiveMessage message = new LiveMessage(chatText);
            if (message.type == 18
                    || message.type == 19) {
                message.uid = uid;
                handleLiveMessage(message);
            }
        }
    }

    void handleLiveMessage(LiveMessage message) {
        // Types 1 to 4 are not logged here; the second switch does the real dispatch.
        switch (message.type) {
            case 1:
            case 2:
            case 3:
            case 4:
                break;
            default:
                Logger.info(TAG, "parse live message, type: %d, order: %d", message.type, message.partialOrder);
        }

        switch (message.type) {
            case 1:
                onChat(message);
                break;

            case 4:
                // ignore, handled
                ignoreMessage(message);
                break;

            case 2:
                onGuestEnter(message);
                break;

            case 3:
                onLinkUserUpdate(message);
                break;

            case 5:
                onJoinMessage(message);
                break;

            case 9:
                onShareMessage(message);
                break;

            case 7:
                onHandsUp(message);
                break;

            case 11:
                onHandsUpCancel(message);
                break;

            case 8:
                onLinkUserSelected(message);
                break;

            case 13: // 广播观众列表
                handleGuestCount(message);
                break;

            // Type 14 is a normal end that carries a recommend URL. Type 15 is a forced end that
            // carries the banned flag.
            case 14:
                Logger.info(TAG, "on live data: %d", message.type);
                handleLiveEnd(state.lid, message.recommendUrl);
                break;

            case 15:
                Logger.info(TAG, "on live data: %d", message.type);
                handleForceLiveEnd(state.lid, message.baned);
                break;

            case 16:
                // Applies only to the current lid and a non-zero uid. A non-empty muteGuestForever
                // puts the uid in the permanent set, otherwise in the session set, and onChat
                // checks both.
                if (StringUtils2.equals(getLid(), message.lid) && message.uid != 0) {
                    if (!StringUtils2.isEmpty(message.muteGuestForever)) {
                        state.foreverMutedGuests.add(message.uid);
                    } else {
                        state.mutedGuests.add(message.uid);
                    }
                }
                break;

            case 18:
                // The host match is checked first, and a uid that is neither host nor link user is
                // ignored. hostBackground is what isHostBackground reports.
                if (isHostUid(message.uid)) {
                    Logger.info(TAG, "on host background");
                    state.hostBackground = true;
                    NotificationCenter.INSTANCE.getObserver(LiveCallbacks.HostBackground.class).onHostBackground();
                } else if (isLinkUid(message.uid)) {
                    Logger.info(TAG, "on link user background");
                    state.linkUserBackground = true;
                    NotificationCenter.INSTANCE.getObserver(LiveCallbacks.LinkUserBackground.class).onLinkUserBackground();
                }
                break;

            case 19:
                if (isHostUid(message.uid)) {
                    Logger.info(TAG, "on host foreground");
                    state.hostBackground = false;
                    NotificationCenter.INSTANCE.getObserver(LiveCallbacks.HostBackground.class).onHostForeground();
                } else if (isLinkUid(message.uid)) {
                    Logger.info(TAG, "on link user foreground");
                    state.linkUserBackground = false;
                    NotificationCenter.INSTANCE
                            .getObserver(LiveCallbacks.LinkUserBackground.class)
                            .onLinkUserForeground();
                }
                break;

            case 21:
                Logger.info(TAG, "on live data: %d", message.type);
                // An empty or missing list sends no notification; otherwise the list is copied
                // into an array for the observers.
                if (!ListUtils.isEmpty(message.sysMsgs)) {
                    String[] messages = new String[message.sysMsgs.size()];
                    message.sysMsgs.toArray(messages);
                    NotificationCenter.INSTANCE
                            .getObserver(LiveCallbacks.SystemNotification.class)
                            .systemNotificationPushed(messages);
                }
                break;

            default:
                Logger.warn(TAG, "getMsg msgType error:" + message.type);
                break;
        }
    }

    public boolean isHostBackground() {
        // Set and cleared by type 18 and 19 messages from the host.
        return state.hostBackground;
    }

    //解析观众人数广播
    private void handleGuestCount(final LiveMessage message) {
        // Goes through updateGuestCounts, so stale counts are dropped by the order check.
        updateGuestCounts(message);
    }

    private void onChat(LiveMessage message) {
        // Senders in either mute set are dropped without any notice.
        if (isAnyMuted(message.uid)) {
            return;
        }

        ChatMessage chatMessage = new ChatMessage();
        chatMessage.nickname = message.nick;
        chatMessage.uid = message.uid;
        chatMessage.message = message.content;
        chatMessage.color = message.color;
        chatMessage.headerUrl = message.headerUrl;
        chatMessage.chatRank = message.devoteRank;

        NotificationCenter.INSTANCE.getObserver(LiveCallbacks.LiveChat.class).onChatMessage(chatMessage);
    }

    private void ignoreMessage(LiveMessage message) {
        // ignore
    }

    private void onJoinMessage(LiveMessage message) {
        // The text is built from the host's nickname, not the sender's, and uses the same chatType
        // 3 that sendFollowText uses for its local echo.
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.uid = message.uid;
        chatMessage.chatType = 3;
        chatMessage.message = context.getString(R.string.live_follow_text, getHostInfo().getNick());
        chatMessage.nickname = message.nick;
        NotificationCenter.INSTANCE.getObserver(LiveCallbacks.LiveChat.class).onChatMessage(chatMessage);
    }

    private void onShareMessage(LiveMessage message) {
        // chatType 1 and this colour match the local echo that sendShareChat produces.
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.uid = message.uid;
        chatMessage.chatType = 1;
        chatMessage.nickname = message.nick;
        chatMessage.message = ShareType.share2Text(message.sharePlatformType);
        chatMessage.headerUrl = message.headerUrl;

        //默认颜色
        chatMessage.color = 0xFFFFDDA0;
        NotificationCenter.INSTANCE.getObserver(LiveCallbacks.LiveChat.class).onChatMessage(chatMessage);
    }

    /**
     * 观众进入直播间
     */
    private void onGuestEnter(LiveMessage message) {
        // A count of zero or less leaves the online counts alone. The user is queued only if state
        // accepts this uid, type and order.
        if (message.guestCount > 0) {
            updateGuestCounts(message);
        }

        if (state.acceptEvent(message.uid, message.type, message.partialOrder)) {
            UserInfo user = toUserInfo(message);
            linkUserQueue.add(user);
        }
    }

    //观众退出直播间
    private void onLinkUserUpdate(LiveMessage message) {
        // The quit is handled only if state accepts the event, but the counts and the hands-up
        // total are updated either way, each behind its own order check.
        if (state.acceptEvent(message.uid, message.type, message.partialOrder)) {
            UserInfo userInfo = toUserInfo(message);
            onLinkUserQuit(userInfo);
        }

        //更新在线人数
        updateGuestCounts(message);

        //总举手数
        updateHandsUpTotal(message, false);
    }

    /**
     * 用户退出直播间时调用
     */
    private void onLinkUserQuit(UserInfo linkUser) {
        // The user always leaves the queue. If the host quit, the live ends. If the link user
        // quit, the link user is cleared and a cancel is announced, and on the host's side the
        // link's end is also recorded.
        long uid = linkUser.getUid();
        linkUserQueue.remove(linkUser);

        if (isHostUid(uid)) {
            //主播退出
            handleLiveEnd(state.lid, "");
        } else if (isLinkUid(uid)) {
            //观众上麦后退出了
            Logger.info(TAG, "on link user quit channel: %d", uid);

            if (isHost()) {
                //主播端结束连麦
                LiveStatHelper.INSTANCE.statEndLink(state.lid, uid);
            }

            state.linkUser = new UserInfo();
            NotificationCenter.INSTANCE.getObserver(LiveCallbacks.LiveLinkUser.class).onLinkUserCancel();
        }
    }

    private void onHandsUp(LiveMessage message) {
        if (state.acceptHandsUp(message)) {
            Logger.info(TAG, "on user hand up, uid: %d, current link user: %d",
                    message.uid, state.linkUser.getUid());

            final boolean canEnqueue = state.host && !isLinkUid(message.uid);
            if (canEnqueue) {
                UserInfo user = toUserInfo(message);

            }
        }

        // Type 7 always goes through the total update, with fromHandsUp set to true.
        updateHandsUpTotal(message, true);
    }

    private void onHandsDown(long uid) {
        // Tells the list screens which uid lowered its hand.
        Logger.info(TAG, "on user hand down, uid: %d", uid);
        NotificationCenter.INSTANCE.getObserver(LiveCallbacks.LiveCancelHandsUp.class).onUserCancelHandsUp(uid);
    }

    private void onHandsUpCancel(LiveMessage message) {
        // Only an accepted cancel notifies; the total is then updated with fromHandsUp set to
        // false.
        if (state.acceptHandsUp(message)) {
            onHandsDown(message.uid);
        }

        updateHandsUpTotal(message, false);
    }

    private void updateHandsUpTotal(LiveMessage message, boolean fromHandsUp) {
        // Needs both an accepted order and a changed value. Example: with the total at 3, a
        // message carrying 3 does nothing, while one carrying 4 stores 4 and notifies.
        if (state.acceptHandsUpOrder(message.partialOrder)
                && state.handsUpTotal != message.handsUpTotal) {
            state.handsUpTotal = message.handsUpTotal;
            NotificationCenter.INSTANCE.getObserver(LiveCallbacks.LiveHandsUpUsers.class).onHandsUpUsersUpdate(fromHandsUp);
        }
    }

    private void onLinkUserSelected(LiveMessage message) {
        //确保只有收到一次才处理
        if (state.acceptHandsUp(message)) {
            // A viewer reads the first user in the list. If it is the local uid, the viewer
            // becomes the link user with the mic off, and if it is 0 the link user was kicked. An
            // empty list means the link was cancelled. The host only reacts to an empty list or
            // uid 0.
            int size = FP.size(message.klfUsers);
            Logger.info(TAG, "on link user selected, size: %d", size);

            if (!isHost()) {
                //观众端
                if (!FP.empty(message.klfUsers)) {
                    final UserInfo linkUserInfo = message.klfUsers.get(0);
                    Logger.info(TAG, "on link user selected, uid: %d", linkUserInfo.getUid());

                    if (linkUserInfo.getUid() == getUid()) {
                        Logger.info(TAG, "on me selected as link user");
                        // The full local profile replaces the pushed one, so later checks compare
                        // against the local UserInfo.
                        state.linkUser = userStore.getCurrentUserInfo();
                        //默认不发送声音
                        setMicEnabled(false);

                        NotificationCenter.INSTANCE.getObserver(LiveCallbacks.LiveGuest.class)
                                .onMeSelectedAsLinkUser(getLinkUserInfo(), true);

                        LiveStatHelper.INSTANCE.statSelectedToLink(getLid());
                        disableLink();
                    } else {
                        state.linkUser = linkUserInfo;
                        if (linkUserInfo.getUid() == 0) {
                            Logger.info(TAG, "on link user leave");
                            NotificationCenter.INSTANCE.getObserver(LiveCallbacks.LiveLinkUser.class).onLinkUserKicked();
                        } else {
                            Logger.info(TAG, "on other selected as link user");
                            NotificationCenter.INSTANCE.getObserver(LiveCallbacks.LiveGuest.class)
                                    .onOtherSelectedAsLinkUser(getLinkUserInfo(), true);
                        }
                    }
                } else {
                    state.linkUser = new UserInfo();
                    Logger.info(TAG, "on link user leave");
                    NotificationCenter.INSTANCE.getObserver(LiveCallbacks.LiveLinkUser.class).onLinkUserCancel();
                }
            } else {
                //主播端
                //数据返回的结果集合没有数据或者klfuid为0的时候，观众连麦只能响应断开操作
                if (FP.empty(message.klfUsers) || message.klfUsers.get(0).getUid() == 0) {
                    // The old link user's uid is read for the statistic before state.linkUser is
                    // cleared on the next line.
                    LiveStatHelper.INSTANCE.statEndLink(state.lid, getLinkUserInfo().getUid());

                    state.linkUser = new UserInfo();
                    NotificationCenter.INSTANCE.getObserver(LiveCallbacks.LiveLinkUser.class).onLinkUserCancel();
                }
            }

            //更新举手总数
            if (hasLinkUser()) {
                updateHandsUpTotal(message, false);
            }
        }
    }

    private void onNoVideo(YCMessage.NoVideoInfo info) {
        // Reason 11 ends the live. Reasons 2 and 14 count only when the stream belongs to the
        // host, whose uid is taken from the stream id, and then announce a paused host video.
        Logger.info(TAG, "on no video notify, reason: %d", info.reason);
        if (info.reason == 11) {
            handleLiveEnd(state.lid, "");
        } else if (info.reason == 2 || info.reason == 14) {
            long uid = StreamUtils.toUid(info.streamId);
            if (!isHostUid(uid)) {
                return;
            }

            notifyHostVideoPause();
        }
    }

    private void notifyHostVideoPause() {
        // These listeners are called directly through liveStreams rather than through
        // NotificationCenter.
        for (LiveCallbacks.LiveStream liveStream : liveStreams) {
            liveStream.onHostVideoPause();
        }
    }

    private void onVideoStream(YCMessage.VideoStreamInfo info) {
        for (LiveCallbacks.LiveStream liveStream : liveStreams) {
            liveStream.onVideoStream(info);
        }
    }

    /**
     * Screens register here with addLiveStream and removeLiveStream. Being a set, a listener added
     * twice is called only once.
     */
    private Set<LiveCallbacks.LiveStream> liveStreams = new HashSet<LiveCallbacks.LiveStream>();

    public void addLiveStream(LiveCallbacks.LiveStream liveStream) {
        liveStreams.add(liveStream);
    }

    public void removeLiveStream(LiveCallbacks.LiveStream liveStream) {
        liveStreams.remove(liveStream);
    }

    private void onVideoLink(YCMessage.VideoLinkInfo info) {
        // State 1 acts only on its first arrival, guarded by videoLinked. The host then starts the
        // live, and a viewer reports entry time. State 3 means the server refused the link.
        Logger.info(TAG, "on video link notify, state: %d", info.state);

        if (info.state == 1) {
            if (!state.videoLinked) {
                state.videoLinked = true;

                //视频链路建立起来，建立结束
                LiveDurationStatistics
                        .INSTANCE
                        .recordTimePoint(LiveDurationStatistics.GuestEnterTimePoint.VIDEO_LINK_CONNECTED);
                if (state.host) {
                    // The host's /liveShow/start request is sent only once the video link is up.
                    startLive();
                } else {
                    reportGuestEnter();
                }
            }
        } else if (info.state == 3) {
            //链路被服务器拒绝
            NotificationCenter.INSTANCE.getObserver(LiveCallbacks.VideoLink.class).onVideoLinkServerReject();
        }
    }

    private void reportGuestEnter() {
        // Zeroing the start afterwards means a second report finds zero and is refused by
        // elapsedSince.
        reportSuccess("guest_enter", guestEnterTime);
        guestEnterTime = 0;
    }

    final void reportStartLive() {
        // Clears the start time after reporting, the same way reportGuestEnter does.
        reportSuccess("start_live", startLiveTime);
        startLiveTime = 0;
    }

    /**
     * 上报成功加入房间事件
     */
    private void reportSuccess(String eventName, long time) {
        // A negative result means the start time was unset or ahead of the clock, and nothing is
        // reported. Example: start 1000 and now 3500 report 2500, with "1000" as the label.
        long duration = elapsedSince(eventName, time);
        if (duration < 0) {
            return;
        }

        Logger.info(TAG, "%s success: %d", eventName, duration);
        StatReporter.report(eventName, null, duration, String.valueOf(time));
    }

    /**
     * 上报失败加入房间事件
     */
    void reportJoinFailure(int requestCode, String error) {
        // The event name follows the role, so a host's failure is filed under start_live.
        // Observers get the error text.
        final String eventName = state.host ? "start_live" : "guest_enter";
        StatReporter.report(eventName, null, String.valueOf(requestCode), error);
        NotificationCenter.INSTANCE.getObserver(LiveCallbacks.LiveRoom.class).onJoinRoomFailure(error);
    }

    void onJoinRoomSuccess(boolean isRejoin) {
        // Starts the message dispatcher and resets the speaker probe before observers learn of the
        // join.
        messageDispatcher.start();
        speakerProbe.reset();
        NotificationCenter.INSTANCE.getObserver(LiveCallbacks.LiveRoom.class).onJoinRoomSuccess(isRejoin);
    }

    /**
     * 上报耗时事件
     */
    private void reportDuration(String eventName, long time) {
        // Same checks as reportSuccess, but only the duration is reported.
        long duration = elapsedSince(eventName, time);
        if (duration < 0) {
            return;
        }

        Logger.info(TAG, "%s duration: %d", eventName, duration);
        StatReporter.report(eventName, null, duration);
    }

    private long elapsedSince(final String eventName, long time) {
        // -1 is the shared sentinel for a zero start time and for a negative elapsed time.
        if (time == 0) {
            Logger.error(TAG, "%s start time is zero", eventName);
            return -1;
        }

        long duration = System.currentTimeMillis() - time;
        if (duration < 0) {
            Logger.error(TAG, "%s is negative", eventName);
            return -1;
        }

        return duration;
    }

    private LiveMessage newMessage(int type) {
        // An empty nickname falls back to the localized default.
        UserInfo userInfo = userStore.getCurrentUserInfo();
        String nickname = userInfo.getNick();
        if (StringUtils2.isEmpty(nickname)) {
            nickname = getDefaultNickname();
        }
        final LiveMessage message = new LiveMessage();
        message.type = type;
        message.nick = nickname;
        message.sex = userInfo.getSex();
        message.uid = (int) getUid();
        message.verified = userInfo.isVerified();
        return message;
    }

    private String getDefaultNickname() {
        // The resource string is loaded once and cached for later messages.
        if (defaultNickname == null) {
            defaultNickname = context.getString(R.string.live_default_nickname);
        }
        return defaultNickname;
    }

    //带头像的消息
    private LiveMessage newMessageWithHeader(int type) {
        // Same as newMessage plus the header URL. sendChat uses this so receivers can show the
        // avatar.
        UserInfo userInfo = userStore.getCurrentUserInfo();
        String nickname = userInfo.getNick();
        if (StringUtils2.isEmpty(nickname)) {
            nickname = getDefaultNickname();
        }
        final LiveMessage message = new LiveMessage();
        message.type = type;
        message.headerUrl = userInfo.getHeaderUrl();
        message.nick = nickname;
        message.sex = userInfo.getSex();
        message.uid = (int) getUid();
        message.verified = userInfo.isVerified();
        return message;
    }

    private UserInfo toUserInfo(LiveMessage message) {
        // Copies only the fields a channel message carries, such as nick, avatar, uid, sex,
        // verified and guest rate.
        UserInfo userInfo = new UserInfo();
        userInfo.setNick(message.nick);
        userInfo.setHeaderUrl(message.headerUrl);
        userInfo.setUid(message.uid);
        userInfo.setSex(message.sex);
        userInfo.setVerified(message.verified);
        userInfo.setGuestRate(message.guestRate);
        return userInfo;
    }

    private void updateGuestCounts(LiveMessage message) {
        // Counts from an older order are ignored. An accepted update also restarts repeatTimer.
        if (state.acceptGuestCountOrder(message.partialOrder)) {
            state.setGuestCount(message.guestCount);
            state.setTotalGuestCount(message.totalGuestCount);
            repeatTimer.start();
        }
    }

    private void onVideoStreamInfo(YCMessage.VideoStreamInfo info) {
        // Logs the full stream info and then hands it to the LiveStream listeners.
        Logger.info(TAG, "on video stream, userGroup: %d, streamId: %d, "
                        + "state: %d, width: %d, height: %d, bitRate: %d, frameRate: %d",
                info.userGroupId, info.streamId, info.state,
                info.width, info.height, info.bitRate, info.frameRate);
        onVideoStream(info);
    }

    public void addLive() {
        addLive(false);
    }

    private void addLive(boolean isRejoin) {
        Logger.info(TAG, "add live");
        // sid is set to the host's own uid. The push id lets the server route replies, and
        // TopicContract receives the rejoin flag.
        AddLiveRequest request = new AddLiveRequest();
        request.pushId = apiClient.getPushId();
        request.uid = getUid();
        request.sid = request.uid;
        request.title = state.title;
        request.locationCityName = state.location;
        request.locationName = state.location;
        apiClient.post("/liveShow/add", request, new TopicContract(this, AddLiveResult.class, isRejoin));
    }

    public void startLive() {
        // Called from onVideoLink once the host's video link is up. It sends coordinates from
        // locationHelper along with the title and the location name.
        Logger.info(TAG, "start live, lid: %s", state.lid);
        StartLiveRequest request = new StartLiveRequest();
        request.uid = getUid();
        request.locationX = locationHelper.getLocationX();
        request.locationY = locationHelper.getLocationY();
        request.lid = state.lid;
        request.title = state.title;
        request.locationCityName = state.location;
        request.locationName = state.location;
        request.pushId = apiClient.getPushId();
        apiClient.post("/liveShow/start", request, new StartLiveCallback(this, LiveStartResult.class, request));
    }

    /**
     * 退出直播间
     */
    public void cancelLiveRoom() {
        // Lighter than leaveLiveRoom: state, timers and queues are kept and no leave event is
        // sent.
        Logger.info(TAG, "cancel live room");
        unsubscribeLiveTopic();
        liveChannel.disconnect();
        YCMedia.getInstance().requestMethod(new YCMediaRequest.YCLogout());
    }

    public void leaveLiveRoom() {
        Logger.info(TAG, "leave live room");

        // The unsubscribe runs first because it needs state.lid, and state.reset at the end would
        // clear it.
        unsubscribeLiveTopic();
        lastChatTime = 0;
        handsUpController.reset();
        messageDispatcher.cancel();
        speakerProbe.stop();
        linkUserQueue.reset();
        repeatTimer.reset();

        YCMedia.getInstance().requestMethod(new YCMediaRequest.YCLogout());

        liveChannel.disconnect();
        state.reset();
        NotificationCenter.INSTANCE.getObserver(LiveCallbacks.LeaveRoom.class).onLeaveLiveRoom();
    }

    final void subscribeLiveTopic() {
        // The topic is "u_live_data:" plus the lid. It is both subscribed and registered.
        final String liveTopic = liveTopic();
        Logger.info(TAG, "subscribe topic: %s", liveTopic);
        apiClient.subscribe(liveTopic);
        apiClient.registerTopic(liveTopic);
    }

    private void unsubscribeLiveTopic() {
        // With no lid there is no topic to unsubscribe from.
        if (!StringUtils2.isEmpty(state.lid)) {
            final String liveTopic = liveTopic();
            Logger.info(TAG, "unsubscribe topic: %s", liveTopic);
            apiClient.unsubscribe(liveTopic);
        }
    }

    @Override
    public void onSignalLoginFailed(int code, String message) {
        Logger.info(TAG, "on signal login failed, %s", message);
        // Whatever the cause, the observers see the same generic error text.
        reportJoinFailure(code, context.getString(R.string.http_error_unknown));
    }

    @Override
    public void onSignalLoginSuccess() {
        // Second half of the two-step login in loginMedia. A sid of 0 means no room has been
        // chosen, so nothing follows.
        Logger.info(TAG, "on signal login success, sid: %d", state.sid);
        //直播通道准备好，登录媒体服务器
        if (state.sid != 0) {
            loginMedia(state.sid);
        }
    }

    /**
     * 网络类型变化: no network is a disconnect, any other type a connect.
     */
    @Override
    public void onNetworkStatusChanged(String newStatus) {
        // A connect is only handled when not already connected, so repeated network type changes
        // do not rerun OnConnectTask.
        if ("NONE".equals(newStatus)) {
            onDisconnect();
        } else if (!connected) {
            onConnect();
        }
    }

    /**
     * 网络连接恢复
     */
    @Override
    public void onConnect() {
        Logger.info(TAG, "on network connect, live: %s", state.lid);
        // The flag is set before the task is scheduled, so a good publish rate can report good
        // again right away.
        connected = true;
        // OnConnectTask runs on the io scheduler, and its errors are only logged.
        Observable.create(new OnConnectTask(this))
                .subscribeOn(Schedulers.io())
                .subscribe(ErrorActions.logError(TAG));
        NotificationCenter.INSTANCE.getObserver(LiveCallbacks.LiveNetworkStatus.class).onGoodNetwork();
    }

    /**
     * 观众重新加入直播间
     */
    public void rejoinAsGuest() {
        rejoinLiveRoom(false);
    }

    /**
     * 观众重新加入直播间
     */
    public void rejoinLiveRoom(boolean isHostRejoin) {
        Logger.info(TAG, "guest rejoin live room, lid: %s", getLid());
        // Only a live in progress is rejoined, and the request never asks to kick another device.
        if (state.isLive()) {
            GuestEnterRequest request = new GuestEnterRequest(getUid(), getLid(), apiClient.getPushId(), false);
            apiClient.post("/liveShow/guestEnter", request,
                    new GuestRejoinCallback(this, LiveFullInfo.class, request, isHostRejoin));
        }
    }

    /**
     * 主播重新加入直播间
     */
    public void rejoinAsHost() {
        Logger.info(TAG, "host rejoin live room, lid: %s", getLid());
        // A host rejoins by fetching the current live's data, and HostRejoinCallback carries on
        // from there.
        final LiveInfoRequest request = new LiveInfoRequest();
        request.uid = getUid();
        request.lid = getLid();
        apiClient.post("/liveShow/get", request, new HostRejoinCallback(this, LiveFullInfo.class, request));
    }

    @Override
    public void onDisconnect() {
        Logger.info(TAG, "on network disconnect");
        // The pending recovery check is cancelled so that it cannot fire while the network is
        // broken.
        connected = false;
        handler.removeCallbacks(badNetworkCheck);
        NotificationCenter.INSTANCE.getObserver(LiveCallbacks.LiveNetworkStatus.class).onNetworkBroken();
    }

    /**
     * 接推通道建立
     */
    @Override
    public void onPushConnect() {
        Logger.info(TAG, "on push connect, lid: %s", state.lid);
        // A live in progress re-registers its topic and rejoins according to its role.
        handler.removeCallbacks(badNetworkCheck);
        if (state.isLive()) {
            apiClient.registerTopic(liveTopic());
            if (state.host) {
                rejoinAsHost();
            } else {
                rejoinAsGuest();
            }
        }
    }

    private String liveTopic() {
        // Built from the current lid, so it must be read before state is reset.
        return "u_live_data:" + state.lid;
    }

    /**
     * 接推通道断开
     */
    @Override
    public void onPushDisconnect() {
        //do nothing
    }

    @Override
    public long getUid() {
        // Comes from the login manager, not from state, so it is still valid outside a live.
        return LoginManager.getInstance().getUid();
    }

    @Override
    public long getHostUid() {
        // Reads state.hostUser, which guestEnter and hostEnter fill in.
        return state.hostUser.getUid();
    }

    public int getOnlineCount() {
        return state.getOnlineCount();
    }

    public int getTotalGuestCount() {
        return state.getTotalGuestCount();
    }

    public boolean isHost() {
        return state.host;
    }

    public boolean hasLinkUser() {
        // A uid of 0 is how the empty UserInfo marks that there is no link user.
        return state.linkUser.getUid() != 0;
    }

    //判断uid是否为主播
    private boolean isHostUid(long uid) {
        // A uid of 0 never matches, so a missing sender cannot be taken for the host or for an
        // unset link user.
        return uid != 0 && uid == state.hostUser.getUid();
    }

    //判断uid是否为连麦观众
    public boolean isLinkUid(long uid) {
        // Example: with no link user (uid 0), a message from uid 0 is not counted as the link
        // user.
        return uid != 0 && uid == state.linkUser.getUid();
    }

    public boolean isSelfLinkUser() {
        // Uses the login manager's uid, the same value getUid returns.
        return isLinkUid(LoginManager.getInstance().getUid());
    }

    @Override
    public String getLid() {
        return state.lid;
    }

    public UserInfo getHostInfo() {
        return state.hostUser;
    }

    public UserInfo getLinkUserInfo() {
        return state.linkUser;
    }

    public String getTitle() {
        return state.title;
    }

    /**
     * 获取当前观众数量，不包括主播
     */
    public int getGuestCount() {
        return state.getGuestCount();
    }

    /**
     * 主播加入直播间，可能是重新加入
     *
     * @param title       直播间标题
     * @param useLocation 是否启用地址信息
     */
    public void hostEnter(String title, boolean useLocation) {
        // Counts as a rejoin when a lid is already held and the room uses ZalsaZa. Then only the
        // media login is redone. Otherwise the state is cleared and a new live is added. The
        // fields below are set after either branch.
        Logger.info(TAG, "host enter, lid: %s", state.lid);
        // The start time is set before either branch, so both a rejoin and a new live report
        // start_live.
        startLiveTime = System.currentTimeMillis();
        final int sid = (int) getUid();
        // The title is set right after the reset because addLive reads state.title.
        boolean rejoin = !StringUtils2.isEmpty(state.lid) && state.usesZalsaZa();
        if (rejoin) {
            loginMedia(sid);
        } else {
            state.reset();
            state.title = title;
            addLive(false);
        }

        // These fields are set after either branch, so a rejoin also takes the current profile and
        // title.
        state.hostUser = userStore.getCurrentUserInfo();
        state.title = title;
        state.sid = sid;
        state.host = true;

        if (useLocation) {
            state.location = getLocationName();
        } else {
            state.location = getDefaultLocationName();
        }
    }

    void loginMedia(int sid) {
        // Does nothing outside a live. If the signal is not ready, it connects, using state's
        // login servers when it has any, and returns; onSignalLoginSuccess then calls back with
        // state.sid.
        if (state.isLive()) {
            Logger.info(TAG, "try login media: %d", sid);
            if (!liveSignal.isReady()) {
                if (state.getLoginServers() != null && state.getLoginServers().length > 0) {
                    liveSignal.connectWithServers(state.getLoginServers());
                } else {
                    liveSignal.connect();
                }
                return;
            }

            // Only viewers mark the start of their entry time here.
            if (!isHost()) {
                LiveDurationStatistics
                        .INSTANCE
                        .recordTimePoint(LiveDurationStatistics.GuestEnterTimePoint.START);
            }
            // login media
            Hw264Config.doH264ConfigOnce();
            // ZalsaZa rooms log in directly. Others first fetch a token, and TokenCallback
            // completes the login. The channel connects in both cases.
            if (state.usesZalsaZa()) {
                loginZalsaZa(sid);
            } else {
                requestToken(sid);
            }
            liveChannel.connect(sid);
        }
    }

    //请求token
    private void requestToken(int sid) {
        GenTokenRequest tokenRequest = new GenTokenRequest();
        // The token lives for 24 * 3600 = 86400, and TokenCallback finishes the media login with
        // sid.
        tokenRequest.uid = getUid();
        tokenRequest.ttl = 24 * 3600;
        tokenRequest.sid = sid;
        tokenRequest.tokenType = "LIVE";
        Logger.info(TAG, "request token, uid: %d, sid: %d", tokenRequest.uid, sid);
        apiClient.post("/app/genToken", tokenRequest, new TokenCallback(this, String.class, sid));
    }

    private void loginZalsaZa(int sid) {
        // login ZalsaZa
        if (state.isLive()) {
            Logger.info(TAG, "login zalsaza: %d", sid);
            ProtoEvent.ProtoEvtLoginRes loginRes = liveSignal.getLoginRes();
            YCMediaRequest.YCLogin login = new YCMediaRequest.YCLogin(
                    1240050001,
                    sid, (int) getUid(),
                    loginRes.uClientIp,
                    loginRes.uClientIsp,
                    loginRes.uClientAreaType,
                    state.getLoginServers());
            YCMedia.getInstance().requestMethod(login);
        }
    }

    /**
     * 重新加入当前直播间
     */
    public void rejoinHostLive(boolean kickOtherDevice) {
        // The signal is reset before re-entering, so loginMedia reconnects it from scratch.
        resetSignal();
        requestGuestEnter(state.lid, kickOtherDevice, true);
    }

    /**
     * 观众进入直播间
     *
     * @param liveInfo 直播间信息
     */
    public void guestEnter(WatchLiveInfo liveInfo) {
        // Example: sid 0 with host uid 77 and a token becomes sid 77 and takes the direct path.
        // Without a token or host uid, only the lid path runs, and the server reply fills in the
        // rest.
        state.reset();
        long hostUid = 0;
        if (liveInfo.hostUser != null) {
            state.hostUser = liveInfo.hostUser;
            hostUid = liveInfo.hostUser.getUid();
        }

        int sid = liveInfo.sid;
        if (sid == 0 && hostUid != 0) {
            sid = (int) hostUid;
        }

        state.sid = sid;
        state.lid = liveInfo.lid;

        if (sid != 0 && hostUid != 0 && !StringUtils2.isEmpty(liveInfo.token)) {
            guestEnterWithHost(liveInfo.lid, hostUid, sid, liveInfo.token);
        } else {
            guestEnterLid(liveInfo.lid);
        }
    }

    private void guestEnterLid(String lid) {
        // Marks the entry start, enters the room with isRejoin set to true, and fetches the room
        // data at the same time.
        Logger.info(TAG, "guest enter: %s", state.lid);
        guestEnterTime = System.currentTimeMillis();
        state.lid = lid;
        state.host = false;
        requestGuestEnter(lid, false, true);
        //拉取直播相关信息
        fetchLiveShowData();
    }

    private void guestEnterWithHost(String lid, long hostUid, int sid, String token) {
        // The media login starts alongside the enter request instead of waiting for its reply.
        Logger.info(TAG, "guest enter, lid: %s, sid: %d, hostUid: %d", lid, sid, hostUid);
        guestEnterTime = System.currentTimeMillis();
        state.lid = lid;
        state.sid = sid;
        state.hostUser.setUid(hostUid);
        state.host = false;
        state.setToken(token);
        loginMedia(sid);
        guestEnterLive(lid, false);
        fetchLiveShowData();
    }

    private void guestEnterLive(String lid, boolean clear) {
        // Never kicks other devices, and passes isRejoin as false.
        requestGuestEnter(lid, clear, false);
    }

    /**
     * 观众进入直播间
     *
     * @param shouldKickOtherDevice 是否踢掉其他加入的
     * @param isRejoin              是否为重新加入直播间
     */
    private void requestGuestEnter(String lid, boolean shouldKickOtherDevice, boolean isRejoin) {
        // Chat throttling starts fresh for every entered room.
        Logger.info(TAG, "guest enter, lid: %s, forceKick: %b", lid, shouldKickOtherDevice);

        lastChatTime = 0;
        recentChats.clear();

        GuestEnterRequest request = new GuestEnterRequest(getUid(), lid, apiClient.getPushId(), shouldKickOtherDevice);
        apiClient.post("/liveShow/guestEnter", request,
                new GuestEnterCallback(this, LiveFullInfo.class, shouldKickOtherDevice,
                        isRejoin, lid));
    }

    /**
     * 遇到错误码10002、10003、10004时仍允许进入直播间
     */
    boolean handleEnterError(int requestCode, boolean kickOtherDevice) {
        // For codes 10002, 10003 and 10004 the join goes ahead as a first join: it subscribes and
        // loads online users. Media is logged in here only when kicking another device. Any other
        // code returns false and is left to the caller.
        if (requestCode == 10002
                || requestCode == 10003 || requestCode == 10004) {
            Logger.warn(TAG, "allow guest enter with error: %d", requestCode);
            onJoinRoomSuccess(false);
            subscribeLiveTopic();
            queryOnlineUsers();
            if (kickOtherDevice) {
                loginMedia(state.sid);
            }
            return true;
        }
        return false;
    }

    void updateLinkUserState(boolean fromHandsUp) {
        // Announces the link user that state already holds. With fromHandsUp true, the local
        // user's own mic and link reset and the notification are skipped.
        if (hasLinkUser()) {
            UserInfo linkUserInfo = state.linkUser;
            Logger.info(TAG, "has link user: %d", linkUserInfo.getUid());

            if (linkUserInfo.getUid() == getUid()) {
                Logger.info(TAG, "on me selected as link user");
                state.linkUser = userStore.getCurrentUserInfo();

                if (!fromHandsUp) {
                    setMicEnabled(false);
                    disableLink();
                    NotificationCenter.INSTANCE.getObserver(LiveCallbacks.LiveGuest.class)
                            .onMeSelectedAsLinkUser(state.linkUser, false);
                }
            } else if (linkUserInfo.getUid() == 0) {
                Logger.info(TAG, "on link user leave");
                NotificationCenter.INSTANCE.getObserver(LiveCallbacks.LiveLinkUser.class).onLinkUserKicked();
            } else {
                Logger.info(TAG, "on other selected as link user");
                NotificationCenter.INSTANCE.getObserver(LiveCallbacks.LiveGuest.class)
                        .onOtherSelectedAsLinkUser(state.linkUser, false);
            }
        } else {
            Logger.info(TAG, "on link user leave");
            NotificationCenter.INSTANCE.getObserver(LiveCallbacks.LiveLinkUser.class).onLinkUserCancel();
        }
    }

    //拉取当前直播间的直播数据
    public void fetchLiveShowData() {
        Logger.info(TAG, "query live show data");
        // LiveDataCallback handles the room data for the current lid.
        FetchLsDataRequest request = new FetchLsDataRequest(getUid(), state.lid);
        apiClient.post("/liveShow/fetchLsData", request,
                new LiveDataCallback(this, LiveInfo.class, request));
    }

    /**
     * 禁言某个人
     */
    public void forbidTalk(long uid) {

        // Both mute calls send the host uid from state and differ only in endpoint and callback.
        Logger.info("LiveModel", "forbiddenTalk,uid -------> " + uid);
        apiClient.post("/liveShow/muteGuest", new MuteGuestRequest(getHostUid(), getLid(), uid), new MuteGuestCallback(this, Object.class));
    }

    public void forbidTalkForever(long uid) {
        Logger.info("LiveModel", "forbiddenTalkForever,uid -------> " + uid);
        apiClient.post("/user/muteGuest/mute", new MuteGuestRequest(getHostUid(), getLid(), uid), new MuteGuestForeverCallback(this, Object.class));
    }

    /**
     * 踢掉另一个设备上的连接
     */
    public void kickOtherDevice() {
        Logger.info(TAG, "kick other device");
        // The push id identifies this device, which the server keeps.
        KickRequest request = new KickRequest(getUid(), state.lid, apiClient.getPushId());
        apiClient.post("/liveShow/kick", request, new KickCallback(this, Object.class, request));
    }

    public void exitRoom() {
        // Unlike leaveWithReason, this sends no leave report.
        leaveLiveRoom();
    }

    /**
     * 离开直播间
     */
    public void leaveWithReason(int nCloseReason) {
        // The report is sent before leaveLiveRoom resets state, because reportGuestLeave needs the
        // live lid.
        if (state.isLive()) {
            LiveStatHelper.INSTANCE.statEndWatchLive(state.lid);
        }

        reportGuestLeave(nCloseReason);
        leaveLiveRoom();
    }

    private String newPushId() {
        return apiClient.getPushId();
    }

    /**
     * 观众向服务器报告自己已经离开的消息。
     */
    public void reportGuestLeave(int reason) {
        // Only sent while live, with the current push id.
        if (state.isLive()) {
            Logger.info(TAG, "report guest leave");
            GuestLeaveRequest leaveRequest = new GuestLeaveRequest(getUid(), getLid(), newPushId(), reason);
            apiClient.post("/liveShow/guestLeave", leaveRequest, new GuestLeaveCallback(this, Object.class));
        }
    }

    public void reportLive(String content) {
        Logger.info(TAG, "report live illegal, content: %s", content);
        ReportRequest request = new ReportRequest();
        request.lid = getLid();
        request.reportContent = content;
        apiClient.post("/liveShow/report", request, new ReportCallback(this, Object.class, request));
    }

    public void endLiveAsHost() {
        // Closes the current lid with reason 8; endLiveAsGuest uses reason 1 instead.
        reportLiveEnded(getLid(), 8);
    }

    public void endLiveAsGuest() {
        reportLiveEnded(getLid(), 1);
    }

    public void reportLiveEnded(String lid, int closeReason) {
        Logger.info(TAG, "report live ended, reason: %d", closeReason);

        // Records the end statistic before the stop request goes out.
        LiveStatHelper.INSTANCE.statEndLive(lid);
        StopLiveRequest stopLiveRequest =
                new StopLiveRequest(getUid(), lid, closeReason);
        apiClient.post("/liveShow/stop", stopLiveRequest, new StopLiveCallback(this, LiveFullInfo.class));
    }

    public void joinLiveLink() {
        Logger.info(TAG, "join live link");
        // Linking only starts publishing through the media SDK.
        startPublishVideo();
    }

    public void cancelLiveLink(boolean fromHandsUp) {
        Logger.info(TAG, "cancel live link");
        // CancelLinkCallback receives fromHandsUp along with the request.
        CancelLinkRequest request = new CancelLinkRequest(getLid(), apiClient.getPushId());
        apiClient.post("/liveShow/guestCancelLink", request, new CancelLinkCallback(this, Object.class, fromHandsUp, request));
    }

    public void endLiveLink() {
        Logger.info(TAG, "end live link");
        // Only stops publishing; the link state is not changed here.
        stopPublishVideo();
    }

    public void startPublishVideo() {
        YCMedia
                .getInstance()
                .requestMethod(new YCMediaRequest.YCStartPublishVideo());
    }

    public void stopPublishVideo() {
        YCMedia
                .getInstance()
                .requestMethod(new YCMediaRequest.YCStopPublishVideo());
    }

    //选择连麦用户
    public void selectLinkUser(final UserInfo user) {
        // The current link uid is captured before the request, so SelectLinkUserCallback can
        // compare it with the new choice.
        Logger.info(TAG, "select link user: %d", user.getUid());
        SelectLinkUserRequest request = new SelectLinkUserRequest();
        final long linkUid = getLinkUserInfo().getUid();
        request.uid = getUid();
        request.handsUpUid = user.getUid();
        request.lid = state.lid;
        request.pushId = apiClient.getPushId();
        apiClient.post("/liveShow/link", request, new SelectLinkUserCallback(this, LinkResult.class, request, user, linkUid));
    }

    public boolean isMicEnabled() {
        return state.micEnabled;
    }

    public void setMicEnabled(boolean micEnabled) {
        // Only the state flag is changed; no media request is made here.
        state.micEnabled = micEnabled;
    }


    public void refreshLink() {
    }

    public void enableLink() {
        setLinkEnabled(true);
    }

    public void disableLink() {
        setLinkEnabled(false);
    }

    public void setLinkEnabled(boolean enabled) {
        //do nothing
    }

    /**
     * 发送关注文字
     *
     * @param nickname      用户昵称
     * @param needBroadcast 是否需要广播
     */
    public void sendFollowText(String nickname, boolean needBroadcast) {
        // Broadcast as type 5 and shown locally as chatType 3, which is how onJoinMessage shows
        // type 5 on receivers.
        Logger.info(TAG, "send follow text: %b", needBroadcast);
        sendCustomChat(5, 3,
                context.getString(R.string.live_follow_text, nickname), needBroadcast);
    }

    /**
     * 分享成功后，发送分享后的文案
     */
    public void sendShareChat(String text, int platformId, boolean needBroadcast) {
        // Broadcast as type 9 and shown locally as chatType 1, which matches onShareMessage on
        // receivers.
        sendCustomChatText(9, 1,
                text, platformId, needBroadcast);
    }

    private void sendCustomChat(int msgType, int localMsgType,
                                String content, boolean needBroadcast) {
        // A platform of -1 marks a message that is not a share.
        sendCustomChatText(msgType, localMsgType, content, -1, needBroadcast);
    }

    private void sendCustomChatText(int msgType, int localMsgType,
                                    String content, int shareType2, boolean needBroadcast) {
        Logger.info(TAG, "sendCustomChatText, type: %d, local: %d, shareType: %d, needBroadcast: %b",
                msgType, localMsgType, shareType2, needBroadcast);

        // The broadcast message carries no content. Receivers build the text themselves, while the
        // local echo shows the given content.
        final LiveMessage message = new LiveMessage();
        //从UserStore中取出最新的昵称
        final String nick = userStore.getCurrentUserInfo().getNick();
        message.nick = StringUtils2.isEmpty(nick) ? getDefaultNickname() : nick;
        message.uid = getUid();
        message.type = msgType;
        message.sharePlatformType = shareType2;

        if (needBroadcast) {
            sendMessage(message);
        }

        final int color = 0xFFFFDDA0;
        emitChat(message, content, color, localMsgType);
    }

    public void sendChat(String content) {
        // Only the channel send is throttled. The local echo and the HTTP post to /liveShow/chat
        // happen for every call.
        LiveMessage message = newMessageWithHeader(1);
        if (message.sex == 1) {
        }
        message.content = content;
        message.color = 0xFFE0B66C;
        message.devoteRank = state.getDevoteRank();
        message.uid = getUid();

        if (shouldSendChat(content)) {
            sendLiveMessage(message.type, message.toChatJsonString());
        }

        emitChat(message, content, 0xFFE0B66C, 0);
        sendChatRemote(content);
    }

    private boolean shouldSendChat(String text) {
        // Example: at t=0 "hi" is allowed. At t=1000 "yo" is refused by the 3000 ms rule. At
        // t=4000 "hi" is allowed, giving [hi, hi]. At t=8000 a third "hi" is refused. At t=40000
        // the history is cleared (4000 + 30000 < 40000) and the message is allowed.
        long time = System.currentTimeMillis();
        if (lastChatTime + CHAT_WINDOW_MS < time) {
            recentChats.clear();
        }

        boolean allowed;
        if (FP.empty(recentChats)) {
            allowed = true;
        } else if (lastChatTime + CHAT_THROTTLE_MS > time) {
            allowed = false;
        } else if (recentChats.size() == 2 && text.equals(recentChats.getFirst())
                && text.equals(recentChats.getLast())) {
            allowed = false;
        } else {
            allowed = true;
        }

        if (allowed) {
            // At most two recent texts are kept, and only allowed texts are recorded and move
            // lastChatTime.
            recentChats.add(text);
            while (recentChats.size() > 2) {
                recentChats.removeFirst();
            }
            lastChatTime = time;
        }

        return allowed;
    }

    private void emitChat(LiveMessage message, String data, int color, int localMsgType) {
        // Shows the message locally through the same observer that incoming chats use.
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.message = data;
        chatMessage.uid = message.uid;
        chatMessage.nickname = message.nick;
        chatMessage.color = color;
        chatMessage.headerUrl = message.headerUrl;
        chatMessage.sex = message.sex;
        chatMessage.chatType = localMsgType;
        chatMessage.chatRank = message.devoteRank;
        NotificationCenter.INSTANCE.getObserver(LiveCallbacks.LiveChat.class).onChatMessage(chatMessage);
    }

    public void requestHandsUp() {

        //观众数超过限制,客户端丢弃举手消息
        if (state.getOnlineCount() < ONLINE_LIMIT) {
            LiveMessage message = new LiveMessage();
            message.type = 4;
            message.uid = (int) getUid();
            message.num = 1;
            sendMessage(message);
        }

        //服务器接口
        handsUpController.sendHandsUp();
    }

    public boolean isJoined() {
        // Checks the current lid against joinedLids.
        return joinedLids.contains(state.lid);
    }

    /**
     * 上报应用内分享
     */
    public void shareInner() {
        Logger.info(TAG, "inner share: %s", state.lid);
        // ShareInnerCallback parses the result as a ShareType.
        LiveInfoRequest request = newLiveInfoRequest();
        apiClient.post("/liveShow/shareInner", request, new ShareInnerCallback(this, ShareType.class, request));
    }

    /**
     * 构造一个包含用户id和lid的request
     */
    private LiveInfoRequest newLiveInfoRequest() {
        LiveInfoRequest request = new LiveInfoRequest();
        request.uid = getUid();
        request.lid = getLid();
        return request;
    }

    public String getStringRes(int resId) {
        return context.getString(resId);
    }

    private void sendMessage(LiveMessage message) {
        // Plain JSON, while sendChat uses toChatJsonString.
        sendLiveMessage(message.type, message.toJsonString());
    }

    /**
     * 向直播间发消息
     */
    private void sendLiveMessage(int type, String content) {
        Logger.debug(TAG, "sendLiveMessage, type: %d", type);
        // Messages are dropped outside a live and when the content is empty.
        if (state.isLive() && !FP.empty(content)) {
            liveChannel.sendMessage(content);
        }
    }

    /**
     * One callback instance is reused for every chat post.
     */
    private final ResponseCallback<Object> chatCallback = new ChatSendCallback(this, Object.class);

    //发送聊天消息至http服务器
    private void sendChatRemote(String content) {
        ChatRequest request = new ChatRequest(getLid(), content);
        apiClient.post("/liveShow/chat", request, chatCallback);
    }

    public void queryOnlineUsers() {
        // Asks for at most 40 guests, and only while live.
        Logger.info(TAG, "query online users, lid: %s", state.lid);
        if (isLiveActive()) {
            final ListGuestRequest request = new ListGuestRequest();
            request.lid = state.lid;
            request.uid = getUid();
            request.limit = 40;
            apiClient.post("/liveShow/listGuestByLastLgid", request, new OnlineUsersCallback(this,
                    new OnlineUserListType(this).getType(), request));
        }
    }

    private boolean isCurrentLiveId(String lid) {
        // A mismatch is logged as a warning, which getPreviousWatchLive and getNextWatchLive also
        // trigger for every other live they check.
        boolean res = state.isCurrentLive(lid);
        if (!res) {
            Logger.warn(TAG, "not current live: %s, current: %s", lid, state.lid);
        }
        return res;
    }

    final String getBadNetworkTips() {
        // The localized tip text for a bad network.
        return context.getString(R.string.live_bad_network_tips);
    }

    /**
     * Scheduled by scheduleBadNetworkCheck and removed by onDisconnect, onPushConnect and any new
     * high-loss reading.
     */
    private Runnable badNetworkCheck = new NetworkRecoveryTask(this);

    @Override
    public void onLoginSuccess() {
        //不进行处理
    }

    @Override
    public void onLoginFailed(int reason, String msg) {
        //不进行处理
    }

    @Override
    public void onBaseInfoNotFilled() {
        //不进行处理
    }

    @Override
    public void onUserLogout() {
        // Disconnects the signal and clears all per-user room data, so the next user starts with
        // no state or lists.
        liveSignal.disconnect();
        state.reset();
        joinedLids.clear();
        watchLives.clear();
    }

    @Override
    public void onForceLogout() {
        // A forced logout cleans up the same way as a normal one.
        onUserLogout();
    }

    final void updateWatchLiveInfo() {
        // Every entry with the current lid takes the host and sid now known from state.
        for (WatchLiveInfo info : watchLives) {
            if (StringUtils2.equals(info.lid, state.lid)) {
                Logger.info(TAG, "updateCurrentWatchLiveInfo  invoke---->");
                info.hostUser = state.hostUser;
                info.sid = state.sid;
            }
        }
    }

    public int setWatchLives(List<FeedItem> lives) {
        // Skips lsType 10 and keeps the first item for each lid. The return value is the last
        // position in lives where the current lid appeared. If it never appeared and a lid is
        // held, the current live is inserted first and 0 is returned; with no lid held, the result
        // is -1.
        watchLives.clear();

        int liveIndex = -1;
        Set<String> lidSet = new HashSet<String>();
        for (int i = 0; i < lives.size(); i++) {
            FeedItem item = lives.get(i);
            if (StringUtils2.equals(item.lid, state.lid)) {
                liveIndex = i;
            }
            // 过滤lsType为10的直播数据
            if (item.lsType == 10) {
                continue;
            }
            if (lidSet.add(item.lid)) {
                watchLives.add(WatchLiveInfo.toWatchLiveInfo(item));
            }
        }

        if (liveIndex < 0 && !StringUtils2.isEmpty(state.lid)) {
            // 没有找到当前观看的直播间，则插入至队首
            WatchLiveInfo item = new WatchLiveInfo(state.hostUser, state.sid, state.lid,
                    state.getLocation());
            watchLives.add(0, item);
            liveIndex = 0;
        }
        Logger.info(TAG, "set lives, size: %d, index: %d", watchLives.size(), liveIndex);
        return liveIndex;
    }

    private void removeWatchLive(String lid) {
        // Removes every entry with that lid.
        Iterator<WatchLiveInfo> iterator = watchLives.iterator();
        while (iterator.hasNext()) {
            WatchLiveInfo liveInfo = iterator.next();
            if (StringUtils2.equals(liveInfo.lid, lid)) {
                Logger.info(TAG, "remove live: %s", lid);
                iterator.remove();
            }
        }
    }

    public WatchLiveInfo getPreviousWatchLive(int index) {
        // Searches backwards in a circle, skipping the current live and lives hosted by the local
        // user. Example: with size 3 and index 0, start is -1 % 3 = -1, and the loop reads
        // positions 2, 1, 0. null means no other live qualifies.
        if (FP.empty(watchLives)) {
            return null;
        }

        int mid = index - 1;
        int start = mid % watchLives.size();
        for (int i = start; i > start - watchLives.size(); i--) {
            int j = i % watchLives.size();
            if (j < 0) {
                j += watchLives.size();
            }
            WatchLiveInfo liveInfo = watchLives.get(j);
            if (!isCurrentLiveId(liveInfo.lid) && liveInfo.hostUser.getUid() != getUid()) {
                Logger.info(TAG, "get previous live: %d", i);
                return liveInfo;
            }
        }

        return null;
    }

    public WatchLiveInfo getNextWatchLive(int index) {
        // Forward twin of getPreviousWatchLive. Example: with size 3 and index 2, start is 3 % 3 =
        // 0, and the loop reads positions 0, 1, 2.
        if (FP.empty(watchLives)) {
            return null;
        }

        int mid = index + 1;
        int start = mid % watchLives.size();

        for (int i = start; i < start + watchLives.size(); i++) {
            int j = i % watchLives.size();
            if (j < 0) {
                j += watchLives.size();
            }

            WatchLiveInfo liveInfo = watchLives.get(j);
            if (!isCurrentLiveId(liveInfo.lid) && liveInfo.hostUser.getUid() != getUid()) {
                Logger.info(TAG, "get next live: %d", i);
                return liveInfo;
            }
        }

        return null;
    }

    public int indexOfWatchLive(final String lid) {
        // An unknown lid also returns 0, the same as the first entry.
        int index = 0;
        for (int i = 0; i < watchLives.size(); i++) {
            final WatchLiveInfo info = watchLives.get(i);
            if (StringUtils2.equals(info.lid, lid)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 直播结束
     *
     * @param recommendUrl 推荐地址
     */
    void handleLiveEnd(String lid, String recommendUrl) {
        // The live leaves the watch list before the end is announced.
        Logger.info(TAG, "on live end: %s", lid);
        removeWatchLive(lid);

        NotificationCenter.INSTANCE.getObserver(LiveCallbacks.LiveEnd.class).onLiveEnd(recommendUrl);
    }

    /**
     * 直播被强制结束
     */
    private void handleForceLiveEnd(String lid, boolean userBaned) {
        Logger.info(TAG, "on force live end: %s, banned: %b", lid, userBaned);
        // The end statistic is recorded only for the host of the current live; the notice goes out
        // in every case.
        removeWatchLive(lid);

        if (isCurrentLiveId(lid) && isHost()) {
            //主播关闭直播
            LiveStatHelper.INSTANCE.statEndLive(lid);
        }
        NotificationCenter.INSTANCE.getObserver(LiveCallbacks.LiveEnd.class).onForceEndLive(userBaned);
    }

    public boolean isPending() {
        // Reads the pending flag from state.
        return state.pending;
    }

    public void startLocation() {
        // Starts locationHelper, which getCity and getLocationName read.
        locationHelper.start();
    }

    public String getLocationName() {
        // An empty city falls back to the localized default name.
        String city = locationHelper.getCity();
        if (StringUtils2.isEmpty(city)) {
            return getDefaultLocationName();
        }
        return city;
    }

    public String getDefaultLocationName() {
        return context.getString( R.string.default_location_name );
    }

    public String getCity() {
        return locationHelper.getCity();
    }

    /**
     * 直播中
     */
    public boolean isLiveActive() {
        return state.isLive();
    }

    public boolean containsAny(List<String> uids, String uid1, String uid2) {
        // True if any element equals either uid. An empty list gives false.
        for (String uid : uids) {
            if (StringUtils2.equals(uid, uid1) || StringUtils2.equals(uid, uid2)) {
                return true;
            }
        }
        return false;
    }

    public void setGuests(List<GuestEntry> rewardUsers) {
        // Stored on state as the room's guest list.
        state.setGuests(rewardUsers);
    }

    public int getFanRank(long uid) {
        // The rank comes from the fans that setFans or setLiveFansList stored.
        return state.getRank(uid);
    }

    public void setFans(List<FanEntry> fans) {
        state.setFans(fans);
    }

    /**
     * The fans list the intimacy screen loaded, kept as the room's ranks.
     */
    public void setLiveFansList(List<com.yy.ourtimes.entity.IntimacyInfo.FanEntry> fans) {
        // Copies uid, rank and value into the room's own FanEntry type. A null list stores an
        // empty one.
        List<FanEntry> entries = new ArrayList<FanEntry>();
        if (fans != null) {
            for (com.yy.ourtimes.entity.IntimacyInfo.FanEntry fan : fans) {
                FanEntry entry = new FanEntry();
                entry.uid = fan.getUid();
                entry.rank = fan.getRank();
                entry.value = fan.getValue();
                entries.add(entry);
            }
        }
        state.setFans(entries);
    }

    public LiveState getLiveState() {
        // The live shared state object, not a copy.
        return state;
    }

    public boolean isMuted(long uid) {
        // Covers the session mutes added by type 16 messages.
        return state.mutedGuests != null && state.mutedGuests.contains(uid);
    }

    public boolean isForeverMuted(long uid) {
        return state.foreverMutedGuests != null && state.foreverMutedGuests.contains(uid);
    }

    public boolean isAnyMuted(long uid) {
        return isMuted(uid) || isForeverMuted(uid);
    }

    private int parseType(final String data) {
        // -1 when no type is found. A run of digits too long for an int makes Integer.valueOf
        // throw.
        final Matcher matcher = typePattern.matcher(data);
        if (matcher.find()) {
            return Integer.valueOf(matcher.group());
        }

        return -1;
    }

    private long parseUid(final String data) {
        // -1 when no uid is found, so it cannot match a real local uid.
        final Matcher matcher = uidPattern.matcher(data);
        if (matcher.find()) {
            return Long.valueOf(matcher.group());
        }

        return -1;
    }

    /**
     * The encoder the host's video is published with: hardware H.264 (where Hw264Config finds it)
     * or the software one.
     */
    private boolean hardwareCodec;

    public void useHardwareCodec() {
        hardwareCodec = true;
    }

    public void useSoftwareCodec() {
        hardwareCodec = false;
    }

    public void fetchAd() {
        // AdListType supplies the list type the ad response is parsed into.
        AdRequest request = new AdRequest(getUid());
        apiClient.post("/liveShow/getAd", request, new AdCallback(this, new AdListType(this).getType()));
    }

    /**
     * Lives whose in-app share is done: it is offered once a live.
     */
    final Set<String> innerSharedLids = new HashSet<String>();

    private long devotedValue;
    private int videoQuality;

    public boolean isAppShareDisabled() {
        // True once the current lid is in innerSharedLids.
        return innerSharedLids.contains(state.lid);
    }

    /**
     * The fans' devotion to the host as the room knows it: the host's total from the last hot
     * rate, else the value the screen kept.
     */
    public long getFansDevotedValue() {
        // Returns the larger of the two values. Example: a hot-rate total of 500 against a kept
        // value of 300 gives 500.
        HotRateInfo hotRate = state.getHotRate();
        if (hotRate != null && hotRate.getAnchorTotalRate() > devotedValue) {
            return hotRate.getAnchorTotalRate();
        }
        return devotedValue;
    }

    public void setDevotedValue(long devotedValue) {
        // The value kept from the screen; getFansDevotedValue may return a larger hot-rate total.
        this.devotedValue = devotedValue;
    }

    /**
     * What a viewer's end view shows of the live that ended: its host and how many watched.
     */
    public LiveEndInfo getLiveEndData() {
        // Built from state when called, so it must be read before leaving resets state.
        LiveEndInfo info = new LiveEndInfo();
        UserInfo host = state.hostUser;
        info.lid = state.lid;
        info.uid = host.getUid();
        info.nick = host.getNick();
        info.headerUrl = host.getHeaderUrl();
        info.verified = host.isVerified();
        info.hasFollowed = host.isHasFollowed();
        info.totalGuestCount = state.getTotalGuestCount();
        return info;
    }

    /**
     * A viewer's like (a tap on the video) goes to the server, which counts the live's likes.
     */
    public void sendPraise() {
        // Only sent while live. A failure is logged and not shown.
        if (state.isLive()) {
            apiClient.post("/liveShow/praise", newLiveInfoRequest(), new ResponseCallback<Object>(Object.class) {
                @Override
                public void onSuccess(Object result) {
                }

                @Override
                public void onFailure(int code, String message) {
                    Logger.warn(TAG, "praise failed: %d %s", code, message);
                }
            });
        }
    }

    /**
     * The quality the viewer picked: 1 low, 2 high.
     */
    public void setVideoQuality(int quality) {
        // Only stored and recorded as a statistic; any value other than 1 is recorded as high.
        videoQuality = quality;
        if (quality == 1) {
            LiveStatHelper.INSTANCE.statSelectLowQuality();
        } else {
            LiveStatHelper.INSTANCE.statSelectHighQuality();
        }
    }

    public int getVideoQuality() {
        // The last value passed to setVideoQuality.
        return videoQuality;
    }

    /**
     * Whether this viewer's hand is raised (the server took it and it was not lowered since).
     */
    public boolean isHandUp() {
        // Delegates to handsUpController.
        return handsUpController.isRaised();
    }

    final void onHandDown() {
        // Tells handsUpController that the hand is down.
        handsUpController.setRaised(false);
    }

    /**
     * How many viewers have a hand raised, as the room last counted.
     */
    public int getHandsUpCount() {
        // Changes only through updateHandsUpTotal's order and change checks.
        return state.handsUpTotal;
    }

    /**
     * The host's screen was made anew after the app was stopped: the room is rejoined if a live
     * is still held.
     */
    public void restoreState() {
        // Only a host with a live still in progress rejoins.
        if (state.isLive() && state.host) {
            rejoinAsHost();
        }
    }

    /**
     * The host's screen opens: the host's video quality is set up before the camera starts.
     */
    public void prepareHostLive() {
        // Sends the high-quality preset again before the camera starts.
        applyDefaultQuality();
    }

    /**
     * While hosting: the room's messages are dispatched and its counts repeated.
     */
    public void startLiveTasks() {
        // Starts the message dispatcher and the count timer.
        messageDispatcher.start();
        repeatTimer.start();
    }

    public void stopLiveTasks() {
        // Also stops speakerProbe, which startLiveTasks does not start.
        messageDispatcher.cancel();
        repeatTimer.reset();
        speakerProbe.stop();
    }

    /**
     * The host's screen is gone: the room is left.
     */
    public void release() {
        // Does nothing when no live is held.
        if (state.isLive()) {
            leaveLiveRoom();
        }
    }

    /**
     * The network as the room sees it now.
     */
    public NetworkStatus getNetworkStatus() {
        // Follows only the connected flag, so a bad-but-connected network still reads as good
        // here.
        return connected ? NetworkStatus.NETWORK_GOOD : NetworkStatus.NETWORK_BROKEN;
    }

}
