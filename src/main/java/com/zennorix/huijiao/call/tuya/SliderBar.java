/*
 * Turns drags of a child pointer into horizontal scrolling of a child track and into value changes
 * reported to an OnSlideListener. The first layout finds both children by id and records the
 * pointer's travel range in window coordinates. onMove clamps drag deltas to that range, then
 * prepareToSlide scrolls the track, converts pixels to value units and reports a rounded increment
 * once enough has built up.
 */
package com.zennorix.huijiao.call.tuya;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zennorix.huijiao.activity.R;
import com.zennorix.huijiao.utils.LogUtil;

import java.math.BigDecimal;

/**
 * 底部滑条控件，包含滑动点及滑动线
 */
public class SliderBar extends RelativeLayout implements SlidePointerView.OnPointerTounchListener{
    private int slideWidth;
    private float maxValue;
    private int leftBound,rightBound;
    private SlidePointerView pointerView; //滑动点，即指示器
    private RelativeLayout sliderLayout;  //滑动线
    private OnSlideListener slideListener;  //滑动监听器
    private float progress = 0;
    private boolean needsInitialSlide = false;
    private float initialPercent = 0;
    private int[] location = new int[2];
    private boolean firstLayout = true;
    /**
     * This is the accumulated change, in value units, that must be exceeded before an increment is
     * reported.
     */
    private float progressStep;
    private float pendingProgress = 0;
    public SliderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public SliderBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(attrs);
    }
    
    public void initAttrs(AttributeSet attrs)
    {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.MySliderBar);
        maxValue = array.getFloat(0,20.0f);
        progressStep = array.getFloat(1,0.1f);
        array.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if(firstLayout) {
            pointerView = findViewById(com.yy.ourtimes.R.id.tuya_sliderbar_pointer);
            pointerView.setOnPointerTouchListener(this);
            sliderLayout = findViewById(com.yy.ourtimes.R.id.tuya_slider_layout);
            // Travel is the track width less the pointer width. leftBound is the pointer's left
            // edge in the window at first layout, and rightBound is the furthest that edge may go.
            slideWidth = sliderLayout.getMeasuredWidth() - pointerView.getMeasuredWidth();
            pointerView.getLocationInWindow(location);
            leftBound = (int) location[0];
            rightBound = leftBound + slideWidth;
            LogUtil.i("SliderBar", "left:"+leftBound+", right:"+rightBound +", slideWidth:"+slideWidth);
            firstLayout = false;
        }
        if(needsInitialSlide) {
            needsInitialSlide = false;
            // A negative scroll shifts the track content right: slideWidth 200 and percent 0.25
            // give -50.
            prepareToSlide((int)(- slideWidth * initialPercent),false);
        }
    }

    //移动滑动点，animate 交给监听器处理
    public void prepareToSlide(int offsetX, boolean animate){
        // scrollBy moves the content opposite to offsetX, so callers pass the negated finger
        // delta.
        sliderLayout.scrollBy(offsetX,0);
        if(slideListener!=null) {
            slideListener.onSlide(offsetX, animate);
            // Pixels map to value units by proportion, so with maxValue 20 and slideWidth 200 an
            // offset of -10 adds 1.0. progress and pendingProgress change only while a listener is
            // set, but the scroll happens regardless.
            float tmpProgress = ((-offsetX)*maxValue)/slideWidth;
            pendingProgress += tmpProgress;
            BigDecimal bigDecimal = new BigDecimal(pendingProgress);
            // The total is rounded half-up to one decimal. With step 0.1, a total of 0.1 is held,
            // while 0.2 is reported as 0.2.
            float f1 = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            LogUtil.d("SliderBar", "tmpProgress:"+tmpProgress+", f1:"+f1);
            // Moves are carried over until their summed value is more than progressStep; the
            // unreported remainder is kept for the next move.
            if(Math.abs(pendingProgress)>progressStep) {
                // The listener receives the increment f1, not the running total kept in progress.
                slideListener.updateProgress(f1);
                progress+=f1;
                pendingProgress-=f1;
            }
        }
    }

    //按百分比设置初始位置，在下一次布局时生效
    public void initSlideBarWithPersent(float precent){
        // The limits are exclusive, so 0 and 1 are ignored.
        if(precent>0 && precent<1.0f) {
            initialPercent = precent;
            needsInitialSlide = true;
            postInvalidate();
        }
    }
    
    public void setSlideListener(OnSlideListener listener)
    {
        this.slideListener = listener;
    }

    public float getMaxValue(){
        return maxValue;
    }

    public void setMaxValue(float value){this.maxValue = value;}

    public float getProgress(){
        return progress;
    }

    @Override
    public void onTouchUp() {
        if(slideListener!=null)
            slideListener.onSlideEnd();
    }

    @Override
    public void onTouchDown() {
        if(slideListener!=null)
            slideListener.onSlideBegin();
    }

    @Override
    public void onMove(int dx) {
        int left_bound,right_bound;
        pointerView.getLocationInWindow(location);
        left_bound = location[0];
        // The delta is clipped so the pointer's left edge stays within the bounds. With leftBound
        // 40, the pointer at 50 and dx -15, dx becomes -10 and the track scrolls by 10.
        if (dx < 0) {
            if (left_bound > leftBound) {
                if (-dx > (left_bound - leftBound))
                    dx = leftBound - left_bound;
                prepareToSlide(-dx, true);
            }
        }
        if (dx > 0) {
            // This is still the pointer's left edge, compared with rightBound, the largest allowed
            // left-edge position.
            right_bound = location[0];
            if (right_bound < rightBound) {
                if (dx > (rightBound - right_bound))
                    dx = rightBound - right_bound;
                prepareToSlide(-dx, true);
            }
        }
    }

    //滑动监听器
    public interface OnSlideListener{
        public void onSlide(int dx, boolean animate);
        public void onSlideBegin();
        public void onSlideEnd();
        public void updateProgress(float progress);
    }


}
