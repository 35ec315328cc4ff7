package com.zennorix.huijiao.dynamic.detail;

import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.bean.DynamicReaction;

import java.util.List;

/**
 * Receives a post as the server has it now and the pages of its comments from the presenter.
 */
public interface DynamicDetailView {
    void showDynamic(Dynamic dynamic);

    /**
     * @param loadMore whether the comments come after the ones shown
     * @param hasMore  whether a further page exists
     */
    void showComments(List<DynamicReaction> comments, boolean loadMore, boolean hasMore);

    /** The post is gone from the server. */
    void dynamicDeleted(String message);

    void fail(boolean loadMore, String message);
}
