/*
 * Holds one process-wide DbHelper in an enum singleton. init builds it only when absent, and close
 * releases it, so getDbHelper returns null until init runs again.
 */
package com.yy.ourtimes.model.sqlite;

import android.content.Context;

/**
 * SQLite数据库资源管理 因为需要全局的一个单例对象
 */
public enum OtDbManager {

    INSTANCE;

    private Context context;

    private DbHelper dbHelper;

    /**
     * context is replaced on every call, but an existing helper keeps its first context.
     */
    public void init(Context context) {
        this.context = context;

        if (dbHelper == null) {
            dbHelper = new DbHelper(this.context);
        }
    }

    public DbHelper getDbHelper() {
        return dbHelper;
    }

    public void close() {
        if(dbHelper!=null) {
            dbHelper.close();
            dbHelper = null;
        }
    }
}
