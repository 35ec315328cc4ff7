package com.yy.ourtimes.widget.MyListView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of the friends and rank screens: a ListView that scrolls nested inside a refresh
 * layout.
 */
public class MyListView2 extends ListView {

    public MyListView2(Context context) {
        super(context);
        setNestedScrollingEnabled(true);
    }

    public MyListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }

    public MyListView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNestedScrollingEnabled(true);
    }
}
