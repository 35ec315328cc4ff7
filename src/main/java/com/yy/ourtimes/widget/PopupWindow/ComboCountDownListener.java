package com.yy.ourtimes.widget.PopupWindow;

import com.yy.ourtimes.widget.gift.GiftComboCounterButton;

/**
 * When the combo countdown runs out without a tap, the popup leaves combo mode (sending what is
 * still pending).
 */
public class ComboCountDownListener implements GiftComboCounterButton.CountDownListener {

    private final GiftPopupWindow popup;

    public ComboCountDownListener(GiftPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onCountFinished() {
        popup.turnToNormalMode();
    }
}
