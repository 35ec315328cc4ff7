/*
 * Stand-in for Tinker's TinkerPatchService (Tinker is not served). Tinker runs the patch in its own
 * ":patch" process; here it runs on the calling thread: the upgrade patch is tried, the patch
 * reporter gets the result, and the result service is started with it.
 */
package com.tencent.tinker.lib.service;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.tencent.tinker.lib.tinker.Tinker;

import java.io.File;

public class TinkerPatchService {

    private static volatile boolean running;

    public static boolean isRunning() {
        return running;
    }

    public static void runPatchService(Context context, String path) {
        Tinker tinker = Tinker.with(context);
        File patchFile = new File(path);
        PatchResult result = new PatchResult();
        result.rawPatchFilePath = path;
        long begin = SystemClock.elapsedRealtime();
        running = true;
        try {
            try {
                result.isSuccess = tinker.getUpgradePatch().tryPatch(context, path, result);
            } catch (Throwable e) {
                result.isSuccess = false;
                result.e = e;
                tinker.getPatchReporter().onPatchException(patchFile, e);
            }
            result.costTime = SystemClock.elapsedRealtime() - begin;
            tinker.getPatchReporter().onPatchResult(patchFile, result.isSuccess, result.costTime);
        } finally {
            running = false;
        }
        Intent intent = new Intent(context, tinker.getResultServiceClass());
        intent.putExtra(DefaultTinkerResultService.RESULT_EXTRA, result);
        context.startService(intent);
    }
}
