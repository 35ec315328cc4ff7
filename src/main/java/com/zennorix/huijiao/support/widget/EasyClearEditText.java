package com.zennorix.huijiao.support.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * A text field with an icon at its end (the clear icon, drawableEnd/Right) shown while it holds
 * text; a touch on the icon goes to the smart icon listener.
 */
public class EasyClearEditText extends EditText {

    public interface OnSmartIconClickListener {
        void onClick(EasyClearEditText editText);
    }

    private static final OnSmartIconClickListener CLEAR = editText -> editText.setText("");

    private OnSmartIconClickListener smartIconClickListener;
    private Drawable smartIcon;

    public EasyClearEditText(Context context) {
        super(context);
        init();
    }

    public EasyClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /** The listener that clears the text. */
    public static OnSmartIconClickListener getDefaultSmartIconClickListener() {
        return CLEAR;
    }

    public void setSmartIconClickListener(OnSmartIconClickListener listener) {
        this.smartIconClickListener = listener;
    }

    private void init() {
        Drawable[] drawables = getCompoundDrawables();
        smartIcon = drawables[2];
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateIcon();
            }
        });
        updateIcon();
    }

    private void updateIcon() {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], length() > 0 ? smartIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && smartIconClickListener != null && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - getCompoundDrawables()[2].getBounds().width()) {
            smartIconClickListener.onClick(this);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
