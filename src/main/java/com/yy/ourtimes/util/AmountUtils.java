package com.yy.ourtimes.util;

import java.math.BigDecimal;

/**
 * 金额计算, done on the decimal texts so that no float rounding creeps in ("10.00" - "3.33" is
 * exactly 6.67); the result is handed back as a double.
 */
public class AmountUtils {

    public static double subtract(String a, String b) {
        return new BigDecimal(a).subtract(new BigDecimal(b)).doubleValue();
    }

    public static double multiply(String a, String b) {
        return new BigDecimal(a).multiply(new BigDecimal(b)).doubleValue();
    }
}
