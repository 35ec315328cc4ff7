package com.yy.hiidostatis.defs.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen monitor counts the touches of a screen without taking them from it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenMonitorTest {

    @Test
    public void screenMonitorCountsTouchesAndGivesTheListenersBack() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        Button button = new Button(activity);
        root.addView(button);
        activity.setContentView(root);
        final List<String> own = new ArrayList<>();
        View.OnTouchListener ownListener = (v, event) -> own.add("touch") && false;
        button.setOnTouchListener(ownListener);

        ScreenMonitorManager monitor = ScreenMonitorManager.instince;
        int before = monitor.getTouchRecorder().getTouchCount();
        monitor.hookActivity(activity);
        waitForMainThreadTask(() -> monitor.originalListeners.size() > 0);
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(before + 1, monitor.getTouchRecorder().getTouchCount());
        assertEquals("[touch, touch]", own.toString());

        monitor.unhookActivity(activity);
        waitForMainThreadTask(() -> monitor.originalListeners.isEmpty());
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(before + 1, monitor.getTouchRecorder().getTouchCount());
        assertEquals(3, own.size());
    }

    interface Condition {
        boolean holds();
    }

    private static void waitForMainThreadTask(Condition condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.holds(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.holds());
    }
}
