package com.zennorix.huijiao.support.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's own dialogs, shown in a theme of the dialog's choice.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
