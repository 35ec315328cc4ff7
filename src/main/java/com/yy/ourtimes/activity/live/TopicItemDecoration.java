package com.yy.ourtimes.activity.live;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yy.ourtimes.R;

/**
 * A one-pixel divider below each topic of the topic list.
 */
public class TopicItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();

    public TopicItemDecoration(Context context) {
        paint.setColor(context.getResources().getColor(R.color.live_topic_divider));
    }

    @Override
    public void getItemOffsets(android.graphics.Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + 1, paint);
        }
    }
}
