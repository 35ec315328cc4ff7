package com.zennorix.huijiao.dynamic.tab.recommend;

import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.bean.RecommendTopicList;

import java.util.List;

/**
 * Receives recommended posts and the topic titles, or a failure message, from the presenter.
 */
public interface DynamicRecommendView {
    void updateData(List<Dynamic> list, boolean isHasMore);

    void updateTopicTitles(List<RecommendTopicList.RecommendTopic> topics);

    void fail(boolean isLoadMore, String message);
}
