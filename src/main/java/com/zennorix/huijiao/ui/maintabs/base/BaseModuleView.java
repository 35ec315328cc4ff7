package com.zennorix.huijiao.ui.maintabs.base;

/**
 * A part of a main tab that holds pages loading their data; a page tells it when a load finished.
 */
public interface BaseModuleView {
    void onLoadFinish();
}
