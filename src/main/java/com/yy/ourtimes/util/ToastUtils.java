package com.yy.ourtimes.util;

import android.content.Context;
import android.widget.Toast;

import com.yy.ourtimes.R;

/**
 * 短提示
 */
public class ToastUtils {

    public static void show(Context context, CharSequence message) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId));
        }
    }

    public static void showRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showResource(Context context, int resId) {
        show(context, resId);
    }

    public static void showToast(Context context, CharSequence message) {
        show(context, message);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showLong(Context context, CharSequence message) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    public static void showLong(Context context, int resId) {
        if (context != null) {
            showLong(context, context.getString(resId));
        }
    }

    public static void showWarn(Context context, int resId) {
        showLong(context, resId);
    }

    public static void showWarn(Context context, CharSequence message) {
        showLong(context, message);
    }

    public static void showWarning(Context context, int resId) {
        showLong(context, resId);
    }

    public static void showWarning(Context context, CharSequence message) {
        showLong(context, message);
    }

    public static void showCameraNotReady(Context context) {
        show(context, R.string.toast_camera_not_ready);
    }

    public static void showNoMicPermission(Context context) {
        showLong(context, R.string.toast_no_mic_permission);
    }

    public static void showOpenCameraFailed(Context context) {
        showLong(context, R.string.toast_open_camera_failed);
    }
}
