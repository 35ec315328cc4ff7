package com.yy.ourtimes.util;

import android.support.v4.app.FragmentActivity;

import com.yy.ourtimes.R;
import com.yy.ourtimes.dialog.OptionDialog;

import java.util.Collections;

/**
 * 关注相关的界面.
 */
public class FollowUtils {

    /**
     * Asks to confirm the unfollow; the listener gets the option whose data is the uid.
     */
    public static void showUnfollowDialog(FragmentActivity activity, long uid, OptionDialog.OptionListener listener) {
        if (activity == null) {
            return;
        }
        OptionDialog.Option option = new OptionDialog.Option(0, activity.getString(R.string.unfollow_confirm));
        option.data = uid;
        option.enabled = true;
        new OptionDialog.Builder()
                .setOptions(Collections.singletonList(option))
                .setListener(listener)
                .build()
                .show(activity.getSupportFragmentManager(), "unfollow");
    }
}
