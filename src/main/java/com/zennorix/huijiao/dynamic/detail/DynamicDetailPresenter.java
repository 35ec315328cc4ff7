/*
 * Presenter contract for loading a dynamic's detail view.
 */
package com.zennorix.huijiao.dynamic.detail;

import com.zennorix.huijiao.base.BasePresenter;
import com.zennorix.huijiao.bean.Dynamic;

public interface DynamicDetailPresenter extends BasePresenter<DynamicDetailView>
{
    void loadData(Dynamic dynamic, long preMomentid);
}
