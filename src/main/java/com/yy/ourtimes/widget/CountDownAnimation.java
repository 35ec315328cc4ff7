package com.yy.ourtimes.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

/**
 * Counts down from a start number to 1 in a text view, one number a second, each number zooming
 * out and fading; after the last one the listener is told the countdown is over.
 */
public class CountDownAnimation {

    private static final long STEP_MS = 1000;

    private final TextView textView;
    private final int startCount;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private int currentCount;
    private boolean cancelled;

    private final Runnable countTask = new Runnable() {
        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            if (currentCount > 0) {
                textView.setText(String.valueOf(currentCount));
                textView.setVisibility(View.VISIBLE);
                textView.startAnimation(newStepAnimation());
                currentCount--;
                handler.postDelayed(this, STEP_MS);
            } else {
                textView.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onCountDownEnd(CountDownAnimation.this);
                }
            }
        }
    };

    public CountDownAnimation(TextView textView, int startCount) {
        this.textView = textView;
        this.startCount = startCount;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        handler.removeCallbacks(countTask);
        cancelled = false;
        currentCount = startCount;
        handler.post(countTask);
    }

    public void cancel() {
        cancelled = true;
        handler.removeCallbacks(countTask);
        textView.clearAnimation();
    }

    private Animation newStepAnimation() {
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(1.0f, 0.0f));
        set.setDuration(STEP_MS);
        return set;
    }

    public interface Listener {
        void onCountDownEnd(CountDownAnimation animation);
    }
}
