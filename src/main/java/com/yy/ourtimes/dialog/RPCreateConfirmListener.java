package com.yy.ourtimes.dialog;

import android.support.v4.app.FragmentActivity;

import com.yy.ourtimes.activity.income.PayActivity;

/**
 * The no-balance prompt of the red packet create dialog: confirming goes to recharging.
 */
public class RPCreateConfirmListener implements ConfirmDialog.ConfirmListener {

    private final RPCreateDialog dialog;
    private final FragmentActivity activity;

    public RPCreateConfirmListener(RPCreateDialog dialog, FragmentActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onConfirm(int requestCode, Object tag) {
        if (activity != null) {
            PayActivity.start(activity);
        }
    }

    @Override
    public void onCancel(int requestCode) {
    }
}
