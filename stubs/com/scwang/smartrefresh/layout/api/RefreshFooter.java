/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the footer shown while loading more.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /**
     * Whether the footer says there is nothing more to load.
     */
    boolean setNoMoreData(boolean noMoreData);
}
