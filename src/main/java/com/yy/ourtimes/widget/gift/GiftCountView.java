/*
 * Draws a gift combo count as bold, centered "x<count>" text. The text has a white outline under a
 * fill color that steps up as the combo's total price grows. setCount stores the count, picks the
 * color from price times count and invalidates, and onDraw then paints the text twice on the same
 * baseline. startTransAnim floats the view upward while fading and shrinking it. startScaleAnim
 * pops it from 1.5x back to normal size, and callers can reach both sets through the getters to
 * attach listeners.
 */
package com.yy.ourtimes.widget.gift;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.yy.ourtimes.R;
import com.yy.ourtimes.entity.gift.GiftInfo;
import com.yy.ourtimes.util.DensityUtil;

public class GiftCountView extends View {

    /**
     * Text size in pixels shared by both paints, so the outline glyphs and the fill glyphs line up
     * exactly.
     */
    private final int COUNT_SIZE = DensityUtil.dpToPx(25);
    /**
     * Upward travel of the exit animation: 44 dp converted to pixels.
     */
    private final int TRANS_Y = DensityUtil.dpToPx(22 * 2);

    private Paint outPaint;
    private Paint inPaint;

    /**
     * Fill colors ordered by price tier; setCount picks index 0 to 4 using the thresholds 20, 50,
     * 100 and 500.
     */
    private int[] colorIds = new int[]{
            R.color.gift_count_1,
            R.color.gift_count_2,
            R.color.gift_count_3,
            R.color.gift_count_4,
            R.color.gift_count_5,
    };

    private Context mContext;

    /**
     * 当前颜色
     */
    private int colorId;

    private int count;

    private AnimatorSet transAnim;
    private AnimatorSet scaleAnim;

    public GiftCountView(Context context) {
        super(context);
        init(context);
    }

    public GiftCountView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        colorId = colorIds[0];
        initPaints(context);
        initTransAnim();
        initScaleAnim();
    }

    /**
     * outPaint draws white with a 1 dp stroke around the glyphs, and inPaint draws the tier color
     * with no stroke; drawing outPaint first leaves a thin white rim around the colored text.
     */
    private void initPaints(Context context) {
        outPaint = new Paint();
        outPaint.setAntiAlias(true);
        outPaint.setTextAlign(Paint.Align.CENTER);
        outPaint.setColor(context.getResources().getColor(R.color.white));
        outPaint.setStrokeWidth(DensityUtil.dpToPx(1));
        outPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        outPaint.setFakeBoldText(true);
        outPaint.setTextSize(COUNT_SIZE);
        outPaint.setTypeface(Typeface.DEFAULT_BOLD);

        inPaint = new Paint();
        inPaint.setAntiAlias(true);
        inPaint.setTextAlign(Paint.Align.CENTER);
        inPaint.setStrokeWidth(0);
        inPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        inPaint.setFakeBoldText(true);
        inPaint.setTextSize(COUNT_SIZE);
        inPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    private void initTransAnim() {
        transAnim = new AnimatorSet();
        ObjectAnimator transY = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0, -TRANS_Y);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, View.ALPHA, 1.0f, 0f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, View.SCALE_X, 1.0f, 0.8f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, View.SCALE_Y, 1.0f, 0.8f);
        transAnim.playTogether(scaleX, scaleY, transY, alpha);
        transAnim.setDuration(250);
    }

    private void initScaleAnim() {
        scaleAnim = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, View.SCALE_X, 1.5f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, View.SCALE_Y, 1.5f, 1.0f);
        scaleAnim.playTogether(scaleX, scaleY);
        scaleAnim.setDuration(150);
    }

    public void setCount(GiftInfo gift, int count) {
        this.count = count;
        // The tier value is unit price times count, or 0 when no gift is given; e.g. price 10 and
        // count 3 give 30, which falls in the 20 to 49 band and picks colorIds[1].
        int num = (gift != null ? gift.getMiBiPrice() : 0) * count;
        if (num < 20) {
            colorId = colorIds[0];
        } else if (num < 50) {
            colorId = colorIds[1];
        } else if (num < 100) {
            colorId = colorIds[2];
        } else if (num < 500) {
            colorId = colorIds[3];
        } else {
            colorId = colorIds[4];
        }
        invalidate();
    }

    public void startTransAnim() {
        if (transAnim != null) {
            transAnim.start();
        }
    }

    public void startScaleAnim() {
        if (scaleAnim != null) {
            scaleAnim.start();
        }
    }

    public AnimatorSet getTransAnim() {
        return transAnim;
    }

    public AnimatorSet getScaleAnim() {
        return scaleAnim;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (inPaint != null && outPaint != null) {
            // The color is resolved on every draw, so setCount only needs to store the resource
            // id.
            inPaint.setColor(mContext.getResources().getColor(colorId));
            Paint.FontMetrics fontMetrics = inPaint.getFontMetrics();
            // Baseline that centers the glyph box vertically; e.g. with height 100, top -30,
            // bottom 8 and descent 7 it gives 50 - 7 + 19 = 62.
            float y = getHeight() / 2 - fontMetrics.descent
                    + (fontMetrics.bottom - fontMetrics.top) / 2;
            canvas.drawText("x" + count, getWidth() / 2, y, outPaint);
            canvas.drawText("x" + count, getWidth() / 2, y, inPaint);
        }
    }
}
