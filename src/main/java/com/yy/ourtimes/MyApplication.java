package com.yy.ourtimes;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {

    public static Context APP_CONTEXT;

    @Override
    public void onCreate() {
        super.onCreate();
        APP_CONTEXT = this;
    }
}
