/*
 * Lets a timer's listener skip a tick: when the listener implements ConditionSimpleTimerListener,
 * run is called only if canRun returns true. ConditionalRunnable applies the same gate to a plain
 * Runnable.
 */
package com.zennorix.huijiao.utils;

import com.zennelia.baseall.utils.SimpleTimer;

public class ConditionSimpleTimer extends SimpleTimer {

    public interface ConditionSimpleTimerListener extends SimpleTimerListener {
        boolean canRun();
    }

    public abstract static class ConditionalRunnable implements Runnable {
        @Override
        public void run() {
            if (canRun()) {
                realRun();
            }
        }

        protected abstract boolean canRun();

        protected abstract void realRun();
    }

    public ConditionSimpleTimer(long intervalMillis, ConditionSimpleTimerListener listener) {
        super(intervalMillis, listener);
    }

    @Override
    protected boolean runListener() {
        if (listener instanceof ConditionSimpleTimerListener) {
            ConditionSimpleTimerListener tmp = (ConditionSimpleTimerListener)listener;
            // A skipped tick still reports true to the base timer, the same as a run that returned
            // true.
            return tmp.canRun() ? tmp.run() : true;
        }
        return super.runListener();
    }
}
