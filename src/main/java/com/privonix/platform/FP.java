package com.privonix.platform;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Null-safe size and emptiness checks over strings, collections, maps and arrays, plus a search
 * by predicate. A null argument counts as empty and has size 0.
 */
public class FP {

    /**
     * A test on one element, as used by {@link #findIndex}.
     */
    public interface Pred<T> {
        boolean pred(T t);
    }

    public static boolean empty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean empty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean empty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static <T> boolean empty(T[] a) {
        return a == null || a.length == 0;
    }

    public static int size(CharSequence s) {
        return s == null ? 0 : s.length();
    }

    public static int size(Collection<?> c) {
        return c == null ? 0 : c.size();
    }

    public static int size(Map<?, ?> m) {
        return m == null ? 0 : m.size();
    }

    public static <T> int size(T[] a) {
        return a == null ? 0 : a.length;
    }

    public static int length(CharSequence s) {
        return size(s);
    }

    public static int length(Collection<?> c) {
        return size(c);
    }

    public static <T> int length(T[] a) {
        return size(a);
    }

    /**
     * Index of the first element the predicate accepts, or -1 when none does or the list is null.
     */
    public static <T> int findIndex(Pred<? super T> p, List<T> list) {
        if (list == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (p.pred(list.get(i))) {
                return i;
            }
        }
        return -1;
    }
}
