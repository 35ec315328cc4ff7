package com.yy.ourtimes.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text of a ClearEditText: the clear icon shows while the focused field has text.
 */
public class ClearEditTextWatcher implements TextWatcher {

    private final ClearEditText editText;

    public ClearEditTextWatcher(ClearEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (editText.mHasFocus) {
            editText.setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
