/*
 * Image view that loads the anim_drop frame animation and starts it at once, whichever constructor
 * is used.
 */
package com.yy.ourtimes.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.yy.ourtimes.R;

public class LoadingView extends ImageView {


    public LoadingView(Context context) {
        super(context);
        initView(context);
    }


    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        setImageResource(R.drawable.anim_drop);
        // The drawable must be an AnimationDrawable, or this cast throws.
        AnimationDrawable anim = (AnimationDrawable)getDrawable();
        anim.start();
    }


}
