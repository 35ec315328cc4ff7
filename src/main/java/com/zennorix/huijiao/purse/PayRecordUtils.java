package com.zennorix.huijiao.purse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows the times of pay, recharge and withdraw records.
 */
public class PayRecordUtils {

    /**
     * A record's time in milliseconds as "yyyy-MM-dd HH:mm".
     */
    public static String formatDataFromPayRecord(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
