package com.yy.ourtimes.activity.live;

import android.view.View;

import com.yy.ourtimes.R;
import com.yy.ourtimes.util.ToastUtils;
import com.yy.ourtimes.widget.join_live.HandsUpPopupWindow;
import com.zalsaza.live.utils.NetworkUtils;

/**
 * The hands-up icon of the live room opens the hands-up window (raise or lower a hand to link
 * with the host, and see who else has).
 */
public class HandsUpClickListener implements View.OnClickListener {

    private final WatchLiveActivity activity;

    public HandsUpClickListener(WatchLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show(activity, R.string.live_no_network_tips);
            return;
        }
        new HandsUpPopupWindow(activity).show(activity.getWindow().getDecorView());
    }
}
