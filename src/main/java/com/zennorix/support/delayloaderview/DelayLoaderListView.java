package com.zennorix.support.delayloaderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zennorix.support.pullrefresh.ui.PullToRefreshBase;

/**
 * A pull-to-refresh list that tells when its last row comes into view (to load the next page once
 * per time it gets there), and redraws a single row on demand.
 */
public class DelayLoaderListView extends PullToRefreshBase<ListView> {

    public interface OnScrollPositionChangedListener {
        /** The last row came into view. */
        void onFooterShown();
    }

    private OnScrollPositionChangedListener scrollPositionChangedListener;
    private boolean footerShown;

    public DelayLoaderListView(Context context) {
        this(context, null);
    }

    public DelayLoaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                boolean atEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
                if (atEnd && !footerShown && scrollPositionChangedListener != null) {
                    footerShown = true;
                    scrollPositionChangedListener.onFooterShown();
                } else if (!atEnd) {
                    footerShown = false;
                }
            }
        });
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        return !refreshableView.canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullUp() {
        return !refreshableView.canScrollVertically(1);
    }

    public void setOnScrollPositionChangedListener(OnScrollPositionChangedListener listener) {
        this.scrollPositionChangedListener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    /** The list was loaded anew: it shows from its top, and reaching its end counts again. */
    public void setFirstload() {
        footerShown = false;
        refreshableView.setSelection(0);
    }

    /** Redraws the row at position when it shows. */
    public void updateView(int position) {
        int first = refreshableView.getFirstVisiblePosition();
        int index = position - first;
        if (index < 0 || index >= refreshableView.getChildCount() || refreshableView.getAdapter() == null) {
            return;
        }
        View row = refreshableView.getChildAt(index);
        refreshableView.getAdapter().getView(position, row, refreshableView);
    }
}
