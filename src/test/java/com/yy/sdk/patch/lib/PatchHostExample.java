package com.yy.sdk.patch.lib;

import android.app.Application;
import android.os.SystemClock;

import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.yy.sdk.patch.lib.loader.PatchApplicationLike;

/**
 * The host app's part of the hot-fix SDK, which nothing in the app starts: what an app's
 * Application does when it starts. Tinker is turned on for the app, the SDK is built once with the
 * app's patch ids, and it asks the patch server for the app's patch.
 */
public final class PatchHostExample {

    public static final String APP_ID = "1001";
    public static final String PLUGIN_ID = "7";

    private PatchHostExample() {
    }

    public static PatchSDK start(Application application) {
        PatchApplicationLike applicationLike = new PatchApplicationLike(application,
                ShareConstants.TINKER_ENABLE_ALL, SystemClock.elapsedRealtime());
        PatchSDK sdk = PatchSDK.with(applicationLike).appId(APP_ID).pluginId(PLUGIN_ID).build();
        sdk.fetchPatchUpdate();
        return sdk;
    }
}
