package com.zennorix.huijiao.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.utils.UserInfoUtil;

/**
 * Keeps the signed-in user's chat messages on the device, by the user they are with (negative ids
 * are the app's own conversations, e.g. -1002 the random calls).
 */
public class ChatMessageManager {

    private static ChatMessageManager instance;

    private final Context context;
    private final SQLiteOpenHelper helper;

    private ChatMessageManager(Context context) {
        this.context = context;
        helper = new SQLiteOpenHelper(context, "hj_chat_messages.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE message (owner INTEGER NOT NULL, userId INTEGER NOT NULL,"
                        + " time INTEGER NOT NULL, content TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized ChatMessageManager getInstance() {
        if (instance == null || instance.context != BLHJApplication.app) {
            instance = new ChatMessageManager(BLHJApplication.app);
        }
        return instance;
    }

    /** Deletes the messages with a user (the whole conversation). */
    public synchronized void deleteMessageByUserId(int userId) {
        helper.getWritableDatabase().delete("message", "owner = ? AND userId = ?",
                new String[]{String.valueOf(UserInfoUtil.getMyUserIdInt()), String.valueOf(userId)});
    }
}
