package com.yy.ourtimes.widget.kenBurnsView;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Shows a list of images one after another, each slowly zooming and drifting (the Ken Burns effect),
 * with a cross fade between them. Every swapMs the next image comes; with a pager set, the pager moves
 * on and its page decides the image.
 */
public class KenBurnsView extends FrameLayout {

    private static final float MAX_SCALE = 1.3f;
    private static final float MIN_SCALE = 1.1f;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private final ImageView[] imageViews = new ImageView[2];
    private final List<Integer> resourceIds = new ArrayList<Integer>();
    private int activeView;
    private int currentIndex = -1;
    private long swapMs = 10000;
    private long fadeInOutMs = 400;
    private LoopViewPager pager;

    private final Runnable swapTask = new Runnable() {
        @Override
        public void run() {
            if (pager != null) {
                pager.showNext();
            } else if (!resourceIds.isEmpty()) {
                swapImage((currentIndex + 1) % resourceIds.size());
            }
            handler.postDelayed(this, swapMs);
        }
    };

    public KenBurnsView(Context context) {
        this(context, null);
    }

    public KenBurnsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[i] = new ImageView(context);
            addView(imageViews[i], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        for (ImageView view : imageViews) {
            view.setScaleType(scaleType);
        }
    }

    public void setSwapMs(long swapMs) {
        this.swapMs = swapMs;
    }

    public void setFadeInOutMs(long fadeInOutMs) {
        this.fadeInOutMs = fadeInOutMs;
    }

    public void loadResourceIDs(List<Integer> ids) {
        resourceIds.clear();
        resourceIds.addAll(ids);
        if (!resourceIds.isEmpty()) {
            swapImage(0);
        }
        restartTimer();
    }

    public void setPager(LoopViewPager pager) {
        this.pager = pager;
    }

    /**
     * Fades to image index (of the loaded list); the image shown already stays.
     */
    public void swapImage(int index) {
        if (index == currentIndex || index < 0 || index >= resourceIds.size()) {
            return;
        }
        boolean first = currentIndex < 0;
        currentIndex = index;
        final ImageView inactive = imageViews[activeView];
        activeView = 1 - activeView;
        final ImageView active = imageViews[activeView];
        active.setImageResource(resourceIds.get(index));
        active.setAlpha(first ? 1f : 0f);
        active.bringToFront();
        animateKenBurns(active);
        if (!first) {
            AnimatorSet fade = new AnimatorSet();
            fade.setDuration(fadeInOutMs);
            fade.playTogether(ObjectAnimator.ofFloat(active, View.ALPHA, 0f, 1f),
                    ObjectAnimator.ofFloat(inactive, View.ALPHA, 1f, 0f));
            fade.start();
        } else {
            inactive.setAlpha(0f);
        }
    }

    private void animateKenBurns(ImageView view) {
        float fromScale = pick(MIN_SCALE, MAX_SCALE);
        float toScale = pick(MIN_SCALE, MAX_SCALE);
        float drift = (fromScale - 1) * 0.5f;
        AnimatorSet set = new AnimatorSet();
        // The drift ends before the next image comes, so the view is still between swaps.
        set.setDuration(Math.max(swapMs - fadeInOutMs, fadeInOutMs));
        set.playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X, fromScale, toScale),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, fromScale, toScale),
                ObjectAnimator.ofFloat(view, View.TRANSLATION_X, pick(-drift, drift) * getWidth(),
                        pick(-drift, drift) * getWidth()),
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, pick(-drift, drift) * getHeight(),
                        pick(-drift, drift) * getHeight()));
        set.start();
    }

    private float pick(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    private void restartTimer() {
        handler.removeCallbacks(swapTask);
        if (isAttachedToWindow() && resourceIds.size() > 1) {
            handler.postDelayed(swapTask, swapMs);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(swapTask);
        super.onDetachedFromWindow();
    }
}
