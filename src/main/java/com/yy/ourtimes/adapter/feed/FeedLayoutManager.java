package com.yy.ourtimes.adapter.feed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * The feed list's layout: one column, top to bottom; a change of the list while it is laid out
 * does not stop the list.
 */
public class FeedLayoutManager extends LinearLayoutManager {

    public FeedLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // the data changed under a running layout; the next layout shows it
        }
    }
}
