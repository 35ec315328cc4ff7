package com.zennelia.baseall.utils;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx thread switching shared by the app: work upstream runs on the io pool, results arrive on the
 * main thread.
 */
public class RxSchedulers {

    public static <T> ObservableTransformer<T, T> rxSchedulerObservable() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
