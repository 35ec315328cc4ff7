package com.zennorix.support.pullrefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling view (the refreshable view) under a header: pulling it down at its top farther than
 * PULL_DISTANCE_DP refreshes, pulling it up at its end loads more (when enabled), until the owner
 * says the refresh or load is complete. The header shows the state and the last update time.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public static final int PULL_DISTANCE_DP = 60;

    protected final T refreshableView;
    private final TextView headerView;
    private final int touchSlop;
    private final int pullDistance;
    private OnRefreshListener<T> refreshListener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled = true;
    private boolean pullRefreshing;
    private boolean pullLoading;
    private CharSequence lastUpdatedLabel = "";
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = (int) (PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setPadding(0, pullDistance / 4, 0, pullDistance / 4);
        headerView.setVisibility(GONE);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view is at its top. */
    protected abstract boolean isReadyForPullDown();

    /** Whether the refreshable view is at its end. */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.refreshListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        this.pullLoadEnabled = enabled;
    }

    public boolean isPullRefreshing() {
        return pullRefreshing;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        lastUpdatedLabel = label == null ? "" : label;
    }

    /**
     * Refreshes as a pull down does, after delayMillis.
     *
     * @param smoothScroll whether the header slides in (it shows at once here)
     */
    public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
        postDelayed(this::startRefreshing, delayMillis);
    }

    public void onPullDownRefreshComplete() {
        pullRefreshing = false;
        headerView.setVisibility(GONE);
    }

    public void onPullUpRefreshComplete() {
        pullLoading = false;
    }

    private void startRefreshing() {
        if (pullRefreshing) {
            return;
        }
        pullRefreshing = true;
        headerView.setText(lastUpdatedLabel.length() == 0 ? "正在刷新…" : "正在刷新…  " + lastUpdatedLabel);
        headerView.setVisibility(VISIBLE);
        if (refreshListener != null) {
            refreshListener.onPullDownToRefresh(this);
        }
    }

    private void startLoading() {
        pullLoading = true;
        if (refreshListener != null) {
            refreshListener.onPullUpToRefresh(this);
        }
    }

    private boolean canRefresh() {
        return pullRefreshEnabled && !pullRefreshing && !pullLoading && isReadyForPullDown();
    }

    private boolean canLoad() {
        return pullLoadEnabled && !pullRefreshing && !pullLoading && isReadyForPullUp();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                return (dy > touchSlop && canRefresh()) || (dy < -touchSlop && canLoad());
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                if (dy >= pullDistance && canRefresh()) {
                    startRefreshing();
                } else if (dy <= -pullDistance && canLoad()) {
                    startLoading();
                }
                return true;
            default:
                return true;
        }
    }
}
