/*
 * Keeps track of red packets in a live room. It queues packets announced by server push, shows
 * them one at a time through NotificationCenter observers, and sends the HTTP requests that
 * create, open and query packets. Push type 101 appends a packet and calls showNextPacket, 102
 * adds lucky-user data, and 103 forwards feedback only for ids in pendingIds. Every request goes
 * through request, which first posts for a token via GenTokenCallback when forced or when the
 * static token is empty or past expireTime; otherwise it posts directly to the server parsed in
 * initServerUrl. reset clears the queue, the pending ids and the token.
 */
package com.yy.ourtimes.model.rp;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.yy.androidlib.di.AfterInject;
import com.yy.androidlib.di.InjectBean;
import com.yy.androidlib.util.logging.Logger;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseListener;
import com.yy.ourtimes.entity.RedPacketMessages;
import com.yy.ourtimes.model.BaseModel;
import com.yy.ourtimes.model.LiveModel;
import com.yy.ourtimes.model.income.IncomeModel;
import com.yy.ourtimes.model.request.RedPacketRequests;
import com.yy.ourtimes.model.http.ApiClient;
import com.yy.ourtimes.util.JsonUtils;
import com.yy.yyappupdate.util.MD5Utils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RedPacketModel extends BaseModel {
    private static final String TAG = "RedPacketModel";
    /**
     * Placed between the packet id and the packet's md5Key when signPacket builds the hash input.
     */
    private static final String signSalt = "<RED_PACKET_SIGN_SALT>";

    public static interface CreateRedPacketListener {
        void onCreateRedPacketSuccess(String redPacketId);

        void onCreateRedPacketFailed(int result, int status, String response);
    }

    public static interface OpenRedPacketListener {
        void onOpenRedPacketSuccess(RedPacketInfo info);

        void onOpenRedPacketFailed(int result, int status, String response, RedPacketInfo info);
    }

    public static interface NewRedPacketListener {
        public void onNewRedPacket(RedPacketInfo info);
    }

    public static interface BestUserListener {
        public void onRedPacketBestUser(RedPacketInfo info);
    }

    public static interface FeedbackListener {
        public void onRedPacketFeedback(RedPacketInfo info);
    }

    public static interface MinMBCountListener {
        public void onQueryMinMBCountSuccess(int minMbLimit);

        public void onQueryMinMBCountFailed(int result, int status, String response);
    }

    public static interface QueryConfigListener {
        public void onQueryRedPacketConfigSuccess(int maxRedPacketCount, int minMbLimit);

        public void onQueryRedPacketConfigFailed(int result, int status, String response);
    }

    public static interface CreateWindowListener {
        public void showRPCreateWindow();
    }

    /**
     * A type 101 push fills the id, sender, count, money and md5Key fields; type 102 fills the
     * lucky and usedTime fields. shown records whether showNextPacket has already handed this
     * packet out.
     */
    public static class RedPacketInfo implements Serializable {
        public String redPacketId;
        public long senderUid;
        public String senderNick;
        public String senderPortrait;
        public int count;
        public int totalMoney;
        public String md5Key;
        public int state;
        public String message;
        public long luckyUid;
        public String luckyNick;
        public long luckyMoney;
        public int type;
        public int usedTime;
        public long createTime;
        public boolean shown;
    }

    // 红包接口的token及其过期时间
    static long expireTime;
    static long tokenTtlMillis = 180000; //3min
    static String token = "";

    /**
     * Sent unchanged with every direct post; nothing in this class puts entries into it.
     */
    static Map<String, Object> extraParams = new HashMap<>();

    @InjectBean
    private LiveModel liveModel;
    @InjectBean
    IncomeModel sessionManager;
    @InjectBean
    ApiClient httpSender;

    /**
     * Filled in by initServerUrl and used only by the direct post in request.
     */
    String scheme;
    String host;
    int port;


    /**
     * Runs after injection and splits the fixed URL into parts. Because the port is explicit,
     * getPort yields 443 rather than -1.
     */
    @AfterInject
    private void initServerUrl() {
        Uri serverUrl = Uri.parse("https://redpacket.example:443");
        scheme = serverUrl.getScheme();
        host = serverUrl.getHost();
        port = serverUrl.getPort();
    }

    /**
     * Packets are kept in arrival order and removed only by reset, so findPacket can still find
     * packets shown long ago.
     */
    private List<RedPacketInfo> packets = new LinkedList<>();
    Set<String> pendingIds = new HashSet<>();
    /**
     * While true, showNextPacket does nothing, so only one packet is out at a time. Someone must
     * call setShowing(false) before the next packet can appear.
     */
    private boolean showing;
    Handler handler = new Handler(Looper.getMainLooper());

    int maxRedPacketCount = 10000;
    int minMbLimit = -1;


    /**
     * 处理服务器推送的消息
     */
    public boolean onPushMessage(int _type, String data) {
        // An unparsable message is logged but still returns true, so the push counts as handled.
        // createTime is the local receive time, not a server value.
        if (_type == 101) {
            RedPacketMessages.NewPacketMessage message = JsonUtils.fromJson(data, RedPacketMessages.NewPacketMessage.class);
            if (message == null) {
                Logger.error(TAG, "Invalid new red packet message");
                return true;
            }
            RedPacketInfo info = new RedPacketInfo();
            info.redPacketId = message.redPacketId;
            info.senderUid = message.senderUid;
            info.senderNick = message.senderNick;
            info.senderPortrait = message.senderPortrait;
            info.count = message.count;
            info.totalMoney = message.totalMoney;
            info.md5Key = message.md5key;
            info.createTime = System.currentTimeMillis();
            packets.add(info);
            showNextPacket();
            return true;
        } else if (_type == 102) {
            RedPacketMessages.BestUserMessage message = JsonUtils.fromJson(data, RedPacketMessages.BestUserMessage.class);
            if (message == null) {
                Logger.error(TAG, "Invalid best user message");
                return true;
            }
            // findPacket returns null for an unknown id, and the observer is then still called,
            // with null.
            RedPacketInfo info = findPacket(message.redPacketId);
            if (info != null) {
                info.luckyUid = message.luckyUid;
                info.luckyNick = message.luckyNick;
                info.luckyMoney = message.luckyMoney;
                info.usedTime = message.usedTime;
            }

            NotificationCenter.INSTANCE.getObserver(BestUserListener.class).onRedPacketBestUser(info);
            return true;
        } else if (_type == 103) {
            RedPacketMessages.FeedbackMessage message = JsonUtils.fromJson(data, RedPacketMessages.FeedbackMessage.class);
            if (message == null) {
                Logger.error(TAG, "Invalid red packet feedback message");
                return true;
            }
            // Feedback reaches observers only for pending ids, and the id is removed either way,
            // so a repeated type 103 push for the same id is dropped. info can be null if the
            // packet was never queued.
            if (pendingIds.contains(message.redPacketId)) {
                RedPacketInfo info = findPacket(message.redPacketId);
                NotificationCenter.INSTANCE.getObserver(FeedbackListener.class).onRedPacketFeedback(info);
            }

            pendingIds.remove(message.redPacketId);
            return true;
        }

        // Any other type returns false, leaving that push to other handlers.
        return false;
    }

    /**
     * Linear scan that returns the first packet whose id matches, or null when none does.
     */
    public RedPacketInfo findPacket(String id) {
        for (RedPacketInfo info : packets) {
            if (info.redPacketId.equals(id))
                return info;
        }

        return null;
    }

    /**
     * Takes the earliest unshown packet. For example, with A (shown), B and C queued, B is marked
     * shown, showing becomes true and observers get B, while C waits for the next call.
     */
    public void showNextPacket() {
        if (isShowing())
            return;

        for (RedPacketInfo info : packets) {
            if (!info.shown) {
                Logger.info(TAG, "Show red packet, id: " + info.redPacketId);

                info.shown = true;
                setShowing(true);
                NotificationCenter.INSTANCE.getObserver(NewRedPacketListener.class).onNewRedPacket(info);
                return;
            }
        }
    }


    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public long getCurrentUid() {
        return liveModel.getUid();
    }

    /**
     * maxRedPacketCount and minMbLimit are not touched, so their last values survive a reset.
     */
    public void reset() {
        showing = false;
        packets.clear();
        pendingIds.clear();

        token = "";
        expireTime = 0;
    }

    /**
     * Hashes the string id + "_" + salt + "_" + md5Key; the md5Key comes from the type 101 push.
     */
    private String signPacket(String redpacketid, String md5key) {
        return MD5Utils.md5(redpacketid + "_" + signSalt + "_" + md5key);
    }

    /**
     * After reset, expireTime is 0 and token is empty, so this returns true until a new token is
     * stored.
     */
    private boolean isTokenExpired() {
        return System.currentTimeMillis() > expireTime || TextUtils.isEmpty(token);
    }

    /**
     * On the token path, the target path, params and final listener go to GenTokenCallback, and
     * the token request is posted to a relative path through ApiClient. The direct path instead
     * posts to the parsed scheme, host and port.
     */
    private void request(boolean queryTokenFirst, String path, Object requestParams, ResponseListener listener) {
        if (queryTokenFirst || isTokenExpired()) {
            ResponseListener tokenListener = new GenTokenCallback(this, RedPacketMessages.CreateResponse.class, path, requestParams, listener);

            RedPacketRequests.GenTokenRequest tokenRequest = new RedPacketRequests.GenTokenRequest(getCurrentUid(), liveModel.getLid());

            //请求token
            httpSender.post("/pay/genToken4RedEnvelope", tokenRequest, tokenListener);
        } else {
            httpSender.post(scheme, host, port, path, extraParams, requestParams, listener, false);
        }
    }

    /**
     * Passes true, so sending always fetches a new token. openRedPacket and queryConfig pass false
     * and reuse the cached token while it is valid.
     */
    public void sendRedPacket(int totalMoney) {
        request(true, "/service/webhd/app/hongbao/send", new RedPacketRequests.CreateRequest(totalMoney),
                new SendRedPacketCallback(this, RedPacketMessages.SendResponse.class, totalMoney));
    }

    /**
     * The packet must already be queued, because its md5Key is needed for the sign. An unknown id
     * is only logged, and no listener is called.
     */
    public void openRedPacket(String redpacketid) {
        RedPacketInfo info = findPacket(redpacketid);
        if (info == null) {
            Logger.error(TAG, "Red packet not found, id: " + redpacketid);
            return;
        }

        String sign = signPacket(redpacketid, info.md5Key);
        request(false, "/service/webhd/app/hongbao/open", new RedPacketRequests.OpenRequest(redpacketid, sign),
                new OpenRedPacketCallback(this, RedPacketMessages.OpenResponse.class, redpacketid, info));
    }

    /**
     * Like sendRedPacket, this always fetches a new token first.
     */
    public void queryMinLimit() {
        request(true, "/service/webhd/app/hongbao/minlimit", new RedPacketRequests.MinLimitRequest(),
                new MinLimitCallback(this, RedPacketMessages.MinLimitResponse.class));
    }

    public void queryConfig() {
        request(false, "/service/webhd/app/hongbao/getConfig", new RedPacketRequests.ConfigRequest(),
                new QueryConfigCallback(this, RedPacketMessages.ConfigResponse.class));
    }

    public int getMaxRedPacketCount() {
        return maxRedPacketCount;
    }

    public int getMinMbLimit() {
        return minMbLimit;
    }
}
