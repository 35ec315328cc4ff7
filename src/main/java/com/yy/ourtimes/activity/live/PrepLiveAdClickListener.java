package com.yy.ourtimes.activity.live;

import android.view.View;

import com.yy.ourtimes.activity.WebViewActivity;
import com.yy.ourtimes.entity.PrepLiveAdInfo;
import com.yy.ourtimes.statistics.LiveStatHelper;

/**
 * A tap on the prepare screen's ad opens its page; the click is counted for an ad that was
 * counted as shown.
 */
public class PrepLiveAdClickListener implements View.OnClickListener {

    private final PrepareLiveActivity activity;
    private final PrepLiveAdInfo adInfo;
    private final boolean needStat;

    public PrepLiveAdClickListener(PrepareLiveActivity activity, PrepLiveAdInfo adInfo, boolean needStat) {
        this.activity = activity;
        this.adInfo = adInfo;
        this.needStat = needStat;
    }

    @Override
    public void onClick(View v) {
        if (needStat) {
            LiveStatHelper.INSTANCE.statPrepareAdClicked(adInfo.getTitle());
        }
        WebViewActivity.start(activity, adInfo.getJumpUrl(), adInfo.getTitle());
    }
}
