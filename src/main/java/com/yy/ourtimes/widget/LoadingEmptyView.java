/*
 * Inflates the loading layout into this frame and loops its frame animation only while the view is
 * attached to a window. Attaching starts the animation, and detaching stops it if it is running.
 */
package com.yy.ourtimes.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yy.ourtimes.R;

public class LoadingEmptyView extends FrameLayout {
    private ImageView animView;
    private AnimationDrawable animationDrawable;

    public LoadingEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingEmptyView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_loading_view, LoadingEmptyView.this);
        animView = findViewById(R.id.iv_anim_load);
        // The image's drawable must be an AnimationDrawable or absent: any other type throws here,
        // and null leaves the view static and skips every later animation call.
        animationDrawable = (AnimationDrawable) animView.getDrawable();

        if (null != animationDrawable) {
            animationDrawable.setOneShot(false);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != animationDrawable && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (null != animationDrawable) {
            animationDrawable.start();
        }
    }
}
