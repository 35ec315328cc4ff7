package com.zennorix.huijiao.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.bean.ChatNote;
import com.zennorix.huijiao.utils.UserInfoUtil;

import java.util.List;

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

    /**
     * The relation a conversation is kept under (31: a user whose page the chat does not open);
     * the device keeps none of the server's relations with its messages, so it is 0.
     */
    public int getMessageRelationByUser(int userId) {
        return 0;
    }

    /** The conversation with a user shows its last message again (after one was deleted). */
    public synchronized void updateMessageLastContent(int userId) {
        String[] args = {String.valueOf(UserInfoUtil.getMyUserIdInt()), String.valueOf(userId)};
        SQLiteDatabase db = helper.getWritableDatabase();
        List<ChatNote> notes = ChatRecordManager.getInstance().getChatRecords(userId);
        if (notes.isEmpty()) {
            db.delete("message", "owner = ? AND userId = ?", args);
            return;
        }
        ChatNote last = notes.get(notes.size() - 1);
        ContentValues values = new ContentValues();
        values.put("time", last.getTimestamp());
        values.put("content", last.getContent());
        if (db.update("message", values, "owner = ? AND userId = ?", args) == 0) {
            values.put("owner", UserInfoUtil.getMyUserIdInt());
            values.put("userId", userId);
            db.insert("message", null, values);
        }
    }
}
