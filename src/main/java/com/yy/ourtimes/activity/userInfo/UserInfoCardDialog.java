package com.yy.ourtimes.activity.userInfo;

import android.support.v4.app.FragmentActivity;

import com.yy.ourtimes.activity.live.UserCardDialog;
import com.yy.ourtimes.entity.UserInfo;

/**
 * Opens a user's card (UserCardDialog) over a screen, with or without its share button.
 */
public class UserInfoCardDialog {

    public static UserCardDialog showCard(FragmentActivity activity, UserInfo userInfo, boolean showShare) {
        UserCardDialog dialog = new UserCardDialog.Builder()
                .setUserInfo(userInfo)
                .setShowShare(showShare)
                .createDialog();
        dialog.showInActivity(activity);
        return dialog;
    }
}
