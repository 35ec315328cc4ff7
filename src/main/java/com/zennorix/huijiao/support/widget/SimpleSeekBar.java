package com.zennorix.huijiao.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

/**
 * A seek bar in a frame, telling its listener of changes with itself as the source.
 */
public class SimpleSeekBar extends FrameLayout {

    public interface OnSimpleSeekBarChangeListener {
        void onProgressChanged(SimpleSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(SimpleSeekBar seekBar);

        void onStopTrackingTouch(SimpleSeekBar seekBar);
    }

    private final SeekBar seekBar;

    public SimpleSeekBar(Context context) {
        this(context, null);
    }

    public SimpleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        seekBar = new SeekBar(context);
        addView(seekBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    public void setOnSimpleSeekBarChangeListener(final OnSimpleSeekBarChangeListener listener) {
        seekBar.setOnSeekBarChangeListener(listener == null ? null : new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                listener.onProgressChanged(SimpleSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                listener.onStartTrackingTouch(SimpleSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                listener.onStopTrackingTouch(SimpleSeekBar.this);
            }
        });
    }
}
