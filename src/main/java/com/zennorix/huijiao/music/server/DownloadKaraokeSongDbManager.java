package com.zennorix.huijiao.music.server;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zennorix.huijiao.music.karaoke_search_music.model.DownloadKaraokeSongDbInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The karaoke songs each user downloaded, kept in the database "karaoke_song.db".
 */
public class DownloadKaraokeSongDbManager extends SQLiteOpenHelper {

    private static final String TABLE = "download_karaoke_song";

    public DownloadKaraokeSongDbManager(Context context) {
        super(context, "karaoke_song.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (userId INTEGER, musicId INTEGER, name TEXT, localPath TEXT,"
                + " PRIMARY KEY (userId, musicId))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The songs the user downloaded, the latest first. */
    public synchronized List<DownloadKaraokeSongDbInfo> getDownloadKaraokeSongDbData(int userId) {
        List<DownloadKaraokeSongDbInfo> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(TABLE, new String[]{"musicId", "name", "localPath"},
                "userId = ?", new String[]{String.valueOf(userId)}, null, null, "rowid DESC")) {
            while (c.moveToNext()) {
                list.add(new DownloadKaraokeSongDbInfo(userId, c.getLong(0), c.getString(1), c.getString(2)));
            }
        }
        return list;
    }

    public synchronized void saveDownloadKaraokeSong(DownloadKaraokeSongDbInfo info) {
        ContentValues values = new ContentValues();
        values.put("userId", info.getUserId());
        values.put("musicId", info.getMusicId());
        values.put("name", info.getName());
        values.put("localPath", info.getLocalPath());
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void deleteDownloadKaraokeSong(int userId, long musicId) {
        getWritableDatabase().delete(TABLE, "userId = ? AND musicId = ?",
                new String[]{String.valueOf(userId), String.valueOf(musicId)});
    }
}
