/*
 * Inflates a layout with an animated image and a message. show makes the view visible and starts
 * the image's frame animation; hide makes it gone and stops the animation. The image's drawable is
 * cast to AnimationDrawable on both calls, so it must hold one.
 */
package com.yy.ourtimes.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.androidlib.util.logging.Logger;
import com.yy.ourtimes.R;

/**
 * 自定义动画加载视图.
 */
public class LoadingAnimView extends LinearLayout {
    public static final String TAG = "LoadingAnimView";
    private ImageView image;
    private TextView text;

    public LoadingAnimView(Context context) {
        super(context);
        initViews(context);
    }

    public LoadingAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // The three-argument inflate attaches the layout's views to this view.
        inflate(context, R.layout.dialog_anim_loading, this);
        image = findViewById(R.id.iv_anim_load);
        text = findViewById(R.id.tv_anim_load);
    }

    public void setText(String message) {
        // The null check guards against the layout lacking the text view.
        if (text != null) {
            text.setText(message);
        }
    }

    public void setText(int resid) {
        if (text != null) {
            text.setText(resid);
        }
    }


    public void show() {
        Logger.info(TAG, "LoadingAnimView show");
        setVisibility(VISIBLE);
        if (image != null) {
            // A drawable of another type throws ClassCastException here, and a null drawable fails
            // on start.
            AnimationDrawable animationDrawable = (AnimationDrawable) image.getDrawable();
            animationDrawable.start();
        }
    }


    public void hide() {
        Logger.info(TAG, "LoadingAnimView hide");
        setVisibility(GONE);
        if (image != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) image.getDrawable();
            // Only a running animation is stopped, so repeated hide calls leave it unchanged.
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
        }
    }
}
