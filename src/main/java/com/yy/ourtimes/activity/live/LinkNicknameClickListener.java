package com.yy.ourtimes.activity.live;

import android.view.View;

import com.yy.android.independentlogin.LoginManager;
import com.yy.ourtimes.activity.userInfo.UserInfoCardDialog;

/**
 * The linked viewer's name on the link card opens that viewer's user card (not one's own).
 */
public class LinkNicknameClickListener implements View.OnClickListener {

    private final WatchLiveActivity activity;

    public LinkNicknameClickListener(WatchLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        long uid = activity.mLinkUser.getUid();
        if (uid != 0 && uid != LoginManager.getInstance().getUid()) {
            UserInfoCardDialog.showCard(activity, activity.mLinkUser, true);
        }
    }
}
