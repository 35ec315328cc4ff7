package com.yy.ourtimes.dialog;

/**
 * The pay options were closed without a choice (back key or a touch outside): the host hears that
 * nothing is paid.
 */
public class PayOptionCancelCallback implements BaseDialog.CancelListener {

    /** The pay channels of a gift bought on a web page, as the server (and WebFragment) name them. */
    static final int GIFT_PAY_ALI = 6;
    static final int GIFT_PAY_WECHAT = 9;

    private final PayOptionDialog dialog;

    public PayOptionCancelCallback(PayOptionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancelDialog(int requestCode) {
        notifyCancel(dialog);
    }

    static void notifyCancel(PayOptionDialog dialog) {
        PayOptionDialog.PayChannelListener channelListener = dialog.getChannelListener();
        if (channelListener != null) {
            channelListener.onDialogCancel();
        }
        PayOptionDialog.PayGiftListener giftListener = dialog.getGiftListener();
        if (giftListener != null) {
            giftListener.onPayGiftCancel();
        }
    }
}
