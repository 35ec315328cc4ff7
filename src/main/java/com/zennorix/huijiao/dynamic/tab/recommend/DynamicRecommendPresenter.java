/*
 * Presenter contract for a DynamicRecommendView with two requests: recommended dynamics, flagged
 * for load-more, and the topic title list.
 */
package com.zennorix.huijiao.dynamic.tab.recommend;

import com.zennorix.huijiao.base.BasePresenter;

public interface DynamicRecommendPresenter extends BasePresenter<DynamicRecommendView> {

    void getDynamicRecommend(boolean isLoadMore);

    void getDynamicTopicTitleList();
}
