package com.yy.ourtimes.dialog;

/**
 * The pay options were closed without a choice (back key or a touch outside): the host hears that
 * nothing is paid.
 */
public class PayOptionCancelCallback implements BaseDialog.CancelListener {

    private final PayOptionDialog dialog;

    public PayOptionCancelCallback(PayOptionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancelDialog(int requestCode) {
        notifyCancel(dialog);
    }

    static void notifyCancel(PayOptionDialog dialog) {
        PayOptionDialog.PayChannelListener channelListener = dialog.unregister();
        if (channelListener != null) {
            channelListener.onDialogCancel();
        }
        PayOptionDialog.PayGiftListener giftListener = dialog.getGiftListener();
        if (giftListener != null) {
            giftListener.onPayGiftCancel();
        }
    }
}
