/*
 * Stand-in for Tinker's TinkerInstaller (Tinker is not served): installs Tinker with the host's
 * reporters, listener and result service, and hands it patches to apply.
 */
package com.tencent.tinker.lib.tinker;

import android.content.Context;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.listener.PatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.LoadReporter;
import com.tencent.tinker.lib.reporter.PatchReporter;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.loader.shareutil.ShareConstants;

public class TinkerInstaller {

    public static Tinker install(ApplicationLike applicationLike, LoadReporter loadReporter,
                                 PatchReporter patchReporter, PatchListener listener,
                                 Class<? extends DefaultTinkerResultService> resultServiceClass,
                                 UpgradePatch upgradePatch) {
        Tinker tinker = new Tinker(applicationLike.getApplication(),
                applicationLike.getTinkerFlags() != ShareConstants.TINKER_DISABLE,
                loadReporter, patchReporter, listener, resultServiceClass, upgradePatch);
        Tinker.create(tinker);
        tinker.install();
        return tinker;
    }

    public static void onReceiveUpgradePatch(Context context, String patchLocation) {
        Tinker.with(context).getPatchListener().onPatchReceive(patchLocation);
    }
}
