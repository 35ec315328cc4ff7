package com.yy.ourtimes.widget.PopupWindow;

import rx.functions.Action1;

/**
 * Each tick of the combo batch timer sends the combo taps counted since the last batch.
 */
public class GiftSendSubscriber implements Action1<Long> {

    private final GiftPopupWindow popup;

    public GiftSendSubscriber(GiftPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void call(Long tick) {
        popup.sendPendingProps();
    }
}
