package com.yy.ourtimes.util;

import android.content.Context;

import com.yy.ourtimes.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

/**
 * 字符串工具: the checks of the account forms (each "check" or "validate" answers the error text
 * to show, or null when the input is fine) and the formats of accounts and money.
 */
public class StringUtils2 {

    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final Pattern CODE = Pattern.compile("\\d{4,6}");
    private static final Pattern USERNAME = Pattern.compile("[A-Za-z0-9_]{4,20}");
    private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d{1,2})?");
    private static final int PASSWORD_MIN = 6;
    private static final int PASSWORD_MAX = 16;
    private static final int NICKNAME_MAX = 16;

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * Two nulls are equal; a null and an empty string are not.
     */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isEqual(String a, String b) {
        return equals(a, b);
    }

    public static boolean isSame(String a, String b) {
        return equals(a, b);
    }

    /**
     * Equal but for case; two empty (or null) texts are not the same topic.
     */
    public static boolean isSameIgnoreCase(String a, String b) {
        return !isEmpty(a) && a.equalsIgnoreCase(b);
    }

    /**
     * Whether one of the two texts has something in it.
     */
    public static boolean pickNotEmpty(String first, String second) {
        return !isEmpty(first) || !isEmpty(second);
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean checkPhone(Context context, CharSequence phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isValidPhoneNumber(Context context, CharSequence phone) {
        return checkPhone(context, phone);
    }

    public static String checkPhoneError(Context context, String phone) {
        if (isEmpty(phone)) {
            return context.getString(R.string.check_phone_empty);
        }
        if (!checkPhone(context, phone)) {
            return context.getString(R.string.check_phone_invalid);
        }
        return null;
    }

    public static String validatePhoneNumber(Context context, String phone) {
        return checkPhoneError(context, phone);
    }

    /**
     * 6 to 16 characters.
     */
    public static String checkPassword(Context context, String password) {
        if (isEmpty(password)) {
            return context.getString(R.string.check_password_empty);
        }
        if (password.length() < PASSWORD_MIN || password.length() > PASSWORD_MAX) {
            return context.getString(R.string.check_password_length, PASSWORD_MIN, PASSWORD_MAX);
        }
        return null;
    }

    public static String validatePassword(Context context, String password) {
        return checkPassword(context, password);
    }

    /**
     * The SMS code: 4 to 6 digits.
     */
    public static String validateVerificationCode(Context context, String code) {
        if (isEmpty(code)) {
            return context.getString(R.string.check_code_empty);
        }
        if (!CODE.matcher(code).matches()) {
            return context.getString(R.string.check_code_invalid);
        }
        return null;
    }

    public static String checkNickname(Context context, String nickname) {
        if (isEmpty(nickname) || nickname.trim().isEmpty()) {
            return context.getString(R.string.check_nickname_empty);
        }
        if (nickname.length() > NICKNAME_MAX) {
            return context.getString(R.string.check_nickname_long, NICKNAME_MAX);
        }
        return null;
    }

    /**
     * 4 to 20 letters, digits or underscores.
     */
    public static String checkUsername(Context context, String username) {
        if (isEmpty(username) || !USERNAME.matcher(username).matches()) {
            return context.getString(R.string.check_username_invalid);
        }
        return null;
    }

    /**
     * An amount of money: digits with at most two decimals.
     */
    public static boolean isNumeric(String text) {
        return text != null && NUMBER.matcher(text).matches();
    }

    /**
     * An account shown without its middle: "13812345678" as "138****5678"; a short one keeps its
     * first character only.
     */
    public static String formatAccount(String account) {
        if (isEmpty(account)) {
            return "";
        }
        if (account.length() >= 7) {
            return account.substring(0, 3) + "****" + account.substring(account.length() - 4);
        }
        return account.charAt(0) + "****";
    }

    /**
     * Two decimals, rounded half up: "12.3" as "12.30"; text that is no number stays as it is.
     */
    public static String formatMoney(String amount) {
        try {
            return new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            return amount;
        }
    }
}
