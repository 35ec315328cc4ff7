/*
 * Base for the red-packet dialogs: before delegating to BaseDialog's view creation it makes the
 * window background transparent and applies the RPDialogAnim window animations. It also offers two
 * helpers that build a vertical translation and a uniform scale animation for any view; each
 * attaches a listener that is given this dialog and the view, and the caller decides when to start
 * it. Its Builder adds a redPacketInfo field that subclasses read by casting the inherited
 * builder.
 */
package com.yy.ourtimes.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.ourtimes.R;
import com.yy.ourtimes.model.rp.RedPacketModel;

/**
 * 红包对话框基类，主要用于处理基本动画
 */
public class RPDialog extends BaseDialog {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // DialogFragment builds the dialog before calling onCreateView, so getDialog() is already
        // non-null at this point.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        getDialog().getWindow().setWindowAnimations(R.style.RPDialogAnim);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 创建平移动画
     *
     * @param view     执行动画的View
     * @param duration 持续时间
     * @param yValues  Y坐标对应的值，至少需要两个坐标
     * @return 平移动画
     */
    protected Animator createTranslateAnimator(View view, long duration, float... yValues) {
        ObjectAnimator animator;
        // Only the first two or three values are used: with four or more just the first three
        // count, and fewer than two throw ArrayIndexOutOfBoundsException.
        if (yValues.length > 2) {
            animator = ObjectAnimator
                    .ofFloat(view, View.TRANSLATION_Y, yValues[0], yValues[1], yValues[2]);
        } else {
            animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, yValues[0], yValues[1]);
        }
        animator.setDuration(duration);
        animator.addListener(new RPDialogTranslateListener(this, view));

        return animator;
    }

    /**
     * 创建缩放动画
     *
     * @param view     执行动画的View
     * @param duration 持续时间
     * @param values   缩放对应的值，需要两个或三个
     * @return 缩放动画集合
     */
    protected AnimatorSet createScaleAnimator(View view, long duration, float... values) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator xAnimator, yAnimator;
        // X and Y get the same keyframes, so the scaling stays uniform; 0, 1.2, 1 grows from
        // nothing, overshoots by 20% and settles at full size.
        if (values.length > 2) {
            xAnimator = ObjectAnimator.ofFloat(view, View.SCALE_X, values[0], values[1], values[2]);
            yAnimator = ObjectAnimator.ofFloat(view, View.SCALE_Y, values[0], values[1], values[2]);
        } else {
            xAnimator = ObjectAnimator.ofFloat(view, View.SCALE_X, values[0], values[1]);
            yAnimator = ObjectAnimator.ofFloat(view, View.SCALE_Y, values[0], values[1]);
        }
        animatorSet.playTogether(xAnimator, yAnimator);
        // setDuration on the set overrides the durations of both child animators.
        animatorSet.setDuration(duration);
        animatorSet.addListener(new RPDialogScaleListener(this, view));

        return animatorSet;
    }

    public static class Builder extends BaseDialog.Builder {
        protected RedPacketModel.RedPacketInfo redPacketInfo;

        public Builder setRedPacketInfo(RedPacketModel.RedPacketInfo redPacketInfo) {
            this.redPacketInfo = redPacketInfo;
            return this;
        }
    }
}
