/*
 * Stand-in for the ourtimes API server's rank lists (part of OurtimesApiServer): the users ranked on
 * each list ("live", "like", "rookie", "fans") with the value they are ranked by, as the server holds
 * them; /rank/list answers a list's users by value, highest first, each with its rank and whether the
 * caller follows it (hasFollow).
 * A user's index letter (firstLetter, for the alphabetical index of user lists) is the first letter of
 * the nickname's pinyin for a Chinese character, the letter itself for a Latin one, else "#".
 * Seeding from a test: rank(type, uid, value).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OurtimesProfileApi {

    private static final Object lock = new Object();
    /** list type -> uid -> value. */
    private static final Map<String, Map<Long, Long>> ranks = new HashMap<>();

    private OurtimesProfileApi() {
    }

    /** uid is on the list type with value (replacing the value it had there). */
    public static void rank(String type, long uid, long value) {
        synchronized (lock) {
            ranks.computeIfAbsent(type, t -> new HashMap<>()).put(uid, value);
        }
    }

    static String firstLetter(String nick) {
        if (nick == null || nick.isEmpty()) {
            return "#";
        }
        char c = nick.charAt(0);
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
        char letter = pinyin != null && pinyin.length > 0 ? pinyin[0].charAt(0) : c;
        letter = Character.toUpperCase(letter);
        return letter >= 'A' && letter <= 'Z' ? String.valueOf(letter) : "#";
    }

    static void register() {
        OurtimesApiServer.handle("/rank/list", call -> {
            List<Map.Entry<Long, Long>> sorted;
            synchronized (lock) {
                sorted = new ArrayList<>(ranks.getOrDefault(OurtimesUserApi.str(call.body, "type"),
                        new HashMap<>()).entrySet());
            }
            sorted.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
            JsonArray list = new JsonArray();
            int rank = 1;
            for (Map.Entry<Long, Long> entry : sorted) {
                JsonObject info = OurtimesUserApi.userInfo(entry.getKey(), call.uid);
                info.addProperty("value", entry.getValue());
                info.addProperty("rank", rank++);
                info.add("hasFollow", info.get("hasFollowed"));
                list.add(info);
            }
            return list;
        });
    }
}
