package com.zennorix.huijiao.utils;

import android.os.Looper;
import android.widget.Toast;

import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;

/**
 * Toasts from any thread; a call off the main thread is posted to it.
 */
public class ToastUtil {

    public static void showToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId) {
        if (BLHJApplication.app != null) {
            showToast(BLHJApplication.app.getString(resId));
        }
    }

    public static void showToast(final String msg, final int duration) {
        if (msg == null || msg.length() == 0 || BLHJApplication.app == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BLHJApplication.app, msg, duration).show();
        } else {
            TaskExecutor.postToMainThread(() -> Toast.makeText(BLHJApplication.app, msg, duration).show());
        }
    }
}
