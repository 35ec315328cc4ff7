/*
 * Handles the result of a patch attempt in Tinker's result service. It first forwards any result
 * that PatchResultHelper saved earlier as a "patchload" statistic, then kills the patch service
 * process. For a failed attempt nothing more happens. For a successful one it deletes the raw
 * patch file and asks checkIfNeedKill whether a restart is required. If a restart is required and
 * restartOnScreenOff is set, the restart runs now while the screen is off, or else on the next
 * screen-off broadcast. If no restart is required, the installed patch is cleaned instead.
 */
package com.yy.sdk.patch.lib.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.util.TinkerServiceInternals;
import com.yy.sdk.patch.lib.PatchResultHelper;
import com.yy.sdk.patch.lib.PatchSDK;
import com.yy.sdk.patch.lib.reporter.PatchReporter;
import com.yy.sdk.patch.lib.util.Utils;
import com.yy.sdk.patch.util.PatchLogger;

import java.io.File;
import java.util.Properties;

public class PatchResultService extends DefaultTinkerResultService {
    private static final String TAG = "patchsdk.PatchResultService";

    @Override
    public void onPatchResult(final PatchResult result) {
        if (result == null) {
            PatchLogger.error(TAG, "PatchResultService receive null result");
            return;
        }
        PatchLogger.info(TAG, "PatchResultService receive result: " + result.toString());

        Properties props = new Properties();
        // The stored code is parsed with Integer.valueOf, so the saved "code" property must be a
        // decimal integer string.
        if (PatchResultHelper.readPatchResult(getApplicationContext(), props)) {
            PatchReporter.reportLoadPatch(getApplicationContext()
                    , Integer.valueOf(props.getProperty("code"))
                    , props.getProperty("msg")
                    , props.getProperty("version"));
        }

        //first, we want to kill the recover process
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());

        // A failed result stops after the reporting and the patch-process kill above.
        if (result.isSuccess) {

            deleteRawPatchFile(new File(result.rawPatchFilePath));

            //restart only while the screen is off
            if (checkIfNeedKill(result)) {
                // When restartOnScreenOff is false, no restart is scheduled from here, even though
                // the patch needs one.
                if (PatchSDK.getConfiguration().restartOnScreenOff) {
                    if (!Utils.isScreenOn(getApplicationContext())) {
                        restartProcess();
                    } else {
                        // ScreenState registers a one-shot screen-off receiver, so the restart
                        // runs later on the broadcast thread rather than inside this call.
                        new Utils.ScreenState(getApplicationContext(), new Utils.ScreenState.IOnScreenOff() {
                            @Override
                            public void onScreenOff() {
                                restartProcess();
                            }
                        });
                    }
                }
            } else {
                PatchLogger.info(TAG, "I have already install the newly patch version!");
                // Reached when checkIfNeedKill returns false; Tinker's cleanPatch is then called
                // for the application.
                Tinker.with(getApplicationContext()).cleanPatch();
            }
        }
    }

    /**
     * Schedules a relaunch of the package's launch activity 500 ms from now through AlarmManager,
     * then kills the current process. The alarm must be set before killProcess because no code
     * runs after it.
     */
    void restartProcess() {
        PatchLogger.info(TAG, "app is background now, i can kill quietly");
        Intent intent = getApplication().getPackageManager().getLaunchIntentForPackage(getPackageName());
        // Request code 0 and flags 0; the alarm fires this PendingIntent even though the
        // scheduling process is already gone.
        PendingIntent restartIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
        AlarmManager mgr = (AlarmManager) getApplication().getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 500, restartIntent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
