/*
 * A RecyclerView that still passes nested scrolls on to its parent but reports every dispatch as
 * not handled, so code that reads the result, including RecyclerView's own scrolling, acts as if
 * no parent took part.
 */
package com.yy.ourtimes.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class GlowRecyclerView extends RecyclerView{

    public GlowRecyclerView(Context context) {
        super(context);
    }

    public GlowRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlowRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        super.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
        // The super call above has already run, so the parent still receives the scroll.
        return false;
    }
}
