/*
 * Turns an activity's raw touch and key events into recorded steps. A touch counts as a tap only
 * when ACTION_UP has exactly the raw coordinates of the preceding ACTION_DOWN. The view under that
 * point is then found by a depth-first search from the decor view and passed to the step callback.
 * A key release records the focused view instead. Nothing is recorded until setTouchDelegate
 * supplies a callback.
 */
package com.duowan.qa.ybug.bugInterface;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class TouchDelegate {

    private float downX; // 单击开始点击的坐标X
    private float downY; // 单击开始点击的坐标Y
    private TouchDelegateAddStep stepCallback;

    public interface YBugUiTypeInterface {

    }

    public interface TouchDelegateAddStep{
        public void addStep(View view);
    }

    public void setTouchDelegate(TouchDelegateAddStep callback){
        stepCallback = callback;
    }


    public void onDispatchTouchEvent(Activity context, MotionEvent ev){
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            float upX = ev.getRawX();
            float upY = ev.getRawY();
            // The floats are compared exactly, so any movement between down and up, even a
            // fraction of a pixel, is not a tap.
            if(downX == upX && downY == upY) {
                // 单击操作
                View v = findTouchedView(context.getWindow().getDecorView(), upX, upY);
                if(stepCallback != null){
                    stepCallback.addStep(v);
                }
            }
        }
    }

    public void onDispatchKeyEvent(Activity activity,  KeyEvent event){
        if (event.getAction() == KeyEvent.ACTION_UP) {
            // 按键事件，记录按键时焦点所在控件
            View v = activity.getCurrentFocus();
            if (v != null && stepCallback != null) {
                stepCallback.addStep(v);
            }
        }
    }

    private boolean isPointInside(float px, float py, int x, int y, int width, int height) {
        // Edges are inclusive: a view at x=0 with width 100 contains every px from 0 through 100.
        if (px < x || px > x+width || py < y || py > y+height) {
            return false;
        }
        return true;
    }

    // 查找在位置 (px, py) 处的控件
    private View findTouchedView(View aView, float px, float py) {
        View target = null;
        View vp = aView;
        int loc[] = new int[2];

        vp.getLocationInWindow(loc);
        if (!isPointInside(px, py, loc[0], loc[1], vp.getWidth(), vp.getHeight())) {
            return null;
        }

        if (vp instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) vp;
            // Children are scanned from last to first, so where siblings overlap the one drawn on
            // top wins. A ViewGroup with no matching child returns null, not itself.
            for (int i = vg.getChildCount() - 1; i >= 0; i--) {
                View child = vg.getChildAt(i);
                target = findTouchedView(child, px, py);
                if (target != null) {
                    break;
                }
            }
        } else {
            target = vp;
        }
        return target;
    }
}
