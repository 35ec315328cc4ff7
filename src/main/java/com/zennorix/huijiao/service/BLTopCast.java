package com.zennorix.huijiao.service;

import android.app.Activity;
import android.content.Intent;

import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.newlogin.activity.LoginFirstActivity;
import com.zennorix.huijiao.newlogin.protocol.LogoutHelper;
import com.zennorix.huijiao.utils.ToastUtil;

/**
 * App-wide notices from the network layer to whatever screen is on top.
 */
public class BLTopCast {

    /**
     * The server no longer takes the account's token and a new one could not be had: the user is
     * signed out, and a screen for signed-in users gives way to the first sign-in screen.
     */
    public static void notifyRefreshTokenDisable() {
        LogoutHelper.onLogout();
        ToastUtil.showToast("登录已失效，请重新登录");
        Activity top = BLHJApplication.app.getForegroundActivity();
        if (top instanceof BaseActivity && !((BaseActivity) top).isAfterLoginPage()) {
            return;
        }
        Intent intent = new Intent(BLHJApplication.app, LoginFirstActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        BLHJApplication.app.startActivity(intent);
    }
}
