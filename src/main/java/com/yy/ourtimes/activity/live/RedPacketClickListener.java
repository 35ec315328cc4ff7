package com.yy.ourtimes.activity.live;

import android.view.View;

import com.yy.androidlib.di.DI;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.ourtimes.model.income.IncomeModel;
import com.yy.ourtimes.model.rp.RedPacketModel;
import com.yy.ourtimes.statistics.LiveStatHelper;

/**
 * The host's red packet button asks for the red packet create window, and for the host's balance
 * that the window's amount is checked against.
 */
public class RedPacketClickListener implements View.OnClickListener {

    private final HostLiveActivity activity;

    public RedPacketClickListener(HostLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.moreMenuToggle.setChecked(false);
        LiveStatHelper.INSTANCE.statClickLuckyMoneyEntry(LiveStatHelper.LiveStatus.HOST);
        DI.getBean(IncomeModel.class).queryBalance(activity.hashCode());
        NotificationCenter.INSTANCE.getObserver(RedPacketModel.CreateWindowListener.class).showRPCreateWindow();
    }
}
