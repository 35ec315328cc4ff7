/*
 * Configures and starts patching for an app. A Builder collects ids, reporters, listeners and
 * flags, fills in defaults and creates a single PatchSDK for the process. Construction takes any
 * missing app or plugin id from manifest meta-data, publishes a static Configuration and sets up
 * the PatchClient. It then installs a crash handler and installs Tinker with the chosen reporters
 * and PatchResultService. Later calls fetch patch info through the client, give a local patch file
 * to Tinker, schedule periodic fetches, or combine Tinker state, the last fetch phase and the
 * stored result file into one status code.
 */
package com.yy.sdk.patch.lib;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.listener.PatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.LoadReporter;
import com.tencent.tinker.lib.reporter.PatchReporter;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.TinkerServiceInternals;
import com.yy.sdk.api.IFetchListener;
import com.yy.sdk.api.IPatchCallback;
import com.yy.sdk.patch.PatchClient;
import com.yy.sdk.patch.lib.callback.DefaultPatchCallback;
import com.yy.sdk.patch.lib.crash.FastCrashProtect;
import com.yy.sdk.patch.lib.loader.PatchApplicationLike;
import com.yy.sdk.patch.lib.reporter.PatchApplyReporter;
import com.yy.sdk.patch.lib.reporter.PatchFetchReporter;
import com.yy.sdk.patch.lib.reporter.PatchLoadReporter;
import com.yy.sdk.patch.lib.service.PatchResultService;
import com.yy.sdk.patch.lib.util.DataFetchHandler;
import com.yy.sdk.patch.lib.util.PatchSDKRuntimeException;
import com.yy.sdk.patch.loader.PatchInfo;
import com.yy.sdk.patch.util.PatchLogger;
import com.yy.sdk.patch.util.Singleton;

import java.io.File;

public class PatchSDK {

    private static final String TAG = "patchsdk.PatchSDK";

    private static final String PATCH_APP_ID_PREFIX = "patch_id_";

    private static final String PATCH_APP_ID = "PATCH_APP_ID";

    private static final String PATCH_PLUGIN_ID_PREFIX = "plugin_id_";

    private static final String PATCH_PLUGIN_ID = "PATCH_PLUGIN_ID";

    private String appId;

    private String pluginId;

    private Application context;

    private PatchApplicationLike applicationLike;

    private IFetchListener fetchListener;

    /**
     * Static and rebuilt on each constructor run, so getConfiguration returns null until the SDK
     * has been built.
     */
    private static Configuration configuration;

    private static volatile PatchSDK patchSDK = null;

    /**
     * create reads appId and pluginId at the first get, so that first get must come after the
     * manifest fallbacks. The constructor makes that first call.
     */
    private Singleton<PatchClient> client = new Singleton<PatchClient>() {
        @Override
        protected PatchClient create() {
            return new PatchClient(context, appId, pluginId);
        }
    };

    private DataFetchHandler fetchHandler;

    private PatchSDK(Builder builder) {
        appId = builder.appId;
        pluginId = builder.pluginId;
        context = builder.context;
        applicationLike = builder.applicationLike;
        fetchListener = builder.fetchListener;

        // with(PatchApplicationLike) passes only the Application to the Builder. On that path this
        // falls back to the static PatchApplicationLike.getPatchApplicationLike().
        if (applicationLike == null) {
            applicationLike = PatchApplicationLike.getPatchApplicationLike();
        }

        if (TextUtils.isEmpty(appId)) {
            loadAppIdFromManifest(context);
        }

        if (TextUtils.isEmpty(pluginId)) {
            loadPluginIdFromManifest(context);
        }

        // Built after the manifest lookups, so it records the resolved ids.
        configuration = new Configuration(appId,
                pluginId,
                builder.restartWhenScreenOff,
                builder.rollbackWhenScreenOff,
                builder.isDebug);

        PatchClient clientInstance = client.get();
        clientInstance.setPatchCallback(builder.patchCallback);
        clientInstance.setFetchListener(builder.fetchListener);
        clientInstance.setDebug(builder.isDebug);
        clientInstance.setChannel(builder.channel);
        clientInstance.setUid(builder.uid);

        // Replaces the default handler for uncaught exceptions on every thread of the process,
        // before Tinker is installed.
        Thread.setDefaultUncaughtExceptionHandler(new FastCrashProtect(applicationLike));
        // Tinker receives the Builder's reporters and listener, which build() has already
        // defaulted, PatchResultService as the result service class, and UpgradePatch as the patch
        // processor.
        TinkerInstaller.install(applicationLike,
                builder.loadReporter,
                builder.patchReporter,
                builder.listener,
                PatchResultService.class,
                new UpgradePatch());
    }

    /**
     * Must init before call this.
     */
    public static PatchSDK instance() {
        if (patchSDK == null) {
            throw new PatchSDKRuntimeException("you must build and initialize patch sdk before get sdk instance");
        }

        return patchSDK;
    }

    public static Builder with(PatchApplicationLike application) {
        return new Builder(application.getApplication());
    }

    public static Builder with(Application context) {
        return new Builder(context);
    }

    public static Configuration getConfiguration() {
        return configuration;
    }

    /**
     * The value must contain "patch_id_". Everything after that prefix's length is kept, which
     * assumes the prefix sits at the start. For example, "patch_id_123" gives "123". A manifest
     * without meta-data leaves the id empty.
     */
    private void loadAppIdFromManifest(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            String appId = appInfo.metaData == null ? null : appInfo.metaData.getString(PATCH_APP_ID);
            if (!TextUtils.isEmpty(appId) && appId.indexOf(PATCH_APP_ID_PREFIX) != -1) {
                this.appId = appId.substring(PATCH_APP_ID_PREFIX.length());
            }
        } catch (PackageManager.NameNotFoundException we) {
            PatchLogger.error(TAG, "loadAppIdFromManifest err msg: " + we.getMessage());
        }
    }

    /**
     * Follows the same rule as the app id but with the "plugin_id_" prefix, so "plugin_id_7" gives
     * "7". Otherwise pluginId keeps its earlier value.
     */
    private void loadPluginIdFromManifest(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            String pluginId = appInfo.metaData == null ? null : appInfo.metaData.getString(PATCH_PLUGIN_ID);
            if (!TextUtils.isEmpty(pluginId) && pluginId.indexOf(PATCH_PLUGIN_ID_PREFIX) != -1) {
                this.pluginId = pluginId.substring(PATCH_PLUGIN_ID_PREFIX.length());
            }
        } catch (PackageManager.NameNotFoundException we) {
            PatchLogger.error(TAG, "loadPluginIdFromManifest err msg: " + we.getMessage());
        }
    }

    /**
     * Delegates to PatchClient.queryPatch. The outcome comes back asynchronously through the
     * client's listeners.
     */
    public void fetchPatchUpdate() {
        client.get().queryPatch();
    }

    /**
     * Passes the path to Tinker's upgrade entry point. The outcome arrives through the installed
     * listener and reporters, not as a return value.
     */
    public void loadPatchFromFile(String file) {
        TinkerInstaller.onReceiveUpgradePatch(context, file);
    }

    /**
     * Returns whether a file named patch.file exists in a patch directory at the root of external
     * storage. It only checks that the file exists and reads nothing from it.
     */
    public boolean openHiddenWeapon() {
        String hiddenWeapon = (Environment.getExternalStorageDirectory() + File.separator + "patch"
                + File.separator + "patch.file");

        return new File(hiddenWeapon).exists();
    }

    public void fetchPatchUpdateByUid(long uid) {
        client.get().queryPatchByUid(uid);
    }

    /**
     * Accepts 1 to 24 hours and converts them to milliseconds, so 3 gives 1000*60*60*3 =
     * 10,800,000 and 24 gives 86,400,000, well within int range. Each call replaces the previous
     * handler with a new one bound to the client.
     */
    public void fetchPatchIntervalByHours(int hours) {
        if (hours <= 0 || hours > 24) {
            throw new IllegalArgumentException("hours must between 1 and 24 ");
        }

        fetchHandler = new DataFetchHandler(client.get());
        int interval = 1000 * 60 * 60 * hours;
        fetchHandler.setFetchInterval(interval);
    }

    /**
     * Get the load result.
     */
    @WorkerThread
    public int getPatchResult(Context context) {
        // The codes follow the branch order: safe-mode startup gives 4, a loaded patch gives 0 and
        // a running patch service gives 5. Otherwise the last fetch phase decides. Phase 0 with
        // stored result code "102" gives 6, and phase 0 with any other code or none gives 3. Phase
        // -1, meaning no fetch reported yet, gives 1, and any other phase gives 2.
        int finalCode;

        Tinker tinker = Tinker.with(context);
        // Checked first, so safe mode wins even when a patch is loaded.
        if (applicationLike.isStartupWithSafeMode()) {
            finalCode = 4;
        } else if (tinker.isTinkerLoaded()) {
            finalCode = 0;
        } else if (TinkerServiceInternals.isTinkerPatchServiceRunning(context)) {
            finalCode = 5;
        } else {
            // The cast holds because the Builder always wraps or creates a PatchFetchListener
            // before construction.
            int fetchCode = ((PatchFetchListener) fetchListener).getFetchResult();

            if (fetchCode == 0) {
                String code = PatchResultHelper.readResultCode(context);

                if (code.equals("") || !code.equals("102")) {
                    finalCode = 3;
                } else {
                    finalCode = 6;
                }
            } else if (fetchCode == -1) {
                finalCode = 1;
            } else {
                finalCode = 2;
            }
        }

        return finalCode;
    }

    /**
     * Wraps the caller's or the default listener and exposes the last fetch result code, -1
     * before any fetch has finished.
     */
    private static class PatchFetchListener implements IFetchListener {

        PatchFetchListener(IFetchListener listener) {
            reporter = listener;
        }

        PatchFetchListener(Context context) {
            reporter = new PatchFetchReporter(context);
        }

        @Override
        public void onLoadResult(int phase, String resp, PatchInfo patchInfo) {
            // Records the phase before forwarding, so getFetchResult shows the latest call even if
            // the reporter throws.
            result = phase;
            reporter.onLoadResult(phase, resp, patchInfo);
        }

        public int getFetchResult() {
            return result;
        }

        /**
         * Stays -1 until onLoadResult runs, and getPatchResult turns -1 into code 1.
         */
        int result = -1;

        IFetchListener reporter;

    }

    /**
     * The setters only store values. build() supplies a default for each reporter, listener and
     * callback left unset.
     */
    public static class Builder {

        private String appId;

        private String pluginId;

        private String channel;

        private long uid;

        private Application context;

        private LoadReporter loadReporter;

        private PatchReporter patchReporter;

        private PatchListener listener;

        private IFetchListener fetchListener;

        private boolean restartWhenScreenOff = false;

        private boolean rollbackWhenScreenOff = false;

        private boolean isDebug = false;

        private IPatchCallback patchCallback;

        private PatchApplicationLike applicationLike = null;

        public Builder(Application context) {
            this.context = context;
        }

        /**
         * Unlike PatchSDK.with(PatchApplicationLike), this keeps the PatchApplicationLike itself,
         * so the constructor uses it instead of the static fallback.
         */
        public Builder(PatchApplicationLike application) {
            this.context = application.getApplication();
            this.applicationLike = application;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder pluginId(String pluginId) {
            this.pluginId = pluginId;
            return this;
        }

        public Builder loadReporter(LoadReporter loadReporter) {
            this.loadReporter = loadReporter;
            return this;
        }

        public Builder patchReporter(PatchReporter patchReporter) {
            this.patchReporter = patchReporter;
            return this;
        }

        public Builder patchCallback(IPatchCallback callback) {
            this.patchCallback = callback;
            return this;
        }

        public Builder listener(PatchListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Wraps the given listener so that its phases are recorded for getPatchResult.
         */
        public Builder fetchListener(IFetchListener listener) {
            this.fetchListener = new PatchFetchListener(listener);
            return this;
        }

        public Builder restartWhenScreenOff(boolean restartWhenScreenOff) {
            this.restartWhenScreenOff = restartWhenScreenOff;
            return this;
        }

        public Builder rollbackWhenScreenOff(boolean rollbackWhenScreenOff) {
            this.rollbackWhenScreenOff = rollbackWhenScreenOff;
            return this;
        }

        public Builder isDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public Builder channel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder uid(long uid) {
            this.uid = uid;
            return this;
        }

        /**
         * Only the first build() creates the SDK. Later calls return that same instance and do not
         * apply their own Builder settings, including the defaults filled in here.
         */
        public PatchSDK build() {
            if (patchCallback == null) {
                patchCallback = new DefaultPatchCallback(context);
            }

            if (patchReporter == null) {
                patchReporter = new PatchLoadReporter(context);
            }

            if (listener == null) {
                listener = new DefaultPatchListener(context);
            }

            if (fetchListener == null) {
                fetchListener = new PatchFetchListener(context);
            }

            if (loadReporter == null) {
                loadReporter = new PatchApplyReporter(context);
            }

            if (patchSDK == null) {
                synchronized (Builder.this) {
                    if (patchSDK == null) {
                        patchSDK = new PatchSDK(this);
                    }
                }
            }

            return patchSDK;
        }
    }
}
