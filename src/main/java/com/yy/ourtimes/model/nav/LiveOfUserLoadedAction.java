package com.yy.ourtimes.model.nav;

import android.content.Context;

import com.yy.ourtimes.activity.live.WatchLiveActivity;
import com.yy.ourtimes.model.UserModel;
import com.yy.ourtimes.statistics.LiveStatHelper;
import com.yy.ourtimes.util.StringUtils2;
import com.yy.ourtimes.util.ToastUtils;

import rx.functions.Action1;

/**
 * The user's current live was found: it opens; a user who hosts none is told so.
 */
class LiveOfUserLoadedAction implements Action1<UserModel.UserLiveShowData> {

    private final NavToLiveOfUserCmd command;
    private final Context context;

    LiveOfUserLoadedAction(NavToLiveOfUserCmd command, Context context) {
        this.command = command;
        this.context = context;
    }

    @Override
    public void call(UserModel.UserLiveShowData data) {
        if (data == null || StringUtils2.isEmpty(data.getLid())) {
            ToastUtils.show(context, com.yy.ourtimes.R.string.nav_live_not_found);
            return;
        }
        command.liveInfo.lid = data.getLid();
        command.liveInfo.token = data.getToken();
        WatchLiveActivity.startFromFeed(context, command.liveInfo, LiveStatHelper.WatchLiveFrom.H5);
    }
}
