package com.yy.ourtimes.activity.live;

import android.view.View;

import com.yy.ourtimes.activity.userInfo.UserInfoCardDialog;

/**
 * The linked viewer's name on the host's link card opens that viewer's user card.
 */
public class LinkUserNicknameClickListener implements View.OnClickListener {

    private final HostLiveActivity activity;

    public LinkUserNicknameClickListener(HostLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.linkUser.getUid() != 0) {
            UserInfoCardDialog.showCard(activity, activity.linkUser, false);
        }
    }
}
