/*
 * Process and screen helpers used by the patch service. The two process checks look for the
 * running-process entry whose pid matches this process and test its name. Both return false when
 * the list is null or no entry matches. isScreenOn picks a PowerManager or DisplayManager check by
 * API level. ScreenState registers a receiver for ACTION_SCREEN_OFF that runs a callback once and
 * then unregisters itself.
 */
package com.yy.sdk.patch.lib.util;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.PowerManager;
import android.view.Display;

import com.yy.sdk.patch.util.PatchLogger;

import java.util.List;

public class Utils {
    private static final String TAG = "patchsdk.Utils";

    public static boolean isMainProcess(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : processInfos) {
                if (appProcess.pid == android.os.Process.myPid()) {
                    PatchLogger.debug(TAG, "isMainProcess processName: " + appProcess.processName);
                    // True only when the process name equals the package name exactly, so a
                    // process such as "pkg:patch" returns false here.
                    return context.getPackageName().equals(appProcess.processName);
                }
            }
        }
        return false;
    }

    public static boolean isPatchProcess(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : processInfos) {
                if (appProcess.pid == android.os.Process.myPid()) {
                    PatchLogger.debug(TAG, "isPatchProcess processName: " + appProcess.processName);
                    // Matches by suffix, so a process named "pkg:patch" returns true, as would any
                    // other name ending in "patch".
                    return appProcess.processName.endsWith("patch");
                }
            }
        }
        return false;
    }

    public static boolean isScreenOn(Context context) {
        // KITKAT_WATCH is API 20, where the DisplayManager display states become available.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
            return isScreenOnApi7(context);
        } else {
            return isScreenOnApi20(context);
        }
    }

    public static boolean isScreenOnApi7(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            return powerManager.isScreenOn();
        } else {
            // With no PowerManager the screen counts as on, so PatchResultService waits for a
            // screen-off broadcast instead of restarting at once.
            return true;
        }
    }

    @TargetApi(20)
    public static boolean isScreenOnApi20(Context context) {
        DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        if (dm != null) {
            for (Display display : dm.getDisplays()) {
                // STATE_UNKNOWN counts as on, and any single matching display is enough. For
                // example, one off display plus one on display gives true, while no displays at
                // all gives false.
                if (display.getState() == Display.STATE_ON
                        || display.getState() == Display.STATE_UNKNOWN) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The instance keeps no reference to its receiver; the registration stays active until a
     * broadcast arrives.
     */
    public static class ScreenState {
        public ScreenState(Context context, final IOnScreenOff onScreenOffInterface) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A null intent becomes "", which fails the screen-off check below, so the
                    // callback is skipped but the receiver is still unregistered.
                    String action = intent == null ? "" : intent.getAction();
                    PatchLogger.info(TAG, "ScreenReceiver action [%s] ", action);

                    if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                        if (onScreenOffInterface != null) {
                            onScreenOffInterface.onScreenOff();
                        }
                    }

                    // Unregistering after the first broadcast received means the callback runs at
                    // most once for each ScreenState.
                    context.unregisterReceiver(this);
                }
            }, filter);
        }

        public interface IOnScreenOff {
            void onScreenOff();
        }
    }
}
