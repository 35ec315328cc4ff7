/*
 * Collects the outcome of one Tinker patch run and saves it once the run ends. Each failure
 * callback stores a code and message in the two fields, replacing whatever an earlier callback
 * set. onPatchResult replaces them with the success values when the run succeeded. It then always
 * writes the held pair through PatchResultHelper.writePatchResult with the local patch version.
 * The failure callbacks must therefore fire before onPatchResult for their code to be saved.
 */
package com.yy.sdk.patch.lib.reporter;

import android.content.Context;

import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.loader.shareutil.SharePatchInfo;
import com.yy.sdk.patch.LocalVersion;
import com.yy.sdk.patch.lib.PatchResultHelper;

import java.io.File;
import java.util.List;

public class PatchLoadReporter extends DefaultPatchReporter {

    private static final int PATCH_ERROR = 101;
    private static final int PATCH_ERROR_NO_ERROR = 102;
    private static final int PATCH_ERROR_CHECK_VERSION_ERROR = 103;
    private static final int PATCH_ERROR_TYPE_EXTRACT_ERROR = 104;
    private static final int PATCH_ERROR_DEX_OPT_ERROR = 105;
    private static final int PATCH_ERROR_PATCH_INFO_CORRUPT_ERROR = 106;
    private static final int PATCH_ERROR_UNKNOWN_ERROR = 107;

    /**
     * Created on the first getLocalVersion call and reused for every later one.
     */
    LocalVersion localVersion;
    /**
     * Holds the most recent code set by a callback; it starts at 0 and is not cleared after being
     * written.
     */
    private int resultCode;
    private String errMsg;

    public PatchLoadReporter(Context context) {
        super(context);
    }

    private String getLocalVersion() {
        if (localVersion == null) {
            localVersion = new LocalVersion(context);
        }
        return localVersion.getLocalVersion();
    }

    @Override
    public void onPatchPackageCheckFail(File patchFile, int errorCode) {
        super.onPatchPackageCheckFail(patchFile, errorCode);
        // Unlike the other failure callbacks, this one records Tinker's own errorCode rather than
        // a constant from this class.
        resultCode = errorCode;
        errMsg = "package check fail";
    }

    @Override
    public void onPatchVersionCheckFail(File patchFile, SharePatchInfo oldInfo, String newVersion) {
        super.onPatchVersionCheckFail(patchFile, oldInfo, newVersion);
        resultCode = PATCH_ERROR_CHECK_VERSION_ERROR;
        errMsg = "version check fail";
    }

    @Override
    public void onPatchTypeExtractFail(File patchFile, File extractTo, String filename, int fileType) {
        super.onPatchTypeExtractFail(patchFile, extractTo, filename, fileType);
        resultCode = PATCH_ERROR_TYPE_EXTRACT_ERROR;
        errMsg = "type extract fail type: " + fileType;
    }

    @Override
    public void onPatchDexOptFail(File patchFile, List<File> dexFiles, Throwable throwable) {
        super.onPatchDexOptFail(patchFile, dexFiles, throwable);
        resultCode = PATCH_ERROR_DEX_OPT_ERROR;
        errMsg = "dex opt fail msg: " + throwable.getMessage();
    }

    @Override
    public void onPatchResult(File patchFile, boolean success, long cost) {
        super.onPatchResult(patchFile, success, cost);
        // On success any failure code recorded earlier in the run is overwritten with 102.
        if (success) {
            resultCode = PATCH_ERROR_NO_ERROR;
            errMsg = "patch result: success";
        }
        // This write happens on failure as well, using the last code and message a failure
        // callback stored.
        PatchResultHelper.writePatchResult(context, resultCode, errMsg, getLocalVersion());
    }

    @Override
    public void onPatchInfoCorrupted(File patchFile, String oldVersion, String newVersion) {
        super.onPatchInfoCorrupted(patchFile, oldVersion, newVersion);
        resultCode = PATCH_ERROR_PATCH_INFO_CORRUPT_ERROR;
        errMsg = "patch info corrupt ";
    }

    @Override
    public void onPatchException(File patchFile, Throwable e) {
        super.onPatchException(patchFile, e);
        resultCode = PATCH_ERROR_UNKNOWN_ERROR;
        errMsg = "patch unknown exception:  " + e.getMessage();
    }
}
