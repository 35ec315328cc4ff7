package com.yy.ourtimes.dialog;

import android.view.View;

/**
 * The Alipay row of the pay options: the host pays with Alipay (a recharge: the goods and the
 * remark; a gift: the gift and the pay channel), and the options close.
 */
public class PayOptionAliPayListener implements View.OnClickListener {

    private final PayOptionDialog dialog;
    private final PayOptionDialog.PayBuilder builder;

    public PayOptionAliPayListener(PayOptionDialog dialog, PayOptionDialog.PayBuilder builder) {
        this.dialog = dialog;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        PayOptionDialog.PayChannelListener channelListener = dialog.getChannelListener();
        if (channelListener != null) {
            channelListener.onAliPayConfirm(builder.getGiftId(), builder.getRemark());
        } else {
            PayOptionDialog.PayGiftListener giftListener = dialog.getGiftListener();
            if (giftListener != null) {
                giftListener.onPayGiftConfirm(builder.getGiftId(), PayOptionCancelCallback.GIFT_PAY_ALI);
            }
        }
        dialog.dismiss();
    }
}
