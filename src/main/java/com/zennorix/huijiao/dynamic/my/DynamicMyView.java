/*
 * Callbacks the presenter drives: a dynamic list with its user and no-more flag, the title,
 * failures, the guide-rules check and the refresh-layout state.
 */
package com.zennorix.huijiao.dynamic.my;

import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.bean.DynamicUser;

import java.util.List;

public interface DynamicMyView {

    void updateData(List<Dynamic> dynamicList, boolean isNoMore, DynamicUser dynamicUser);

    void setTitle(String title);

    void fail(boolean loadMore);

    void checkIfShowGuideRules(int totalDynamic);

    void updateRefreshLayout(boolean canLoadMore);
}
