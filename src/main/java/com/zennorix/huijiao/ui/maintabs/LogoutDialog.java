package com.zennorix.huijiao.ui.maintabs;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/**
 * Tells the user that the current account can't go on and offers to sign out.
 */
public class LogoutDialog {

    private final Activity activity;
    private AlertDialog currentDialog;

    public LogoutDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows the server's message with a sign-out button; the listener is told of its click.
     */
    public void showCurrentAccountLogout(String message, final View.OnClickListener logoutListener) {
        cancelCurrentDialog();
        currentDialog = new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("退出当前账号", null)
                .create();
        currentDialog.setOnShowListener(d -> currentDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(v -> {
                    if (logoutListener != null) {
                        logoutListener.onClick(v);
                    }
                }));
        currentDialog.show();
    }

    public void cancelCurrentDialog() {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
        currentDialog = null;
    }
}
