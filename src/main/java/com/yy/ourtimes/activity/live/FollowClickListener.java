package com.yy.ourtimes.activity.live;

import android.view.View;

import com.yy.ourtimes.R;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.statistics.CommonStatHelper;
import com.yy.ourtimes.statistics.LiveStatHelper;
import com.yy.ourtimes.util.ToastUtils;
import com.zalsaza.live.utils.NetworkUtils;

/**
 * The follow button of the user card: follows the user, or unfollows a user already followed.
 * The button changes when the server's answer comes back.
 */
public class FollowClickListener implements View.OnClickListener {

    private final UserCardDialog dialog;

    public FollowClickListener(UserCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show(dialog.getActivity(), R.string.live_no_network_tips);
            return;
        }
        UserInfo userInfo = dialog.getBuilder().userInfo;
        if (dialog.followed != null && dialog.followed) {
            dialog.userModel.cancelFollow(userInfo.getUid(), 0);
        } else {
            LiveStatHelper.INSTANCE.statUserInfoCardFollowed(dialog.liveModel.getLid());
            dialog.userModel.follow(userInfo.getUid(), 0, CommonStatHelper.FollowFrom.INFO_CARD_DIALOG);
        }
    }
}
