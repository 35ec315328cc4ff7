/*
 * Presenter contract bound to a DynamicFocusView, whose loadData flag marks a load-more request.
 */
package com.zennorix.huijiao.dynamic.tab.focus;

import com.zennorix.huijiao.base.BasePresenter;

public interface DynamicFocusPresenter extends BasePresenter<DynamicFocusView> {
    void loadData(boolean isLoadMore);

}
