package com.yy.ourtimes.util;

import android.content.Context;

import com.yy.ourtimes.R;

import java.util.Locale;

/**
 * 直播文字检查: each sensitive word (the live_sensitive_words list) found in a text, whatever its
 * case, is replaced by as many '*'.
 */
public class LiveTextChecker {

    private static LiveTextChecker instance;

    private final String[] words;

    public static class CheckResult {
        /**
         * The text with every sensitive word masked.
         */
        public final String text;
        public final boolean sensitive;
        public final boolean hasSensitiveWord;

        CheckResult(String text, boolean sensitive) {
            this.text = text;
            this.sensitive = sensitive;
            this.hasSensitiveWord = sensitive;
        }
    }

    private LiveTextChecker(Context context) {
        words = context.getResources().getStringArray(R.array.live_sensitive_words);
    }

    public static synchronized LiveTextChecker getInstance(Context context) {
        if (instance == null) {
            instance = new LiveTextChecker(context.getApplicationContext());
        }
        return instance;
    }

    public CheckResult check(String text) {
        if (text == null) {
            return new CheckResult("", false);
        }
        StringBuilder result = new StringBuilder(text);
        boolean found = false;
        for (String word : words) {
            if (word.isEmpty()) {
                continue;
            }
            String w = word.toLowerCase(Locale.ROOT);
            int from = 0;
            int index;
            while ((index = indexOfIgnoreCase(text, w, from)) >= 0) {
                found = true;
                for (int i = index; i < index + w.length(); i++) {
                    result.setCharAt(i, '*');
                }
                from = index + w.length();
            }
        }
        return new CheckResult(result.toString(), found);
    }

    private static int indexOfIgnoreCase(String text, String word, int from) {
        for (int i = from; i <= text.length() - word.length(); i++) {
            if (text.regionMatches(true, i, word, 0, word.length())) {
                return i;
            }
        }
        return -1;
    }
}
