package com.zennelia.baseall.widget.scrollablelayout;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * What an outer scrolling layout needs of the list inside it: the list itself, and whether it is
 * at its top.
 */
public class ScrollableHelper {

    /**
     * A part that holds the list the outer layout scrolls along with.
     */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    /**
     * Whether the list shows its first row from its top (or shows nothing).
     */
    public static boolean isRecyclerViewTop(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return true;
        }
        return !recyclerView.canScrollVertically(-1);
    }
}
