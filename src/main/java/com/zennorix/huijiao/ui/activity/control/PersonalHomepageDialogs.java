package com.zennorix.huijiao.ui.activity.control;

import android.app.Activity;

import com.zennorix.huijiao.ui.activity.userinfo.FriendUserInfoActivity;
import com.zennorix.huijiao.ui.dialog.PopUpMenuDialog;
import com.zennorix.huijiao.utils.ContextUtil;

/**
 * The menus a long press on a user opens, titled with the user's name. The chat and call screens
 * are not in the app here, so each menu offers the user's home page.
 */
public class PersonalHomepageDialogs {

    /** The menu for a friend (message, call, home page). */
    public static void showMessageCallMsgPersonalHomepage(Activity activity, int userId, String nickname, String remarkName,
                                                          String smallUrl) {
        show(activity, userId, remarkName != null ? remarkName : nickname);
    }

    /** The menu for a user one may call (message, call, home page). */
    public static void showMessageCallPersonalHomepage(Activity activity, int userId, String nickname) {
        show(activity, userId, nickname);
    }

    /** The menu for one's own or an official account (message, home page). */
    public static void showMessagePersonalHomepage(Activity activity, int userId, String nickname, String remarkName,
                                                   String smallUrl) {
        show(activity, userId, remarkName != null ? remarkName : nickname);
    }

    private static void show(final Activity activity, final int userId, String title) {
        final PopUpMenuDialog[] menu = new PopUpMenuDialog[1];
        menu[0] = new PopUpMenuDialog(activity, title, new String[]{"查看主页"}, index -> {
            menu[0].dismiss();
            FriendUserInfoActivity.skipTo(activity, userId, null,
                    ContextUtil.BLReportSource.BLReportSourcePersonalHomepageFromUnknown.value());
        });
        menu[0].show();
    }
}
