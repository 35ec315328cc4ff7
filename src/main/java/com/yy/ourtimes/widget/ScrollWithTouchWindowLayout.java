/*
 * Frame that the user can drag upward out of view. Once a WindowTouchListener is set, every touch
 * on the frame is tracked. Upward drags move the view with the finger, while downward drags leave
 * it in place. On release, snapToEdge either slides the view off by its configured height and
 * tells the listener, or springs it back. Taps go to a gesture detector that only logs them.
 */
package com.yy.ourtimes.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.yy.androidlib.util.logging.Logger;
import com.yy.ourtimes.R;

public class ScrollWithTouchWindowLayout extends FrameLayout {

  private static final String TAG = "ScrollWithTouchWindowLayout";
  private float pointY;
  private float downY;
  private int scrollY;
  /**
   * Travel distance in pixels, read from a dimension resource and used both as the dismiss
   * threshold and as the slide-off target.
   */
  private float viewHeight;

  WindowTouchListener mListener;
  GestureDetector mDetector;

  public ScrollWithTouchWindowLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    mDetector = new GestureDetector(context, new TapListener());
    viewHeight = context.getResources().getDimensionPixelSize(R.dimen.notification_app_push_height);
  }

  public void setOnWindowTouchListener(WindowTouchListener listener) {
    mListener = listener;
    // Touch tracking is installed only here, so without a listener the view does not react to
    // drags.
    setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent event) {
        mDetector.onTouchEvent(event);
        onMyTouchEvent(event);
        // Consuming every event keeps the following MOVE and UP events coming to this view.
        return true;
      }
    });
  }

  public void onMyTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Raw screen coordinates are used because the view itself moves; view-relative coordinates
        // would shift with each translation.
        pointY = event.getRawY();
        downY = pointY;
        scrollY = 0;
        break;
      case MotionEvent.ACTION_MOVE:
        pointY = event.getRawY();
        scrollY = (int) (pointY - downY);
        // Only upward movement is applied; for example, a finger 20 px below the start gives +20
        // and leaves the view where it is.
        if (scrollY < 0) {
          setTranslationY(scrollY);
        }
        break;
      case MotionEvent.ACTION_UP:
        pointY = event.getRawY();
        snapToEdge(scrollY);
        Logger.info(TAG, "notice window layout is scroll------------->" + scrollY);
        break;
    }
  }

  private class TapListener extends GestureDetector.SimpleOnGestureListener {

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
      Logger.info(TAG, "onSingleTapUp is excuted------------->");
      return true;
    }
  }

  public interface WindowTouchListener {
    void onWindowInvisibility();

    void onClickWindow();
  }

  private void snapToEdge(int scrollY) {
    // Dragging upward more than half of viewHeight dismisses the window, e.g. with a 100 px height
    // a 51 px upward drag slides it off.
    if (scrollY < -viewHeight / 2) {
      ObjectAnimator.ofFloat(this, "translationY", scrollY, -viewHeight).setDuration(250).start();
      if (mListener != null) {
        mListener.onWindowInvisibility();
      }
    } else {
      // Starts from min(scrollY, 0) because positive drags never moved the view; for example, a
      // scrollY of 30 animates from 0 to 0.
      ObjectAnimator.ofFloat(this, "translationY", Math.min(scrollY, 0), 0).setDuration(250).start();
    }
  }
}
