package com.zennorix.huijiao.support.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps (a dimension) between the cells of a grid of spanCount columns, none at its edges.
 */
public class GridDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int spanCount;

    public GridDecoration(Context context, int spaceDimenId, int spanCount) {
        this.space = context.getResources().getDimensionPixelSize(spaceDimenId);
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        outRect.top = position >= spanCount ? space : 0;
    }
}
