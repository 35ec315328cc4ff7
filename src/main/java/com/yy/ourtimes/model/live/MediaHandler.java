package com.yy.ourtimes.model.live;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Receives the media SDK's messages (YCMedia.addMsgHandler) on the main thread and hands each to
 * the listener.
 */
public class MediaHandler extends Handler {

    public interface Listener {
        void onMessage(Message msg);
    }

    private Listener listener;

    public MediaHandler() {
        super(Looper.getMainLooper());
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (listener != null) {
            listener.onMessage(msg);
        }
    }
}
