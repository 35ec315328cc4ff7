package com.yy.ourtimes.widget.PopupWindow;

/**
 * Unlocks sending the selected valuable gift again (a gift priced over 200 is locked after each
 * send until its card has been shown or this runs).
 */
public class ValuableGiftTask implements Runnable {

    private final GiftPopupWindow popup;

    public ValuableGiftTask(GiftPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        if (popup.currentSelectedGift != null) {
            popup.setCanSendValuableGift(true, popup.currentSelectedGift.getPropsId());
        }
    }
}
