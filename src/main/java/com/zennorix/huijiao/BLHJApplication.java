package com.zennorix.huijiao;

import com.yy.ourtimes.MyApplication;

public class BLHJApplication extends MyApplication {

    public static BLHJApplication app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }
}
