/*
 * Presenter contract bound to a DynamicLatestView, whose loadData flag marks a load-more request.
 */
package com.zennorix.huijiao.dynamic.tab.latest;

import com.zennorix.huijiao.base.BasePresenter;

public interface DynamicLatestPresenter extends BasePresenter<DynamicLatestView> {
    void loadData(boolean isLoadMore);

}
