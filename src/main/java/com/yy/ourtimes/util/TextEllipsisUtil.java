package com.yy.ourtimes.util;

/**
 * 文字截断: limit keeps the first max characters and remembers whether text was cut; ellipsize
 * then adds "..." to a cut text ("abcdefgh" limited to 5 shows "abcde...").
 */
public class TextEllipsisUtil {

    public static class Limited {
        final String text;
        final boolean cut;

        Limited(String text, boolean cut) {
            this.text = text;
            this.cut = cut;
        }
    }

    public static Limited limit(String text, int max) {
        if (text == null) {
            return new Limited("", false);
        }
        if (text.length() > max) {
            return new Limited(text.substring(0, max), true);
        }
        return new Limited(text, false);
    }

    public static String ellipsize(Limited limited) {
        return limited.cut ? limited.text + "..." : limited.text;
    }
}
