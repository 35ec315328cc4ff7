/*
 * Presenter contract bound to DynamicMyView that loads data for a given user id.
 */
package com.zennorix.huijiao.dynamic.my;

import com.zennorix.huijiao.base.BasePresenter;

public interface DynamicMyPresenter extends BasePresenter<DynamicMyView> {

    void loadData(boolean needLoadData, int needRefresh, long userId);

}
