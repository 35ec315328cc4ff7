/*
 * A two-state switch drawn from bitmaps: a background and a thumb that either rests at one end or
 * follows the finger. onTouchEvent tracks the finger in currentX. On a tap it flips the state;
 * after a drag it lets stopScroll settle the state from which half of the background the finger
 * ended in. onDraw places the thumb from currentState, isSliding and currentX, and onMeasure sizes
 * the view to the background. Touch changes are reported to the listener.
 */
package com.yy.ourtimes.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.yy.ourtimes.R;

public class SlideButton extends View 
{

    private OnToggleStateChangeListener mListener;
    /**
     * 当前默认开关状态是否开
     */
    private boolean currentState = false;
    //拖动按钮的X坐标。
    private int currentX;
    private Bitmap slideButtonBG;
    /**
     * The background currently drawn, reassigned from switchOff or switchOn on each onDraw. Its
     * size sets the measured size, the touch bounds and the midpoint that decides the state.
     */
    private Bitmap switchBG;
    private Bitmap switchOff;
    private Bitmap switchOn;
    //是否在滑动。
    private boolean isSliding = false;
    /**
     * X positions of the last press and release, compared in ACTION_UP to tell a tap from a drag.
     */
    private int downX = 0;
    private int upX = 0;

    public SlideButton(Context context) 
    {
        super(context);
        loadBitmaps();
    }

    public SlideButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        loadBitmaps();
    }
    
    public SlideButton(Context context, AttributeSet attrs, int defStyle) 
    {
        super(context, attrs, defStyle);
        loadBitmaps();
    }
    
    private void loadBitmaps() {
        slideButtonBG = BitmapFactory.decodeResource(getResources(),R.drawable.ic_thumb);
        switchBG = BitmapFactory.decodeResource(getResources(), R.drawable.ic_switch_off);
        switchOff = BitmapFactory.decodeResource(getResources(), R.drawable.ic_switch_off);
        switchOn = BitmapFactory.decodeResource(getResources(), R.drawable.ic_switch_on);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction()) 
        {
            case MotionEvent.ACTION_DOWN:
                currentX = (int) event.getX();
                downX = currentX;
                isSliding = true;
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = (int) event.getX();
                break;
            case MotionEvent.ACTION_UP:
                currentX = (int) event.getX();
                upX = currentX;
                // Only an exact match of the truncated press and release X counts as a tap, which
                // flips and reports the state. A difference of even one pixel is handled as a
                // drag.
                if (downX - upX == 0) {
                    isSliding = false;
                    if (currentState) {
                        currentState = false;
                    } else {
                        currentState = true;
                    }
                    if (mListener != null) {
                        mListener.onToggleStateChange(currentState);
                    }
                    invalidate();
                    return true;
                }
                // After a drag the release position decides the state. With no break this falls
                // into default and then reaches the bounds check below.
                stopScroll(currentX);
            default:
                break;
        }
        // Leaving the background area on any event ends the slide and snaps the state from the
        // last X. A second stopScroll on the same release reports nothing because the state
        // already matches.
        int y = (int) event.getY();
        if (currentX >= switchBG.getWidth() || 
                currentX <= 0 || 
                y > switchBG.getHeight() || 
                y <= 0) {
            stopScroll(currentX);
        }
        invalidate();// 通知UI，重绘
        return true;
    }
    
    public void stopScroll(int x) {
        isSliding = false;
        boolean toggleX = false;
        // With a 100-pixel background, x = 49 gives off and x = 50 gives on; the listener hears
        // only a real change.
        toggleX = x < switchBG.getWidth() / 2 ? false : true;
        if (toggleX != currentState) {
           if (mListener != null) {
               mListener.onToggleStateChange(toggleX);
           }
        }
        currentState = toggleX;
    }

    // 此方法的作用显示地规定了该组件本身的大小
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(switchBG.getWidth(), switchBG.getHeight());
    }
    

    @Override
    protected void onDraw(Canvas canvas) 
    {
        super.onDraw(canvas);

        if (currentState) {
            switchBG = switchOff;
        } else {
            switchBG = switchOn;
        }
        canvas.drawBitmap(switchBG, 0, 0, null);
        if (isSliding) {
            // Centres the thumb on the finger, then clamps it. With a 100-pixel background and a
            // 40-pixel thumb, currentX = 90 gives 70, clamped to 60, and currentX = 10 gives -10,
            // clamped to 0.
            int newLeft = currentX - slideButtonBG.getWidth() / 2;
            if (newLeft < 0) {
                // 限定滑块的左边界
                newLeft = 0;
            } else if (newLeft > switchBG.getWidth()
                    - slideButtonBG.getWidth()) {
                // 限定滑块的右边界
                newLeft = switchBG.getWidth() - slideButtonBG.getWidth();
            }
            canvas.drawBitmap(slideButtonBG,newLeft , 0, null);
        } else {
            // 没有发生滑动，按钮的位置由原来的開、关状态决定
            if (currentState) {
                canvas.drawBitmap(slideButtonBG,
                        switchBG.getWidth() - slideButtonBG.getWidth(), 0, null);
            } else {
                canvas.drawBitmap(slideButtonBG, 0, 0, null);
            }
        }

    }
    
    /**
     * Sets the state from code and redraws without notifying the listener.
     */
    public void setToggleState(boolean newState) {
        this.currentState = newState;
        invalidate();
    }
    
    public void setOnToggleStateChangeListener(OnToggleStateChangeListener l) {
        mListener = l;
    }

    public interface OnToggleStateChangeListener {
        public void onToggleStateChange(boolean toggleState);
    }
    
}
