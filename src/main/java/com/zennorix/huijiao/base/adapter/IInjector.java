/*
 * Pairs a layout resource with callbacks for a first bind and for an update of one item.
 */
package com.zennorix.huijiao.base.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;

public interface IInjector<T>{
    @LayoutRes
    int getLayoutRes();

    void onInject(Context context, T type, int position, Object... extras);

    void onInjectUpdate(Context context, T type, int position, Object... extras);
}
