package com.yy.ourtimes.widget.PopupWindow;

import android.view.View;

import com.yy.ourtimes.R;
import com.yy.ourtimes.util.ToastUtils;

/**
 * The send button: the gift picked is paid for (bag first, then balance) and sent once, which
 * starts a new combo; a gift cheaper than 200 then switches the popup to combo mode.
 */
public class SendClickListener implements View.OnClickListener {

    private final GiftPopupWindow popup;

    public SendClickListener(GiftPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (popup.currentSelectedGift == null) {
            ToastUtils.show(popup.mContext, R.string.gift_select_first);
            return;
        }
        popup.comboId = popup.uid + "_" + popup.currentSelectedGift.getPropsId() + "_" + System.currentTimeMillis();
        popup.countCombo();
        popup.sendPendingProps();
    }
}
