/*
 * Stand-in for the room side of the huijiao back end (the rooms' stage, karaoke, quick chat, gifts, expressions,
 * red packets, notices, effect materials and song search), which can't be had here: handlers added to
 * HuijiaoApiServer (port 18702) that keep each live room's members, seats, users asking for the mic, karaoke list,
 * quick chat and notice in memory, take the coins that gifts and red packets cost from the purse HuijiaoProfitApi
 * keeps, and hand what changes to the room's members through the signalling stand-in (StnLogic.push; the app's
 * RoomPushHandler reads the commands). A room is one of HuijiaoTabsApi's live rooms: the host on seat 0, its users
 * on the mic on seats 1 and 2. All paths need a signed-in account.
 *   room/enterRoom.html      roomId           the room (title, host, mikes: the three seats, plugin60s, followHost,
 *                                             applyCount); the user becomes a member and gets the karaoke list
 *                                             (Err-901 for a room that is not live)
 *   room/leaveRoom.html      roomId           the user leaves (and the seat, and the list of those asking)
 *   room/applyMike.html      roomId           a listener asks for the mic; the host is pushed the list (Err-902 on
 *                                             the mic already)
 *   room/queryApplyList.html roomId           applyUsers (the host's)
 *   room/acceptApply.html    roomId, targetUserId, mikeIndex  the host takes one who asked onto an empty guest seat
 *                                             (Err-903 not asked, Err-904 seat taken, Err-905 not the host)
 *   room/leaveMike.html      roomId           the user leaves the guest seat
 *   room/queryExpressionList.html             expressions: id, name, iconUrl, gifUrl
 *   room/sendExpression.html roomId, expressionId  handed to the room's members (cmd 4)
 *   room/praise.html         roomId, count    handed to the room's members (cmd 5)
 *   room/queryGiftList.html                   gifts (id, name, iconUrl, price, type 1 for AR gifts, effectUrl) and
 *                                             videoGiftConfig (anchorGiftID, guestGiftID)
 *   room/sendGift.html       roomId, targetUserId, giftId, count  paid with coins (Err-906 too few); handed on (cmd 6)
 *   addAttention.html        targetUserId     the user follows another
 *   govo/emoticons.html                       the magic effects: list (id, name, iconUrl, url) and the default item
 *                                             (not in the app's result format)
 *   luckymoney/sendLuckyMoney.html  roomId, money, num, text, broadcastType, nick  a red packet paid with coins:
 *                                             num 1..999999, money num..999999 and at most the coins held
 *                                             (Err-907 with the reason); kept and handed to the room (cmd 7)
 *   luckymoney/queryLuckyMoneyRecord.html     records: the user's red packets, newest first
 *   luckymoney/getLastFindFriendsBroadcast.html  the friend-seeking broadcast's waiting time, counts and rules
 *   files/...                                 the song packages, effect files and pictures the lists name
 *   rpc/bilin.bcserver2.BCServantObj/GetRoomNotice, SetRoomNotice (the host's; pushed as cmd 8)
 *   rpc/bilin.quickchat.QuickChatServantObj/QueryQuickChatInfo, SwitchChange (the host's), SelectContinue (a
 *                                             chatter's): the 60-second quick chat of the guests on seats 1 and 2,
 *                                             pushed as cmd 30 (Quickchat.QuickChatStatusChangePushResult); its quick
 *                                             step lasts QUICK_SECONDS, the free chat FREE_SECONDS (endStep ends one
 *                                             at once)
 *   rpc/bilin.karaoke.KaraokeServantObj/AddSong (host or on the mic), StartSing and SetTopSong (the host, or the
 *                                             singer for StartSing), PauseSong, TerminateSong, DelSong (the host or
 *                                             the singer): the list is pushed (cmd 20) after each change, with the
 *                                             change itself (cmd 21..26)
 *   rpc/bilin.searchserver.SearchServantObj/SearchMatch, SearchKaraokeSong: the songs kept (addSong)
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.mars.stn.StnLogic;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import bilin.HeaderOuterClass;
import bilin.Karaoke;
import bilin.Push;
import bilin.Quickchat;
import bilin.bcserver.Bcserver;
import bilin.searchserver.Searchserver;

public final class HuijiaoRoomApi {

    public static final String BASE = "http://127.0.0.1:" + HuijiaoApiServer.PORT + "/";
    public static final int QUICK_SECONDS = 60;
    public static final int FREE_SECONDS = 180;
    public static final int MAX_RED_PACKET = 999999;

    // the commands of the pushes, as the app's RoomPushHandler reads them
    static final int CMD_STAGE = 1;
    static final int CMD_APPLY_LIST = 2;
    static final int CMD_EXPRESSION = 4;
    static final int CMD_PRAISE = 5;
    static final int CMD_GIFT = 6;
    static final int CMD_RED_PACKET = 7;
    static final int CMD_NOTICE = 8;
    static final int CMD_KARAOKE_LIST = 20;
    static final int CMD_KARAOKE_ADD = 21;
    static final int CMD_KARAOKE_DEL = 22;
    static final int CMD_KARAOKE_PAUSE = 23;
    static final int CMD_KARAOKE_SET_TOP = 24;
    static final int CMD_KARAOKE_START = 25;
    static final int CMD_KARAOKE_TERMINATE = 26;
    static final int CMD_QUICK_CHAT = 30;

    /** A song of a room's karaoke list. */
    public static final class Song {
        public final String id;
        public final String resourceid;
        public final String name;
        public final HuijiaoApiServer.Account singer;
        public Push.KaraokeSongInfo.SONGSTATUS status = Push.KaraokeSongInfo.SONGSTATUS.PREPARE;

        Song(String id, String resourceid, String name, HuijiaoApiServer.Account singer) {
            this.id = id;
            this.resourceid = resourceid;
            this.name = name;
            this.singer = singer;
        }

        Push.KaraokeSongInfo info() {
            return Push.KaraokeSongInfo.newBuilder().setId(id).setResourceid(resourceid).setSongName(name)
                    .setUserinfo(Push.UserInfo.newBuilder().setUserid(singer.userId)
                            .setNick(singer.nickname == null ? "" : singer.nickname)
                            .setAvatarurl(singer.smallUrl == null ? "" : singer.smallUrl).build())
                    .setStatus(status).build();
        }
    }

    /** A room as this server keeps it. */
    public static final class RoomState {
        public final int roomId;
        public final HuijiaoApiServer.Account host;
        public final String title;
        /** The users on seats 0 (the host), 1 and 2; null for an empty seat. */
        public final HuijiaoApiServer.Account[] seats = new HuijiaoApiServer.Account[3];
        public final Set<Integer> members = new LinkedHashSet<>();
        public final List<HuijiaoApiServer.Account> applyUsers = new ArrayList<>();
        public final List<Song> songs = new ArrayList<>();
        public final List<JSONObject> pushes = new ArrayList<>();
        public String notice = "";
        public boolean quickChatOpen;
        public Quickchat.QuickChatInfo.STEP_TYPE step = Quickchat.QuickChatInfo.STEP_TYPE.NO_START;
        public Quickchat.QuickChatInfo.QT_STATUS quickStatus = Quickchat.QuickChatInfo.QT_STATUS.INPROGRESS;
        public long stepStart;
        public final List<Integer> chaters = new ArrayList<>();
        public final List<Integer> selected = new ArrayList<>();
        ScheduledFuture<?> stepEnd;

        RoomState(int roomId, HuijiaoApiServer.Account host, String title) {
            this.roomId = roomId;
            this.host = host;
            this.title = title;
        }
    }

    private static final Map<Integer, RoomState> rooms = new LinkedHashMap<>();
    private static final List<JSONObject> redPackets = new ArrayList<>();
    private static final List<JSONObject> gifts = new ArrayList<>();
    private static final List<JSONObject> expressions = new ArrayList<>();
    private static final List<Searchserver.KaraokeSong> catalog = new ArrayList<>();
    private static final Map<String, byte[]> files = new LinkedHashMap<>();
    private static final List<JSONObject> sentGifts = new ArrayList<>();
    private static final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "HuijiaoRoomApi-clock");
        t.setDaemon(true);
        return t;
    });
    private static int nextSong = 1;
    private static int nextRedPacket = 1;

    private HuijiaoRoomApi() {
    }

    public static void register() {
        reset();
        HuijiaoApiServer.addHandler("room/enterRoom.html", signedIn(HuijiaoRoomApi::enterRoom));
        HuijiaoApiServer.addHandler("room/leaveRoom.html", signedIn(r -> {
            RoomState room = rooms.get(r.getInt("roomId", 0));
            if (room != null) {
                leave(room, r.account);
            }
            return HuijiaoApiServer.success();
        }));
        HuijiaoApiServer.addHandler("room/applyMike.html", signedIn(HuijiaoRoomApi::applyMike));
        HuijiaoApiServer.addHandler("room/queryApplyList.html", signedIn(r -> {
            RoomState room = rooms.get(r.getInt("roomId", 0));
            return room == null ? noRoom() : HuijiaoApiServer.success().fluentPut("applyUsers", users(room.applyUsers));
        }));
        HuijiaoApiServer.addHandler("room/acceptApply.html", signedIn(HuijiaoRoomApi::acceptApply));
        HuijiaoApiServer.addHandler("room/leaveMike.html", signedIn(r -> {
            RoomState room = rooms.get(r.getInt("roomId", 0));
            if (room != null) {
                leaveSeat(room, r.account);
            }
            return HuijiaoApiServer.success();
        }));
        HuijiaoApiServer.addHandler("room/queryExpressionList.html", signedIn(r ->
                HuijiaoApiServer.success().fluentPut("expressions", new JSONArray(new ArrayList<>(expressions)))));
        HuijiaoApiServer.addHandler("room/sendExpression.html", signedIn(HuijiaoRoomApi::sendExpression));
        HuijiaoApiServer.addHandler("room/praise.html", signedIn(r -> {
            RoomState room = rooms.get(r.getInt("roomId", 0));
            if (room == null) {
                return noRoom();
            }
            pushJson(room, null, CMD_PRAISE, new JSONObject(true).fluentPut("userId", r.account.userId)
                    .fluentPut("count", Math.max(1, r.getInt("count", 1))));
            return HuijiaoApiServer.success();
        }));
        HuijiaoApiServer.addHandler("room/queryGiftList.html", signedIn(r -> HuijiaoApiServer.success()
                .fluentPut("gifts", new JSONArray(new ArrayList<>(gifts)))
                .fluentPut("videoGiftConfig", new JSONObject(true).fluentPut("anchorGiftID", 2).fluentPut("guestGiftID", 1))));
        HuijiaoApiServer.addHandler("room/sendGift.html", signedIn(HuijiaoRoomApi::sendGift));
        HuijiaoApiServer.addHandler("addAttention.html", signedIn(r -> {
            HuijiaoApiServer.Account target = HuijiaoApiServer.account(r.getInt("targetUserId", 0));
            if (target == null) {
                return HuijiaoApiServer.error("Err-601", "参数错误");
            }
            HuijiaoTabsApi.follow(r.account, target, System.currentTimeMillis());
            return HuijiaoApiServer.success();
        }));
        HuijiaoApiServer.addHandler("govo/emoticons.html", r -> emoticons());
        HuijiaoApiServer.addHandler("luckymoney/sendLuckyMoney.html", signedIn(HuijiaoRoomApi::sendLuckyMoney));
        HuijiaoApiServer.addHandler("luckymoney/queryLuckyMoneyRecord.html", signedIn(r -> {
            JSONArray records = new JSONArray();
            for (int i = redPackets.size() - 1; i >= 0; i--) {
                if (redPackets.get(i).getIntValue("userId") == r.account.userId) {
                    records.add(redPackets.get(i));
                }
            }
            return HuijiaoApiServer.success().fluentPut("records", records);
        }));
        HuijiaoApiServer.addHandler("luckymoney/getLastFindFriendsBroadcast.html", signedIn(r -> {
            JSONObject txts = new JSONObject(true)
                    .fluentPut("bilinbipay", new JSONObject(true).fluentPut("1", 1000).fluentPut("2", 5000))
                    .fluentPut("packNumber", new JSONObject(true).fluentPut("1", 20).fluentPut("2", 100))
                    .fluentPut("desc", new JSONObject(true).fluentPut("1", "寻友红包会广播到所有房间")
                            .fluentPut("2", "置顶红包会置顶在广播中"));
            return new JSONObject(true).fluentPut("countdownLimitCount", 5).fluentPut("countdownMillis", 0)
                    .fluentPut("txts", txts).fluentPut("isInfreeWhiteList", false);
        }));
        for (String name : new String[]{"bilin.bcserver2.BCServantObj/GetRoomNotice", "bilin.bcserver2.BCServantObj/SetRoomNotice",
                "bilin.quickchat.QuickChatServantObj/QueryQuickChatInfo", "bilin.quickchat.QuickChatServantObj/SwitchChange",
                "bilin.quickchat.QuickChatServantObj/SelectContinue", "bilin.karaoke.KaraokeServantObj/AddSong",
                "bilin.karaoke.KaraokeServantObj/StartSing", "bilin.karaoke.KaraokeServantObj/PauseSong",
                "bilin.karaoke.KaraokeServantObj/TerminateSong", "bilin.karaoke.KaraokeServantObj/SetTopSong",
                "bilin.karaoke.KaraokeServantObj/DelSong", "bilin.searchserver.SearchServantObj/SearchMatch",
                "bilin.searchserver.SearchServantObj/SearchKaraokeSong"}) {
            final String method = name.substring(name.indexOf('/') + 1);
            HuijiaoApiServer.addRawHandler("rpc/" + name, r -> {
                try {
                    return rpc(method, r);
                } catch (InvalidProtocolBufferException e) {
                    throw new IllegalArgumentException(e);
                }
            });
        }
    }

    /** Forgets the rooms' state and red packets, and puts back the gifts, expressions, effects and songs offered. */
    public static void reset() {
        synchronized (HuijiaoApiServer.class) {
            for (RoomState room : rooms.values()) {
                if (room.stepEnd != null) {
                    room.stepEnd.cancel(false);
                }
            }
            rooms.clear();
            redPackets.clear();
            sentGifts.clear();
            gifts.clear();
            expressions.clear();
            catalog.clear();
            files.clear();
            nextSong = 1;
            nextRedPacket = 1;
            StnLogic.reset();
            addGift(1, "玫瑰", 1, false);
            addGift(2, "爱心", 10, false);
            addGift(3, "跑车", 100, true);
            addGift(4, "城堡", 500, true);
            String[] names = {"微笑", "大笑", "害羞", "哭泣", "生气", "鼓掌", "点赞", "爱心", "亲亲", "晕", "再见", "加油"};
            for (int i = 0; i < names.length; i++) {
                expressions.add(new JSONObject(true).fluentPut("id", i + 1).fluentPut("name", names[i])
                        .fluentPut("iconUrl", file("files/expressions/" + (i + 1) + ".png", picture()))
                        .fluentPut("gifUrl", file("files/expressions/" + (i + 1) + ".gif", picture())));
            }
            for (int i = 1; i <= 3; i++) {
                file("files/effects/" + i + ".png", picture());
                file("files/effects/" + i + ".json", ("{\"version\": 3, \"name\": \"magic" + i + "\"}").getBytes(StandardCharsets.UTF_8));
            }
            file("files/effects/none.png", picture());
        }
    }

    // ---------------- what tests set and read ----------------

    /** The room of a live room of HuijiaoTabsApi (kept from the first time it is asked for); null when not live. */
    public static RoomState room(int roomId) {
        synchronized (HuijiaoApiServer.class) {
            RoomState room = rooms.get(roomId);
            if (room != null) {
                return room;
            }
            for (HuijiaoTabsApi.Room live : HuijiaoTabsApi.rooms()) {
                if (live.liveId == roomId) {
                    room = new RoomState(roomId, live.host, live.title);
                    room.seats[0] = live.host;
                    for (int i = 0; i < live.mikeUsers.size() && i < 2; i++) {
                        room.seats[i + 1] = live.mikeUsers.get(i);
                    }
                    rooms.put(roomId, room);
                    return room;
                }
            }
            return null;
        }
    }

    /** Another member enters the room, as the app does. */
    public static void enter(HuijiaoApiServer.Account account, int roomId) {
        synchronized (HuijiaoApiServer.class) {
            RoomState room = room(roomId);
            room.members.add(account.userId);
        }
    }

    /** A member asks for the mic, as the app does. */
    public static void applyMike(HuijiaoApiServer.Account account, int roomId) {
        synchronized (HuijiaoApiServer.class) {
            RoomState room = room(roomId);
            room.members.add(account.userId);
            if (!room.applyUsers.contains(account)) {
                room.applyUsers.add(account);
            }
            pushApplyList(room);
        }
    }

    /** The host takes a user onto a guest seat, as the host's app does. */
    public static void seat(int roomId, HuijiaoApiServer.Account account, int mikeIndex) {
        synchronized (HuijiaoApiServer.class) {
            RoomState room = room(roomId);
            room.applyUsers.remove(account);
            room.seats[mikeIndex] = account;
            pushStage(room);
        }
    }

    /** A member adds a song to the room's list, as the app does; the song's id. */
    public static String addSongToList(int roomId, HuijiaoApiServer.Account singer, String resourceid, String name) {
        synchronized (HuijiaoApiServer.class) {
            RoomState room = room(roomId);
            Song song = new Song("s" + nextSong++, resourceid, name, singer);
            room.songs.add(song);
            pushSong(room, CMD_KARAOKE_ADD, song, singer.userId);
            return song.id;
        }
    }

    /** A chatter of the quick chat wants to go on, as the app's SelectContinue does. */
    public static void selectContinue(int roomId, HuijiaoApiServer.Account account) {
        synchronized (HuijiaoApiServer.class) {
            select(room(roomId), account.userId);
        }
    }

    /** The quick chat's step ends now, as its time running out does. */
    public static void endStep(int roomId) {
        synchronized (HuijiaoApiServer.class) {
            stepTimeUp(room(roomId));
        }
    }

    /** A karaoke song the search finds: its package (a zip of 1.lrc, 2.mp3 and 3.mp3) is served under files/. */
    public static Searchserver.KaraokeSong addSong(long resourceid, String name, String artist, String lyrics, int duration) {
        synchronized (HuijiaoApiServer.class) {
            byte[] pkg = songPackage(lyrics);
            String url = file("files/karaoke/" + resourceid + ".zip", pkg);
            Searchserver.KaraokeSong song = Searchserver.KaraokeSong.newBuilder().setResourceid(resourceid).setName(name)
                    .setArtist(artist).setUploadBy("比邻音乐").setPkgLen(pkg.length).setDuration(duration).setUrl(url).build();
            catalog.add(song);
            return song;
        }
    }

    public static List<JSONObject> redPackets() {
        synchronized (HuijiaoApiServer.class) {
            return new ArrayList<>(redPackets);
        }
    }

    public static List<JSONObject> sentGifts() {
        synchronized (HuijiaoApiServer.class) {
            return new ArrayList<>(sentGifts);
        }
    }

    /** The JSON pushes the room's members were handed, oldest first (each with cmd and the member "to"). */
    public static List<JSONObject> pushes(int roomId) {
        synchronized (HuijiaoApiServer.class) {
            RoomState room = room(roomId);
            return room == null ? Collections.emptyList() : new ArrayList<>(room.pushes);
        }
    }

    // ---------------- the room ----------------

    private static JSONObject enterRoom(HuijiaoApiServer.Request r) {
        RoomState room = room(r.getInt("roomId", 0));
        if (room == null) {
            return noRoom();
        }
        room.members.add(r.account.userId);
        send(r.account.userId, CMD_KARAOKE_LIST, songList(room).toByteArray());
        return HuijiaoApiServer.success()
                .fluentPut("roomId", room.roomId)
                .fluentPut("title", room.title)
                .fluentPut("host", user(room.host))
                .fluentPut("mikes", mikes(room))
                .fluentPut("plugin60s", true)
                .fluentPut("followHost", HuijiaoTabsApi.follows(r.account, room.host))
                .fluentPut("applyCount", room.applyUsers.size());
    }

    private static void leave(RoomState room, HuijiaoApiServer.Account account) {
        room.members.remove(account.userId);
        if (room.applyUsers.remove(account)) {
            pushApplyList(room);
        }
        leaveSeat(room, account);
    }

    private static void leaveSeat(RoomState room, HuijiaoApiServer.Account account) {
        for (int i = 1; i < room.seats.length; i++) {
            if (room.seats[i] == account) {
                room.seats[i] = null;
                pushStage(room);
            }
        }
    }

    private static JSONObject applyMike(HuijiaoApiServer.Request r) {
        RoomState room = room(r.getInt("roomId", 0));
        if (room == null) {
            return noRoom();
        }
        for (HuijiaoApiServer.Account seated : room.seats) {
            if (seated == r.account) {
                return HuijiaoApiServer.error("Err-902", "你已经在麦上了");
            }
        }
        if (!room.applyUsers.contains(r.account)) {
            room.applyUsers.add(r.account);
        }
        pushApplyList(room);
        return HuijiaoApiServer.success();
    }

    private static JSONObject acceptApply(HuijiaoApiServer.Request r) {
        RoomState room = room(r.getInt("roomId", 0));
        if (room == null) {
            return noRoom();
        }
        if (room.host != r.account) {
            return HuijiaoApiServer.error("Err-905", "只有主播可以连线");
        }
        HuijiaoApiServer.Account target = HuijiaoApiServer.account(r.getInt("targetUserId", 0));
        int mikeIndex = r.getInt("mikeIndex", 0);
        if (target == null || !room.applyUsers.contains(target)) {
            return HuijiaoApiServer.error("Err-903", "对方没有申请上麦");
        }
        if (mikeIndex < 1 || mikeIndex > 2 || room.seats[mikeIndex] != null) {
            return HuijiaoApiServer.error("Err-904", "这个麦位已经有人了");
        }
        room.applyUsers.remove(target);
        room.seats[mikeIndex] = target;
        pushStage(room);
        pushApplyList(room);
        return HuijiaoApiServer.success();
    }

    private static JSONObject sendExpression(HuijiaoApiServer.Request r) {
        RoomState room = room(r.getInt("roomId", 0));
        if (room == null) {
            return noRoom();
        }
        JSONObject expression = null;
        for (JSONObject e : expressions) {
            if (e.getIntValue("id") == r.getInt("expressionId", 0)) {
                expression = e;
            }
        }
        if (expression == null) {
            return HuijiaoApiServer.error("Err-601", "参数错误");
        }
        pushJson(room, null, CMD_EXPRESSION, new JSONObject(true).fluentPut("userId", r.account.userId)
                .fluentPut("nickname", r.account.nickname).fluentPut("expressionId", expression.getIntValue("id"))
                .fluentPut("gifUrl", expression.getString("gifUrl")));
        return HuijiaoApiServer.success();
    }

    private static JSONObject sendGift(HuijiaoApiServer.Request r) {
        RoomState room = room(r.getInt("roomId", 0));
        if (room == null) {
            return noRoom();
        }
        JSONObject gift = null;
        for (JSONObject g : gifts) {
            if (g.getIntValue("id") == r.getInt("giftId", 0)) {
                gift = g;
            }
        }
        HuijiaoApiServer.Account target = HuijiaoApiServer.account(r.getInt("targetUserId", 0));
        int count = Math.max(1, r.getInt("count", 1));
        if (gift == null || target == null) {
            return HuijiaoApiServer.error("Err-601", "参数错误");
        }
        HuijiaoProfitApi.Purse purse = HuijiaoProfitApi.purse(r.account);
        long cost = (long) gift.getIntValue("price") * count;
        if (purse.coins < cost) {
            return HuijiaoApiServer.error("Err-906", "ME币余额不足");
        }
        purse.coins -= cost;
        JSONObject sent = new JSONObject(true).fluentPut("fromUid", r.account.userId).fluentPut("fromNick", r.account.nickname)
                .fluentPut("toUid", target.userId).fluentPut("toNick", target.nickname)
                .fluentPut("giftId", gift.getIntValue("id")).fluentPut("giftName", gift.getString("name"))
                .fluentPut("count", count).fluentPut("type", gift.getIntValue("type"))
                .fluentPut("effectUrl", gift.getString("effectUrl"));
        sentGifts.add(sent);
        pushJson(room, null, CMD_GIFT, new JSONObject(true).fluentPut("roomId", room.roomId).fluentPutAll(sent));
        return HuijiaoApiServer.success();
    }

    private static JSONObject sendLuckyMoney(HuijiaoApiServer.Request r) {
        RoomState room = room(r.getInt("roomId", 0));
        if (room == null) {
            return noRoom();
        }
        int money = r.getInt("money", 0);
        int num = r.getInt("num", 0);
        HuijiaoProfitApi.Purse purse = HuijiaoProfitApi.purse(r.account);
        if (num < 1 || num > MAX_RED_PACKET) {
            return HuijiaoApiServer.error("Err-907", "红包个数不对");
        }
        if (money < num || money > MAX_RED_PACKET) {
            return HuijiaoApiServer.error("Err-907", "红包金额不对");
        }
        if (purse.coins < money) {
            return HuijiaoApiServer.error("Err-906", "ME币余额不足");
        }
        purse.coins -= money;
        String id = "lm" + nextRedPacket++;
        JSONObject packet = new JSONObject(true).fluentPut("luckyMoneyId", id).fluentPut("roomId", room.roomId)
                .fluentPut("userId", r.account.userId).fluentPut("nick", r.get("nick")).fluentPut("money", money)
                .fluentPut("num", num).fluentPut("text", r.get("text"))
                .fluentPut("broadcastType", r.getInt("broadcastType", 0)).fluentPut("time", System.currentTimeMillis());
        redPackets.add(packet);
        pushJson(room, null, CMD_RED_PACKET, new JSONObject(true).fluentPutAll(packet));
        return HuijiaoApiServer.success().fluentPut("luckyMoneyId", id);
    }

    private static JSONObject emoticons() {
        JSONArray list = new JSONArray();
        String[] names = {"兔耳", "墨镜", "花环"};
        for (int i = 1; i <= 3; i++) {
            list.add(new JSONObject(true).fluentPut("id", i).fluentPut("name", names[i - 1])
                    .fluentPut("iconUrl", BASE + "files/effects/" + i + ".png").fluentPut("url", BASE + "files/effects/" + i + ".json"));
        }
        return new JSONObject(true).fluentPut("list", list).fluentPut("default", new JSONObject(true).fluentPut("id", 0)
                .fluentPut("name", "无").fluentPut("iconUrl", BASE + "files/effects/none.png").fluentPut("url", ""));
    }

    // ---------------- rpc ----------------

    private static byte[] rpc(String method, HuijiaoApiServer.Request r) throws InvalidProtocolBufferException {
        switch (method) {
            case "GetRoomNotice": {
                Bcserver.GetRoomNoticeReq req = Bcserver.GetRoomNoticeReq.parseFrom(r.body);
                RoomState room = room((int) req.getHeader().getRoomid());
                return Bcserver.GetRoomNoticeResp.newBuilder().setCommonret(ok()).setNotice(room == null ? "" : room.notice)
                        .build().toByteArray();
            }
            case "SetRoomNotice": {
                Bcserver.SetRoomNoticeReq req = Bcserver.SetRoomNoticeReq.parseFrom(r.body);
                RoomState room = room((int) req.getHeader().getRoomid());
                if (room == null || room.host != r.account) {
                    return Bcserver.SetRoomNoticeResp.newBuilder().setCommonret(failed("只有主播可以改公告")).build().toByteArray();
                }
                room.notice = req.getNotice();
                pushJson(room, r.account.userId, CMD_NOTICE, new JSONObject(true).fluentPut("notice", room.notice));
                return Bcserver.SetRoomNoticeResp.newBuilder().setCommonret(ok()).build().toByteArray();
            }
            case "QueryQuickChatInfo": {
                Quickchat.QueryQuickChatInfoReq req = Quickchat.QueryQuickChatInfoReq.parseFrom(r.body);
                RoomState room = room((int) req.getHeader().getRoomid());
                if (room == null) {
                    return Quickchat.QueryQuickChatInfoResp.newBuilder().setCommonRet(failed("直播已结束")).build().toByteArray();
                }
                return Quickchat.QueryQuickChatInfoResp.newBuilder().setCommonRet(ok()).setQuickChatInfo(quickChatInfo(room))
                        .build().toByteArray();
            }
            case "SwitchChange": {
                Quickchat.QuickChatInfoOptReq req = Quickchat.QuickChatInfoOptReq.parseFrom(r.body);
                RoomState room = room((int) req.getHeader().getRoomid());
                if (room == null || room.host != r.account) {
                    return Quickchat.QuickChatInfoOptResp.newBuilder().setCommonRet(failed("只有主播可以开关速配")).build().toByteArray();
                }
                switchQuickChat(room, req.getOpt() == Quickchat.QuickChatInfoOptReq.OPT_TYPE.OPEN);
                return Quickchat.QuickChatInfoOptResp.newBuilder().setCommonRet(ok()).build().toByteArray();
            }
            case "SelectContinue": {
                Quickchat.SelectContinueReq req = Quickchat.SelectContinueReq.parseFrom(r.body);
                RoomState room = room((int) req.getHeader().getRoomid());
                if (room == null || !room.chaters.contains(r.account.userId)
                        || room.step != Quickchat.QuickChatInfo.STEP_TYPE.QUICK_START) {
                    return Quickchat.SelectContinueResp.newBuilder().setCommonRet(failed("现在不能选择")).build().toByteArray();
                }
                select(room, r.account.userId);
                return Quickchat.SelectContinueResp.newBuilder().setCommonRet(ok()).build().toByteArray();
            }
            case "SearchMatch": {
                Searchserver.SearchMatchReq req = Searchserver.SearchMatchReq.parseFrom(r.body);
                Searchserver.SearchMatchResp.Builder resp = Searchserver.SearchMatchResp.newBuilder().setCommonret(ok());
                for (Searchserver.KaraokeSong song : catalog) {
                    for (String word : new String[]{song.getName(), song.getArtist()}) {
                        if (word.startsWith(req.getKeyword()) && !resp.getWordsList().contains(word)) {
                            resp.addWords(word);
                        }
                    }
                }
                return resp.build().toByteArray();
            }
            case "SearchKaraokeSong": {
                Searchserver.SearchKaraokeSongReq req = Searchserver.SearchKaraokeSongReq.parseFrom(r.body);
                Searchserver.SearchKaraokeSongResp.Builder resp = Searchserver.SearchKaraokeSongResp.newBuilder().setCommonret(ok());
                for (Searchserver.KaraokeSong song : catalog) {
                    if (song.getName().contains(req.getKeyword()) || song.getArtist().contains(req.getKeyword())) {
                        resp.addSongs(song);
                    }
                }
                return resp.build().toByteArray();
            }
            case "AddSong": {
                Karaoke.AddSongReq req = Karaoke.AddSongReq.parseFrom(r.body);
                RoomState room = room((int) req.getHeader().getRoomid());
                if (room == null || seatOf(room, r.account) < 0) {
                    return karaokeResp(failed("上麦后才能点歌"));
                }
                addSongToList(room.roomId, r.account, req.getResourceid(), req.getSongName());
                return karaokeResp(ok());
            }
            default:
                return karaoke(method, Karaoke.SongOperateReq.parseFrom(r.body), r.account);
        }
    }

    /**
     * StartSing, PauseSong, TerminateSong, SetTopSong, DelSong of a song of the list. Only the song at the head is
     * sung; set on top puts a song right after the head.
     */
    private static byte[] karaoke(String method, Karaoke.SongOperateReq req, HuijiaoApiServer.Account account) {
        RoomState room = room((int) req.getHeader().getRoomid());
        Song song = null;
        for (Song s : room == null ? Collections.<Song>emptyList() : room.songs) {
            if (s.id.equals(req.getId())) {
                song = s;
            }
        }
        if (song == null) {
            return karaokeResp(failed("这首歌不在歌单里了"));
        }
        boolean host = room.host == account;
        boolean singer = song.singer == account;
        switch (method) {
            case "StartSing":
                if (!host && !singer) {
                    return karaokeResp(failed("只有主播可以放歌"));
                }
                if (room.songs.indexOf(song) != 0) {
                    return karaokeResp(failed("只能唱第一首歌"));
                }
                song.status = Push.KaraokeSongInfo.SONGSTATUS.SINGING;
                pushSong(room, CMD_KARAOKE_START, song, account.userId);
                break;
            case "PauseSong":
                if (!host && !singer) {
                    return karaokeResp(failed("不能暂停别人的歌"));
                }
                song.status = Push.KaraokeSongInfo.SONGSTATUS.PAUSE;
                pushSong(room, CMD_KARAOKE_PAUSE, song, account.userId);
                break;
            case "TerminateSong":
            case "DelSong":
                if (!host && !singer) {
                    return karaokeResp(failed("不能删除别人的歌"));
                }
                room.songs.remove(song);
                pushSong(room, "DelSong".equals(method) ? CMD_KARAOKE_DEL : CMD_KARAOKE_TERMINATE, song, account.userId);
                break;
            case "SetTopSong":
                if (!host) {
                    return karaokeResp(failed("只有主播可以置顶"));
                }
                room.songs.remove(song);
                room.songs.add(Math.min(1, room.songs.size()), song);
                pushSong(room, CMD_KARAOKE_SET_TOP, song, account.userId);
                break;
            default:
                return karaokeResp(failed("未知操作"));
        }
        return karaokeResp(ok());
    }

    private static byte[] karaokeResp(HeaderOuterClass.CommonRetInfo ret) {
        return Karaoke.KaraokeResp.newBuilder().setCommonret(ret).build().toByteArray();
    }

    private static void pushSong(RoomState room, int cmd, Song song, long optUserid) {
        byte[] change = Push.KaraokeSongNotify.newBuilder().setSong(song.info()).setOptUserid(optUserid).build().toByteArray();
        byte[] list = songList(room).toByteArray();
        for (int member : new ArrayList<>(room.members)) {
            send(member, cmd, change);
            send(member, CMD_KARAOKE_LIST, list);
        }
    }

    private static Push.KaraokeSongListNotify songList(RoomState room) {
        Push.KaraokeSongListNotify.Builder list = Push.KaraokeSongListNotify.newBuilder();
        for (Song s : room.songs) {
            list.addSongs(s.info());
        }
        return list.build();
    }

    // ---------------- the quick chat ----------------

    private static void switchQuickChat(RoomState room, boolean open) {
        room.quickChatOpen = open;
        if (room.stepEnd != null) {
            room.stepEnd.cancel(false);
        }
        room.chaters.clear();
        room.selected.clear();
        if (open && room.seats[1] != null && room.seats[2] != null) {
            room.chaters.add(room.seats[1].userId);
            room.chaters.add(room.seats[2].userId);
            startStep(room, Quickchat.QuickChatInfo.STEP_TYPE.QUICK_START, QUICK_SECONDS);
            pushQuickChat(room, Quickchat.QuickChatStatusChangePushResult.CHANGE_TYPE.START, null);
        } else {
            room.step = Quickchat.QuickChatInfo.STEP_TYPE.NO_START;
            pushQuickChat(room, Quickchat.QuickChatStatusChangePushResult.CHANGE_TYPE.STATUS_CHANGE, null);
        }
    }

    private static void startStep(final RoomState room, Quickchat.QuickChatInfo.STEP_TYPE step, int seconds) {
        room.step = step;
        room.quickStatus = Quickchat.QuickChatInfo.QT_STATUS.INPROGRESS;
        room.stepStart = System.currentTimeMillis() / 1000;
        room.stepEnd = clock.schedule(() -> {
            synchronized (HuijiaoApiServer.class) {
                stepTimeUp(room);
            }
        }, seconds, TimeUnit.SECONDS);
    }

    private static void select(RoomState room, int userId) {
        if (!room.selected.contains(userId)) {
            room.selected.add(userId);
        }
        if (room.selected.containsAll(room.chaters) && room.chaters.size() == 2) {
            room.stepEnd.cancel(false);
            room.quickStatus = Quickchat.QuickChatInfo.QT_STATUS.FINISHED;
            pushQuickChat(room, Quickchat.QuickChatStatusChangePushResult.CHANGE_TYPE.QUICK_CHAT_SUC_RESULT, null);
            startStep(room, Quickchat.QuickChatInfo.STEP_TYPE.FREE_CHAT, FREE_SECONDS);
            pushQuickChat(room, Quickchat.QuickChatStatusChangePushResult.CHANGE_TYPE.STATUS_CHANGE, null);
        } else {
            pushQuickChat(room, Quickchat.QuickChatStatusChangePushResult.CHANGE_TYPE.STATUS_CHANGE, null);
        }
    }

    private static void stepTimeUp(RoomState room) {
        if (room.stepEnd != null) {
            room.stepEnd.cancel(false);
        }
        if (room.step == Quickchat.QuickChatInfo.STEP_TYPE.QUICK_START) {
            room.quickStatus = Quickchat.QuickChatInfo.QT_STATUS.FINISHED;
            pushQuickChat(room, Quickchat.QuickChatStatusChangePushResult.CHANGE_TYPE.QUICK_CHAT_FAIL_RESULT, null);
        } else if (room.step == Quickchat.QuickChatInfo.STEP_TYPE.FREE_CHAT) {
            room.step = Quickchat.QuickChatInfo.STEP_TYPE.END_CHAT;
            room.quickStatus = Quickchat.QuickChatInfo.QT_STATUS.FINISHED;
            pushQuickChat(room, Quickchat.QuickChatStatusChangePushResult.CHANGE_TYPE.FREE_OVER_CHAT_RESULT, null);
        }
    }

    private static Quickchat.QuickChatInfo quickChatInfo(RoomState room) {
        Quickchat.QuickChatInfo.Builder info = Quickchat.QuickChatInfo.newBuilder()
                .setSwitchState(room.quickChatOpen ? Quickchat.QuickChatInfo.SWITCH_STATE.OPEN : Quickchat.QuickChatInfo.SWITCH_STATE.CLOSE)
                .setStepType(room.step)
                .setQtStauts(room.quickStatus)
                .setServertime(System.currentTimeMillis() / 1000)
                .setCurrentChatStartTime(room.stepStart)
                .setFirstStepDuration(QUICK_SECONDS)
                .setSecondStepDuration(FREE_SECONDS);
        for (int id : room.chaters) {
            info.addChaters(id);
        }
        for (int id : room.selected) {
            info.addQuickchatseleted(id);
        }
        return info.build();
    }

    private static void pushQuickChat(RoomState room, Quickchat.QuickChatStatusChangePushResult.CHANGE_TYPE type, Integer except) {
        byte[] data = Quickchat.QuickChatStatusChangePushResult.newBuilder().setChangeType(type).setChatInfo(quickChatInfo(room))
                .build().toByteArray();
        for (int member : new ArrayList<>(room.members)) {
            if (except == null || member != except) {
                send(member, CMD_QUICK_CHAT, data);
            }
        }
    }

    // ---------------- pushes ----------------

    private static void pushStage(RoomState room) {
        pushJson(room, null, CMD_STAGE, new JSONObject(true).fluentPut("mikes", mikes(room)));
    }

    private static void pushApplyList(RoomState room) {
        JSONObject data = new JSONObject(true).fluentPut("roomId", room.roomId).fluentPut("applyUsers", users(room.applyUsers));
        room.pushes.add(new JSONObject(true).fluentPut("cmd", CMD_APPLY_LIST).fluentPut("to", room.host.userId).fluentPutAll(data));
        send(room.host.userId, CMD_APPLY_LIST, data.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /** Hands data (with the room's id) to the room's members, but except. */
    private static void pushJson(RoomState room, Integer except, int cmd, JSONObject data) {
        data.put("roomId", room.roomId);
        byte[] bytes = data.toJSONString().getBytes(StandardCharsets.UTF_8);
        for (int member : new ArrayList<>(room.members)) {
            if (except != null && member == except) {
                continue;
            }
            room.pushes.add(new JSONObject(true).fluentPut("cmd", cmd).fluentPut("to", member).fluentPutAll(data));
            send(member, cmd, bytes);
        }
    }

    private static void send(long uin, int cmd, byte[] data) {
        StnLogic.push(uin, cmd, data);
    }

    // ---------------- shapes ----------------

    private static JSONArray mikes(RoomState room) {
        JSONArray mikes = new JSONArray();
        for (int i = 0; i < room.seats.length; i++) {
            JSONObject seat = room.seats[i] == null ? new JSONObject(true).fluentPut("userId", 0) : user(room.seats[i]);
            seat.put("mikeIndex", i);
            seat.put("mikestatus", room.seats[i] == null ? 0 : 1);
            mikes.add(seat);
        }
        return mikes;
    }

    private static JSONArray users(List<HuijiaoApiServer.Account> accounts) {
        JSONArray list = new JSONArray();
        for (HuijiaoApiServer.Account a : accounts) {
            list.add(user(a));
        }
        return list;
    }

    private static JSONObject user(HuijiaoApiServer.Account a) {
        return new JSONObject(true).fluentPut("userId", a.userId).fluentPut("nickname", a.nickname)
                .fluentPut("smallUrl", a.smallUrl).fluentPut("sex", a.sex).fluentPut("age", 26).fluentPut("city", a.city);
    }

    private static int seatOf(RoomState room, HuijiaoApiServer.Account account) {
        for (int i = 0; i < room.seats.length; i++) {
            if (room.seats[i] == account) {
                return i;
            }
        }
        return -1;
    }

    private static HeaderOuterClass.CommonRetInfo ok() {
        return HeaderOuterClass.CommonRetInfo.getDefaultInstance();
    }

    private static HeaderOuterClass.CommonRetInfo failed(String desc) {
        return HeaderOuterClass.CommonRetInfo.newBuilder().setRet(HeaderOuterClass.CommonRetInfo.RETCODE.RETCODE_FAILED)
                .setDesc(desc).build();
    }

    private static JSONObject noRoom() {
        return HuijiaoApiServer.error("Err-901", "直播已结束");
    }

    private static HuijiaoApiServer.Handler signedIn(HuijiaoApiServer.Handler handler) {
        return r -> r.account == null ? HuijiaoApiServer.error("Err-605", "登录已失效") : handler.handle(r);
    }

    private static void addGift(int id, String name, int price, boolean ar) {
        JSONObject gift = new JSONObject(true).fluentPut("id", id).fluentPut("name", name)
                .fluentPut("iconUrl", file("files/gifts/" + id + ".png", picture())).fluentPut("price", price)
                .fluentPut("type", ar ? 1 : 0);
        if (ar) {
            gift.put("effectUrl", file("files/gifts/" + id + ".json", ("{\"version\": 3, \"gift\": " + id + "}").getBytes(StandardCharsets.UTF_8)));
        }
        gifts.add(gift);
    }

    /** Serves content under path; its address. */
    private static String file(String path, byte[] content) {
        files.put(path, content);
        HuijiaoApiServer.addRawHandler(path, r -> files.get(path));
        return BASE + path;
    }

    private static byte[] songPackage(String lyrics) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("1.lrc"));
                zip.write(lyrics.getBytes(StandardCharsets.UTF_8));
                zip.putNextEntry(new ZipEntry("2.mp3"));
                zip.write(new byte[]{'I', 'D', '3', 2});
                zip.putNextEntry(new ZipEntry("3.mp3"));
                zip.write(new byte[]{'I', 'D', '3', 3});
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A 1x1 PNG (pink). */
    private static byte[] picture() {
        return java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8/5+hHgAHggJ/PchI7wAAAABJRU5ErkJggg==");
    }
}
