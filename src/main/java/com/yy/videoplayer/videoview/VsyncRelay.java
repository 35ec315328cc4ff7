package com.yy.videoplayer.videoview;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Relays the display's vsync (through the main thread's Choreographer) to the registered views,
 * so they draw in step with the screen. It runs only while a notifier is registered.
 */
public class VsyncRelay implements Choreographer.FrameCallback {

    public interface VsyncNotifier {
        void OnVsyncArrived(long timeStampNanos);
    }

    private static final VsyncRelay INSTANCE = new VsyncRelay();

    private final CopyOnWriteArraySet<VsyncNotifier> mNotifiers = new CopyOnWriteArraySet<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mRunning = false;

    public static VsyncRelay getInstance() {
        return INSTANCE;
    }

    public void RegisterVsyncNotifier(VsyncNotifier notifier) {
        mNotifiers.add(notifier);
        mMainHandler.post(this::start);
    }

    public void UnRegisterVsyncNotifier(VsyncNotifier notifier) {
        mNotifiers.remove(notifier);
    }

    private void start() {
        if (!mRunning && !mNotifiers.isEmpty()) {
            mRunning = true;
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (mNotifiers.isEmpty()) {
            mRunning = false;
            return;
        }
        for (VsyncNotifier n : mNotifiers) {
            n.OnVsyncArrived(frameTimeNanos);
        }
        Choreographer.getInstance().postFrameCallback(this);
    }
}
