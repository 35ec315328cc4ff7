package com.zennorix.huijiao.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The lines of a talk game (what the other user likes, a topic, truth questions), one under the
 * other; a new topic may come in with a fade.
 */
public class CallTalkPlaySkillView extends LinearLayout {

    /** Told when new lines start to come in. */
    public interface AnimationListener {
        void onAnimationStart();
    }

    private AnimationListener animationListener;

    public CallTalkPlaySkillView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAnimationListener(AnimationListener listener) {
        this.animationListener = listener;
    }

    /** Adds a line under the others. */
    public void initContent(String line) {
        TextView text = new TextView(getContext());
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setTextColor(0xFFFFFFFF);
        text.setText(line);
        addView(text);
    }

    /** Shows the lines of a topic in place of the ones shown; animate fades them in. */
    public void initMultipleContent(List<String> lines, boolean animate) {
        clearContent();
        for (String line : lines) {
            initContent(line);
        }
        if (animate) {
            if (animationListener != null) {
                animationListener.onAnimationStart();
            }
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(300);
            startAnimation(fadeIn);
        }
    }

    public void clearContent() {
        removeAllViews();
    }
}
