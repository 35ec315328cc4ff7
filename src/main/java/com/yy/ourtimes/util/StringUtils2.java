package com.yy.ourtimes.util;

/**
 * 字符串工具
 */
public class StringUtils2 {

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
}
