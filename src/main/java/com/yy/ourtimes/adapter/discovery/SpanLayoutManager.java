package com.yy.ourtimes.adapter.discovery;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * The discovery tab's grid: the live shows side by side, the other sections across all columns
 * (the adapter says which through the span size lookup).
 */
public class SpanLayoutManager extends GridLayoutManager {

    public SpanLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
