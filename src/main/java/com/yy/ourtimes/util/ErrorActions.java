package com.yy.ourtimes.util;

import com.yy.androidlib.util.logging.Logger;

import rx.functions.Action1;

/**
 * Rx actions that only log: given as the error action of a subscription (or as its only action
 * for a task whose result is not needed), a Throwable is logged under the tag.
 */
public class ErrorActions {

    public static <T> Action1<T> logError(final String tag) {
        return new Action1<T>() {
            @Override
            public void call(T value) {
                if (value instanceof Throwable) {
                    Logger.error(tag, (Throwable) value);
                }
            }
        };
    }
}
