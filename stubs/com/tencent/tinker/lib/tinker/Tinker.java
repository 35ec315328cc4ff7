/*
 * Stand-in for Tinker (com.tencent.tinker, not served), the hot-fix engine. It changes no running
 * code: a patch is recorded as applied in <dataDir>/tinker/patch.info, and the next install (the next
 * start) counts the recorded patch as loaded and tells the load reporter.
 */
package com.tencent.tinker.lib.tinker;

import android.content.Context;
import android.os.SystemClock;

import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.listener.PatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.reporter.LoadReporter;
import com.tencent.tinker.lib.reporter.PatchReporter;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;

public class Tinker {

    private static Tinker sInstance;

    private final boolean tinkerEnabled;
    private final File patchDirectory;
    private final LoadReporter loadReporter;
    private final PatchReporter patchReporter;
    private final PatchListener listener;
    private final Class<? extends DefaultTinkerResultService> resultServiceClass;
    private final UpgradePatch upgradePatch;

    private boolean tinkerLoaded;
    private String currentVersion;

    Tinker(Context context, boolean tinkerEnabled, LoadReporter loadReporter, PatchReporter patchReporter,
           PatchListener listener, Class<? extends DefaultTinkerResultService> resultServiceClass,
           UpgradePatch upgradePatch) {
        this.tinkerEnabled = tinkerEnabled;
        this.patchDirectory = new File(context.getApplicationInfo().dataDir, "tinker");
        this.loadReporter = loadReporter;
        this.patchReporter = patchReporter;
        this.listener = listener;
        this.resultServiceClass = resultServiceClass;
        this.upgradePatch = upgradePatch;
    }

    public static synchronized Tinker with(Context context) {
        if (sInstance == null) {
            Context app = context.getApplicationContext();
            sInstance = new Tinker(app, true, new DefaultLoadReporter(app), new DefaultPatchReporter(app),
                    new DefaultPatchListener(app), DefaultTinkerResultService.class, new UpgradePatch());
        }
        return sInstance;
    }

    static synchronized void create(Tinker tinker) {
        sInstance = tinker;
    }

    /**
     * Loads the patch that patch.info records, as Tinker does when the app starts.
     */
    void install() {
        long begin = SystemClock.elapsedRealtime();
        if (!tinkerEnabled) {
            loadReporter.onLoadResult(patchDirectory, ShareConstants.ERROR_LOAD_DISABLE, 0);
            return;
        }
        File infoFile = getPatchInfoFile();
        if (!infoFile.exists()) {
            loadReporter.onLoadResult(patchDirectory, ShareConstants.ERROR_LOAD_PATCH_INFO_NOT_EXIST, 0);
            return;
        }
        SharePatchInfo info = SharePatchInfo.readAndCheckProperty(infoFile);
        if (info == null) {
            loadReporter.onLoadPatchInfoCorrupted("", "", infoFile);
            loadReporter.onLoadResult(patchDirectory, ShareConstants.ERROR_LOAD_PATCH_INFO_CORRUPTED, 0);
            return;
        }
        File patchFile = getPatchVersionFile(info.newVersion);
        if (!patchFile.isFile()) {
            loadReporter.onLoadFileNotFound(patchFile, ShareConstants.TYPE_PATCH_FILE, false);
            loadReporter.onLoadResult(patchDirectory, ShareConstants.ERROR_LOAD_PATCH_VERSION_FILE_NOT_EXIST, 0);
            return;
        }
        if (!info.newVersion.equals(info.oldVersion)) {
            loadReporter.onLoadPatchVersionChanged(info.oldVersion, info.newVersion, patchDirectory, patchFile.getName());
            info.oldVersion = info.newVersion;
            SharePatchInfo.rewritePatchInfoFile(infoFile, info);
        }
        tinkerLoaded = true;
        currentVersion = info.newVersion;
        loadReporter.onLoadResult(patchDirectory, ShareConstants.ERROR_LOAD_OK, SystemClock.elapsedRealtime() - begin);
    }

    public boolean isTinkerLoaded() {
        return tinkerLoaded;
    }

    public boolean isTinkerEnabled() {
        return tinkerEnabled;
    }

    /**
     * The loaded patch version (its MD5), null when no patch is loaded.
     */
    public String getCurrentVersion() {
        return currentVersion;
    }

    /**
     * Removes every applied patch; the code running now stays as it is until the next start.
     */
    public void cleanPatch() {
        deleteDir(patchDirectory);
    }

    public File getPatchDirectory() {
        return patchDirectory;
    }

    public File getPatchInfoFile() {
        return new File(patchDirectory, "patch.info");
    }

    public File getPatchVersionFile(String version) {
        String name = "patch-" + version.substring(0, Math.min(8, version.length()));
        return new File(new File(patchDirectory, name), name + ".apk");
    }

    public LoadReporter getLoadReporter() {
        return loadReporter;
    }

    public PatchReporter getPatchReporter() {
        return patchReporter;
    }

    public PatchListener getPatchListener() {
        return listener;
    }

    public Class<? extends DefaultTinkerResultService> getResultServiceClass() {
        return resultServiceClass;
    }

    public UpgradePatch getUpgradePatch() {
        return upgradePatch;
    }

    private static void deleteDir(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        file.delete();
    }
}
