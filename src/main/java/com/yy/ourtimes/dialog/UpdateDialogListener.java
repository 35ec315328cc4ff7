package com.yy.ourtimes.dialog;

/**
 * What the user answered the update dialog (updateApkDialog).
 */
public interface UpdateDialogListener {

    void onConfirmUpdate(int requestCode);

    void onCancelUpdate(int requestCode);
}
