package com.yy.ourtimes.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * 顶部提示: shows a view at the top of the screen for a while; a new notice replaces the last.
 */
public class NoticeHelper {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Toast toast;

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public void show(Context context, View view, int durationMs) {
        dismiss();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
        toast.setDuration(durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
        handler.postDelayed(hide, durationMs);
    }

    public void dismiss() {
        handler.removeCallbacks(hide);
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
