package com.yy.ourtimes.widget.PopupWindow;

import com.yy.ourtimes.widget.gift.GiftComboControllerView;

/**
 * A combo target button (66, 188, 520 or 1314): the gifts still missing to reach that count are
 * sent at once, and the targets now reached are disabled.
 */
public class ComboToListener implements GiftComboControllerView.ComboToListener {

    private final GiftPopupWindow popup;

    public ComboToListener(GiftPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onComboTo(int combo) {
        int comboType;
        switch (combo) {
            case 1314:
                comboType = GiftComboControllerView.COMBO_TO_1314;
                break;
            case 520:
                comboType = GiftComboControllerView.COMBO_TO_520;
                break;
            case 188:
                comboType = GiftComboControllerView.COMBO_TO_188;
                break;
            case 66:
                comboType = GiftComboControllerView.COMBO_TO_66;
                break;
            default:
                return;
        }
        popup.sendGiftsByComboType(comboType);
        popup.comboControllerView.setComboButtonEnabled(combo);
        popup.comboView.startCountDown();
    }
}
