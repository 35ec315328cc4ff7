package com.yy.ourtimes.storage.prefs;

import android.content.Context;

import com.yy.android.independentlogin.LoginManager;
import com.yy.ourtimes.entity.UserSource;

/**
 * Where the signed-in user came from, as UserSource's value: the way the user signed in (Weibo 1,
 * WeChat 3, else phone).
 */
public class UserSourcePrefs {

    public static int getUserSource(Context context) {
        switch (LoginManager.getInstance().getLoginType()) {
            case 1:
                return UserSource.WEIBO.getValue();
            case 3:
                return UserSource.WECHAT.getValue();
            default:
                return UserSource.PHONE.getValue();
        }
    }
}
