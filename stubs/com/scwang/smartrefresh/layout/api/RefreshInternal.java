/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which is not served: the part of
 * a refresh header or footer the layout shows.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshInternal {
    View getView();

    /**
     * The layout tells the part that its state changed: pulling, refreshing (or loading) or done.
     */
    void onStateChanged(RefreshLayout refreshLayout, boolean active);
}
