package com.zennorix.huijiao.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.bean.ChatNote;
import com.zennorix.huijiao.utils.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the signed-in user's chat messages (ChatNote) on the device, by the user they are with,
 * oldest first; the app's own notes in a chat (from user 0) are with their toUserId.
 */
public class ChatRecordManager {

    private static ChatRecordManager instance;

    private final Context context;
    private final SQLiteOpenHelper helper;

    private ChatRecordManager(Context context) {
        this.context = context;
        helper = new SQLiteOpenHelper(context, "hj_chat_records.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE record (id INTEGER PRIMARY KEY AUTOINCREMENT, owner INTEGER NOT NULL,"
                        + " userId INTEGER NOT NULL, time INTEGER NOT NULL, note TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized ChatRecordManager getInstance() {
        if (instance == null || instance.context != BLHJApplication.app) {
            instance = new ChatRecordManager(BLHJApplication.app);
        }
        return instance;
    }

    /** Keeps a new message, or the message again when it was kept; its id is set. */
    public synchronized void saveChatRecord(ChatNote note) {
        int me = UserInfoUtil.getMyUserIdInt();
        int other = note.getFromUserId() == me || note.getFromUserId() == 0 ? note.getToUserId() : note.getFromUserId();
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("owner", me);
        values.put("userId", other);
        values.put("time", note.getTimestamp());
        if (note.getId() == 0) {
            note.setId(db.insert("record", null, values));
        }
        values.put("note", JSON.toJSONString(note));
        db.update("record", values, "id = ?", new String[]{String.valueOf(note.getId())});
    }

    /** The messages with a user, oldest first. */
    public synchronized List<ChatNote> getChatRecords(int userId) {
        List<ChatNote> notes = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().query("record", new String[]{"note"},
                "owner = ? AND userId = ?", new String[]{String.valueOf(UserInfoUtil.getMyUserIdInt()), String.valueOf(userId)},
                null, null, "time, id")) {
            while (cursor.moveToNext()) {
                notes.add(JSON.parseObject(cursor.getString(0), ChatNote.class));
            }
        }
        return notes;
    }

    public synchronized void deleteChatRecord(ChatNote note) {
        helper.getWritableDatabase().delete("record", "id = ?", new String[]{String.valueOf(note.getId())});
    }
}
