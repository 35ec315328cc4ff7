/*
 * Stand-in for the rest of the ourtimes API server the app calls (part of OurtimesApiServer): the
 * version check and the apk, the popup ads, the notices, the theme, the banners, topics, rank lists
 * and friend lookup. Answers come from what a test seeded, empty otherwise.
 * Seeding from a test: setLatestApk(versionCode, url, forceBelow), addPopupAd(...), addBanner(...),
 * addTopic(...), addNotice(...), setTheme(topicName), addWeiboFriend(...).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class OurtimesAppApi {

    private static final Object lock = new Object();
    private static int latestVersionCode;
    private static String latestApkUrl;
    private static int forceBelow;
    private static final List<JsonObject> popupAds = new ArrayList<>();
    private static final List<JsonObject> banners = new ArrayList<>();
    private static final List<JsonObject> topics = new ArrayList<>();
    private static final List<JsonObject> notices = new ArrayList<>();
    private static final List<JsonObject> weiboFriends = new ArrayList<>();
    private static String themeTopic;

    private OurtimesAppApi() {
    }

    // ---- seeding, for tests ----

    /** The newest apk; a version below forceBelow must update. */
    public static void setLatestApk(int versionCode, String url, int forceBelowVersion) {
        synchronized (lock) {
            latestVersionCode = versionCode;
            latestApkUrl = url;
            forceBelow = forceBelowVersion;
        }
    }

    public static void addPopupAd(String title, String imgUrl, int jumpType, String jumpUrl, String jumpLid,
                                  long startTime, long endTime) {
        JsonObject ad = new JsonObject();
        ad.addProperty("title", title);
        ad.addProperty("imgUrl", imgUrl);
        ad.addProperty("jumpType", jumpType);
        ad.addProperty("jumpUrl", jumpUrl);
        ad.addProperty("jumpLid", jumpLid);
        ad.addProperty("startTime", startTime);
        ad.addProperty("endTime", endTime);
        synchronized (lock) {
            popupAds.add(ad);
        }
    }

    /** A banner of type (0 the feed's carousel, 1 discovery's); gzArea 1 is the feed's single banner. */
    public static void addBanner(int type, int gzArea, String picUrl, String jumpUrl, String title) {
        JsonObject banner = new JsonObject();
        banner.addProperty("type", type);
        banner.addProperty("gzArea", gzArea);
        banner.addProperty("picUrl", picUrl);
        banner.addProperty("jumpUrl", jumpUrl);
        banner.addProperty("title", title);
        synchronized (lock) {
            banners.add(banner);
        }
    }

    public static void addTopic(String title, boolean themeTopic) {
        JsonObject topic = new JsonObject();
        topic.addProperty("title", title);
        topic.addProperty("themeTopic", themeTopic);
        synchronized (lock) {
            topics.add(topic);
        }
    }

    public static void addNotice(long idolUid, String idolNick, String lid, String content) {
        JsonObject notice = new JsonObject();
        notice.addProperty("idolUid", idolUid);
        notice.addProperty("idolNick", idolNick);
        notice.addProperty("lid", lid);
        notice.addProperty("content", content);
        notice.addProperty("createTime", System.currentTimeMillis());
        synchronized (lock) {
            notices.add(0, notice);
        }
    }

    public static void setTheme(String topicName) {
        synchronized (lock) {
            themeTopic = topicName;
        }
    }

    public static void addWeiboFriend(String id, String screenName) {
        JsonObject friend = new JsonObject();
        friend.addProperty("id", id);
        friend.addProperty("screenName", screenName);
        synchronized (lock) {
            weiboFriends.add(friend);
        }
    }

    // ---- handlers ----

    static void register() {
        OurtimesApiServer.handle("/app/checkForceUpdate", call -> {
            JsonObject data = new JsonObject();
            synchronized (lock) {
                data.addProperty("force", call.body.get("versionCode").getAsInt() < forceBelow);
            }
            return data;
        });
        OurtimesApiServer.handle("/app/latestApk", call -> {
            JsonObject data = new JsonObject();
            synchronized (lock) {
                data.addProperty("versionCode", latestVersionCode);
                data.addProperty("url", latestApkUrl);
            }
            return data;
        });
        OurtimesApiServer.handle("/app/popupAds", call -> list(popupAds, null));
        OurtimesApiServer.handle("/notice/unread", call -> {
            synchronized (lock) {
                return !notices.isEmpty();
            }
        });
        OurtimesApiServer.handle("/notice/list", call -> noticePage(call.body));
        OurtimesApiServer.handle("/notice/listNew", call -> noticePage(call.body));
        OurtimesApiServer.handle("/theme/current", call -> {
            JsonObject theme = new JsonObject();
            synchronized (lock) {
                theme.addProperty("topicName", themeTopic == null ? "" : themeTopic);
            }
            return theme;
        });
        OurtimesApiServer.handle("/banner/list", call -> {
            int type = call.body.get("type").getAsInt();
            synchronized (lock) {
                JsonArray list = new JsonArray();
                for (JsonObject banner : banners) {
                    if (banner.get("type").getAsInt() == type) {
                        list.add(banner);
                    }
                }
                return list;
            }
        });
        OurtimesApiServer.handle("/topic/list", call -> {
            int count = call.body.has("count") ? call.body.get("count").getAsInt() : 20;
            synchronized (lock) {
                JsonArray list = new JsonArray();
                for (JsonObject topic : topics) {
                    if (list.size() < count) {
                        list.add(topic);
                    }
                }
                return list;
            }
        });
        OurtimesApiServer.handle("/topic/search", call -> {
            String keyword = OurtimesUserApi.str(call.body, "keyword");
            synchronized (lock) {
                JsonArray list = new JsonArray();
                for (JsonObject topic : topics) {
                    String title = topic.get("title").getAsString();
                    if (keyword != null && !keyword.isEmpty() && title.contains(keyword)) {
                        JsonObject item = new JsonObject();
                        item.addProperty("title", title);
                        list.add(item);
                    }
                }
                return list;
            }
        });
        OurtimesApiServer.handle("/topic/lives", call -> {
            String topic = OurtimesUserApi.str(call.body, "topic");
            return topicLives(topic, call.uid);
        });
        OurtimesApiServer.handle("/topic/livings", call -> {
            String theme = null;
            synchronized (lock) {
                for (JsonObject topic : topics) {
                    if (topic.get("themeTopic").getAsBoolean()) {
                        theme = topic.get("title").getAsString();
                    }
                }
            }
            return topicLives(theme, call.uid);
        });
        OurtimesApiServer.handle("/rank/fansIntimacy", call -> {
            long idol = call.body.get("idolUid").getAsLong();
            JsonObject info = new JsonObject();
            JsonObject anchor = OurtimesUserApi.userInfo(idol, call.uid);
            info.addProperty("anchorUid", idol);
            info.add("anchorNick", anchor.get("nick"));
            info.add("anchorHeaderUrl", anchor.get("headerUrl"));
            JsonArray fans = OurtimesLiveApi.topFans(idol);
            info.add("fansList", fans);
            for (JsonElement fan : fans) {
                if (fan.getAsJsonObject().get("uid").getAsLong() == call.uid) {
                    JsonObject self = fan.getAsJsonObject();
                    info.addProperty("uid", call.uid);
                    info.add("nick", self.get("nick"));
                    info.add("rank", self.get("rank"));
                    info.add("value", self.get("value"));
                }
            }
            return info;
        });
        OurtimesApiServer.handle("/social/weiboFriends", call -> list(weiboFriends, null));
        OurtimesApiServer.handle("/social/uploadContacts", call -> {
            JsonArray matched = new JsonArray();
            for (JsonElement element : call.body.getAsJsonArray("contacts")) {
                JsonObject contact = element.getAsJsonObject();
                for (JsonElement number : contact.getAsJsonArray("numbers")) {
                    long uid = OurtimesUserApi.anyUserWithPhone(number.getAsString());
                    if (uid != 0 && uid != call.uid) {
                        JsonObject info = OurtimesUserApi.userInfo(uid, call.uid);
                        JsonObject found = new JsonObject();
                        found.add("name", contact.get("name"));
                        found.add("numbers", contact.get("numbers"));
                        found.addProperty("uid", uid);
                        found.add("nick", info.get("nick"));
                        found.add("headerUrl", info.get("headerUrl"));
                        found.add("hasFollowed", info.get("hasFollowed"));
                        matched.add(found);
                        break;
                    }
                }
            }
            return matched;
        });
    }

    private static Object topicLives(String topic, long viewer) {
        JsonObject all = (JsonObject) OurtimesApiServer.GSON.toJsonTree(feedOf(viewer));
        JsonArray list = new JsonArray();
        for (JsonElement item : all.getAsJsonArray("list")) {
            JsonElement title = item.getAsJsonObject().get("title");
            if (topic != null && title != null && !title.isJsonNull() && title.getAsString().contains(topic)) {
                list.add(item);
            }
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("hasMore", false);
        return page;
    }

    private static Object feedOf(long viewer) {
        try {
            return OurtimesApiServer.answer("/liveShow/findAll", viewer);
        } catch (OurtimesApiServer.ApiError e) {
            return new JsonObject();
        }
    }

    /** The notices of the asked page (from 1), newest first, 20 a page. */
    private static JsonObject noticePage(JsonObject request) {
        int number = request != null && request.has("page") ? Math.max(1, request.get("page").getAsInt()) : 1;
        JsonObject page = new JsonObject();
        page.addProperty("msgType", 0);
        synchronized (lock) {
            int from = Math.min(notices.size(), (number - 1) * 20);
            page.add("list", list(new ArrayList<>(notices.subList(from, Math.min(notices.size(), from + 20))), null));
        }
        return page;
    }

    private static JsonArray list(List<JsonObject> items, String unused) {
        synchronized (lock) {
            JsonArray list = new JsonArray();
            for (JsonObject item : items) {
                list.add(item);
            }
            return list;
        }
    }
}
