package com.yy.ourtimes.widget.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.yy.ourtimes.R;

/**
 * A row of dots under a pager, one per page, the selected page's dot lit.
 */
public class FlowIndicator extends View {

    private int maxNum;
    private int selectedPos;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float space;
    private final int normalColor;
    private final int selectedColor;

    public FlowIndicator(Context context) {
        this(context, null);
    }

    public FlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        space = 8 * density;
        normalColor = context.getResources().getColor(R.color.indicator_normal);
        selectedColor = context.getResources().getColor(R.color.indicator_selected);
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        if (selectedPos >= maxNum) {
            selectedPos = 0;
        }
        requestLayout();
        invalidate();
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
        invalidate();
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (maxNum * radius * 2 + Math.max(maxNum - 1, 0) * space) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = maxNum * radius * 2 + Math.max(maxNum - 1, 0) * space;
        float x = (getWidth() - total) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < maxNum; i++) {
            paint.setColor(i == selectedPos ? selectedColor : normalColor);
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + space;
        }
    }
}
