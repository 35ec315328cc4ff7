/*
 * Stand-in for the relation, online and live-room side of the huijiao back end, which can't be had here: handlers
 * added to HuijiaoApiServer (port 18702) that keep who follows whom (with the time the attention began), when users
 * were last online, the live rooms with their hosts and users on the mic, the video tab's banners, the rooms users
 * watched, and the users hidden for breaking the rules, and answer from them. Lists come newest first, PAGE_SIZE at
 * a time, the next page after a given timestamp (0 for the first page).
 *   queryAttentionUserList.html  timestamp, type (signed in)  type 1: the users followed (CountOfMyAttention,
 *                                                MyAttention); type 2: the followers (CountOfAttentionMe, AttentionMe,
 *                                                newestAttentionMeTimestamp, showForbidHint 1 when some are hidden)
 *   cancelAttention.html   targetUserId (signed in)   stops following (Err-830 when not following); userId and the
 *                                                relation now: 6 when the other still follows, else 0
 *   queryOnlineUserList.html  timestamp (signed in)   onlineUsers: users by last time online, with the room they host
 *   queryAttentionLivingList.html (signed in)        liveList: the rooms of the users followed
 *   queryRecentWatchLivingList.html (signed in)      liveList: the rooms the user watched, latest first, still live
 *   searchUser.html        keyword (signed in)        users whose nickname holds the keyword, or whose id it is
 *   v1/live/recVideoHotLineList  count, page | roomIds  {code, body: {recommand_living_list, banner, last_page}}:
 *                                                a page of the live rooms (most users first) with the banners, or the
 *                                                rooms of roomIds that are still live
 *   livevideo/canStartVideoLiving.do  userId     canStart: whether the user may host a video live
 *   v1/live/getRadomVedioRoom  userId            {code, body: {room_id}}: one of the live rooms (code 1 when none)
 *   rpc/bilin.userinfogateway.UserInfoGatewayServantObj/GetRoomUsersWithVipInfo  (protobuf RoomUserWithVipReq:
 *                                                header 1, roomid 2, pageNum 3) -> RoomUsersWithVipInfoResp: resp 1
 *                                                (ret 0, or 1 with desc for an unknown room), info 2 for the host and
 *                                                the users on the mic (userid 1, nick 2, avatarurl 3, sex 6, age 7,
 *                                                cityName 8); pages of PAGE_SIZE from pageNum 0
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.stream.Collectors;

public final class HuijiaoTabsApi {

    public static final int PAGE_SIZE = 20;
    public static final String ROOM_USERS_PATH = "rpc/bilin.userinfogateway.UserInfoGatewayServantObj/GetRoomUsersWithVipInfo";

    /** What the server keeps of a user beside the account's profile. */
    public static final class Profile {
        public String sign;
        public int memberType;
        public String memberIcon;
        /** 0 an ordinary user; 1 a user of the other kind, whose age and city the app fixes. */
        public int type;
        public String voiceCardDesc;
        /** When the user was last online (millis); 0 for never. */
        public long lastOnline;
        public boolean hidden;
        public boolean mayHostVideo;
        /** The users followed, by the time the attention began. */
        public final Map<Integer, Long> follows = new LinkedHashMap<>();
        /** The rooms watched, latest last. */
        public final List<Integer> watched = new ArrayList<>();
    }

    /** A live room: its host, title, users in it and users on the mic (the one shown first: showUid). */
    public static final class Room {
        public final int liveId;
        public final HuijiaoApiServer.Account host;
        public String title;
        public int userCount;
        public int showUid;
        public final List<HuijiaoApiServer.Account> mikeUsers = new ArrayList<>();

        Room(int liveId, HuijiaoApiServer.Account host) {
            this.liveId = liveId;
            this.host = host;
        }
    }

    private static final Map<HuijiaoApiServer.Account, Profile> profiles = new WeakHashMap<>();
    private static final List<Room> rooms = new ArrayList<>();
    private static final List<JSONObject> banners = new ArrayList<>();
    private static final Random random = new Random();

    private HuijiaoTabsApi() {
    }

    public static void register() {
        reset();
        HuijiaoApiServer.addHandler("queryAttentionUserList.html", signedIn(HuijiaoTabsApi::queryAttentionUserList));
        HuijiaoApiServer.addHandler("cancelAttention.html", signedIn(HuijiaoTabsApi::cancelAttention));
        HuijiaoApiServer.addHandler("queryOnlineUserList.html", signedIn(HuijiaoTabsApi::queryOnlineUserList));
        HuijiaoApiServer.addHandler("queryAttentionLivingList.html", signedIn(r -> liveList(
                rooms.stream().filter(room -> profile(r.account).follows.containsKey(room.host.userId))
                        .collect(Collectors.toList()))));
        HuijiaoApiServer.addHandler("queryRecentWatchLivingList.html", signedIn(r -> {
            List<Room> watched = new ArrayList<>();
            List<Integer> ids = new ArrayList<>(profile(r.account).watched);
            Collections.reverse(ids);
            for (int id : ids) {
                Room room = room(id);
                if (room != null && !watched.contains(room)) {
                    watched.add(room);
                }
            }
            return liveList(watched);
        }));
        HuijiaoApiServer.addHandler("searchUser.html", signedIn(HuijiaoTabsApi::searchUser));
        HuijiaoApiServer.addHandler("v1/live/recVideoHotLineList", HuijiaoTabsApi::recVideoHotLineList);
        HuijiaoApiServer.addHandler("livevideo/canStartVideoLiving.do", r -> {
            HuijiaoApiServer.Account account = HuijiaoApiServer.account(r.getInt("userId", 0));
            return HuijiaoApiServer.success().fluentPut("canStart", account != null && profile(account).mayHostVideo);
        });
        HuijiaoApiServer.addHandler("v1/live/getRadomVedioRoom", r -> rooms.isEmpty()
                ? new JSONObject(true).fluentPut("code", 1).fluentPut("msg", "没有直播")
                : v1(new JSONObject(true).fluentPut("room_id", rooms.get(random.nextInt(rooms.size())).liveId)));
        HuijiaoApiServer.addRawHandler(ROOM_USERS_PATH, HuijiaoTabsApi::roomUsers);
    }

    /** Forgets the rooms and banners (what is kept per account goes with the accounts). */
    public static synchronized void reset() {
        synchronized (HuijiaoApiServer.class) {
            rooms.clear();
            banners.clear();
        }
    }

    public static Profile profile(HuijiaoApiServer.Account account) {
        synchronized (HuijiaoApiServer.class) {
            return profiles.computeIfAbsent(account, a -> new Profile());
        }
    }

    /** The user from follows the user to from time on. */
    public static void follow(HuijiaoApiServer.Account from, HuijiaoApiServer.Account to, long time) {
        synchronized (HuijiaoApiServer.class) {
            profile(from).follows.put(to.userId, time);
        }
    }

    public static boolean follows(HuijiaoApiServer.Account from, HuijiaoApiServer.Account to) {
        synchronized (HuijiaoApiServer.class) {
            return profile(from).follows.containsKey(to.userId);
        }
    }

    /** The host's room (its id is the host's id) goes live with a title and users on the mic. */
    public static Room startRoom(HuijiaoApiServer.Account host, String title, int userCount,
                                 HuijiaoApiServer.Account... mikeUsers) {
        synchronized (HuijiaoApiServer.class) {
            Room room = new Room(host.userId, host);
            room.title = title;
            room.userCount = userCount;
            Collections.addAll(room.mikeUsers, mikeUsers);
            rooms.removeIf(r -> r.liveId == room.liveId);
            rooms.add(room);
            return room;
        }
    }

    /** The rooms live now. */
    public static List<Room> rooms() {
        synchronized (HuijiaoApiServer.class) {
            return new ArrayList<>(rooms);
        }
    }

    public static void endRoom(int liveId) {
        synchronized (HuijiaoApiServer.class) {
            rooms.removeIf(r -> r.liveId == liveId);
        }
    }

    /** A banner group at slot pos of the video list; a picture opens targetUrl. */
    public static void addBanner(int pos, String bgurl, String targetUrl) {
        synchronized (HuijiaoApiServer.class) {
            JSONObject item = new JSONObject(true).fluentPut("type_id", banners.size() + 1).fluentPut("height", 240)
                    .fluentPut("bgurl", bgurl).fluentPut("target_type", 7).fluentPut("target_url", targetUrl);
            JSONArray list = new JSONArray();
            list.add(item);
            banners.add(new JSONObject(true).fluentPut("pos", pos).fluentPut("banner_list", list));
        }
    }

    private static HuijiaoApiServer.Handler signedIn(HuijiaoApiServer.Handler handler) {
        return r -> r.account == null ? HuijiaoApiServer.error("Err-605", "登录已失效") : handler.handle(r);
    }

    private static JSONObject v1(Object body) {
        return new JSONObject(true).fluentPut("code", 0).fluentPut("msg", "").fluentPut("body", body);
    }

    private static int age(HuijiaoApiServer.Account account) {
        try {
            String[] parts = account.birthday.split("-");
            LocalDate birthday = LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]),
                    Integer.parseInt(parts[2]));
            return java.time.Period.between(birthday, LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static Room room(int liveId) {
        for (Room room : rooms) {
            if (room.liveId == liveId) {
                return room;
            }
        }
        return null;
    }

    private static JSONObject friend(HuijiaoApiServer.Account account, long attentionTime) {
        Profile profile = profile(account);
        JSONObject json = new JSONObject(true);
        json.put("userId", account.userId);
        json.put("nickname", account.nickname);
        json.put("smallUrl", account.smallUrl);
        json.put("sex", account.sex);
        json.put("age", age(account));
        json.put("city", account.city);
        json.put("sign", profile.sign);
        json.put("type", profile.type);
        json.put("attentionTimeStamp", attentionTime);
        json.put("memberInfo", new JSONObject(true).fluentPut("memberType", profile.memberType)
                .fluentPut("memberIcon", profile.memberIcon));
        return json;
    }

    /** A page of (account, time) pairs, newest first, after timestamp (0 for the first page). */
    private static JSONArray page(Map<HuijiaoApiServer.Account, Long> entries, long timestamp) {
        List<Map.Entry<HuijiaoApiServer.Account, Long>> sorted = new ArrayList<>(entries.entrySet());
        sorted.sort(Comparator.comparing((Map.Entry<HuijiaoApiServer.Account, Long> e) -> e.getValue()).reversed()
                .thenComparing(e -> e.getKey().userId));
        JSONArray page = new JSONArray();
        for (Map.Entry<HuijiaoApiServer.Account, Long> entry : sorted) {
            if ((timestamp <= 0 || entry.getValue() < timestamp) && page.size() < PAGE_SIZE) {
                page.add(friend(entry.getKey(), entry.getValue()));
            }
        }
        return page;
    }

    private static JSONObject queryAttentionUserList(HuijiaoApiServer.Request r) {
        long timestamp = Long.parseLong(r.params.getOrDefault("timestamp", "0"));
        Map<HuijiaoApiServer.Account, Long> entries = new LinkedHashMap<>();
        if (r.getInt("type", 1) == 1) {
            for (Map.Entry<Integer, Long> follow : profile(r.account).follows.entrySet()) {
                HuijiaoApiServer.Account target = HuijiaoApiServer.account(follow.getKey());
                if (target != null) {
                    entries.put(target, follow.getValue());
                }
            }
            return HuijiaoApiServer.success().fluentPut("CountOfMyAttention", entries.size())
                    .fluentPut("MyAttention", page(entries, timestamp));
        }
        boolean someHidden = false;
        long newest = 0;
        for (HuijiaoApiServer.Account account : HuijiaoApiServer.accounts()) {
            Long time = profile(account).follows.get(r.account.userId);
            if (time != null) {
                if (profile(account).hidden) {
                    someHidden = true;
                } else {
                    entries.put(account, time);
                    newest = Math.max(newest, time);
                }
            }
        }
        return HuijiaoApiServer.success().fluentPut("CountOfAttentionMe", entries.size())
                .fluentPut("AttentionMe", page(entries, timestamp))
                .fluentPut("newestAttentionMeTimestamp", newest)
                .fluentPut("showForbidHint", someHidden ? 1 : 0);
    }

    private static JSONObject cancelAttention(HuijiaoApiServer.Request r) {
        HuijiaoApiServer.Account target = HuijiaoApiServer.account(r.getInt("targetUserId", 0));
        if (target == null || profile(r.account).follows.remove(target.userId) == null) {
            return HuijiaoApiServer.error("Err-830", "你还没有关注TA");
        }
        int relation = profile(target).follows.containsKey(r.account.userId) ? 6 : 0;
        return HuijiaoApiServer.success().fluentPut("userId", target.userId).fluentPut("relation", relation);
    }

    private static JSONObject queryOnlineUserList(HuijiaoApiServer.Request r) {
        long timestamp = Long.parseLong(r.params.getOrDefault("timestamp", "0"));
        List<HuijiaoApiServer.Account> online = new ArrayList<>();
        for (HuijiaoApiServer.Account account : HuijiaoApiServer.accounts()) {
            long last = profile(account).lastOnline;
            if (last > 0 && (timestamp <= 0 || last < timestamp)) {
                online.add(account);
            }
        }
        online.sort(Comparator.comparing((HuijiaoApiServer.Account a) -> profile(a).lastOnline).reversed());
        JSONArray users = new JSONArray();
        for (HuijiaoApiServer.Account account : online.subList(0, Math.min(PAGE_SIZE, online.size()))) {
            Profile profile = profile(account);
            Room room = room(account.userId);
            JSONObject user = new JSONObject(true);
            user.put("userId", account.userId);
            user.put("nickname", account.nickname);
            user.put("smallProfileImgUrl", account.smallUrl);
            user.put("sex", account.sex);
            user.put("age", age(account));
            user.put("city", account.city);
            user.put("sign", profile.sign);
            user.put("memberType", profile.memberType);
            user.put("memberIcon", profile.memberIcon);
            if (profile.voiceCardDesc != null) {
                user.put("voiceCard", new JSONObject(true).fluentPut("desc", profile.voiceCardDesc));
            }
            user.put("liveId", room == null ? 0 : room.liveId);
            user.put("viewUserCount", room == null ? 0 : room.userCount);
            user.put("showType", 1);
            user.put("timestamp", String.valueOf(profile.lastOnline));
            users.add(user);
        }
        return HuijiaoApiServer.success().fluentPut("onlineUsers", users);
    }

    private static JSONObject liveList(List<Room> list) {
        JSONArray items = new JSONArray();
        for (Room room : list) {
            items.add(new JSONObject(true).fluentPut("liveId", room.liveId).fluentPut("hostUserId", room.host.userId)
                    .fluentPut("hostNickname", room.host.nickname).fluentPut("hostSmallUrl", room.host.smallUrl)
                    .fluentPut("title", room.title).fluentPut("userCount", room.userCount));
        }
        return HuijiaoApiServer.success().fluentPut("liveList", items);
    }

    private static JSONObject searchUser(HuijiaoApiServer.Request r) {
        String keyword = r.params.getOrDefault("keyword", "").trim();
        JSONArray users = new JSONArray();
        for (HuijiaoApiServer.Account account : HuijiaoApiServer.accounts()) {
            if (!keyword.isEmpty() && (keyword.equals(String.valueOf(account.userId))
                    || (account.nickname != null && account.nickname.contains(keyword)))) {
                users.add(new JSONObject(true).fluentPut("userId", account.userId)
                        .fluentPut("nickname", account.nickname).fluentPut("smallUrl", account.smallUrl));
            }
        }
        return HuijiaoApiServer.success().fluentPut("users", users);
    }

    private static JSONObject userInfo(HuijiaoApiServer.Account account) {
        return new JSONObject(true).fluentPut("user_id", account.userId).fluentPut("small_url", account.smallUrl)
                .fluentPut("city", account.city).fluentPut("age", age(account)).fluentPut("sex", account.sex)
                .fluentPut("nick_name", account.nickname);
    }

    private static JSONObject livingRoom(Room room) {
        JSONArray mike = new JSONArray();
        for (HuijiaoApiServer.Account user : room.mikeUsers) {
            mike.add(userInfo(user));
        }
        return new JSONObject(true).fluentPut("show_uid", room.showUid).fluentPut("user_count", room.userCount)
                .fluentPut("live_id", room.liveId).fluentPut("title", room.title).fluentPut("category_id", 0)
                .fluentPut("living_host_info", userInfo(room.host)).fluentPut("mik_user_list", mike);
    }

    private static JSONObject recVideoHotLineList(HuijiaoApiServer.Request r) {
        JSONArray list = new JSONArray();
        String roomIds = r.get("roomIds");
        if (roomIds != null) {
            Set<String> ids = new HashSet<>(List.of(roomIds.split(",")));
            for (Room room : rooms) {
                if (ids.contains(String.valueOf(room.liveId))) {
                    list.add(livingRoom(room));
                }
            }
            return v1(new JSONObject(true).fluentPut("recommand_living_list", list));
        }
        List<Room> sorted = new ArrayList<>(rooms);
        sorted.sort(Comparator.comparing((Room room) -> room.userCount).reversed());
        int count = Math.max(1, r.getInt("count", PAGE_SIZE));
        int from = Math.max(0, r.getInt("page", 0)) * count;
        for (int i = from; i < Math.min(sorted.size(), from + count); i++) {
            list.add(livingRoom(sorted.get(i)));
        }
        return v1(new JSONObject(true).fluentPut("recommand_living_list", list)
                .fluentPut("banner", new JSONArray(new ArrayList<>(banners)))
                .fluentPut("last_page", from + count >= sorted.size()));
    }

    private static byte[] roomUsers(HuijiaoApiServer.Request r) {
        long roomId = 0;
        long pageNum = 0;
        try {
            CodedInputStream in = CodedInputStream.newInstance(r.body);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                if (tag == 16) {
                    roomId = in.readUInt64();
                } else if (tag == 24) {
                    pageNum = in.readUInt64();
                } else {
                    in.skipField(tag);
                }
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            Room room = room((int) roomId);
            ByteArrayOutputStream ret = new ByteArrayOutputStream();
            CodedOutputStream retOut = CodedOutputStream.newInstance(ret);
            if (room == null) {
                retOut.writeInt32(1, 1);
                retOut.writeString(2, "房间不存在");
            }
            retOut.flush();
            out.writeByteArray(1, ret.toByteArray());
            if (room != null) {
                List<HuijiaoApiServer.Account> users = new ArrayList<>();
                users.add(room.host);
                users.addAll(room.mikeUsers);
                int from = (int) pageNum * PAGE_SIZE;
                for (int i = from; i < Math.min(users.size(), from + PAGE_SIZE); i++) {
                    HuijiaoApiServer.Account user = users.get(i);
                    ByteArrayOutputStream info = new ByteArrayOutputStream();
                    CodedOutputStream infoOut = CodedOutputStream.newInstance(info);
                    infoOut.writeUInt64(1, user.userId);
                    infoOut.writeString(2, String.valueOf(user.nickname));
                    infoOut.writeString(3, String.valueOf(user.smallUrl));
                    infoOut.writeInt32(6, user.sex);
                    infoOut.writeInt32(7, age(user));
                    infoOut.writeString(8, String.valueOf(user.city));
                    infoOut.flush();
                    out.writeByteArray(2, info.toByteArray());
                }
            }
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
