package com.zennorix.huijiao.dynamic.tab.latest;

import com.zennorix.huijiao.bean.Dynamic;

import java.util.List;

/**
 * Receives latest-feed results, or a failure message, from the presenter.
 */
public interface DynamicLatestView {
    void updateData(List<Dynamic> list, boolean isHasMore);

    void fail(boolean isLoadMore, String message);
}
