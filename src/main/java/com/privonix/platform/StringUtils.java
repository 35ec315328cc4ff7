package com.privonix.platform;

/**
 * String helpers that accept null.
 */
public class StringUtils {

    /**
     * True when both are null or both hold the same characters.
     */
    public static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
