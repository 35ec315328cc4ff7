package com.zennorix.huijiao.newlogin.bind.phone;

import android.content.Intent;

import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.ui.maintabs.MainActivity;

/**
 * The phone binding that a sign-in asked for is done: the user goes on into the app.
 */
public class BindPhoneHandler {

    public static void onDealBindPhoneSuccess() {
        Intent intent = new Intent(BLHJApplication.app, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        BLHJApplication.app.startActivity(intent);
    }
}
