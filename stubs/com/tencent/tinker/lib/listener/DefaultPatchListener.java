/*
 * Stand-in for Tinker's DefaultPatchListener (Tinker is not served): checks a received patch and runs
 * the patch service on it, or reports why it was refused to the load reporter.
 */
package com.tencent.tinker.lib.listener;

import android.content.Context;

import com.tencent.tinker.lib.service.TinkerPatchService;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.loader.shareutil.ShareConstants;

import java.io.File;

public class DefaultPatchListener implements PatchListener {

    protected final Context context;

    public DefaultPatchListener(Context context) {
        this.context = context;
    }

    @Override
    public int onPatchReceive(String path) {
        int returnCode = patchCheck(path);
        if (returnCode == ShareConstants.ERROR_PATCH_OK) {
            TinkerPatchService.runPatchService(context, path);
        } else {
            Tinker.with(context).getLoadReporter().onLoadPatchListenerReceiveFail(new File(path), returnCode);
        }
        return returnCode;
    }

    protected int patchCheck(String path) {
        File patchFile = new File(path);
        if (!Tinker.with(context).isTinkerEnabled()) {
            return ShareConstants.ERROR_PATCH_DISABLE;
        }
        if (!patchFile.isFile() || patchFile.length() == 0) {
            return ShareConstants.ERROR_PATCH_NOTEXIST;
        }
        if (TinkerPatchService.isRunning()) {
            return ShareConstants.ERROR_PATCH_RUNNING;
        }
        return ShareConstants.ERROR_PATCH_OK;
    }
}
