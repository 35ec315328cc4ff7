package com.yy.android.independentlogin;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录态：当前登录用户的uid、userId、token、帐号名和登录方式，保存在SharedPreferences中，
 * 内存里留一份缓存；缓存清除后下次读取时重新从存储中读出。
 */
public enum Login {

    INSTANCE;

    private static final String PREFS_NAME = "independent_login";

    private SharedPreferences prefs;

    private Session cache;

    static class Session {
        long uid;
        String userId = "";
        String token = "";
        String account = "";
        int loginType;
    }

    void init(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        cache = null;
    }

    synchronized Session session() {
        if (cache == null) {
            cache = load();
        }
        return cache;
    }

    synchronized void save(Session session) {
        if (prefs != null) {
            prefs.edit()
                    .putLong("uid", session.uid)
                    .putString("userId", session.userId)
                    .putString("token", session.token)
                    .putString("account", session.account)
                    .putInt("loginType", session.loginType)
                    .apply();
        }
        cache = session;
    }

    synchronized void clear() {
        if (prefs != null) {
            prefs.edit().clear().apply();
        }
        cache = new Session();
    }

    /**
     * 清除内存中的缓存
     */
    public synchronized void clearCache() {
        cache = null;
    }

    private Session load() {
        Session session = new Session();
        if (prefs != null) {
            session.uid = prefs.getLong("uid", 0);
            session.userId = prefs.getString("userId", "");
            session.token = prefs.getString("token", "");
            session.account = prefs.getString("account", "");
            session.loginType = prefs.getInt("loginType", 0);
        }
        return session;
    }
}
