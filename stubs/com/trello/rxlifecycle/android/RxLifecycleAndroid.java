package com.trello.rxlifecycle.android;

import android.view.View;

import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

/**
 * Stand-in for RxLifecycle's Android part (com.trello:rxlifecycle-android 1.0, not served here):
 * bindView ends a stream when the view is detached from its window.
 */
public class RxLifecycleAndroid {

    public static <T> LifecycleTransformer<T> bindView(final View view) {
        Observable<Object> detaches = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                final View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(v);
                        }
                    }
                };
                view.addOnAttachStateChangeListener(listener);
                subscriber.add(new MainThreadSubscription() {
                    @Override
                    protected void onUnsubscribe() {
                        view.removeOnAttachStateChangeListener(listener);
                    }
                });
            }
        });
        return RxLifecycle.bind(detaches);
    }
}
