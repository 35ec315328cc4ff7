/*
 * Renders an exception as text for logging. getExceptionCauseString walks the cause chain down to
 * the deepest cause and prints that throwable's stack trace into an in-memory buffer. It then
 * returns the text cut at the first non-ASCII character.
 */
package com.yy.sdk.patch.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class Utils {

    public static String getExceptionCauseString(Throwable throwableObj) {
        Throwable tempThrowable = null;

        ByteArrayOutputStream bytesOutputStream = new ByteArrayOutputStream();
        PrintStream printStream = new PrintStream(bytesOutputStream);

        try {
            // walk down to the root cause
            tempThrowable = throwableObj;
            // Only the innermost cause is printed; the outer wrappers and their messages are left
            // out. A null argument throws NullPointerException here.
            while (null != tempThrowable.getCause()) {
                tempThrowable = tempThrowable.getCause();
            }

            tempThrowable.printStackTrace(printStream);

            // The text is decoded with the platform default charset before filtering, and the
            // finally block still closes the buffer after this value is computed.
            return toVisualString(bytesOutputStream.toString());
        } finally {
            try {
                bytesOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    // truncates the string at the first non-ASCII character
    private static String toVisualString(String str) {
        if (str == null)
            return null;

        char chs[] = str.toCharArray();
        if (chs == null)
            return null;

        int len;
        boolean isFiltered = false;
        for (len = 0; len < chs.length; ++len) {
            if (chs[len] > 127) {
                chs[len] = '\0';
                isFiltered = true;
                break;
            }
        }
        if (isFiltered)
            str = new String(chs, 0, len);

        return str;
    }

}
