package com.zennorix.huijiao.hotline.room.refactor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The honour medals of users, as the server lists them (a JSON array text per user).
 */
public class HonorMedalAndNewUserMarkManager {

    private static final Map<Long, String> userMedalInfos = new ConcurrentHashMap<>();

    public static void updateUserMedalInfos(long userId, String medalList) {
        if (medalList == null) {
            userMedalInfos.remove(userId);
        } else {
            userMedalInfos.put(userId, medalList);
        }
    }
}
