package com.zennelia.baseall.utils;

import java.util.Collection;

/**
 * Small checks on collections and strings.
 */
public class FP {

    /**
     * Whether the collection is null or has no element.
     */
    public static boolean empty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Whether the text is null or has no character.
     */
    public static boolean empty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
