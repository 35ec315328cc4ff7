package com.zennorix.huijiao.dynamic.voice.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * What shows while a voice is recorded: the loudness picture and the time recorded of the most.
 */
public class DynamicVoiceRecorderLayout extends LinearLayout {

    private final ImageView volumeView;
    private final TextView timeView;

    public DynamicVoiceRecorderLayout(Context context) {
        this(context, null);
    }

    public DynamicVoiceRecorderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        volumeView = new ImageView(context);
        addView(volumeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        timeView = new TextView(context);
        timeView.setTextColor(0xFFFFFFFF);
        addView(timeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** The time, as "recorded/longest". */
    public void setText(String text) {
        timeView.setText(text);
    }

    public CharSequence getText() {
        return timeView.getText();
    }

    /** The picture of the loudness. */
    public void setImageDrawable(Drawable drawable) {
        volumeView.setImageDrawable(drawable);
    }

    public Drawable getImageDrawable() {
        return volumeView.getDrawable();
    }
}
