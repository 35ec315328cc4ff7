package com.zennorix.huijiao.hotline.room.presenter;

import com.zennorix.huijiao.hotline.room.bean.ExpressionInfo;

import java.util.List;

/**
 * The expressions panel and what it asks of its presenter.
 */
public interface ExpressionContract {

    interface View {
        /** The expressions came, in pages. */
        void onRequestExpInfoSuccess(List<List<ExpressionInfo>> expInfo);
    }
}
