package com.yy.ourtimes.dialog;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * The amount of a red packet is a whole number of MiBi: digits only, at most 7 of them, no
 * leading zero.
 */
public class RPCreateInputFilter implements InputFilter {

    private static final int MAX_DIGITS = 7;

    private final RPCreateDialog dialog;

    public RPCreateInputFilter(RPCreateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty() || result.matches("[1-9]\\d{0," + (MAX_DIGITS - 1) + "}")) {
            return null;
        }
        return dest.subSequence(dstart, dend);
    }
}
