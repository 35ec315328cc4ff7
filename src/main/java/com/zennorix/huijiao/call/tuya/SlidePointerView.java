/*
 * Draggable pointer knob. It reports touch down, touch up and horizontal movement in whole pixels
 * to one listener and consumes every touch, leaving positioning to that listener. Depending on
 * circleClip, it draws its drawable inside a filled circle or stretched over the whole view.
 */
package com.zennorix.huijiao.call.tuya;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.zennorix.huijiao.activity.R;
import com.zennorix.huijiao.utils.LogUtil;

public class SlidePointerView extends ImageView {
    private int circleColor;
    private Drawable  pointerDrawable;
    private boolean circleClip;
    private RectF bitmapRect;
    private Paint paint;
    private float lastTouchX;
    /**
     * Must be set before the first touch, because onTouchEvent calls it without a null check.
     */
    private OnPointerTounchListener pointerTouchListener;

    public SlidePointerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(attrs);
        paint = new Paint();
    }

    public SlidePointerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
        paint = new Paint();
    }
    
    private void initAttrs(AttributeSet attrs) {
		TypedArray array = getContext().obtainStyledAttributes(attrs,
				R.styleable.MyCirCularView);
		// MyCirCularView indices: 0 circle colour, 1 pointer drawable, 2 circleClip flag
		// defaulting to true.
		circleClip = array.getBoolean(2,
				true);
		pointerDrawable = array.getDrawable(1);
		circleColor = array.getColor(0,
				0xff888888);

		array.recycle();
	}
    
    @SuppressLint("ClickableViewAccessibility")
	@Override
    public boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			// Raw screen coordinates keep the measured delta independent of where the view itself
			// sits while dragging.
			lastTouchX = event.getRawX();
			pointerTouchListener.onTouchDown();
			break;
		case MotionEvent.ACTION_UP:
			lastTouchX = event.getRawX();
			pointerTouchListener.onTouchUp();
			break;
		case MotionEvent.ACTION_MOVE:
			float currentTouchX = event.getRawX();
			if(currentTouchX != lastTouchX){
				// The delta is truncated to int while lastTouchX takes the full position, so
				// fractional parts are not carried to the next move.
				pointerTouchListener.onMove((int)(currentTouchX-lastTouchX));
				lastTouchX = currentTouchX;
			}
			break;
		default:
			LogUtil.i("SlidePointerView","action:"+event.getAction());
			break;
		}
		// Returning true for every action keeps the move and up events of the gesture coming to
		// this view.
		return true;
	}

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(circleClip) {
            paint.setColor(circleColor);
            paint.setAntiAlias(true);
            canvas.drawCircle(getMeasuredWidth()/2,getMeasuredHeight()/2,getMeasuredWidth()/2,paint);
            if(bitmapRect==null) {
                // The side is two thirds of height·√2/2, the largest square inside a circle of
                // that diameter, which leaves a margin. Height 90 gives about 42.4, inset about
                // 23.8; the rectangle is computed only at the first draw.
                float length = (float) (getMeasuredHeight()*Math.sqrt(2)/3);
                bitmapRect = new RectF((getMeasuredWidth()-length)/2,(getMeasuredHeight()-length)/2,
                                       getMeasuredWidth()-(getMeasuredWidth()-length)/2,
                                       getMeasuredHeight()-(getMeasuredHeight()-length)/2);
            }
        }
        else {
            if(bitmapRect==null) {
                bitmapRect = new RectF(0,0,getMeasuredWidth(),getMeasuredHeight());
            }
        }
        // The cast requires pointerDrawable to be a BitmapDrawable.
        canvas.drawBitmap(((BitmapDrawable)pointerDrawable).getBitmap(),null,bitmapRect,null);
    }
    
    public void setOnPointerTouchListener(OnPointerTounchListener listener){
    	pointerTouchListener = listener;
    }
    
    public interface OnPointerTounchListener{
    	public void onTouchUp();
    	public void onTouchDown();
    	public void onMove(int dx);
    }
}
