package com.yy.ourtimes.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/**
 * A checked-state change goes through only when a listener is set and approves it; with no
 * listener, setChecked does nothing once the view is constructed.
 */
public class ConfirmCheckToggleButton extends ToggleButton {
    private ConfirmCheckListener listener;
    private boolean constructed;

    public ConfirmCheckToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        constructed = true;
    }

    public ConfirmCheckToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        constructed = true;
    }

    public void setConfirmCheckListener(ConfirmCheckListener listener) {
        this.listener = listener;
    }

    /**
     * Told after each change of the checked state (setChecked), which it may undo with
     * forceSetChecked.
     */
    public interface ToggleConfirmCheckListener {
        void onToggleConfirmCheck(ConfirmCheckToggleButton toggle);
    }

    private ToggleConfirmCheckListener toggleListener;

    public void setConfirmCheckListener(ToggleConfirmCheckListener listener) {
        this.toggleListener = listener;
    }

    public void removeConfirmCheckListener() {
        this.listener = null;
        this.toggleListener = null;
    }

    public interface ConfirmCheckListener {
        boolean needSetChecked(boolean isChecked);
    }

    @Override
    public void setChecked(boolean isChecked) {
        if (!constructed) {
            super.setChecked(isChecked);
        } else if (toggleListener != null) {
            super.setChecked(isChecked);
            toggleListener.onToggleConfirmCheck(this);
        } else if (listener != null && listener.needSetChecked(isChecked)) {
            super.setChecked(isChecked);
        }
    }

    /**
     * Skips the listener, so code can set the state after its own confirmation step.
     */
    public void forceSetChecked(boolean isChecked) {
        super.setChecked(isChecked);
    }
}
