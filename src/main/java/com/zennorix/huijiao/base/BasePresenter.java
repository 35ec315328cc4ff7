package com.zennorix.huijiao.base;

import android.content.Context;
import android.os.Bundle;

import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * A presenter driven by a view's life: attached when the view is made, told of state saving and
 * detached when the view goes.
 */
public interface BasePresenter<V> {

    /**
     * @param arguments         the view's arguments, or null
     * @param lifecycleProvider the view's life, to bind requests to
     */
    void attachView(Context context, V view, Bundle arguments, LifecycleProvider<?> lifecycleProvider);

    void detachView();

    default void onCreatePresenter(Bundle savedState) {
    }

    default void onSaveInstanceState(Bundle outState) {
    }
}
