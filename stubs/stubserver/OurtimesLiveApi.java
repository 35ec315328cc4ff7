/*
 * Stand-in for the ourtimes API server's live shows (part of OurtimesApiServer): the live rooms with
 * their host, guests, hands up, link user and mutes; the gifts, the users' MiBi balances and the
 * hosts' income; and the lists of lives the feed shows. What happens in a room is pushed to the
 * room's topic "u_live_data:<lid>" (OurtimesPushApi) as the app reads it: 2 a guest entered, 3 a
 * guest left, 7 hands up, 8 link user selected, 11 hands down, 14 the live ended, 16 a guest muted
 * (each with a growing partialOrder); a gift as a protobuf MessageData (u_live_gift) and the host's
 * hot rate (u_live_hot_rate). Errors: 10001 no such live (or ended), 10005 the user hosts a live on
 * another device, 10006 the user is in the room on another device, 10010 muted, 10020 too little
 * balance; a withdrawal: -11 no account bound, -14 under 1 yuan or over the income.
 * Seeding from a test: startLive(hostUid, title) (a live on air, as a host phone starts it),
 * enterRoom(lid, uid) (a guest on another phone), stopLive(lid), pushRoom(lid, type, fields), setBalance(uid, mibi), balance(uid),
 * addGift(propsId, name, price), setPaid(true) (the billing stand-in answers unpaid otherwise),
 * live(lid) (what the room holds), chats(lid), setIncome(uid, midou) and income(uid) (1 MiDou = 1 fen).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.yy.ourtimes.pb.message.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class OurtimesLiveApi {

    public static final int NO_LIVE = 10001;
    public static final int HOSTING_ELSEWHERE = 10005;
    public static final int IN_ROOM_ELSEWHERE = 10006;
    public static final int MUTED = 10010;
    public static final int NO_BALANCE = 10020;
    public static final int BULLET_PROPS_ID = 210000;
    public static final int RED_PACKET_PROPS_ID = 210025;

    /** A live room as the server keeps it. */
    public static final class Live {
        public final String lid;
        public final long hostUid;
        public String title;
        /** The city the host started the live in. */
        public String city;
        public String hostPushId;
        public boolean started;
        public boolean stopped;
        public long createTime = System.currentTimeMillis();
        public long startTime;
        public long stopTime;
        public long order;
        /** uid -> the push id the guest entered with. */
        public final Map<Long, String> guests = new LinkedHashMap<>();
        public final Set<Long> everGuests = new LinkedHashSet<>();
        public final List<Long> handsUp = new ArrayList<>();
        public long linkUid;
        public final Set<Long> muted = new LinkedHashSet<>();
        public final List<String> chats = new ArrayList<>();
        public final List<String> reports = new ArrayList<>();
        public int likes;
        /** uid -> MiBi the user gave in this live. */
        public final Map<Long, Long> givers = new LinkedHashMap<>();
        public long hotRate;

        Live(String lid, long hostUid) {
            this.lid = lid;
            this.hostUid = hostUid;
        }

        String topic() {
            return "u_live_data:" + lid;
        }
    }

    private static final Object lock = new Object();
    private static int nextLid = 1;
    private static long nextSeq = 1;
    private static final Map<String, Live> lives = new LinkedHashMap<>();
    private static final Map<Long, Set<Long>> foreverMuted = new HashMap<>();
    private static final Map<Long, Integer> balances = new HashMap<>();
    private static final Map<Long, Long> income = new HashMap<>();
    private static final Map<Long, Map<Integer, Integer>> bags = new HashMap<>();
    private static final Map<Integer, JsonObject> gifts = new LinkedHashMap<>();
    private static final Map<String, List<JsonObject>> operations = new HashMap<>();
    private static final List<JsonObject> prepAds = new ArrayList<>();
    private static final List<JsonObject> withdrawals = new ArrayList<>();
    /** red packet token -> {uid, lid}. */
    private static final Map<String, long[]> redPacketTokens = new HashMap<>();
    private static final Map<String, String> redPacketTokenLids = new HashMap<>();
    private static boolean paid;

    static {
        addGift(BULLET_PROPS_ID, "弹幕", 1);
        addGift(1001, "鲜花", 1);
        addGift(1002, "棒棒糖", 10);
        addGift(1003, "跑车", 520);
        addGift(RED_PACKET_PROPS_ID, "红包", 0);
    }

    private OurtimesLiveApi() {
    }

    // ---- seeding and reading, for tests ----

    /** A live on air hosted by hostUid (as its own phone started it); returns the lid. */
    public static String startLive(long hostUid, String title) {
        synchronized (lock) {
            Live live = newLive(hostUid, title, null);
            live.started = true;
            live.startTime = System.currentTimeMillis();
            return live.lid;
        }
    }

    /** A guest on another phone enters the room; the room is told. */
    public static void enterRoom(String lid, long uid) {
        synchronized (lock) {
            Live live = lives.get(lid);
            live.guests.put(uid, "phone-" + uid);
            live.everGuests.add(uid);
            pushRoom(live, 2, roomUser(uid));
        }
    }

    /** The host ends the live on his phone: the room is told. */
    public static void stopLive(String lid) {
        synchronized (lock) {
            Live live = lives.get(lid);
            live.stopped = true;
            live.stopTime = System.currentTimeMillis();
            JsonObject end = new JsonObject();
            end.addProperty("recommendUrl", "");
            pushRoom(live, 14, end);
        }
    }

    public static Live live(String lid) {
        synchronized (lock) {
            return lives.get(lid);
        }
    }

    public static List<String> chats(String lid) {
        synchronized (lock) {
            Live live = lives.get(lid);
            return live == null ? new ArrayList<String>() : new ArrayList<>(live.chats);
        }
    }

    public static void setBalance(long uid, int mibi) {
        synchronized (lock) {
            balances.put(uid, mibi);
        }
    }

    public static void setIncome(long uid, long midou) {
        synchronized (lock) {
            income.put(uid, midou);
        }
    }

    public static long income(long uid) {
        synchronized (lock) {
            return income.containsKey(uid) ? income.get(uid) : 0;
        }
    }

    public static int balance(long uid) {
        synchronized (lock) {
            Integer balance = balances.get(uid);
            return balance == null ? 0 : balance;
        }
    }

    public static void addGift(int propsId, String name, int price) {
        synchronized (lock) {
            JsonObject gift = new JsonObject();
            gift.addProperty("propsId", propsId);
            gift.addProperty("name", name);
            gift.addProperty("miBiPrice", price);
            gift.addProperty("visible", propsId != BULLET_PROPS_ID);
            gift.addProperty("usable", true);
            JsonObject desc = new JsonObject();
            desc.addProperty("webpUrl", price > 200 ? "http://127.0.0.1:" + OurtimesApiServer.PORT + "/gift/" + propsId + ".webp" : "");
            desc.add("sequenceList", new JsonArray());
            desc.addProperty("showTime", 2.0);
            gift.add("desc", desc);
            gifts.put(propsId, gift);
        }
    }

    /** Whether a recharge is paid (the billing stand-in answers unpaid unless a test says so). */
    public static void setPaid(boolean isPaid) {
        synchronized (lock) {
            paid = isPaid;
        }
    }

    /** Lives pinned to an operation list of the feed (1 pinned, 2 top, 3 discovery). */
    public static void setOperation(int type, List<String> lids) {
        synchronized (lock) {
            List<JsonObject> items = new ArrayList<>();
            for (String lid : lids) {
                items.add(feedItem(lives.get(lid), 0));
            }
            operations.put(String.valueOf(type), items);
        }
    }

    /** The ad of the prepare screen: its title, the words it shows and the page it leads to. */
    public static void addPrepLiveAd(String title, String text, String jumpUrl) {
        synchronized (lock) {
            JsonObject ad = new JsonObject();
            ad.addProperty("title", title);
            ad.addProperty("text", text);
            ad.addProperty("jumpUrl", jumpUrl);
            prepAds.add(ad);
        }
    }

    // ---- what the other areas read ----

    static String lidOfToken(String token) {
        synchronized (lock) {
            return redPacketTokenLids.get(token);
        }
    }

    static long uidOfToken(String token) {
        synchronized (lock) {
            long[] owner = redPacketTokens.get(token);
            return owner == null ? 0 : owner[0];
        }
    }

    /** Takes amount from the user's balance; false (and nothing taken) when it is too little. */
    static boolean charge(long uid, int amount) {
        synchronized (lock) {
            int balance = balance(uid);
            if (amount < 0 || balance < amount) {
                return false;
            }
            balances.put(uid, balance - amount);
            return true;
        }
    }

    static void credit(long uid, int amount) {
        synchronized (lock) {
            balances.put(uid, balance(uid) + amount);
        }
    }

    /** A live-data push (type, fields) to the room of lid, numbered with the room's next order. */
    public static void pushRoom(String lid, int type, JsonObject fields) {
        synchronized (lock) {
            Live live = lives.get(lid);
            if (live != null) {
                pushRoom(live, type, fields);
            }
        }
    }

    static JsonArray topFans(long uid) {
        synchronized (lock) {
            Map<Long, Long> total = new HashMap<>();
            for (Live live : lives.values()) {
                if (live.hostUid == uid) {
                    for (Map.Entry<Long, Long> giver : live.givers.entrySet()) {
                        total.merge(giver.getKey(), giver.getValue(), Long::sum);
                    }
                }
            }
            List<Map.Entry<Long, Long>> sorted = new ArrayList<>(total.entrySet());
            sorted.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
            JsonArray fans = new JsonArray();
            int rank = 1;
            for (Map.Entry<Long, Long> fan : sorted) {
                JsonObject info = OurtimesUserApi.userInfo(fan.getKey(), uid);
                info.addProperty("value", fan.getValue());
                info.addProperty("rank", rank++);
                fans.add(info);
            }
            return fans;
        }
    }

    private static void checkWithdraw(long uid, long fen, long midou) throws OurtimesApiServer.ApiError {
        if (!OurtimesUserApi.incomeAccount(uid).has("account")) {
            throw new OurtimesApiServer.ApiError(-11, "还没有绑定收款账户");
        }
        if (fen < 100 || fen > midou) {
            throw new OurtimesApiServer.ApiError(-14, "可提现金额不足");
        }
    }

    static JsonObject incomeOf(long uid) {
        synchronized (lock) {
            JsonObject info = new JsonObject();
            long midou = income.containsKey(uid) ? income.get(uid) : 0;
            info.addProperty("midouAmount", midou);
            info.addProperty("todayIncomeMidou", midou);
            info.addProperty("thisMonthIncomeMidou", midou);
            info.addProperty("commissonAmount", midou / 100f);
            info.addProperty("totalIncomeCommisson", midou / 100f);
            return info;
        }
    }

    static JsonArray withdrawals(long uid) {
        synchronized (lock) {
            JsonArray list = new JsonArray();
            for (JsonObject record : withdrawals) {
                if (record.get("uid").getAsLong() == uid) {
                    list.add(record);
                }
            }
            return list;
        }
    }

    // ---- handlers ----

    static void register() {
        OurtimesApiServer.handle("/app/genToken", call -> "tk-" + call.uid + "-" + (nextSeq++));
        OurtimesApiServer.handle("/liveShow/add", call -> {
            synchronized (lock) {
                String pushId = OurtimesUserApi.str(call.body, "pushId");
                for (Live live : lives.values()) {
                    if (live.hostUid == call.uid && !live.stopped && live.hostPushId != null
                            && !live.hostPushId.equals(pushId)) {
                        throw new OurtimesApiServer.ApiError(HOSTING_ELSEWHERE, "你正在其他设备上直播");
                    }
                }
                Live live = newLive(call.uid, OurtimesUserApi.str(call.body, "title"), pushId);
                JsonObject result = new JsonObject();
                result.addProperty("lid", live.lid);
                return result;
            }
        });
        OurtimesApiServer.handle("/liveShow/start", call -> {
            synchronized (lock) {
                Live live = hostLive(call);
                live.started = true;
                live.startTime = System.currentTimeMillis();
                if (call.body.has("title") && !call.body.get("title").isJsonNull()) {
                    live.title = call.body.get("title").getAsString();
                }
                live.city = OurtimesUserApi.str(call.body, "locationCityName");
                JsonObject result = new JsonObject();
                result.addProperty("lid", live.lid);
                result.addProperty("startTime", live.startTime);
                return result;
            }
        });
        OurtimesApiServer.handle("/liveShow/stop", call -> {
            synchronized (lock) {
                Live live = room(call);
                if (!live.stopped && (call.uid == live.hostUid)) {
                    live.stopped = true;
                    live.stopTime = System.currentTimeMillis();
                    JsonObject end = new JsonObject();
                    end.addProperty("recommendUrl", "");
                    pushRoom(live, 14, end);
                }
                return fullInfo(live, call.uid);
            }
        });
        OurtimesApiServer.handle("/liveShow/get", call -> {
            synchronized (lock) {
                return fullInfo(room(call), call.uid);
            }
        });
        OurtimesApiServer.handle("/liveShow/guestEnter", call -> {
            synchronized (lock) {
                Live live = room(call);
                if (live.stopped) {
                    throw new OurtimesApiServer.ApiError(NO_LIVE, "直播已结束");
                }
                String pushId = OurtimesUserApi.str(call.body, "pushId");
                String before = live.guests.get(call.uid);
                if (before != null && pushId != null && !before.equals(pushId)) {
                    if (!call.body.get("kickOtherDevice").getAsBoolean()) {
                        throw new OurtimesApiServer.ApiError(IN_ROOM_ELSEWHERE, "你已在其他设备上观看");
                    }
                    JsonObject quit = new JsonObject();
                    quit.addProperty("lid", live.lid);
                    OurtimesPushApi.sendTo(before, "u_quit_live", quit);
                }
                boolean entering = before == null;
                if (call.uid != live.hostUid) {
                    live.guests.put(call.uid, pushId);
                    live.everGuests.add(call.uid);
                }
                OurtimesPushApi.subscribe(pushId, call.uid, live.topic());
                if (entering && call.uid != live.hostUid) {
                    pushRoom(live, 2, roomUser(call.uid));
                }
                return fullInfo(live, call.uid);
            }
        });
        OurtimesApiServer.handle("/liveShow/guestLeave", call -> {
            synchronized (lock) {
                Live live = room(call);
                if (live.guests.remove(call.uid) != null) {
                    live.handsUp.remove(call.uid);
                    if (live.linkUid == call.uid) {
                        live.linkUid = 0;
                    }
                    pushRoom(live, 3, roomUser(call.uid));
                }
                OurtimesPushApi.unsubscribe(OurtimesUserApi.str(call.body, "pushId"), live.topic());
                return null;
            }
        });
        OurtimesApiServer.handle("/liveShow/kick", call -> {
            synchronized (lock) {
                Live live = room(call);
                String pushId = OurtimesUserApi.str(call.body, "pushId");
                String before = live.guests.get(call.uid);
                if (before != null && !before.equals(pushId)) {
                    JsonObject quit = new JsonObject();
                    quit.addProperty("lid", live.lid);
                    OurtimesPushApi.sendTo(before, "u_quit_live", quit);
                    live.guests.put(call.uid, pushId);
                }
                return null;
            }
        });
        OurtimesApiServer.handle("/liveShow/chat", call -> {
            synchronized (lock) {
                Live live = room(call);
                if (live.muted.contains(call.uid) || foreverMutedBy(live.hostUid).contains(call.uid)) {
                    throw new OurtimesApiServer.ApiError(MUTED, "你已被禁言");
                }
                live.chats.add(OurtimesUserApi.str(call.body, "content"));
                return null;
            }
        });
        OurtimesApiServer.handle("/liveShow/praise", call -> {
            synchronized (lock) {
                room(call).likes++;
                return null;
            }
        });
        OurtimesApiServer.handle("/liveShow/handsUp", call -> {
            synchronized (lock) {
                Live live = room(call);
                if (!live.handsUp.contains(call.uid) && live.linkUid != call.uid) {
                    live.handsUp.add(call.uid);
                    JsonObject fields = roomUser(call.uid);
                    pushRoom(live, 7, fields);
                }
                return null;
            }
        });
        OurtimesApiServer.handle("/liveShow/findHandsUp", call -> {
            synchronized (lock) {
                Live live = room(call);
                JsonArray users = new JsonArray();
                int limit = call.body.has("limit") ? call.body.get("limit").getAsInt() : 100;
                for (Long uid : live.handsUp) {
                    if (users.size() < limit) {
                        users.add(OurtimesUserApi.userInfo(uid, call.uid));
                    }
                }
                return users;
            }
        });
        OurtimesApiServer.handle("/liveShow/link", call -> {
            synchronized (lock) {
                Live live = hostLive(call);
                long uid = call.body.get("handsUpUid").getAsLong();
                if (uid != 0 && !live.handsUp.contains(uid)) {
                    throw new OurtimesApiServer.ApiError(-10160, "该用户没有举手");
                }
                live.handsUp.remove(uid);
                live.linkUid = uid;
                JsonObject fields = new JsonObject();
                JsonArray users = new JsonArray();
                if (uid != 0) {
                    users.add(OurtimesUserApi.userInfo(uid, 0));
                }
                fields.add("klfUsers", users);
                pushRoom(live, 8, fields);
                JsonObject result = new JsonObject();
                result.addProperty("linkUid", uid);
                result.addProperty("videoLink", true);
                return result;
            }
        });
        OurtimesApiServer.handle("/liveShow/guestCancelLink", call -> {
            synchronized (lock) {
                Live live = room(call);
                if (live.linkUid == call.uid) {
                    live.linkUid = 0;
                    JsonObject fields = new JsonObject();
                    fields.add("klfUsers", new JsonArray());
                    pushRoom(live, 8, fields);
                } else if (live.handsUp.remove(call.uid)) {
                    pushRoom(live, 11, roomUser(call.uid));
                }
                return null;
            }
        });
        OurtimesApiServer.handle("/liveShow/muteGuest", call -> {
            synchronized (lock) {
                Live live = hostLive(call);
                long guest = call.body.get("guestUid").getAsLong();
                live.muted.add(guest);
                JsonObject fields = new JsonObject();
                fields.addProperty("uid", guest);
                pushRoom(live, 16, fields);
                return null;
            }
        });
        OurtimesApiServer.handle("/user/muteGuest/mute", call -> {
            synchronized (lock) {
                Live live = hostLive(call);
                long guest = call.body.get("guestUid").getAsLong();
                foreverMutedBy(live.hostUid).add(guest);
                JsonObject fields = new JsonObject();
                fields.addProperty("uid", guest);
                fields.addProperty("muteGuestForever", "1");
                pushRoom(live, 16, fields);
                return null;
            }
        });
        OurtimesApiServer.handle("/liveShow/listGuestByLastLgid", call -> {
            synchronized (lock) {
                Live live = room(call);
                JsonArray users = new JsonArray();
                int limit = call.body.has("limit") ? call.body.get("limit").getAsInt() : 40;
                for (Long uid : live.guests.keySet()) {
                    if (users.size() < limit) {
                        users.add(OurtimesUserApi.userInfo(uid, call.uid));
                    }
                }
                return users;
            }
        });
        OurtimesApiServer.handle("/liveShow/fetchLsData", call -> {
            synchronized (lock) {
                Live live = room(call);
                JsonObject data = new JsonObject();
                data.addProperty("lid", live.lid);
                JsonArray messages = new JsonArray();
                messages.add("欢迎来到直播间，请文明聊天");
                data.add("gongPingMsgs", messages);
                JsonArray fans = new JsonArray();
                List<Map.Entry<Long, Long>> givers = new ArrayList<>(live.givers.entrySet());
                givers.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
                int rank = 1;
                for (Map.Entry<Long, Long> giver : givers) {
                    JsonObject fan = new JsonObject();
                    fan.addProperty("uid", giver.getKey());
                    fan.addProperty("rank", rank++);
                    fan.addProperty("value", giver.getValue());
                    fans.add(fan);
                }
                data.add("devotedFans", fans);
                JsonArray forever = new JsonArray();
                for (Long uid : foreverMutedBy(live.hostUid)) {
                    forever.add(uid);
                }
                data.add("foreverMutedGuests", forever);
                data.addProperty("guestCount", live.guests.size());
                data.addProperty("totalGuestCount", live.everGuests.size());
                return data;
            }
        });
        OurtimesApiServer.handle("/liveShow/report", call -> {
            synchronized (lock) {
                room(call).reports.add(OurtimesUserApi.str(call.body, "reportContent"));
                return null;
            }
        });
        OurtimesApiServer.handle("/liveShow/shareInner", call -> {
            JsonObject result = new JsonObject();
            result.addProperty("shareType", 0);
            return result;
        });
        OurtimesApiServer.handle("/liveShow/getAd", call -> {
            synchronized (lock) {
                JsonArray ads = new JsonArray();
                for (JsonObject ad : prepAds) {
                    ads.add(ad);
                }
                return ads;
            }
        });
        OurtimesApiServer.handle("/liveShow/getLidOfUser", call -> {
            synchronized (lock) {
                long anchor = call.body.get("anchorUid").getAsLong();
                for (Live live : lives.values()) {
                    if (live.hostUid == anchor && live.started && !live.stopped) {
                        JsonObject data = new JsonObject();
                        data.addProperty("lid", live.lid);
                        data.addProperty("token", "");
                        return data;
                    }
                }
                throw new OurtimesApiServer.ApiError(NO_LIVE, "主播现在没有直播");
            }
        });
        OurtimesApiServer.handle("/liveShow/findAll", call -> feedPage(call.uid));
        OurtimesApiServer.handle("/liveShow/findHot", call -> feedPage(call.uid));
        OurtimesApiServer.handle("/liveShow/findStarting", call -> feedPage(call.uid));
        OurtimesApiServer.handle("/liveShow/findElegant", call -> feedPage(call.uid).get("list"));
        OurtimesApiServer.handle("/liveShow/topOperation", call -> {
            synchronized (lock) {
                List<JsonObject> items = operations.get(String.valueOf(call.body.get("type").getAsInt()));
                JsonArray list = new JsonArray();
                if (items != null) {
                    for (JsonObject item : items) {
                        list.add(item);
                    }
                }
                return list;
            }
        });
        OurtimesApiServer.handle("/liveShow/checkStopped", call -> {
            synchronized (lock) {
                JsonArray stopped = new JsonArray();
                for (JsonElement lid : call.body.getAsJsonArray("lids")) {
                    Live live = lives.get(lid.getAsString());
                    if (live == null || live.stopped) {
                        stopped.add(lid.getAsString());
                    }
                }
                return stopped;
            }
        });
        OurtimesApiServer.handle("/gift/list", call -> {
            synchronized (lock) {
                JsonObject data = new JsonObject();
                JsonArray list = new JsonArray();
                for (JsonObject gift : gifts.values()) {
                    list.add(gift);
                }
                data.add("gifts", list);
                return data;
            }
        });
        OurtimesApiServer.handle("/gift/package", call -> {
            synchronized (lock) {
                JsonArray list = new JsonArray();
                Map<Integer, Integer> bag = bags.get(call.uid);
                if (bag != null) {
                    for (Map.Entry<Integer, Integer> item : bag.entrySet()) {
                        JsonObject pack = new JsonObject();
                        pack.addProperty("propsId", item.getKey());
                        pack.addProperty("count", item.getValue());
                        list.add(pack);
                    }
                }
                return list;
            }
        });
        OurtimesApiServer.handle("/gift/send", call -> sendGift(call));
        OurtimesApiServer.handle("/pay/getBalance", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("balance", balance(call.uid));
            JsonObject hint = new JsonObject();
            hint.addProperty("status", true);
            hint.addProperty("hintText", "余额不足，充值后才能送礼");
            data.add("noBalanceHint", hint);
            return data;
        });
        OurtimesApiServer.handle("/pay/recharge", call -> {
            synchronized (lock) {
                JsonObject result = new JsonObject();
                result.addProperty("orderId", "O" + (nextSeq++));
                result.addProperty("paid", paid);
                return result;
            }
        });
        OurtimesApiServer.handle("/pay/getIncome", call -> incomeOf(call.uid));
        OurtimesApiServer.handle("/pay/getIncomeAccount", call -> OurtimesUserApi.incomeAccount(call.uid));
        OurtimesApiServer.handle("/pay/checkWithdraw", call -> {
            long fen = call.body.get("amount").getAsLong();
            synchronized (lock) {
                long midou = income.containsKey(call.uid) ? income.get(call.uid) : 0;
                checkWithdraw(call.uid, fen, midou);
            }
            return null;
        });
        OurtimesApiServer.handle("/pay/withdraw", call -> {
            long fen = call.body.get("amount").getAsLong();
            synchronized (lock) {
                long midou = income.containsKey(call.uid) ? income.get(call.uid) : 0;
                checkWithdraw(call.uid, fen, midou);
                income.put(call.uid, midou - fen);
                JsonObject record = new JsonObject();
                record.addProperty("uid", call.uid);
                record.addProperty("orderId", "W" + (nextSeq++));
                record.addProperty("amount", fen);
                record.add("account", OurtimesUserApi.incomeAccount(call.uid).get("account"));
                record.addProperty("createTime", System.currentTimeMillis());
                withdrawals.add(record);
            }
            return null;
        });
        OurtimesApiServer.handle("/pay/withdrawRecords", call -> {
            JsonObject page = new JsonObject();
            page.add("list", withdrawals(call.uid));
            page.addProperty("hasMore", false);
            return page;
        });
        OurtimesApiServer.handle("/pay/genToken4RedEnvelope", call -> {
            synchronized (lock) {
                String lid = OurtimesUserApi.str(call.body, "lid");
                if (lid == null || !lives.containsKey(lid)) {
                    throw new OurtimesApiServer.ApiError(NO_LIVE, "直播不存在");
                }
                String token = "rp-" + call.uid + "-" + (nextSeq++);
                redPacketTokens.put(token, new long[]{call.uid});
                redPacketTokenLids.put(token, lid);
                JsonObject data = new JsonObject();
                data.addProperty("result", 0);
                data.addProperty("token", token);
                data.addProperty("ttl", 180);
                return data;
            }
        });
    }

    private static Object sendGift(OurtimesApiServer.Call call) throws OurtimesApiServer.ApiError {
        synchronized (lock) {
            int propsId = call.body.get("propsId").getAsInt();
            int count = call.body.get("count").getAsInt();
            int payType = call.body.has("payType") ? call.body.get("payType").getAsInt() : -1;
            JsonObject gift = gifts.get(propsId);
            if (gift == null || count <= 0) {
                throw new OurtimesApiServer.ApiError(-10180, "没有这个礼物");
            }
            long seq = nextSeq++;
            JsonObject result = new JsonObject();
            result.addProperty("uid", call.uid);
            result.addProperty("senderuid", call.uid);
            result.addProperty("propsId", propsId);
            result.addProperty("count", count);
            result.addProperty("seq", seq);
            String expand = OurtimesUserApi.str(call.body, "expand");
            result.addProperty("expand", expand);
            if (payType >= 0) {
                // Bought on a web page: the order waits for its payment.
                result.addProperty("result", -10);
                result.addProperty("confirmUrl", "http://127.0.0.1:" + OurtimesApiServer.PORT + "/pay/confirm?order=" + seq);
                return result;
            }
            Live live = lives.get(OurtimesUserApi.str(call.body, "lid"));
            if (live == null || live.stopped) {
                throw new OurtimesApiServer.ApiError(NO_LIVE, "直播已结束");
            }
            int price = gift.get("miBiPrice").getAsInt() * count;
            Map<Integer, Integer> bag = bags.get(call.uid);
            int fromBag = bag == null || !bag.containsKey(propsId) ? 0 : Math.min(bag.get(propsId), count);
            int toPay = gift.get("miBiPrice").getAsInt() * (count - fromBag);
            if (!charge(call.uid, toPay)) {
                throw new OurtimesApiServer.ApiError(NO_BALANCE, "余额不足");
            }
            if (fromBag > 0) {
                bag.put(propsId, bag.get(propsId) - fromBag);
            }
            long recvUid = live.hostUid;
            income.merge(recvUid, (long) price, Long::sum);
            live.givers.merge(call.uid, (long) price, Long::sum);
            live.hotRate += price;
            result.addProperty("recvUid", recvUid);
            result.addProperty("result", 1);
            Message.MessageData pb = Message.MessageData.newBuilder()
                    .setUri(Message.MessageData.Type.GIFT_RECV_MESSAGE)
                    .setBaseMsg(Message.BaseMessage.newBuilder().setDataType("u_live_gift").setPartialOrder(++live.order))
                    .setGiftRecvMsg(Message.GiftRecvMessage.newBuilder()
                            .setUid(call.uid)
                            .setNick(OurtimesUserApi.nickOf(call.uid))
                            .setHeaderUrl(OurtimesUserApi.headerOf(call.uid))
                            .setSeq(String.valueOf(seq))
                            .setLid(live.lid)
                            .setRecvUid(recvUid)
                            .setUsedTime(0)
                            .setPropId(propsId)
                            .setPropCount(count)
                            .setIncome(price)
                            .setExpand(expand == null ? "" : expand))
                    .build();
            OurtimesPushApi.publishPb(live.topic(), pb.toByteArray());
            JsonObject hot = new JsonObject();
            hot.addProperty("lid", live.lid);
            hot.addProperty("uid", call.uid);
            hot.addProperty("incRate", price);
            hot.addProperty("totalRate", live.givers.get(call.uid));
            hot.addProperty("anchorTotalRate", live.hotRate);
            OurtimesPushApi.publish(live.topic(), "u_live_hot_rate", hot);
            return result;
        }
    }

    private static Live newLive(long hostUid, String title, String pushId) {
        Live live = new Live("L" + (nextLid++), hostUid);
        live.title = title;
        live.hostPushId = pushId;
        lives.put(live.lid, live);
        OurtimesPushApi.subscribe(pushId, hostUid, live.topic());
        return live;
    }

    private static Live room(OurtimesApiServer.Call call) throws OurtimesApiServer.ApiError {
        Live live = lives.get(OurtimesUserApi.str(call.body, "lid"));
        if (live == null) {
            throw new OurtimesApiServer.ApiError(NO_LIVE, "直播不存在");
        }
        return live;
    }

    private static Live hostLive(OurtimesApiServer.Call call) throws OurtimesApiServer.ApiError {
        Live live = room(call);
        if (live.hostUid != call.uid) {
            throw new OurtimesApiServer.ApiError(-10190, "只有主播可以这样做");
        }
        return live;
    }

    private static Set<Long> foreverMutedBy(long hostUid) {
        Set<Long> set = foreverMuted.get(hostUid);
        if (set == null) {
            set = new LinkedHashSet<>();
            foreverMuted.put(hostUid, set);
        }
        return set;
    }

    private static void pushRoom(Live live, int type, JsonObject fields) {
        JsonObject message = fields.deepCopy();
        message.addProperty("type", type);
        message.addProperty("lid", live.lid);
        message.addProperty("partialOrder", ++live.order);
        message.addProperty("guestCount", live.guests.size());
        message.addProperty("totalGuestCount", live.everGuests.size());
        message.addProperty("handsUpTotal", live.handsUp.size());
        OurtimesPushApi.publish(live.topic(), "u_live_data", message);
    }

    /** A user as a room message names him. */
    private static JsonObject roomUser(long uid) {
        JsonObject info = OurtimesUserApi.userInfo(uid, 0);
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid);
        user.add("nick", info.get("nick"));
        user.add("headerUrl", info.get("headerUrl"));
        user.add("sex", info.get("sex"));
        user.addProperty("verified", info.has("verified") && info.get("verified").getAsBoolean());
        return user;
    }

    private static JsonObject fullInfo(Live live, long viewer) {
        JsonObject host = OurtimesUserApi.userInfo(live.hostUid, viewer);
        JsonObject info = new JsonObject();
        info.addProperty("lid", live.lid);
        info.addProperty("uid", live.hostUid);
        info.add("nick", host.get("nick"));
        info.add("headerUrl", host.get("headerUrl"));
        info.add("sex", host.get("sex"));
        info.add("username", host.get("username"));
        info.add("hasFollowed", host.get("hasFollowed"));
        info.add("fansCount", host.get("fansCount"));
        info.add("idolCount", host.get("idolCount"));
        info.addProperty("sid", (int) live.hostUid);
        info.addProperty("title", live.title);
        info.addProperty("locationCityName", live.city);
        info.addProperty("createTime", live.createTime);
        info.addProperty("startTime", live.startTime);
        info.addProperty("stopTime", live.stopTime);
        info.addProperty("startingNow", live.started && !live.stopped);
        info.addProperty("liveNow", !live.stopped);
        info.addProperty("guestCount", live.guests.size());
        info.addProperty("totalGuestCount", live.everGuests.size());
        info.addProperty("likeCount", live.likes);
        info.addProperty("hotRate", live.hotRate);
        info.addProperty("handsUpTotal", live.handsUp.size());
        info.addProperty("partialOrder", live.order);
        if (live.linkUid != 0) {
            info.addProperty("linkUid", live.linkUid);
            info.addProperty("linkNick", OurtimesUserApi.nickOf(live.linkUid));
            info.addProperty("linkHeaderUrl", OurtimesUserApi.headerOf(live.linkUid));
        }
        info.addProperty("durationInMills", (live.stopped ? live.stopTime : System.currentTimeMillis())
                - (live.startTime == 0 ? live.createTime : live.startTime));
        return info;
    }

    private static JsonObject feedItem(Live live, long viewer) {
        JsonObject host = OurtimesUserApi.userInfo(live.hostUid, viewer);
        JsonObject item = new JsonObject();
        item.addProperty("uid", live.hostUid);
        item.add("nick", host.get("nick"));
        item.add("headerUrl", host.get("headerUrl"));
        item.addProperty("verified", host.has("verified") && host.get("verified").getAsBoolean());
        item.addProperty("lid", live.lid);
        item.addProperty("sid", (int) live.hostUid);
        item.addProperty("title", live.title);
        item.addProperty("startTime", live.startTime);
        item.addProperty("guestCount", live.guests.size());
        item.addProperty("lsType", host.get("hasFollowed").getAsBoolean() ? 4 : 0);
        return item;
    }

    /** The lives on air, newest first. */
    private static JsonObject feedPage(long viewer) {
        synchronized (lock) {
            List<Live> onAir = new ArrayList<>();
            for (Live live : lives.values()) {
                if (live.started && !live.stopped) {
                    onAir.add(0, live);
                }
            }
            JsonArray list = new JsonArray();
            for (Live live : onAir) {
                list.add(feedItem(live, viewer));
            }
            JsonObject page = new JsonObject();
            page.add("list", list);
            page.addProperty("hasMore", false);
            return page;
        }
    }
}
