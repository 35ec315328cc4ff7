package com.zennorix.huijiao.dynamic.module;

import android.view.View;

/**
 * A part of the publish screen that works on the screen's views: it finds them when made and lets
 * go of what it holds in release().
 */
public abstract class DynamicModuleBase {

    protected final View rootView;

    public DynamicModuleBase(View view) {
        this.rootView = view;
        bindViews(view);
    }

    protected abstract void bindViews(View view);

    public abstract void release();
}
