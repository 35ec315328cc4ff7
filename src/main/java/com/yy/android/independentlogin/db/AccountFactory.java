/*
 * Keeps the saved login accounts in a local database through an AccountDbHelper, as one shared
 * singleton. init must run first: until then dbHelper is null and every other method throws
 * NullPointerException. Reads turn each Cursor row into an AccountInfo through readAccount. Saves
 * first query by account name, then update an existing row or insert a new one. Values go in and
 * come out as given, except that times are written as decimal text and uid is parsed back into a
 * long.
 */
package com.yy.android.independentlogin.db;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.yy.android.independentlogin.entity.AccountInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户管理器
 */
public enum AccountFactory {

    INSTANCE;

    private static final String DB_SEED_NAME = "login_db_seed";

    /**
     * Set only by init and shared by every read and write below.
     */
    private AccountDbHelper dbHelper;

    /**
     * 初始化db
     */
    public void init(Context context) {
        dbHelper = new AccountDbHelper(context);
    }

    /**
     * 读取所有帐号名和密码都不为空的帐号
     */
    public List<AccountInfo> getAccounts() {

        // Returns null only when the helper gives back no cursor; otherwise returns a list, which
        // may be empty.
        List<AccountInfo> l = null;

        Cursor c = dbHelper.queryAllAccounts();
        if (c == null) {
            l = null;
        } else {
            l = new ArrayList<AccountInfo>();
            // On an empty cursor, moveToFirst leaves it after the last row, so the loop body never
            // runs and an empty list is returned.
            c.moveToFirst();
            while (!c.isAfterLast()) {
                AccountInfo acc = readAccount(c);
                // Rows with an empty name or password are dropped, e.g. a row with name "a" and a
                // null password is not returned.
                if (acc != null && !TextUtils.isEmpty(acc.accountName) && !TextUtils.isEmpty(acc.accountPwd)) {
                    l.add(acc);
                }
                c.moveToNext();
            }
            if (c != null) {
                c.close();
            }
        }
        return l;
    }

    /**
     * 从cursor中读取帐号信息
     */
    private AccountInfo readAccount(Cursor c) {
        // 列对应的列索引
        int columnAccName = c.getColumnIndex("accountName");
        // Column indexes are looked up again for every row read, so the column order of the query
        // does not matter.
        int columnAccPwd = c.getColumnIndex("accountPwd");
        int columnLoginTime = c.getColumnIndex("lastLoginTime");
        int columnYuid = c.getColumnIndex("uid");
        int columnAvatar = c.getColumnIndex("portrait");

        String accountName, accountPwd, lastLoginTime, uid, portrait;

        accountName = c.getString(columnAccName);
        accountPwd = c.getString(columnAccPwd);
        lastLoginTime = c.getString(columnLoginTime);
        uid = c.getString(columnYuid);
        portrait = c.getString(columnAvatar);

        AccountInfo ai = new AccountInfo();
        ai.accountPwd = readString(accountPwd);
        ai.accountName = readString(accountName);
        ai.lastLoginTime = readString(lastLoginTime);
        // uid is stored as text and parsed here: "123" gives 123, while null, "" or "-5" give 0.
        ai.uid = parseUid(uid);
        ai.portrait = readString(portrait);

        return ai;
    }

    /**
     * 保存一个帐号到记录中，已有记录时更新
     */
    public void saveAccount(String accountName, String accountPwd, long lastLoginTime, String uid, String portraitResId) {
        Cursor c = dbHelper.queryAccount(encodeValue(accountName));
        // A null cursor takes the update branch rather than the insert branch. A cursor with a
        // first row means the account already exists and is overwritten.
        if (null == c || c.moveToFirst()) {
            dbHelper.updateAccount(encodeValue(accountName),
                    encodeValue(accountPwd), longToString(lastLoginTime),
                    encodeValue(uid), encodeValue(portraitResId));
        } else {
            dbHelper.insertAccount(encodeValue(accountName),
                    encodeValue(accountPwd), longToString(lastLoginTime),
                    encodeValue(uid), encodeValue(portraitResId));
        }

        // The cursor is closed on both branches, after the write.
        if (c != null) {
            c.close();
        }
    }

    public void saveKeyValue(String k, String v) {
        // Uses the same query-then-update-or-insert pattern as saveAccount, looking k up through
        // queryAccount.
        Cursor c = dbHelper.queryAccount(encodeValue(k));
        if (null == c || c.moveToFirst()) {
            dbHelper.updateKeyValue(encodeValue(k), encodeValue(v));
        } else {
            dbHelper.insertKeyValue(encodeValue(k), encodeValue(v));
        }

        if (c != null) {
            c.close();
        }
    }

    /**
     * 删除一个帐号记录
     */
    public void deleteAccount(String accountName) {
        dbHelper.deleteAccount(encodeValue(accountName));
    }

    /**
     * 删除所有帐号记录
     */
    public void clearAccounts() {
        dbHelper.deleteAllAccounts();
    }

    public void close() {
        dbHelper.closeDb();
    }

    /**
     * 返回对应accountName的AccountInfo，没有记录时返回null
     */
    public AccountInfo getAccount(String accountName) {
        Cursor c = dbHelper.queryAccount(encodeValue(accountName));
        // A null cursor and an empty result both give null. The cursor is closed before returning.
        if (null == c || !c.moveToFirst()) {
            if (c != null) {
                c.close();
            }
            return null;
        } else {
            return readAccount(c);
        }
    }

    // 值按原样存储
    private String encodeValue(String s) {
        return s;
    }

    private String intToString(int i) {
        return String.valueOf(i);
    }

    private String longToString(long l) {
        return String.valueOf(l);
    }

    // 值按原样读取
    private String readString(String str) {
        return str;
    }

    private long parseUid(String uid) {
        // Delegates to parseLongOrZero, so any text that is not all digits becomes 0.
        return parseLongOrZero(uid);
    }

    private int parseIntOrZero(String str) {
        str = readString(str);
        if (!TextUtils.isEmpty(str) && str.matches("[0-9]+")) {
            return Integer.parseInt(str);

        } else {
            return 0;
        }
    }

    private long parseLongOrZero(String str) {
        // Only unsigned decimal digits pass the pattern. A digit string beyond Long.MAX_VALUE
        // still matches, so Long.parseLong throws NumberFormatException.
        if (!TextUtils.isEmpty(str) && str.matches("[0-9]+")) {
            return Long.parseLong(str);

        } else {
            return 0;
        }
    }

}
