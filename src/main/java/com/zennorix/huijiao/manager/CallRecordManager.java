package com.zennorix.huijiao.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.bean.RandomCallRecord;
import com.zennorix.huijiao.observer.ObserverRegistry;
import com.zennorix.huijiao.utils.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the signed-in user's calls on the device: the random calls (the last one with each user,
 * which the screen of random call records lists, newest first) and the direct calls (out or in,
 * answered or not, with their length).
 */
public class CallRecordManager {

    /** Kinds of records. */
    private static final int RANDOM = 0;
    private static final int CALLOUT_NO_ANSWER = 1;
    private static final int CALLOUT_ANSWERED = 2;
    private static final int CALLIN_ANSWERED = 3;
    private static final int CALLING = 4;
    /** The screen that lists the random calls refreshes under this name. */
    private static final String RANDOM_RECORDS_SCREEN = "RandomCallRecordActivity";

    private static CallRecordManager instance;

    private final Context context;
    private final SQLiteOpenHelper helper;

    private CallRecordManager(Context context) {
        this.context = context;
        helper = new SQLiteOpenHelper(context, "hj_calls.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE call_record (owner INTEGER NOT NULL, kind INTEGER NOT NULL,"
                        + " targetUserId INTEGER NOT NULL, beginTime INTEGER NOT NULL, callTime TEXT,"
                        + " duration INTEGER NOT NULL DEFAULT 0, busy INTEGER NOT NULL DEFAULT 0, recordNo TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized CallRecordManager getInstance() {
        if (instance == null || instance.context != BLHJApplication.app) {
            instance = new CallRecordManager(BLHJApplication.app);
        }
        return instance;
    }

    private static String owner() {
        return String.valueOf(UserInfoUtil.getMyUserIdInt());
    }

    private ContentValues record(int kind, int targetUserId, long beginTime, String callTime) {
        ContentValues values = new ContentValues();
        values.put("owner", UserInfoUtil.getMyUserIdInt());
        values.put("kind", kind);
        values.put("targetUserId", targetUserId);
        values.put("beginTime", beginTime);
        values.put("callTime", callTime);
        return values;
    }

    /**
     * A random call with userId, begun at beginTime and as long as callTime; it replaces the one
     * kept with that user.
     */
    public void saveRandomCallRecord(int userId, long beginTime, String callTime) {
        synchronized (this) {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.delete("call_record", "owner = ? AND kind = ? AND targetUserId = ?",
                    new String[]{owner(), String.valueOf(RANDOM), String.valueOf(userId)});
            db.insert("call_record", null, record(RANDOM, userId, beginTime, callTime));
        }
        ObserverRegistry.refresh(RANDOM_RECORDS_SCREEN);
    }

    /** The random calls kept, the newest first. */
    public synchronized List<RandomCallRecord> queryAllRancomCallRecord() {
        List<RandomCallRecord> records = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().query("call_record",
                new String[]{"targetUserId", "beginTime", "callTime"}, "owner = ? AND kind = ?",
                new String[]{owner(), String.valueOf(RANDOM)}, null, null, "beginTime DESC")) {
            while (cursor.moveToNext()) {
                records.add(new RandomCallRecord(cursor.getInt(0), cursor.getLong(1), cursor.getString(2)));
            }
        }
        return records;
    }

    public synchronized void deleteRandomCallRecord(int targetUserId) {
        helper.getWritableDatabase().delete("call_record", "owner = ? AND kind = ? AND targetUserId = ?",
                new String[]{owner(), String.valueOf(RANDOM), String.valueOf(targetUserId)});
    }

    public synchronized void clearRandomCallRecord() {
        helper.getWritableDatabase().delete("call_record", "owner = ? AND kind = ?",
                new String[]{owner(), String.valueOf(RANDOM)});
    }

    /** A call out to targetUserId nobody answered; busy when the user was in another call. */
    public synchronized void saveCalloutNoAnswer(int targetUserId, boolean busy) {
        ContentValues values = record(CALLOUT_NO_ANSWER, targetUserId, System.currentTimeMillis(), null);
        values.put("busy", busy ? 1 : 0);
        helper.getWritableDatabase().insert("call_record", null, values);
    }

    /** A talk with targetUserId that has a record of its own (recordNo): its length and end. */
    public synchronized void saveCallingRecord(int targetUserId, long duration, long endTime, String recordNo) {
        ContentValues values = record(CALLING, targetUserId, endTime - duration, null);
        values.put("duration", duration);
        values.put("recordNo", recordNo);
        helper.getWritableDatabase().insert("call_record", null, values);
    }

    /** A call out to targetUserId that was answered. */
    public synchronized void saveCalloutWithAnswer(int targetUserId, long beginTime, String callTime, String recordNo) {
        ContentValues values = record(CALLOUT_ANSWERED, targetUserId, beginTime, callTime);
        values.put("recordNo", recordNo);
        helper.getWritableDatabase().insert("call_record", null, values);
    }

    /** A call from targetUserId that was answered. */
    public synchronized void saveCallinWithAnswer(int targetUserId, long beginTime, String callTime, String recordNo) {
        ContentValues values = record(CALLIN_ANSWERED, targetUserId, beginTime, callTime);
        values.put("recordNo", recordNo);
        helper.getWritableDatabase().insert("call_record", null, values);
    }
}
