package com.yy.ourtimes.activity.rank;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The user's own rank row stays out of the way while the fans list is dragged and comes back when
 * the list rests (only when the user has a rank).
 */
public class FansScrollListener extends RecyclerView.OnScrollListener {

    private final FansIntimacyActivity activity;

    public FansScrollListener(FansIntimacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (!activity.hasSelfRank) {
            return;
        }
        activity.selfItemView.setVisibility(newState == RecyclerView.SCROLL_STATE_DRAGGING ? View.GONE : View.VISIBLE);
    }
}
