/*
 * Reports Tinker's load-time callbacks to the statistics backend under the "patchapply" action.
 * Every overridden callback except onLoadResult first runs the default handling through super. It
 * then builds a LocalVersion from the inherited context and calls PatchReporter.reportApplyPatch
 * with a result code, a short message and the local patch version. Where Tinker supplies an error
 * code it is passed through unchanged; otherwise one of the constants below is used.
 */
package com.yy.sdk.patch.lib.reporter;

import android.content.Context;

import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.yy.sdk.patch.LocalVersion;

import java.io.File;

public class PatchApplyReporter extends DefaultLoadReporter {

    /**
     * Result codes used when the Tinker callback carries no code of its own; they share the
     * report's result field with the codes Tinker passes through.
     */
    public static final int APPLY_ERROR = 149;
    public static final int APPLY_ERROR_NO_ERROR = 150;
    public static final int APPLY_ERROR_FILE_NOT_FOUND_ERROR = 151;
    public static final int APPLY_ERROR_INTERPRET_ERROR = 152;
    public static final int APPLY_ERROR_MD5_ERROR = 153;
    public static final int APPLY_ERROR_CORRUPTED_ERROR = 154;
    public static final int APPLY_ERROR_UNKNOWN_ERROR = 155;

    public PatchApplyReporter(Context context) {
        super(context);
    }

    @Override
    public void onLoadPatchListenerReceiveFail(File patchFile, int errorCode) {
        super.onLoadPatchListenerReceiveFail(patchFile, errorCode);
        LocalVersion lv = new LocalVersion(context);
        // errorCode comes straight from Tinker, so its values are not limited to the 149–155 range
        // declared above.
        PatchReporter.reportApplyPatch(context, errorCode, "load patch receive fail", lv.getLocalVersion());
    }

    @Override
    public void onLoadPatchVersionChanged(String oldVersion, String newVersion, File locationFile, String patchMd5) {
        super.onLoadPatchVersionChanged(oldVersion, newVersion, locationFile, patchMd5);
        LocalVersion lv = new LocalVersion(context);
        // A version change at load time is counted as a successful load and reported with the
        // no-error code 150.
        PatchReporter.reportApplyPatch(context, APPLY_ERROR_NO_ERROR, "load patch finish ", lv.getLocalVersion());
    }

    @Override
    public void onLoadInterpret(int type, Throwable e) {
        super.onLoadInterpret(type, e);
        LocalVersion lv = new LocalVersion(context);
        // If the throwable has no message, string concatenation writes the text "null" into errmsg
        // rather than failing.
        PatchReporter.reportApplyPatch(context, APPLY_ERROR_INTERPRET_ERROR, "load interpret exception: " + e.getMessage(), lv.getLocalVersion());
    }

    @Override
    public void onLoadFileNotFound(File file, int fileType, boolean isDirectory) {
        super.onLoadFileNotFound(file, fileType, isDirectory);
        LocalVersion lv = new LocalVersion(context);
        // Only the file type goes into the message; the file path and the isDirectory flag are not
        // reported.
        PatchReporter.reportApplyPatch(context, APPLY_ERROR_FILE_NOT_FOUND_ERROR, "load file not found fileType: " + fileType, lv.getLocalVersion());
    }

    @Override
    public void onLoadFileMd5Mismatch(File file, int fileType) {
        super.onLoadFileMd5Mismatch(file, fileType);
        LocalVersion lv = new LocalVersion(context);
        PatchReporter.reportApplyPatch(context, APPLY_ERROR_MD5_ERROR, "load file md5 mismatch error fileType: " + fileType, lv.getLocalVersion());
    }

    @Override
    public void onLoadPatchInfoCorrupted(String oldVersion, String newVersion, File patchInfoFile) {
        super.onLoadPatchInfoCorrupted(oldVersion, newVersion, patchInfoFile);
        LocalVersion lv = new LocalVersion(context);
        PatchReporter.reportApplyPatch(context, APPLY_ERROR_CORRUPTED_ERROR, "load patch info corrupted error", lv.getLocalVersion());
    }

    @Override
    public void onLoadResult(File patchDirectory, int loadCode, long cost) {
        // Only the default handling runs here, so the overall load result is never sent as a
        // statistic.
        super.onLoadResult(patchDirectory, loadCode, cost);
    }

    @Override
    public void onLoadException(Throwable e, int errorCode) {
        super.onLoadException(e, errorCode);
        LocalVersion lv = new LocalVersion(context);
        // Like the receive-fail and package-check cases, this reports Tinker's own errorCode
        // instead of a local constant.
        PatchReporter.reportApplyPatch(context, errorCode, "load exception occur msg: " + e.getMessage(), lv.getLocalVersion());
    }

    @Override
    public void onLoadPackageCheckFail(File patchFile, int errorCode) {
        super.onLoadPackageCheckFail(patchFile, errorCode);
        LocalVersion lv = new LocalVersion(context);
        PatchReporter.reportApplyPatch(context, errorCode, "load package check fail", lv.getLocalVersion());
    }
}
