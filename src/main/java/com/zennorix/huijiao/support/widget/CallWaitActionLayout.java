/*
 * A row of refuse and accept action views that slide up into place with an overshoot. The right
 * view starts 200 ms after the left one. The text setters and the animation rely on the views
 * bound in onFinishInflate.
 */
package com.zennorix.huijiao.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.ourtimes.R;

public class CallWaitActionLayout extends LinearLayout {

    private View leftAction;
    private View rightAction;
    private TextView refuseText;
    private TextView acceptText;

    public CallWaitActionLayout(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        leftAction = findViewById(R.id.action_left);
        rightAction = findViewById(R.id.action_right);

        refuseText = findViewById(R.id.bt_refuse_text);
        acceptText = findViewById(R.id.bt_accept_text);
    }

    public void setLeftText(String text){
        refuseText.setText(text);
    }

    public void setRightText(String text){
        acceptText.setText(text);
    }

    public void showWithAnim() {
            if (leftAction != null && rightAction != null) {

                leftAction.setVisibility(View.VISIBLE);

                // The Y offset runs from one times the view's own height down to zero, so the view
                // rises from just below its final spot.
                TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f);
                anim.setInterpolator(new OvershootInterpolator2());
                anim.setDuration(400);
                leftAction.startAnimation(anim);

                rightAction.setVisibility(View.VISIBLE);

                TranslateAnimation anim2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f);
                anim2.setInterpolator(new OvershootInterpolator2());
                anim2.setDuration(400);
                anim2.setStartOffset(200);
                rightAction.startAnimation(anim2);
            }
    }

    /**
     * Back-out easing with tension 1.70158, which carries the value past 1 before it settles.
     */
    class OvershootInterpolator2 implements Interpolator {
        private float tension = 1.70158f;

        @Override
        public float getInterpolation(float t) {
            // Example: t = 0 gives 0 and t = 1 gives 1. At t = 0.8 the normalised time is -0.2,
            // giving 0.04 × (2.70158 × -0.2 + 1.70158) + 1 ≈ 1.046, which is the overshoot.
            float result = (float) calculate(t * 1000, 0, 1000, 1000) / 1000;
            return result;
        }

        /**
         * @param time     当前时间
         * @param b        初始位置
         * @param c        变化量
         * @param duration 动画长度
         */
        public Float calculate(float time, float b, float c, float duration) {
            // Maps time onto the range -1 to 0, so the cubic term ends at exactly c + b.
            time = time / duration - 1.0f;
            float result = c * (time * time * ((tension + 1) * time + tension) + 1.0f) + b;
            return result;
        }
    }

}
