package com.yy.sdk.patch.lib.callback;

import android.content.Context;

import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.yy.sdk.api.IPatchCallback;
import com.yy.sdk.patch.util.PatchLogger;

/**
 * Hands a downloaded and checked patch to Tinker, and removes the applied patch when the server
 * rolls it back.
 */
public class DefaultPatchCallback implements IPatchCallback {

    private static final String TAG = "patchsdk.DefaultPatchCallback";

    private Context context;

    public DefaultPatchCallback(Context context) {
        this.context = context;
    }

    @Override
    public boolean onPatchUpgrade(String patchFile, String patchVer, String appVer) {
        PatchLogger.info(TAG, "upgrade patch from version " + appVer + " to " + patchVer);
        TinkerInstaller.onReceiveUpgradePatch(context, patchFile);
        return true;
    }

    @Override
    public boolean onPatchRollback() {
        PatchLogger.info(TAG, "rollback patch");
        Tinker.with(context).cleanPatch();
        return true;
    }
}
