package com.yy.ourtimes.adapter.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The space around grid cells (photos, gifts): 1dp at the sides, 1dp below.
 */
public class GiftItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontal;
    private final int vertical;

    public GiftItemDecoration(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        horizontal = (int) (1 * density);
        vertical = (int) (1 * density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(horizontal, 0, horizontal, vertical);
    }
}
