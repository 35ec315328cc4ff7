package com.zennorix.huijiao.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * String checks and formats.
 */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    /**
     * Masks the middle of a mobile number: 13812345678 gives 138****5678. Numbers shorter than 7
     * digits are returned as they are.
     */
    public static String getFormatMobile(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * The number in the text, or 0 when it is empty or not a number.
     */
    public static int safeParseInt(String text) {
        if (isBlank(text)) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * An amount given in hundredths shown with one decimal, the rest cut off: 345 gives "3.4".
     */
    public static String generateOnePointFloat(long hundredths) {
        return BigDecimal.valueOf(hundredths, 2).setScale(1, RoundingMode.DOWN).toPlainString();
    }

    /**
     * The text with every occurrence of highlight coloured.
     */
    public static CharSequence getHighlightText(String text, String highlight) {
        if (isEmpty(text) || isEmpty(highlight)) {
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        int index = text.indexOf(highlight);
        while (index >= 0) {
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7A3D")), index,
                    index + highlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = text.indexOf(highlight, index + highlight.length());
        }
        return spannable;
    }
}
