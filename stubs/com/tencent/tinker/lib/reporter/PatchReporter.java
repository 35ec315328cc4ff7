/*
 * Stand-in for Tinker's PatchReporter (Tinker is not served): what happens while a patch is applied.
 */
package com.tencent.tinker.lib.reporter;

import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.util.List;

public interface PatchReporter {

    void onPatchResult(File patchFile, boolean success, long cost);

    void onPatchPackageCheckFail(File patchFile, int errorCode);

    void onPatchVersionCheckFail(File patchFile, SharePatchInfo oldPatchInfo, String patchFileVersion);

    void onPatchTypeExtractFail(File patchFile, File extractTo, String filename, int fileType);

    void onPatchDexOptFail(File patchFile, List<File> dexFiles, Throwable t);

    void onPatchInfoCorrupted(File patchFile, String oldVersion, String newVersion);

    void onPatchException(File patchFile, Throwable e);
}
