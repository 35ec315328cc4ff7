/*
 * Draws an image and, when the hollow flag is on, lays a cover colored bg_dark_cover over it with
 * a circle cut out of the middle. The cover and circle are painted in PorterDuff SRC_OUT mode on
 * an offscreen layer, which is then composited over the image. onMeasure keeps the view square so
 * the circle fits the bounds.
 */
package com.yy.ourtimes.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.yy.ourtimes.R;

public class HollowCircleImageView extends ImageView {

    private Paint paint;
    /**
     * Set only through setCircleHollow, which does not invalidate, so a change shows at the next
     * redraw.
     */
    private boolean isCircleHollow;

    public HollowCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(context, attrs);
    }

    public HollowCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context, attrs);
    }

    public HollowCircleImageView(Context context) {
        super(context);
        initPaint(context, null);
    }

    private void initPaint(Context context, AttributeSet attrs) {
        paint = new Paint();

        paint.setFilterBitmap(false);
        paint.setAntiAlias(true);
        // With SRC_OUT, a shape is kept only where the layer is still empty, so the later circle
        // removes cover instead of adding to it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
    }


    public void setCircleHollow(boolean isHolow) {
        isCircleHollow = isHolow;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        invalidate(); // 这句话用于刷新控件
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas); //这句话必须有
        if (isCircleHollow) {
            // The offscreen layer makes SRC_OUT see only the cover, not the image pixels already
            // drawn underneath.
            final int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

            paint.setColor(getResources().getColor(R.color.bg_dark_cover));

            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
            // The circle is centered with radius width/2 using integer division, so a 100x100 view
            // gets center (50,50) and radius 50, touching all four edges.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, paint);
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Height is forced to the measured width, ignoring heightMeasureSpec.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
