package com.zennorix.huijiao.support.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * A message with one button that closes it; show() shows it.
 */
public class MessageDialog {

    private final AlertDialog dialog;

    public MessageDialog(Context context, String title, String message, String buttonText) {
        this(context, title, message, buttonText, null);
    }

    /**
     * @param listener told of the button click after the dialog closes, or null
     */
    public MessageDialog(Context context, String title, String message, String buttonText,
                         final View.OnClickListener listener) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, null)
                .create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        }));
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
