package com.duowan.qa.ybug.service;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.duowan.qa.ybug.AnalyticsAgent;
import com.duowan.qa.ybug.R;
import com.duowan.qa.ybug.ui.UiActivity;
import com.duowan.qa.ybug.util.AppConfig;
import com.duowan.qa.ybug.util.ScreenInfo;

/**
 * The floating entry over the host app's screens. A tap reports a bug: a screenshot of the host's screen and the
 * report screen; before anyone has signed in, and on a long press, it opens the sign-in screen instead.
 * The report screens tell their state through the service: 1 on top, 2 covered, 4 a dialog shown, 5 a dialog
 * closed while they are open, and 3 once they close. The entry hides while they are open.
 */
public class UiManager {
    private static final int EVENT_REPORT_CLOSED = 3;

    private final Service service;
    private final WindowManager windowManager;
    private View entryView;
    private WindowManager.LayoutParams entryParams;
    private boolean entryShown;

    public UiManager(Service service) {
        this.service = service;
        this.windowManager = (WindowManager) service.getSystemService(Service.WINDOW_SERVICE);
    }

    public void start() {
        ScreenInfo.init(service);
        entryView = LayoutInflater.from(service).inflate(R.layout.btg_view_entry, null);
        entryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(AppConfig.singleton().getReporter())) {
                    openLogin();
                } else {
                    AnalyticsAgent.getAgent().invoke();
                }
            }
        });
        entryView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                openLogin();
                return true;
            }
        });
        int type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        entryParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        entryParams.gravity = Gravity.TOP | Gravity.START;
        placeEntry();
        showEntry();
    }

    public void stop() {
        hideEntry();
    }

    public void onStartCommand(Intent intent, int flags, int startId) {
        int event = intent == null ? 0 : intent.getIntExtra("event", 0);
        if (event == 0 || event == EVENT_REPORT_CLOSED) {
            showEntry();
        } else {
            hideEntry();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        ScreenInfo.init(service);
        placeEntry();
        if (entryShown) {
            windowManager.updateViewLayout(entryView, entryParams);
        }
    }

    private void openLogin() {
        Intent intent = new Intent(service, UiActivity.class);
        intent.putExtra("type", 300);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(intent);
    }

    /**
     * At the right edge, a third of the way down the screen.
     */
    private void placeEntry() {
        int size = service.getResources().getDimensionPixelSize(R.dimen.btg_entry_size);
        entryParams.x = ScreenInfo.getWidth() - size;
        entryParams.y = ScreenInfo.getHeight() / 3;
    }

    private void showEntry() {
        if (!entryShown) {
            windowManager.addView(entryView, entryParams);
            entryShown = true;
        }
    }

    private void hideEntry() {
        if (entryShown) {
            windowManager.removeView(entryView);
            entryShown = false;
        }
    }
}
