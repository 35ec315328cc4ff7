package com.zennorix.huijiao.support.selectpicture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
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
}
