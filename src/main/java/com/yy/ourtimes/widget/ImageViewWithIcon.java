/*
 * Inflates a layout holding an icon and a picture into this FrameLayout. Callers attach a click
 * listener to the icon and load a URL into the picture through ImageLoader.
 */
package com.yy.ourtimes.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yy.ourtimes.R;
import com.yy.ourtimes.image.ImageLoader;

/**
 * 带图标的ImageView.
 */
public class ImageViewWithIcon extends FrameLayout {
    ImageView ivIcon;
    ImageView ivPic;

    public ImageViewWithIcon(Context context) {
        super(context);
        initViews(context);
    }

    public ImageViewWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ImageViewWithIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        // attachToRoot is true, so the inflated children become children of this view, and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.image_with_icon, this, true);

        ivIcon = findViewById(R.id.iv_icon);
        ivPic = findViewById(R.id.iv_pic);
    }

    public void setIconClickedListener(View.OnClickListener onClickListener) {
        ivIcon.setOnClickListener(onClickListener);
    }

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException.
     */
    public void upLoadImages(String url, Context context) {
        ImageLoader.loadImage((Activity) context, url, ivPic);
    }
}
