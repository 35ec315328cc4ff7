/*
 * Records touch events on an activity's views by putting one shared listener on every view of a
 * tree and remembering each view's previous touch listener. Hooking and unhooking are posted to
 * TaskExecutor as HookActivityTask and UnhookActivityTask. hookViewTree walks the tree, and
 * hookView reads the current listener by reflection before replacing it. The shared
 * TouchEventListener passes each event to the TouchRecorder and then to the stored listener for
 * that view.
 */
package com.yy.hiidostatis.defs.monitor;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.yy.hiidostatis.inner.util.TaskExecutor;
import com.yy.hiidostatis.inner.util.log.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public enum ScreenMonitorManager {
    instince;

    /**
     * One recorder holds every touch from every hooked view, and getTouchRecorder exposes it.
     */
    private TouchRecorder touchRecorder = new TouchRecorder();
    /**
     * Keyed by hooked view; a null value means the view had no listener, and the touch is then
     * left to the view.
     */
    Map<View, View.OnTouchListener> originalListeners = new HashMap<View, View.OnTouchListener>();
    TouchEventListener touchListener = new TouchEventListener();
    /**
     * Set by each getOriginalTouchListener call, so it must be read straight after that call and
     * before any other read.
     */
    private boolean listenerReadFailed = false;

    public void hookActivity(final Activity activity) {
        TaskExecutor.getInstance().execute(new HookActivityTask(this, activity));
    }

    public void unhookActivity(final Activity activity) {
        TaskExecutor.getInstance().execute(new UnhookActivityTask(this));
    }

    /**
     * Depth-first: a ViewGroup is hooked itself before its children, so every view in the subtree
     * gets the shared listener.
     */
    void hookViewTree(View view) {
        if (view instanceof ViewGroup) {
            hookView(view);
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                hookViewTree(viewGroup.getChildAt(i));
            }
        } else {
            hookView(view);
        }
    }

    private void hookView(View view) {
        if (canHook(view)) {
            View.OnTouchListener listener = getOriginalTouchListener(view);
            // If reflection failed the view is left alone, so a listener that could not be read is
            // never overwritten and lost.
            if (listenerReadFailed) {
                return;
            }
            originalListeners.put(view, listener);
            view.setOnTouchListener(touchListener);
        }
    }

    /**
     * Always true, so every view that is visited is hooked.
     */
    private boolean canHook(View view) {
        return true;
    }

    /**
     * Reads the touch listener currently set on the view through reflection on its ListenerInfo.
     */
    final View.OnTouchListener getOriginalTouchListener(View v) {
        View.OnTouchListener originalTouchListener = null;
        // Cleared first so a failure from an earlier view does not carry over to this one.
        listenerReadFailed = false;

        Method getListenerInfo = null;
        try {
            Method[] mthods = Class.forName("android.view.View").getDeclaredMethods();
            for (Method method : mthods) {
                if ("getListenerInfo".equals(method.getName())) {
                    getListenerInfo = method;
                    getListenerInfo.setAccessible(true);
                    break;
                }
            }

            if (getListenerInfo != null) {
                Object listenerInofObj = getListenerInfo.invoke(v);
                Field field_onTouchListener = Class.forName("android.view.View$ListenerInfo").getDeclaredField("mOnTouchListener");
                if (field_onTouchListener != null) {
                    field_onTouchListener.setAccessible(true);
                    // A null here with the flag still false means the view has no touch listener.
                    return (View.OnTouchListener) field_onTouchListener.get(listenerInofObj);
                }
            }
            // Reached when View declares no getListenerInfo, so the caller skips the view.
            listenerReadFailed = true;

        } catch (Throwable t) {
            listenerReadFailed = true;
            Logger.e(this, "getOriginalTouchListener exception=%s", t);
        }

        return originalTouchListener;
    }

    public TouchRecorder getTouchRecorder() {
        return touchRecorder;
    }

    class TouchEventListener implements View.OnTouchListener {

        private TouchEventListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            try {
                // Every event is recorded before delegation, including events the original
                // listener consumes.
                touchRecorder.recordTouch(event);
                View.OnTouchListener originalListener = originalListeners.get(v);
                if (originalListener != null) {
                    return originalListener.onTouch(v, event);
                }
            } catch(Throwable t){
                Logger.e(this, "MyOnTouchListener.onTouch exception=%s", t);
            }

            // False lets Android go on to the view's own onTouchEvent, both when there is no
            // stored listener and after an exception.
            return false;
        }
    }

}
