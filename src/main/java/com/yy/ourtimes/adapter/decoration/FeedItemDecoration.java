package com.yy.ourtimes.adapter.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The space around the feed list's rows: 0dp at the sides, 8dp below.
 */
public class FeedItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontal;
    private final int vertical;

    public FeedItemDecoration(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        horizontal = (int) (0 * density);
        vertical = (int) (8 * density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(horizontal, 0, horizontal, vertical);
    }
}
