package com.zennorix.huijiao.utils;

/**
 * Version names as numbers.
 */
public class VersionUtil {

    /**
     * The number of a version name: its digits read as one number ("3.1.4" gives 314). A name
     * without digits gives 0; a null one throws.
     */
    public static int getVersionCod(String version) {
        String digits = version.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
