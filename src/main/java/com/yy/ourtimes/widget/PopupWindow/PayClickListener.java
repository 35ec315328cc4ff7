package com.yy.ourtimes.widget.PopupWindow;

import android.view.View;

import com.yy.ourtimes.activity.income.PayActivity;

/**
 * The recharge link of the gift panel opens the pay screen.
 */
public class PayClickListener implements View.OnClickListener {

    private final GiftPopupWindow popup;

    public PayClickListener(GiftPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        PayActivity.start(popup.mContext);
    }
}
