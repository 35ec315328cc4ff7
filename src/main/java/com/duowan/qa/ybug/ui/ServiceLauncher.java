package com.duowan.qa.ybug.ui;

import android.content.Context;
import android.content.Intent;

import com.duowan.qa.ybug.service.UiService;

/**
 * Tells the UiService (and so the floating entry) what the report screens are doing; the event goes in the
 * intent's "event" extra.
 */
public class ServiceLauncher {
    private static int currentEvent;

    public static void startService(Context context, int event) {
        currentEvent = event;
        Intent intent = new Intent(context, UiService.class);
        intent.putExtra("event", event);
        context.startService(intent);
    }

    public static int getCurrentEvent() {
        return currentEvent;
    }
}
