/*
 * Stand-in for Tinker's TinkerApplicationHelper (Tinker is not served): the load state of the
 * installed Tinker, reached from the ApplicationLike.
 */
package com.tencent.tinker.lib.tinker;

import com.tencent.tinker.entry.ApplicationLike;

public class TinkerApplicationHelper {

    public static boolean isTinkerLoadSuccess(ApplicationLike applicationLike) {
        return Tinker.with(applicationLike.getApplication()).isTinkerLoaded();
    }

    public static String getCurrentVersion(ApplicationLike applicationLike) {
        return Tinker.with(applicationLike.getApplication()).getCurrentVersion();
    }

    public static void cleanPatch(ApplicationLike applicationLike) {
        Tinker.with(applicationLike.getApplication()).cleanPatch();
    }
}
