package com.yy.ourtimes.widget.refreshlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * SwipeRefreshLayout whose list (a RecyclerView inside it) also asks for more when it is scrolled to
 * its end; one load more runs at a time.
 */
public class SwipeRefreshLayoutEx extends SwipeRefreshLayout implements RefreshLayoutHost {

    public interface CallBack extends RefreshLayoutHost.RefreshListener {
    }

    private RefreshListener callBack;
    private boolean loadingMore;

    public SwipeRefreshLayoutEx(Context context) {
        super(context);
    }

    public SwipeRefreshLayoutEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCallBack(final RefreshListener listener) {
        this.callBack = listener;
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (callBack != null) {
                    callBack.onRefresh();
                }
            }
        });
    }

    @Override
    public void manualRefresh() {
        setRefreshing(true);
        if (callBack != null) {
            callBack.onRefresh();
        }
    }

    @Override
    public void completeRefresh() {
        setRefreshing(false);
    }

    @Override
    public void completeLoadMore() {
        loadingMore = false;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        RecyclerView list = findList(child);
        if (list != null) {
            list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1) && !loadingMore && !isRefreshing()
                            && callBack != null) {
                        loadingMore = true;
                        callBack.onLoadMore();
                    }
                }
            });
        }
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView list = findList(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
