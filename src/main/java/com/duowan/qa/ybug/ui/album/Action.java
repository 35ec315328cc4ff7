package com.duowan.qa.ybug.ui.album;

import android.support.annotation.NonNull;

/**
 * What the album hands back when the user is done with it.
 */
public interface Action<T> {
    void onAction(@NonNull T result);
}
