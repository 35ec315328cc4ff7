package com.yy.ourtimes.activity.income;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * The withdraw amount field takes a sum of money: digits with one point and at most two places
 * after it (yuan and fen); other edits are refused.
 */
public class AmountInputFilter implements InputFilter {

    private static final int DECIMAL_DIGITS = 2;

    private final WithdrawActivity activity;

    public AmountInputFilter(WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (!result.matches("\\d*(\\.\\d{0," + DECIMAL_DIGITS + "})?")) {
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
