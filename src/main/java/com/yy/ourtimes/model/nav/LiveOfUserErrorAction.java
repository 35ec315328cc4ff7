package com.yy.ourtimes.model.nav;

import android.content.Context;

import com.yy.androidlib.util.logging.Logger;
import com.yy.ourtimes.util.ToastUtils;

import rx.functions.Action1;

/**
 * The user's current live could not be looked up: the user is told.
 */
class LiveOfUserErrorAction implements Action1<Throwable> {

    private final NavToLiveOfUserCmd command;
    private final Context context;

    LiveOfUserErrorAction(NavToLiveOfUserCmd command, Context context) {
        this.command = command;
        this.context = context;
    }

    @Override
    public void call(Throwable error) {
        Logger.warn("NavToLiveOfUserCmd", "live of user %d not found: %s", command.liveInfo.uid, error);
        ToastUtils.show(context, com.yy.ourtimes.R.string.nav_live_not_found);
    }
}
