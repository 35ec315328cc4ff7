package com.yy.ourtimes.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.yy.ourtimes.R;

/**
 * 带清除按钮的EditText
 */
public class ClearEditText extends EditText {

    /**
     * Holds the caller's listener, because the real focus listener is kept for the clear icon
     * logic.
     */
    OnFocusChangeListener onFocusChangeListener;
    private Drawable mRightDrawable;
    boolean mHasFocus;

    public ClearEditText(Context context) {
        super(context);
        initView();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // 设置清除图标
        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_clear_text, 0);
        setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.clear_edit_text_drawable_padding));

        // The icon set just above is captured into mRightDrawable by the overridden
        // setCompoundDrawables, then hidden.
        setClearIconVisible(false);
        super.setOnFocusChangeListener(new ClearEditFocusListener(this));
        addTextChangedListener(new ClearEditTextWatcher(this));
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        // Not passed to super, so the internal focus listener stays installed; it can forward to
        // this one.
        this.onFocusChangeListener = listener;
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     */
    public void setClearIconVisible(boolean visible) {
        // A disabled field never shows the clear icon.
        boolean visibleDrawable = isEnabled() && visible;

        Drawable right = visibleDrawable ? mRightDrawable : null;
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRightDrawable == null) {
            Drawable clear = getResources().getDrawable(R.drawable.ic_clear_text);
            if (clear != null) {
                clear.setBounds(0, 0, clear.getIntrinsicWidth(), clear.getIntrinsicHeight());
            }
            mRightDrawable = clear;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropped on detach; the clear icon is loaded again when the view is reattached.
        mRightDrawable = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // A tap released inside the right padding, where the icon sits, clears the text
                // only while the icon is shown.
                if (event.getX() > getWidth() - getTotalPaddingRight()) {
                    setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Only non-null right drawables are remembered, so hiding the icon with null keeps it
        // available for showing again.
        if (right != null) {
            mRightDrawable = right;
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }

}
