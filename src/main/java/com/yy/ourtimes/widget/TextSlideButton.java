/*
 * A toggle built from an inflated layout holding an off panel and an on panel. Each click on the
 * frame flips isOn, and refreshState shows the matching panel, hides the other and tells the
 * listener. setChecked takes the same path, so setting the state from code also notifies the
 * listener, even when the value is unchanged.
 */
package com.yy.ourtimes.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.yy.ourtimes.R;

public class TextSlideButton extends FrameLayout{

    private Context context;
    private LinearLayout offLayout;
    private RelativeLayout onLayout;
    
    /**
     * refreshState is not run during construction. Until the first click or setChecked, the panel
     * shown comes from the inflated layout rather than from this flag.
     */
    boolean isOn = false;
    
    private OnButtonStateChangedListener listener;
    
    
    public TextSlideButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }
    
    public TextSlideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public TextSlideButton(Context context) {
        super(context);
        initLayout(context);
    }

    
    public void setOnButtonStateChangedListener(OnButtonStateChangedListener listener) {
        this.listener = listener;
    }

    private void initLayout(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_text_button, this, true);
        // Both ids must exist in layout_text_button; refreshState dereferences these fields
        // without a null check.
        offLayout = this.findViewById(R.id.layout_off);
        onLayout = this.findViewById(R.id.layout_on);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isOn = !isOn;
                refreshState();
            }
        });
    }
    
    private void refreshState() {
        if (isOn) {
            offLayout.setVisibility(View.GONE);
            onLayout.setVisibility(View.VISIBLE);
        } else {
            offLayout.setVisibility(View.VISIBLE);
            onLayout.setVisibility(View.GONE);
        }
        if (null != listener) {
            listener.onButtonStateChanged(isOn);
        }
    }

    public void setChecked(boolean newState) {
        isOn = newState;
        refreshState();
    }
    
    public interface OnButtonStateChangedListener {
        public void onButtonStateChanged(boolean isOn);
    }
    
}
