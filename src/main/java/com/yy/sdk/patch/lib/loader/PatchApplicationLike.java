package com.yy.sdk.patch.lib.loader;

import android.app.Application;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * The host app's Application as the patch SDK and Tinker see it. The host creates it once when its
 * Application starts; PatchSDK.Builder(Application) then finds it through getPatchApplicationLike().
 */
public class PatchApplicationLike extends ApplicationLike {

    private static PatchApplicationLike patchApplicationLike;

    public PatchApplicationLike(Application application, int tinkerFlags, long applicationStartElapsedTime) {
        super(application, tinkerFlags, applicationStartElapsedTime);
        patchApplicationLike = this;
    }

    public static PatchApplicationLike getPatchApplicationLike() {
        return patchApplicationLike;
    }

    /**
     * True when the app was started with Tinker turned off, so no patch is loaded.
     */
    public boolean isStartupWithSafeMode() {
        return getTinkerFlags() == ShareConstants.TINKER_DISABLE;
    }
}
