package com.yy.ourtimes.activity.live;

import android.view.View;

import com.yy.android.independentlogin.LoginManager;
import com.yy.ourtimes.activity.userInfo.UserInfoCardDialog;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.entity.gift.GiftShowInfo;

/**
 * A tap on a gift card opens the sender's user card (not for one's own gifts).
 */
public class GiftCardClickListener implements View.OnClickListener {

    private final LiveGiftShowFragment fragment;
    private final GiftShowInfo showInfo;

    public GiftCardClickListener(LiveGiftShowFragment fragment, GiftShowInfo showInfo) {
        this.fragment = fragment;
        this.showInfo = showInfo;
    }

    @Override
    public void onClick(View v) {
        showSenderCard(fragment, showInfo);
    }

    static void showSenderCard(LiveGiftShowFragment fragment, GiftShowInfo showInfo) {
        if (fragment.getActivity() == null || showInfo.uid == 0
                || showInfo.uid == LoginManager.getInstance().getUid()) {
            return;
        }
        UserInfo sender = new UserInfo();
        sender.setUid(showInfo.uid);
        sender.setNick(showInfo.nick);
        sender.setHeaderUrl(showInfo.headerUrl);
        UserInfoCardDialog.showCard(fragment.getActivity(), sender, true);
    }
}
