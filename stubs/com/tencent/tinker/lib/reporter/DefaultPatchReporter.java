/*
 * Stand-in for Tinker's DefaultPatchReporter (Tinker is not served): logs each patch event.
 */
package com.tencent.tinker.lib.reporter;

import android.content.Context;
import android.util.Log;

import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.util.List;

public class DefaultPatchReporter implements PatchReporter {

    private static final String TAG = "Tinker.DefaultPatchReporter";

    protected final Context context;

    public DefaultPatchReporter(Context context) {
        this.context = context;
    }

    @Override
    public void onPatchResult(File patchFile, boolean success, long cost) {
        Log.i(TAG, "patch result: " + success + ", cost: " + cost + ", file: " + patchFile);
    }

    @Override
    public void onPatchPackageCheckFail(File patchFile, int errorCode) {
        Log.i(TAG, "patch package check fail: " + patchFile + ", code: " + errorCode);
    }

    @Override
    public void onPatchVersionCheckFail(File patchFile, SharePatchInfo oldPatchInfo, String patchFileVersion) {
        Log.i(TAG, "patch version check fail: " + patchFileVersion + ", old: " + oldPatchInfo);
    }

    @Override
    public void onPatchTypeExtractFail(File patchFile, File extractTo, String filename, int fileType) {
        Log.i(TAG, "patch extract fail: " + filename + " to " + extractTo);
    }

    @Override
    public void onPatchDexOptFail(File patchFile, List<File> dexFiles, Throwable t) {
        Log.i(TAG, "patch dexopt fail: " + dexFiles, t);
    }

    @Override
    public void onPatchInfoCorrupted(File patchFile, String oldVersion, String newVersion) {
        Log.i(TAG, "patch info corrupted, old: " + oldVersion + ", new: " + newVersion);
    }

    @Override
    public void onPatchException(File patchFile, Throwable e) {
        Log.e(TAG, "patch exception: " + patchFile, e);
    }
}
