package com.zennorix.huijiao.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A list of choices; the listener gets the position of the one tapped.
 */
public class PopUpMenuDialog {

    public interface OnClickMenuListener {
        void clickMenuItem(int position);
    }

    private final AlertDialog dialog;

    public PopUpMenuDialog(Context context, String title, String[] items, final OnClickMenuListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setItems(items, (d, which) -> {
                    if (listener != null) {
                        listener.clickMenuItem(which);
                    }
                });
        if (title != null && title.length() > 0) {
            builder.setTitle(title);
        }
        dialog = builder.create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
