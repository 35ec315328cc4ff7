package com.yy.ourtimes.dialog;

/**
 * The ad dialog cancelled (back key or a touch outside): its listener hears of it.
 */
public class AdDialogCallback implements BaseDialog.CancelListener {

    private final AdDialog dialog;

    public AdDialogCallback(AdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancelDialog(int requestCode) {
        AdDialog.AdDialogListener listener = dialog.getListener();
        if (listener != null) {
            listener.onAdDialogCancel(requestCode);
        }
    }
}
