/*
 * Callbacks a focus-tab presenter drives: a Dynamic list with a has-more flag, or a failure
 * message tagged by load-more.
 */
package com.zennorix.huijiao.dynamic.tab.focus;

import com.zennorix.huijiao.bean.Dynamic;

import java.util.List;

public interface DynamicFocusView {
    void updateData(List<Dynamic> list, boolean isHasMore);

    void fail(boolean isLoadMore, String message);

}
