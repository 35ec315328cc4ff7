package com.yy.android.sharesdk;

/**
 * The text shown for a share error code.
 */
public class ShareErrorUtil {

    public static String getErrorMessage(int errCode) {
        return ShareSdk.INSTANCE.getErrorDesc(errCode);
    }
}
