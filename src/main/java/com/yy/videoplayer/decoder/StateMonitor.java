package com.yy.videoplayer.decoder;

import com.yy.videoplayer.utils.YMFLog;
import com.yy.videoplayer.videoview.VideoPosition;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps which view shows which stream and logs the render statistics, for diagnosing playback.
 */
public class StateMonitor {

    private static final String TAG = "StateMonitor";
    private static final StateMonitor INSTANCE = new StateMonitor();

    private final Map<Long, String> mViews = new HashMap<>();

    public static StateMonitor instance() {
        return INSTANCE;
    }

    public synchronized void NotifyAddView(long streamId, int videoIndex, VideoConstant.ViewType type, String viewName) {
        mViews.put(streamId, viewName + "#" + videoIndex + " " + type);
        YMFLog.info(TAG, "add view %s for stream %d", mViews.get(streamId), streamId);
    }

    public synchronized void NotifyRemoveView(long streamId) {
        mViews.remove(streamId);
        YMFLog.info(TAG, "remove view of stream %d", streamId);
    }

    public synchronized void NotifyRenderFrameRate(long streamId, int frameRate) {
        YMFLog.debug(TAG, "render frame rate %d, stream %d (%s)", frameRate, streamId, mViews.get(streamId));
    }

    public static void NotifyFirstFrameRendered(long streamId) {
        YMFLog.info(TAG, "first frame rendered, stream %d", streamId);
    }

    public static void NotifyRenderLostRate(long streamId, float lostRate) {
        YMFLog.info(TAG, "render lost rate %f, stream %d", lostRate, streamId);
    }

    public static void NotifyMultiVideoOriginPosition(VideoPosition[] positions, VideoPosition background) {
        YMFLog.info(TAG, "multi video origin positions: %d", positions == null ? 0 : positions.length);
    }

    public static void NotifyMultiVideoSurfaceChangePosition(VideoPosition[] positions, VideoPosition background) {
        YMFLog.info(TAG, "multi video surface change positions: %d", positions == null ? 0 : positions.length);
    }
}
