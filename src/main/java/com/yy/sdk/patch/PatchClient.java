/*
 * Drives the patch lifecycle and receives PatchServer's results through ILoaderCallback. The
 * constructor snapshots app, device and local patch data into localInfo, which is handed to
 * PatchServer when the singleton creates it; setUid and setChannel change that object in place. A
 * query leads to onQueryPatchInfo, which either rolls back or downloads patch.file when the server
 * hash differs. onDownPatchFile then checks the md5, records the new version, informs the callback
 * and the listener, and reports the download.
 */
package com.yy.sdk.patch;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.yy.sdk.api.IFetchListener;
import com.yy.sdk.api.IPatchCallback;
import com.yy.sdk.api.IPatchClient;
import com.yy.sdk.patch.loader.ILoaderCallback;
import com.yy.sdk.patch.loader.PatchInfo;
import com.yy.sdk.patch.util.AppInfoUtils;
import com.yy.sdk.patch.util.FileUtils;
import com.yy.sdk.patch.util.MD5Utils;
import com.yy.sdk.patch.util.PatchLogger;
import com.yy.sdk.patch.util.Singleton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PatchClient implements IPatchClient, ILoaderCallback {
    private static final String TAG = "patchsdk.PatchClient";

    private String appId;

    private String pluginId;

    private String channel;

    private Context context;

    private IPatchCallback callback;

    private long uid = 1543949592;

    private IFetchListener fetchListener;

    /**
     * Passed to PatchServer.obtain when the singleton calls create, so a setDebug after that does
     * not reach a server that is already built.
     */
    private boolean isDebug = false;

    public PatchClient(Context context, String appId, String pluginId) {
        this.appId = appId;
        this.context = context;
        this.pluginId = pluginId;
        // Runs before any setter, so localInfo starts with a null channel and the default uid
        // until setChannel or setUid replaces them.
        collectComponentInfo();
    }

    private ComponentInfo localInfo = new ComponentInfo();

    private boolean collectComponentInfo() {
        localInfo.uid = uid;
        localInfo.systemVer = Build.VERSION.RELEASE;
        localInfo.device = Build.BRAND;
        localInfo.model = Build.MODEL;
        localInfo.sequence = "" + SystemClock.elapsedRealtime();
        localInfo.careDisable = 0;
        localInfo.appChannel = channel;
        List<ComponentInfo.PluginVer> pluginVerList = new ArrayList<>();

        localInfo.appVer = AppInfoUtils.getAppVersion(context);

        LocalVersion localVersion = new LocalVersion(context);
        ComponentInfo.PluginVer pluginVer = new ComponentInfo.PluginVer();
        // String.valueOf turns a missing id into the text "null".
        pluginVer.id = String.valueOf(localVersion.getLocalId());
        String version = localVersion.getLocalVersion();
        if (TextUtils.isEmpty(version)) {
            // 0.0.0 marks that no patch is installed; onSrvNoPatchInfo uses it to skip rollback.
            pluginVer.version = "0.0.0";
        } else {
            pluginVer.version = version;
        }
        pluginVerList.add(pluginVer);
        localInfo.pluginVer = pluginVerList;
        return true;
    }

    private PatchInfo patchInfo;

    @Override
    public void onQueryPatchInfo(PatchInfo patchInfo) {
        // For a server-disabled patch only the callback is told here; unlike onSrvNoPatchInfo, no
        // files are deleted.
        if (patchInfo.enable == 0) {
            if (this.callback != null) {
                this.callback.onPatchRollback();
            }
        } else {
            // A fresh LocalVersion rereads version.info, and a download starts only when either
            // hash is missing or the two differ.
            if (!new LocalVersion(context).compare(patchInfo)) {
                // Kept for onDownPatchFile and onDownPatchFileFail, which receive only a path or
                // an error.
                this.patchInfo = patchInfo;
                PatchLogger.info(TAG, "---begin down patch file---");
                patchServer.get().downPatchFile(patchInfo.url, FileUtils.getPatchDirectory(context) + File.separator + "patch.file");
            } else {
                PatchLogger.info(TAG, "---fetch patch server config success but no patch file need to down!---");
            }
        }
    }

    @Override
    public void onDownPatchFile(String file) {
        //md5 Check
        String md5 = MD5Utils.getFileMD5(file);
        // On a mismatch nothing is recorded, and neither the callback nor the listener is told.
        if (!md5.equals(patchInfo.md5)) {
            PatchLogger.error(TAG, "download patch file success but hash no equal!");
        } else {
            // The version is recorded before the host callback runs, whatever the callback
            // returns.
            new LocalVersion(context).writePatchVersion(patchInfo);
            PatchLogger.info(TAG, "---down patch file success!---");
            if (callback != null) {
                // The old version comes from the construction-time snapshot.
                callback.onPatchUpgrade(file, patchInfo.version,localInfo.pluginVer.get(0).version);
            }
            if (fetchListener != null) {
                // Result codes: 0 for success here, 1 for a query failure and 2 for a download
                // failure.
                fetchListener.onLoadResult(0, "fetch patch success", patchInfo);
            }
            patchServer.get().downloadReport(patchInfo,uid);
        }
    }

    @Override
    public void onQueryPatchInfoFail(int resp, String msg) {
        if (fetchListener != null) {
            PatchInfo patchInfo = new PatchInfo();
            // Carries the local version so the listener can tell which version remains.
            patchInfo.version = localInfo.pluginVer.get(0).version;
            fetchListener.onLoadResult(1, String.format(Locale.ENGLISH, "onQueryPatchInfoFail http resp:%d,msg:%s", resp, msg), patchInfo);
        }
    }

    @Override
    public void onDownPatchFileFail(int resp, String msg) {
        if (fetchListener != null) {
            // Sends the info from the last accepted query, or null if none was stored.
            fetchListener.onLoadResult(2, String.format(Locale.ENGLISH, "onDownPatchFileFail http resp:%d,msg:%s", resp, msg), patchInfo);
        }
    }

    @Override
    public void onSrvNoPatchInfo() {
        ComponentInfo.PluginVer ver = localInfo.pluginVer.get(0);
        // Compares the construction-time version, so the patch directory is deleted and
        // onPatchRollback called only for a patch that was installed at startup.
        if (!ver.version.equals("0.0.0")) {
            PatchLogger.info(TAG, "receive patch rollback config,local patch version: " + ver.version);
            FileUtils.deleteDir(FileUtils.getPatchDirectory(context));
            if (callback != null) {
                callback.onPatchRollback();
            }
        }
    }

    private Singleton<PatchServer> patchServer = new Singleton<PatchServer>() {
        @Override
        protected PatchServer create() {
            return PatchServer.obtain(appId, pluginId, localInfo, isDebug, PatchClient.this);
        }
    };

    @Override
    public void setUid(long uid) {
        this.uid = uid;
        // Updates both the field, which downloadReport uses, and localInfo, the object handed to
        // PatchServer.
        localInfo.uid = uid;
    }

    @Override
    public void queryPatch() {
        // No request is made without an appId; only an error is logged.
        if (TextUtils.isEmpty(appId)) {
            PatchLogger.error(TAG, "query patch exception appId must be set!");
        } else {
            PatchLogger.info(TAG, "---begin fetch patch server config---");
            patchServer.get().queryPatch();
        }
    }

    @Override
    public void queryPatchByUid(long lUid) {
        if (TextUtils.isEmpty(appId)) {
            PatchLogger.error(TAG, "query patch exception appId must be set!");
        } else {
            PatchLogger.info(TAG, String.format(Locale.ENGLISH, "---begin fetch patch server config uid=%d ---", lUid));
            patchServer.get().queryPatchByUid(lUid);
        }
    }

    @Override
    public void setPatchCallback(IPatchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setFetchListener(IFetchListener listener) {
        this.fetchListener = listener;
    }

    @Override
    public void setDebug(boolean debug) {
        this.isDebug = debug;
    }

    @Override
    public void setChannel(String channel) {
        this.channel = channel;
        localInfo.appChannel = channel;
    }
}
