/*
 * Stand-in for Tinker's DefaultTinkerResultService (Tinker is not served): the service that Tinker
 * starts with a PatchResult once a patch has been tried.
 */
package com.tencent.tinker.lib.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.tencent.tinker.lib.tinker.Tinker;

import java.io.File;

public class DefaultTinkerResultService extends Service {

    private static final String TAG = "Tinker.DefaultTinkerResultService";

    public static final String RESULT_EXTRA = "result_extra";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onPatchResult(intent == null ? null : (PatchResult) intent.getSerializableExtra(RESULT_EXTRA));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onPatchResult(PatchResult result) {
        Log.i(TAG, "patch result: " + result);
        if (result != null && result.isSuccess) {
            deleteRawPatchFile(new File(result.rawPatchFilePath));
        }
    }

    public void deleteRawPatchFile(File rawFile) {
        if (rawFile.isFile() && !rawFile.delete()) {
            Log.w(TAG, "could not delete raw patch file: " + rawFile);
        }
    }

    /**
     * False when the patch's version is the one already loaded, so there is nothing to restart for.
     */
    public boolean checkIfNeedKill(PatchResult result) {
        Tinker tinker = Tinker.with(getApplicationContext());
        return !(tinker.isTinkerLoaded() && result.patchVersion != null
                && result.patchVersion.equals(tinker.getCurrentVersion()));
    }
}
