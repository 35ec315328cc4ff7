/*
 * Base fragment that inflates its layout once and reuses it across view recreations, builds a
 * presenter delegate each time the view is created, and runs lazy loading once both the view
 * exists and the user can see the fragment. Subclasses supply getLayoutId and initViews and may
 * override onLazyLoad. The viewCreated and visible flags gate that load; viewCreated is cleared
 * after loading so it runs again only after the next onViewCreated.
 */
package com.zennorix.huijiao.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennorix.huijiao.base.mvp.BaseMvpView;
import com.zennorix.huijiao.base.mvp.MvpDelegate;
import com.zennorix.huijiao.base.mvp.PresenterInjector;
import com.trello.rxlifecycle2.components.support.RxFragment;

public abstract class BaseMvpFragment<P extends BasePresenter> extends RxFragment implements BaseMvpView {

    protected View rootView;
    protected Activity activity;
    protected Context context;
    protected LayoutInflater layoutInflater;

    protected boolean viewCreated;
    protected boolean visible;

    private PresenterInjector presenterProviders;
    private MvpDelegate presenterHelper;

    @Override
    public void onAttach(Context context) {
        // The cast assumes the host context is an Activity.
        activity = (Activity) context;
        this.context = context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView survives onDestroyView, so on recreation the same view is detached from its old
        // parent first; a view that still has a parent cannot be added to another.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(getLayoutId(), container, false);
            this.activity = getActivity();
            this.context = this.activity;
            this.layoutInflater = inflater;
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new delegate is built on every onViewCreated and its presenter is created with the
        // saved state before initViews runs.
        presenterProviders = PresenterInjector.inject(this);
        presenterHelper = new MvpDelegate(presenterProviders);
        presenterHelper.attachView(getActivity(), this, null, this);
        presenterHelper.onCreatePresenter(savedInstanceState);
        // Set before tryLazyLoad so a fragment already visible loads immediately.
        viewCreated = true;
        initViews();
        tryLazyLoad();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenterHelper != null) {
            presenterHelper.onSaveInstanceState(outState);
        }
    }

    @LayoutRes
    public abstract int getLayoutId();

    public PresenterInjector getPresenterProviders() {
        return presenterProviders;
    }

    /**
     * Returns null until onCreateView has inflated rootView.
     */
    public View findViewById(@IdRes int id) {
        if (rootView != null) {
            return rootView.findViewById(id);
        }
        return null;
    }

    protected abstract void initViews();


    /**
     * Example: setUserVisibleHint(true) arrives before the view exists, so visible is true but no
     * load; onViewCreated then loads. Clearing viewCreated stops later visibility changes from
     * loading again.
     */
    private void tryLazyLoad() {
        if (viewCreated && visible) {
            onLazyLoad();
            viewCreated = false;
        }
    }

    protected void onLazyLoad() {

    }

    protected void onVisible() {
        tryLazyLoad();
    }

    protected void onInvisible() {

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back from the superclass rather than from the argument.
        if (getUserVisibleHint()) {
            visible = true;
            onVisible();
        } else {
            visible = false;
            onInvisible();
        }
    }


    @Override
    public void showProgressUI(boolean visible) {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void complete() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Only activity is cleared; the context field keeps its value.
        activity = null;
        super.onDetach();
        // presenterHelper is only set in onViewCreated, so a fragment detached without a view
        // has none to destroy.
        if (presenterHelper != null) {
            presenterHelper.onDestroyPresenter();
        }
    }
}
