/*
 * A RelativeLayout that ignores the size limits given by its parent.
 */
package com.yy.ourtimes.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class LargerRelativeLayout extends RelativeLayout {

    public LargerRelativeLayout(Context context) {
        super(context);
    }

    public LargerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LargerRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A spec of 0 means UNSPECIFIED mode with size 0, so the layout and its children are
        // measured at whatever size they ask for.
        super.onMeasure(0, 0);
    }
}
