package com.zennorix.huijiao.support.selectpicture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

/**
 * A gallery of pictures, one a screen, that tells of a single tap on it.
 */
public class ImageGallery extends Gallery {

    public interface OnSingleTapListener {
        void onSingleTap(ImageGallery gallery);
    }

    private OnSingleTapListener singleTapListener;

    public ImageGallery(Context context) {
        super(context);
    }

    public ImageGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSingleTapListener(OnSingleTapListener listener) {
        this.singleTapListener = listener;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        boolean handled = super.onSingleTapUp(e);
        if (singleTapListener != null) {
            singleTapListener.onSingleTap(this);
            return true;
        }
        return handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The picture declines the down, so the rest of its gesture comes here: it is handed on in
        // the picture's coordinates, so that a double tap zooms it.
        View picture = getSelectedView();
        if (picture instanceof ZoomImageView && event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            MotionEvent own = MotionEvent.obtain(event);
            own.offsetLocation(-picture.getLeft(), -picture.getTop());
            picture.onTouchEvent(own);
            own.recycle();
        }
        return super.onTouchEvent(event);
    }
}
