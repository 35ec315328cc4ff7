/*
 * Paints a pill-shaped bar in the background colour, then fills a wedge in the progress colour
 * that widens from the left middle to full height at the right edge. Both fills are clipped to the
 * pill outline, and all geometry is rebuilt from the measured size on each draw, so the picture
 * depends only on the size and the two colours.
 */
package com.zennorix.huijiao.call.tuya;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zennorix.huijiao.activity.R;

public class SeekView extends ImageView {
    private int progressColor;
    private int backgroundColor;
    private Path progressPath;
    private RectF leftArcRect,rightArcRect;
    private Path clipPath;
    private DrawFilter drawFilter;

    public SeekView(Context context, AttributeSet attrs,
                      int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(attrs);
        init();
    }

    public SeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void useSoftwareLayer(){
        // setLayerType exists only from Honeycomb on, hence the version check; the software layer
        // keeps the clipPath calls in onDraw drawn in software.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);//关闭硬件加速
        }
    }
    
    private void initAttrs(AttributeSet attrs) {
		TypedArray array = getContext().obtainStyledAttributes(attrs,
				R.styleable.MySeekView);
		// In the MySeekView styleable, index 1 is the progress colour and index 0 the background
		// colour.
		progressColor = array.getColor(1,
				0xffffffff);
		backgroundColor = array.getColor(0,
				0xff888888);

		array.recycle();
	}

    public void init()
    {
        progressPath = new Path();
        clipPath = new Path();
        // Once onDraw installs the filter, it adds anti-aliasing and bitmap filtering to every
        // paint drawn on the canvas.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        useSoftwareLayer();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);
        canvas.save();
        // Both arc rectangles are squares of side equal to the height and are created once, then
        // updated to the current measured size on every draw.
        if(leftArcRect==null)
            leftArcRect = new RectF();
        leftArcRect.set(0,0,getMeasuredHeight(),getMeasuredHeight());
        clipPath.reset();
        // The outline goes from the bottom of the left arc round to its top, along the top edge,
        // round the right arc and back along the bottom. With width 300 and height 40, the ends
        // are semicircles of radius 20 centred at x 20 and x 280.
        clipPath.arcTo(leftArcRect,90,180);
        clipPath.lineTo(getMeasuredWidth()-getMeasuredHeight(),0);
        if(rightArcRect==null)
            rightArcRect = new RectF();
        rightArcRect.set(getMeasuredWidth()-getMeasuredHeight(),0,getMeasuredWidth(),
                                     getMeasuredHeight());
        clipPath.arcTo(rightArcRect,270,180);
        clipPath.lineTo(getMeasuredHeight(),getMeasuredHeight());
        // clipPath and progressPath are reset on every draw, so their segments do not accumulate.
        canvas.clipPath(clipPath, Region.Op.INTERSECT);
        canvas.drawColor(backgroundColor);
        progressPath.reset();
        // This is a triangle from the left middle to both right corners; intersected with the
        // pill, only its part inside the outline takes the progress colour.
        progressPath.moveTo(0,getMeasuredHeight()/2);
        progressPath.lineTo(getMeasuredWidth(),0);
        progressPath.lineTo(getMeasuredWidth(),getMeasuredHeight());
        progressPath.close();
        canvas.clipPath(progressPath, Region.Op.INTERSECT);
        canvas.drawColor(progressColor);
        canvas.restore();
    }
}
