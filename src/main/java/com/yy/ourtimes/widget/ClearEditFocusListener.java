package com.yy.ourtimes.widget;

import android.view.View;

/**
 * Focus of a ClearEditText: the clear icon shows while the field has focus and text, and the
 * focus listener its owner set hears of the change too.
 */
public class ClearEditFocusListener implements View.OnFocusChangeListener {

    private final ClearEditText editText;

    public ClearEditFocusListener(ClearEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        editText.mHasFocus = hasFocus;
        editText.setClearIconVisible(hasFocus && editText.length() > 0);
        if (editText.onFocusChangeListener != null) {
            editText.onFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }
}
