/*
 * Stand-in for the call side of the huijiao back end (the call signalling server, which commands the users' phones,
 * and the call APIs), which can't be had here: handlers added to HuijiaoApiServer (port 18702). The server pairs the
 * users looking for a random call, hands the users' choices, the talks' channels and what one user sends on a channel
 * to the other, puts direct calls through, and keeps flowers, voice cards, chat labels and the reports it gets.
 * What the server has for a user (a push) waits for them and goes out with the answer of their next talking/ request
 * (the app's call screens send a heartbeat every 3 s): {"result":"success","pushes":[{"type":...}, ...]}.
 * Another phone is played by a test with act(account, path, key, value, ...) and takePushes(account).
 *   talking/startMatching    targetSex, matchType, city   looks for a user of sex targetSex (the other one when
 *                                                         matchType is 1) who looks for this user's sex; push matchResp (online users, men, women), and
 *                                                         matchUsers (matchId, users: base64 bilin.MatchUserInfo, with
 *                                                         sex written the other way round: 0 for a man) to both users
 *                                                         when a pair is found (not two who let each other go)
 *   talking/cancelMatching   matchId                      stops looking and leaves the match or talk: push cancelResp 0;
 *                                                         the other user of a match gets it again with this one
 *                                                         offline (isonline 0), of a talk talkingAction 1
 *   talking/selectMatchingResult matchId, result         1 takes the match (both did: matchResult true to both), 0
 *                                                         lets it go (the other gets the match with this one offline)
 *   talking/startTalking     fromUserId, toUserId, flag   flag 0 opens the talk's channel: talkingAction 0 channelId to
 *                                                         both, once; flag 1 ends it: talkingAction 1 channelId 0 to both
 *   talking/applyTalking     fromUserId, toUserId, flag, applyId  a direct call: the caller's apply (callIn fromUserId,
 *                                                         applyId to the callee; callResult 2 when the callee is in a
 *                                                         call) or cancel (flag 1: callResult 1 to the callee); the
 *                                                         callee's answer (flag 0 accept: callResult 0, flag 1 refuse:
 *                                                         callResult 1, to both)
 *   talking/heartbeat, talking/subscribeChannel channelId, talking/unsubscribeChannel channelId
 *   talking/channelData      channelId, data              channelData data to the other user of the talk
 *   talking/flowers                                       flowers: the flowers the user holds (FLOWERS at first)
 *   talking/sendFlowers      toUserId, count              flowerResp count (0 without enough) to the giver,
 *                                                         flowerBroadcast fromUserId, count to the other
 *   queryUserDetail.html     friendUserId                 User (with age, numOfFlower, version), relation, chatTags
 *   v1/rc/commonparams                                    hang-up delays, GAME_INFO (the games beyond talking and the
 *                                                         doodle: the dice), location
 *   v1/rc/userdetailincall, v1/rc/puatopic, v1/rc/truthtopic  to_userid   the talk's games and their topics
 *   lovevoice/getVoiceCardList.do targetUserId; lovevoice/reportListenEvent.do uid, cardId (kept: listens)
 *   label/queryLabelStatus.do targetUserId; label/queryAllLabels.do; label/setLabel.do targetUserId, tagId
 *   getRecRoomInfoForRandomCall.do, getRandomHotlineLive.do   the live rooms (HuijiaoTabsApi's)
 *   reportChatInteract.html, submitOldVersionCall.html, reportTalkDuration.html   kept: reports
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class HuijiaoCallApi {

    /** The flowers a user holds at first. */
    public static final int FLOWERS = 10;
    /** The chat labels there are. */
    public static final String[] LABELS = {"温柔", "有趣", "声音好听", "会聊天"};

    /** What the server keeps of a user. */
    private static final class CallUser {
        final Deque<JSONObject> pushes = new ArrayDeque<>();
        /** Looking for a random call: the sex looked for; -1 when not looking. */
        int targetSex = -1;
        final List<HuijiaoApiServer.Account> letGo = new ArrayList<>();
        int flowers = FLOWERS;
        int subscribedChannel;
        long lastSeen;
        final List<JSONObject> voiceCards = new ArrayList<>();
        final Map<String, Integer> labels = new LinkedHashMap<>();
        final List<HuijiaoApiServer.Account> ratedBy = new ArrayList<>();
    }

    private static final class Match {
        final String id;
        final HuijiaoApiServer.Account[] users;
        final Map<HuijiaoApiServer.Account, Integer> choices = new WeakHashMap<>();
        final Map<HuijiaoApiServer.Account, Boolean> online = new WeakHashMap<>();

        Match(String id, HuijiaoApiServer.Account a, HuijiaoApiServer.Account b) {
            this.id = id;
            this.users = new HuijiaoApiServer.Account[]{a, b};
            online.put(a, true);
            online.put(b, true);
        }

        HuijiaoApiServer.Account other(HuijiaoApiServer.Account user) {
            return users[0] == user ? users[1] : users[0];
        }

        boolean has(HuijiaoApiServer.Account user) {
            return users[0] == user || users[1] == user;
        }
    }

    private static final class Talk {
        final int channelId;
        final HuijiaoApiServer.Account[] users;

        Talk(int channelId, HuijiaoApiServer.Account a, HuijiaoApiServer.Account b) {
            this.channelId = channelId;
            this.users = new HuijiaoApiServer.Account[]{a, b};
        }

        HuijiaoApiServer.Account other(HuijiaoApiServer.Account user) {
            return users[0] == user ? users[1] : users[0];
        }

        boolean has(HuijiaoApiServer.Account user) {
            return users[0] == user || users[1] == user;
        }
    }

    private static final class Apply {
        final HuijiaoApiServer.Account caller;
        final HuijiaoApiServer.Account callee;
        final long applyId;

        Apply(HuijiaoApiServer.Account caller, HuijiaoApiServer.Account callee, long applyId) {
            this.caller = caller;
            this.callee = callee;
            this.applyId = applyId;
        }
    }

    private static final Map<HuijiaoApiServer.Account, CallUser> users = new WeakHashMap<>();
    private static final List<Match> matches = new ArrayList<>();
    private static final List<Talk> talks = new ArrayList<>();
    private static final List<Apply> applies = new ArrayList<>();
    private static final List<JSONObject> reports = new ArrayList<>();
    private static int nextMatch = 1;
    private static int nextChannel = 5001;

    private HuijiaoCallApi() {
    }

    public static void register() {
        reset();
        talking("talking/startMatching", HuijiaoCallApi::startMatching);
        talking("talking/cancelMatching", HuijiaoCallApi::cancelMatching);
        talking("talking/selectMatchingResult", HuijiaoCallApi::selectMatchingResult);
        talking("talking/startTalking", HuijiaoCallApi::startTalking);
        talking("talking/applyTalking", HuijiaoCallApi::applyTalking);
        talking("talking/heartbeat", r -> {
        });
        talking("talking/subscribeChannel", r -> user(r.account).subscribedChannel = r.getInt("channelId", 0));
        talking("talking/unsubscribeChannel", r -> user(r.account).subscribedChannel = 0);
        talking("talking/channelData", HuijiaoCallApi::channelData);
        talking("talking/flowers", r -> push(r.account, json("flowers").fluentPut("counts", user(r.account).flowers)));
        talking("talking/sendFlowers", HuijiaoCallApi::sendFlowers);
        HuijiaoApiServer.addHandler("queryUserDetail.html", signedIn(HuijiaoCallApi::userDetail));
        HuijiaoApiServer.addHandler("v1/rc/commonparams", signedIn(r -> v1(commonParams())));
        HuijiaoApiServer.addHandler("v1/rc/userdetailincall", signedIn(HuijiaoCallApi::userDetailInCall));
        HuijiaoApiServer.addHandler("v1/rc/puatopic", signedIn(r -> v1(topics("你是便利店店员，TA是来买关东煮的客人",
                "客人：这里有鱼丸吗？", "店员：刚煮好的，要几颗？"))));
        HuijiaoApiServer.addHandler("v1/rc/truthtopic", signedIn(r -> v1(topics("你最近一次哭是因为什么？"))));
        HuijiaoApiServer.addHandler("lovevoice/getVoiceCardList.do", signedIn(r -> {
            HuijiaoApiServer.Account account = HuijiaoApiServer.account(r.getInt("targetUserId", 0));
            JSONArray cards = new JSONArray();
            if (account != null) {
                cards.addAll(user(account).voiceCards);
            }
            return HuijiaoApiServer.success().fluentPut("voiceCards", cards);
        }));
        HuijiaoApiServer.addHandler("lovevoice/reportListenEvent.do", signedIn(r -> report("listen", r)));
        HuijiaoApiServer.addHandler("label/queryLabelStatus.do", signedIn(HuijiaoCallApi::labelStatus));
        HuijiaoApiServer.addHandler("label/queryAllLabels.do", signedIn(r -> {
            JSONArray tags = new JSONArray();
            for (int i = 0; i < LABELS.length; i++) {
                tags.add(new JSONObject(true).fluentPut("tagId", i + 1).fluentPut("tagName", LABELS[i]));
            }
            return HuijiaoApiServer.success().fluentPut("chatTags", tags);
        }));
        HuijiaoApiServer.addHandler("label/setLabel.do", signedIn(HuijiaoCallApi::setLabel));
        HuijiaoApiServer.addHandler("getRecRoomInfoForRandomCall.do", signedIn(r -> {
            JSONArray list = new JSONArray();
            for (HuijiaoTabsApi.Room room : HuijiaoTabsApi.rooms()) {
                list.add(new JSONObject(true).fluentPut("roomId", room.liveId).fluentPut("title", room.title)
                        .fluentPut("hostUserId", room.host.userId).fluentPut("hostNickname", room.host.nickname)
                        .fluentPut("hostSmallUrl", room.host.smallUrl).fluentPut("userCount", room.userCount));
            }
            return HuijiaoApiServer.success().fluentPut("roomInfoList", list);
        }));
        HuijiaoApiServer.addHandler("getRandomHotlineLive.do", signedIn(r -> {
            List<HuijiaoTabsApi.Room> rooms = HuijiaoTabsApi.rooms();
            if (rooms.isEmpty()) {
                return HuijiaoApiServer.success();
            }
            return HuijiaoApiServer.success().fluentPut("hotlineLiveId", rooms.get(0).liveId)
                    .fluentPut("userId", rooms.get(0).host.userId);
        }));
        HuijiaoApiServer.addHandler("reportChatInteract.html", signedIn(r -> report("chat", r)));
        HuijiaoApiServer.addHandler("submitOldVersionCall.html", signedIn(r -> report("oldVersionCall", r)));
        HuijiaoApiServer.addHandler("reportTalkDuration.html", signedIn(r -> report("talkDuration", r)));
    }

    /** Forgets the matches, talks, calls and reports (what is kept per account goes with the accounts). */
    public static void reset() {
        synchronized (HuijiaoApiServer.class) {
            matches.clear();
            talks.clear();
            applies.clear();
            reports.clear();
        }
    }

    /************ another phone, played by a test **************/

    /**
     * A request of another phone signed in as account, as its app sends it; its pushes are kept for
     * takePushes.
     */
    public static void act(HuijiaoApiServer.Account account, String path, Object... keyValues) {
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(String.valueOf(keyValues[i]), keyValues[i + 1] == null ? null : String.valueOf(keyValues[i + 1]));
        }
        synchronized (HuijiaoApiServer.class) {
            TalkingAction action = actions.get(path);
            if (action == null) {
                throw new IllegalArgumentException("no talking request " + path);
            }
            user(account).lastSeen = System.currentTimeMillis();
            action.run(new HuijiaoApiServer.Request(params, account, null));
        }
    }

    /** The pushes waiting for the account's phone, which they leave. */
    public static List<JSONObject> takePushes(HuijiaoApiServer.Account account) {
        synchronized (HuijiaoApiServer.class) {
            Deque<JSONObject> queue = user(account).pushes;
            List<JSONObject> taken = new ArrayList<>(queue);
            queue.clear();
            return taken;
        }
    }

    public static void setFlowers(HuijiaoApiServer.Account account, int flowers) {
        synchronized (HuijiaoApiServer.class) {
            user(account).flowers = flowers;
        }
    }

    public static int flowers(HuijiaoApiServer.Account account) {
        synchronized (HuijiaoApiServer.class) {
            return user(account).flowers;
        }
    }

    /** Gives the account a voice card. */
    public static void addVoiceCard(HuijiaoApiServer.Account account, int cardGroup, String groupName, String audioUrl) {
        synchronized (HuijiaoApiServer.class) {
            user(account).voiceCards.add(new JSONObject(true).fluentPut("userId", account.userId)
                    .fluentPut("cardGroup", cardGroup).fluentPut("groupName", groupName).fluentPut("audioUrl", audioUrl));
        }
    }

    /** The chat labels the account was given, with how many gave each. */
    public static Map<String, Integer> labels(HuijiaoApiServer.Account account) {
        synchronized (HuijiaoApiServer.class) {
            return new LinkedHashMap<>(user(account).labels);
        }
    }

    /** The reports the server got of a kind (listen, chat, oldVersionCall, talkDuration): their parameters. */
    public static List<JSONObject> reports(String kind) {
        synchronized (HuijiaoApiServer.class) {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject report : reports) {
                if (kind.equals(report.getString("kind"))) {
                    found.add(report);
                }
            }
            return found;
        }
    }

    /** The sex the account looks for in a random call; -1 when not looking. */
    public static int lookingFor(HuijiaoApiServer.Account account) {
        synchronized (HuijiaoApiServer.class) {
            return user(account).targetSex;
        }
    }

    /** The channel of the account's talk; 0 when none. */
    public static int channelOf(HuijiaoApiServer.Account account) {
        synchronized (HuijiaoApiServer.class) {
            Talk talk = talkOf(account);
            return talk == null ? 0 : talk.channelId;
        }
    }

    /************ handlers **************/

    private interface TalkingAction {
        void run(HuijiaoApiServer.Request r);
    }

    private static final Map<String, TalkingAction> actions = new LinkedHashMap<>();

    /** A talking/ request: done, then answered with the pushes waiting for the user. */
    private static void talking(String path, TalkingAction action) {
        actions.put(path, action);
        HuijiaoApiServer.addHandler(path, signedIn(r -> {
            user(r.account).lastSeen = System.currentTimeMillis();
            action.run(r);
            JSONArray pushes = new JSONArray();
            pushes.addAll(takePushes(r.account));
            return HuijiaoApiServer.success().fluentPut("pushes", pushes);
        }));
    }

    private static void startMatching(HuijiaoApiServer.Request r) {
        CallUser me = user(r.account);
        int targetSex = r.getInt("targetSex", -1);
        // matchType 1: the user chose the other sex than the one looked for by default
        me.targetSex = r.getInt("matchType", 0) == 1 ? 1 - targetSex : targetSex;
        int online = 0;
        int men = 0;
        for (Map.Entry<HuijiaoApiServer.Account, CallUser> entry : users.entrySet()) {
            if (current(entry.getKey()) && System.currentTimeMillis() - entry.getValue().lastSeen < 60 * 1000) {
                online++;
                men += entry.getKey().sex == 1 ? 1 : 0;
            }
        }
        push(r.account, json("matchResp").fluentPut("onlineUserCount", online).fluentPut("maleCount", men)
                .fluentPut("femaleCount", online - men));
        if (matchOf(r.account) != null || talkOf(r.account) != null) {
            return;
        }
        for (Map.Entry<HuijiaoApiServer.Account, CallUser> entry : users.entrySet()) {
            HuijiaoApiServer.Account other = entry.getKey();
            CallUser them = entry.getValue();
            if (other != r.account && current(other) && them.targetSex == r.account.sex && me.targetSex == other.sex
                    && !me.letGo.contains(other) && !them.letGo.contains(r.account)
                    && matchOf(other) == null && talkOf(other) == null) {
                Match match = new Match("m" + nextMatch++, r.account, other);
                matches.add(match);
                me.targetSex = -1;
                them.targetSex = -1;
                pushMatch(match, match.users[0]);
                pushMatch(match, match.users[1]);
                return;
            }
        }
    }

    private static void cancelMatching(HuijiaoApiServer.Request r) {
        user(r.account).targetSex = -1;
        leaveMatch(r.account);
        Talk talk = talkOf(r.account);
        if (talk != null) {
            talks.remove(talk);
            push(talk.other(r.account), json("talkingAction").fluentPut("operation", 1).fluentPut("channelId", 0));
        }
        push(r.account, json("cancelResp").fluentPut("resultCode", 0));
    }

    private static void selectMatchingResult(HuijiaoApiServer.Request r) {
        Match match = matchOf(r.account);
        if (match == null || !match.id.equals(r.get("matchId"))) {
            return;
        }
        int result = r.getInt("result", 0);
        if (result == 0) {
            leaveMatch(r.account);
            return;
        }
        match.choices.put(r.account, result);
        HuijiaoApiServer.Account other = match.other(r.account);
        if (Integer.valueOf(1).equals(match.choices.get(other))) {
            matches.remove(match);
            push(r.account, json("matchResult").fluentPut("success", true));
            push(other, json("matchResult").fluentPut("success", true));
        }
    }

    /** The user leaves their match: the other user gets it again with this one offline. */
    private static void leaveMatch(HuijiaoApiServer.Account account) {
        Match match = matchOf(account);
        if (match == null) {
            return;
        }
        matches.remove(match);
        HuijiaoApiServer.Account other = match.other(account);
        user(account).letGo.add(other);
        user(other).letGo.add(account);
        match.online.put(account, false);
        pushMatch(match, other);
    }

    private static void startTalking(HuijiaoApiServer.Request r) {
        HuijiaoApiServer.Account other = HuijiaoApiServer.account(r.getInt("toUserId", 0));
        if (r.getInt("flag", 0) == 1) {
            Talk talk = talkOf(r.account);
            if (talk != null) {
                talks.remove(talk);
                for (HuijiaoApiServer.Account user : talk.users) {
                    push(user, json("talkingAction").fluentPut("operation", 1).fluentPut("channelId", 0));
                }
            }
            return;
        }
        if (other == null || talkOf(r.account) != null) {
            return;
        }
        Talk talk = new Talk(nextChannel++, r.account, other);
        talks.add(talk);
        applies.removeIf(a -> a.caller == r.account || a.callee == r.account);
        for (HuijiaoApiServer.Account user : talk.users) {
            push(user, json("talkingAction").fluentPut("operation", 0).fluentPut("channelId", talk.channelId));
        }
    }

    private static void applyTalking(HuijiaoApiServer.Request r) {
        HuijiaoApiServer.Account other = HuijiaoApiServer.account(r.getInt("toUserId", 0));
        long applyId = Long.parseLong(r.get("applyId"));
        int flag = r.getInt("flag", 0);
        Apply apply = null;
        for (Apply a : applies) {
            if (a.applyId == applyId && (a.caller == r.account || a.callee == r.account)) {
                apply = a;
            }
        }
        if (apply == null) {
            if (flag != 0 || other == null) {
                return;
            }
            if (talkOf(other) != null || matchOf(other) != null || isApplying(other)) {
                push(r.account, json("callResult").fluentPut("applyId", applyId).fluentPut("result", 2));
                return;
            }
            applies.add(new Apply(r.account, other, applyId));
            push(other, json("callIn").fluentPut("fromUserId", r.account.userId).fluentPut("applyId", applyId));
        } else if (apply.caller == r.account) {
            // the caller cancels
            applies.remove(apply);
            push(apply.callee, json("callResult").fluentPut("applyId", applyId).fluentPut("result", 1));
        } else {
            // the callee answers: 0 accepts, 1 refuses
            if (flag == 1) {
                applies.remove(apply);
            }
            for (HuijiaoApiServer.Account user : new HuijiaoApiServer.Account[]{apply.caller, apply.callee}) {
                push(user, json("callResult").fluentPut("applyId", applyId).fluentPut("result", flag == 0 ? 0 : 1));
            }
        }
    }

    private static void channelData(HuijiaoApiServer.Request r) {
        Talk talk = talkOf(r.account);
        if (talk != null && talk.channelId == r.getInt("channelId", 0)) {
            push(talk.other(r.account), json("channelData").fluentPut("data", r.get("data")));
        }
    }

    private static void sendFlowers(HuijiaoApiServer.Request r) {
        CallUser me = user(r.account);
        int count = r.getInt("count", 0);
        HuijiaoApiServer.Account other = HuijiaoApiServer.account(r.getInt("toUserId", 0));
        if (other == null || count <= 0 || me.flowers < count) {
            push(r.account, json("flowerResp").fluentPut("count", 0));
            return;
        }
        me.flowers -= count;
        user(other).flowers += count;
        push(r.account, json("flowerResp").fluentPut("count", count));
        push(other, json("flowerBroadcast").fluentPut("fromUserId", r.account.userId).fluentPut("count", count));
    }

    private static JSONObject userDetail(HuijiaoApiServer.Request r) {
        HuijiaoApiServer.Account account = HuijiaoApiServer.account(r.getInt("friendUserId", 0));
        if (account == null) {
            return HuijiaoApiServer.error("Err-615", "用户不存在");
        }
        JSONObject user = account.profile().fluentPut("age", age(account))
                .fluentPut("numOfFlower", user(account).flowers).fluentPut("version", "3.1.4");
        boolean friends = HuijiaoTabsApi.follows(r.account, account) && HuijiaoTabsApi.follows(account, r.account);
        JSONArray tags = new JSONArray();
        user(account).labels.forEach((name, count) -> tags.add(new JSONObject(true)
                .fluentPut("tagId", java.util.Arrays.asList(LABELS).indexOf(name) + 1).fluentPut("tagName", name)
                .fluentPut("count", count)));
        return HuijiaoApiServer.success().fluentPut("User", user)
                .fluentPut("relation", new JSONObject(true).fluentPut("relation", friends ? "FRIEND" : "NONE"))
                .fluentPut("chatTags", tags).fluentPut("totalDynamicNum", 0);
    }

    private static JSONObject commonParams() {
        JSONArray games = new JSONArray();
        games.add(new JSONObject(true).fluentPut("gameId", 1003).fluentPut("name", "骰子").fluentPut("color", "90,163,255"));
        return new JSONObject(true).fluentPut("RC_CALLER_HANGUP_DELAY_TIME", 15)
                .fluentPut("RC_CALLEE_HANGUP_DELAY_TIME", 3).fluentPut("GAME_INFO", games.toJSONString())
                .fluentPut("location", "");
    }

    private static JSONObject userDetailInCall(HuijiaoApiServer.Request r) {
        JSONArray plugins = new JSONArray();
        plugins.add(new JSONObject(true).fluentPut("pluginId", 1).fluentPut("pluginName", "角色扮演"));
        plugins.add(new JSONObject(true).fluentPut("pluginId", 2).fluentPut("pluginName", "真心话"));
        JSONObject pluginList = new JSONObject(true).fluentPut("title", "聊不下去？来玩个游戏吧")
                .fluentPut("rc_plugins", plugins);
        return v1(new JSONObject(true).fluentPut("rc_plugin_list", pluginList.toJSONString()));
    }

    private static JSONObject topics(String... lines) {
        JSONArray topics = new JSONArray();
        topics.add(new JSONObject(true).fluentPut("lines", JSON.toJSON(lines)));
        return new JSONObject(true).fluentPut("topics", topics.toJSONString());
    }

    private static JSONObject labelStatus(HuijiaoApiServer.Request r) {
        HuijiaoApiServer.Account target = HuijiaoApiServer.account(r.getInt("targetUserId", 0));
        boolean rated = target != null && user(target).ratedBy.contains(r.account);
        return HuijiaoApiServer.success().fluentPut("status", rated ? 1 : 0);
    }

    private static JSONObject setLabel(HuijiaoApiServer.Request r) {
        HuijiaoApiServer.Account target = HuijiaoApiServer.account(r.getInt("targetUserId", 0));
        int tagId = r.getInt("tagId", 0);
        if (target == null || tagId < 1 || tagId > LABELS.length) {
            return HuijiaoApiServer.error("Err-900", "标签不存在");
        }
        CallUser them = user(target);
        them.labels.merge(LABELS[tagId - 1], 1, Integer::sum);
        them.ratedBy.add(r.account);
        JSONArray tags = new JSONArray();
        them.labels.forEach((name, count) -> tags.add(new JSONObject(true).fluentPut("tagName", name)
                .fluentPut("count", count)));
        return HuijiaoApiServer.success().fluentPut("userId", target.userId).fluentPut("chatTags", tags);
    }

    private static JSONObject report(String kind, HuijiaoApiServer.Request r) {
        JSONObject report = new JSONObject(true).fluentPut("kind", kind);
        r.params.forEach((key, value) -> {
            if (!"accessToken".equals(key)) {
                report.put(key, value);
            }
        });
        reports.add(report);
        return HuijiaoApiServer.success();
    }

    /************ helpers **************/

    private static HuijiaoApiServer.Handler signedIn(HuijiaoApiServer.Handler handler) {
        return r -> r.account == null ? HuijiaoApiServer.error("Err-605", "登录已失效") : handler.handle(r);
    }

    private static JSONObject v1(Object body) {
        return new JSONObject(true).fluentPut("code", 0).fluentPut("msg", "").fluentPut("body", body);
    }

    private static CallUser user(HuijiaoApiServer.Account account) {
        return users.computeIfAbsent(account, a -> new CallUser());
    }

    private static JSONObject json(String type) {
        return new JSONObject(true).fluentPut("type", type);
    }

    private static void push(HuijiaoApiServer.Account account, JSONObject push) {
        user(account).pushes.add(push);
    }

    private static void pushMatch(Match match, HuijiaoApiServer.Account to) {
        JSONArray list = new JSONArray();
        for (HuijiaoApiServer.Account user : match.users) {
            list.add(matchUserInfo(user.userId, 1 - Math.max(0, user.sex), Boolean.TRUE.equals(match.online.get(user)) ? 1 : 0));
        }
        push(to, json("matchUsers").fluentPut("matchId", match.id).fluentPut("users", list));
    }

    /** A bilin.MatchUserInfo (uid 1, sex 2, isonline 3), in base64. */
    private static String matchUserInfo(int uid, int sex, int online) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            out.writeUInt32(1, uid);
            out.writeInt32(2, sex);
            out.writeInt32(3, online);
            out.flush();
            return Base64.getEncoder().encodeToString(bytes.toByteArray());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Whether the account is one the server has now (not one of before a reset). */
    private static boolean current(HuijiaoApiServer.Account account) {
        return HuijiaoApiServer.account(account.userId) == account;
    }

    private static Match matchOf(HuijiaoApiServer.Account account) {
        for (Match match : matches) {
            if (match.has(account)) {
                return match;
            }
        }
        return null;
    }

    private static Talk talkOf(HuijiaoApiServer.Account account) {
        for (Talk talk : talks) {
            if (talk.has(account)) {
                return talk;
            }
        }
        return null;
    }

    private static boolean isApplying(HuijiaoApiServer.Account account) {
        for (Apply apply : applies) {
            if (apply.caller == account || apply.callee == account) {
                return true;
            }
        }
        return false;
    }

    private static int age(HuijiaoApiServer.Account account) {
        try {
            String[] parts = account.birthday.split("-");
            return LocalDate.now().getYear() - Integer.parseInt(parts[0]);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
