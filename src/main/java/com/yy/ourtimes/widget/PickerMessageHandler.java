package com.yy.ourtimes.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the portrait picker's timer ticks on the main thread: a pick tick (what 1, the elapsed ms
 * in obj) moves the portraits on, an update tick (what 0) snaps them into place.
 */
public class PickerMessageHandler extends Handler {

    private static final int HANDLE_UPDATE = 0;
    private static final int HANDLE_PICK = 1;

    private final HeaderAnimPickerView pickerView;

    public PickerMessageHandler(HeaderAnimPickerView pickerView) {
        super(Looper.getMainLooper());
        this.pickerView = pickerView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == HANDLE_PICK) {
            pickerView.onPickTick((Float) msg.obj);
        } else if (msg.what == HANDLE_UPDATE) {
            pickerView.stepSnap();
        }
    }
}
