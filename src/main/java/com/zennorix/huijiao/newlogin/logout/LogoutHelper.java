package com.zennorix.huijiao.newlogin.logout;

import android.content.Intent;

import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.newlogin.activity.LoginFirstActivity;

/**
 * Sign-outs that the app makes itself.
 */
public class LogoutHelper {

    /**
     * A sign-in that needs a step the user did not finish (binding a phone) is undone: the user is
     * signed out and back at the first sign-in screen.
     */
    public static void onLogoutByProtocol() {
        com.zennorix.huijiao.newlogin.protocol.LogoutHelper.onLogout();
        Intent intent = new Intent(BLHJApplication.app, LoginFirstActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        BLHJApplication.app.startActivity(intent);
    }
}
