package com.zennorix.huijiao.base.mvp;

import android.content.Context;
import android.os.Bundle;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.zennorix.huijiao.base.BasePresenter;

/**
 * Passes a view's life events on to every presenter that PresenterInjector made for it.
 */
public class MvpDelegate {

    private final PresenterInjector injector;

    public MvpDelegate(PresenterInjector injector) {
        this.injector = injector;
    }

    @SuppressWarnings("unchecked")
    public void attachView(Context context, Object view, Bundle arguments, LifecycleProvider<?> lifecycleProvider) {
        for (BasePresenter presenter : injector.getPresenters()) {
            presenter.attachView(context, view, arguments, lifecycleProvider);
        }
    }

    public void onCreatePresenter(Bundle savedState) {
        for (BasePresenter presenter : injector.getPresenters()) {
            presenter.onCreatePresenter(savedState);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        for (BasePresenter presenter : injector.getPresenters()) {
            presenter.onSaveInstanceState(outState);
        }
    }

    public void onDestroyPresenter() {
        for (BasePresenter presenter : injector.getPresenters()) {
            presenter.detachView();
        }
    }
}
