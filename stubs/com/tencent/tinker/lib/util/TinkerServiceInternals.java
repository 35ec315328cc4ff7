/*
 * Stand-in for Tinker's TinkerServiceInternals (Tinker is not served). The stand-in patch service runs
 * in the app's own process, so there is no ":patch" process to look for or to kill.
 */
package com.tencent.tinker.lib.util;

import android.content.Context;

import com.tencent.tinker.lib.service.TinkerPatchService;

public class TinkerServiceInternals {

    public static boolean isTinkerPatchServiceRunning(Context context) {
        return TinkerPatchService.isRunning();
    }

    public static void killTinkerPatchServiceProcess(Context context) {
        // no separate patch process in the stand-in
    }
}
