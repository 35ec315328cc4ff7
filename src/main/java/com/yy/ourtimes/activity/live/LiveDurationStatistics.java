/*
 * Timestamps for each point are kept in an array indexed by ordinal, where 0 means "not recorded".
 * Recording START clears everything and stamps index 0. Each later point is stamped once, and when
 * its predecessor is stamped, the gap is reported under "live_duration" with a step name such as
 * "START-MEDIA_SDK_READY". Recording the last point also reports TOTAL, logs the difference
 * between stream arrival and surface ready, and resets. The stream and surface times must be set
 * after START, because START clears them.
 */
package com.yy.ourtimes.activity.live;

import com.yy.androidlib.util.logging.Logger;
import com.yy.ourtimes.statistics.StatReporter;

/**
 * Singleton that times the stages of a guest entering a live, in declared enum order, and reports
 * each step to StatReporter.
 */
public enum LiveDurationStatistics {
    INSTANCE;

    private static final String TAG = "LiveDuration";

    public enum GuestEnterTimePoint {
        START,
        MEDIA_SDK_READY,
        LIVE_BROADCAST_NOTIFY,
        VIDEO_LINK_CONNECTED,
        STREAM_ARRIVE,
        ON_PLAY_START,
    }

    private long streamArriveTime;
    private long surfaceReadyTime;

    /**
     * Holds one slot per time point, six in all, indexed by ordinal.
     */
    private final long[] timestamps = new long[GuestEnterTimePoint.values().length];

    public void setStreamArriveTime(long streamArriveTime) {
        this.streamArriveTime = streamArriveTime;
    }

    public void setSurfaceReadyTime(long surfaceReadyTime) {
        this.surfaceReadyTime = surfaceReadyTime;
    }

    public void recordTimePoint(GuestEnterTimePoint pt) {
        long currentTime = System.currentTimeMillis();
        int i = pt.ordinal();

        if (i == 0) {
            reset();
            timestamps[i] = currentTime;
            return;
        }

        if (i > 0) {
            // A second record of the same point within one run is ignored, so the first timestamp
            // wins.
            if (timestamps[i] != 0) {
                Logger.warn(TAG, "time point already recorded: %d", i);
                return;
            }
            timestamps[i] = currentTime;
            long preValue = timestamps[i - 1];
            // When the previous point was skipped, the current stamp is kept but no step is
            // reported. If this happens at the last point, TOTAL is not reported and no reset
            // happens.
            if (preValue == 0) {
                Logger.error(TAG, "pre time is 0, current: %d", i);
                return;
            }

            GuestEnterTimePoint lastTimePoint = pointAt(i - 1);
            if (lastTimePoint != null) {

                String step = lastTimePoint.name() + "-" + pt.name();
                // Example: START at 1000 ms and MEDIA_SDK_READY at 1300 ms report the step
                // "START-MEDIA_SDK_READY" with a duration of 300.
                long duration = currentTime - preValue;
                Logger.info(TAG, "duration statistics, step: %s, duration: %d, timeStamp: %d", step, duration, currentTime);
                StatReporter.reportValue("live_duration", step, duration, null);
            }

            if (i == timestamps.length - 1) {

                // statistics
                long totalDuration = currentTime - timestamps[0];
                Logger.info(TAG, "duration statistics total, duration: %d", totalDuration);
                StatReporter.reportValue("live_duration", "TOTAL", totalDuration, null);

                // 流到达与surface就绪的时间差
                if (surfaceReadyTime > 0 && streamArriveTime > 0) {
                    // Example: surface ready at 5000 ms and stream arrival at 5120 ms give 120.
                    // The value is only logged, not reported, and it is negative if the stream
                    // arrived first.
                    long decodeTime = streamArriveTime - surfaceReadyTime;
                    Logger.info(TAG, "duration statistics, step: STREAM_ARRIVE-SURFACE_READY, duration: %d, timeStamp: %d, sdkTimeStamp: %d",
                            decodeTime, streamArriveTime, surfaceReadyTime);
                } else {
                    Logger.warn(TAG, "stat surface ready error, stream arrive is zero");
                }

                reset();
            }

        }

    }

    // 重置计数器
    private void reset() {

        // Zero marks a point as unrecorded, which both the duplicate check and the predecessor
        // check rely on.
        for (int i = 0; i < timestamps.length; i++) {
            timestamps[i] = 0;
        }
        streamArriveTime = 0;
        surfaceReadyTime = 0l;
    }

    /**
     * Returns null outside the enum range; recordTimePoint calls it only with i - 1 where i is at
     * least 1, which is always in range.
     */
    GuestEnterTimePoint pointAt(int i) {
        GuestEnterTimePoint[] points = GuestEnterTimePoint.values();
        if (i < 0 || i >= points.length) {
            return null;
        }
        return points[i];
    }
}
