package com.zennorix.huijiao.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.bean.Friend;
import com.zennorix.huijiao.bean.FriendRelation;
import com.zennorix.huijiao.observer.RelationStatusObserver;
import com.zennorix.huijiao.utils.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the signed-in user's relation lists on the device: list 5 holds the users followed, list 6
 * the followers. Each list is ordered by the time the attention began, newest first, and belongs
 * to the user signed in when it was saved.
 */
public class FriendManager {

    private static final String TABLE = "friend";
    private static FriendManager instance;

    private final Context context;
    private final SQLiteOpenHelper helper;

    private FriendManager(Context context) {
        this.context = context;
        helper = new SQLiteOpenHelper(context, "hj_friends.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (owner INTEGER NOT NULL, listType INTEGER NOT NULL,"
                        + " userId INTEGER NOT NULL, attentionTimeStamp INTEGER NOT NULL, data TEXT NOT NULL,"
                        + " PRIMARY KEY (owner, listType, userId))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * The manager of the running application's store.
     */
    public static synchronized FriendManager getInstance() {
        if (instance == null || instance.context != BLHJApplication.app) {
            instance = new FriendManager(BLHJApplication.app);
        }
        return instance;
    }

    private static String owner() {
        return String.valueOf(UserInfoUtil.getMyUserIdInt());
    }

    /**
     * A page of a list: limit users from the offset-th on.
     */
    public synchronized List<Friend> getMyFriends(int listType, long offset, long limit) {
        return query("owner = ? AND listType = ?", new String[]{owner(), String.valueOf(listType)},
                offset + "," + limit);
    }

    /**
     * A page of a list: up to limit users whose attention began before timestamp, or the newest
     * ones when timestamp is 0.
     */
    public synchronized List<Friend> getAttentionMeFriends(int listType, long timestamp, int limit) {
        if (timestamp <= 0) {
            return query("owner = ? AND listType = ?", new String[]{owner(), String.valueOf(listType)},
                    String.valueOf(limit));
        }
        return query("owner = ? AND listType = ? AND attentionTimeStamp < ?",
                new String[]{owner(), String.valueOf(listType), String.valueOf(timestamp)}, String.valueOf(limit));
    }

    /**
     * A user the signed-in user follows, or null when there is none of that id in the list.
     */
    public synchronized Friend getMyFriend(int userId) {
        List<Friend> friends = query("owner = ? AND listType = 5 AND userId = ?",
                new String[]{owner(), String.valueOf(userId)}, "1");
        return friends.isEmpty() ? null : friends.get(0);
    }

    /**
     * The relation with a user the signed-in user follows, or null when there is none.
     */
    public synchronized FriendRelation getFriendInfo(int userId) {
        return getMyFriend(userId);
    }

    /**
     * Whether the signed-in user and the user follow each other (relation 1).
     */
    public synchronized boolean isMyFriend(int userId) {
        return getRelation(userId) == 1;
    }

    /**
     * The signed-in user's relation with a user as the lists on the device know it: the relation
     * kept with the user in the list of users followed, else in the list of followers, else 0.
     */
    public synchronized int getRelation(int userId) {
        for (String listType : new String[]{"5", "6"}) {
            List<Friend> friends = query("owner = ? AND listType = ? AND userId = ?",
                    new String[]{owner(), listType, String.valueOf(userId)}, "1");
            if (!friends.isEmpty()) {
                return friends.get(0).getRelation();
            }
        }
        return 0;
    }

    /**
     * Whether the user takes calls from the signed-in user without asking first (3001); the device
     * keeps no such answer of the server, so it is 0, not known.
     */
    public synchronized int getUserCommunctionStatus(int userId) {
        return 0;
    }

    /**
     * Whether the user blocked the signed-in user; the device keeps no such answer of the server, so
     * it is false.
     */
    public synchronized boolean isInHisBlacklist(int userId) {
        return false;
    }

    private List<Friend> query(String selection, String[] args, String limit) {
        List<Friend> friends = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"data"}, selection, args,
                null, null, "attentionTimeStamp DESC, userId ASC", limit)) {
            while (cursor.moveToNext()) {
                friends.add(JSON.parseObject(cursor.getString(0), Friend.class));
            }
        }
        return friends;
    }

    private void save(List<Friend> friends, int listType, boolean replaceList) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            if (replaceList) {
                db.delete(TABLE, "owner = ? AND listType = ?", new String[]{owner(), String.valueOf(listType)});
            }
            for (Friend friend : friends) {
                ContentValues values = new ContentValues();
                values.put("owner", UserInfoUtil.getMyUserIdInt());
                values.put("listType", listType);
                values.put("userId", friend.getUserId());
                values.put("attentionTimeStamp", friend.getAttentionTimeStamp());
                values.put("data", JSON.toJSONString(friend));
                db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Saves users into a list, replacing what was kept of the same users there.
     */
    public static void saveFriends(List<Friend> friends, int listType) {
        FriendManager manager = getInstance();
        synchronized (manager) {
            manager.save(friends, listType, false);
        }
    }

    /**
     * Saves a page of followers; the first page (firstPage true) replaces the whole list.
     */
    public static void saveAttentionMeFriends(List<Friend> friends, int listType, boolean firstPage) {
        FriendManager manager = getInstance();
        synchronized (manager) {
            manager.save(friends, listType, firstPage);
        }
    }

    /**
     * The signed-in user's relation with a user is now relation, as the server answered an
     * unfollow: a user no longer followed (relation neither 5 nor 1) leaves the list of users
     * followed, and the screens are told.
     */
    public static void updateRelationFromCancelAttentionResponse(int userId, int relation) {
        FriendManager manager = getInstance();
        synchronized (manager) {
            SQLiteDatabase db = manager.helper.getWritableDatabase();
            String[] args = {owner(), String.valueOf(userId)};
            if (relation != 5 && relation != 1) {
                db.delete(TABLE, "owner = ? AND listType = 5 AND userId = ?", args);
            }
            try (Cursor cursor = db.query(TABLE, new String[]{"listType", "data"}, "owner = ? AND userId = ?", args,
                    null, null, null)) {
                while (cursor.moveToNext()) {
                    Friend friend = JSON.parseObject(cursor.getString(1), Friend.class);
                    friend.setRelation(relation);
                    ContentValues values = new ContentValues();
                    values.put("data", JSON.toJSONString(friend));
                    db.update(TABLE, values, "owner = ? AND listType = ? AND userId = ?",
                            new String[]{args[0], cursor.getString(0), args[1]});
                }
            }
        }
        RelationStatusObserver.notifyRelationChanged(userId, relation);
    }
}
