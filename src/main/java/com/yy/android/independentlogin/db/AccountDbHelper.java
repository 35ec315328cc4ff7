package com.yy.android.independentlogin.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地帐号数据库：一个帐号一行，以帐号名为键；键值对也存为一行，键放在accountName，值放在value。
 */
public class AccountDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "independent_login_account.db";
    private static final int DB_VERSION = 1;

    private static final String TABLE_ACCOUNT = "account";

    private static final String[] COLUMNS = {"accountName", "accountPwd", "lastLoginTime", "uid", "portrait", "value"};

    public AccountDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_ACCOUNT + " (accountName TEXT PRIMARY KEY, accountPwd TEXT, "
                + "lastLoginTime TEXT, uid TEXT, portrait TEXT, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 所有记录，最近登录的在前
     */
    public Cursor queryAllAccounts() {
        return getReadableDatabase().query(TABLE_ACCOUNT, COLUMNS, null, null, null, null,
                "CAST(lastLoginTime AS INTEGER) DESC");
    }

    public Cursor queryAccount(String accountName) {
        return getReadableDatabase().query(TABLE_ACCOUNT, COLUMNS, "accountName = ?",
                new String[]{accountName}, null, null, null);
    }

    public void insertAccount(String accountName, String accountPwd, String lastLoginTime, String uid, String portrait) {
        getWritableDatabase().insert(TABLE_ACCOUNT, null,
                accountValues(accountName, accountPwd, lastLoginTime, uid, portrait));
    }

    public void updateAccount(String accountName, String accountPwd, String lastLoginTime, String uid, String portrait) {
        getWritableDatabase().update(TABLE_ACCOUNT,
                accountValues(accountName, accountPwd, lastLoginTime, uid, portrait),
                "accountName = ?", new String[]{accountName});
    }

    public void insertKeyValue(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("accountName", key);
        values.put("value", value);
        getWritableDatabase().insert(TABLE_ACCOUNT, null, values);
    }

    public void updateKeyValue(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("value", value);
        getWritableDatabase().update(TABLE_ACCOUNT, values, "accountName = ?", new String[]{key});
    }

    public void deleteAccount(String accountName) {
        getWritableDatabase().delete(TABLE_ACCOUNT, "accountName = ?", new String[]{accountName});
    }

    public void deleteAllAccounts() {
        getWritableDatabase().delete(TABLE_ACCOUNT, null, null);
    }

    public void closeDb() {
        close();
    }

    private ContentValues accountValues(String accountName, String accountPwd, String lastLoginTime, String uid,
                                        String portrait) {
        ContentValues values = new ContentValues();
        values.put("accountName", accountName);
        values.put("accountPwd", accountPwd);
        values.put("lastLoginTime", lastLoginTime);
        values.put("uid", uid);
        values.put("portrait", portrait);
        return values;
    }
}
