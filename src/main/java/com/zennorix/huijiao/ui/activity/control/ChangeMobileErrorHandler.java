package com.zennorix.huijiao.ui.activity.control;

import android.app.Activity;

import com.zennorix.huijiao.support.widget.MessageDialog;

/**
 * Errors of binding or changing the phone number that need the server's explanation in a dialog.
 */
public class ChangeMobileErrorHandler {

    /**
     * The number is bound to another account.
     */
    public static final int ERR_MOBILE_BOUND = 825;
    /**
     * The number was changed too often.
     */
    public static final int ERR_CHANGE_TOO_OFTEN = 826;

    /**
     * Shows the server's message for the errors above; true when the code was one of them.
     */
    public static boolean handleChangeMobileErrorCode(Activity activity, int errCode, String errorMsg) {
        if (errCode != ERR_MOBILE_BOUND && errCode != ERR_CHANGE_TOO_OFTEN) {
            return false;
        }
        if (activity != null && !activity.isFinishing()) {
            new MessageDialog(activity, "提示", errorMsg, "确定").show();
        }
        return true;
    }
}
