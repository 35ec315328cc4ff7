/*
 * Stand-in for the ourtimes API server's accounts and relations (part of OurtimesApiServer): users
 * with their phone, password and profile, the SMS codes it "sends" (kept, for the test to read), the
 * third-party accounts, follows, reports and the income accounts. Errors as the app reads them:
 * -10100 phone not registered, -10119 wrong password, -10120 wrong SMS code, -10121 phone already
 * registered.
 * Seeding from a test: addUser(phone, password, nick) (a user with a filled profile), smsCode(phone).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class OurtimesUserApi {

    static final int NOT_REGISTERED = -10100;
    static final int WRONG_PASSWORD = -10119;
    static final int WRONG_CODE = -10120;
    static final int ALREADY_REGISTERED = -10121;

    private static final Object lock = new Object();
    private static long nextUid = 100001;
    /** uid -> profile (the UserInfo fields). */
    private static final Map<Long, JsonObject> profiles = new LinkedHashMap<>();
    private static final Map<String, Long> phones = new HashMap<>();
    private static final Map<Long, String> passwords = new HashMap<>();
    /** "purpose:phone" -> the last code sent. */
    private static final Map<String, String> smsCodes = new HashMap<>();
    /** "source:openId" -> uid. */
    private static final Map<String, Long> snsAccounts = new HashMap<>();
    /** follower -> the users followed, in order. */
    private static final Map<Long, Set<Long>> follows = new HashMap<>();
    private static final Map<Long, Set<Long>> pushOff = new HashMap<>();
    private static final List<JsonObject> reports = new ArrayList<>();
    private static final Map<Long, JsonObject> incomeAccounts = new HashMap<>();
    private static final Random random = new Random();

    private OurtimesUserApi() {
    }

    // ---- seeding and reading, for tests ----

    /** A registered user with a filled profile; returns the uid. */
    public static long addUser(String phone, String password, String nick) {
        synchronized (lock) {
            long uid = newUser(phone, password);
            JsonObject p = profiles.get(uid);
            p.addProperty("nick", nick);
            p.addProperty("sex", 1);
            p.addProperty("headerUrl", "http://127.0.0.1:" + OurtimesApiServer.PORT + "/avatar/" + uid + ".png");
            return uid;
        }
    }

    public static String smsCode(String phone) {
        synchronized (lock) {
            String code = smsCodes.get("register:" + phone);
            return code != null ? code : smsCodes.get("reset:" + phone);
        }
    }

    public static String smsCode(String purpose, String phone) {
        synchronized (lock) {
            return smsCodes.get(purpose + ":" + phone);
        }
    }

    public static JsonObject profile(long uid) {
        synchronized (lock) {
            JsonObject p = profiles.get(uid);
            return p == null ? null : p.deepCopy();
        }
    }

    public static Long uidOfPhone(String phone) {
        synchronized (lock) {
            return phones.get(phone);
        }
    }

    public static boolean isFollowing(long follower, long idol) {
        synchronized (lock) {
            return followsOf(follower).contains(idol);
        }
    }

    public static void follow(long follower, long idol) {
        synchronized (lock) {
            followsOf(follower).add(idol);
        }
    }

    public static List<JsonObject> reports() {
        synchronized (lock) {
            return new ArrayList<>(reports);
        }
    }

    /** The profile the app is shown of uid, as seen by viewer (with hasFollowed and the counts). */
    static JsonObject userInfo(long uid, long viewer) {
        synchronized (lock) {
            JsonObject p = profiles.get(uid);
            JsonObject info = p == null ? new JsonObject() : p.deepCopy();
            info.addProperty("uid", uid);
            info.addProperty("hasFollowed", viewer != 0 && followsOf(viewer).contains(uid));
            info.addProperty("idolCount", followsOf(uid).size());
            info.addProperty("fansCount", fansOf(uid).size());
            info.addProperty("receiveLivePush", viewer != 0 && !pushOffOf(viewer).contains(uid));
            info.addProperty("firstLetter", OurtimesProfileApi.firstLetter(info.has("nick") ? info.get("nick").getAsString() : ""));
            return info;
        }
    }

    static String nickOf(long uid) {
        synchronized (lock) {
            JsonObject p = profiles.get(uid);
            return p == null || !p.has("nick") ? "" : p.get("nick").getAsString();
        }
    }

    static String headerOf(long uid) {
        synchronized (lock) {
            JsonObject p = profiles.get(uid);
            return p == null || !p.has("headerUrl") ? "" : p.get("headerUrl").getAsString();
        }
    }

    static long anyUserWithPhone(String number) {
        synchronized (lock) {
            Long uid = phones.get(number);
            return uid == null ? 0 : uid;
        }
    }

    // ---- handlers ----

    static void register() {
        OurtimesApiServer.handle("/user/checkPhone", call -> {
            JsonObject answer = new JsonObject();
            synchronized (lock) {
                answer.addProperty("registered", phones.containsKey(str(call.body, "phone")));
            }
            return answer;
        });
        OurtimesApiServer.handle("/user/sendSmsCode", call -> {
            String phone = str(call.body, "phone");
            String purpose = str(call.body, "purpose");
            synchronized (lock) {
                if ("reset".equals(purpose) && !phones.containsKey(phone)) {
                    throw new OurtimesApiServer.ApiError(NOT_REGISTERED, "该手机号还没有注册");
                }
                smsCodes.put(purpose + ":" + phone, String.format("%06d", random.nextInt(1000000)));
            }
            return null;
        });
        OurtimesApiServer.handle("/user/checkSmsCode", call -> {
            checkCode(str(call.body, "purpose"), str(call.body, "phone"), str(call.body, "code"), false);
            return null;
        });
        OurtimesApiServer.handle("/user/register", call -> {
            String phone = str(call.body, "phone");
            synchronized (lock) {
                if (phones.containsKey(phone)) {
                    throw new OurtimesApiServer.ApiError(ALREADY_REGISTERED, "该手机号已经注册");
                }
                checkCode("register", phone, str(call.body, "code"), true);
                newUser(phone, str(call.body, "password"));
            }
            return null;
        });
        OurtimesApiServer.handle("/user/resetPassword", call -> {
            String phone = str(call.body, "phone");
            synchronized (lock) {
                Long uid = phones.get(phone);
                if (uid == null) {
                    throw new OurtimesApiServer.ApiError(NOT_REGISTERED, "该手机号还没有注册");
                }
                checkCode("reset", phone, str(call.body, "code"), true);
                passwords.put(uid, str(call.body, "password"));
            }
            return null;
        });
        OurtimesApiServer.handle("/user/login", call -> {
            String phone = str(call.body, "phone");
            synchronized (lock) {
                Long uid = phones.get(phone);
                if (uid == null) {
                    throw new OurtimesApiServer.ApiError(NOT_REGISTERED, "该手机号还没有注册");
                }
                if (!passwords.get(uid).equals(str(call.body, "password"))) {
                    throw new OurtimesApiServer.ApiError(WRONG_PASSWORD, "密码错误");
                }
                return loginResult(uid);
            }
        });
        OurtimesApiServer.handle("/user/snsLogin", call -> {
            String token = str(call.body, "token");
            if (token == null || token.isEmpty()) {
                throw new OurtimesApiServer.ApiError(-10130, "第三方授权无效");
            }
            String openId = str(call.body, "openId");
            String key = call.body.get("source").getAsInt() + ":" + (openId != null ? openId : token);
            synchronized (lock) {
                Long uid = snsAccounts.get(key);
                if (uid == null) {
                    uid = newUser(null, null);
                    profiles.get(uid).addProperty("userSource", call.body.get("source").getAsInt());
                    snsAccounts.put(key, uid);
                }
                return loginResult(uid);
            }
        });
        OurtimesApiServer.handle("/user/fillBaseInfo", call -> {
            long uid = call.uid != 0 ? call.uid : call.body.get("uid").getAsLong();
            String nick = str(call.body, "nick");
            if (nick == null || nick.trim().isEmpty()) {
                throw new OurtimesApiServer.ApiError(-10140, "请填写昵称");
            }
            synchronized (lock) {
                JsonObject p = profiles.get(uid);
                if (p == null) {
                    throw new OurtimesApiServer.ApiError(-10101, "没有这个用户");
                }
                p.addProperty("nick", nick);
                copy(call.body, p, "username", "headerUrl");
                if (call.body.has("sex") && !call.body.get("sex").isJsonNull()) {
                    p.addProperty("sex", call.body.get("sex").getAsInt());
                }
            }
            return userInfo(uid, uid);
        });
        OurtimesApiServer.handle("/user/get4IndexPage", call -> {
            long uid = call.body.get("uid").getAsLong();
            synchronized (lock) {
                if (!profiles.containsKey(uid)) {
                    throw new OurtimesApiServer.ApiError(-10101, "没有这个用户");
                }
            }
            return userInfo(uid, call.uid);
        });
        OurtimesApiServer.handle("/user/addOrUpdate", call -> {
            synchronized (lock) {
                JsonObject p = profiles.get(call.uid);
                if (p == null) {
                    throw new OurtimesApiServer.ApiError(-10101, "没有这个用户");
                }
                String nick = str(call.body, "nick");
                if (nick != null && nick.trim().isEmpty()) {
                    throw new OurtimesApiServer.ApiError(-10140, "请填写昵称");
                }
                copy(call.body, p, "nick", "signature", "headerUrl");
                if (call.body.has("username")) {
                    // the ID can be changed once
                    if (p.has("changeNameCount") && p.get("changeNameCount").getAsInt() >= 1) {
                        throw new OurtimesApiServer.ApiError(-10141, "ID只能修改一次");
                    }
                    copy(call.body, p, "username");
                    p.addProperty("changeNameCount", 1);
                }
                if (call.body.has("constellation")) {
                    p.addProperty("constellation", call.body.get("constellation").getAsInt());
                }
                if (call.body.has("sex")) {
                    // the sex can be changed once: 1 boy, 2 girl
                    if (p.has("changeSexCount") && p.get("changeSexCount").getAsInt() >= 1) {
                        throw new OurtimesApiServer.ApiError(-10142, "性别只能修改一次");
                    }
                    p.addProperty("sex", Integer.parseInt(str(call.body, "sex")));
                    p.addProperty("changeSexCount", 1);
                }
            }
            return userInfo(call.uid, call.uid);
        });
        OurtimesApiServer.handle("/user/relation/getIdols", call -> {
            long uid = call.body.get("uid").getAsLong();
            synchronized (lock) {
                return page(new ArrayList<>(followsOf(uid)), call.uid, str(call.body, "rid"),
                        call.body.has("count") ? call.body.get("count").getAsInt() : 20);
            }
        });
        OurtimesApiServer.handle("/user/relation/getFans", call -> {
            long uid = call.body.get("uid").getAsLong();
            synchronized (lock) {
                return page(fansOf(uid), call.uid, str(call.body, "rid"), 20);
            }
        });
        OurtimesApiServer.handle("/user/relation/getMyRelations", call -> userInfo(call.uid, call.uid));
        OurtimesApiServer.handle("/user/relation/followAdv", call -> {
            long idol = call.body.get("idolUid").getAsLong();
            synchronized (lock) {
                if (idol == call.uid || !profiles.containsKey(idol)) {
                    throw new OurtimesApiServer.ApiError(-10150, "不能关注");
                }
                followsOf(call.uid).add(idol);
                JsonObject result = new JsonObject();
                result.addProperty("uid", idol);
                result.addProperty("type", followsOf(idol).contains(call.uid) ? 1 : 0);
                return result;
            }
        });
        OurtimesApiServer.handle("/user/relation/cancelFollow", call -> {
            synchronized (lock) {
                followsOf(call.uid).remove(call.body.get("idolUid").getAsLong());
            }
            return null;
        });
        OurtimesApiServer.handle("/user/relation/followMany", call -> {
            synchronized (lock) {
                for (JsonElement uid : call.body.getAsJsonArray("uids")) {
                    if (uid.getAsLong() != call.uid && profiles.containsKey(uid.getAsLong())) {
                        followsOf(call.uid).add(uid.getAsLong());
                    }
                }
            }
            return null;
        });
        OurtimesApiServer.handle("/user/relation/cancelFollowMany", call -> {
            synchronized (lock) {
                for (JsonElement uid : call.body.getAsJsonArray("uids")) {
                    followsOf(call.uid).remove(uid.getAsLong());
                }
            }
            return null;
        });
        OurtimesApiServer.handle("/user/relation/checkFollow", call -> {
            synchronized (lock) {
                return followsOf(call.uid).contains(call.body.get("uid").getAsLong());
            }
        });
        OurtimesApiServer.handle("/user/relation/updateIdolPushStatus", call -> {
            long idol = call.body.get("idolUid").getAsLong();
            synchronized (lock) {
                if (call.body.get("receiveLivePush").getAsBoolean()) {
                    pushOffOf(call.uid).remove(idol);
                } else {
                    pushOffOf(call.uid).add(idol);
                }
            }
            return null;
        });
        OurtimesApiServer.handle("/user/report", call -> {
            synchronized (lock) {
                JsonObject report = call.body.deepCopy();
                report.addProperty("reporter", call.uid);
                reports.add(report);
            }
            return null;
        });
        OurtimesApiServer.handle("/user/applyVerification", call -> {
            synchronized (lock) {
                JsonObject p = profiles.get(call.uid);
                if (p != null) {
                    p.addProperty("applyStatus", 1);
                    p.addProperty("certificationPic", str(call.body, "picUrl"));
                    p.addProperty("certificationPhone", str(call.body, "phoneNumber"));
                }
            }
            return null;
        });
        // The users who like (follow) uid: by page (an array) or after a like-count cursor (a page).
        OurtimesApiServer.handle("/user/likedMe", call -> {
            long uid = call.body.has("anchorUid") ? call.body.get("anchorUid").getAsLong()
                    : call.body.has("uid") ? call.body.get("uid").getAsLong() : call.uid;
            synchronized (lock) {
                JsonObject page = page(fansOf(uid), call.uid, null, 1000);
                return call.body.has("page") ? page.get("list") : page;
            }
        });
        OurtimesApiServer.handle("/user/replayVideos", call -> {
            JsonObject page = new JsonObject();
            page.add("list", new JsonArray());
            page.addProperty("total", 0);
            return page;
        });
        OurtimesApiServer.handle("/rank/topFans", call -> OurtimesLiveApi.topFans(call.uid));
        OurtimesApiServer.handle("/userincome/getMine", call -> OurtimesLiveApi.incomeOf(call.uid));
        OurtimesApiServer.handle("/userincome/resetWithdrawAccount", call -> {
            synchronized (lock) {
                JsonObject account = new JsonObject();
                account.addProperty("account", str(call.body, "account"));
                account.addProperty("accountType", call.body.get("accountType").getAsInt());
                incomeAccounts.put(call.uid, account);
            }
            return null;
        });
        OurtimesApiServer.handle("/userincome/findWithdrawHistory", call -> OurtimesLiveApi.withdrawals(call.uid));
    }

    public static JsonObject incomeAccount(long uid) {
        synchronized (lock) {
            JsonObject account = incomeAccounts.get(uid);
            return account == null ? new JsonObject() : account.deepCopy();
        }
    }

    private static JsonObject loginResult(long uid) {
        JsonObject p = profiles.get(uid);
        JsonObject result = new JsonObject();
        result.addProperty("uid", uid);
        result.addProperty("userId", String.valueOf(uid));
        result.addProperty("token", "token-" + uid + "-" + random.nextInt(1000000));
        result.add("userInfo", userInfo(uid, uid));
        result.addProperty("baseInfoFilled", p.has("nick") && !p.get("nick").getAsString().isEmpty());
        return result;
    }

    private static long newUser(String phone, String password) {
        long uid = nextUid++;
        JsonObject p = new JsonObject();
        p.addProperty("uid", uid);
        p.addProperty("username", "u" + uid);
        p.addProperty("userSource", 1);
        profiles.put(uid, p);
        if (phone != null) {
            phones.put(phone, uid);
            passwords.put(uid, password);
        }
        return uid;
    }

    /** The code of purpose sent to phone; used once when consumed. */
    private static void checkCode(String purpose, String phone, String code, boolean consume) throws OurtimesApiServer.ApiError {
        synchronized (lock) {
            String sent = smsCodes.get(purpose + ":" + phone);
            if (sent == null || !sent.equals(code)) {
                throw new OurtimesApiServer.ApiError(WRONG_CODE, "验证码错误");
            }
            if (consume) {
                smsCodes.remove(purpose + ":" + phone);
            }
        }
    }

    /** A page of users after the cursor rid (a uid), each with its cursor. */
    private static JsonObject page(List<Long> uids, long viewer, String rid, int count) {
        int start = 0;
        if (rid != null && !rid.isEmpty()) {
            start = uids.indexOf(Long.parseLong(rid)) + 1;
        }
        JsonArray list = new JsonArray();
        int end = Math.min(uids.size(), start + Math.max(count, 0));
        for (int i = start; i < end; i++) {
            JsonObject info = userInfo(uids.get(i), viewer);
            info.addProperty("rid", String.valueOf(uids.get(i)));
            list.add(info);
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("total", uids.size());
        page.addProperty("hasMore", end < uids.size());
        page.addProperty("offset", end);
        return page;
    }

    private static Set<Long> followsOf(long uid) {
        Set<Long> set = follows.get(uid);
        if (set == null) {
            set = new LinkedHashSet<>();
            follows.put(uid, set);
        }
        return set;
    }

    private static List<Long> fansOf(long uid) {
        List<Long> fans = new ArrayList<>();
        for (Map.Entry<Long, Set<Long>> entry : follows.entrySet()) {
            if (entry.getValue().contains(uid)) {
                fans.add(entry.getKey());
            }
        }
        return fans;
    }

    private static Set<Long> pushOffOf(long uid) {
        Set<Long> set = pushOff.get(uid);
        if (set == null) {
            set = new LinkedHashSet<>();
            pushOff.put(uid, set);
        }
        return set;
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys) {
            if (from.has(key) && !from.get(key).isJsonNull()) {
                to.add(key, from.get(key));
            }
        }
    }

    static String str(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
