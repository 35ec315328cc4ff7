package com.zennorix.huijiao.support.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

/**
 * A title over one line of text (at most maxLength characters, the hint while empty) with two
 * buttons, left and right; a click closes the dialog and then tells that button's listener, if
 * any. show() shows it.
 */
public class InputDialog {

    private final AlertDialog dialog;
    private final EditText editText;

    public InputDialog(Context context, String title, int maxLength, String hint, String leftText, String rightText,
                       final View.OnClickListener leftListener, final View.OnClickListener rightListener) {
        editText = new EditText(context);
        editText.setHint(hint);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(editText)
                .setNegativeButton(leftText, null)
                .setPositiveButton(rightText, null)
                .create();
        dialog.setOnShowListener(d -> {
            bind(AlertDialog.BUTTON_NEGATIVE, leftListener);
            bind(AlertDialog.BUTTON_POSITIVE, rightListener);
        });
    }

    private void bind(int which, final View.OnClickListener listener) {
        dialog.getButton(which).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public String getEditTextContent() {
        return editText.getText().toString();
    }
}
