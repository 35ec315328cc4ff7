package com.zennorix.huijiao.support.selectpicture;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A picture shown whole in the screen; a double tap zooms it to twice its size around the tap, and
 * another one back.
 */
public class ZoomImageView extends ImageView {

    private static final float ZOOM = 2f;
    private final GestureDetector detector;
    private boolean zoomed;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                toggleZoom(e.getX(), e.getY());
                return true;
            }
        });
    }

    private void toggleZoom(float x, float y) {
        if (zoomed) {
            setScaleType(ScaleType.FIT_CENTER);
            zoomed = false;
        } else {
            Matrix matrix = new Matrix(getImageMatrix());
            matrix.postScale(ZOOM, ZOOM, x, y);
            setScaleType(ScaleType.MATRIX);
            setImageMatrix(matrix);
            zoomed = true;
        }
    }

    public boolean isZoomed() {
        return zoomed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /** Forgets the picture and its zoom, before the view shows another one. */
    public void clearCache() {
        zoomed = false;
        setScaleType(ScaleType.FIT_CENTER);
        setImageDrawable(null);
    }
}
