package com.yy.ourtimes.activity.live;

import android.view.View;

import com.yy.ourtimes.entity.gift.GiftShowInfo;

/**
 * A tap on a valuable gift's card opens the sender's user card (not for one's own gifts).
 */
public class ValuableGiftCardClickListener implements View.OnClickListener {

    private final LiveGiftShowFragment fragment;
    private final GiftShowInfo showInfo;

    public ValuableGiftCardClickListener(LiveGiftShowFragment fragment, GiftShowInfo showInfo) {
        this.fragment = fragment;
        this.showInfo = showInfo;
    }

    @Override
    public void onClick(View v) {
        GiftCardClickListener.showSenderCard(fragment, showInfo);
    }
}
