package com.zennorix.huijiao.ui.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Picks a date; months are counted from 1.
 */
public class BLDatePickerDialog {

    public interface IDateListener {
        void onDateChoosen(int year, int month, int day);
    }

    private final DatePickerDialog dialog;

    /**
     * @param month          the month first shown, 1 to 12
     * @param cancelListener told when the dialog is closed without a choice, or null
     */
    public BLDatePickerDialog(Context context, int year, int month, int day, final IDateListener listener,
                              DialogInterface.OnCancelListener cancelListener) {
        dialog = new DatePickerDialog(context, (view, y, m, d) -> {
            if (listener != null) {
                listener.onDateChoosen(y, m + 1, d);
            }
        }, year, month - 1, day);
        dialog.setOnCancelListener(cancelListener);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
