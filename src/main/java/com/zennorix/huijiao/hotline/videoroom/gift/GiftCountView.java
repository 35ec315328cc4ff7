/*
 * Draws a centred count label such as "x5" in one of five colour pairs. The text is painted twice,
 * first with a stroking paint and then a filling paint over it, which leaves an outline. The view
 * holds two reusable AnimatorSets that act on its own properties. The scale set shrinks it from an
 * enlarged size to normal. The trans set lifts it 44dp while fading it out and shrinking it to
 * 0.8. setCount updates the text, the colours and the scale set's start size; callers then start
 * the sets or fetch them to chain with others. A shared listener keeps a hardware layer only while
 * either set runs.
 */
package com.zennorix.huijiao.hotline.videoroom.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.zennelia.baseall.utils.DensityUtil;
import com.yy.ourtimes.R;

/**
 * 连击赠送礼物数量的view
 */
public class GiftCountView extends View {

    private String countText;
    private Context context;
    private Paint strokePaint;
    private Paint fillPaint;
    private Paint.FontMetrics fontMetrics;
    private int textSize;
    /**
     * Upward rise of the trans set in pixels; it must be set before initTransAnim reads it.
     */
    private int translationDistance;
    private int fillColor;
    private int strokeColor;
    private AnimatorSet transAnimSet;
    private AnimatorSet scaleAnimSet;
    /**
     * Duration in ms applied to both sets.
     */
    private final int animDuration = 200;


    /**
     * Turns the hardware layer off on both end and cancel, so the view keeps it only during a run.
     */
    private final AnimatorListenerAdapter layerListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            GiftCountView.this.setLayerType(LAYER_TYPE_HARDWARE, null);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            GiftCountView.this.setLayerType(LAYER_TYPE_NONE, null);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
            GiftCountView.this.setLayerType(LAYER_TYPE_NONE, null);
        }
    };

    public GiftCountView(Context context) {
        super(context);
        initView(context);
    }

    public GiftCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        textSize = DensityUtil.dip2px(this.getContext(), 25);
        translationDistance = DensityUtil.dip2px(this.getContext(), 44);
        // Until setCount receives a valid index, the paints keep their default colour; nothing is
        // drawn before that anyway, because countText stays null.
        fillColor = fillColors[0];
        strokeColor = strokeColors[0];
        initPaints(context);
        // Order matters: translationDistance and the paints are already set when the animations
        // are built.
        initTransAnim();//透明度
        initScaleAnim();//放大缩小
    }

    private void initPaints(Context context) {
        Typeface typeface = Typeface.DEFAULT_BOLD;
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setTextAlign(Paint.Align.CENTER);
        // The 1dp stroke widens the stroke paint's glyphs, so the fill drawn on top leaves a rim
        // of stroke colour.
        strokePaint.setStrokeWidth(DensityUtil.dip2px(this.getContext(), 1));
        strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        strokePaint.setFakeBoldText(true);
        strokePaint.setTextSize(textSize);
        strokePaint.setTypeface(typeface);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setTextAlign(Paint.Align.CENTER);
        fillPaint.setStrokeWidth(0);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setFakeBoldText(true);
        fillPaint.setTextSize(textSize);
        fillPaint.setTypeface(typeface);
        // Metrics come from the fill paint; both paints share size and typeface, so they fit
        // either.
        fontMetrics = fillPaint.getFontMetrics();
    }

    private void initTransAnim() {
        transAnimSet = new AnimatorSet();
        // Animated properties keep their end values afterwards (translated up, alpha 0, scale
        // 0.8); the scale set resets only scale.
        ObjectAnimator yAnim = ObjectAnimator.ofFloat(this, TRANSLATION_Y, 0, -translationDistance);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(this, View.ALPHA, 1, 0);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(this, SCALE_X, 1f, 0.8f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(this, SCALE_Y, 1f, 0.8F);
        transAnimSet.playTogether(scaleXAnim, scaleYAnim, yAnim, alphaAnim);
        transAnimSet.setDuration(animDuration);
        transAnimSet.addListener(layerListener);
    }

    private void initScaleAnim() {
        scaleAnimSet = new AnimatorSet();
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(this, SCALE_X, 2f, 1f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(this, SCALE_Y, 2f, 1f);
        scaleAnimSet.playTogether(scaleXAnim, scaleYAnim);
        scaleAnimSet.setDuration(animDuration);
        scaleAnimSet.addListener(layerListener);
    }

    /**
     * The text is always updated, e.g. count 23 gives "x23". Colours change only for index 0..4;
     * otherwise the previous pair stays.
     */
    public void setCount(int index, int count) {
        countText = "x" + count;
        if (index >= 0 && index < fillColors.length) {
            fillColor = fillColors[index];
            strokeColor = strokeColors[index];
            fillPaint.setColor(context.getResources().getColor(fillColor));
            strokePaint.setColor(context.getResources().getColor(strokeColor));
        }
            // A multiple of ten pops bigger: count 20 starts at 4x, count 13 at 2x. The cast holds
            // because initScaleAnim adds only ObjectAnimators. The set returned by getScaleAnim
            // holds these same animators, so sets built from it see the new values.
            float startScale = count%10==0?4f:2f;
            for (Animator animator : scaleAnimSet.getChildAnimations()) {
                ((ObjectAnimator) animator).setFloatValues(startScale, 1f);
            }
    }

    public void startTransAnim() {
        if (transAnimSet != null) {
            transAnimSet.start();
        }
    }

    public void startScaleAnim() {
        if (scaleAnimSet != null) {
            scaleAnimSet.start();
        }
    }

    public AnimatorSet getTransAnim() {
        return transAnimSet;
    }

    public AnimatorSet getScaleAnim() {
        return scaleAnimSet;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (fillPaint != null && strokePaint != null && countText != null) {
            // Centres the text vertically around half the height, which is integer-divided.
            // Example: height 100, top -30, bottom 8, descent 7 gives 50 - 7 + 19 = 62.
            float baseline = getHeight() / 2 - fontMetrics.descent + (fontMetrics.bottom - fontMetrics.top) / 2;
            float x = getWidth() / 2f;
            // Stroke first and fill second; drawing them the other way round would hide the fill.
            canvas.drawText(countText, x, baseline, strokePaint);
            canvas.drawText(countText, x, baseline, fillPaint);
        }
    }


    /**
     * Indices match strokeColors and GiftComboCountView's backgrounds; all three tables have five
     * entries.
     */
    private static final int[] fillColors = {
            R.color.f4,
            R.color.f5,
            R.color.f6,
            R.color.f7,
            R.color.f8,
    };


    private static final int[] strokeColors = {
            R.color.f9,
            R.color.f_,
            R.color.fa,
            R.color.fb,
            R.color.fc,
    };

}
