/*
 * Stand-in for Tinker's UpgradePatch (Tinker is not served). It rewrites no dex: applying a patch
 * copies the patch file into the tinker directory under its MD5 and records that version in
 * patch.info as the new one, which the next start loads.
 */
package com.tencent.tinker.lib.patch;

import android.content.Context;

import com.tencent.tinker.lib.reporter.PatchReporter;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UpgradePatch {

    public boolean tryPatch(Context context, String tempPatchPath, PatchResult patchResult) {
        Tinker tinker = Tinker.with(context);
        PatchReporter reporter = tinker.getPatchReporter();
        File patchFile = new File(tempPatchPath);

        if (!patchFile.isFile() || patchFile.length() == 0) {
            reporter.onPatchPackageCheckFail(patchFile, ShareConstants.ERROR_PACKAGE_CHECK_EMPTY);
            return false;
        }

        File infoFile = tinker.getPatchInfoFile();
        SharePatchInfo oldInfo = SharePatchInfo.readAndCheckProperty(infoFile);
        if (oldInfo == null && infoFile.exists()) {
            reporter.onPatchInfoCorrupted(patchFile, "", "");
            return false;
        }

        String patchMd5 = md5(patchFile);
        if (patchMd5 == null) {
            reporter.onPatchVersionCheckFail(patchFile, oldInfo, null);
            return false;
        }
        patchResult.patchVersion = patchMd5;

        File dest = tinker.getPatchVersionFile(patchMd5);
        try {
            dest.getParentFile().mkdirs();
            Files.copy(patchFile.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            reporter.onPatchTypeExtractFail(patchFile, dest, dest.getName(), ShareConstants.TYPE_PATCH_FILE);
            return false;
        }

        String loadedVersion = oldInfo == null ? "" : oldInfo.oldVersion;
        if (!SharePatchInfo.rewritePatchInfoFile(infoFile, new SharePatchInfo(loadedVersion, patchMd5))) {
            reporter.onPatchInfoCorrupted(patchFile, loadedVersion, patchMd5);
            return false;
        }
        return true;
    }

    private static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                md.update(buf, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
