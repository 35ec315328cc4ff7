/*
 * Acts as an uncaught-exception handler that counts crashes happening within five seconds of app
 * start, keyed by the current patch version in the "tinker_share_config" preferences. It only
 * counts in the main process and only when a patch loaded successfully, and it cleans the patch
 * once a version reaches three such crashes. After this bookkeeping it always forwards the crash
 * to the default handler it captured.
 */
package com.yy.sdk.patch.lib.crash

import android.content.Context
import android.os.SystemClock
import com.tencent.tinker.entry.ApplicationLike
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper
import com.yy.sdk.patch.lib.util.Utils
import com.yy.sdk.patch.util.PatchLogger

class FastCrashProtect(
    private val application: ApplicationLike,
) : Thread.UncaughtExceptionHandler {

    /**
     * Captures whatever default handler is installed when this object is constructed.
     */
    private var lastExpHandler = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(t: Thread?, e: Throwable?) {
        if (Utils.isMainProcess(application.application) && TinkerApplicationHelper.isTinkerLoadSuccess(application)) {
            handleFastCrash()
        }
        lastExpHandler?.uncaughtException(t, e)
    }

    // Counts crashes that happen shortly after start; too many of them remove the loaded patch.
    private fun handleFastCrash(): Boolean {
        PatchLogger.error(TAG, "--handleFastCrash--")
        val nowAppDuration = SystemClock.elapsedRealtime() - application.applicationStartElapsedTime
        if (nowAppDuration < FAST_CRASH_INTERVAL) {
            val version = TinkerApplicationHelper.getCurrentVersion(application)
            if (version.isNullOrEmpty()) {
                return false
            }
            val sp = application.application.getSharedPreferences("tinker_share_config", Context.MODE_PRIVATE)
            // For example, a stored 2 becomes 3 here, reaching the limit, so the patch is cleaned
            // and the count isn't written.
            val fastCrashCount = sp.getInt(version, 0)+1
            PatchLogger.error(TAG, "--handleFastCrash version = $version, fastCrashCount = $fastCrashCount--")
            if (fastCrashCount >= MAX_FAST_CRASH_COUNT) {
                TinkerApplicationHelper.cleanPatch(application)
            } else {
                // commit() writes synchronously, so the count is saved before the crashing process
                // dies.
                sp.edit().putInt(version, fastCrashCount).commit()
            }
        }
        return true
    }

    companion object {
        private const val TAG = "patchsdk.FastCrashProtect"
        private const val MAX_FAST_CRASH_COUNT = 3
        /**
         * This is in milliseconds, the same unit as the elapsedRealtime difference it is compared
         * with.
         */
        private const val FAST_CRASH_INTERVAL = 5 * 1000
    }
}
